/*
 * Lists the choices of a type C question as plain text rows. Each row shows the item number and
 * content, or an image after the number when the choice is flagged as an image. It has no click
 * handling and holds no answer state; only text size can change after construction.
 */
package com.syrezo.beck.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syrezo.beck.R;
import com.syrezo.beck.bean.QuestionCAnswer;
import com.syrezo.beck.utils.PreferenceUtil;

import java.util.List;

import org.kymjs.aframe.utils.ViewUtils;

public class ExerciseCContentAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<QuestionCAnswer> cAnswers;
    private Context context;
    private int size = 16;

    /**
     * Applies a new size and rebinds, as getView sets it on every bind.
     */
    public void refresh(int size) {
        this.size = size;
        notifyDataSetChanged();
    }

    public ExerciseCContentAdapter(List<QuestionCAnswer> cAnswers, Context context) {
        inflater = LayoutInflater.from(context);
        this.cAnswers = cAnswers;
        this.context = context;
        size = PreferenceUtil.readInt(context, "", "TEXTSIZE", 16);
    }

    @Override
    public int getCount() {
        return cAnswers.size();
    }

    @Override
    public Object getItem(int position) {
        return cAnswers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // Rows are inflated once and reused, with the text view cached in the row's tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.exerciseccontent, null);
            holder.cAnswer = (TextView) convertView.findViewById(R.id.cAnswer);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final QuestionCAnswer cAnswer = cAnswers.get(position);
        holder.cAnswer.setTextSize(size);
        // isImg 0 means text; any other value builds the label from the number and the image
        // content.
        if (cAnswer.getIsImg() == 0) {
            holder.cAnswer.setText(cAnswer.getItemNumber() + "."
                    + cAnswer.getItemContent());
        } else {
            holder.cAnswer.setText(ViewUtils.getImage(context,
                    cAnswer.getItemNumber() + ".", cAnswer.getImgContent()));
        }
        return convertView;
    }

    class ViewHolder {
        TextView cAnswer;
    }

}
