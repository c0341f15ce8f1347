/*
 * Lists the subjects of the current title as groups of an ExpandableListView, with each subject's
 * outlines as children, and opens OutlineAct for a tapped outline. initData picks the starting
 * title the same way as the exam list, then passes it to onSetTitle. TitlePopupWindow calls that
 * same method on a new pick, so both paths rebuild the lists identically. onResume only redraws
 * the existing adapter and does not query again.
 */
package com.syrezo.beck.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.syrezo.beck.R;
import com.syrezo.beck.act.OutlineAct;
import com.syrezo.beck.adapter.TitleModelAdapter;
import com.syrezo.beck.application.MyApplication;
import com.syrezo.beck.bean.OutlineBean;
import com.syrezo.beck.bean.PositionTitleInfoBean;
import com.syrezo.beck.bean.SubjectBean;
import com.syrezo.beck.db.OutLetDao;
import com.syrezo.beck.db.SubjectDao;
import com.syrezo.beck.db.TitleDao;
import com.syrezo.beck.popupwind.TitlePopupWindow;
import com.syrezo.beck.utils.AnimUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.kymjs.aframe.ui.BindView;
import org.kymjs.aframe.ui.fragment.BaseFragment;

/**
 * 练习:当前考试类型的科目与章节(已做/总题数),点章节进入小节
 */
@SuppressLint("NewApi")
public class ExerciseListFrg extends BaseFragment implements TitlePopupWindow.TitleImp {

	@BindView(click = true, id = R.id.back)
	private TextView back;
	@BindView(click = true, id = R.id.title)
	private TextView title;
	@BindView(id = R.id.subjectListView)
	private ExpandableListView subjectListView;
	private MoreFrg.BackClick backClick;
	private TitlePopupWindow popupWindow;
	private List<SubjectBean> subjectBeans;
	/**
	 * Keys are the very objects held in subjectBeans, so a lookup with a group's own bean finds
	 * its outlines.
	 */
	private Map<SubjectBean, List<OutlineBean>> treeMap;
	private TitleModelAdapter adapter;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		backClick = (MoreFrg.BackClick) activity;
	}

	@Override
	protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.frg_practice, null);
	}

	@Override
	protected void initData() {
		PositionTitleInfoBean titleInfoBean;
		if (MyApplication.getUserbean(getActivity()).getTitleName().equals("")) {
			titleInfoBean = new TitleDao(getActivity()).findAll().get(0);
		} else {
			titleInfoBean = new PositionTitleInfoBean();
			titleInfoBean.setTitleId(MyApplication.getUserbean(getActivity()).getTitleId());
			titleInfoBean.setTitleName(MyApplication.getUserbean(getActivity()).getTitleName());
		}
		popupWindow = new TitlePopupWindow(getActivity(), this);
		// Calls onSetTitle directly with the starting title, so the first load and any later pick
		// go through one path.
		onSetTitle(titleInfoBean);
	}

	@Override
	protected void initWidget(View parentView) {
		// Removes the default expand arrow; every group is expanded in onSetTitle anyway.
		subjectListView.setGroupIndicator(null);
		subjectListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
				Intent intent = new Intent(getActivity(), OutlineAct.class);
				// The outline travels as an Intent extra, so OutlineBean must be Serializable or
				// Parcelable for this putExtra call to compile.
				intent.putExtra("outlineBean", (OutlineBean) adapter.getChild(groupPosition, childPosition));
				startActivity(intent);
				// Returning false leaves the click unconsumed by this listener.
				return false;
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// 练习后刷新已做题数
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onSetTitle(PositionTitleInfoBean titleInfoBean) {
		title.setText(titleInfoBean.getTitleName());
		// Runs on the UI thread as one SubjectDao query plus one OutLetDao.findAll per subject, so
		// a title with N subjects costs N+1 queries.
		OutLetDao outLetDao = new OutLetDao(getActivity());
		subjectBeans = new SubjectDao(getActivity()).select(titleInfoBean.getTitleId());
		treeMap = new HashMap<SubjectBean, List<OutlineBean>>();
		for (SubjectBean subjectBean : subjectBeans) {
			treeMap.put(subjectBean, outLetDao.findAll(subjectBean.getId()));
		}
		// Each title change replaces the adapter with a new one, and onResume then redraws
		// whichever adapter is current.
		adapter = new TitleModelAdapter("ExerciseFrg", subjectBeans, treeMap, getActivity());
		subjectListView.setAdapter(adapter);
		// Expands every group so all outlines show without a tap; with no subjects the loop does
		// nothing.
		for (int i = 0; i < subjectBeans.size(); i++) {
			subjectListView.expandGroup(i);
		}
	}

	@Override
	protected void widgetClick(View v) {
		super.widgetClick(v);
		AnimUtils.shakeAnim(v);
		switch (v.getId()) {
		case R.id.back:
			backClick.onBackClick();
			break;
		case R.id.title:
			popupWindow.showPopupWindow(v);
			break;
		default:
			break;
		}
	}
}
