/*
 * Shows an expandable list of subjects for one title, with their outlines beneath, and opens
 * exercise counts for an outline the user has practised. initData loads the subjects for the title
 * id from SubjectDao and the outlines of each subject from OutLetDao into treeMap. It then hands
 * both to TitleModelAdapter in "exercise" mode. refresh repeats the same load for a new title and
 * expands every group, but it uses the DAOs and map made in initData, so initData must have run
 * first.
 */
package com.syrezo.beck.fragment.statics;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.syrezo.beck.R;
import com.syrezo.beck.act.ExercisesCountAct;
import com.syrezo.beck.adapter.TitleModelAdapter;
import com.syrezo.beck.bean.OutlineBean;
import com.syrezo.beck.bean.PositionTitleInfoBean;
import com.syrezo.beck.bean.SubjectBean;
import com.syrezo.beck.db.ExerciseDao;
import com.syrezo.beck.db.OutLetDao;
import com.syrezo.beck.db.SubjectDao;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.kymjs.aframe.ui.BindView;
import org.kymjs.aframe.ui.fragment.BaseFragment;

@SuppressLint({ "NewApi", "ValidFragment" })
public class ExerciseStatics extends BaseFragment {
    @BindView(id = R.id.titleList)
    ExpandableListView titleList;

    private List<SubjectBean> subjectBeans;
    // The keys are the SubjectBean objects from subjectBeans, and each maps to the outlines of
    // that subject's id.
    private Map<SubjectBean, List<OutlineBean>> treeMap;
    private TitleModelAdapter adapter;
    private PositionTitleInfoBean titleInfoBean;

    // 数据库操作
    private SubjectDao examSubjectDao;
    private OutLetDao outLetDao;

    public ExerciseStatics(PositionTitleInfoBean titleInfoBean) {
        this.titleInfoBean = titleInfoBean;
        setArguments(new Bundle());
        getArguments().putInt("titleId", titleInfoBean.getTitleId());
    }

    public ExerciseStatics() {
    }

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.exerciselist, null);
    }

    /**
     * 刷新数据
     *
     * @param titleInfoBean
     */
    public void refresh(PositionTitleInfoBean titleInfoBean) {
        this.titleInfoBean = titleInfoBean;
        getArguments().putInt("titleId", titleInfoBean.getTitleId());

        // The new subject list replaces the old one, but treeMap is reused: entries for the new
        // subjects are put in without clearing the earlier ones.
        subjectBeans = examSubjectDao
                .select(titleInfoBean.getTitleId());
        for (SubjectBean key : subjectBeans) {
            treeMap.put(key, outLetDao.findAll(key.getId()));
        }

        // 设置适配器
        adapter = new TitleModelAdapter("exercise", subjectBeans, treeMap,
                getActivity());
        titleList.setAdapter(adapter);
        // A newly set adapter has every group collapsed, so getCount gives the number of subjects.
        // With 3 subjects, groups 0, 1 and 2 are expanded.
        int groupCount = titleList.getCount();
        for (int i = 0; i < groupCount; i++) {
            titleList.expandGroup(i);
        }

    }

    @Override
    protected void initData() {
        // A fragment the system made again has only the title id kept in its arguments.
        if (titleInfoBean == null) {
            titleInfoBean = new PositionTitleInfoBean();
            titleInfoBean.setTitleId(getArguments().getInt("titleId"));
        }
        treeMap = new HashMap<SubjectBean, List<OutlineBean>>();

        // 数据库的实例化
        examSubjectDao = new SubjectDao(getActivity());
        outLetDao = new OutLetDao(getActivity());

        subjectBeans = examSubjectDao.select(titleInfoBean.getTitleId());
        for (SubjectBean key : subjectBeans) {
            treeMap.put(key, outLetDao.findAll(key.getId()));
        }

        // 设置适配器
        adapter = new TitleModelAdapter("exercise", subjectBeans, treeMap,
                getActivity());
        titleList.setAdapter(adapter);
    }

    @Override
    protected void initWidget(View parentView) {
        titleList.setGroupIndicator(null);
        // Sets the adapter built in initData again, then expands each group the same way refresh
        // does.
        titleList.setAdapter(adapter);
        int groupCount = titleList.getCount();
        for (int i = 0; i < groupCount; i++) {
            titleList.expandGroup(i);
        }

        titleList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {
                OutlineBean outlineBean = (OutlineBean) adapter.getChild(groupPosition, childPosition);
                // getUserExercise returns a number for this outline. If it is 0 the tap does
                // nothing; otherwise ExercisesCountAct opens with the outline id under
                // "outline_id".
                int exerciseTime = new ExerciseDao(getActivity()).getUserExercise(outlineBean.getOutlineId());
                if (exerciseTime != 0) {
                    Intent intent = new Intent(getActivity(), ExercisesCountAct.class);
                    intent.putExtra("outline_id", outlineBean.getOutlineId());
                    startActivity(intent);
                }
                // Returning false leaves the click unmarked as handled, whichever branch ran.
                return false;
            }
        });
    }
}
