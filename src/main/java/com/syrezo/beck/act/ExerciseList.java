/*
 * Lists subjects and their outlines for a job title, in either "exercise" or "exam" mode, and
 * opens the exercise count screen for a tapped outline. initData picks the title, loads each
 * subject's outlines into treeMap and builds the adapter with the current mode. The two tab
 * buttons switch the mode and refresh the adapter with the same data, while a title chosen in the
 * popup reloads the data through onSetTitle.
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
import com.syrezo.beck.popupwind.TitlePopupWindow;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.kymjs.aframe.ui.BindView;
import org.kymjs.aframe.ui.activity.BaseActivity;

/**
 * 做往年年题目录
 * 
 * 
 */
public class ExerciseList extends BaseActivity implements
		TitlePopupWindow.TitleImp {
	@BindView(click = true, id = R.id.back)
	private TextView back;
	@BindView(click = true, id = R.id.title)
	private TextView title;

	@BindView(id = R.id.tileList)
	private ExpandableListView tileList;

	@BindView(click = true, id = R.id.exam)
	private TextView exam;
	@BindView(click = true, id = R.id.exercise)
	private TextView exercise;

	/**
	 * Static, so the last chosen mode carries over to later instances of this screen, and the tab
	 * colours from the layout may not match it.
	 */
	private static String flag = "exercise";

	private SubjectDao examSubjectDao;
	private OutLetDao outLetDao;
	private TitleModelAdapter adapter;
	private PositionTitleInfoBean titleInfoBean;
	private TitlePopupWindow titlePopupWindow;
	private List<SubjectBean> subjectBeans;
	private Map<SubjectBean, List<OutlineBean>> treeMap;

	@Override
	public void setRootView() {
		setContentView(R.layout.exerciselist);
	}

	@Override
	protected void initData() {
		examSubjectDao = new SubjectDao(this);
		outLetDao = new OutLetDao(this);
		treeMap = new HashMap<SubjectBean, List<OutlineBean>>();
		// An empty title name means none was chosen, so the first stored title is used; otherwise
		// the user's own title id and name are used.
		if (MyApplication.getUserbean(this).getTitleName().equals("")) {
			titleInfoBean = new TitleDao(this).findAll().get(0);
		} else {
			titleInfoBean = new PositionTitleInfoBean();
			titleInfoBean.setTitleId(MyApplication.getUserbean(this)
					.getTitleId());
			titleInfoBean.setTitleName(MyApplication.getUserbean(this)
					.getTitleName());
		}
		title.setText(titleInfoBean.getTitleName());
		subjectBeans = examSubjectDao.select(titleInfoBean.getTitleId());
		for (SubjectBean subjectBean : subjectBeans) {
			treeMap.put(subjectBean, outLetDao.findAll(subjectBean.getId()));
		}
		// The current mode is passed in so the adapter can render rows for exercise or exam.
		adapter = new TitleModelAdapter(flag, subjectBeans, treeMap, this);

	}

	@Override
	protected void initWidget() {
		tileList.setGroupIndicator(null);
		titlePopupWindow = new TitlePopupWindow(this, this);
		tileList.setAdapter(adapter);
		// All groups start collapsed, so the flat count is the group count and each group is
		// expanded.
		int groupCount = tileList.getCount();
		for (int i = 0; i < groupCount; i++) {
			tileList.expandGroup(i);
		}
		tileList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				// The outline comes from the adapter, not treeMap, so the position matches what
				// the adapter is showing.
				OutlineBean outlineBean = (OutlineBean) adapter.getChild(
						groupPosition, childPosition);
				Intent intent = new Intent(aty, ExercisesCountAct.class);
				intent.putExtra("outline_id", outlineBean.getOutlineId());
				showActivity(aty, intent);
				// Returning false leaves the list's default click handling in place.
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
		case R.id.exam:
			// A second tap on the active tab does nothing; otherwise the mode flips, the active
			// tab turns yellow, the other turns black, and the list redraws.
			if (!flag.equals("exam")) {
				flag = "exam";
				exercise.setTextColor(getResources().getColor(R.color.black));
				exam.setTextColor(getResources().getColor(R.color.yellow));
				adapter.refresh(flag, subjectBeans, treeMap);
			}
			break;
		case R.id.exercise:
			if (!flag.equals("exercise")) {
				flag = "exercise";
				exercise.setTextColor(getResources().getColor(R.color.yellow));
				exam.setTextColor(getResources().getColor(R.color.black));
				adapter.refresh(flag, subjectBeans, treeMap);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onSetTitle(PositionTitleInfoBean titleInfoBean) {
		this.titleInfoBean = titleInfoBean;
		title.setText(this.titleInfoBean.getTitleName());
		// Old subjects are not removed from treeMap; the new subjectBeans list passed to refresh
		// decides which groups show.
		subjectBeans = examSubjectDao.select(this.titleInfoBean.getTitleId());
		for (SubjectBean subjectBean : subjectBeans) {
			treeMap.put(subjectBean, outLetDao.findAll(subjectBean.getId()));
		}
		adapter.refresh(flag, subjectBeans, treeMap);
	}
}
