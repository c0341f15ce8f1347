/*
 * Shows PositionTitleInfoBean names as bordered text cells. Checked items get a green border, and
 * items whose isUsing flag is 0 get a grey border and light grey text.
 */
package com.syrezo.beck.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syrezo.beck.R;
import com.syrezo.beck.bean.PositionTitleInfoBean;

import java.util.List;

public class TitleAdapter extends BaseAdapter {
    List<PositionTitleInfoBean> titleInfoBeans;
    private LayoutInflater inflater;

    public TitleAdapter(List<PositionTitleInfoBean> titleInfoBeans, Context context) {
        this.titleInfoBeans = titleInfoBeans;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the backing list by reference and redraws.
     */
    public void refresh(List<PositionTitleInfoBean> titleInfoBeans) {
        this.titleInfoBeans = titleInfoBeans;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return titleInfoBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return titleInfoBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Inflate and tag a holder only for new cells; recycled cells reuse theirs.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.title_item, null);
            holder.titleName = (TextView) convertView.findViewById(R.id.titleName);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The checked border is chosen first, and the isUsing test below runs after it, so an item
        // with isUsing 0 shows the grey edit border even when checked.
        if (titleInfoBeans.get(position).isChecked()) {
            holder.titleName.setBackgroundResource(R.drawable.textview_green_border);
        } else {
            holder.titleName.setBackgroundResource(R.drawable.textview_grey_border);
        }
        if (titleInfoBeans.get(position).getIsUsing() == 0) {
            holder.titleName.setBackgroundResource(R.drawable.edit_gray_border);
            holder.titleName.setTextColor(Color.LTGRAY);
        } else {
            // Set the text colour on every bind, because a recycled cell may still carry the light
            // grey of an item not in use.
            holder.titleName.setTextColor(convertView.getResources().getColor(R.color.black));
        }
        holder.titleName.setText(titleInfoBeans.get(position).getTitleName());
        return convertView;
    }

    class ViewHolder {
        TextView titleName;
    }

}
