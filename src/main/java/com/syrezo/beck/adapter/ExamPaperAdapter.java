/*
 * Lists exchangeable exam papers in exampaper_item rows, pairing each paper's name with a status
 * cell that holds either a purchased label or a yuan price. Rows are recycled through a ViewHolder
 * stored in each row's tag.
 */
package com.syrezo.beck.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syrezo.beck.R;
import com.syrezo.beck.bean.ExchangePaperBean;

import java.util.List;

/**
 * 服务器上的真题试卷，显示是否已购买或价格
 */
public class ExamPaperAdapter extends BaseAdapter {
	List<ExchangePaperBean> paperBeans;
	private LayoutInflater inflater;

	public ExamPaperAdapter(List<ExchangePaperBean> paperBeans, Context context) {
		this.paperBeans = paperBeans;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return paperBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return paperBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Only new rows are inflated and have their two TextViews looked up; reused rows take them
		// from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.exampaper_item, null);
			holder.pagerName = (TextView) convertView.findViewById(R.id.pagerName);
			holder.statu = (TextView) convertView.findViewById(R.id.statu);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ExchangePaperBean bean = paperBeans.get(position);
		holder.pagerName.setText(bean.getPaperName());
		// Both branches set the status text, so a recycled row never keeps the previous paper's
		// label; an unpaid paper priced 20 shows ￥20.
		if (bean.isPay()) {
			holder.statu.setText("已购买");
		} else {
			holder.statu.setText("￥" + bean.getPrice());
		}
		return convertView;
	}

	class ViewHolder {
		TextView pagerName;
		TextView statu;
	}

}
