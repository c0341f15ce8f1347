/*
 * Shows a type B question as an expandable list in which each group is one sub-item and its
 * children are that sub-item's choices. Tapping a choice resets the group's check flags through
 * select, stores the choice's id as the sub-item's answer and marks that sub-item as answered.
 * When every sub-item is answered the whole question is flagged too. Then lookAnswer and
 * SaveAnswer on the ExerciseImp receive the question, in that order. Text size comes from the
 * stored preference and can be changed with refresh.
 */
package com.syrezo.beck.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.syrezo.beck.R;
import com.syrezo.beck.bean.QuestionB;
import com.syrezo.beck.bean.QuestionBAnswer;
import com.syrezo.beck.bean.QuestionBItem;
import com.syrezo.beck.fragmentAct.ExerciseImp;
import com.syrezo.beck.utils.PreferenceUtil;

import java.util.List;

import org.kymjs.aframe.utils.ViewUtils;

/**
 * B类题目选项
 */
public class ExerciseBAdapter extends BaseExpandableListAdapter {

    private LayoutInflater inflater;
    private List<QuestionBItem> questionItemBs;
    private QuestionB questionB;
    private Context context;
    ExerciseImp imp;
    private int size = 16;

    /**
     * Stores a new text size and rebinds, since both group and child views apply the size on every
     * bind.
     */
    public void refresh(int size) {
        this.size = size;
        notifyDataSetChanged();
    }

    public ExerciseBAdapter(ExerciseImp imp, Context context, QuestionB questionb) {
        this.context = context;
        this.imp = imp;
        this.questionB = questionb;
        inflater = LayoutInflater.from(context);
        questionItemBs = questionb.getQuestionItemBs();
        size = PreferenceUtil.readInt(context, "", "TEXTSIZE", 16);
    }

    @Override
    public int getGroupCount() {
        return questionItemBs.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return questionItemBs.get(groupPosition).getQuestionAnswerBs().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return questionItemBs.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return questionItemBs.get(groupPosition).getQuestionAnswerBs().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids restart at 0 in every group, so they are unique only within a group;
        // hasStableIds returns false.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.exerciseb_group, null);
        }
        TextView group = (TextView) convertView.findViewById(R.id.group);
        group.setTextSize(size);
        QuestionBItem b = questionItemBs.get(groupPosition);
        if (b.getIsImg() == 0) {
            // Groups are numbered from 1 in brackets, so position 0 shows as (1).
            group.setText("(" + (groupPosition + 1) + ")" + b.getQuestionContent());
        } else {
            group.setText(ViewUtils.getImage(context, "(" + (groupPosition + 1) + ")",
                    b.getImgContent()));
        }
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.exerciseb_children, null);
        }
        final RadioButton choice = (RadioButton) convertView.findViewById(R.id.choice);
        choice.setTextSize(size);
        final ImageView isAnswer = (ImageView) convertView.findViewById(R.id.isAnswer);
        final QuestionBItem b = questionItemBs.get(groupPosition);
        final QuestionBAnswer bAnswer = b.getQuestionAnswerBs().get(childPosition);
        choice.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                select(groupPosition, childPosition, choice);
                // Saves the tapped choice id as this sub-item's answer, replacing any earlier one.
                questionB.getQuestionItemBs().get(groupPosition).setMyAnswer(bAnswer.getItemId());
                b.setAnswerShow(true);
                // Counts answered sub-items. Example: with three sub-items and two answered, num
                // is 2, so the question-level flag stays off until the third is answered.
                int num = 0;
                for (QuestionBItem item : questionItemBs) {
                    if (item.isAnswerShow()) {
                        num++;
                    }
                }
                if (num == questionItemBs.size()) {
                    questionB.setAnswerShow(true);
                }
                imp.lookAnswer(questionB);
                imp.SaveAnswer(questionB);
            }
        });
        // The view may be reused, so checked state is reset from the flag and then forced on when
        // this choice is the saved answer.
        choice.setChecked(bAnswer.isCheck());
        if (bAnswer.getIsImg() == 0) {
            choice.setText(bAnswer.getItemNumber() + "."
                    + bAnswer.getItemContent());
        } else {
            choice.setText(ViewUtils.getImage(context, bAnswer.getItemNumber() + ".",
                    bAnswer.getImgContent()));
        }
        if (b.getMyAnswer() == bAnswer.getItemId()) {
            choice.setChecked(true);
        }
        // Reset first so a reused row shows no stale mark; a correct choice gets the right icon
        // even if not picked, and only a checked wrong one gets the wrong icon.
        isAnswer.setBackgroundResource(R.color.transparent);
        // A group is marked as soon as it is answered, and every group while the answer is looked at.
        if (b.isAnswerShow() || questionB.isAnswerShow()) {
            if (bAnswer.getItemId() == b.getQuestionAnswerId()) {
                isAnswer.setBackgroundResource(R.drawable.isright);
            } else if (choice.isChecked() && bAnswer.getItemId() != b.getQuestionAnswerId()) {
                isAnswer.setBackgroundResource(R.drawable.iswrong);
            }
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    /**
     * 用户选择或不选择
     *
     * @param groupPositoin
     * @param position
     * @param choice
     */
    private void select(int groupPositoin, int position, RadioButton choice) {
        // Clears only this group's flags, so picks in other sub-items are kept, then sets the
        // tapped one from the button's state.
        for (QuestionBAnswer b : questionItemBs.get(groupPositoin).getQuestionAnswerBs()) {
            b.setCheck(false);
        }
        questionItemBs.get(groupPositoin).getQuestionAnswerBs().get(position).setCheck(choice.isChecked());
    }

}
