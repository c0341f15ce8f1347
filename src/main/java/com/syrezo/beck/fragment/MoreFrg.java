/*
 * Drives a menu screen whose rows open other activities, share the app, check for an app update or
 * refresh question data. Question-list updates go through GetUpdateAsync, which posts the local
 * update list and opens UpdateInfoAct with the reply. Wrong-question updates share updateVersion,
 * myVersion and kjHttp over three steps: GetWrongUpdate fetches the server's newest version,
 * DownWrong downloads one numbered text file per missing version, and update replays those files
 * through DataUpdateDao and stores the version reached. The host activity must implement
 * BackClick.
 */
package com.syrezo.beck.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.syrezo.beck.R;
import com.syrezo.beck.act.ExamPointTitleAct;
import com.syrezo.beck.act.FeedBackAct;
import com.syrezo.beck.act.HelpAct;
import com.syrezo.beck.act.MessageAct;
import com.syrezo.beck.act.NoNet;
import com.syrezo.beck.act.PersonInfoAct;
import com.syrezo.beck.act.RechargeScore;
import com.syrezo.beck.act.UpdateInfoAct;
import com.syrezo.beck.db.DataUpdateDao;
import com.syrezo.beck.db.ParameterDao;
import com.syrezo.beck.utils.AnimUtils;
import com.syrezo.beck.utils.BaiduShareUtils;
import com.syrezo.beck.utils.DialogUtil;
import com.syrezo.beck.utils.NetWorkUtil;
import com.syrezo.beck.utils.UpdateManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.aframe.KJHttp;
import org.kymjs.aframe.http.HttpCallBack;
import org.kymjs.aframe.ui.BindView;
import org.kymjs.aframe.ui.ViewInject;
import org.kymjs.aframe.ui.fragment.BaseFragment;
import org.kymjs.aframe.utils.FileUtils;
import org.kymjs.aframe.utils.SystemTool;

@SuppressLint("NewApi")
public class MoreFrg extends BaseFragment {

	@BindView(click = true, id = R.id.back)	
	private TextView back; 
	/**
	 * Host activity, set in onAttach; the back row calls it.
	 */
	private BackClick backClick; 
	@BindView(click = true, id = R.id.questionsUpdate)
	private TextView questionsUpdate;
	@BindView(click = true, id = R.id.personinfo)
	private TextView personinfo;
	@BindView(click = true, id = R.id.msgcenter)
	private TextView msgcenter;
	@BindView(click = true, id = R.id.share)
	private TextView share;
	@BindView(click = true, id = R.id.feedback)
	private TextView feedback;
	@BindView(click = true, id = R.id.help)
	private TextView help;
	@BindView(click = true, id = R.id.versionUpdate)
	private TextView versionUpdate;
	@BindView(click = true, id = R.id.scoreShop)
	private TextView scoreShop;
	@BindView(click = true, id = R.id.wrongsUpdate)
	private TextView wrongsUpdate;
	@BindView(click = true, id = R.id.exampoint)
	private TextView exampoint;

	private Dialog loading;
	/**
	 * Created by GetWrongUpdate when an update starts, and cancelled on a download failure or at
	 * the end of update.
	 */
	private Dialog updateloading;

	/**
	 * GetWrongUpdate replaces it before downloading, so its request list holds only that batch,
	 * which DownWrong's onFinish counts.
	 */
	KJHttp kjHttp;
	/**
	 * Server's newest wrong-question version and the first local version to fetch; both start at 1
	 * until GetWrongUpdate sets them for DownWrong and update.
	 */
	private int updateVersion=1;
	private int myVersion=1;
	
