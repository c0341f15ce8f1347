/*
 * Shows an expandable list, for the current user and one title, of subjects that have wrong
 * answers, with the affected outlines beneath, and opens OutletWrong for an outline that is
 * tapped. initData builds the WrongDao and treeMap, loads subjects by user id and title id, then
 * loads each subject's outlines by user id and subject id. It gives both to TitleModelAdapter in
 * "wrongstListAct" mode. refresh repeats that load for a new title using the same DAO and map, so
 * initData must have run first.
 */
package com.syrezo.beck.fragment.wrong;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.syrezo.beck.R;
import com.syrezo.beck.adapter.TitleModelAdapter;
import com.syrezo.beck.application.MyApplication;
import com.syrezo.beck.bean.OutlineBean;
import com.syrezo.beck.bean.PositionTitleInfoBean;
import com.syrezo.beck.bean.SubjectBean;
import com.syrezo.beck.db.WrongDao;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.kymjs.aframe.ui.BindView;
import org.kymjs.aframe.ui.fragment.BaseFragment;

@SuppressLint({ "NewApi", "ValidFragment" })
public class WrongSubject extends BaseFragment {
    @BindView(id = R.id.wrongs)
    ExpandableListView wrongs;

    private List<SubjectBean> subjectBeans;
    // Each subject from subjectBeans maps to the outlines with wrong answers under that subject's
    // id.
    private Map<SubjectBean, List<OutlineBean>> treeMap;
    private TitleModelAdapter adapter;
    private WrongDao wrongDao;
    private PositionTitleInfoBean titleInfoBean;

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.wrong_subject, null);
    }

    public WrongSubject(PositionTitleInfoBean titleInfoBean) {
        this.titleInfoBean = titleInfoBean;
        setArguments(new Bundle());
        getArguments().putInt("titleId", titleInfoBean.getTitleId());
    }

    public WrongSubject() {
    }

    /**
     * 刷新数据
     *
     * @param titleInfoBean
     */
    public void refresh(PositionTitleInfoBean titleInfoBean) {
        this.titleInfoBean = titleInfoBean;
        getArguments().putInt("titleId", titleInfoBean.getTitleId());
        // The user id is fetched from MyApplication on each use rather than kept in a field.
        subjectBeans = wrongDao.getSubjectBeans(MyApplication.getUserbean(
                getActivity()).getUserId(), titleInfoBean.getTitleId());
        // treeMap is not cleared, so entries from the previous title stay in the map alongside the
        // new ones.
        for (SubjectBean key : subjectBeans) {
            treeMap.put(
                    key,
                    wrongDao.getOutlineBeans(MyApplication.getUserbean(
                            getActivity()).getUserId(), key.getId()));
        }
        adapter = new TitleModelAdapter("wrongstListAct", subjectBeans,
                treeMap, getActivity());
        wrongs.setAdapter(adapter);
        int groupCount = wrongs.getCount();
        for (int i = 0; i < groupCount; i++) {
            wrongs.expandGroup(i);
        }

    }

    @Override
    protected void initData() {
        // A fragment the system made again has only the title id kept in its arguments.
        if (titleInfoBean == null) {
            titleInfoBean = new PositionTitleInfoBean();
            titleInfoBean.setTitleId(getArguments().getInt("titleId"));
        }
        // Unlike the statistics fragments, this fragment hides the indicator in initData, and
        // initWidget only sets the click listener.
        wrongs.setGroupIndicator(null);
        wrongDao = new WrongDao(getActivity());
        treeMap = new HashMap<SubjectBean, List<OutlineBean>>();
        subjectBeans = wrongDao.getSubjectBeans(
                MyApplication.getUserbean(getActivity()).getUserId(),
                titleInfoBean.getTitleId());
        for (SubjectBean key : subjectBeans) {
            treeMap.put(
                    key,
                    wrongDao.getOutlineBeans(MyApplication.getUserbean(
                            getActivity()).getUserId(), key.getId()));
        }
        adapter = new TitleModelAdapter("wrongstListAct", subjectBeans,
                treeMap, getActivity());
        wrongs.setAdapter(adapter);
        // Right after setAdapter no group is expanded, so getCount equals the subject count and
        // every group is opened.
        int groupCount = wrongs.getCount();
        for (int i = 0; i < groupCount; i++) {
            wrongs.expandGroup(i);
        }
    }

    @Override
    protected void initWidget(View parentView) {
        wrongs.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {
                OutlineBean outlineBean = (OutlineBean) adapter.getChild(groupPosition, childPosition);
                Intent intent = new Intent(getActivity(), OutletWrong.class);
                // The outline id is sent as "parentId", which OutletWrong reads to list the
                // outlines beneath it.
                intent.putExtra("parentId", outlineBean.getOutlineId());
                startActivity(intent);
                // Returning false leaves the click unmarked as handled.
                return false;
            }
        });
    }
}
