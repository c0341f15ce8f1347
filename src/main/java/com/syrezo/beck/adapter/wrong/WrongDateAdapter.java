/*
 * Lists dates of wrong answers, one row per date string. Each row holds a nested list of that
 * day's wrong questions, read from WrongDao for the current user and titleId. Offsets of 0 to 2
 * days show as today, yesterday or the day before; other dates show as a day number and a month.
 * Tapping a question opens ExerciseFrgAct with the same query arguments and the tapped position.
 */
package com.syrezo.beck.adapter.wrong;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syrezo.beck.R;
import com.syrezo.beck.adapter.collect.DateItemAdapter;
import com.syrezo.beck.application.MyApplication;
import com.syrezo.beck.bean.Question;
import com.syrezo.beck.db.WrongDao;
import com.syrezo.beck.fragmentAct.ExerciseFrgAct;
import com.syrezo.beck.widget.ListViewForScrollView;

import java.text.ParseException;
import java.util.List;

import org.kymjs.aframe.utils.StringUtils;

/**
 * 每天一行，行内是当天做错的题，点题重做
 */
public class WrongDateAdapter extends BaseAdapter {
	Context context;
	List<String> dateBeans;
	LayoutInflater inflater;
	/**
	 * Part of every query, so a row lists only the questions filed under this title id.
	 */
	int titleId;
	WrongDao dao;

	public WrongDateAdapter(List<String> dateBeans, int titleId, Context context) {
		this.context = context;
		this.dateBeans = dateBeans;
		this.inflater = LayoutInflater.from(context);
		this.titleId = titleId;
		dao = new WrongDao(context);
	}

	@Override
	public int getCount() {
		return dateBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return dateBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.collectdate_item, null);
			holder = new ViewHolder();
			holder.date = (TextView) convertView.findViewById(R.id.date);
			holder.month = (TextView) convertView.findViewById(R.id.month);
			holder.notes = (ListViewForScrollView) convertView.findViewById(R.id.notes);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final String date = dateBeans.get(position);
		// Stays 0 if the date cannot be parsed, so such a row is labelled 今天.
		int sub = 0;
		try {
			sub = StringUtils.daysBetween(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		//查询和跳转用同一组参数，ExerciseFrgAct按position取到同一道题
		final String[] args = new String[]{date, MyApplication.getUserbean(context).getUserId() + "", titleId + ""};
		List<Question> questions = dao.getQuestions(args);
		// The nested list gets a new adapter and a new query on every bind, so a recycled row
		// never shows the previous date's questions.
		holder.notes.setAdapter(new DateItemAdapter(context, questions));
		// Cleared first because only the default branch fills it; a recycled row would otherwise
		// keep an older month.
		holder.month.setText("");
		switch (sub) {
			case 0:
				holder.date.setText("今天");
				break;
			case 1:
				holder.date.setText("昨天");
				break;
			case 2:
				holder.date.setText("前天");
				break;
			default:
				// Reads the day from characters 8 to 10 and the month from 5 to 7 of a
				// dash-separated year-month-day string. parseInt drops leading zeros, so a day
				// field of 07 shows as 7 and a month field of 03 shows as 3月.
				holder.date.setText(Integer.parseInt(date.substring(8, 10)) + "");
				holder.month.setText(Integer.parseInt(date.substring(5, 7)) + "月");
				break;
		}
		holder.notes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(context, ExerciseFrgAct.class);
				intent.putExtra("type", "wrong");
				intent.putExtra("wrong", "date");
				// This position is the row inside the nested list, which hides getView's own
				// position parameter.
				intent.putExtra("position", position);
				intent.putExtra("args", args);
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	class ViewHolder {
		TextView date;
		TextView month;
		ListViewForScrollView notes;
	}

}
