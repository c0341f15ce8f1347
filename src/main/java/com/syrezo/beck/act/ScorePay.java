/*
 * Screen that spends the user's points on an exam paper passed in the intent as "examPaperBean".
 * initData loads the paper and the current points from MyApplication, and initWidget displays
 * them, so it depends on those fields being set first. Pay sends an "add" request only when the
 * points cover the price. On errorcode 0, the reply's SQL list is run through UserExamDao and the
 * points are reduced by the price. The user is then saved both in the database and in
 * MyApplication before the screen closes.
 */
package com.syrezo.beck.act;

import android.app.Dialog;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syrezo.beck.R;
import com.syrezo.beck.application.MyApplication;
import com.syrezo.beck.bean.ExamPaperBean;
import com.syrezo.beck.bean.Userbean;
import com.syrezo.beck.db.UserDao;
import com.syrezo.beck.db.UserExamDao;
import com.syrezo.beck.utils.DialogUtil;
import com.syrezo.beck.utils.NetWorkUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.aframe.ui.BindView;
import org.kymjs.aframe.ui.activity.BaseActivity;

public class ScorePay extends BaseActivity {
	@BindView(click = true, id = R.id.back)
	TextView back;
	@BindView(click = true, id = R.id.confirm)
	TextView confirm;
	@BindView(id = R.id.name)
	TextView name;
	@BindView(id = R.id.needScore)
	TextView needScore;
	@BindView(id = R.id.myScore)
	TextView myScore;
	@BindView(click=true,id=R.id.pay)
	Button pay;
	ExamPaperBean paperBean;
	UserExamDao examDao;
	UserDao userDao;
	/**
	 * Snapshot of the points taken when the screen starts. The pay check compares against this
	 * value.
	 */
	int myScoreNum;
	Dialog loading;
	@Override
	public void setRootView() {
		setContentView(R.layout.scorepay);
	}

	@Override
	protected void initData() {
		loading=DialogUtil.createLoadingDialog(aty, "支付中......");
		examDao = new UserExamDao(aty);
		userDao=new UserDao(aty);
		back.setText("积分支付");
		confirm.setText("积分充值");
		paperBean = (ExamPaperBean) getIntent().getSerializableExtra(
				"examPaperBean");
		myScoreNum = MyApplication.getUserbean(aty).getCurrentPoints();
	}

	@Override
	protected void initWidget() {
		name.setText(paperBean.getPaperName());
		needScore.setText(paperBean.getPoints()+"");
		myScore.setText(myScoreNum+"");
	}

	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.confirm:
			showActivity(aty, RechargeScore.class);
			break;
		case R.id.pay:
			// Equal points are enough: 30 points buy a 30-point paper. With too few points no
			// request is sent, and the button only turns gray.
			if(myScoreNum>=paperBean.getPoints()){
				Map<String, String> pair = new HashMap<String, String>();
				pair.put("token", "add");
				pair.put("loginName", MyApplication.getUserbean(aty).getUserName());
				pair.put("examPaperId", paperBean.getId()+"");
				new PayAsync().execute(pair);
			}else {
				pay.setBackgroundResource(R.drawable.btn_bg_gray);
			}
			break;
		default:
			break;
		}
	}
	class PayAsync extends AsyncTask<Map<String, String>, Integer, String> {

		@Override
		protected void onPreExecute() {
			loading.show();
		}
		@Override
		protected String doInBackground(Map<String, String>... params) {
			String res = "";
			try {
				res = NetWorkUtil
						.doPost("http://www.service-host.example:8080/beck2/front/exchangePaperAct.htm",
								params[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return res;
		}

		@Override
		protected void onPostExecute(String result) {
			// Closed before parsing, so an empty or malformed reply, which throws JSONException
			// here, still dismisses the dialog.
			loading.cancel();
			try {
				JSONObject jsonObject=new JSONObject(result);
				int errorcode=jsonObject.getInt("errorcode");
				if(errorcode==0){
					// the server sends the SQL statements that store the bought paper locally
					List<String> sql=new Gson().fromJson(jsonObject.getString("sqlList"), 
						new TypeToken<List<String>>() {}.getType());
					examDao.operate(sql);
					Userbean userbean = MyApplication.getUserbean(aty);
					// The new balance comes from the stored user rather than from myScoreNum. With
					// 50 points and a 30-point paper it becomes 20.
					int score=userbean.getCurrentPoints()-paperBean.getPoints();
					userbean.setCurrentPoints(score);
					// Written to the database and then put back into MyApplication, so both hold
					// the reduced balance.
					userDao.updateByName(userbean);
					MyApplication.setUserbean(userbean);
					finish();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
	}
}
