/*
 * Feeds a list of OutlineBean into a ListView, one row per outline showing its course name, and
 * reuses row views through a ViewHolder kept in the view tag. The list is held by reference, so
 * changes to it show after notifyDataSetChanged.
 */
package com.syrezo.beck.fragment.collect;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syrezo.beck.R;
import com.syrezo.beck.bean.OutlineBean;

import java.util.List;

public class OutletCollectAdapter extends BaseAdapter {
	List<OutlineBean> outlineBeans;
	private LayoutInflater inflater;

	public OutletCollectAdapter(List<OutlineBean> outlineBeans, Context context) {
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
		// Row ids are just positions, so they do not stay stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A fresh row is inflated and its TextView looked up once; recycled rows get that view
		// back from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.collectsubject_item, null);
			holder.subjectName = (TextView) convertView.findViewById(R.id.subjectName);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.subjectName.setText(outlineBeans.get(position).getCourseName());
		return convertView;
	}

	class ViewHolder {
		TextView subjectName;
	}

}
