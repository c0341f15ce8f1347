/*
 * Binds outline entries to noteoutline_item rows, each with the course name and the bean's count
 * followed by 条笔记. The count is taken from the bean as given, not queried, so whoever builds the
 * list has to fill it in.
 */
package com.syrezo.beck.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syrezo.beck.R;
import com.syrezo.beck.bean.OutlineBean;

import java.util.List;

/**
 * 有笔记的小节及其笔记数
 */
public class NotesOutletAdapter extends BaseAdapter {
	List<OutlineBean> outlineBeans;
	private LayoutInflater inflater;

	public NotesOutletAdapter(List<OutlineBean> outlineBeans, Context context) {
		this.outlineBeans = outlineBeans;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return outlineBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return outlineBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Views are looked up only when a row is first inflated and are reused from the tag
		// afterwards.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.noteoutline_item, null);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.note = (TextView) convertView.findViewById(R.id.note);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		OutlineBean bean = outlineBeans.get(position);
		holder.name.setText(bean.getCourseName());
		// A count of 3 shows 3条笔记; a zero count is shown too, as 0条笔记.
		holder.note.setText(bean.getCount() + "条笔记");
		return convertView;
	}

	class ViewHolder {
		TextView name;
		TextView note;
	}

}
