/*
 * Shows a QuestionC's answer choices as radio buttons for one of its sub-items, selected by
 * groupId. A click stores the choice's item id as that sub-item's myAnswer, resets the check
 * flags, and hands the question to imp.Save. The checked state on screen comes from myAnswer
 * alone, not from the flags.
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
import com.syrezo.beck.bean.QuestionC;
import com.syrezo.beck.bean.QuestionCAnswer;
import com.syrezo.beck.bean.QuestionCItem;
import com.syrezo.beck.fragmentAct.ExamImp;

import java.util.List;

public class ExamCAnswerAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * The choices come from the question as a whole, so every sub-item's adapter reads them from
	 * the same QuestionC.
	 */
	private List<QuestionCAnswer> answers;
	private QuestionCItem cItem;
	private QuestionC questionC;
	private ExamImp imp;

	public ExamCAnswerAdapter(Context context, ExamImp imp,
			QuestionC questionC, int groupId) {
		inflater = LayoutInflater.from(context);
		this.imp = imp;
		this.questionC = questionC;
		answers = questionC.getQuestionCAnswers();
		// groupId must be a valid index into the question's sub-items, or this lookup throws.
		cItem = questionC.getQuestionCItems().get(groupId);
	}

	@Override
	public int getCount() {
		return answers.size();
	}

	@Override
	public Object getItem(int position) {
		return answers.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Viewholder holder;
		if (convertView == null) {
			holder = new Viewholder();
			convertView = inflater.inflate(R.layout.exercisec_child, null);
			holder.answerC = (RadioButton) convertView
					.findViewById(R.id.answerC);
			holder.isAnswer = (ImageView) convertView
					.findViewById(R.id.isAnswer);
			convertView.setTag(holder);
		} else {
			holder = (Viewholder) convertView.getTag();
		}
		final QuestionCAnswer answer = answers.get(position);
		holder.answerC.setText(answer.getItemNumber());
		final Viewholder viewholder = holder;
		holder.answerC.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// myAnswer is set before select runs, because select compares each choice against
				// it.
				cItem.setMyAnswer(answer.getItemId());
				select(position, viewholder.answerC);
				imp.Save(questionC);
			}
		});
		// Checked when this choice's id matches the id stored on the item, unchecked otherwise.
		holder.answerC.setChecked(cItem.getMyAnswer() == answer.getItemId());
		holder.isAnswer.setBackgroundResource(R.color.transparent);
		return convertView;
	}

	private void select(int position, RadioButton choice) {
		for (QuestionCAnswer answer : answers) {
			answer.setCheck(false);
		}
		// After a click this comparison always matches, since onClick has just stored this
		// choice's id; the flag then takes the radio button's checked state.
		if (answers.get(position).getItemId() == cItem.getMyAnswer()) {
			answers.get(position).setCheck(choice.isChecked());
		}
		notifyDataSetChanged();
	}

	class Viewholder {
		RadioButton answerC;
		ImageView isAnswer;
	}
}
