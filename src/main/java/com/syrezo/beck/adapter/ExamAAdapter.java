/*
 * Lists the answer choices of one QuestionA as radio buttons and records the user's pick on the
 * question. Picks are kept as choice ids in the question's myAnswer list. When the question's
 * custom id is 12, a click toggles an id in that list; otherwise the click replaces the list with
 * the single clicked id. After each click, select rebuilds every choice's check flag and redraws,
 * and then the question is handed to imp.Save.
 */
package com.syrezo.beck.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.syrezo.beck.R;
import com.syrezo.beck.bean.QuestionA;
import com.syrezo.beck.bean.QuestionAAnswer;
import com.syrezo.beck.fragmentAct.ExamImp;
import com.syrezo.beck.utils.PreferenceUtil;

import java.util.List;

import org.kymjs.aframe.utils.ViewUtils;

public class ExamAAdapter extends BaseAdapter {
	/**
	 * The constructor replaces this with the stored TEXTSIZE preference, which falls back to 16;
	 * refreshSize changes it later.
	 */
	private int size = 14;
	LayoutInflater inflater;
	ExamImp imp;
	QuestionA questionA;
	Context context;
	List<QuestionAAnswer> beans;
	/**
	 * Ids of the chosen choices, taken from the question's myAnswer when the adapter is built and
	 * written back with setMyAnswer on every click.
	 */
	List<Integer> answers;

	public ExamAAdapter(ExamImp imp, QuestionA questionA, Context context) {
		this.context = context;
		this.imp = imp;
		this.questionA = questionA;
		answers = questionA.getMyAnswer();
		beans = questionA.getQustionAnwerAs();
		size = PreferenceUtil.readInt(context, "", "TEXTSIZE", 16);
		inflater = LayoutInflater.from(context);
	}

	public void refreshSize(int size) {
		this.size = size;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return beans.size();
	}

	@Override
	public Object getItem(int position) {
		return beans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHodler viewHodler;
		if (convertView == null) {
			viewHodler = new ViewHodler();
			convertView = inflater.inflate(R.layout.choice_item, null);
			viewHodler.choice = (RadioButton) convertView
					.findViewById(R.id.choice);
			viewHodler.isAnswer = (ImageView) convertView
					.findViewById(R.id.isAnswer);
			convertView.setTag(viewHodler);
		} else {
			viewHodler = (ViewHodler) convertView.getTag();
		}
		final QuestionAAnswer aAnswer = beans.get(position);
		final ViewHodler hodler=viewHodler;
		viewHodler.choice.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Single-choice path: clearing and then adding leaves exactly one id, and
				// answerShow is switched on.
				if (questionA.getCustomId() != 12) {
					questionA.setAnswerShow(true);
					answers.clear();
					answers.add(aAnswer.getId());
					questionA.setMyAnswer(answers);
				} else {
					if (answers.contains(aAnswer.getId())) {
						// Removal goes by the position that indexOf finds, dropping the first
						// occurrence of the id.
						int num = answers.indexOf(aAnswer.getId());
						answers.remove(num);
					} else {
						answers.add(aAnswer.getId());
					}
					questionA.setMyAnswer(answers);
				}
				// Flags are rebuilt before saving, so the question passed to imp.Save already
				// carries both the new ids and the new check states.
				select(position, hodler.choice);
				imp.Save(questionA);
			}
		});
		// The choice's own flag is applied first, and a saved answer id can only add a check,
		// never remove one; setChecked runs on every bind, so a recycled row does not keep the
		// previous row's state.
		viewHodler.choice.setChecked(aAnswer.isCheck());
		for (Integer i : questionA.getMyAnswer()) {
			if (i == aAnswer.getId()) {
				viewHodler.choice.setChecked(true);
			}
		}
		viewHodler.choice.setTextSize(size);
		if (aAnswer.getIsImg() == 0) {
			viewHodler.choice.setText(aAnswer.getItemNumber() + ". "
					+ aAnswer.getItemContent());
		} else {
			viewHodler.choice
					.setText(ViewUtils.getImage(context, aAnswer
							.getItemNumber() + ". ", aAnswer.getImgContent()));
		}
		// The answer marker is reset on every bind, so reused rows show no marker.
		viewHodler.isAnswer.setBackgroundResource(R.color.transparent);
		return convertView;
	}


	private void select(int position, RadioButton choice) {
		if (questionA.getCustomId() != 12) {
			for (QuestionAAnswer bean : beans) {
				bean.setCheck(false);
			}
			// Only the clicked choice can end up checked, taking the radio button's state after
			// the click.
			beans.get(position).setCheck(choice.isChecked());
		} else {
			// Multi-select path: each flag is rebuilt from membership in answers, so a toggled-off
			// id unchecks its row.
			for (QuestionAAnswer bean : beans) {
				bean.setCheck(false);
				if (answers.contains(bean.getId())) {
					bean.setCheck(true);
				}
			}
		}
		notifyDataSetChanged();
	}

	class ViewHodler {
		RadioButton choice;
		ImageView isAnswer;
	}
}
