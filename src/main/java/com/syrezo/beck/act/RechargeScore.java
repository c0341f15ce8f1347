/*
 * Lets the user pay for either a single paper or a points package, through two payment routes. A
 * non-zero paperId from the intent selects paper mode, where orderAsync2 orders that paper at the
 * passed price. Otherwise getAsync loads the package list and orderAsync orders the tapped
 * package. Once an order number comes back, payment goes to AlipayUtil, which reports through
 * mHandler, or to WXPayUtil, whose response is picked up in onResume from
 * Constants.WeiXin.PayResp. Both success paths return the intent's position to the caller and
 * finish.
 */
package com.syrezo.beck.act;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.syrezo.beck.R;
import com.syrezo.beck.adapter.exam.RechargeScoreAdapter;
import com.syrezo.beck.alipay.AlipayUtil;
import com.syrezo.beck.alipay.Result;
import com.syrezo.beck.application.MyApplication;
import com.syrezo.beck.bean.RechargeScorebean;
import com.syrezo.beck.utils.Constants;
import com.syrezo.beck.utils.DialogUtil;
import com.syrezo.beck.utils.NetWorkUtil;
import com.syrezo.beck.wxapi.WXPayUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.aframe.ui.BindView;
import org.kymjs.aframe.ui.activity.BaseActivity;

/**
 * 兑换积分
 * 
 */
public class RechargeScore extends BaseActivity {
	@BindView(id = R.id.scores)
	ListView scores;
	@BindView(click = true, id = R.id.back)
	TextView back;
	@BindView(click = true, id = R.id.weixin)
	TextView weixin;
	@BindView(click = true, id = R.id.zfb)
	TextView zfb;
	RechargeScoreAdapter adapter;
	Dialog loading;
	List<RechargeScorebean> scorebeans;

	@Override
	public void setRootView() {
		setContentView(R.layout.rechargescore);
	}

	RechargeScorebean rechargeScorebean;
	private int paperId;
	/**
	 * Index passed in by the caller and echoed back in the result intent. It is unrelated to the
	 * row index used in the item click listener.
	 */
	private int position;
	private double price;

	@Override
	protected void initData() {
		back.setText("购买试卷");
		paperId = getIntent().getIntExtra("paperId", 0);
		position = getIntent().getIntExtra("position", 0);
		price=getIntent().getDoubleExtra("price", 0.0);
		 WXAPIFactory
		.createWXAPI(aty, null)
		.registerApp("YOUR_WX_APP_ID");
		loading = DialogUtil.createLoadingDialog(aty, "加载中......");
		scorebeans = new ArrayList<RechargeScorebean>();
		adapter = new RechargeScoreAdapter(aty, scorebeans);
		scores.setAdapter(adapter);
		// The package list is fetched only in points mode; in paper mode the list stays empty.
		if (paperId == 0)
			new getAsync().execute(new HashMap<String, String>());
	}

