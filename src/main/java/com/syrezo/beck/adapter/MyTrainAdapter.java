/*
 * Binds the user's training sign-ups to mytrain_item rows showing name, phone, address, price and
 * type. The list can be swapped with refresh, and rows are recycled with their five TextViews
 * cached in a ViewHolder tag.
 */
package com.syrezo.beck.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syrezo.beck.R;
import com.syrezo.beck.bean.UserTrainingBean;

import java.util.List;

public class MyTrainAdapter extends BaseAdapter {
	List<UserTrainingBean> trainingBeans;
	private LayoutInflater inflater;

	public MyTrainAdapter(List<UserTrainingBean> trainingBeans, Context context) {
		this.trainingBeans = trainingBeans;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Points the adapter at the new list and notifies the view; the old list is no longer read, so
	 * later edits to it have no effect.
	 */
	public void refresh(List<UserTrainingBean> trainingBeans) {
		this.trainingBeans = trainingBeans;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return trainingBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return trainingBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Only freshly inflated rows look up the five views; a recycled row reuses the holder from
		// its tag, so all five fields have to be set on every bind, as below.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.mytrain_item, null);
			holder.userName = (TextView) convertView.findViewById(R.id.userName);
			holder.phone = (TextView) convertView.findViewById(R.id.phone);
			holder.address = (TextView) convertView.findViewById(R.id.address);
			holder.price = (TextView) convertView.findViewById(R.id.price);
			holder.tvtype = (TextView) convertView.findViewById(R.id.tvtype);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		UserTrainingBean bean = trainingBeans.get(position);
		holder.userName.setText(bean.getUserName());
		holder.phone.setText(bean.getPhone());
		holder.address.setText(bean.getAddress());
		// The price gets a yuan sign in front, so 300 shows ￥300.
		holder.price.setText("￥" + bean.getPrice());
		holder.tvtype.setText(bean.getType());
		return convertView;
	}

	class ViewHolder {
		TextView userName;
		TextView phone;
		TextView address;
		TextView price;
		TextView tvtype;
	}

}
