/*
 * First registration step: validates a phone number, asks the server whether it is free, and on
 * success opens RegisterSmsAct with the number. While alive, the activity listens for the
 * "registerSuccess" broadcast. It also runs a location client whose listener keeps the latest fix
 * in maplocal. setRootView registers the receiver and onCreate starts location; onDestroy stops
 * and unregisters both.
 */
package com.syrezo.beck.act;

import android.app.Dialog;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.syrezo.beck.R;
import com.syrezo.beck.bean.BDMap;
import com.syrezo.beck.broadcastreciver.RegisterBroadcast;
import com.syrezo.beck.utils.AnimUtils;
import com.syrezo.beck.utils.DialogUtil;
import com.syrezo.beck.utils.NetWorkUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.aframe.ui.BindView;
import org.kymjs.aframe.ui.activity.BaseActivity;
import org.kymjs.aframe.utils.StringUtils;

/**
 * 注册填写手机界面
 * 
 */
public class RegisterAct extends BaseActivity {
	@BindView(click = true, id = R.id.back)
	TextView back;
	@BindView(click = true, id = R.id.nextstep)
	Button nextStep;
	@BindView(id = R.id.phone)
	EditText phone;
	Dialog loading;
	RegisterBroadcast broadcast;

	@Override
	public void setRootView() {
		setContentView(R.layout.register);
		loading = DialogUtil.createLoadingDialog(aty, "验证手机号......");
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("registerSuccess");
		broadcast = new RegisterBroadcast(RegisterAct.this);
		// Paired with unregisterReceiver in onDestroy; the receiver is given a reference to this
		// activity.
		registerReceiver(broadcast, intentFilter);
	}

	/**
	 * 定位SDK的核心类
	 */
	private LocationClient mLocClient;
	private MyLocationConfiguration.LocationMode mCurrentMode;
	/**
	 * 定位SDK监听函数
	 */
	private MyLocationListenner myListener = new MyLocationListenner();
	/**
	 * 定位获取到的地位信息后在这里保存
	 */
	private BDMap maplocal = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 定位初始化
		mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
		mLocClient = new LocationClient(this);
		mLocClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setCoorType("bd09ll"); // 设置坐标类型
		// Requests a fix every 1000 ms with address text, so maplocal is refreshed repeatedly
		// while the screen is open.
		option.setScanSpan(1000);// 定位请求间隔
		option.setIsNeedAddress(true);
		option.setNeedDeviceDirect(true);
		mLocClient.setLocOption(option);
		mLocClient.start();

	}

	@Override
	protected void onDestroy() {
		// 退出时销毁定位
		mLocClient.stop();
		unregisterReceiver(broadcast);
		super.onDestroy();
	}

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		AnimUtils.shakeAnim(v);

		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.nextstep:
			// An empty or badly formed number only shakes the field; no request is sent.
			if (phone.getText().toString().equals("")
					|| !StringUtils.isPhone(phone.getText().toString()))
				AnimUtils.startShakeAnim(this, phone);
			else {
				// Disabled until onPostExecute, so a second tap cannot start a parallel check.
				nextStep.setClickable(false);
				PhoneAsyncTask asyncTask = new PhoneAsyncTask();
				Map<String, String> pair = new HashMap<String, String>();
				pair.put("token", "OnlyPhone");
				pair.put("loginName", phone.getText().toString());
				asyncTask.execute(pair);
			}
			break;

		default:
			break;
		}

	}

	class PhoneAsyncTask extends AsyncTask<Map<String, String>, Integer, String> {

		protected void onPreExecute() {
			loading.show();
		}

		@Override
		protected String doInBackground(Map<String, String>... params) {
			String res = "";
			try {
				res = NetWorkUtil.doPost("http://www.exam-server.example:8080/beck2/front/userAct.htm",
						params[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return res;
		}

		@Override
		protected void onPostExecute(String result) {
			nextStep.setClickable(true);
			String res = "";
			loading.cancel();
			try {
				JSONObject jsonObject = new JSONObject(result);
				// If the response is empty or not JSON, the exception leaves res as "". That value
				// falls to the network error branch below.
				res = jsonObject.getString("errorcode");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// "0" means the number is free and moves on with it in a bundle; "1" means it is
			// already registered. Both other branches clear the field.
			if (res.equals("0")) {
				Bundle bundle = new Bundle();
				bundle.putString("phone", phone.getText().toString());
				showActivity(RegisterAct.this, RegisterSmsAct.class, bundle);
			} else if (res.equals("1")) {
				phone.setText("");
				Toast.makeText(RegisterAct.this, "手机号已经注册", Toast.LENGTH_SHORT).show();
			} else {
				phone.setText("");
				Toast.makeText(RegisterAct.this, "网络连接失败,请检查您的网络", Toast.LENGTH_SHORT).show();
			}

		}
	}

	/**
	 * 定位SDK监听函数
	 */
	public class MyLocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location != null) {
				// Null fixes are ignored, so maplocal keeps the last good fix and stays null until
				// one arrives.
				maplocal = new BDMap(String.valueOf(location.getLatitude()),
						String.valueOf(location.getLongitude()),
						location.getAddrStr());
			}
		}
	}
}
