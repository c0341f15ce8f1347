/*
 * First registration screen: on start it asks the server to text a code to the phone number from
 * the intent. It keeps the code the server returns and compares it with what the user types before
 * opening RegisterPsdAct with the same number. A "registerSuccess" receiver is registered in
 * setRootView and unregistered in onDestroy, pairing with the broadcast RegisterPsdAct sends after
 * a successful registration. The flag field is true while a send request is in flight and blocks
 * resending until its reply arrives.
 */
package com.syrezo.beck.act;

import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.syrezo.beck.R;
import com.syrezo.beck.broadcastreciver.RegisterBroadcast;
import com.syrezo.beck.utils.AnimUtils;
import com.syrezo.beck.utils.NetWorkUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.aframe.ui.BindView;
import org.kymjs.aframe.ui.activity.BaseActivity;

public class RegisterSmsAct extends BaseActivity {
	@BindView(id = R.id.back, click = true)
	TextView back;
	@BindView(id = R.id.captcha)
	EditText captcha;
	@BindView(id = R.id.confirm, click = true)
	Button confirm;
	@BindView(id = R.id.resend, click = true)
	Button resend;

	@BindView(id = R.id.phone)
	TextView phone;
	String phoneStr;
	/**
	 * Code returned by the server. It stays empty until a reply with code 0 arrives, and the
	 * confirm check treats empty as no match.
	 */
	private String value = "";
	private boolean flag;
	RegisterBroadcast broadcast;

	@Override
	public void setRootView() {
		setContentView(R.layout.register_sms);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("registerSuccess");
		broadcast = new RegisterBroadcast(this);
		// Registered once per activity instance. onDestroy must unregister this same object.
		registerReceiver(broadcast, intentFilter);
	}

	@Override
	protected void initData() {
		Bundle bundle = getIntent().getExtras();
		phoneStr = bundle.getString("phone");
		phone.setText("验证码已发送到手机:" + phoneStr);
		// Sends the first request as soon as the screen opens, without waiting for a resend press.
		send();
	}

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		AnimUtils.shakeAnim(v);
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.confirm:
			// no code received yet means nothing can match
			if (!"".equals(value) && value.equals(captcha.getText().toString())) {
				Bundle bundle = new Bundle();
				bundle.putString("phone", phoneStr);
				showActivity(this, RegisterPsdAct.class, bundle);
			} else {
				Toast.makeText(this, "验证码输入错误", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.resend:
			// While flag is true, a press only shows a toast. After any reply, successful or not,
			// resend works again.
			if (!flag) {
				send();
			} else {
				Toast.makeText(this, "短信已发送", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(broadcast);
		super.onDestroy();
	}

	private void send() {
		Map<String, String> pair = new HashMap<String, String>();
		pair.put("loginName", phoneStr);
		sendTemplateSmsAsync async = new sendTemplateSmsAsync();
		async.execute(pair);
	}

	class sendTemplateSmsAsync extends
			AsyncTask<Map<String, String>, Integer, String> {
		@Override
		protected void onPreExecute() {
			flag=true;
		}
		@Override
		protected String doInBackground(Map<String, String>... params) {
			String res = "";
			try {
				res = NetWorkUtil
						.doPost("http://www.service-host.example:8080/beck2/front/sendTemplateSmsAct.htm",
								params[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return res;
		}

		@Override
		protected void onPostExecute(String result) {
			// Cleared on every reply, including an empty or failed one, so a failed send can be
			// retried.
			flag=false;
			try {
				JSONObject jsonObject = new JSONObject(result);
				int code = jsonObject.getInt("code");
				// A later successful reply replaces the earlier value, so only the latest code is
				// accepted.
				if (code == 0) {
					value = jsonObject.getString("value");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
