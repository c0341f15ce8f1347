/*
 * Shows the user's stored exam records in a list, filtered by the type, screening and title id
 * passed in the launching intent. initData reads those extras and loads the matching rows through
 * UserExamDao. initWidget then wraps the loaded list in an ExamDetailAdapter, so it depends on
 * initData having filled examBeans first. The back text view closes the screen.
 */
package com.syrezo.beck.act.statics;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.syrezo.beck.R;
import com.syrezo.beck.adapter.statics.ExamDetailAdapter;
import com.syrezo.beck.bean.UserExamBean;
import com.syrezo.beck.db.UserExamDao;
import com.syrezo.beck.utils.AnimUtils;

import java.util.List;

import org.kymjs.aframe.ui.BindView;
import org.kymjs.aframe.ui.activity.BaseActivity;

public class ExamStaticsAct extends BaseActivity {
	@BindView(id = R.id.examsListView)
	ListView examsListView;
	@BindView(id = R.id.back, click = true)
	TextView back;
	ExamDetailAdapter adapter;

	/**
	 * 类型
	 */
	int type;
	/**
	 * 筛选条件
	 */
	int screening;
	/**
	 * 题目ID
	 */
	int titleId;
	/**
	 * 数据库操作类
	 */
	UserExamDao examDao;
	/**
	 * Rows returned by getByScreen; an empty result still gets an adapter, with a short toast
	 * shown as well.
	 */
	List<UserExamBean> examBeans;

	@Override
	public void setRootView() {
		setContentView(R.layout.examstatics);
	}

	@Override
	protected void initData() {
		// Missing extras default to 0 for all three filters.
		titleId = getIntent().getIntExtra("titleId", 0);
		screening = getIntent().getIntExtra("screening", 0);
		type = getIntent().getIntExtra("type", 0);
		examDao = new UserExamDao(aty);
		examBeans = examDao.getByScreen(type, screening, titleId);
		if (examBeans.size() < 1) {
			Toast.makeText(aty, "暂无考试统计", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void initWidget() {
		back.setText("查看考试详情");
		adapter = new ExamDetailAdapter(examBeans, aty);
		examsListView.setAdapter(adapter);
	}

	@Override
	public void widgetClick(View v) {
		// Each bound clickable view shakes before its action runs.
		AnimUtils.shakeAnim(v);
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;

		default:
			break;
		}
	}
}
