/*
 * Shows a QuestionB as an expandable list: each group is one sub-item of the question, and its
 * children are that sub-item's answer choices, drawn as radio buttons. Clicking a child clears the
 * check flags inside its own group, marks the clicked choice, stores the choice's item id as that
 * sub-item's myAnswer, and passes the whole question to imp.Save. Each sub-item therefore holds
 * one answer independently of the others. Text size comes from the TEXTSIZE preference and can be
 * changed with refresh.
 */
package com.syrezo.beck.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.syrezo.beck.R;
import com.syrezo.beck.bean.QuestionB;
import com.syrezo.beck.bean.QuestionBAnswer;
import com.syrezo.beck.bean.QuestionBItem;
import com.syrezo.beck.fragmentAct.ExamImp;
import com.syrezo.beck.utils.PreferenceUtil;

import java.util.List;

import org.kymjs.aframe.utils.ViewUtils;

public class ExamBAdapter extends BaseExpandableListAdapter {
	private int size = 14;
	private LayoutInflater inflater;
	private Context context;
	private List<QuestionBItem> questionItemBs;
	private QuestionB questionB;
	ExamImp imp;

	public ExamBAdapter(ExamImp imp, Context context, QuestionB questionB) {
		this.context = context;
		this.imp = imp;
		this.questionB = questionB;
		inflater = LayoutInflater.from(context);
		questionItemBs = questionB.getQuestionItemBs();
		// Overrides the field's 14 with the saved TEXTSIZE, or 16 when none is stored.
		size = PreferenceUtil.readInt(context, "", "TEXTSIZE", 16);
	}

	public void refresh(int size) {
		this.size = size;
		notifyDataSetChanged();
	}

	@Override
	public int getGroupCount() {
		return questionItemBs.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return questionItemBs.get(groupPosition).getQuestionAnswerBs().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return questionItemBs.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return questionItemBs.get(groupPosition).getQuestionAnswerBs()
				.get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids are only the position inside the group, so different groups repeat the same
		// ids; hasStableIds accordingly returns false.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// There is no view holder, so the child views are looked up again on every bind, whether
		// the row was inflated or reused.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.exerciseb_group, null);
		}
		TextView group = (TextView) convertView.findViewById(R.id.group);
		group.setTextSize(size);
		QuestionBItem bItem = questionItemBs.get(groupPosition);
		if (bItem.getIsImg() == 0) {
			// Groups are numbered from 1; groupPosition 0, for example, is shown as "(1)" before
			// the text or image.
			group.setText("(" + (groupPosition + 1) + ")"
					+ bItem.getQuestionContent());
		} else {
			group.setText(ViewUtils.getImage(context, "(" + (groupPosition + 1) + ")",
					bItem.getImgContent()));
		}
		return convertView;
	}

	@Override
	public View getChildView(final int groupPosition,
			final int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.exerciseb_children, null);
		}
		final RadioButton choice = (RadioButton) convertView
				.findViewById(R.id.choice);
		choice.setTextSize(size);
		ImageView isAnswer = (ImageView) convertView
				.findViewById(R.id.isAnswer);
		QuestionBItem bItem = questionItemBs.get(groupPosition);
		final QuestionBAnswer bAnswer = bItem.getQuestionAnswerBs().get(
				childPosition);
		choice.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// select runs before the new myAnswer is stored, and both happen before the save.
				select(groupPosition, childPosition, choice);
				questionB.getQuestionItemBs().get(groupPosition)
						.setMyAnswer(bAnswer.getItemId());
				imp.Save(questionB);
			}
		});
		// The flag is applied first, and the saved answer can only add a check; matching compares
		// the sub-item's myAnswer with the choice's item id.
		choice.setChecked(bAnswer.isCheck());
		if (bItem.getMyAnswer() == bAnswer.getItemId()) {
			choice.setChecked(true);
		}
		if (bAnswer.getIsImg() == 0) {
			choice.setText(bAnswer.getItemNumber() + "."
					+ bAnswer.getItemContent());
		} else {
			choice.setText(ViewUtils.getImage(context, bAnswer.getItemNumber() + ".",
					bAnswer.getImgContent()));
		}
		isAnswer.setBackgroundResource(R.color.transparent);
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Children are not selectable as list items; picking works only through the radio button's
		// click listener.
		return false;
	}

	/**
	 * Only the given group's flags are reset, so choices in other groups keep their check state.
	 */
	private void select(int groupPositoin, int position, RadioButton choice) {
		for (QuestionBAnswer answer : questionItemBs.get(groupPositoin)
				.getQuestionAnswerBs()) {
			answer.setCheck(false);
		}
		questionItemBs.get(groupPositoin).getQuestionAnswerBs().get(position)
				.setCheck(choice.isChecked());
		notifyDataSetChanged();
	}

}
