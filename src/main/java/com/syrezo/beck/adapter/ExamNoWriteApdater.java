/*
 * Shows one numbered cell for each question in the given list, labeled with the question's number
 * in the full exam rather than its place in this list. The number comes from positionMap, a map
 * from each question to its zero-based index, so every listed question must be a key there. Every
 * cell gets the same empty-question background with the isYes icon hidden.
 */
package com.syrezo.beck.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrezo.beck.R;
import com.syrezo.beck.bean.Question;

import java.util.List;
import java.util.Map;

public class ExamNoWriteApdater extends BaseAdapter {
	private List<Question> questions;
	private LayoutInflater inflater;
	private Map<Question, Integer> positionMap;

	public ExamNoWriteApdater(List<Question> questions,
			Map<Question, Integer> positionMap, Context context) {
		this.positionMap = positionMap;
		this.questions = questions;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return questions.size();
	}

	@Override
	public Object getItem(int position) {
		return questions.get(position);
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
			convertView = inflater.inflate(R.layout.numbers_item, null);
			holder.numberBg = (LinearLayout) convertView
					.findViewById(R.id.numberBg);
			holder.number = (TextView) convertView.findViewById(R.id.number);
			holder.isYes = (ImageView) convertView.findViewById(R.id.isYes);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Question bean=questions.get(position);
		// Example: a question mapped to 4 gives 4 + 1 = 5, and + "" turns that into the label "5";
		// a missing key would fail when the null Integer is unboxed.
		holder.number.setText(positionMap.get(bean)+1+"");
		holder.numberBg.setBackgroundResource(R.drawable.question_null);
		// INVISIBLE rather than GONE keeps the icon's space, so all cells keep the same layout.
		holder.isYes.setVisibility(View.INVISIBLE);
		return convertView;
	}

	class ViewHolder {
		LinearLayout numberBg;
		TextView number;
		ImageView isYes;
	}
}
