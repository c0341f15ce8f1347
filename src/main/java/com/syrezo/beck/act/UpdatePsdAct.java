/*
 * Lets a signed-in user change their password. It first checks for a network connection and that
 * the new password matches its repeat. UpdatePsdAsync then posts the old and new password, with
 * the login name, to the server off the main thread. On an errorcode of 0 the new password is
 * stored through UserDao, every activity tracked by KJActivityManager is closed, and LoginAct
 * opens so the user signs in again.
 */
package com.syrezo.beck.act;

import android.app.Dialog;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.syrezo.beck.R;
import com.syrezo.beck.application.MyApplication;
import com.syrezo.beck.db.UserDao;
import com.syrezo.beck.utils.AnimUtils;
import com.syrezo.beck.utils.DialogUtil;
import com.syrezo.beck.utils.NetWorkUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.aframe.ui.BindView;
import org.kymjs.aframe.ui.KJActivityManager;
import org.kymjs.aframe.ui.activity.BaseActivity;
import org.kymjs.aframe.utils.SystemTool;

public class UpdatePsdAct extends BaseActivity {
	@BindView(id = R.id.password)
	EditText password;
	@BindView(id = R.id.newPassword)
	EditText newPassword;
	@BindView(id = R.id.repassword)
	EditText repassword;
	@BindView(id = R.id.update, click = true)
	Button update;
	@BindView(id = R.id.back, click = true)
	TextView back;

	/**
	 * Created once in initWidget and shared with UpdatePsdAsync, which shows it before the request
	 * and cancels it after the reply is parsed or fails to parse.
	 */
	Dialog loading;

	@Override
	public void setRootView() {
		setContentView(R.layout.updatepsdact);
	}

	@Override
	protected void initWidget() {
		back.setText(getString(R.string.updatepsd));
		loading = DialogUtil.createLoadingDialog(this,
				"加载中......");
	}

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		AnimUtils.shakeAnim(v);
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.update:
			// The network is checked first, so with no connection the fields are never compared
			// and no request is sent.
			if (!SystemTool.checkNet(aty)) {
				Toast.makeText(aty, "此功能需要网络，请开启网络连接", Toast.LENGTH_SHORT)
						.show();
			} else {
				// Only the new password and its repeat are compared; the old password is sent as
				// typed, even when empty.
				if (repassword.getText().toString()
						.equals(newPassword.getText().toString())) {
					Map<String, String> map = new HashMap<>();
					map.put("token", "updtePassWord");
					map.put("loginName", MyApplication.getUserbean(this)
							.getUserName());
					map.put("passWord", password.getText().toString());
					map.put("newPassWord", newPassword.getText().toString());

					UpdatePsdAsync async=new UpdatePsdAsync();
					async.execute(map);
				} else
					Toast.makeText(this, "两次输入密码不符", Toast.LENGTH_SHORT).show();
			}

			break;
		default:
			break;
		}
	}

	class UpdatePsdAsync extends AsyncTask<Map<String, String>, Integer, String> {

		@Override
		protected void onPreExecute() {
			loading.show();
			super.onPreExecute();
		}
		@Override
		protected String doInBackground(Map<String, String>... params) {
			// Stays empty if the post throws; parsing an empty reply in onPostExecute then raises
			// JSONException and shows the connection-failure toast.
			String result = "";
			try {
				result = NetWorkUtil
						.doPost(
								"http://www.beck-api.example:8080/beck2/front/userAct.htm",
								params[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				JSONObject jsonObject = new JSONObject(result);
				// The server's token field is shown as the message whatever the errorcode is.
				Toast.makeText(UpdatePsdAct.this,
						jsonObject.getString("token"), Toast.LENGTH_SHORT)
						.show();
				loading.cancel();
				int resultCode = jsonObject.getInt("errorcode");
				if (resultCode == 0) {
					UserDao dao = new UserDao(UpdatePsdAct.this);
					dao.updatePsd(newPassword.getText().toString());

					// All tracked activities close before LoginAct opens, so only the login screen
					// remains on the back stack.
					KJActivityManager.create().finishAllActivity();

					showActivity(aty, LoginAct.class);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				loading.cancel();
				Toast.makeText(UpdatePsdAct.this, "网络连接失败,请检查您的网络", Toast.LENGTH_SHORT).show();
			}
			super.onPostExecute(result);
		}

	}

}
