/*
 * Activity that lists the outlines under one parent id in which the current user has wrong
 * answers, and opens a redo screen for the one tapped. initData reads the parent id from the
 * intent and loads the outlines from WrongDao. initWidget attaches the adapter built there, so
 * initData has to run first.
 */
package com.syrezo.beck.fragment.wrong;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.syrezo.beck.R;
import com.syrezo.beck.application.MyApplication;
import com.syrezo.beck.bean.OutlineBean;
import com.syrezo.beck.db.WrongDao;
import com.syrezo.beck.fragmentAct.ExerciseFrgAct;

import java.util.List;

import org.kymjs.aframe.ui.BindView;
import org.kymjs.aframe.ui.activity.BaseActivity;

public class OutletWrong extends BaseActivity {
	@BindView(id = R.id.back, click = true)
	TextView back;
	@BindView(id = R.id.wrongs)
	ListView wrongs;

	WrongDao wrongDao;
	OutletWrongAdapter adapter;
	List<OutlineBean> outlineBeans;
	int parentId;

	@Override
	public void setRootView() {
		setContentView(R.layout.outletwrong);
	}

	@Override
	protected void initData() {
		back.setText("错题重做");

		wrongDao = new WrongDao(aty);
		// Without a "parentId" extra, the id is 0.
		parentId = getIntent().getIntExtra("parentId", 0);
		outlineBeans = wrongDao.getOutLets(MyApplication.getUserbean(aty)
				.getUserId(), parentId);
		adapter = new OutletWrongAdapter(outlineBeans, aty);
	}

	@Override
	protected void initWidget() {
		wrongs.setAdapter(adapter);
		wrongs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent(aty, ExerciseFrgAct.class);
				// Tells ExerciseFrgAct to run in wrong-answer mode for a subject, with the tapped
				// outline's id under "outlineId".
				intent.putExtra("type", "wrong");
				intent.putExtra("wrong", "subject");
				intent.putExtra("outlineId", outlineBeans.get(position)
						.getOutlineId());
				startActivity(intent);
			}
		});
	}

	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		}
	}
}
