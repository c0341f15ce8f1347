/*
 * Shows notes grouped by subject for one position title in an expandable list. initData picks the
 * title: the user's own, or the first stored title when the user's title name is empty. For that
 * title it loads the subjects that have notes and, for each subject, its outline entries with
 * notes into treeMap. initWidget binds the adapter, expands every group and opens NotesSummaryAct
 * for a tapped entry. Choosing another title in TitlePopupWindow calls onSetTitle, which rebuilds
 * the same data and a new adapter.
 */
package com.syrezo.beck.act;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.syrezo.beck.R;
import com.syrezo.beck.adapter.TitleModelAdapter;
import com.syrezo.beck.application.MyApplication;
import com.syrezo.beck.bean.OutlineBean;
import com.syrezo.beck.bean.PositionTitleInfoBean;
import com.syrezo.beck.bean.SubjectBean;
import com.syrezo.beck.db.OutLetDao;
import com.syrezo.beck.db.SubjectDao;
import com.syrezo.beck.db.TitleDao;
import com.syrezo.beck.fragmentAct.NotesSummaryAct;
import com.syrezo.beck.popupwind.TitlePopupWindow;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.kymjs.aframe.ui.BindView;
import org.kymjs.aframe.ui.activity.BaseActivity;

public class NotesListAct extends BaseActivity implements TitlePopupWindow.TitleImp {

	@BindView(id = R.id.tileList)
	private ExpandableListView tileList;
	@BindView(id = R.id.title, click = true)
	private TextView title;
	@BindView(id = R.id.back, click = true)
	private TextView back;
	private List<SubjectBean> subjectBeans;
	private TitleModelAdapter adapter;
	private SubjectDao examSubjectDao;
	private OutLetDao outLetDao;
	private TitlePopupWindow titlePopupWindow;
	/**
	 * Maps each subject in subjectBeans to its outline entries; it is cleared and refilled
	 * whenever the title changes.
	 */
	private Map<SubjectBean, List<OutlineBean>> treeMap;
	private PositionTitleInfoBean titleInfoBean;

	@Override
	public void setRootView() {
		setContentView(R.layout.titlomodel);

	}

	@Override
	protected void initData() {
		examSubjectDao = new SubjectDao(this);
		outLetDao = new OutLetDao(this);
		treeMap = new HashMap<SubjectBean, List<OutlineBean>>();
		// An empty title name falls back to the first row of TitleDao.findAll, and get(0) expects
		// that table to have at least one row.
		if (MyApplication.getUserbean(this).getTitleName().equals("")) {
			TitleDao titleDao = new TitleDao(this);
			List<?> titleInfoBeans = titleDao.findAll();
			titleInfoBean = (PositionTitleInfoBean) titleInfoBeans.get(0);
		} else {
			titleInfoBean = new PositionTitleInfoBean();
			titleInfoBean.setTitleId(MyApplication.getUserbean(this)
					.getTitleId());
			titleInfoBean.setTitleName(MyApplication.getUserbean(this)
					.getTitleName());
		}
		title.setText(titleInfoBean.getTitleName());
		subjectBeans = examSubjectDao.selectNotes(titleInfoBean.getTitleId());
		// One DAO query per subject, keyed by the subject's id.
		for (SubjectBean subjectBean : subjectBeans) {
			treeMap.put(subjectBean, outLetDao.findAllNotes(subjectBean.getId()));
		}
		adapter = new TitleModelAdapter("NotesListAct", subjectBeans, treeMap,
				this);
	}

	@Override
	protected void initWidget() {
		back.setText(R.string.notes);
		tileList.setGroupIndicator(null);
		titlePopupWindow = new TitlePopupWindow(this, this);
		tileList.setAdapter(adapter);
		// Right after setAdapter every group is collapsed, so getCount equals the number of groups
		// and each group is expanded once.
		int groupCount = tileList.getCount();
		for (int i = 0; i < groupCount; i++) {
			tileList.expandGroup(i);
		}
		tileList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				OutlineBean outlineBean = (OutlineBean) adapter.getChild(
						groupPosition, childPosition);
				Intent intent = new Intent(aty, NotesSummaryAct.class);
				// The summary screen gets only the tapped entry's outline id, under "parentId".
				intent.putExtra("parentId", outlineBean.getOutlineId());
				startActivity(intent);
				// Returning false leaves the click marked as not handled by this listener.
				return false;
			}
		});
	}

	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.title:
			titlePopupWindow.showPopupWindow(v);
			break;
		default:
			break;
		}
	}

	@Override
	public void onSetTitle(PositionTitleInfoBean position) {
		titleInfoBean = position;
		title.setText(titleInfoBean.getTitleName());
		subjectBeans = examSubjectDao.selectNotes(titleInfoBean.getTitleId());
		treeMap.clear();
		for (SubjectBean subjectBean : subjectBeans) {
			treeMap.put(subjectBean, outLetDao.findAllNotes(subjectBean.getId()));
		}
		adapter = new TitleModelAdapter("NotesListAct", subjectBeans, treeMap,
				this);
		tileList.setAdapter(adapter);
		int groupCount = tileList.getCount();
		for (int i = 0; i < groupCount; i++) {
			tileList.expandGroup(i);
		}
	}

}
