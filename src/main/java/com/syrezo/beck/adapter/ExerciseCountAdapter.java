/*
 * Binds per-attempt exercise records to exercisescount_item rows showing the date, right and wrong
 * counts and an accuracy percentage. Only the accuracy is converted in getView; the other fields
 * are shown as given.
 */
package com.syrezo.beck.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syrezo.beck.R;
import com.syrezo.beck.bean.UserExerciseCountBean;

import java.util.List;

/**
 * 章节下每次练习的时间、对错数和正确率
 */
public class ExerciseCountAdapter extends BaseAdapter {
	List<UserExerciseCountBean> countBeans;
	private LayoutInflater inflater;

	public ExerciseCountAdapter(List<UserExerciseCountBean> countBeans, Context context) {
		this.countBeans = countBeans;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return countBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return countBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// The four TextViews are looked up once per inflated row and cached in the ViewHolder tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.exercisescount_item, null);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.right = (TextView) convertView.findViewById(R.id.right);
			holder.wrong = (TextView) convertView.findViewById(R.id.wrong);
			holder.accuracy = (TextView) convertView.findViewById(R.id.accuracy);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		UserExerciseCountBean bean = countBeans.get(position);
		holder.time.setText(bean.getDate());
		holder.right.setText("答对" + bean.getRight());
		holder.wrong.setText("答错" + bean.getWrong());
		// The accuracy string is parsed as a fraction, scaled by 100 and truncated by the int
		// cast, so "0.857" gives 85.7 and shows 85%. A null or non-numeric value makes
		// Double.parseDouble throw, so the stored text has to be a plain decimal.
		holder.accuracy.setText("正确率" + (int) (Double.parseDouble(bean.getAccuracy()) * 100) + "%");
		return convertView;
	}

	class ViewHolder {
		TextView time;
		TextView right;
		TextView wrong;
		TextView accuracy;
	}

}
