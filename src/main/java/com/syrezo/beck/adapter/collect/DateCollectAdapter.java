/*
 * Lists collected questions grouped by date for one title. Each row is a date string holding a
 * nested list of the Question records that CollectDao returns for that date, the current user and
 * titleId. Rows label the date relative to today for up to two days back, and show day and month
 * otherwise. Each row keeps its query arguments and hands them to ExerciseFrgAct when a nested
 * item is tapped, so that screen can load the same set.
 */
package com.syrezo.beck.adapter.collect;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syrezo.beck.R;
import com.syrezo.beck.application.MyApplication;
import com.syrezo.beck.bean.Question;
import com.syrezo.beck.db.CollectDao;
import com.syrezo.beck.fragmentAct.ExerciseFrgAct;
import com.syrezo.beck.widget.ListViewForScrollView;

import java.text.ParseException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.kymjs.aframe.utils.StringUtils;

public class DateCollectAdapter extends BaseAdapter {
    Context context;
    List<String> dateBeans;
    /**
     * Holds the latest nested adapter per date string; each bind replaces the entry for its date.
     */
    Map<String, DateItemAdapter> adapterMap = new HashMap<String, DateItemAdapter>();
    LayoutInflater inflater;
    int titleId;
    CollectDao dao;

    public DateCollectAdapter(List<String> dateBeans, int titleId, Context context) {
        this.context = context;
        this.dateBeans = dateBeans;
        this.inflater = LayoutInflater.from(context);
        this.titleId = titleId;
        dao = new CollectDao(context);
    }

    /**
     * Replaces the date list by reference and redraws; the adapterMap entries are refilled as rows
     * are bound again.
     */
    public void refresh(List<String> dateBeans) {
        this.dateBeans = dateBeans;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dateBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return dateBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.collectdate_item, null);
            holder = new ViewHolder();
            holder.date = (TextView) convertView.findViewById(R.id.date);
            holder.month = (TextView) convertView.findViewById(R.id.month);
            holder.notes = (ListViewForScrollView) convertView.findViewById(R.id.notes);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //获得日期是多久之前的
        int sub = 0;
        try {
            // A date that fails to parse leaves sub at 0, giving the same-day label.
            sub = StringUtils.daysBetween(dateBeans.get(position));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        //给日期的控件赋值
        final String date = dateBeans.get(position);
        // Query arguments in the order date, user id, title id. The same array is sent with the
        // intent so the exercise screen can repeat the query.
        final String[] args = new String[]{date, MyApplication.getUserbean(context).getUserId() + "", titleId + ""};
        List<Question> questions = dao.getQuestions(args);
        DateItemAdapter notesItemAdapter = new DateItemAdapter(context, questions);
        adapterMap.put(date, notesItemAdapter);
        holder.notes.setAdapter(notesItemAdapter);
        // Cleared first because only the default branch writes a month.
        holder.month.setText("");
        switch (sub) {
            case 0:
                holder.date.setText("今天");
                break;
            case 1:
                holder.date.setText("昨天");
                break;
            case 2:
                holder.date.setText("前天");
                break;
            default:
                holder.date.setText(delte0(dateBeans.get(position).substring(8, 10)));
                // The month number gets the 月 suffix, e.g. "03" shows as "3月".
                holder.month.setText(delte0(dateBeans.get(position).substring(5, 7)) + "月");
                break;
        }
        holder.notes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, ExerciseFrgAct.class);
                intent.putExtra("type", "collect");
                intent.putExtra("collect", "date");
                intent.putExtra("position", position);
                intent.putExtra("args", args);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Removes leading '0' characters one at a time, e.g. "09" becomes "9".
     */
    private String delte0(String str) {
        while (str.charAt(0) == '0') {
            str = str.substring(1, str.length());
        }
        return str;
    }

    class ViewHolder {
        TextView date;
        TextView month;
        ListViewForScrollView notes;
    }

}
