/*
 * Sends the typed user name and password, together with the local sync ids, to the server on a
 * background task. On success the returned user is saved to the local user table and to
 * preferences before the next screen opens. The remembered name and checkbox state are restored on
 * start. A broadcast receiver registered in initWidget, and released in onDestroy, fills the form
 * after a registration.
 */
package com.syrezo.beck.act;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.syrezo.beck.R;
import com.syrezo.beck.application.MyApplication;
import com.syrezo.beck.bean.Userbean;
import com.syrezo.beck.db.DataUpdateDao;
import com.syrezo.beck.db.UserDao;
import com.syrezo.beck.fragmentAct.NavigationFrgAct;
import com.syrezo.beck.utils.AnimUtils;
import com.syrezo.beck.utils.DialogUtil;
import com.syrezo.beck.utils.NetWorkUtil;
import com.syrezo.beck.utils.PreferenceUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.aframe.ui.BindView;
import org.kymjs.aframe.ui.activity.BaseActivity;

public class LoginAct extends BaseActivity {
	@BindView(id = R.id.username)
	EditText username;
	@BindView(id = R.id.password)
	EditText password;
	@BindView(id = R.id.rememberme)
	CheckBox rememberme;
	@BindView(id = R.id.login, click = true)
	Button login;
	@BindView(id = R.id.register, click = true)
	TextView register;
	@BindView(id = R.id.getPassWord, click = true)
	TextView getPassWord;
	Dialog loading;
	RegisterReceiver receiver;

	@Override
	public void setRootView() {
		setContentView(R.layout.login_act);
	}

	@Override
	protected void initWidget() {
		loading = DialogUtil.createLoadingDialog(this, "登录......");
		// Only a non-null stored name is written into the field; the password field stays empty.
		Userbean userbean = PreferenceUtil.readUser(this);
		if (userbean.getUserName() != null) {
			username.setText(userbean.getUserName());
		}
		rememberme.setChecked(PreferenceUtil.readBoolean(this, "LoginAct", "rememberme"));
		// 注册成功后填入新帐号
		receiver = new RegisterReceiver();
		// The receiver listens only for the action registerSuccess, so a sender has to use that
		// action and the extras userName and passWord.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("registerSuccess");
		registerReceiver(receiver, intentFilter);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
		case R.id.login:
			// An empty field shakes and stops the login; the name is checked first, so with both
			// empty only the name field shakes.
			if (username.getText().toString().equals("")) {
				AnimUtils.startShakeAnim(this, username);
			} else if (password.getText().toString().equals("")) {
				AnimUtils.startShakeAnim(this, password);
			} else {
				// The global user is set to the local record for the typed name before the request
				// goes out, and replaced in onPostExecute on success.
				MyApplication.setUserbean(new UserDao(this).getByName(username.getText().toString()));
				DataUpdateDao dataUpdateDao = new DataUpdateDao(this);
				Map<String, String> pairs = new HashMap<String, String>();
				pairs.put("token", "login");
				pairs.put("loginName", username.getText().toString());
				pairs.put("passWord", password.getText().toString());
				// Each local id becomes text by string concatenation, because the request map
				// holds only strings.
				pairs.put("pointId", dataUpdateDao.getPointId() + "");
				pairs.put("exchangerId", dataUpdateDao.getExchangerId() + "");
				pairs.put("userNoteId", dataUpdateDao.getUserNoteId() + "");
				pairs.put("userCollectionId", dataUpdateDao.getUserCollectionId() + "");
				pairs.put("userExamId", dataUpdateDao.getUserExamId() + "");
				pairs.put("userExerciseId", dataUpdateDao.getUserExerciseId() + "");
				pairs.put("examPaperId", dataUpdateDao.getExamPaperId() + "");
				pairs.put("titlePaperId", dataUpdateDao.getTitlePaperId() + "");
				new LoginAsyncTask().execute(pairs);
			}
			break;
		case R.id.register:
			showActivity(this, RegisterAct.class);
			break;
		case R.id.getPassWord:
			showActivity(this, GetPsdOne.class);
			break;
		default:
			break;
		}
	}

	class LoginAsyncTask extends AsyncTask<Map<String, String>, Integer, String> {

		@Override
		protected void onPreExecute() {
			loading.show();
		}

		@Override
		protected String doInBackground(Map<String, String>... params) {
			// On any exception the task returns the empty string, which onPostExecute then fails
			// to parse and reports as a network error.
			String res = "";
			try {
				res = NetWorkUtil.doPost("http://beck-server.example:8080/beck2/front/userAct.htm", params[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return res;
		}

		@Override
		protected void onPostExecute(String result) {
			loading.cancel();
			try {
				JSONObject object = new JSONObject(result);
				// An errorcode of 0 means success; any other value shows the server's token field
				// as a toast.
				if (object.getInt("errorcode") == 0) {
					Userbean userbean = new Gson().fromJson(object.getJSONObject("userBean").toString(), Userbean.class);
					userbean.setUserName(username.getText().toString());
					userbean.setPassWord(password.getText().toString());
					UserDao dao = new UserDao(aty);
					// A user already in the local table is updated; otherwise the server's user is
					// inserted as a new row.
					if (dao.findByUser(userbean)) {
						// 服务器不知道本机选的职称，保留本机的
						Userbean local = dao.getByName(userbean.getUserName());
						userbean.setTitleId(local.getTitleId());
						userbean.setTitleName(local.getTitleName());
						dao.updateByName(userbean);
					} else {
						dao.insert(userbean);
					}
					PreferenceUtil.writeUser(aty, userbean);
					PreferenceUtil.writeBoolean(aty, "LoginAct", "rememberme", rememberme.isChecked());
					MyApplication.setUserbean(userbean);
					// The list field is kept as raw text; an empty array goes straight to
					// navigation, and anything else is saved under GuideActivity_list before
					// ProgressWave opens.
					String str = object.getString("list");
					if (str.equals("[]")) {
						showActivity(aty, NavigationFrgAct.class);
					} else {
						PreferenceUtil.writeString(aty, "GuideActivity_list", "list", str);
						showActivity(aty, ProgressWave.class);
					}
					finish();
				} else {
					Toast.makeText(aty, object.getString("token"), Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
				Toast.makeText(aty, "网络连接失败,请检查您的网络", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Fills both fields from the registration broadcast's extras; nothing is submitted
	 * automatically.
	 */
	class RegisterReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			username.setText(intent.getStringExtra("userName"));
			password.setText(intent.getStringExtra("passWord"));
		}
	}
}
