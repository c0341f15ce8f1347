/*
 * Shows the user's messages in a list. initWidget shows a loading dialog, and initDataFromThread
 * posts the "message" token and the login name and keeps the raw reply in netData.
 * threadDataInited then closes the dialog and parses netData into MessageBean items for a new
 * MessageAdapter. netData is the only state passed from the loading step to the display step.
 */
package com.syrezo.beck.act;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syrezo.beck.R;
import com.syrezo.beck.adapter.MessageAdapter;
import com.syrezo.beck.application.MyApplication;
import com.syrezo.beck.bean.MessageBean;
import com.syrezo.beck.utils.DialogUtil;
import com.syrezo.beck.utils.NetWorkUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.aframe.ui.BindView;
import org.kymjs.aframe.ui.activity.BaseActivity;

/**
 * 消息
 * 
 * 
 */
public class MessageAct extends BaseActivity {

	@BindView(id = R.id.msglistview)
	ListView msglistview;
	@BindView(id = R.id.back, click = true)
	TextView back;

	/**
	 * Set only when the reply's errorcode is 0; otherwise it stays null and no adapter is set.
	 */
	List<MessageBean> beans;

	/**
	 * Starts empty, so a failed post leaves "" here; threadDataInited then throws JSONException,
	 * which it catches, and the list gets no adapter.
	 */
	private String netData = "";
	MessageAdapter adapter;
	Dialog loading;

	@Override
	public void setRootView() {
		setContentView(R.layout.messageact);

	}

	@Override
	protected void initWidget() {
		back.setText("我的消息");
		loading = DialogUtil.createLoadingDialog(this, "加载中......");
		loading.show();
	}


	@Override
	protected void initDataFromThread() {
		super.initDataFromThread();
		Map<String, String> pair = new HashMap<String, String>();
		pair.put("token", "message");
		pair.put("loginName", MyApplication.getUserbean(this).getUserName());
		// Any failure of the post is only printed, which leaves netData at its previous value.
		try {
			netData = NetWorkUtil.doPost(
					"http://www.app.example:8080/beck2/front/bulletinAct.htm",
					pair);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void threadDataInited() {
		// Cancelled before parsing so the dialog closes in every outcome, including a JSON error.
		loading.cancel();
		try {
			JSONObject jsonObject = new JSONObject(netData);
			if (jsonObject.getInt("errorcode") == 0) {
				Gson gson = new Gson();
				// "list" is read as a JSON string and turned into a List<MessageBean> by Gson; a
				// non-zero errorcode shows the "暂无数据" toast instead.
				beans = gson.fromJson(jsonObject.getString("list"),
						new TypeToken<List<MessageBean>>() {
						}.getType());
				adapter = new MessageAdapter(beans, this);
				msglistview.setAdapter(adapter);
			} else {
				Toast.makeText(this, "暂无数据", Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
