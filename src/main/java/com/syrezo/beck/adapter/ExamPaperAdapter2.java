/*
 * Lists local exam papers in the same exampaper_item layout as the exchange list. The status cell
 * depends on the paper's point cost and on a per-paper UserExamDao lookup. One dao is created with
 * the adapter and queried each time a priced paper is bound, so the lookup runs on the UI thread
 * as rows scroll in.
 */
package com.syrezo.beck.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syrezo.beck.R;
import com.syrezo.beck.bean.ExamPaperBean;
import com.syrezo.beck.db.UserExamDao;

import java.util.List;

/**
 * 本地试卷，显示免费、解锁所需积分或已解锁
 */
public class ExamPaperAdapter2 extends BaseAdapter {
	List<ExamPaperBean> paperBeans;
	private LayoutInflater inflater;
	UserExamDao examDao;

	public ExamPaperAdapter2(List<ExamPaperBean> paperBeans, Context context) {
		this.paperBeans = paperBeans;
		inflater = LayoutInflater.from(context);
		examDao = new UserExamDao(context);
	}

	@Override
	public int getCount() {
		return paperBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return paperBeans.get(position);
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
			convertView = inflater.inflate(R.layout.exampaper_item, null);
			holder.pagerName = (TextView) convertView.findViewById(R.id.pagerName);
			holder.statu = (TextView) convertView.findViewById(R.id.statu);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ExamPaperBean bean = paperBeans.get(position);
		//场次下没有试卷时只有一个id为0的空试卷
		if (bean.getId() == 0) {
			holder.pagerName.setText("暂无试卷");
			holder.statu.setText("");
		} else {
			holder.pagerName.setText(bean.getPaperName());
			// A cost of zero is labelled free without querying the dao.
			if (bean.getPoints() == 0) {
				holder.statu.setText("免费");
			} else if (examDao.IsBuy(bean.getId())) {
				holder.statu.setText(bean.getPoints() + "积分");
			} else {
				holder.statu.setText("已解锁");
			}
		}
		return convertView;
	}

	class ViewHolder {
		TextView pagerName;
		TextView statu;
	}

}
