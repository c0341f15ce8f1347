/*
 * Lists the outlines under one parent outline that hold the current user's collected questions.
 * initData reads the parent id from the launching intent, loads the outlines through CollectDao
 * and builds the adapter. initWidget then attaches that adapter, so initData has to run first for
 * the list to show anything. Tapping a row opens ExerciseFrgAct for that outline's collected
 * questions.
 */
package com.syrezo.beck.fragment.collect;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.syrezo.beck.R;
import com.syrezo.beck.application.MyApplication;
import com.syrezo.beck.bean.OutlineBean;
import com.syrezo.beck.db.CollectDao;
import com.syrezo.beck.fragmentAct.ExerciseFrgAct;

import java.util.List;

import org.kymjs.aframe.ui.BindView;
import org.kymjs.aframe.ui.activity.BaseActivity;

/**
 * 每个提纲的收藏的题
 */
public class OutletCollect extends BaseActivity {
	@BindView(id = R.id.collects)
	ListView collects;
	@BindView(id = R.id.back, click = true)
	TextView back;
	CollectDao collectDao;
	List<OutlineBean> outlineBeans;
	OutletCollectAdapter adapter;
	int parentId;

	@Override
	public void setRootView() {
		setContentView(R.layout.outletcollect);
	}

	@Override
	protected void initData() {
		back.setText("题目收藏");
		collectDao = new CollectDao(aty);
		// When the launching intent has no "parentId" extra, the parent id falls back to 0.
		parentId = getIntent().getIntExtra("parentId", 0);
		outlineBeans = collectDao.getOutLets(MyApplication.getUserbean(aty).getUserId(), parentId);
		adapter = new OutletCollectAdapter(outlineBeans, aty);

	}

	@Override
	protected void initWidget() {
		collects.setAdapter(adapter);
		collects.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent exercise = new Intent(aty, ExerciseFrgAct.class);
				// These two extras tell ExerciseFrgAct to show collected questions. The tapped
				// row's outline id picks which ones.
				exercise.putExtra("type", "collect");
				exercise.putExtra("collect", "subject");
				exercise.putExtra("outlineId", outlineBeans.get(position).getOutlineId());
				startActivity(exercise);
			}
		});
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

}
