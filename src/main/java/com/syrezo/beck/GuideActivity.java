/*
 * Decides where the app goes after the splash screen: the explanation screen on first run, the
 * login screen when no named user is stored or "remember me" is off, and otherwise an automatic
 * login. redirectTo picks the route. login() then either posts the stored credentials and local
 * sync ids through LoginAsyncTask, or, with no network, signs in offline from the local user
 * table. The loading dialog built in setRootBackground must exist before the task's onPreExecute
 * shows it.
 */
package com.syrezo.beck;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.ImageView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.syrezo.beck.act.ExplainAct;
import com.syrezo.beck.act.LoginAct;
import com.syrezo.beck.act.ProgressWave;
import com.syrezo.beck.application.MyApplication;
import com.syrezo.beck.bean.Userbean;
import com.syrezo.beck.db.DataUpdateDao;
import com.syrezo.beck.db.UserDao;
import com.syrezo.beck.fragmentAct.NavigationFrgAct;
import com.syrezo.beck.utils.DialogUtil;
import com.syrezo.beck.utils.NetWorkUtil;
import com.syrezo.beck.utils.PreferenceUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.aframe.ui.activity.BaseSplash;
import org.kymjs.aframe.utils.SystemTool;

public class GuideActivity extends BaseSplash {
	
	/**
	 * Created inside login() and used only there, for the offline check and the offline user
	 * lookup.
	 */
	private UserDao dao;
	
	/**
	 * Read from preferences in redirectTo. login() and LoginAsyncTask need it non-null with a user
	 * name, and redirectTo checks both before it calls login().
	 */
	Userbean userbean;
	
	/**
	 * Created in setRootBackground. LoginAsyncTask shows it before the request and cancels it once
	 * the reply is parsed or fails to parse.
	 */
	private Dialog loading;
	/**
	 * Besides setting the splash image, this starts the push and analytics agents and builds the
	 * loading dialog that LoginAsyncTask shows later.
	 */
	protected void setRootBackground(ImageView view) {
		PushAgent mPushAgent = PushAgent.getInstance(this);
        mPushAgent.enable();
        PushAgent.getInstance(this).onAppStart();
        MobclickAgent.updateOnlineConfig(this);
		view.setBackgroundResource(R.drawable.guide);
		 loading = DialogUtil.createLoadingDialog(this, "登录......");
		
	}
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void redirectTo() {
		
		
		
		// The first-run flag takes priority over any stored user. A stored user whose name is null
		// counts as no user.
		if (PreferenceUtil.getFirstFlag(this))
			skipActivity(this, ExplainAct.class);
		else {
			userbean = PreferenceUtil.readUser(this);
			if (userbean==null||userbean.getUserName()==null) {
				 skipActivity(this, LoginAct.class);
			}else{
				 // The stored password is replayed only when the login screen's "remember me"
				 // preference is true; otherwise the user must log in again.
				 boolean flag =PreferenceUtil.readBoolean(this, "LoginAct", "rememberme");
				 if(flag){
			        	login();	  
		        }else{
				 
				 skipActivity(this, LoginAct.class);
		        }
			}
		}
	}
	
	/**
	 * Chooses between three paths: online login through the async task, offline login when the
	 * local table already knows this user, or the login screen when neither applies.
	 */
	private void login(){
		
		dao = new UserDao(this);
		 DataUpdateDao dataUpdateDao = new DataUpdateDao(this);
		if(SystemTool.checkNet(this)){
			LoginAsyncTask asyncTask = new LoginAsyncTask();
			// Besides the credentials, each id from DataUpdateDao is sent as text through +""
			// concatenation.
			Map<String, String> pairs = new HashMap<String, String>();
			pairs.put("token", "login");
			pairs.put("loginName", userbean.getUserName());
			pairs.put("passWord",userbean.getPassWord());
			pairs.put("pointId", dataUpdateDao.getPointId()+"");
			pairs.put("exchangerId", dataUpdateDao.getExchangerId()+"");
			pairs.put("userNoteId", dataUpdateDao.getUserNoteId()+"");
            pairs.put("userCollectionId", dataUpdateDao.getUserCollectionId()+"");
            pairs.put("userExamId", dataUpdateDao.getUserExamId()+"");
            pairs.put("userExerciseId", dataUpdateDao.getUserExerciseId()+"");
            pairs.put("examPaperId", dataUpdateDao.getExamPaperId()+"");
            pairs.put("titlePaperId", dataUpdateDao.getTitlePaperId()+"");
			asyncTask.execute(pairs);
		 }else if(dao.findByUser(userbean)){//离线登录系统
			 
			 MyApplication.setUserbean(dao.getByName(userbean.getUserName()));
			 MyApplication.getUserbean(aty).setPassWord(userbean.getPassWord());// 表里是 MD5，下次联网自动登录要明文
			 showActivity(this,NavigationFrgAct.class);
			 finish();	
		 }else{
			 skipActivity(this, LoginAct.class);
		 }
		 
	}
	/**
	 * Runs the POST off the UI thread, then routes on the reply's errorcode.
	 */
	class LoginAsyncTask extends AsyncTask<Map<String, String>, Integer, String> {

		
		@Override
		protected void onPreExecute() {
			loading.show();
		}
		@Override
		protected String doInBackground(Map<String, String>... params) {
			// If the request throws, res stays "". onPostExecute then fails to parse it and takes
			// the JSONException path, so a failed request ends on the login screen with the
			// network toast.
			String res = "";
			try {
				res = NetWorkUtil.doPost("http://beck-server.example:8080/beck2/front/userAct.htm", params[0]);
			} catch (Exception e) {
				e.printStackTrace();

			}
			return res;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				JSONObject object = new JSONObject(result);
				// Only errorcode 0 counts as success. Any other code returns to the login screen
				// and toasts the reply's "token" field as the message.
				int errorcode = object.getInt("errorcode");	
				loading.cancel();
				switch (errorcode) {
				case 0:		
                  String str =object.getString("list");		
                	    // The points from the reply's userBean overwrite the cached user's current
                	    // and total points. AchievementAct later reads these same values.
                	    MyApplication.getUserbean(aty);
					    MyApplication.getUserbean(aty).setCurrentPoints(object.getJSONObject("userBean").getInt("currentPoints"));
						MyApplication.getUserbean(aty).setTotalPoints(object.getJSONObject("userBean").getInt("totalPoints"));
                  // "list" is compared as raw text. Only the exact text "[]" goes straight to
                  // navigation; any other value is saved under GuideActivity_list/list and
                  // ProgressWave is opened.
                  if(str.equals("[]")){
						showActivity(GuideActivity.this,NavigationFrgAct.class);
                  }else {
                	  Intent intent = new Intent(GuideActivity.this, ProgressWave.class);
              		  PreferenceUtil.writeString(aty, "GuideActivity_list", "list", str);
              		  showActivity(GuideActivity.this, intent);
				  }
                  finish();
                   break;
				default :
					showActivity(GuideActivity.this, LoginAct.class);
					Toast.makeText(GuideActivity.this, object.getString("token"), Toast.LENGTH_SHORT).show();
					finish();
					break;
				}
			} catch (JSONException e) {
				e.printStackTrace();
				loading.cancel();
				Toast.makeText(GuideActivity.this, "网络连接失败,请检查您的网络", Toast.LENGTH_SHORT).show();
				skipActivity(GuideActivity.this, LoginAct.class);
			}

		}

	}
}
