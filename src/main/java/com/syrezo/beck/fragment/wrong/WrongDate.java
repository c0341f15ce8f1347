/*
 * Fragment that lists the dates of wrong answers for one title, loaded through WrongDao by title
 * id and shown with WrongDateAdapter, which also gets the title id. The title id is kept in the
 * arguments, so a fragment the system makes again with the empty constructor can rebuild a bean
 * that carries only that id. refresh stores the new bean and id, reloads the dates and replaces
 * the adapter.
 */
package com.syrezo.beck.fragment.wrong;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.syrezo.beck.R;
import com.syrezo.beck.adapter.wrong.WrongDateAdapter;
import com.syrezo.beck.bean.PositionTitleInfoBean;
import com.syrezo.beck.db.WrongDao;

import java.util.List;

import org.kymjs.aframe.ui.BindView;
import org.kymjs.aframe.ui.fragment.BaseFragment;

@SuppressLint({ "NewApi", "ValidFragment" })
public class WrongDate extends BaseFragment {
    @BindView(id = R.id.wrongs)
    ListView wrongs;

    WrongDateAdapter adapter;
    List<String> dateBeans;
    private PositionTitleInfoBean titleInfoBean;

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.wrong, null);
    }

    public WrongDate(PositionTitleInfoBean titleInfoBean) {
        this.titleInfoBean = titleInfoBean;
        setArguments(new Bundle());
        getArguments().putInt("titleId", titleInfoBean.getTitleId());
    }

    public WrongDate() {
    }

    /**
     * 刷新数据
     *
     * @param titleInfoBean
     */
    public void refresh(PositionTitleInfoBean titleInfoBean) {
        this.titleInfoBean = titleInfoBean;
        // The argument is updated as well, so a fragment made again later loads the new title
        // rather than the first one.
        getArguments().putInt("titleId", titleInfoBean.getTitleId());

        // A new adapter is set instead of updating the old one, so the list shows only the new
        // title's dates.
        dateBeans = new WrongDao(getActivity())
                .getDates(titleInfoBean.getTitleId());
        adapter = new WrongDateAdapter(dateBeans, titleInfoBean.getTitleId(),
                getActivity());
        wrongs.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // A fragment the system made again has only the title id kept in its arguments.
        if (titleInfoBean == null) {
            titleInfoBean = new PositionTitleInfoBean();
            titleInfoBean.setTitleId(getArguments().getInt("titleId"));
        }
        dateBeans = new WrongDao(getActivity())
                .getDates(titleInfoBean.getTitleId());
        adapter = new WrongDateAdapter(dateBeans, titleInfoBean.getTitleId(),
                getActivity());
        wrongs.setAdapter(adapter);
    }
}
