/*
 * Shows a full-screen progress overlay while a list of SQL inserts, each carrying one
 * Base64-encoded value as its last argument, runs in a single transaction on beck.db in the
 * background. The caller must call start with the statements and a RefreshImp callback. Progress
 * advances evenly per statement, the popup always dismisses at the end, and fresh is called only
 * if the whole batch committed.
 */
package com.syrezo.beck.popupwind;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.syrezo.beck.R;
import com.syrezo.beck.db.DatabaseManager;
import com.syrezo.beck.widget.NumberProgressBar;

import java.util.List;

public class NumprogressPop extends PopupWindow {
	private View conentView;
	private Context context;
	private NumberProgressBar progressBar;
	private TextView cancel;
	private DatabaseManager databaseManager = DatabaseManager.getManager();
	private SQLiteDatabase db;

	public NumprogressPop(Activity context) {
		this.context = context;
		db = databaseManager.getDatabase("beck.db");
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		conentView = inflater.inflate(R.layout.numprogressdialog, null);
		// 设置popupwindow的view
		this.setContentView(conentView);
		// 设置popupWindow弹出的宽
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置popupWindow弹出的高
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		// 调用popupWindow的更新方法
		this.update();
		// A semi-transparent black backdrop dims the screen behind the progress bar.
		ColorDrawable dw = new ColorDrawable(Color.parseColor("#50000000"));
		// 设置popupWindow的背景
		this.setBackgroundDrawable(dw);
		// 设置popupWindow的动画
		this.setAnimationStyle(R.style.numprogressPreView);
		cancel = (TextView) conentView.findViewById(R.id.cancel);
		progressBar = (NumberProgressBar) conentView
				.findViewById(R.id.progressBar);
		// The bar works in percent, from 0 to 100.
		progressBar.setMax(100);
		progressBar.setProgress(0);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	public void start(List<String> sqllist, RefreshImp refresh) {
		new UpdateDataAsync(refresh).execute(sqllist);
	}

	/**
	 * 显示popupWindow
	 * 
	 * @param parent
	 */
	public void showPopupWindow(View parent) {
		if (!this.isShowing()) {
			// 以下拉方式显示popupwindow
			showAsDropDown(parent);
		} else {
			this.dismiss();
		}
	}

	/**
	 * 开线程更新数据库
	 */
	class UpdateDataAsync extends AsyncTask<List<String>, Integer, Boolean> {
		double current = 0;
		RefreshImp refreshImp;

		public UpdateDataAsync(RefreshImp refreshImp) {
			this.refreshImp = refreshImp;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			progressBar.setProgress(values[0]);
		}

		@Override
		protected Boolean doInBackground(List<String>... params) {
			// Each statement adds an equal share: three statements give about 33.3, 66.7 and 100.
			// An empty list makes the share infinite, but the loop never runs and only the final
			// 100 is published.
			double duration = 100.0 / params[0].size();
			// One transaction covers the whole batch, so a failure on any statement rolls back all
			// of them.
			db.beginTransaction();
			try {
				String res1;
				String res2;
				for (String key : params[0]) {//分段取值
					// Splits each statement at its last comma. For "insert into t
					// values(1,'ENC')", res1 becomes "insert into t values(1,?)" and res2 becomes
					// "ENC". The +2 skips the comma and the opening quote, and length-2 drops the
					// closing quote and parenthesis, so this assumes there is no space after that
					// comma.
					res1 = key.substring(0,
							key.lastIndexOf(",") + 1) + "?)";
					res2 = key.substring(key.lastIndexOf(",") + 2,
							key.length() - 2);

					// The decoded bytes are bound as the parameter, not spliced into the SQL text.
					db.execSQL(res1, new Object[] { decode(res2) });

					current = current + duration;
					// Clamps values that floating-point rounding pushes just past 100.
					if (current > 100) {
						current = 100;
					}
					publishProgress((int) current);
				}
				publishProgress(100);
				db.setTransactionSuccessful();// 交给事务提交
			} catch (Exception e) {
				// endTransaction in the finally block still runs and, since the transaction was
				// not marked successful, rolls back the batch.
				return false;
			} finally {
				db.endTransaction();
			}
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// Dismisses whether or not the update succeeded.
			dismiss();
			if (result) {
				refreshImp.fresh();
				Toast.makeText(context, "数据更新完成", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(context, "数据更新失败", Toast.LENGTH_SHORT).show();
			}
		}
	}

	public interface RefreshImp {
		void fresh();
	}

	private static byte[] decode(String encodeStr) {
		return Base64.decode(encodeStr, Base64.DEFAULT);
	}
}
