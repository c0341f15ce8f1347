/*
 * Feeds a list whose rows are date strings, each row holding a nested list of the Question records
 * that NotesDao returns for that date. For each row, getView works out how many days ago the date
 * was. It shows a relative label for zero to two days and the day and month numbers otherwise,
 * then binds a fresh NotesItemAdapter to the nested list. Tapping a nested item opens
 * ExerciseFrgAct with the row's date and the tapped position.
 */
package com.syrezo.beck.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syrezo.beck.R;
import com.syrezo.beck.bean.Question;
import com.syrezo.beck.db.NotesDao;
import com.syrezo.beck.fragmentAct.ExerciseFrgAct;
import com.syrezo.beck.widget.ListViewForScrollView;

import java.text.ParseException;
import java.util.List;

import org.kymjs.aframe.utils.StringUtils;

public class NotesCustomAdapter extends BaseAdapter {
    Context context;
    List<String> dateBeans;
    LayoutInflater inflater;
    int parentId;
    NotesDao dao;

    public NotesCustomAdapter(List<String> dateBeans, int parentId, Context context) {
        this.context = context;
        this.dateBeans = dateBeans;
        this.inflater = LayoutInflater.from(context);
        this.parentId = parentId;
        dao = new NotesDao(context);
    }

    /**
     * Swaps in a new list of date strings and redraws; the list is held by reference, so the
     * caller's later changes to it show on the next redraw.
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
        // Inflate and cache the child views only when no recycled row is passed in; otherwise
        // reuse the holder stored in the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.notes_item, null);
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
            // If the date fails to parse, sub stays 0 and the row gets the same-day label.
            sub = StringUtils.daysBetween(dateBeans.get(position));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        //给日期的控件赋值
        final String date = dateBeans.get(position);
        // The database is queried on every bind, so scrolling back to a row re-reads that date's
        // notes.
        List<Question> questions = dao.getByDate(date);
        NotesItemAdapter notesItemAdapter = new NotesItemAdapter(context, questions);
        holder.notes.setAdapter(notesItemAdapter);
        // Cleared first because only the default branch sets a month; a recycled row would
        // otherwise keep the month of an earlier date.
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
                // Characters 8–9 are taken as the day and 5–6 as the month, which assumes a
                // year-month-day layout with two-digit fields.
                holder.date.setText(delte0(dateBeans.get(position).substring(8, 10)));
                holder.month.setText(delte0(dateBeans.get(position).substring(5, 7)));
                break;
        }
        // The position received here is the item inside the nested list, not the outer date row;
        // date is captured per row, so each listener sends its own day.
        holder.notes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, ExerciseFrgAct.class);
                intent.putExtra("type", "notes");
                intent.putExtra("notes", "custom");
                intent.putExtra("position", position);
                intent.putExtra("date", date);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Strips leading '0' characters one at a time, e.g. "07" becomes "7" and "12" is returned
     * unchanged.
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
