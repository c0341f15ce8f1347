/*
 * Collects a training-course registration and starts payment for it. On start, getCourseAsync
 * fetches the cities and the course tree, then fills CityPop and a SignUpAdapter for the level
 * picked in the radio group. The user picks a city, which comes back through setCity, and checks
 * courses. Pressing sure gathers the selection with getSelect, keeps it in temps and asks for a
 * payment method. PlaceOrderAsync posts the order and, with the returned orderSn, starts
 * AlipayUtil or WXPayUtil using course names and the summed price from temps.
 */
package com.syrezo.beck.act.signup;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syrezo.beck.R;
import com.syrezo.beck.adapter.signup.SignUpAdapter;
import com.syrezo.beck.alipay.AlipayUtil;
import com.syrezo.beck.application.MyApplication;
import com.syrezo.beck.bean.City;
import com.syrezo.beck.bean.TrainingCourseBean;
import com.syrezo.beck.popupwind.CityPop;
import com.syrezo.beck.utils.DialogUtil;
import com.syrezo.beck.utils.NetWorkUtil;
import com.syrezo.beck.widget.CustomExpandableListView;
import com.syrezo.beck.wxapi.WXPayUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.aframe.ui.BindView;
import org.kymjs.aframe.ui.activity.BaseActivity;

@SuppressLint("NewApi")
public class SignUpThree extends BaseActivity implements CityPop.CityImp

{
	@BindView(id = R.id.phone)
	EditText	phone;
	@BindView(id = R.id.name)
	EditText	name;
	@BindView(id = R.id.group)
	RadioGroup	group;
	@BindView(id = R.id.baseRadio)
	RadioButton	baseRadio;
	@BindView(id = R.id.raiseRadio)
	RadioButton	raiseRadio;
	@BindView(id = R.id.city, click = true)
	EditText	cityText;
	@BindView(id = R.id.select)
	CustomExpandableListView	select;
	@BindView(id = R.id.sure, click = true)
	Button		sure;
	@BindView(id = R.id.cancel, click = true)
	Button		cancel;
	
	//真实性检查
		private static final int SDK_CHECK_FLAG = 2;
		/**
		 * These are the what codes that mHandler switches on; SDK_PAY_FLAG messages carry a result
		 * string that is parsed by com.syrezo.beck.alipay.Result.
		 */
		private static final int SDK_PAY_FLAG = 1;
	
	SignUpAdapter	adapter;
	
	Dialog	loading;
	
	List<City>	cities;
	/**
	 * Both lists start empty in initData and are replaced by the lists parsed in getCourseAsync;
	 * groups is indexed by type, so entry 0 feeds the base radio and entry 1 the raise radio.
	 */
	List<TrainingCourseBean>	groups;
	
	private int	type	= 0;	//0 基础/进阶  1 提高班
	
	private City	currentCity;
	private CityPop	cityPop;
	/**
	 * Captured when sure is pressed and read again in PlaceOrderAsync for course names and price,
	 * so both steps use the same selection.
	 */
	List<TrainingCourseBean> temps;
	
	@Override
	public void setRootView()
	{
		setContentView(R.layout.signupthree);
	}
	
	@Override
	protected void initData()
	{
		loading = DialogUtil.createLoadingDialog(aty, "加载中......");
		cities = new ArrayList<City>();
		groups = new ArrayList<TrainingCourseBean>();
	}
	
	@Override
	protected void initWidget()
	{
		group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
		{
			
			@Override
			public void onCheckedChanged(RadioGroup radioGroup, int checkedId)
			{
				// Any checked id other than baseRadio maps to 1.
				type = (checkedId == R.id.baseRadio) ? 0 : 1;
				// If the course list has not arrived yet, only type is recorded; getCourseAsync
				// reads it when it builds the adapter.
				if (adapter == null)
					return;
				adapter.Refresh(groups.get(type).getList());
				for (int i = 0; i < adapter.getGroupCount(); i++)
				{
					// Every group is expanded again after the refresh so that the child courses
					// stay visible.
					select.expandGroup(i);
				}
				
			}
		});
		
