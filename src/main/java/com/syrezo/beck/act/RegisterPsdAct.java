/*
 * Final registration step: it takes the phone number passed in the intent, lets the user fetch a
 * verification code from RegisterCode, and submits phone, password and code with token
 * "Makepassword". The code comes back through onActivityResult into the verificationCode field,
 * and pressing confirm copies it into a RegisterAsyncTask. If no code was fetched first, the empty
 * default is sent. On errorcode 0 the task broadcasts "registerSuccess" within this app's package,
 * carrying user name and password, then finishes.
 */
package com.syrezo.beck.act;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.syrezo.beck.R;
import com.syrezo.beck.bean.Userbean;
import com.syrezo.beck.utils.AnimUtils;
import com.syrezo.beck.utils.DialogUtil;
import com.syrezo.beck.utils.NetWorkUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.aframe.ui.BindView;
import org.kymjs.aframe.ui.activity.BaseActivity;

public class RegisterPsdAct extends BaseActivity {
	@BindView(id = R.id.back, click = true)
	TextView back;
	@BindView(id = R.id.confirm, click = true)
	Button confirm;

	@BindView(id = R.id.password)
	EditText password;
	@BindView(id = R.id.repassword)
	EditText repassword;
	@BindView(id = R.id.verification, click = true)
	TextView verification;

	private String phoneNumber;
	/**
	 * Starts empty, so the request never carries null when no code has been returned yet.
	 */
	private String verificationCode="";
	private Dialog loading;
	@Override
	public void setRootView() {
		setContentView(R.layout.register_psd);
	}
	@Override
	protected void initWidget() {
		super.initWidget();
		// Created once here and reused by every RegisterAsyncTask, which shows it in onPreExecute
		// and cancels it in onPostExecute.
		loading = DialogUtil.createLoadingDialog(this,
				getString(R.string.submiting));
	}
	@Override
	protected void initData() {
		Bundle bundle = getIntent().getExtras();
		// The caller must supply a "phone" extra. getExtras returns null when the intent has no
		// extras, and getString on it would then throw.
		phoneNumber=bundle.getString("phone");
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
			// Only matching entries are submitted. On a mismatch the second field is cleared so
			// the user retypes it.
			if (password.getText().toString()
					.equals(repassword.getText().toString())) {
				RegisterAsyncTask asyncTask = new RegisterAsyncTask(
						phoneNumber, password.getText().toString(),verificationCode);
				asyncTask.execute();
			} else {
				repassword.setText("");
				Toast.makeText(this, "两次输入密码不符", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.verification:
			// Request code 0 is not checked in onActivityResult, so any RESULT_OK reply with data
			// is taken as the code.
			startActivityForResult(new Intent(aty,RegisterCode.class),0);
			break;
		default:
			break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		System.out.println("aa");
		// Cancelled returns carry no data, which leaves the previously stored code in place.
		if(resultCode==RESULT_OK&&data!=null){
			verificationCode=data.getStringExtra("verificationCode");
		}
	}
	/**
	 * Holds its own copies of the login name, password and code, captured when confirm is pressed,
	 * so later edits do not reach a request already running.
	 */
	private class RegisterAsyncTask extends AsyncTask<String, Integer, String> {
		private String loginName;
		private String passWord;
		private String verificationCode;
		public RegisterAsyncTask(String loginName, String passWord,String verificationCode) {
			super();
			this.loginName = loginName;
			this.verificationCode=verificationCode;
			this.passWord = passWord;
		}
		@Override
		protected void onPreExecute() {
			loading.show();
		}
		@Override
		protected String doInBackground(String... params) {
			Map<String, String> pair = new HashMap<String, String>();
			pair.put("token", "Makepassword");
			pair.put("loginName", loginName);
			pair.put("passWord", passWord);
			pair.put("verificationCode", verificationCode);
			String res = "";
			try {
				res = NetWorkUtil.doPost(
						"http://www.service-host.example:8080/beck2/front/userAct.htm",
						pair);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return res;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				// The dialog is closed before parsing, so it goes away even when the reply is
				// empty or malformed and the JSONException is caught.
				loading.cancel();
				JSONObject jsonObject = new JSONObject(result);
				int errorcode = jsonObject.getInt("errorcode");
				// Non-zero codes are ignored silently, and the screen stays open for another
				// attempt.
				if (errorcode == 0) {
					Toast.makeText(RegisterPsdAct.this, "成功注册!",
							Toast.LENGTH_SHORT).show();
					Userbean userbean = new Userbean();
					userbean.setUserName(loginName);
					userbean.setPassWord(passWord);
					userbean.setTitleId(1);
					Intent intent = new Intent();
					intent.putExtra("userName", loginName);
					intent.putExtra("passWord", passWord);
					intent.setAction("registerSuccess");
					// Setting the package limits delivery of the broadcast, with its user name and
					// password, to receivers inside this app.
					intent.setPackage(getPackageName());
					sendBroadcast(intent);
					finish();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
