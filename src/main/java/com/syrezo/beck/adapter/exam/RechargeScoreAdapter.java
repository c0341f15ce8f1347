/*
 * Lists recharge packages as rows showing a point amount and a price, with a checkbox that is
 * ticked on at most one row. The selected index is held in the adapter, not in the beans.
 * ItemClick sets it, Refresh resets it, and both redraw the list. getView ticks the row whose
 * position equals that index.
 */
package com.syrezo.beck.adapter.exam;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.syrezo.beck.R;
import com.syrezo.beck.bean.RechargeScorebean;

import java.util.List;

/**
 * 积分套餐，选中的一项打勾
 */
public class RechargeScoreAdapter extends BaseAdapter {
	List<RechargeScorebean> scorebeans;
	private LayoutInflater inflater;
	/**
	 * -1 means no package is chosen, and no row position can equal it, so every box starts
	 * unticked.
	 */
	private int selected = -1;

	public RechargeScoreAdapter(Context context, List<RechargeScorebean> scorebeans) {
		this.scorebeans = scorebeans;
		inflater = LayoutInflater.from(context);
	}

	public void Refresh(List<RechargeScorebean> scorebeans) {
		this.scorebeans = scorebeans;
		// Reset because the old index would point into the new list and could tick an unrelated
		// row.
		selected = -1;
		notifyDataSetChanged();
	}

	public void ItemClick(int position) {
		// Tapping another row moves the tick there; tapping the ticked row again keeps it ticked
		// rather than clearing it.
		selected = position;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return scorebeans.size();
	}

	@Override
	public Object getItem(int position) {
		return scorebeans.get(position);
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
			convertView = inflater.inflate(R.layout.recharge_item, null);
			holder.score = (TextView) convertView.findViewById(R.id.score);
			holder.price = (TextView) convertView.findViewById(R.id.price);
			holder.cbCheckBox = (CheckBox) convertView.findViewById(R.id.cbCheckBox);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		RechargeScorebean bean = scorebeans.get(position);
		holder.score.setText(bean.getPoint() + "积分");
		holder.price.setText("￥" + bean.getMoney());
		// Set on every bind, so a recycled row never keeps the tick from the position it showed
		// before.
		holder.cbCheckBox.setChecked(position == selected);
		return convertView;
	}

	class ViewHolder {
		TextView score;
		TextView price;
		CheckBox cbCheckBox;
	}

}
