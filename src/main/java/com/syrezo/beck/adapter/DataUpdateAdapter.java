/*
 * Binds question-update records to dataupdate_item rows, each showing a title name and a line with
 * the new-question count and data size. The list is held by reference, so changes to it appear
 * once the adapter is notified.
 */
package com.syrezo.beck.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syrezo.beck.R;
import com.syrezo.beck.bean.QuestionUpdateBean;

import java.util.List;

/**
 * 有新题的职称，显示新题数和数据大小
 */
public class DataUpdateAdapter extends BaseAdapter {
	List<QuestionUpdateBean> updateBeans;
	private LayoutInflater inflater;

	public DataUpdateAdapter(List<QuestionUpdateBean> updateBeans, Context context) {
		this.updateBeans = updateBeans;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return updateBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return updateBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are just positions, so they shift when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A recycled row already carries its ViewHolder in its tag, so the findViewById lookups
		// run only when a row is first inflated.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.dataupdate_item, null);
			holder.dataTitle = (TextView) convertView.findViewById(R.id.dataTitle);
			holder.dataContent = (TextView) convertView.findViewById(R.id.dataContent);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		QuestionUpdateBean bean = updateBeans.get(position);
		holder.dataTitle.setText(bean.getTitleName());
		// A count of 12 and a size of 340 give 新题12道，340KB; the size is printed as given, with no
		// unit conversion.
		holder.dataContent.setText("新题" + bean.getTitleNumber() + "道，" + bean.getDataSize() + "KB");
		return convertView;
	}

	class ViewHolder {
		TextView dataTitle;
		TextView dataContent;
	}

}
