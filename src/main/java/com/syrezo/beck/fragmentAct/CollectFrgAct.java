/*
 * Shows a user's collected questions in two tabs, one fragment grouped by date and one by subject,
 * under a title that a popup can change. initData settles which title applies, initWidget builds
 * both fragments around that single bean and shows the date tab, and widgetClick swaps tabs. A
 * title picked in the popup comes back through onSetTitle, which edits the shared bean in place
 * and refreshes whichever tab is current.
 */
package com.syrezo.beck.fragmentAct;

import android.view.View;
import android.widget.TextView;

import com.syrezo.beck.R;
import com.syrezo.beck.application.MyApplication;
import com.syrezo.beck.bean.PositionTitleInfoBean;
import com.syrezo.beck.db.TitleDao;
import com.syrezo.beck.fragment.collect.Datecollect;
import com.syrezo.beck.fragment.collect.SubjectCollect;
import com.syrezo.beck.popupwind.TitlePopupWindow;

import org.kymjs.aframe.ui.BindView;
import org.kymjs.aframe.ui.activity.KJFragmentActivity;
import org.kymjs.aframe.ui.fragment.BaseFragment;

public class CollectFrgAct extends KJFragmentActivity implements TitlePopupWindow.TitleImp {

	@BindView(click = true, id = R.id.title)
	private TextView title;
	@BindView(click = true, id = R.id.back)
	private TextView back;
	@BindView(click = true, id = R.id.date)
	private TextView date;
	@BindView(click = true, id = R.id.subject)
	private TextView subject;
	private TitlePopupWindow titlePopupWindow;

	private PositionTitleInfoBean titleInfoBean;
	private Datecollect datecollect;
	private SubjectCollect subjectCollect;
	/**
	 * Static tab marker, either "datecollect" or "subjectCollect", that widgetClick and onSetTitle
	 * compare to tell which fragment is showing.
	 */
	private static String currentSelect;

	@Override
	public void setRootView() {
		setContentView(R.layout.collectfrg);
	}

	@Override
	protected void initData() {
		// An empty title name on the user falls back to the first stored title, so the title table
		// must hold at least one row or get(0) throws.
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
		titlePopupWindow = new TitlePopupWindow(aty, this);
	}

	@Override
	protected void initWidget() {
		back.setText("题目收藏");
		// Both tabs receive the same bean object, so later edits to it reach each fragment;
		// titleInfoBean must already be set when this runs.
		if (datecollect == null)
			datecollect = new Datecollect(titleInfoBean);
		if (subjectCollect == null)
			subjectCollect = new SubjectCollect(titleInfoBean);
		changeFragment(datecollect);
		currentSelect = "datecollect";
	}

	@Override
	public void changeFragment(BaseFragment targetFragment) {
		changeFragment(R.id.content, targetFragment);
	}

	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.date:
			// Tapping the tab already shown does nothing, so the fragment is not replaced with
			// itself.
			if (!currentSelect.equals("datecollect")) {
				currentSelect = "datecollect";
				changeFragment(datecollect);
				date.setTextColor(getResources().getColor(R.color.yellow));
				subject.setTextColor(getResources().getColor(R.color.black));
			}
			break;
		case R.id.title:
			titlePopupWindow.showPopupWindow(v);
			break;
		case R.id.subject:
			if (!currentSelect.equals("subjectCollect")) {
				currentSelect = "subjectCollect";
				changeFragment(subjectCollect);
				date.setTextColor(getResources().getColor(R.color.black));
				subject.setTextColor(getResources().getColor(R.color.yellow));
			}
			break;
		}
	}

	@Override
	public void onSetTitle(PositionTitleInfoBean bean) {
		// Both tabs hold this bean, so the hidden tab shows the new title when it comes back; the
		// visible tab is refreshed and re-shown now.
		titleInfoBean.setTitleId(bean.getTitleId());
		titleInfoBean.setTitleName(bean.getTitleName());
		title.setText(titleInfoBean.getTitleName());
		if (currentSelect.equals("subjectCollect")) {
			subjectCollect.refresh(titleInfoBean);
			changeFragment(subjectCollect);
		} else if (currentSelect.equals("datecollect")) {
			datecollect.refresh(titleInfoBean);
			changeFragment(datecollect);
		}
	}

}
