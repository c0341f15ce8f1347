/*
 * Runs a batch of SQL statements, handed over as a JSON list in preferences, against beck.db while
 * animating a progress bar and a wave, then opens the main navigation screen. initData reads the
 * list and removes it from preferences, so the batch is consumed once. It then passes the list to
 * UpdateExamPointAsync, whose progress updates drive both views.
 */
package com.syrezo.beck.act;

import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syrezo.beck.R;
import com.syrezo.beck.db.DatabaseManager;
import com.syrezo.beck.fragmentAct.NavigationFrgAct;
import com.syrezo.beck.utils.PreferenceUtil;
import com.syrezo.beck.widget.NumberProgressBar;
import com.syrezo.beck.widget.WaveView;

import java.lang.reflect.Type;
import java.util.List;

import org.kymjs.aframe.ui.activity.BaseActivity;

@SuppressWarnings("deprecation")
public class ProgressWave extends BaseActivity {
	private WaveView waveView;
	private NumberProgressBar numberProgressBar;
	private DatabaseManager databaseManager = DatabaseManager.getManager();

	@Override
	public void setRootView() {
		setContentView(R.layout.progresswave);

		waveView = (WaveView) findViewById(R.id.wave_view);
		numberProgressBar = (NumberProgressBar) findViewById(R.id.numberProgressBar);
		numberProgressBar.setProgress(0);
		numberProgressBar.setMax(100);

	}

	private SQLiteDatabase db;
	private List<String> sqlList;

	@Override
	protected void initData() {
		db = databaseManager.getDatabase("beck.db");
		String res = PreferenceUtil.readString(aty, "GuideActivity_list",
				"list");
		PreferenceUtil.remove(aty, "GuideActivity_list", "list");
		Gson gson = new Gson();
		Type listType = new TypeToken<List<String>>() {
		}.getType();
		sqlList = gson.fromJson(res, listType);
		new UpdateExamPointAsync().execute(sqlList);

	}

	class UpdateExamPointAsync extends AsyncTask<List<String>, Integer, Boolean> {
		int current = 0;

		@Override
		protected void onProgressUpdate(Integer... values) {

			numberProgressBar.setProgress(values[0]);
			waveView.setProgress(values[0]);

		}

		protected Boolean doInBackground(List<String>... params) {
			// Each statement adds an equal integer share of 100. With 3 statements the steps are
			// 33, 66, 99, and the final publish lifts the bar to 100. With more than 100
			// statements the share is 0, so the bar stays at 0 and jumps to 100 at the end.
			int duration = 100 / params[0].size();
			// 所有语句在同一事务中执行，全部成功才提交
			db.beginTransaction();
			String res = "";
			try {
				for (String key : params[0]) {
					res = key;
					db.execSQL(key);// 插入
					current = current + duration;
					if (current > 100) {
						current = 100;
					}
					publishProgress(current);
				}
				publishProgress(100);
				// The transaction is marked successful only after every statement has run. If any
				// execSQL throws, endTransaction in finally ends it unmarked and SQLite rolls the
				// whole batch back.
				db.setTransactionSuccessful();
			} catch (Exception e) {
				// 事务提交失败跳转到主页
				System.out.println(res);
				return false;
			} finally {
				db.endTransaction();
			}
			return true;
		}

		protected void onPostExecute(Boolean result) {
			if(!result)
			{
				Toast.makeText(ProgressWave.this, "数据更新失败", Toast.LENGTH_SHORT).show();
			}
			// 跳转到主界面
			showActivity(ProgressWave.this, NavigationFrgAct.class);
			finish();

		};

	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