	@Override
	protected void initWidget() {
		scores.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Remembers the tapped package for the pay buttons and lets the adapter mark the
				// row.
				rechargeScorebean = scorebeans.get(position);
				adapter.ItemClick(position);
			}

		});
	}

	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.zfb:
			// In points mode nothing happens until a package has been tapped.
			if (paperId != 0)
				new orderAsync2("zfb").execute();
			else if (rechargeScorebean != null)
				new orderAsync("zfb", rechargeScorebean.getId()).execute();
			break;
		case R.id.weixin:
			if (paperId != 0)
				new orderAsync2("weixin").execute();
			else if (rechargeScorebean != null)
				new orderAsync("weixin", rechargeScorebean.getId()).execute();
			break;

		default:
			break;
		}

	}

	class orderAsync2 extends AsyncTask<Map<String, String>, Integer, String> {
		private String type;
		private String loginName;

		public orderAsync2(String type) {
			this.type = type;
			loginName = MyApplication.getUserbean(aty).getUserName();
		}

		@Override
		protected String doInBackground(Map<String, String>... params) {
			Map<String, String> pair = new HashMap<String, String>();
			pair.put("token", "addpaper");
			pair.put("loginName", loginName);
			pair.put("paperId", paperId+"");
			String res = "";
			try {
				// The server answers with errorcode and, on success, orderSn. A network failure
				// leaves res empty.
				res = NetWorkUtil.doPost("http://www.exam-server.example:8080/beck2/front/orderAct.htm", pair);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return res;
		}

		@Override
		protected void onPostExecute(String result) {
			JSONObject jsonObject;
			try {
				// An empty or non-JSON response throws JSONException here. It is only logged, so
				// the user sees no message.
				jsonObject = new JSONObject(result);
				if (jsonObject.getInt("errorcode") == 0) {
					if (type.equals("zfb")) {
						AlipayUtil alipayUtil = new AlipayUtil(aty, aty,
								"购买真题", "购买真题", jsonObject.getString("orderSn"),
								price+"");
						alipayUtil.startPay(mHandler);
					} else {
						WXPayUtil wxpay=new WXPayUtil(aty);
						wxpay.startPay("购买真题",jsonObject.getString("orderSn"),price+"");
					}
				} else {
					Toast.makeText(aty, "支付失败", Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

	}

	class orderAsync extends AsyncTask<Map<String, String>, Integer, String> {

		private String type;

		private String pointGoodsId;
		private String loginName;

		public orderAsync(String type, int pointGoodsId) {
			this.type = type;
			this.pointGoodsId = pointGoodsId + "";
			loginName = MyApplication.getUserbean(aty).getUserName();

		}

		@Override
		protected String doInBackground(Map<String, String>... params) {
			Map<String, String> pair = new HashMap<String, String>();
			pair.put("token", "add");
			pair.put("loginName", loginName);
			pair.put("pointGoodsId", pointGoodsId);
			String res = "";
			try {
				res = NetWorkUtil.doPost("http://www.exam-server.example:8080/beck2/front/orderAct.htm", pair);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return res;
		}

		@Override
		protected void onPostExecute(String result) {
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(result);
				if (jsonObject.getInt("errorcode") == 0) {
					if (type.equals("zfb")) {
						// The subject combines the package's money and point values, e.g. money 10
						// and point 100 give "10兑换了100积分".
						AlipayUtil alipayUtil = new AlipayUtil(aty, aty,
								rechargeScorebean.getMoney() + "兑换了"
										+ rechargeScorebean.getPoint() + "积分",
								"购买积分", jsonObject.getString("orderSn"),
								rechargeScorebean.getMoney());
						alipayUtil.startPay(mHandler);
					} else {
						WXPayUtil wxpay=new WXPayUtil(aty);
						wxpay.startPay("兑换积分",jsonObject.getString("orderSn"), rechargeScorebean.getMoney());
					}
				} else {
					Toast.makeText(aty, "支付失败", Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	}

	private BaseResp resp;

	@Override
	protected void onResume() {
		super.onResume();
		// The pay response is read from the shared Constants.WeiXin.PayResp when this screen
		// resumes. It is cleared at once so a later resume does not handle it again. Only errCode
		// 0 closes the screen; any other code is dropped without a message.
		if (Constants.WeiXin.PayResp != null) {
			resp = Constants.WeiXin.PayResp;
			Constants.WeiXin.PayResp = null;
			if (resp.errCode == 0) {
				Toast.makeText(aty, "支付成功", Toast.LENGTH_SHORT).show();
				Intent intent=new Intent();
				intent.putExtra("position", position);
				// Result code 0 with the position extra is the same signal the handler's success
				// path sends.
				setResult(0, intent);
				finish();
			}

		}
	}

	// 获取全部的积分兑换列表
	class getAsync extends AsyncTask<Map<String, String>, Integer, String> {
		@Override
		protected void onPreExecute() {
			loading.show();
		}

		@Override
		protected String doInBackground(Map<String, String>... params) {
			String res = "";
			try {
				res = NetWorkUtil.doPost(
						"http://www.exam-server.example:8080/beck2/front/pointGoogsAct.htm", params[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return res;
		}

		@Override
		protected void onPostExecute(String result) {
			loading.cancel();
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(result);
				if (jsonObject.getInt("errorcode") == 0) {
					Gson gson = new Gson();
					Type listType = new TypeToken<List<RechargeScorebean>>() {
					}.getType();
					// The field is replaced by the parsed list, so the item click listener reads
					// rows from this new list.
					scorebeans = gson.fromJson(jsonObject.getString("list"),
							listType);
					adapter.Refresh(scorebeans);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@SuppressWarnings("unused")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG: {
				Result resultObj = new Result((String) msg.obj);
				String resultStatus = resultObj.getResultCode();
				// "9000"为成功
				if (TextUtils.equals(resultStatus, "9000")) {

					Toast.makeText(aty, "支付成功", Toast.LENGTH_SHORT).show();
					Intent intent=new Intent();
					intent.putExtra("position", position);
					setResult(0, intent);
					finish();

				} else {
					// "8000"表示支付结果确认中
					if (TextUtils.equals(resultStatus, "8000")) {
						Toast.makeText(aty, "支付结果确认中", Toast.LENGTH_SHORT)
								.show();

					} else {
						Toast.makeText(aty, "支付失败", Toast.LENGTH_SHORT).show();

					}
				}
				break;
			}
			case SDK_CHECK_FLAG: {
				Toast.makeText(aty, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT)
						.show();
				break;
			}
			default:
				break;
			}
		};
	};
	/**
	 * Message codes matched in mHandler; a result posted under any other what value is ignored.
	 */
	private static final int SDK_PAY_FLAG = 1;
	private static final int SDK_CHECK_FLAG = 2;
}
