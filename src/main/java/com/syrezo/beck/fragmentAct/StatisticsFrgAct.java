/*
 * Shows practice and exam statistics for one selected title, switching between two fragments in
 * the R.id.content container. initData picks the starting title and creates the title popup.
 * initWidget builds both fragments around that same title bean and opens the practice view, and
 * widgetClick switches views or opens the popup. When a title is chosen in the popup, onSetTitle
 * updates the shared bean in place and refreshes whichever view is current.
 */
package com.syrezo.beck.fragmentAct;

import android.view.View;
import android.widget.TextView;

import com.syrezo.beck.R;
import com.syrezo.beck.application.MyApplication;
import com.syrezo.beck.bean.PositionTitleInfoBean;
import com.syrezo.beck.db.TitleDao;
import com.syrezo.beck.fragment.statics.ExamStatics;
import com.syrezo.beck.fragment.statics.ExerciseStatics;
import com.syrezo.beck.popupwind.TitlePopupWindow;

import org.kymjs.aframe.ui.BindView;
import org.kymjs.aframe.ui.activity.KJFragmentActivity;
import org.kymjs.aframe.ui.fragment.BaseFragment;

//统计界面,包括练习与考试
public class StatisticsFrgAct extends KJFragmentActivity implements TitlePopupWindow.TitleImp {


    @BindView(id = R.id.exercise, click = true)
    private TextView exercise;
    @BindView(id = R.id.exam, click = true)
    private TextView exam;
    @BindView(id = R.id.back, click = true)
    private TextView back;
    @BindView(id = R.id.title, click = true)
    private TextView title;

    /**
     * Either "exerciseStatics" or "examStatics", set by initWidget. It is static, so all instances
     * of this activity class share it.
     */
    private static String currentSelect;//当前fragment

    private ExerciseStatics exerciseStatics;//练习模块
    private ExamStatics examStatics;//考试模块

    private TitlePopupWindow titlePopupWindow;//标题popwindow
    private PositionTitleInfoBean titleInfoBean;//选中的标题bean;

    @Override
    public void setRootView() {
        setContentView(R.layout.statistics);
    }

    @Override
    protected void initData() {
        // An empty saved title name sends the code to the first title from TitleDao.findAll(),
        // which needs at least one stored title. Otherwise a fresh bean is filled from the user's
        // saved id and name.
        if (MyApplication.getUserbean(this).getTitleName().equals("")) {
            titleInfoBean = new TitleDao(this).findAll().get(0);
        } else {
            titleInfoBean = new PositionTitleInfoBean();
            titleInfoBean.setTitleId(MyApplication.getUserbean(this).getTitleId());
            titleInfoBean.setTitleName(MyApplication.getUserbean(this).getTitleName());
        }
        title.setText(titleInfoBean.getTitleName());
        // This activity is passed as the TitleImp listener, so a choice made in the popup arrives
        // at onSetTitle.
        titlePopupWindow = new TitlePopupWindow(aty, this);
    }

    @Override
    protected void initWidget() {
        back.setText("练习统计");

        //练习
        if (exerciseStatics == null) {
            // Both fragments receive the same titleInfoBean object, so initData must have set it
            // before this runs.
            exerciseStatics = new ExerciseStatics(titleInfoBean);
        }
        //考试
        if (examStatics == null) {
            examStatics = new ExamStatics(titleInfoBean);
        }
        //默认练习
        changeFragment(exerciseStatics);
        currentSelect = "exerciseStatics";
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
            case R.id.title:
                titlePopupWindow.showPopupWindow(v);
                break;
            case R.id.exercise:
                if (!currentSelect.equals("exerciseStatics")) {
                    currentSelect = "exerciseStatics";
                    changeFragment(exerciseStatics);
                    exercise.setTextColor(getResources().getColor(R.color.yellow));
                    exam.setTextColor(getResources().getColor(R.color.black));
                }
                break;
            case R.id.exam:
                if (!currentSelect.equals("examStatics")) {
                    currentSelect = "examStatics";
                    changeFragment(examStatics);
                    exercise.setTextColor(getResources().getColor(R.color.black));
                    exam.setTextColor(getResources().getColor(R.color.yellow));
                }
                break;
        }
    }

    @Override
    public void onSetTitle(PositionTitleInfoBean bean) {
        // Copying the id and name into the existing bean, rather than replacing the reference,
        // keeps both fragments pointing at the updated values. Only the visible fragment is
        // refreshed and re-shown. For example, with currentSelect set to "examStatics", only
        // examStatics.refresh runs; the practice fragment still holds the same updated bean but is
        // not refreshed here.
        titleInfoBean.setTitleId(bean.getTitleId());//两个页面共用此bean
        titleInfoBean.setTitleName(bean.getTitleName());
        title.setText(titleInfoBean.getTitleName());
        if (currentSelect.equals("exerciseStatics")) {//练习界面更新title
            exerciseStatics.refresh(titleInfoBean);
            changeFragment(exerciseStatics);
        } else if (currentSelect.equals("examStatics")) {//考试界面更新title
            examStatics.refresh(titleInfoBean);
            changeFragment(examStatics);
        }
    }


}
