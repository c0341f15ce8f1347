/*
 * Binds outline entries to outline_item rows showing the course name and a question total. The
 * total is asked from an OutLetDao for each row as it is bound, so every row that scrolls into
 * view repeats a dao query on the UI thread.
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
import com.syrezo.beck.db.OutLetDao;

import java.util.List;

/**
 * 章节下的小节及其题数
 */
public class OutlineAdapter extends BaseAdapter {
	List<OutlineBean> outlineBeans;
	private LayoutInflater inflater;
	OutLetDao dao;

	public OutlineAdapter(List<OutlineBean> outlineBeans, Context context) {
		this.outlineBeans = outlineBeans;
		inflater = LayoutInflater.from(context);
		// One dao is created with the adapter and shared by every getView call.
		dao = new OutLetDao(context);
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
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.outline_item, null);
			holder.outline_name = (TextView) convertView.findViewById(R.id.outline_name);
			holder.num = (TextView) convertView.findViewById(R.id.num);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		OutlineBean bean = outlineBeans.get(position);
		holder.outline_name.setText(bean.getCourseName());
		// The total comes from getChildrenOutlineSum for this bean and is followed by 题, so 15
		// shows 15题.
		holder.num.setText(dao.getChildrenOutlineSum(bean) + "题");
		return convertView;
	}

	class ViewHolder {
		TextView outline_name;
		TextView num;
	}

}
