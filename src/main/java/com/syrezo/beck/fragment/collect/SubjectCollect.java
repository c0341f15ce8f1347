/*
 * Shows a title's collections as a two-level list: each subject the current user has collected
 * under the title is a group, and that subject's outlines are its children. initData and refresh
 * both query CollectDao for the subjects and then for each subject's outlines. They store the
 * outlines in treeMap keyed by subject, give both to TitleModelAdapter and expand every group.
 * Tapping an outline opens OutletCollect with that outline's id as the parent id. The title id
 * lives in the fragment's arguments so a recreated fragment can reload it.
 */
package com.syrezo.beck.fragment.collect;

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
import com.syrezo.beck.db.CollectDao;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.kymjs.aframe.ui.BindView;
import org.kymjs.aframe.ui.fragment.BaseFragment;

/**
 * 科目收藏
 * 
 */
@SuppressLint({ "NewApi", "ValidFragment" })
public class SubjectCollect extends BaseFragment {
	@BindView(id = R.id.collects)
	ExpandableListView collects;

	private PositionTitleInfoBean titleInfoBean;
	private TitleModelAdapter adapter;
	private List<SubjectBean> subjectBeans;
	private CollectDao collectDao;
	private Map<SubjectBean, List<OutlineBean>> treeMap;

	@Override
	protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
		return inflater.inflate(R.layout.collect_subject, null);
	}

	/**
	 * 标题 下的所有收藏
	 * 
	 * @param titleInfoBean
	 */
	public SubjectCollect(PositionTitleInfoBean titleInfoBean) {
		this.titleInfoBean = titleInfoBean;
		// The id goes into a fresh arguments bundle so it survives when the system recreates the
		// fragment through the no-argument constructor.
		setArguments(new Bundle());
		getArguments().putInt("titleId", titleInfoBean.getTitleId());
	}

	public SubjectCollect() {
	}

	// Reloads the list for another title. It uses the collectDao and treeMap that initData
	// creates, so initData must run before this is called.
	public void refresh(PositionTitleInfoBean titleInfoBean) {
		this.titleInfoBean = titleInfoBean;
		getArguments().putInt("titleId", titleInfoBean.getTitleId());
		subjectBeans = collectDao.getSubjectBeans(
				MyApplication.getUserbean(getActivity()).getUserId(),
				titleInfoBean.getTitleId());
		for (SubjectBean subjectBean : subjectBeans) {
			treeMap.put(subjectBean, collectDao.getOutlineBeans(
					MyApplication.getUserbean(getActivity()).getUserId(),
					subjectBean.getId()));
		}
		adapter = new TitleModelAdapter("collectListAct", subjectBeans, treeMap,
				getActivity());
		collects.setAdapter(adapter);
		int groupCount = collects.getCount();
		for (int i = 0; i < groupCount; i++) {
			collects.expandGroup(i);
		}
	}

	@Override
	protected void initData() {
		// Setting the group indicator to null removes the default expand arrow. The groups are
		// kept expanded further down.
		collects.setGroupIndicator(null);
		collectDao = new CollectDao(getActivity());
		// A fragment the system made again has only the title id kept in its arguments.
		if (titleInfoBean == null) {
			titleInfoBean = new PositionTitleInfoBean();
			titleInfoBean.setTitleId(getArguments().getInt("titleId"));
		}
		treeMap = new HashMap<>();
		subjectBeans = collectDao.getSubjectBeans(
				MyApplication.getUserbean(getActivity()).getUserId(),
				titleInfoBean.getTitleId());
		for (SubjectBean subjectBean : subjectBeans) {
			treeMap.put(subjectBean, collectDao.getOutlineBeans(
					MyApplication.getUserbean(getActivity()).getUserId(),
					subjectBean.getId()));
		}
		adapter = new TitleModelAdapter("collectListAct", subjectBeans, treeMap,
				getActivity());
		collects.setAdapter(adapter);
		// Right after setAdapter every group is collapsed, so getCount on the expandable list
		// counts only group rows. For example, 3 subjects give 3 rows, and groups 0 to 2 are
		// expanded.
		int groupCount = collects.getCount();
		for (int i = 0; i < groupCount; i++) {
			collects.expandGroup(i);
		}
	}

	@Override
	protected void initWidget(View parentView) {
		collects.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				OutlineBean outlineBean = (OutlineBean) adapter.getChild(
						groupPosition, childPosition);
				Intent collectOut = new Intent(getActivity(), OutletCollect.class);
				collectOut.putExtra("parentId", outlineBean.getOutlineId());
				startActivity(collectOut);
				return false;
			}
		});
	}
}