	/**
	 * Throws ClassCastException at attach time unless the host activity implements BackClick.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			backClick = (BackClick) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ "must implement OnArticleSelectedListener");
		}
	}
	
	@Override
	protected View inflaterView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.morefrg, null);
	}
	@SuppressLint("NewApi")
	@Override
	protected void initWidget(View parentView) {
		kjHttp = new KJHttp();
		try {
			PackageInfo info = getActivity().getPackageManager().getPackageInfo(
					getActivity().getPackageName(), 0);
			// versionName must parse as a double, so 1.5 shows as 1.5 and 2 as 2.0; otherwise
			// NumberFormatException propagates.
			double curVersionCode = Double.parseDouble(info.versionName);
			versionUpdate.setText("版本更新(" + curVersionCode + ")");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Created once and reused by each GetUpdateAsync run.
		this.loading=DialogUtil.createLoadingDialog(getActivity(), "检查中......");
	}

	@Override
	protected void widgetClick(View v) {
		super.widgetClick(v);
		AnimUtils.shakeAnim(v);
		switch (v.getId()) {
		case R.id.back:
			backClick.onBackClick();
			break;
		case R.id.exampoint:
			Intent intent2=new Intent(getActivity(), ExamPointTitleAct.class);
			startActivity(intent2);
			break;
		case R.id.questionsUpdate:
			// The local update records go to the server as JSON, wrapped in an object under the
			// key list.
			Gson gson=new Gson();
			String json=gson.toJson(new DataUpdateDao(getActivity()).getUpdateData());
			json="{\"list\":"+json+"}";
			Map<String, String> pair=new HashMap<String, String>();
			pair.put("token", "versionList");
			pair.put("json", json);
			new GetUpdateAsync().execute(pair);
			break;
		case R.id.wrongsUpdate:
			new GetWrongUpdate().execute();
			break;
		case R.id.scoreShop:
			Intent intent=new Intent(getActivity(),RechargeScore.class);
			startActivity(intent);
			break;
		case R.id.personinfo:
			startActivity(new Intent(getActivity(), PersonInfoAct.class));
			break;
		case R.id.msgcenter:
			startActivity(new Intent(getActivity(), MessageAct.class));
			
			break;
		case R.id.share:
			BaiduShareUtils baiduShareUtils=new BaiduShareUtils(getActivity());
			baiduShareUtils.initShare("医百分");
			baiduShareUtils.showShare();
			break;
		case R.id.feedback:
			startActivity(new Intent(getActivity(), FeedBackAct.class));
			break;
		case R.id.help:
			startActivity(new Intent(getActivity(), HelpAct.class));
			break;
		case R.id.versionUpdate:
			// The app update check runs only with a network; otherwise the NoNet screen opens.
			if(SystemTool.checkNet(getActivity())){
				UpdateManager.getUpdateManager().checkAppUpdate(getActivity(),true);
			}else{
				startActivity(new Intent(getActivity(), NoNet.class));
			}
			break;
		default:
			break;
		}
	}

	public interface BackClick {
		public void onBackClick();
	}
	
	/**
	 * Saves version i as i.txt in the app's save folder, the same path update reads.
	 */
	private void DownWrong(final int i){
		String url="http://www.exam-server.example:8080/beck2/upload/txt/"+i+".txt";
		kjHttp.download(FileUtils.getSaveFile("beck/",i+".txt").toString(), url, new HttpCallBack() {
			@Override
			public void onLoading(long count, long current) {
				super.onLoading(count, current);
				System.out.println(count);
			}
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
			}
			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
				updateloading.cancel();
			}
			@Override
			public void onFinish() {
				super.onFinish();
				// Apply the downloaded files once the last pending request finishes
				if(kjHttp.getmCurrentRequests().size()==1){
					update();
				}
			}
		});
	}
	
	/**
	 * Replays versions myVersion through updateVersion in order, passing each line of i.txt to
	 * DataUpdateDao.operate; a line that throws is skipped and the rest of the file still runs.
	 */
	public void update(){
		DataUpdateDao updateDao=new DataUpdateDao(getActivity());
		ParameterDao dao = new ParameterDao();
		int newest = updateVersion;
		for(int i = myVersion;i <=updateVersion;i++){
			File path =FileUtils.getSaveFile("beck/",i + ".txt");
			try {
				FileInputStream fileInputStream = new FileInputStream(path);
				BufferedReader br = new BufferedReader(new InputStreamReader(fileInputStream,"utf-8"));
				String len=null;
				while((len=br.readLine())!= null){
					try {
						updateDao.operate(len);
					} catch (Exception e) {
						continue;
					}
				}
				FileUtils.closeIO(fileInputStream);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				// not downloaded: stop before it, so the version stays at the last patch applied
				updateVersion = i - 1;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// If 5.txt is missing in a 4-to-5 update, updateVersion drops to 4, which also ends the
		// loop, the failure toast shows and 4 is stored.
		ViewInject.toast(updateVersion < newest ? "数据更新失败" : "更新完成");
		updateloading.cancel(); 	
		dao.updateVersion(updateVersion+"");
	}
	
	class GetUpdateAsync extends AsyncTask<Map<String,String>, Integer, String>{

		@Override
		protected void onPreExecute() {
			loading.show();
		}
		
		@Override
		protected String doInBackground(Map<String, String>... params) {
			String res="";
			try {
				res=NetWorkUtil.doPost("http://www.exam-server.example:8080/beck2/front/versionUpdateAct.htm", params[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return res;
		}
		
		@Override
		protected void onPostExecute(String result) {
			// Closed before parsing, so it also closes when an empty reply makes new JSONObject
			// throw, in which case no screen opens.
			loading.cancel();
			try {
				JSONObject jsonObject=new JSONObject(result);
				Intent intent=new Intent(getActivity(), UpdateInfoAct.class);
				// UpdateInfoAct still opens for a non-zero errorcode, only without the list extra.
				if(jsonObject.getInt("errorcode")==0){
					intent.putExtra("list", jsonObject.getString("list"));
				}
				startActivity(intent);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
	}
	
	class GetWrongUpdate extends AsyncTask<Map<String, String>, Integer, String>{

		@Override
		protected String doInBackground(Map<String, String>... params) {
			// Builds its own request, so execute is called with no arguments.
			Map<String, String> pair=new HashMap<String, String>();
			pair.put("token", "versionupdate");
			// Stays null when the post throws, and onPostExecute then does nothing.
			String res=null;
			try {
				res=NetWorkUtil.doPost("http://www.exam-server.example:8080/beck2/front/versionUpdateAct.htm", pair);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return res;
		}
		@Override
		protected void onPostExecute(String result) {
			if(result!=null){
				try {
					JSONObject jsonObject=new JSONObject(result);
					kjHttp=new KJHttp();
					if(jsonObject.getInt("errorcode")==0){
						updateVersion=jsonObject.getInt("value");
						ParameterDao dao=new ParameterDao();
						myVersion=dao.getWrongVersion();
						if(myVersion<updateVersion){
							// myVersion becomes the first version not yet applied: local 3 and
							// server 5 fetch 4 and 5.
							myVersion+=1;
							updateloading=DialogUtil.createLoadingDialog(getActivity(), "更新题库中......");
							updateloading.show();
							// All downloads start at once; update runs when the last one finishes.
							for(int i=myVersion;i<=updateVersion;i++){
								DownWrong(i);
							}
						}else{
							ViewInject.toast("暂无更新");
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		
	}
}
