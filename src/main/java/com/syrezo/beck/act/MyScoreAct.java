/*
 * Lists the user's point transactions from a local table that is synced from the server. When the
 * network check passes, initData runs PointAysnc, which posts the "list" token and login name. The
 * reply's "list" is a JSON array of strings that replace the local table's contents through
 * PointTransacationDao. Pages of pageSize rows are then read with findPoint into beans, which the
 * adapter shares. Pull-to-refresh and load-more re-read only the local table.
 */
package com.syrezo.beck.act;

import android.app.Dialog;
import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syrezo.beck.R;
import com.syrezo.beck.adapter.MyScoreAdapter;
import com.syrezo.beck.application.MyApplication;
import com.syrezo.beck.bean.PointTransactionBean;
import com.syrezo.beck.db.PointTransacationDao;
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
import org.kymjs.aframe.ui.widget.KJListView;
import org.kymjs.aframe.ui.widget.KJRefreshListener;
import org.kymjs.aframe.utils.SystemTool;

/**
 * 我的积分
 * 
 * 
 */
public class MyScoreAct extends BaseActivity implements View.OnClickListener,
		KJRefreshListener {

	@BindView(id = R.id.back, click = true)
	private TextView back;
	@BindView(id = R.id.score)
	private KJListView score;
	private List<PointTransactionBean> beans;
	private MyScoreAdapter adapter;
	private PointTransacationDao transacationDao;
	private Dialog loading;
	/**
	 * pageNum is a zero-based page index passed to findPoint with pageSize; onRefresh resets it to
	 * 0 and onLoadMore increments it before reading.
	 */
	private int pageSize = 10;
	private int pageNum = 0;
	/**
	 * Holds the last page read; its size tells onLoadMore whether more rows remain.
	 */
	private List<PointTransactionBean> temp;

	@Override
	public void setRootView() {
		setContentView(R.layout.myscore);
	}

	@Override
	protected void initData() {
		transacationDao = new PointTransacationDao(this);
		beans = new ArrayList<PointTransactionBean>();
		adapter = new MyScoreAdapter(beans, this);
		loading = DialogUtil.createLoadingDialog(aty, "同步积分中......");
		score.setOnRefreshListener(this);
		// With no network the task never runs, so the dialog is not shown and the list never gets
		// its adapter.
		if (SystemTool.checkNet(aty)) {
			Map<String, String> pair = new HashMap<String, String>();
			pair.put("token", "list");
			pair.put("loginName", MyApplication.getUserbean(aty).getUserName());
			new PointAysnc().execute(pair);
		}
	}

	@Override
	protected void initWidget() {
		back.setText("积分记录");
	}

	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;

		default:
			break;
		}
	}

	class PointAysnc extends AsyncTask<Map<String, String>, Integer, String> {

		@Override
		protected void onPreExecute() {
			loading.show();
		}

		@Override
		protected String doInBackground(Map<String, String>... params) {
			String res = "";
			try {
				res = NetWorkUtil
						.doPost(
								"http://www.app.example:8080/beck2/front/pointTransAct.htm",
								params[0]);
			} catch (Exception e) {
				loading.cancel();
				e.printStackTrace();
			}
			return res;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				JSONObject jsonObject = new JSONObject(result);
				// The local table is cleared and refilled only on errorcode 0; on any other reply
				// or a JSON error the old rows stay and are still shown, because the page read
				// below runs either way.
				if (jsonObject.getInt("errorcode") == 0) {
					String list = jsonObject.getString("list");
					Gson gson = new Gson();
					List<String> sql = gson.fromJson(list,
							new TypeToken<List<String>>() {
							}.getType());
					transacationDao.clear();
					transacationDao.operate(sql);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			loading.cancel();
			// Reads page pageNum, which is 0 on the first load, and appends it to the list the
			// adapter was built on.
			temp = transacationDao.findPoint(pageSize, pageNum);
			beans.addAll(temp);
			score.setAdapter(adapter);
			score.setPullLoadEnable(true);
		}
	}

	@Override
	public void onRefresh() {
		pageNum = 0;
		beans.clear();
		score.setPullLoadEnable(true);
		temp = transacationDao.findPoint(pageSize, pageNum);
		beans.addAll(temp);
		adapter.refresh(beans);
		score.stopRefreshData();
	}

	@Override
	public void onLoadMore() {
		pageNum++;
		temp = transacationDao.findPoint(pageSize, pageNum);
		beans.addAll(temp);
		adapter.refresh(beans);
		if (temp.size() < pageSize) {
			score.stopRefreshData();
			score.setPullLoadEnable(false);

		}
	}

}
