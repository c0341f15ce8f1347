/*
 * Shows the selected exam title with a day countdown, and runs the daily sign-in. initData loads
 * the titles and the title popup, and initWidget then uses that list and getDateSpace to show and
 * save the user's day count. initDataFromThread leaves the server's reply in the static netData,
 * which threadDataInited parses to overwrite the saved count. A title picked in the popup returns
 * through onSetTitle, and a sign-in click runs SignAsyncTask, whose dialog a timer closes through
 * handler.
 */
package com.syrezo.beck.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.syrezo.beck.R;
import com.syrezo.beck.act.AchievementAct;
import com.syrezo.beck.act.signup.SignUpOne;
import com.syrezo.beck.application.MyApplication;
import com.syrezo.beck.bean.PositionTitleInfoBean;
import com.syrezo.beck.bean.Userbean;
import com.syrezo.beck.db.PointTransacationDao;
import com.syrezo.beck.db.TitleDao;
import com.syrezo.beck.db.UserDao;
import com.syrezo.beck.popupwind.TitlePopupWindow;
import com.syrezo.beck.utils.AnimUtils;
import com.syrezo.beck.utils.DialogUtil;
import com.syrezo.beck.utils.NetWorkUtil;
import com.syrezo.beck.widget.RiseNumberTextView;

import java.sql.Date;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.aframe.ui.BindView;
import org.kymjs.aframe.ui.fragment.BaseFragment;
import org.kymjs.aframe.utils.SystemTool;

