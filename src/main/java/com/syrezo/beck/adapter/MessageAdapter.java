/*
 * Shows messages in message_item rows with a title, body and issue time, all copied as text from
 * each bean. Rows are recycled with their three TextViews cached in a ViewHolder tag, and every
 * bind overwrites all three, so no old text carries over.
 */
package com.syrezo.beck.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syrezo.beck.R;
import com.syrezo.beck.bean.MessageBean;

import java.util.List;

public class MessageAdapter extends BaseAdapter {
	List<MessageBean> beans;
	private LayoutInflater inflater;

	public MessageAdapter(List<MessageBean> beans, Context context) {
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// The lookups by id run once per inflated row; later binds reuse the holder found in the
		// tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.message_item, null);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.content = (TextView) convertView.findViewById(R.id.content);
			holder.issueTime = (TextView) convertView.findViewById(R.id.issueTime);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		MessageBean bean = beans.get(position);
		holder.title.setText(bean.getTitle());
		holder.content.setText(bean.getContent());
		// The issue time is shown exactly as the bean stores it, with no date formatting.
		holder.issueTime.setText(bean.getIssueTime());
		return convertView;
	}

	class ViewHolder {
		TextView title;
		TextView content;
		TextView issueTime;
	}

}
