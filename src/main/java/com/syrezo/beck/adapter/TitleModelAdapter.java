/*
 * Backs an expandable list in which each group is a SubjectBean and its children are the
 * OutlineBean entries mapped to it. The type string, set in the constructor or by refresh, decides
 * which count each child row shows beside its course name. That count is read from one of three
 * DAOs each time the row is bound.
 */
package com.syrezo.beck.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.syrezo.beck.R;
import com.syrezo.beck.bean.OutlineBean;
import com.syrezo.beck.bean.SubjectBean;
import com.syrezo.beck.db.ExerciseDao;
import com.syrezo.beck.db.NotesDao;
import com.syrezo.beck.db.OutLetDao;

import java.util.List;
import java.util.Map;

public class TitleModelAdapter extends BaseExpandableListAdapter {
    List<SubjectBean> subjectBeans;
    /**
     * Child lists are keyed by the group's SubjectBean. Every subject in subjectBeans must be a
     * key, because getChildrenCount and getChild call methods on the lookup result directly.
     */
    Map<SubjectBean, List<OutlineBean>> Tree;
    Context context;
    LayoutInflater inflater;
    /**
     * Compared with "ExerciseFrg", "exercise" and "NotesListAct" in getChildView; any other value
     * leaves the count blank.
     */
    String type;  //哪个地点使用的模板adapter

    public TitleModelAdapter(String type, List<SubjectBean> subjectBeans, Map<SubjectBean, List<OutlineBean>> tree, Context context) {
        this.type = type;
        this.subjectBeans = subjectBeans;
        this.Tree = tree;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the type, the group list and the map together before redrawing, so the groups and
     * their children stay in step.
     */
    public void refresh(String type, List<SubjectBean> subjectBeans, Map<SubjectBean, List<OutlineBean>> tree) {
        this.type = type;
        this.subjectBeans = subjectBeans;
        Tree = tree;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return subjectBeans.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return Tree.get(subjectBeans.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return subjectBeans.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return Tree.get(subjectBeans.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are positions within their own group, so the first child of every group has id
        // 0.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // No holder is used here, so the text view is looked up on every bind.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.title_group, null);
        }
        TextView titleName = (TextView) convertView.findViewById(R.id.subjectName);
        titleName.setText(subjectBeans.get(groupPosition).getSubjectName());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.title_children, null);
        }
        TextView subjectName = (TextView) convertView.findViewById(R.id.outlineName);
        TextView num = (TextView) convertView.findViewById(R.id.num);
        OutlineBean outlineBean = (OutlineBean) getChild(groupPosition, childPosition);
        //判断数字显示的东西
        if (type.equals("ExerciseFrg")) {  //练习
            // A new DAO is created for each child bind, so scrolling runs two count queries per
            // visible row.
            OutLetDao dao = new OutLetDao(context);
            int sum = dao.getQuestionSum(outlineBean.getOutlineId());
            String myNum = dao.getMyQuestionSum(outlineBean.getOutlineId()) + "";
            String str = myNum + "/" + sum;
            SpannableString spannableString = new SpannableString(str);
            spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.blue)),
                    0, myNum.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            num.setText(spannableString);
        } else if (type.equals("exercise")) {
            ExerciseDao dao = new ExerciseDao(context);
            // Shows the value ExerciseDao.getUserExercise returns for this outline id.
            num.setText(dao.getUserExercise(outlineBean.getOutlineId()) + "");
        } else if (type.equals("NotesListAct")) { //笔记
            NotesDao dao = new NotesDao(context);
            // Shows how many notes NotesDao counts for this outline id.
            num.setText(dao.getCountByOutline(outlineBean.getOutlineId()) + "");
        } else {
            // Blank text so a reused row shows no leftover count.
            num.setText("");
        }
        subjectName.setText(outlineBean.getCourseName());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
