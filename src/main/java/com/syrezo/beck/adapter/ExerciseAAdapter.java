/*
 * Shows the choices of one type A question as radio-button rows and records taps in the question's
 * list of answer ids. A tap edits that list, rebuilds the check flags through select, may turn on
 * answer display, then passes the question to lookAnswer and then SaveAnswer on the ExerciseImp.
 * With customId 12 choices toggle, and marks appear once as many are picked as there are correct
 * ones. Otherwise a tap replaces the answer and shows marks at once.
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
import com.syrezo.beck.bean.QuestionA;
import com.syrezo.beck.bean.QuestionAAnswer;
import com.syrezo.beck.fragmentAct.ExerciseImp;
import com.syrezo.beck.utils.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.aframe.utils.ViewUtils;

/**
 * A类题目的选项列表
 */
public class ExerciseAAdapter extends BaseAdapter {

    Context context;
    // 答案ID，数据源
    List<Integer> answers;
    List<QuestionAAnswer> beans;
    ExerciseImp imp;
    QuestionA question;
    /**
     * Ids of the choices whose isAnswer is 1; filled only when customId is 12, and read only in
     * that branch of select.
     */
    private List<Integer> rightAnswer;
    LayoutInflater inflater;
    private int size = 16;

    public void refreshSize(int size) {
        this.size = size;
        notifyDataSetChanged();
    }

    public ExerciseAAdapter(ExerciseImp imp, QuestionA question, Context context) {
        this.context = context;
        this.imp = imp;
        this.question = question;
        this.answers = question.getMyAnswer();
        beans = question.getQustionAnwerAs();
        // customId 为 12 时可多选
        if (question.getCustomId() == 12) {
            rightAnswer = getRight();
        }
        size = PreferenceUtil.readInt(context, "", "TEXTSIZE", 16);
        this.inflater = LayoutInflater.from(context);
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHodler hodler;
        if (convertView == null) {
            hodler = new ViewHodler();
            convertView = inflater.inflate(R.layout.choice_item, null);
            hodler.choice = (RadioButton) convertView.findViewById(R.id.choice);
            hodler.isAnswer = (ImageView) convertView.findViewById(R.id.isAnswer);
            convertView.setTag(hodler);
        } else {
            hodler = (ViewHodler) convertView.getTag();
        }

        final QuestionAAnswer bean = beans.get(position);
        hodler.choice.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (question.getCustomId() != 12) {
                    question.setAnswerShow(true);
                    // Single choice: the list is cleared before adding, so it holds exactly one
                    // id, and marks are shown straight away.
                    answers.clear();
                    answers.add(bean.getId());
                    question.setMyAnswer(answers);
                } else {
                    if (answers.contains(bean.getId())) {
                        // remove(int) removes by position, so the id's index is looked up first.
                        int num = answers.indexOf(bean.getId());
                        answers.remove(num);
                    } else {
                        answers.add(bean.getId());
                    }
                    question.setMyAnswer(answers);
                }
                // select runs after the answer list is updated because the multi-choice branch
                // rebuilds every check flag from that list.
                select(position, hodler.choice);
                imp.lookAnswer(question);
                imp.SaveAnswer(question);
            }
        });
        // Reused rows keep the previous row's state, so checked state is reset from the bean and
        // then forced on if this id is among the saved answers.
        hodler.choice.setChecked(bean.isCheck());
        for (int wid : question.getMyAnswer()) {
            if (wid == bean.getId()) {
                hodler.choice.setChecked(true);
            }
        }
        hodler.choice.setTextSize(size);
        if (bean.getIsImg() == 0) {
            hodler.choice.setText(bean.getItemNumber() + ". " + bean.getItemContent());
        } else {
            hodler.choice.setText(ViewUtils.getImage(context, bean.getItemNumber() + ". ", bean.getImgContent()));
        }
        // Cleared first so a reused row does not keep an old mark. Once answers are shown, every
        // correct choice gets the right icon whether picked or not, and only a picked wrong choice
        // gets the wrong icon.
        hodler.isAnswer.setBackgroundResource(R.color.transparent);
        if (question.isAnswerShow()) {
            if (bean.getIsAnswer() == 1) {  //如果是正确答案设置正确小图标
                hodler.isAnswer.setBackgroundResource(R.drawable.isright);
            } else if (hodler.choice.isChecked() && bean.getIsAnswer() == 0) { //如果是错误答案设置错误的小图标
                hodler.isAnswer.setBackgroundResource(R.drawable.iswrong);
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
        if (question.getCustomId() != 12) {
            for (QuestionAAnswer b : beans) {
                b.setCheck(false);
            }
            // Single choice: all flags are cleared, then the tapped one takes the button's state,
            // which is checked after a tap.
            beans.get(position).setCheck(choice.isChecked());
        } else {
            for (QuestionAAnswer b : beans) {
                b.setCheck(false);
                if (answers.contains(b.getId())) {
                    b.setCheck(true);
                }
            }
            // Example: with two correct choices, marks turn on when a second id is picked; one
            // wrong and one right pick also reaches two and shows them.
            if (answers.size() == rightAnswer.size()) {
                question.setAnswerShow(true);
            }
        }
    }

    private List<Integer> getRight() {
        List<Integer> rightAnswer = new ArrayList<Integer>();
        for (QuestionAAnswer b : beans) {
            if (b.getIsAnswer() == 1) {
                rightAnswer.add(b.getId());
            }
        }
        return rightAnswer;
    }

    class ViewHodler {

        RadioButton choice;
        ImageView isAnswer;
    }

}
