/*
 * Shows one title's collected items grouped by date. The title id is kept in the fragment's
 * arguments, the date strings come from CollectDao.getDates, and a DateCollectAdapter built from
 * them fills the list. initData does the first load once the list view is bound, and refresh
 * repeats the same load for another title.
 */
package com.syrezo.beck.fragment.collect;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.syrezo.beck.R;
import com.syrezo.beck.adapter.collect.DateCollectAdapter;
import com.syrezo.beck.bean.PositionTitleInfoBean;
import com.syrezo.beck.db.CollectDao;

import java.util.List;

import org.kymjs.aframe.ui.BindView;
import org.kymjs.aframe.ui.fragment.BaseFragment;

/**
 * 按日期显示收藏
 * 
 */
@SuppressLint({ "NewApi", "ValidFragment" })
public class Datecollect extends BaseFragment {
	@BindView(id = R.id.collects)
	ListView collects;
	private PositionTitleInfoBean titleInfoBean;
	DateCollectAdapter adapter;
	List<String> dateBeans;

	@Override
	protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
		return inflater.inflate(R.layout.collect, null);
	}

	/**
	 * 标题 下的所有收藏
	 * 
	 * @param titleInfoBean
	 */
	public Datecollect(PositionTitleInfoBean titleInfoBean) {
		this.titleInfoBean = titleInfoBean;
		// A fresh arguments bundle holds the id, so initData can rebuild the title when the system
		// recreates the fragment through the no-argument constructor.
		setArguments(new Bundle());
		getArguments().putInt("titleId", titleInfoBean.getTitleId());
	}

	public Datecollect() {
	}

	// Switches to another title and reloads. It needs an arguments bundle to be present and the
	// list view to be bound, so call it only after initData has run.
	public void refresh(PositionTitleInfoBean titleInfoBean) {
		this.titleInfoBean = titleInfoBean;
		getArguments().putInt("titleId", titleInfoBean.getTitleId());
		dateBeans = new CollectDao(getActivity()).getDates(titleInfoBean.getTitleId());
		adapter = new DateCollectAdapter(dateBeans, titleInfoBean.getTitleId(), getActivity());
		collects.setAdapter(adapter);
	}

	@Override
	protected void initData() {
		// The date list is keyed only by the title id. A fragment the system made again has only
		// the id kept in its arguments.
		if (titleInfoBean == null) {
			titleInfoBean = new PositionTitleInfoBean();
			titleInfoBean.setTitleId(getArguments().getInt("titleId"));
		}
		dateBeans = new CollectDao(getActivity()).getDates(titleInfoBean.getTitleId());
		adapter = new DateCollectAdapter(dateBeans, titleInfoBean.getTitleId(), getActivity());
		collects.setAdapter(adapter);
	}

}