@SuppressLint({ "NewApi", "SimpleDateFormat" })
public class HomeFrg extends BaseFragment implements TitlePopupWindow.TitleImp {
	// Filled by initData; initWidget reads its first entry when the user has no title, so it must
	// be loaded and non-empty by then.
	List<PositionTitleInfoBean> titleInfoBeans;
	@BindView(id = R.id.title)
	TextView title;
	@BindView(click = true, id = R.id.achievement)
	ImageView achievement;
	@BindView(click = true, id = R.id.sign)
	ImageView sign;
	@BindView(click = true, id = R.id.cultivate)
	ImageView cultivate;
	TitlePopupWindow popupWindow;
	private UserDao userDao;
	// Static, so all HomeFrg instances share it; initDataFromThread writes it and threadDataInited
	// reads it afterwards.
	private static String netData;
	@BindView(id = R.id.Day)
	RiseNumberTextView Day;
	private TitleDao titleDao;
	Dialog signDialog;
	// Closes the sign-in dialog when the timer posts message 1
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				if (signDialog != null) {
					signDialog.dismiss();
				}
				break;
			}
		};
	};

	@Override
	protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
		userDao = new UserDao(getActivity());
		titleDao = new TitleDao(getActivity());
		return inflater.inflate(R.layout.frg_home, null);
	}

	@Override
	protected void initWidget(View parentView) {
		try {
			Userbean userbean = MyApplication.getUserbean(getActivity());
			// An empty title name means no title is chosen yet, so the first title in
			// titleInfoBeans is shown and counted instead.
			boolean noTitle = userbean.getTitleName().equals("");
			String date = titleDao.getDate(noTitle ? titleInfoBeans.get(0).getTitleId() : userbean.getTitleId());
			// a title with no exam date stored counts 0 days
			int numberDay = date == null || date.equals("") ? 0 : getDateSpace(date.replace("/", "-"));
			// The count is computed and saved when no title is chosen or no count is stored;
			// otherwise the stored count, which Integer.parseInt requires to be integer text, is
			// passed along with the fresh one.
			if (noTitle || userbean.getNumberDay() == null) {
				this.title.setText(noTitle ? titleInfoBeans.get(0).getTitleName() : userbean.getTitleName());
				MyApplication.getUserbean(getActivity()).setNumberDay(numberDay + "");
				userDao.updateDay(MyApplication.getUserbean(getActivity()));
				this.Day.withNumber(numberDay, numberDay).start();
			} else {
				this.title.setText(MyApplication.getUserbean(getActivity()).getTitleName());
				this.Day.withNumber(numberDay,
						Integer.parseInt(MyApplication.getUserbean(getActivity()).getNumberDay()))
						.start();
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void initData() {
		titleInfoBeans = titleDao.findAll();
		popupWindow = new TitlePopupWindow(getActivity(), this);
		title.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.showPopupWindow(v);
			}
		});
	}

	@Override
	protected void initDataFromThread() {
		super.initDataFromThread();
		netData = null; // an earlier reply (maybe another user's) is not this one
		// With no network, or if the post throws, netData stays null and threadDataInited changes
		// nothing.
		if (SystemTool.checkNet(getActivity())) {
			Map<String, String> pair = new HashMap<String, String>();
			pair.put("token", "countdown");
			pair.put("loginName", MyApplication.getUserbean(getActivity()).getUserName());
			try {
				netData = NetWorkUtil.doPost("http://www.exam-server.example:8080/beck2/front/examSubjectAct.htm", pair);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void threadDataInited() {
		if (SystemTool.checkNet(getActivity()) && netData != null) {
			try {
				// The reply's date field replaces and saves the user's count; the screen already
				// drawn is not redrawn, so initWidget shows it on its next run.
				JSONObject jsonObject = new JSONObject(netData);
				MyApplication.getUserbean(getActivity()).setNumberDay(jsonObject.getString("date"));
				userDao.updateDay(MyApplication.getUserbean(getActivity()));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void widgetClick(View v) {
		super.widgetClick(v);
		AnimUtils.shakeAnim(v);
		switch (v.getId()) {
		case R.id.sign:
			if (SystemTool.checkNet(getActivity())) {
				Map<String, String> pair = new HashMap<String, String>();
				pair.put("token", "sign");
				pair.put("loginName", MyApplication.getUserbean(getActivity()).getUserName());
				SignAsyncTask asyncTask = new SignAsyncTask();
				asyncTask.execute(pair);
			} else {
				Toast.makeText(getActivity(), "此功能需要网络，请开启网络连接", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.cultivate:
			startActivity(new Intent(getActivity(), SignUpOne.class));
			break;
		case R.id.achievement:
			startActivity(new Intent(getActivity(), AchievementAct.class));
			break;
		}
	}

	// Returns whole days from today to date1 in MM-dd-yyyy form; today is formatted and parsed
	// back with that pattern, so both values fall at midnight, and the difference divided by
	// 86,400,000 truncates toward zero: ten days ahead gives 10, today 0, yesterday -1.
	public int getDateSpace(String date1) throws ParseException {
		SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy");
		Date curDate = new Date(System.currentTimeMillis());
		String date2 = sdf.format(curDate);
		long longDate1 = sdf.parse(date1).getTime();
		long longDate2 = sdf.parse(date2).getTime();
		int num = (int) ((longDate1 - longDate2) / (24 * 60 * 60 * 1000));
		return num;
	}

	// Shows the title and, only when TitleDao holds a non-empty date for it, restarts Day from the
	// new count toward 0; an unparsable date counts as 0, and with no date Day keeps its old
	// number.
	public void setTitle(PositionTitleInfoBean titleInfoBean) {
		this.title.setText(titleInfoBean.getTitleName());
		String dateStr = titleDao.getDate(titleInfoBean.getTitleId());
		if (dateStr != null && !dateStr.equals("")) {
			int numberDay = 0;
			try {
				numberDay = getDateSpace(dateStr.replace("/", "-"));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			Day.withNumber(numberDay, 0).start();
		}
	}

	// Popup callback that does the same as setTitle; the choice is not written to the user bean or
	// UserDao.
	@Override
	public void onSetTitle(PositionTitleInfoBean titleInfoBean) {
		this.title.setText(titleInfoBean.getTitleName());
		String dateStr = titleDao.getDate(titleInfoBean.getTitleId());
		if (dateStr != null && !dateStr.equals("")) {
			int numberDay = 0;
			try {
				numberDay = getDateSpace(dateStr.replace("/", "-"));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			Day.withNumber(numberDay, 0).start();
		}
	}

	class SignAsyncTask extends AsyncTask<Map<String, String>, Integer, String> {

		@Override
		protected String doInBackground(Map<String, String>... params) {
			// A failed post returns the empty string, which new JSONObject rejects in
			// onPostExecute, so a network error shows nothing.
			String res = "";
			try {
				res = NetWorkUtil.doPost("http://www.exam-server.example:8080/beck2/front/signInAct.htm", params[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return res;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				JSONObject jsonObject = new JSONObject(result);
				// Any non-zero errorcode is reported as already signed in.
				if (jsonObject.getInt("errorcode") == 0) {
					new PointTransacationDao(getActivity()).operate(jsonObject.getString("sql"));
					if (getActivity() == null) // home was left meanwhile: the points are kept, nothing is shown
						return;
					signDialog = DialogUtil.createSignDialog(getActivity(), jsonObject.getString("num"), jsonObject.getString("day"));
					signDialog.show();
					// The task runs on the Timer's own thread, so it posts message 1 to handler
					// rather than touching the dialog; the dialog closes about three seconds after
					// it appears.
					TimerTask task = new TimerTask() {

						@Override
						public void run() {
							Message message = new Message();
							message.what = 1;
							handler.sendMessage(message);
						}
					};
					new Timer().schedule(task, 3000);
				} else if (getActivity() != null) {
					Toast.makeText(getActivity(), "您已经签到过!", Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}

}
