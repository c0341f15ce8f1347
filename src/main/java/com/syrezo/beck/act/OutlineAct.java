/*
 * Lists the child outline entries of the outline passed in the "outlineBean" extra and starts the
 * exercise screen for a tapped entry. Tapping an entry with no questions only shows a toast.
 * Otherwise the saved position from getUserQuestionOrder decides whether the user is asked to
 * resume or restart. A receiver registered in initData for the "exerciseRefresh" broadcast reloads
 * the entries and binds a new adapter, and onDestroy unregisters it.
 */
package com.syrezo.beck.act;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.syrezo.beck.R;
import com.syrezo.beck.adapter.OutlineAdapter;
import com.syrezo.beck.bean.OutlineBean;
import com.syrezo.beck.db.OutLetDao;
import com.syrezo.beck.fragmentAct.ExerciseFrgAct;
import com.syrezo.beck.utils.AnimUtils;

import java.util.List;

import org.kymjs.aframe.ui.BindView;
import org.kymjs.aframe.ui.activity.BaseActivity;

@SuppressLint("NewApi")
public class OutlineAct extends BaseActivity {

	@BindView(id = R.id.outline)
	ListView outline;
	@BindView(id = R.id.back, click = true)
	TextView back;

	List<OutlineBean> outlineBeans;
	OutlineAdapter adapter;
	OutlineBean outlineBean;
	/**
	 * Registered in initData and unregistered in onDestroy; those two calls must stay paired or
	 * the activity leaks the receiver.
	 */
	ReFreshBroad freshBroad;

	@Override
	public void setRootView() {
		setContentView(R.layout.outline);

	}

	@Override
	protected void initData() {
		// The caller must supply a serializable OutlineBean under "outlineBean"; without it the
		// next line fails on null.
		outlineBean = (OutlineBean) getIntent().getSerializableExtra(
				"outlineBean");
		back.setText(outlineBean.getCourseName());
		OutLetDao outLetDao = new OutLetDao(this);
		outlineBeans = outLetDao.getChildrenOutline(outlineBean);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("exerciseRefresh");
		freshBroad = new ReFreshBroad();
		registerReceiver(freshBroad, intentFilter);
	}

	@Override
	protected void initWidget() {
		adapter = new OutlineAdapter(outlineBeans, this);
		outline.setAdapter(adapter);
		outline.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Reads the field outlineBeans, which a refresh broadcast replaces together with
				// the adapter, so positions match the list on screen.
				final OutlineBean outlineBean = outlineBeans.get(position);
				OutLetDao outLetDao1 = new OutLetDao(aty);
				// 该章节下试题数为0时提示
				if (outLetDao1.getChildrenOutlineSum(outlineBean) == 0) {
					Toast.makeText(aty, "该章节下没有试题", Toast.LENGTH_SHORT).show();
				} else {
					OutLetDao outLetDao = new OutLetDao(OutlineAct.this);
					int questions = outLetDao.getUserQuestionOrder(outlineBean
							.getOutlineId());
					// Only a saved position above 1 offers to resume: with 5 the dialog says
					// "上次做到5题", while 0 or 1 starts directly without asking.
					if (questions > 1) {
						AlertDialog.Builder builder = new AlertDialog.Builder(
								OutlineAct.this, AlertDialog.THEME_HOLO_LIGHT);
						builder.setTitle("提交练习");
						builder.setMessage("上次做到" + questions + "题,是否继续上次练习");
						builder.setNegativeButton("继续",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog, int which) {
										Intent intent = new Intent(
												OutlineAct.this,
												ExerciseFrgAct.class);
										intent.putExtra("type", "exercise");
										intent.putExtra("outletId",
												outlineBean.getOutlineId());
										// The "questions" extra is the only difference between the
										// continue intent and the restart intent: "继续" here and an
										// empty string there and in the direct path.
										intent.putExtra("questions", "继续");
										showActivity(aty, intent);
									}
								}).setPositiveButton("重新开始",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(
											DialogInterface dialog, int which) {
										Intent intent = new Intent(
												OutlineAct.this,
												ExerciseFrgAct.class);
										intent.putExtra("type", "exercise");
										intent.putExtra("outletId",
												outlineBean.getOutlineId());
										intent.putExtra("questions", "");
										showActivity(aty, intent);
									}
								}).show();
					} else {
						Intent intent = new Intent(OutlineAct.this,
								ExerciseFrgAct.class);
						intent.putExtra("type", "exercise");
						intent.putExtra("outletId", outlineBean.getOutlineId());
						intent.putExtra("questions", "");
						showActivity(aty, intent);
					}

				}

			}
		});
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(freshBroad);
		super.onDestroy();
	}

	@Override
	public void widgetClick(View v) {
		// Every bound click first plays the shake animation on the tapped view.
		AnimUtils.shakeAnim(v);
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;

		default:
			break;
		}
	}

	class ReFreshBroad extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The filter registers only this action, so this check matches each broadcast
			// delivered to this receiver.
			if (intent.getAction().equals("exerciseRefresh")) {
				OutLetDao outLetDao = new OutLetDao(OutlineAct.this);
				outlineBeans = outLetDao.getChildrenOutline(outlineBean);
				adapter = new OutlineAdapter(outlineBeans, OutlineAct.this);
				outline.setAdapter(adapter);
			}
		}
	}
}
