/*
 * Lists subjects and their outlines for a chosen job title and, at start-up, pulls SQL statements
 * from a server and replays them into the local database. setRootView posts a request;
 * GetExamPointAsync parses the reply into a list of SQL strings and hands it to
 * UpdateExamPointAsync, which runs them in one transaction while driving the progress bar. The
 * shared field flag blocks outline clicks while that update runs. Picking a title in the popup
 * calls onSetTitle, which reloads subjects and outlines into the same map and refreshes the
 * adapter.
 */
package com.syrezo.beck.act;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syrezo.beck.R;
import com.syrezo.beck.adapter.TitleModelAdapter;
import com.syrezo.beck.application.MyApplication;
import com.syrezo.beck.bean.OutlineBean;
import com.syrezo.beck.bean.PositionTitleInfoBean;
import com.syrezo.beck.bean.SubjectBean;
import com.syrezo.beck.db.DataUpdateDao;
import com.syrezo.beck.db.DatabaseManager;
import com.syrezo.beck.db.OutLetDao;
import com.syrezo.beck.db.SubjectDao;
import com.syrezo.beck.db.TitleDao;
import com.syrezo.beck.popupwind.TitlePopupWindow;
import com.syrezo.beck.utils.NetWorkUtil;
import com.syrezo.beck.widget.NumberProgressBar;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.aframe.ui.BindView;
import org.kymjs.aframe.ui.activity.BaseActivity;

