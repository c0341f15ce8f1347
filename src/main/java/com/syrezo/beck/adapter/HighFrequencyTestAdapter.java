/*
 * Shows the high-frequency points as a numbered one-line list in highfrequency_item rows, reusing
 * each row's single TextView through a ViewHolder tag.
 */
package com.syrezo.beck.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syrezo.beck.R;
import com.syrezo.beck.bean.HighFrequencyTestBean;

import java.util.List;

/**
 * 章节下的高频考点
 */
public class HighFrequencyTestAdapter extends BaseAdapter {
	List<HighFrequencyTestBean> beans;
	private LayoutInflater inflater;

	public HighFrequencyTestAdapter(List<HighFrequencyTestBean> beans, Context context) {
		this.beans = beans;
		inflater = LayoutInflater.from(context);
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
		// Row ids equal positions and carry nothing from the beans.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.highfrequency_item, null);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Numbering is one-based from the list position, so position 0 with name X shows 1.X; the
		// number follows list order, not any id on the bean.
		holder.name.setText((position + 1) + "." + beans.get(position).getName());
		return convertView;
	}

	class ViewHolder {
		TextView name;
	}

}
