/*
 * Lists the sub-items of a QuestionC, each with its numbered text or image and a horizontal row of
 * answer choices. On every bind the row gets a fresh ExamCAnswerAdapter built for that item's
 * position. Choosing and saving happen inside that inner adapter, while this one only lays out the
 * items.
 */
package com.syrezo.beck.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syrezo.beck.R;
import com.syrezo.beck.bean.QuestionC;
import com.syrezo.beck.bean.QuestionCItem;
import com.syrezo.beck.fragmentAct.ExamImp;

import java.util.List;

import org.kymjs.aframe.ui.widget.HorizontalListView;
import org.kymjs.aframe.utils.ViewUtils;

public class ExamCAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	private List<QuestionCItem> cItems;
	private QuestionC questionC;
	ExamImp imp;

	public ExamCAdapter(Context context, ExamImp imp, QuestionC questionC) {
		inflater = LayoutInflater.from(context);
		this.questionC = questionC;
		this.imp = imp;
		cItems = questionC.getQuestionCItems();
		this.context = context;
	}

	@Override
	public int getCount() {
		return cItems.size();
	}

	@Override
	public Object getItem(int position) {
		return cItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.exercisec_group, null);
			holder.exercisecContent = (TextView) convertView
					.findViewById(R.id.exercisec_content);
			holder.cAnswer = (HorizontalListView) convertView
					.findViewById(R.id.cAnswer);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		QuestionCItem cItem = cItems.get(position);
		if (cItem.getIsImg() == 0) {
			// The int sum runs before string concatenation, so position 0 shows "1." followed by
			// the content.
			holder.exercisecContent.setText(position + 1 + "."
					+ cItem.getChoiceContent());
		} else {
			holder.exercisecContent.setText(ViewUtils.getImage(context,
					position + 1 + ".", cItem.getImgContent()));
		}
		// A new inner adapter is built on every bind and tied to this position, so a recycled row
		// shows the current item's choices and answer rather than those of the row it last held.
		ExamCAnswerAdapter cAnswerAdapter = new ExamCAnswerAdapter(context,
				imp, questionC, position);
		holder.cAnswer.setAdapter(cAnswerAdapter);
		return convertView;
	}

	class ViewHolder {
		TextView exercisecContent;
		/**
		 * Horizontal row that holds this item's answer choices.
		 */
		HorizontalListView cAnswer;
	}
}