		// Sent from initWidget, after initData has created loading and the lists that the task
		// uses.
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", "list");
		getCourseAsync async = new getCourseAsync();
		async.execute(map);
	}
	
	@Override
	public void widgetClick(View v)
	{
		switch (v.getId())
		{
			case R.id.city:
				// cityPop stays null until the course list loads, so taps before then do nothing.
				if (cityPop != null)
					cityPop.showPopupWindow(v);
				break;
			case R.id.cancel:
				finish();
				break;
			case R.id.sure:
				temps=getSelect();
				// Nothing happens without at least one selected course and a chosen city; name and
				// phone are sent unchecked.
				if(temps==null|| temps.isEmpty() || currentCity==null){
					break;
				}else
				{
					final Map<String , String > map=new HashMap<String, String>();
					map.put("token", "add");
					map.put("loginName", MyApplication.getUserbean(aty).getUserName()+"");
					map.put("trainingCourseId", getTrainingCourseId(getSelect())+"");
					map.put("userName", name.getText().toString());
					map.put("userPhone", phone.getText().toString());
					map.put("cityId", currentCity.getId()+"");
					
					// map is final so both buttons send the same request; the choice only sets the
					// PlaceOrderAsync payment channel.
					new AlertDialog.Builder(aty, AlertDialog.THEME_HOLO_LIGHT)
					.setTitle("支付").setMessage("选择支付方式")
					.setNegativeButton("支付宝", new DialogInterface.OnClickListener()
					{
						
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							new PlaceOrderAsync("zfb").execute(map);
						}
					})
					.setPositiveButton("微信", new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							new PlaceOrderAsync("weixin").execute(map);
						}
					}).create().show();
				}
				break;
		}
		
	}
	
	/**
	 * Searches only the tree at index type. A checked top node, or the first checked second-level
	 * node, ends the search and is returned together with anything gathered so far. Otherwise
	 * checked third-level nodes are collected. Example: second-level A is unchecked with checked
	 * child x, and B is checked; the result is [x, B].
	 */
	private List<TrainingCourseBean> getSelect(){
		List<TrainingCourseBean> temps=new ArrayList<TrainingCourseBean>();
		for(int i=0;i<groups.size();i++){
			if(type==i){
				TrainingCourseBean bean=groups.get(i);
				if(bean.isCheck()){
					temps.add(bean);
					return temps;
				}
				for(int j=0;j<bean.getList().size();j++){
					TrainingCourseBean temp=bean.getList().get(j);
					if(temp.isCheck()){
						temps.add(temp);
						return temps;
					}
					for(int k=0;k<temp.getList().size();k++){
						TrainingCourseBean tempc=temp.getList().get(k);
						if(tempc.isCheck()){
							temps.add(tempc);
						}
					}
				}
			}
		}
		
		return temps;
	}
	
	private String getTrainingCourseId(List<TrainingCourseBean> beans){
		String s="";
		for(TrainingCourseBean bean:beans){
			s=s+bean.getId()+",";
		}
		// Drops the trailing comma, so ids 3 and 7 give "3,7"; the sure branch ensures the list is
		// not empty.
		return s.substring(0, s.length()-1);
	}
	
	private String getTrainingCourse(List<TrainingCourseBean> beans){
		String s="";
		for(TrainingCourseBean bean:beans){
			s=s+bean.getCourse()+",";
		}
		return s.substring(0, s.length()-1);
	}
	
	/**
	 * Sums money as a float and returns its decimal text, so 100 and 50.5 give "150.5".
	 */
	private String getTrainingPrice(List<TrainingCourseBean> beans){
		
		float s=0;
		for(TrainingCourseBean bean:beans){
			s=s+bean.getMoney();
		}
		return String.valueOf(s);
	}
	
	class getCourseAsync extends AsyncTask<Map<String, String>, Integer, String>
	{
		@Override
		protected void onPreExecute()
		{
			loading.show();
		}
		
		@Override
		protected String doInBackground(Map<String, String>... params)
		{
			String result = "";
			try
			{
				result = NetWorkUtil
						.doPost(
								"http://www.beck-api.example:8080/beck2/front/trainingCourseAct.htm",
								params[0]);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			return result;
		}
		
		@Override
		protected void onPostExecute(String result)
		{
			// Cancelled before parsing, so the dialog closes even when the reply is empty or not
			// JSON.
			loading.cancel();
			try
			{
				
				JSONObject jsonObject = new JSONObject(result);
				// With a non-zero errorcode nothing is built, and adapter and cityPop stay null.
				if (jsonObject.getInt("errorcode") == 0)
				{
					Gson gson = new Gson();
					cities = gson.fromJson(jsonObject.getString("city"),
							new TypeToken<List<City>>()
							{}.getType());
					groups = gson.fromJson(jsonObject.getString("list"),
							new TypeToken<List<TrainingCourseBean>>()
							{}.getType());
					
					cityPop = new CityPop(aty, cities);
					cityPop.initPop(cityText, SignUpThree.this);
					
					// The adapter shows the children of the top node for the current level.
					adapter = new SignUpAdapter(groups.get(type).getList(),
							aty);
					select.setAdapter(adapter);
					select.setGroupIndicator(null);
					for (int i = 0; i < adapter.getGroupCount(); i++)
					{
						select.expandGroup(i);
					}
				}
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public void setCity(City city)
	{
		currentCity = city;
		cityText.setText(city.getCity());
	}
	
	class PlaceOrderAsync extends AsyncTask<Map<String, String>, Integer, String>
	{
		/**
		 * Payment channel: "zfb" selects AlipayUtil and any other value selects WXPayUtil. This
		 * field hides the activity's type field.
		 */
		private String type;
		
		public PlaceOrderAsync(String t)
		{
			type = t;
		}
		
		@Override
		protected void onPreExecute()
		{
			loading.show();
		}

		@Override
		protected String doInBackground(Map<String, String>... arg0)
		{
			String result = "";
			try
			{
				result = NetWorkUtil
						.doPost(
								"http://www.beck-api.example:8080/beck2/front/orderTrainingAct.htm",
								arg0[0]);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result)
		{
			loading.cancel();
			try
			{
				JSONObject jsonObject = new JSONObject(result);
				if (jsonObject.getInt("errorcode") == 0)
				{
					if (type.equals("zfb"))
					{
						// mHandler is passed so that the payment result is handled on the main
						// thread that created it.
						AlipayUtil	alipayUtil	= new AlipayUtil(aty, aty, getTrainingCourse(temps), "报名", jsonObject.getString("orderSn"), getTrainingPrice(temps));
						alipayUtil.startPay(mHandler);
					}
					else
					{
						String price=getTrainingPrice(temps);
						Double temp=Double.parseDouble(price);
						// Truncates the price to whole units for WXPayUtil, so "150.5" becomes
						// "150".
						price=temp.intValue()+"";
						new WXPayUtil(aty).startPay(getTrainingCourse(temps), jsonObject.getString("orderSn"), price);
					}
				}else
				{
					Toast.makeText(aty, "支付失败", Toast.LENGTH_SHORT).show();
				}
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
	}
	
	@SuppressLint("HandlerLeak")
	private Handler	mHandler	= new Handler()
						{
							public void handleMessage(Message msg)
							{
								switch (msg.what)
								{
								case SDK_PAY_FLAG:
								{
									com.syrezo.beck.alipay.Result resultObj = new com.syrezo.beck.alipay.Result((String) msg.obj);
										String resultStatus = resultObj.getResultCode();
										
										// resultStatus 为“9000”则代表支付成功
										if (TextUtils.equals(resultStatus, "9000"))
										{
											// The screen closes only for this status; the other
											// results just show a toast.
											finish();
											Toast.makeText(aty, "支付成功", Toast.LENGTH_SHORT).show();
										}
										else
										{
											// "8000"代表支付结果还在等待确认，其他状态码代表支付失败
											if (TextUtils.equals(resultStatus, "8000"))
											{
												Toast.makeText(aty, "支付结果确认中", Toast.LENGTH_SHORT).show();
												
											}
											else
											{
												
												Toast.makeText(aty, "支付失败", Toast.LENGTH_SHORT).show();
												
											}
										}
									}
									break;
								case SDK_CHECK_FLAG:
									{
										// SDK_CHECK_FLAG messages only echo msg.obj in a toast.
										Toast.makeText(aty, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
									}
									break;
								default:
									break;
								}
							};
						};
}
