/*
 * Lists the user's exam records, one row each. Each row shows the paper name, found in the local
 * paper table by the record's paperId, plus the finish time, the score and the right and wrong
 * counts. The row's lookup view starts ExamFrgAct with type ExamStatic and the record's id.
 */
package com.syrezo.beck.adapter.statics;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syrezo.beck.R;
import com.syrezo.beck.bean.UserExamBean;
import com.syrezo.beck.db.ExamPaperDao;
import com.syrezo.beck.fragmentAct.ExamFrgAct;

import java.util.List;

/**
 * 考试记录：试卷、交卷时间、得分、对错数，点查看进入交卷的答题
 */
public class ExamDetailAdapter extends BaseAdapter {
	Context context;
	List<UserExamBean> examBeans;
	private LayoutInflater inflater;
	/**
	 * Created once per adapter and queried on every getView to resolve the paper name.
	 */
	ExamPaperDao paperDao;

	public ExamDetailAdapter(List<UserExamBean> examBeans, Context context) {
		this.context = context;
		this.examBeans = examBeans;
		inflater = LayoutInflater.from(context);
		paperDao = new ExamPaperDao(context);
	}

	@Override
	public int getCount() {
		return examBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return examBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.examstati_item, null);
			holder.examName = (TextView) convertView.findViewById(R.id.examName);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.score = (TextView) convertView.findViewById(R.id.score);
			holder.rightAmount = (TextView) convertView.findViewById(R.id.rightAmount);
			holder.wrongAmount = (TextView) convertView.findViewById(R.id.wrongAmount);
			holder.lookup = (TextView) convertView.findViewById(R.id.lookup);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final UserExamBean bean = examBeans.get(position);
		// The int paperId is turned into a string for getPaper, so 7 becomes "7". getPaperName is
		// called directly on whatever getPaper returns.
		holder.examName.setText(paperDao.getPaper(bean.getPaperId() + "").getPaperName());
		holder.time.setText(bean.getEnd_time());
		// The score is stored as text and shown as stored, so "85" displays as 85分.
		holder.score.setText(bean.getScore() + "分");
		holder.rightAmount.setText("答对" + bean.getRightAmount());
		holder.wrongAmount.setText("答错" + bean.getWrongAmount());
		// A fresh listener is attached on each bind, so a recycled row opens its current record.
		// bean is final so the anonymous class can capture it.
		holder.lookup.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, ExamFrgAct.class);
				intent.putExtra("type", "ExamStatic");
				// Passes the record's own id, not its paperId.
				intent.putExtra("id", bean.getId());
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	class ViewHolder {
		TextView examName;
		TextView time;
		TextView score;
		TextView rightAmount;
		TextView wrongAmount;
		TextView lookup;
	}

}