public class ExamPointTitleAct extends BaseActivity implements
		TitlePopupWindow.TitleImp {
	@BindView(click = true, id = R.id.back)
	private TextView back;
	@BindView(click = true, id = R.id.title)
	private TextView title;
	@BindView(id = R.id.tileList)
	private ExpandableListView tileList;
	@BindView(id = R.id.numberProgressBar)
	private NumberProgressBar bar;
	/**
	 * Gate for child clicks: false from the moment SQL updates start until UpdateExamPointAsync
	 * finishes.
	 */
	private boolean flag = true;

	private SubjectDao examSubjectDao;
	private OutLetDao outLetDao;
	private DatabaseManager databaseManager = DatabaseManager.getManager();
	private SQLiteDatabase db;
	private TitleModelAdapter adapter;
	private PositionTitleInfoBean titleInfoBean;
	private TitlePopupWindow titlePopupWindow;
	private List<SubjectBean> subjectBeans;
	private Map<SubjectBean, List<OutlineBean>> treeMap;

	private List<String> sqlList;

	@Override
	public void setRootView() {
		setContentView(R.layout.titlomodel);
		// The form carries a fixed token plus the stored high-frequency id, made into text by
		// appending an empty string.
		Map<String, String> map = new HashMap<>();
		map.put("token", "outlinelist");
		map.put("highFrequencyId", new DataUpdateDao(this).getHighFrequencyId()
				+ "");
		new GetExamPointAsync().execute(map);
	}

	@Override
	protected void initData() {

		db = databaseManager.getDatabase("beck.db");
		examSubjectDao = new SubjectDao(this);
		outLetDao = new OutLetDao(this);
		treeMap = new HashMap<SubjectBean, List<OutlineBean>>();
		// An empty title name on the user means no title was chosen, so the first stored title is
		// used; otherwise one is built from the user's own id and name.
		if (MyApplication.getUserbean(this).getTitleName().equals("")) {
			titleInfoBean = new TitleDao(this).findAll().get(0);
		} else {
			titleInfoBean = new PositionTitleInfoBean();
			titleInfoBean.setTitleId(MyApplication.getUserbean(this)
					.getTitleId());
			titleInfoBean.setTitleName(MyApplication.getUserbean(this)
					.getTitleName());
		}
		title.setText(titleInfoBean.getTitleName());
		subjectBeans = examSubjectDao.select(titleInfoBean.getTitleId());
		for (SubjectBean subjectBean : subjectBeans) {
			treeMap.put(subjectBean, outLetDao.findAll(subjectBean.getId()));
		}
		// Groups are subjects and children are that subject's outlines, looked up through treeMap.
		adapter = new TitleModelAdapter("ExamPointTitleAct", subjectBeans,
				treeMap, this);
	}

	@Override
	protected void initWidget() {
		tileList.setGroupIndicator(null);
		titlePopupWindow = new TitlePopupWindow(this, this);
		tileList.setAdapter(adapter);
		// With every group still collapsed, the flat item count equals the group count, so each
		// group gets expanded.
		int groupCount = tileList.getCount();
		for (int i = 0; i < groupCount; i++) {
			tileList.expandGroup(i);
		}
		tileList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

					@Override
					public boolean onChildClick(ExpandableListView parent,
							View v, int groupPosition, int childPosition,
							long id) {
						// Clicks are ignored while the database update is in progress.
						if (flag) {
							Intent intent = new Intent(ExamPointTitleAct.this,
									ExamPointAct.class);
							intent.putExtra("outline",
									(Serializable) treeMap
											.get(subjectBeans.get(groupPosition))
											.get(childPosition));
							showActivity(ExamPointTitleAct.this, intent);
						}
						// Returning false leaves the list's default click handling in place.
						return false;
					}
				});
	}

	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.title:
			titlePopupWindow.showPopupWindow(v);
			break;
		default:
			break;
		}
	}

	@Override
	public void onSetTitle(PositionTitleInfoBean titleInfoBean) {
		this.titleInfoBean = titleInfoBean;
		title.setText(this.titleInfoBean.getTitleName());
		subjectBeans = examSubjectDao.select(this.titleInfoBean.getTitleId());
		for (SubjectBean subjectBean : subjectBeans) {
			// treeMap is not cleared, so entries for earlier titles stay; lookups go through the
			// current subjectBeans list, so only current subjects are reached.
			treeMap.put(subjectBean, outLetDao.findAll(subjectBean.getId()));
		}
		adapter.refresh("ExamPointTitleAct", subjectBeans, treeMap);
	}

	class GetExamPointAsync extends AsyncTask<Map<String, String>, Integer, String> {

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected String doInBackground(Map<String, String>... params) {
			// If the post fails, the empty string makes new JSONObject throw JSONException, which
			// is caught, so no update starts.
			String str = "";
			try {
				str = NetWorkUtil
						.doPost(
								"http://www.app-server.example:8080/beck2/front/highFrequencyTestAct.htm",
								params[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return str;
		}

		protected void onPostExecute(String result) {
			try {
				JSONObject jsonObject = new JSONObject(result);
				String list = jsonObject.getString("list");
				// Clicks are blocked before the update task is started so no outline opens against
				// half-written data.
				flag = false;
				bar.setVisibility(View.VISIBLE);
				bar.setMax(100);
				Gson gson = new Gson();
				sqlList = gson.fromJson(list, new TypeToken<List<String>>() {
				}.getType());
				new UpdateExamPointAsync().execute(sqlList);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	class UpdateExamPointAsync extends AsyncTask<List<String>, Integer, Boolean> {
		double current = 0.0;

		@Override
		protected void onProgressUpdate(Integer... a) {
			bar.setProgress(a[0]);
		}

		@Override
		protected Boolean doInBackground(List<String>... params) {
			double size = params[0].size();
			// The division is in double: with 4 statements unit is 25, giving progress 25, 50, 75,
			// 100.
			double unit = 100 / size;
			// All statements commit together only if none throws; any exception skips
			// setTransactionSuccessful and endTransaction rolls everything back.
			db.beginTransaction();
			boolean flag = true;
			try {
				for (String sql : params[0]) {
					db.execSQL(sql);
					current += unit;
					// Clamped because summed fractions can overshoot 100 slightly.
					if (current > 100) {
						current = 100;
					}
					publishProgress((int) current);
				}
				// A final 100 is sent even for an empty list, where the loop never runs.
				publishProgress(100);
				db.setTransactionSuccessful();
			} catch (Exception e) {
				flag = false;
			} finally {
				db.endTransaction();
			}
			return flag;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// This flag is the activity field, since the local flag lives only in doInBackground;
			// clicks are re-enabled whether or not the update succeeded, but the bar is hidden
			// only on success.
			flag = true;
			if (result) {
				bar.setVisibility(View.INVISIBLE);
			}
		}
	}
}
