/*
 * Lists the stems of a type C question, one row per sub-item, each with a horizontal row of choice
 * buttons under it. Each bind builds a fresh ExerciseCAnswerAdapter for that row's position, so
 * the buttons match the sub-item now shown in a reused row. Stem text size comes from the stored
 * preference and can be changed with refresh.
 */
package com.syrezo.beck.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syrezo.beck.R;
import com.syrezo.beck.bean.QuestionC;
import com.syrezo.beck.bean.QuestionCItem;
import com.syrezo.beck.fragmentAct.ExerciseImp;
import com.syrezo.beck.utils.PreferenceUtil;

import java.util.List;

import org.kymjs.aframe.ui.widget.HorizontalListView;
import org.kymjs.aframe.utils.ViewUtils;

/**
 * C类题目的题干
 */
public class ExerciseCAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    ExerciseImp imp;
    private List<QuestionCItem> cItems;
    private Context context;
    private QuestionC questionC;
    /**
     * Has no initial value here; the constructor sets it from the preference before any bind.
     */
    private int size;

    public ExerciseCAdapter(Context context, ExerciseImp imp, QuestionC qc) {
        this.inflater = LayoutInflater.from(context);
        this.questionC = qc;
        this.imp = imp;
        cItems = qc.getQuestionCItems();
        this.context = context;
        size = PreferenceUtil.readInt(context, "", "TEXTSIZE", 16);
    }

    /**
     * Only the stems take this size; the choice buttons in the nested lists are not resized here.
     */
    public void refresh(int size) {
        this.size = size;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return cItems.size();
    }

    @Override
    public Object getItem(int position) {
        return cItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.exercisec_group, null);
            holder.exercisecContent = (TextView) convertView
                    .findViewById(R.id.exercisec_content);
            holder.cAnswer = (HorizontalListView) convertView
                    .findViewById(R.id.cAnswer);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        QuestionCItem cItem = cItems.get(position);

        if (cItem.getIsImg() == 0) {
            // Stems are numbered from 1, so position 0 shows as 1.
            holder.exercisecContent.setText((position + 1) + "." + cItem.getChoiceContent());
        } else {
            holder.exercisecContent.setText(ViewUtils.getImage(context, (position + 1) + ".", cItem.getImgContent()));
        }
        holder.exercisecContent.setTextSize(size);
        // A new adapter per bind ties the nested list to the current position; keeping the old one
        // would leave the buttons bound to the earlier sub-item.
        ExerciseCAnswerAdapter cAnswerAdapter = new ExerciseCAnswerAdapter(context, imp, questionC, position);
        holder.cAnswer.setAdapter(cAnswerAdapter);
        return convertView;
    }

    class ViewHolder {
        TextView exercisecContent;
        HorizontalListView cAnswer;
    }

}
