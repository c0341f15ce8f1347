/*
 * Shows the exam entry screen for the current title, where each of eight buttons opens ExamPaper
 * with a type, a session number and the title id. The title starts from the user's saved title, or
 * from the first TitleDao row when the saved name is empty. TitlePopupWindow can replace it
 * through onSetTitle, and showPaper always reads the latest titleInfoBean. The back button hands
 * control to the hosting activity through MoreFrg.BackClick.
 */
package com.syrezo.beck.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrezo.beck.R;
import com.syrezo.beck.act.ExamPaper;
import com.syrezo.beck.application.MyApplication;
import com.syrezo.beck.bean.PositionTitleInfoBean;
import com.syrezo.beck.db.TitleDao;
import com.syrezo.beck.popupwind.TitlePopupWindow;
import com.syrezo.beck.utils.AnimUtils;

import org.kymjs.aframe.ui.BindView;
import org.kymjs.aframe.ui.fragment.BaseFragment;

/**
 * 考试:模拟考试(type 1,本地试卷)与真题考试(type 2,服务器试卷),各分场次一至四
 */
@SuppressLint("NewApi")
public class ExamListFrg extends BaseFragment implements TitlePopupWindow.TitleImp {

	@BindView(click = true, id = R.id.back)
	private TextView back;
	@BindView(click = true, id = R.id.title)
	private TextView title;
	@BindView(click = true, id = R.id.exam1)
	private TextView exam1;
	@BindView(click = true, id = R.id.exam2)
	private TextView exam2;
	@BindView(click = true, id = R.id.exam3)
	private TextView exam3;
	@BindView(click = true, id = R.id.exam4)
	private TextView exam4;
	@BindView(click = true, id = R.id.oldexam1)
	private TextView oldexam1;
	@BindView(click = true, id = R.id.oldexam2)
	private TextView oldexam2;
	@BindView(click = true, id = R.id.oldexam3)
	private TextView oldexam3;
	@BindView(click = true, id = R.id.oldexam4)
	private TextView oldexam4;
	private MoreFrg.BackClick backClick;
	private TitlePopupWindow popupWindow;
	private PositionTitleInfoBean titleInfoBean;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host activity must implement MoreFrg.BackClick, or this cast throws
		// ClassCastException as soon as the fragment is attached.
		backClick = (MoreFrg.BackClick) activity;
	}

	@Override
	protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.examlistfrg, null);
	}

	@Override
	protected void initData() {
		// An empty saved title name means no title has been picked yet, so the first title in the
		// table is used. findAll must then return at least one row, or get(0) throws.
		if (MyApplication.getUserbean(getActivity()).getTitleName().equals("")) {
			titleInfoBean = new TitleDao(getActivity()).findAll().get(0);
		} else {
			titleInfoBean = new PositionTitleInfoBean();
			titleInfoBean.setTitleId(MyApplication.getUserbean(getActivity()).getTitleId());
			titleInfoBean.setTitleName(MyApplication.getUserbean(getActivity()).getTitleName());
		}
		title.setText(titleInfoBean.getTitleName());
		// Built here, so the popup loads the title list once per fragment view; later picks come
		// back through onSetTitle.
		popupWindow = new TitlePopupWindow(getActivity(), this);
	}

	@Override
	public void onSetTitle(PositionTitleInfoBean titleInfoBean) {
		// Stored so that the next showPaper call sends the newly picked title id.
		this.titleInfoBean = titleInfoBean;
		title.setText(titleInfoBean.getTitleName());
	}

	/**
	 * type and screening travel as strings. For example, exam3 sends type "1" and screening "3",
	 * plus the current title id.
	 */
	private void showPaper(String type, String screening) {
		Intent intent = new Intent(getActivity(), ExamPaper.class);
		intent.putExtra("type", type);
		intent.putExtra("screening", screening);
		intent.putExtra("titleId", titleInfoBean.getTitleId());
		startActivity(intent);
	}

	@Override
	protected void widgetClick(View v) {
		super.widgetClick(v);
		// Every bound click, back included, gets the nudge before its action runs.
		AnimUtils.shakeAnim(v);
		switch (v.getId()) {
		case R.id.back:
			backClick.onBackClick();
			break;
		case R.id.title:
			popupWindow.showPopupWindow(v);
			break;
		case R.id.exam1:
			showPaper("1", "1");
			break;
		case R.id.exam2:
			showPaper("1", "2");
			break;
		case R.id.exam3:
			showPaper("1", "3");
			break;
		case R.id.exam4:
			showPaper("1", "4");
			break;
		case R.id.oldexam1:
			showPaper("2", "1");
			break;
		case R.id.oldexam2:
			showPaper("2", "2");
			break;
		case R.id.oldexam3:
			showPaper("2", "3");
			break;
		case R.id.oldexam4:
			showPaper("2", "4");
			break;
		default:
			break;
		}
	}
}
