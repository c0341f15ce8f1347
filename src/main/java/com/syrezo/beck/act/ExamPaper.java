/*
 * Lists the exam papers for one title and opens the one tapped. The intent extras type, screening
 * and titleId choose the mode. Type "1" loads points-priced papers from the local ExamPaperDao.
 * Any other type starts with an empty list that GetData fills from the server. An item click
 * starts or resumes an exam in ExamFrgAct, shows an unlock or purchase dialog, or fetches a bought
 * paper's content through GetItemId. A money purchase goes through RechargeScore for a result, and
 * onActivityResult then marks that row as paid.
 */
package com.syrezo.beck.act;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.syrezo.beck.R;
import com.syrezo.beck.adapter.ExamPaperAdapter;
import com.syrezo.beck.adapter.ExamPaperAdapter2;
import com.syrezo.beck.application.MyApplication;
import com.syrezo.beck.bean.ExamPaperBean;
import com.syrezo.beck.bean.ExchangePaperBean;
import com.syrezo.beck.bean.MypagerBean;
import com.syrezo.beck.db.ExamPaperDao;
import com.syrezo.beck.db.UserExamDao;
import com.syrezo.beck.fragmentAct.ExamFrgAct;
import com.syrezo.beck.utils.NetWorkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.aframe.ui.BindView;
import org.kymjs.aframe.ui.activity.BaseActivity;

@SuppressLint("NewApi")
public class ExamPaper extends BaseActivity {
	@BindView(id = R.id.back, click = true)
	TextView back;
	@BindView(id = R.id.examList)
	ListView examList;
	
	/**
	 * Filled only when type is not "1", while examPaperBeansss is filled only when type is "1".
	 * The other list stays null, so any use must first check type.
	 */
	List<ExchangePaperBean> examPaperBeans;
	List<ExamPaperBean> examPaperBeansss;
	String screening, type;
	/**
	 * adapter serves the server list and adapter2 the local list. Only the one matching type is
	 * created.
	 */
	ExamPaperAdapter adapter;
	int titleId;
	UserExamDao examDao;
	/**
	 * Shared by the three dialog methods. It is reset to null on every item click, so each dialog
	 * is rebuilt with the tapped item's text.
	 */
	AlertDialog.Builder builder;
    ExamPaperAdapter2 adapter2;
    private MypagerBean mypagerBean;
	@Override
	public void setRootView() {
		setContentView(R.layout.exampaper);
	}

	@Override
	protected void initData() {
		
		examDao = new UserExamDao(aty);
		// titleId defaults to 0. The "type" extra must be present, because equals is called on it
		// directly.
		titleId = getIntent().getIntExtra("titleId", 0);
		type = getIntent().getStringExtra("type");
		screening = getIntent().getStringExtra("screening");
		if (type.equals("1")) {
			//考卷
		    ExamPaperDao e = new ExamPaperDao(aty);
		    examPaperBeansss= e.getPapers(type, screening, titleId+"");
		}else {
			 examPaperBeans = new ArrayList<ExchangePaperBean>();
		}
        

	}

