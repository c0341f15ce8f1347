/*
 * Supplies the numbered answer cells for a list of questions, one cell per Question in list order.
 * Each cell shows its 1-based number plus a background and mark chosen from the question's answer
 * state.
 */
package com.syrezo.beck.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrezo.beck.R;
import com.syrezo.beck.bean.Question;

import java.util.List;

public class NumberAdapter extends BaseAdapter {
    private List<Question> questions;
    private LayoutInflater inflater;

    public NumberAdapter(List<Question> questions, Context context) {
        this.questions = questions;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return questions.size();
    }

    @Override
    public Object getItem(int position) {
        return questions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Inflate and cache the three child views only when no recycled cell is passed in.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.numbers_item, null);
            holder.numberBg = (LinearLayout) convertView.findViewById(R.id.numberBg);
            holder.number = (TextView) convertView.findViewById(R.id.number);
            holder.isYes = (ImageView) convertView.findViewById(R.id.isYes);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Question bean = questions.get(position);
        // Evaluated left to right, so position 0 gives 0 + 1 = 1, and then the empty string turns
        // it into the text "1".
        holder.number.setText(position + 1 + "");

        // State 0 shows the neutral background with the mark hidden; INVISIBLE rather than GONE
        // keeps every cell the same size.
        if (bean.getAnswerState() == 0) {
            holder.numberBg.setBackgroundResource(R.drawable.question_null);
            holder.isYes.setVisibility(View.INVISIBLE);
        } else if (bean.getAnswerState() == 1) {
            holder.numberBg.setBackgroundResource(R.drawable.question_yes);
            holder.isYes.setVisibility(View.VISIBLE);
            holder.isYes.setBackgroundResource(R.drawable.yes);
        } else {
            holder.numberBg.setBackgroundResource(R.drawable.question_err);
            holder.isYes.setVisibility(View.VISIBLE);
            holder.isYes.setBackgroundResource(R.drawable.no);
        }
        return convertView;
    }

    class ViewHolder {
        LinearLayout numberBg;
        TextView number;
        ImageView isYes;
    }

}
