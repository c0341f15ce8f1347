/*
 * Shows the user's training sign-ups and offers a button that opens the sign-up screen. initData
 * binds an empty list to MyTrainAdapter at once, then TrainAsync posts the "list" token and login
 * name. When errorcode is 0, the reply's "list" is parsed into UserTrainingBean items and handed
 * to the adapter through refresh. The loading dialog is shown in onPreExecute and cancelled first
 * thing in onPostExecute.
 */
package com.syrezo.beck.act;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syrezo.beck.R;
import com.syrezo.beck.act.signup.SignUpOne;
import com.syrezo.beck.adapter.MyTrainAdapter;
import com.syrezo.beck.application.MyApplication;
import com.syrezo.beck.bean.UserTrainingBean;
import com.syrezo.beck.utils.DialogUtil;
import com.syrezo.beck.utils.NetWorkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.aframe.ui.BindView;
import org.kymjs.aframe.ui.activity.BaseActivity;

/**
 * 我的培训
 * 
 * 
 */
public class MyTrain extends BaseActivity {

	@BindView(id = R.id.userTrain)
	ListView userTrain;
	@BindView(id = R.id.back, click = true)
	TextView back;
	@BindView(id = R.id.confirm, click = true)
	TextView confirm;

	/**
	 * Starts as an empty list so the adapter has something to show before the reply; onPostExecute
	 * replaces the reference with the parsed list.
	 */
	List<UserTrainingBean> trainingBeans;
	MyTrainAdapter adapter;
	Dialog loading;

	@Override
	public void setRootView() {
		setContentView(R.layout.mytrain);

	}

	@Override
	protected void initData() {
		back.setText("参加培训");
		confirm.setText("前去报名");
		loading = DialogUtil.createLoadingDialog(aty, "加载中......");
		trainingBeans = new ArrayList<UserTrainingBean>();
		adapter = new MyTrainAdapter(trainingBeans, aty);
		userTrain.setAdapter(adapter);
		Map<String, String> pair = new HashMap<String, String>();
		pair.put("token", "list");
		pair.put("loginName", MyApplication.getUserbean(aty).getUserName());
		// The request is sent without a network check; a failed post gives onPostExecute an empty
		// string, which the parse rejects.
		new TrainAsync().execute(pair);
	}

	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.confirm:
			startActivity(new Intent(aty, SignUpOne.class));
			break;
		default:
			break;
		}
	}

	class TrainAsync extends AsyncTask<Map<String, String>, Integer, String> {

		@Override
		protected void onPreExecute() {
			loading.show();
		}

		@Override
		protected String doInBackground(Map<String, String>... params) {
			// This empty default is what onPostExecute receives when the post throws.
			String res = "";
			try {
				res = NetWorkUtil
						.doPost(
								"http://www.app.example:8080/beck2/front/userTrainingInAct.htm",
								params[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return res;
		}

		@Override
		protected void onPostExecute(String result) {
			// Cancelled before parsing so the dialog closes even when the JSON is bad or errorcode
			// is non-zero; in those cases the list stays empty and no message is shown.
			loading.cancel();
			try {
				JSONObject jsonObject = new JSONObject(result);
				if (jsonObject.getInt("errorcode") == 0) {
					Gson gson = new Gson();
					trainingBeans = gson.fromJson(
							jsonObject.getString("list"),
							new TypeToken<List<UserTrainingBean>>() {
							}.getType());
					adapter.refresh(trainingBeans);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

}