	@Override
	protected void initWidget() {
		back.setText("课程名称");
		if (type.equals("1")) {
			adapter2=new ExamPaperAdapter2(examPaperBeansss, aty);
			examList.setAdapter(adapter2);
		}else {
			adapter = new ExamPaperAdapter(examPaperBeans, aty);
	        examList.setAdapter(adapter);
		}
		
        
		examList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				builder = null;
				// In server mode, a paid row loads the paper's content, and an unpaid row offers
				// the money purchase dialog.
				if (!type.equals("1")) {
					ExchangePaperBean bean = examPaperBeans.get(position);
					if (bean.isPay()) {
						Map<String, String> pairs = new HashMap<String, String>();
						pairs.put("token", "content");
						pairs.put("examPaperId", bean.getPaperId()+""); 
						GetItemId  asyncTask = new GetItemId();
						asyncTask.execute(pairs);
					}else {
						payDialog2(bean,position);
					}
				}else {
					final ExamPaperBean bean = examPaperBeansss.get(position);
					// A row with id 0 is ignored.
					if(bean.getId()==0) return;
					// Both dialogs require IsBuy to be true. For example, with points 200: current
					// points 150 show payDialog, and current points 300 show myDialog. When IsBuy
					// is false or points are 0, the exam opens directly.
					if (bean.getPoints()>MyApplication.getUserbean(aty).getCurrentPoints()&&new UserExamDao(aty).IsBuy(bean.getId())) {
						payDialog(bean);
					}else if (bean.getPoints()>0&&new UserExamDao(aty).IsBuy(bean.getId())) {
						myDialog(bean);
					}else {
						// A saved count of 0 starts a fresh exam. Otherwise the user is shown the
						// saved mark and asked whether to continue or restart.
						int num=examDao.getUserOrderNum(bean.getId());
						if(num==0){
							Intent intent = new Intent(aty, ExamFrgAct.class);
							intent.putExtra("type", "exam");
							intent.putExtra("examPaperBean",bean);
							intent.putExtra("questions", "");
							showActivity(aty,intent);
						}else{
							AlertDialog.Builder builder=new AlertDialog.Builder(aty,AlertDialog.THEME_HOLO_LIGHT);
							int markId=examDao.getUserOrdermark(bean.getId());
							builder.setTitle("考试");
							builder.setMessage("上次做到"+markId+"题,是否继续上次考试");
							// Both buttons open ExamFrgAct with type "exam". The continue button
							// passes the continue label in "questions", and the restart button
							// passes "".
							builder.setNegativeButton("继续", new DialogInterface.OnClickListener() {
								
								@Override
								public void onClick(DialogInterface dialog, int which) {
									Intent intent = new Intent(aty, ExamFrgAct.class);
									intent.putExtra("type", "exam");
									intent.putExtra("examPaperBean",bean);
									intent.putExtra("questions", "继续");
									showActivity(aty,intent);
								}
							}).setPositiveButton("重新开始", new DialogInterface.OnClickListener() {
								
								@Override
								public void onClick(DialogInterface dialog, int which) {
									Intent intent = new Intent(aty, ExamFrgAct.class);
									intent.putExtra("type", "exam");
									intent.putExtra("examPaperBean",bean);
									intent.putExtra("questions", "");
									showActivity(aty,intent);	
							    }
							}).show();
						}
				}
				}
				
			}
		});
		// Only server mode requests the list, using the cached user's login name together with
		// titleId and screening.
		if (!type.equals("1")) {
			Map<String, String> pairs = new HashMap<String, String>();
			pairs.put("token", "list");
			pairs.put("loginName", MyApplication.getUserbean(this).getUserName());
			pairs.put("titleId", titleId+"");
			pairs.put("screening", screening);
			GetData asyncTask = new GetData();
			asyncTask.execute(pairs);
		}
		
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

	/**
	 * Appends every returned paper to examPaperBeans and refreshes the adapter. A nonzero
	 * errorcode leaves the list unchanged with no message. An unparseable reply, including ""
	 * after a failed request, shows the network toast.
	 */
	class GetData extends AsyncTask<Map<String, String>, Integer, String> {

		@Override
		protected String doInBackground(Map<String, String>... params) {
			String res = "";
			try {
				res = NetWorkUtil.doPost("http://beck-server.example:8080/beck2/front/exchangePaperAct.htm",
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
				switch (errorcode) {
				case 0:
					JSONArray array = jsonObject.getJSONArray("list");
					int length = array.length();
					// Each item must carry paperId, paperName, pay and price. A missing key throws
					// JSONException, which ends the loop.
					for (int i = 0; i < length; i++) {
						JSONObject object = array.getJSONObject(i);
						ExchangePaperBean bean = new ExchangePaperBean();
						bean.setPaperId(object.getInt("paperId"));
						bean.setPaperName(object.getString("paperName"));
						bean.setPay(object.getBoolean("pay"));
						bean.setPrice(object.getDouble("price"));
						examPaperBeans.add(bean);
					}
					adapter.notifyDataSetChanged();
					break;
				default:
					break;
				}
			} catch (JSONException e) {
				e.printStackTrace();
				Toast.makeText(aty, "网络连接失败,请检查您的网络", Toast.LENGTH_SHORT).show();
			}

		}

	}
	/**
	 * Loads the content of one paid paper. Only the first element of "list" is used, parsed by
	 * Gson into MypagerBean. An ExamPaperBean carrying only the id is passed with it to ExamFrgAct
	 * as type "exams".
	 */
	class GetItemId extends AsyncTask<Map<String, String>, Integer, String> {

		@Override
		protected String doInBackground(Map<String, String>... params) {
			String res = "";
			try {
				res = NetWorkUtil.doPost("http://beck-server.example:8080/beck2/front/examPaperAct.htm",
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
				switch (errorcode) {
				case 0:
					JSONArray array = jsonObject.getJSONArray("list");
						// An empty list throws JSONException, so nothing opens and only a stack
						// trace is printed.
						JSONObject object= array.getJSONObject(0);
				    	Gson gson = new Gson();
					mypagerBean = gson.fromJson(object.toString(), MypagerBean.class);
					ExamPaperBean b = new ExamPaperBean();
				    b.setId(mypagerBean.getId());
				    Intent intent = new Intent(aty, ExamFrgAct.class);
					intent.putExtra("type", "exams");
					intent.putExtra("examPaperBean",b);
					intent.putExtra("questions", "");
					intent.putExtra("ck",mypagerBean);
					showActivity(aty,intent);	
					break;
				default:
					break;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

	}
	/**
	 * Offers to unlock the paper with points by opening ScorePay for this bean.
	 */
	protected void myDialog(ExamPaperBean bean) {
		if (builder==null) {
			builder = new AlertDialog.Builder(aty,AlertDialog.THEME_HOLO_LIGHT);
			builder.setMessage(bean.getPoints()+"积分解锁该课程");
			builder.setTitle("解锁提示");
			builder.setPositiveButton("解锁", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					Intent i = new Intent(aty, ScorePay.class);
					i.putExtra("examPaperBean", bean);
					showActivity(aty, i);
				}
			}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			builder.create().show();
		}else {
			builder.show();
		}
	}
	/**
	 * Shown when the paper costs more points than the user holds. It offers RechargeScore without
	 * extras.
	 */
	protected void payDialog(final ExamPaperBean bean) {
		if (builder==null) {
			builder = new AlertDialog.Builder(aty,AlertDialog.THEME_HOLO_LIGHT);
			builder.setMessage("购买试卷需要"+bean.getPoints()+"积分,您当前积分"+MyApplication.getUserbean(aty).getCurrentPoints()+",不足购买此试卷是否前往购买");
			builder.setTitle("提示");
			builder.setPositiveButton("购买", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					showActivity(aty, RechargeScore.class);
				}
			}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			builder.create().show();
		}else {
			builder.show();
		}
	}
	
	/**
	 * Offers a money purchase. It starts RechargeScore for a result with request code 0 and passes
	 * the price, paperId and row position so onActivityResult can find the row.
	 */
	protected void payDialog2(final ExchangePaperBean bean, int position) {
		if (builder==null) {
			builder = new AlertDialog.Builder(this,AlertDialog.THEME_HOLO_LIGHT);
			builder.setMessage("购买试卷需要￥"+bean.getPrice()+"，是否前往购买");
			builder.setTitle("提示");
			builder.setPositiveButton("购买", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					Intent intent = new Intent(aty, RechargeScore.class);
					intent.putExtra("price", bean.getPrice());
					intent.putExtra("paperId", bean.getPaperId());
					intent.putExtra("position", position);
					startActivityForResult(intent, 0);
				}
			}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			builder.create().show();
		}else {
			builder.show();
		}
	}
	/**
	 * For request 0, any returned data marks the row at the returned position as paid, whatever
	 * resultCode is; a missing position defaults to 0. For example, buying row 3 returns position
	 * 3, so tapping row 3 later runs GetItemId.
	 */
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode==0&&data!=null) {
			int position = data.getIntExtra("position", 0);
            examPaperBeans.get(position).setPay(true);
            adapter.notifyDataSetChanged();
		}
    }
}
