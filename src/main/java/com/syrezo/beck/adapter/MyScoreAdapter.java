/*
 * Lists point transactions in myscore_item rows with a description, the point value followed by
 * 积分, and the operation time. The backing list can be replaced through refresh, which makes the
 * attached view rebind its rows.
 */
package com.syrezo.beck.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syrezo.beck.R;
import com.syrezo.beck.bean.PointTransactionBean;

import java.util.List;

public class MyScoreAdapter extends BaseAdapter {
	List<PointTransactionBean> beans;
	private LayoutInflater inflater;

	public MyScoreAdapter(List<PointTransactionBean> beans, Context context) {
		this.beans = beans;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Swaps the list reference and calls notifyDataSetChanged so the list view rebinds; a null
	 * list would fail on the next getCount.
	 */
	public void refresh(List<PointTransactionBean> beans) {
		this.beans = beans;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.myscore_item, null);
			holder.content = (TextView) convertView.findViewById(R.id.content);
			holder.num = (TextView) convertView.findViewById(R.id.num);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		PointTransactionBean bean = beans.get(position);
		holder.content.setText(bean.getDescription());
		// A point value of 5 shows 5积分; the value is printed as the bean returns it.
		holder.num.setText(bean.getPointValue() + "积分");
		holder.time.setText(bean.getOperateTime());
		return convertView;
	}

	class ViewHolder {
		TextView content;
		TextView num;
		TextView time;
	}

}
