/*
 * Screen where the user types a seven-character code, gets it checked by the server, and returns
 * it to the caller as a result. Every edit triggers afterTextChanged, and at exactly seven
 * characters it sends an IsRightAsync POST with token "verification". Only a reply with errorcode
 * 0 makes confirm clickable and gives the field a blue border. Pressing confirm puts the code into
 * the result intent under "verificationCode" and finishes, and RegisterPsdAct reads that extra in
 * onActivityResult.
 */
package com.syrezo.beck.act;

import android.content.Intent;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.syrezo.beck.R;
import com.syrezo.beck.utils.AnimUtils;
import com.syrezo.beck.utils.NetWorkUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.aframe.ui.BindView;
import org.kymjs.aframe.ui.activity.BaseActivity;

public class RegisterCode extends BaseActivity {

	@BindView(id = R.id.confirm, click = true)
	Button confirm;
	@BindView(id=R.id.verificationCode)
	EditText verificationCode;
	@BindView(id = R.id.back, click = true)
	TextView back;
	@Override
	public void setRootView() {
		setContentView(R.layout.registercode);
	}
	@Override
	protected void initWidget() {
		// Confirm stays inert until the server accepts the code, so an unchecked code cannot be
		// returned.
		confirm.setClickable(false);
		verificationCode.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				// check the code with the server once 7 characters are entered
				if(s.length()==7){
					Map<String, String> pair = new HashMap<String, String>();
					pair.put("token", "verification");
					pair.put("verificationCode", verificationCode.getText().toString());
					new IsRightAsync().execute(pair);
				}
			}
		});
	}
	@Override
	public void widgetClick(View v) {
		AnimUtils.shakeAnim(v);
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.confirm:
			// The intent only carries data back to the activity that started this one, and
			// RESULT_OK tells it to read the extra.
			Intent intent=new Intent(aty,RegisterPsdAct.class);
			intent.putExtra("verificationCode", verificationCode.getText().toString());
			setResult(RESULT_OK, intent);
			finish();
			break;
		default:
			break;
		}
	}
	class IsRightAsync extends AsyncTask<Map<String, String>, Integer, String> {

		@Override
		protected String doInBackground(Map<String, String>... params) {
			String res = "";
			try {
				res = NetWorkUtil.doPost(
						"http://www.service-host.example:8080/beck2/front/userAct.htm",
						params[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return res;
		}

		@Override
		protected void onPostExecute(String result) {
			// An empty string means the POST threw. The toast shows, then parsing "" below throws
			// JSONException, which is caught, so nothing else changes.
			if(result.equals("")){
				Toast.makeText(aty, "网络连接异常", Toast.LENGTH_SHORT).show();
			}
			try {
				JSONObject jsonObject=new JSONObject(result);
				int errorcode=jsonObject.getInt("errorcode");
				if(errorcode==0){
					verificationCode.setBackgroundResource(R.drawable.edit_blue_border);
					confirm.setClickable(true);
				}else{
					Toast.makeText(aty, "邀请码填写错误", Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
