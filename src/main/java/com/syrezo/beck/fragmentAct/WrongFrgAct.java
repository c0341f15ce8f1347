/*
 * Switches between a by-date fragment and a by-subject fragment for one selected title, with the
 * two sharing the R.id.content container. initData chooses the starting title and builds the title
 * popup. initWidget creates both fragments on that one title bean and opens the by-date view, and
 * widgetClick switches views, closes the activity or opens the popup. onSetTitle receives the
 * popup's choice, rewrites the shared bean and refreshes the view currently shown.
 */
package com.syrezo.beck.fragmentAct;

import android.view.View;
import android.widget.TextView;

import com.syrezo.beck.R;
import com.syrezo.beck.application.MyApplication;
import com.syrezo.beck.bean.PositionTitleInfoBean;
import com.syrezo.beck.db.TitleDao;
import com.syrezo.beck.fragment.wrong.WrongDate;
import com.syrezo.beck.fragment.wrong.WrongSubject;
import com.syrezo.beck.popupwind.TitlePopupWindow;

import org.kymjs.aframe.ui.BindView;
import org.kymjs.aframe.ui.activity.KJFragmentActivity;
import org.kymjs.aframe.ui.fragment.BaseFragment;

//错题重做的具体实现
public class WrongFrgAct extends KJFragmentActivity implements TitlePopupWindow.TitleImp {


    @BindView(id = R.id.date, click = true)
    private TextView date;
    @BindView(id = R.id.subject, click = true)
    private TextView subject;
    @BindView(id = R.id.back, click = true)
    private TextView back;
    @BindView(id = R.id.title, click = true)
    private TextView title;

    /**
     * Either "wrongDate" or "wrongSubject". It is static, so one value is shared by all instances
     * of this class, and it is first set in initWidget.
     */
    private static String currentSelect;//当前所选模块类型

    private WrongDate wrongDate;//按日期
    private WrongSubject wrongSubject;//按科目


    private TitlePopupWindow titlePopupWindow;//标题所含popupwindow
    private PositionTitleInfoBean titleInfoBean;//标题所包含的信息

    @Override
    public void setRootView() {
        setContentView(R.layout.wrongfrg);
    }

    @Override
    protected void initData() {
        // With no saved title name, the first entry from TitleDao.findAll() becomes the starting
        // title, so at least one stored title is needed. Otherwise the user's saved id and name
        // are copied into a new bean.
        if (MyApplication.getUserbean(this).getTitleName().equals("")) {
            titleInfoBean = new TitleDao(this).findAll().get(0);
        } else {
            titleInfoBean = new PositionTitleInfoBean();
            titleInfoBean.setTitleId(MyApplication.getUserbean(this).getTitleId());
            titleInfoBean.setTitleName(MyApplication.getUserbean(this).getTitleName());
        }
        title.setText(titleInfoBean.getTitleName());
        // Passing this as the listener routes the popup's selection to onSetTitle.
        titlePopupWindow = new TitlePopupWindow(aty, this);
    }

    @Override
    protected void initWidget() {
        back.setText("错题重做");

        if (wrongDate == null) {
            // wrongDate and wrongSubject share titleInfoBean by reference, which is why onSetTitle
            // edits that object instead of assigning a new one.
            wrongDate = new WrongDate(titleInfoBean);
        }
        if (wrongSubject == null) {
            wrongSubject = new WrongSubject(titleInfoBean);
        }
        //默认按日期
        changeFragment(wrongDate);
        currentSelect = "wrongDate";
    }

    @Override
    public void changeFragment(BaseFragment targetFragment) {
        changeFragment(R.id.content, targetFragment);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.date:
                //按日期
                if (!currentSelect.equals("wrongDate")) {
                    currentSelect = "wrongDate";
                    changeFragment(wrongDate);
                    date.setTextColor(getResources().getColor(R.color.yellow));
                    subject.setTextColor(getResources().getColor(R.color.black));
                }
                break;
            case R.id.subject:
                //按科目
                if (!currentSelect.equals("wrongSubject")) {
                    currentSelect = "wrongSubject";
                    changeFragment(wrongSubject);
                    date.setTextColor(getResources().getColor(R.color.black));
                    subject.setTextColor(getResources().getColor(R.color.yellow));
                }
                break;
            case R.id.title:
                //显示popWindow
                titlePopupWindow.showPopupWindow(v);
                break;
        }
    }

    @Override
    public void onSetTitle(PositionTitleInfoBean bean) {
        //更新标题(两个页面共用此bean)
        titleInfoBean.setTitleId(bean.getTitleId());
        titleInfoBean.setTitleName(bean.getTitleName());

        title.setText(titleInfoBean.getTitleName());

        // Only the fragment currently shown is refreshed and re-attached. For example, after
        // switching to the subject view and picking a title, wrongSubject.refresh runs, while
        // wrongDate holds the same updated bean without a refresh.
        if (currentSelect.equals("wrongSubject")) {
            wrongSubject.refresh(titleInfoBean);
            changeFragment(wrongSubject);
        } else if (currentSelect.equals("wrongDate")) {
            wrongDate.refresh(titleInfoBean);
            changeFragment(wrongDate);
        }
    }
}
