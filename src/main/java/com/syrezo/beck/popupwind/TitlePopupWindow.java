/*
 * Lists all titles from TitleDao in a drop-down. When an in-use title is tapped, it saves that
 * title as the user's and passes it to the TitleImp screen. The list is loaded once in the
 * constructor, and showPopupWindow only refreshes which row is checked from the user's current
 * title id before showing.
 */
package com.syrezo.beck.popupwind;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.syrezo.beck.R;
import com.syrezo.beck.adapter.TitleAdapter;
import com.syrezo.beck.application.MyApplication;
import com.syrezo.beck.bean.PositionTitleInfoBean;
import com.syrezo.beck.bean.Userbean;
import com.syrezo.beck.db.TitleDao;
import com.syrezo.beck.db.UserDao;
import com.syrezo.beck.utils.PreferenceUtil;

import java.util.List;

/**
 * Lists the titles; the one picked becomes the user's title (kept in prefs and myuser) and is
 * handed to the screen.
 */
public class TitlePopupWindow extends PopupWindow {
	private Activity activity;
	private TitleImp titleImp;
	private List<PositionTitleInfoBean> titleInfoBeans;
	private TitleAdapter adapter;

	public TitlePopupWindow(Activity activity, TitleImp titleImp) {
		this.activity = activity;
		this.titleImp = titleImp;
		View conentView = LayoutInflater.from(activity).inflate(R.layout.title_popup_dialog, null);
		ListView titleSelect = (ListView) conentView.findViewById(R.id.titleSelect);
		// Loaded once, so titles added to the table later do not appear in this popup.
		titleInfoBeans = new TitleDao(activity).findAll();
		adapter = new TitleAdapter(titleInfoBeans, activity);
		titleSelect.setAdapter(adapter);
		titleSelect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				PositionTitleInfoBean bean = titleInfoBeans.get(position);
				// A title not in use has no question bank to show.
				if (bean.getIsUsing() == 0)
					return;
				// Order matters here: the pick is saved first, then the popup closes, then the
				// screen is told.
				setTitle(bean);
				dismiss();
				TitlePopupWindow.this.titleImp.onSetTitle(bean);
			}
		});
		this.setContentView(conentView);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		this.setBackgroundDrawable(new ColorDrawable(0));
		this.setAnimationStyle(R.style.TitlePreview);
	}

	/**
	 * Changes the user bean from MyApplication.getUserbean, then writes it to prefs as JSON and to
	 * the user table, matched by name.
	 */
	private void setTitle(PositionTitleInfoBean bean) {
		Userbean userbean = MyApplication.getUserbean(activity);
		userbean.setTitleId(bean.getTitleId());
		userbean.setTitleName(bean.getTitleName());
		PreferenceUtil.writeUser(activity, userbean);
		new UserDao(activity).updateByName(userbean);
	}

	public void showPopupWindow(View parent) {
		int titleId = MyApplication.getUserbean(activity).getTitleId();
		// Rows whose id equals the saved title id are checked and all others are cleared, so the
		// mark follows picks made elsewhere.
		for (PositionTitleInfoBean bean : titleInfoBeans) {
			bean.setChecked(bean.getTitleId() == titleId);
		}
		adapter.notifyDataSetChanged();
		this.showAsDropDown(parent);
	}

	public interface TitleImp {
		void onSetTitle(PositionTitleInfoBean titleInfoBean);
	}
}
