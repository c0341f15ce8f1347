/*
 * Lists question-bank updates and applies them. initData serializes the local update records from
 * DataUpdateDao into JSON wrapped in an object with a "list" key, and fills the list view from the
 * intent's "list" extra. Tapping a row requests that row's update with token "version", while
 * confirm requests all of them with token "versionFind" and the stored JSON. Either reply's list
 * of SQL statements goes to NumprogressPop, shown at the bottom of the layout. The activity is
 * given to the pop as its RefreshImp, and fresh() rebuilds the JSON and requests a new list with
 * "versionList", which replaces the adapter.
 */
package com.syrezo.beck.act;

import android.app.Dialog;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syrezo.beck.R;
import com.syrezo.beck.adapter.DataUpdateAdapter;
import com.syrezo.beck.bean.QuestionUpdateBean;
import com.syrezo.beck.db.DataUpdateDao;
import com.syrezo.beck.popupwind.NumprogressPop;
import com.syrezo.beck.utils.DialogUtil;
import com.syrezo.beck.utils.NetWorkUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.aframe.ui.BindView;
import org.kymjs.aframe.ui.activity.BaseActivity;

public class UpdateInfoAct extends BaseActivity implements NumprogressPop.RefreshImp {
	@BindView(id = R.id.infolist)
	private ListView infolist;
	@BindView(click = true, id = R.id.back)
	private TextView back;
	@BindView(click = true, id = R.id.confirm)
	private TextView confirm;
	@BindView(click = true, id = R.id.bottom)
	private TextView history;
	private DataUpdateAdapter adapter;
	private NumprogressPop pop;
	private List<QuestionUpdateBean> questionUpdateBeans;
	QuestionUpdateBean bean;
	/**
	 * Shared request map. Each click replaces it with a new map, so a running task keeps the map
	 * it was given.
	 */
	private Map<String, String> pair;
	/**
	 * Local update records as {"list":[...]}. Set in initData, rebuilt in fresh(), and sent by the
	 * confirm button.
	 */
	String json;
	Dialog loading;

	@Override
	public void setRootView() {
		setContentView(R.layout.updateinfo);
	}

	@Override
	protected void initData() {
		loading=DialogUtil.createLoadingDialog(aty, "加载中......");
		Gson gson = new Gson();
		DataUpdateDao dao = new DataUpdateDao(this);
		List<QuestionUpdateBean> list = dao.getUpdateData();
		json = gson.toJson(list);
		// Wraps the array, so [{...},{...}] becomes {"list":[{...},{...}]}.
		json = "{\"list\":" + json + "}";
		pair = new HashMap<String, String>();
		// The caller must pass the "list" extra as a JSON array of update records. The adapter is
		// built over this same list.
		questionUpdateBeans = new Gson().fromJson(
				getIntent().getStringExtra("list"),
				new TypeToken<List<QuestionUpdateBean>>() {
				}.getType());
		adapter = new DataUpdateAdapter(questionUpdateBeans, this);
		infolist.setAdapter(adapter);
	}

	@Override
	protected void initWidget() {
		confirm.setText("全部更新");
		pop = new NumprogressPop(this);
		infolist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// position indexes questionUpdateBeans. It matches the rows shown because both the
				// list and the adapter are replaced together in GetUpdateAsync.
				bean = questionUpdateBeans.get(position);
				pair = new HashMap<String, String>();
				pair.put("token", "version");
				pair.put("titleId", bean.getTitleId() + "");
				pair.put("choice_questions_id",
						bean.getChoiceQuestionsId() + "");
				pair.put("compatibility_info_id",
						bean.getCompatibilityInfoId() + "");
				new GetUpdateDataAsync().execute(pair);
			}
		});
	}

	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.confirm:
			pair = new HashMap<String, String>();
			pair.put("token", "versionFind");
			// Sends the JSON built in initData or in the latest fresh() call, not a newly read
			// one.
			pair.put("json",json);
			new GetUpdateDataAsync().execute(pair);
			break;

		default:
			break;
		}
	}
	@Override
	public void fresh() {
		Gson gson = new Gson();
		DataUpdateDao dao = new DataUpdateDao(this);
		List<QuestionUpdateBean> list = dao.getUpdateData();
		json = gson.toJson(list);
		json = "{\"list\":" + json + "}";
		// A local map, so the shared pair field is left untouched.
		Map<String, String> pair = new HashMap<String, String>();
		pair.put("token", "versionList");
		pair.put("json", json);
		new GetUpdateAsync().execute(pair);
	}

	class GetUpdateDataAsync extends
	AsyncTask<Map<String, String>, Integer, String> {
		@Override
		protected void onPreExecute() {
			loading.show();
		}
		@Override
		protected String doInBackground(Map<String, String>... params) {
			String res = "";
			try {
				res = NetWorkUtil
						.doPost("http://www.service-host.example:8080/beck2/front/versionUpdateAct.htm",
								params[0]);
			} catch (Exception e) {
				pop.dismiss();
				e.printStackTrace();
			}
			return res;
		}

		@Override
		protected void onPostExecute(String result) {
			loading.cancel();
			try {
				JSONObject jsonObject = new JSONObject(result);
				int errorcode = jsonObject.getInt("errorcode");
				if (errorcode == 0) {
					List<String> sqllist = new Gson().fromJson(jsonObject
							.getString("list"),
							new TypeToken<List<String>>() {
							}.getType());
					// An empty list gets the same toast as a non-zero errorcode, and the pop is
					// not shown.
					if (sqllist.size() < 1) {
						Toast.makeText(aty, "当前无更新数据", Toast.LENGTH_SHORT)
								.show();
					} else {
						pop.showAtLocation((View) findViewById(R.id.layout),
								Gravity.BOTTOM, 0, 0);
						// Passes this activity as the pop's RefreshImp, whose implementation here
						// is fresh().
						pop.start(sqllist, UpdateInfoAct.this);
					}
				} else {
					Toast.makeText(aty, "当前无更新数据", Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Unlike GetUpdateDataAsync it shows no loading dialog and only replaces the list on screen.
	 */
	class GetUpdateAsync extends AsyncTask<Map<String, String>, Integer, String> {

		@Override
		protected String doInBackground(Map<String, String>... params) {
			String res = "";
			try {
				res = NetWorkUtil.doPost(
						"http://www.service-host.example:8080/beck2/front/versionUpdateAct.htm",
						params[0]);

			} catch (Exception e) {
				e.printStackTrace();
			}
			return res;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				JSONObject jsonObject = new JSONObject(result);
				int errorcode = jsonObject.getInt("errorcode");
				// On a non-zero code or a malformed reply, the old list and adapter stay as they
				// are.
				if (errorcode == 0) {
					questionUpdateBeans = new Gson().fromJson(
							jsonObject.getString("list"),
							new TypeToken<List<QuestionUpdateBean>>() {
							}.getType());
					adapter = new DataUpdateAdapter(questionUpdateBeans,
							UpdateInfoAct.this);
					infolist.setAdapter(adapter);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
