/*
 * Binds medal records to medal_item rows, each an image plus a caption. The adapter only reads the
 * list it is given and has no refresh method, so changing the medals means editing that list and
 * notifying the adapter, or building a new adapter.
 */
package com.syrezo.beck.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrezo.beck.R;
import com.syrezo.beck.bean.MedalBean;

import java.util.List;

public class MedalAdapter extends BaseAdapter {
	List<MedalBean> medalBeans;
	private LayoutInflater inflater;

	public MedalAdapter(List<MedalBean> medalBeans, Context context) {
		this.medalBeans = medalBeans;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return medalBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return medalBeans.get(position);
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
			convertView = inflater.inflate(R.layout.medal_item, null);
			holder.medalImage = (ImageView) convertView.findViewById(R.id.medalImage);
			holder.medalText = (TextView) convertView.findViewById(R.id.medalText);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		MedalBean bean = medalBeans.get(position);
		// The image comes straight from the bean as a Drawable, so no resource lookup or decoding
		// happens here.
		holder.medalImage.setImageDrawable(bean.getMedalImage());
		holder.medalText.setText(bean.getMedalText());
		return convertView;
	}

	class ViewHolder {
		ImageView medalImage;
		TextView medalText;
	}

}
