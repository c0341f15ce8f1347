/*
 * Shows the choice buttons of one sub-item of a type C question and records the pick on that
 * sub-item. Every sub-item uses the question's same list of choices, told apart by the group index
 * given at construction. A tap stores the choice id on the sub-item, syncs check flags and marks
 * the sub-item answered. Once all sub-items are answered, the whole question is marked too, and
 * then lookAnswer and SaveAnswer on the ExerciseImp get the question, in that order.
 */
package com.syrezo.beck.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.syrezo.beck.R;
import com.syrezo.beck.bean.QuestionC;
import com.syrezo.beck.bean.QuestionCAnswer;
import com.syrezo.beck.bean.QuestionCItem;
import com.syrezo.beck.fragmentAct.ExerciseImp;

import java.util.List;

public class ExerciseCAnswerAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<QuestionCAnswer> answers;
    private QuestionCItem cItem;
    private ExerciseImp imp;
    private QuestionC questionC;

    public ExerciseCAnswerAdapter(Context context, ExerciseImp imp, QuestionC qc, int group) {
        inflater = LayoutInflater.from(context);
        this.imp = imp;
        questionC = qc;
        answers = qc.getQuestionCAnswers();
        // group must be a valid index into the question's sub-items; picks and marks here apply to
        // that one sub-item.
        cItem = qc.getQuestionCItems().get(group);
    }

    @Override
    public int getCount() {
        return answers.size();
    }

    @Override
    public Object getItem(int position) {
        return answers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Viewholder holder;
        if (convertView == null) {
            holder = new Viewholder();
            convertView = inflater.inflate(R.layout.exercisec_child, null);
            holder.answerC = (RadioButton) convertView.findViewById(R.id.answerC);
            holder.isAnswer = (ImageView) convertView.findViewById(R.id.isAnswer);
            convertView.setTag(holder);
        } else {
            holder = (Viewholder) convertView.getTag();
        }
        final QuestionCAnswer answer = answers.get(position);
        // Only the item number is shown on the button, not the choice content.
        holder.answerC.setText(answer.getItemNumber());
        final Viewholder viewholder = holder;
        holder.answerC.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Stored before select runs, because select sets a flag only on the row whose id
                // equals the stored answer.
                cItem.setMyAnswer(answer.getItemId());
                select(position, viewholder.answerC);
                cItem.setAnswerShow(true);
                // Example: with four sub-items, the question flag turns on at the tap that makes
                // the fourth one answered.
                int num = 0;
                for (QuestionCItem item : questionC.getQuestionCItems()) {
                    if (item.isAnswerShow()) {
                        num++;
                    }
                }
                if (num == questionC.getQuestionCItems().size()) {
                    questionC.setAnswerShow(true);
                }
                imp.lookAnswer(questionC);
                imp.SaveAnswer(questionC);
            }
        });
        // Checked when this choice's id matches the id stored on the item, unchecked otherwise.
        holder.answerC.setChecked(cItem.getMyAnswer() == answer.getItemId());

        holder.isAnswer.setBackgroundResource(R.color.transparent);
        // Unlike type B, marks wait for the whole question to be flagged, so no row shows a mark
        // until every sub-item has an answer.
        if (questionC.isAnswerShow()) {
            if (answer.getItemId() == cItem.getAnswerId()) {
                holder.isAnswer.setBackgroundResource(R.drawable.isright);
            } else if (holder.answerC.isChecked() && answer.getItemId() != cItem.getAnswerId()) {
                holder.isAnswer.setBackgroundResource(R.drawable.iswrong);
            }
        }
        return convertView;
    }

    /**
     * 用户选择或不选择
     *
     * @param position
     * @param choice
     */
    private void select(int position, RadioButton choice) {
        // These flags sit on choice objects shared by every sub-item's adapter, so clearing them
        // here clears them for the other rows too; getView takes checked state from the sub-item's
        // stored answer instead.
        for (QuestionCAnswer b : answers) {
            b.setCheck(false);
        }
        if (answers.get(position).getItemId() == cItem.getMyAnswer()) {
            answers.get(position).setCheck(choice.isChecked());
        }
    }

    class Viewholder {
        RadioButton answerC;
        ImageView isAnswer;
    }

}
