/*
 * Hosts the app's bottom-tab navigation. One content area (R.id.content) shows either the home
 * fragment or one of four tab fragments, chosen by the practice, exam, personcenter and more radio
 * buttons. initWidget builds all five fragments once and opens home. widgetClick swaps in the
 * fragment for the tapped tab and recolours all four buttons so that only that tab is red with its
 * selected icon. The string in currentSelect records which fragment is showing, so a repeated tap
 * on the active tab does nothing, and MoreFrg calls back through onBackClick to return to home.
 */
package com.syrezo.beck.fragmentAct;

import android.view.View;
import android.widget.RadioButton;

import com.syrezo.beck.R;
import com.syrezo.beck.fragment.ExamListFrg;
import com.syrezo.beck.fragment.ExerciseListFrg;
import com.syrezo.beck.fragment.HomeFrg;
import com.syrezo.beck.fragment.MoreFrg;
import com.syrezo.beck.fragment.NotesFrg;
import com.syrezo.beck.utils.UpdateManager;

import org.kymjs.aframe.ui.BindView;
import org.kymjs.aframe.ui.activity.KJFragmentActivity;
import org.kymjs.aframe.ui.fragment.BaseFragment;

public class NavigationFrgAct extends KJFragmentActivity implements MoreFrg.BackClick {

    /**
     * Each button is bound by view id, and click = true sends its taps to widgetClick.
     */
    @BindView(id = R.id.practice, click = true)
    private RadioButton practice;
    @BindView(id = R.id.exam, click = true)
    private RadioButton exam;
    @BindView(id = R.id.personcenter, click = true)
    private RadioButton personcenter;
    @BindView(id = R.id.more, click = true)
    private RadioButton more;
    /**
     * Holds one of "homeFrg", "practiceFrg", "examFrg", "personCenterFrg" or "moreFrg". Because it
     * is static, the value is shared by every instance of this activity class rather than kept per
     * instance. It must be non-null before widgetClick or onBackClick compares it, and initWidget
     * sets it.
     */
    private static String currentSelect;//当前fragment

    private HomeFrg homeFrg;//首页
    private ExamListFrg examFrg;//考试
    private ExerciseListFrg practiceFrg;//练习
    private MoreFrg moreFrg;//更多
    private NotesFrg personCenterFrg;//笔记


    @Override
    public void setRootView() {
        // The update check runs as part of building the root view, so it happens each time this
        // activity sets up its layout.
        setContentView(R.layout.navigation);
        //检测更新
          UpdateManager.getUpdateManager().checkAppUpdate(this,false);
    }

    @Override
    protected void initWidget() {

        //进入时为首页
        if (homeFrg == null) {
            // Each field is still null on a fresh instance, so one fragment object per section is
            // made here and reused on every later switch.
            homeFrg = new HomeFrg();
        }
        //考试模块
        if (examFrg == null) {
            examFrg = new ExamListFrg();
        }
        //练习模块
        if (practiceFrg == null) {
            practiceFrg = new ExerciseListFrg();
        }
        //更多模块
        if (moreFrg == null) {
            moreFrg = new MoreFrg();
        }
        //笔记模块
        if (personCenterFrg == null) {
            personCenterFrg = new NotesFrg();
        }

        // Home opens first and currentSelect is set to match, so the first tap on any of the four
        // tabs counts as a change.
        changeFragment(homeFrg);
        currentSelect = "homeFrg";

    }

    @Override
    public void changeFragment(BaseFragment targetFragment) {
        // Every switch goes through this override, which always targets the single R.id.content
        // container, so only one section fragment is shown at a time.
        changeFragment(R.id.content, targetFragment);
    }


    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        // Every branch follows the same pattern. It skips if the tapped tab is already current;
        // otherwise it updates currentSelect, swaps the fragment, then sets all four buttons
        // explicitly: red text and the _select icon on the tapped one, gray_drak text and the
        // plain icon on the other three. The bar therefore ends up correct no matter which tab was
        // active before; for example, going from exam to more turns exam gray and more red in one
        // pass.
        switch (v.getId()) {
            case R.id.practice://练习模块
                if (!currentSelect.equals("practiceFrg")) {
                    currentSelect = "practiceFrg";
                    changeFragment(practiceFrg);

                    practice.setTextColor(getResources().getColor(R.color.red));
                    // The drawable goes in the top slot (the second argument) with its intrinsic
                    // bounds, so the icon sits above the button label.
                    practice.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.navigation_practice_select), null, null);

                    exam.setTextColor(getResources().getColor(R.color.gray_drak));
                    exam.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.navigation_exam), null, null);

                    personcenter.setTextColor(getResources().getColor(R.color.gray_drak));
                    personcenter.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.navigation_person), null, null);


                    more.setTextColor(getResources().getColor(R.color.gray_drak));
                    more.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.navigation_more), null, null);
                }
                break;
            case R.id.exam://考试模块
                if (!currentSelect.equals("examFrg")) {
                    currentSelect = "examFrg";
                    changeFragment(examFrg);

                    practice.setTextColor(getResources().getColor(R.color.gray_drak));
                    practice.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.navigation_practice), null, null);

                    exam.setTextColor(getResources().getColor(R.color.red));
                    exam.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.navigation_exam_select), null, null);

                    personcenter.setTextColor(getResources().getColor(R.color.gray_drak));
                    personcenter.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.navigation_person), null, null);


                    more.setTextColor(getResources().getColor(R.color.gray_drak));
                    more.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.navigation_more), null, null);
                }
                break;
            case R.id.personcenter://个人模块
                if (!currentSelect.equals("personCenterFrg")) {
                    currentSelect = "personCenterFrg";
                    changeFragment(personCenterFrg);


                    practice.setTextColor(getResources().getColor(R.color.gray_drak));
                    practice.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.navigation_practice), null, null);

                    exam.setTextColor(getResources().getColor(R.color.gray_drak));
                    exam.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.navigation_exam), null, null);

                    personcenter.setTextColor(getResources().getColor(R.color.red));
                    personcenter.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.navigation_person_select), null, null);


                    more.setTextColor(getResources().getColor(R.color.gray_drak));
                    more.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.navigation_more), null, null);

                }
                break;
            case R.id.more://更多模块
                if (!currentSelect.equals("moreFrg")) {
                    currentSelect = "moreFrg";
                    changeFragment(moreFrg);

                    practice.setTextColor(getResources().getColor(R.color.gray_drak));
                    practice.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.navigation_practice), null, null);

                    exam.setTextColor(getResources().getColor(R.color.gray_drak));
                    exam.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.navigation_exam), null, null);

                    personcenter.setTextColor(getResources().getColor(R.color.gray_drak));
                    personcenter.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.navigation_person), null, null);


                    more.setTextColor(getResources().getColor(R.color.red));
                    more.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.navigation_more_select), null, null);

                }
                break;
        }
    }

    @Override
    public void onBackClick() {
        // Nothing happens when home is already showing. Otherwise home replaces the current
        // section, and because home has no button among the four, all of them are reset to
        // gray_drak text with their plain icons.
        if (!currentSelect.equals("homeFrg")) {
            currentSelect = "homeFrg";
            changeFragment(homeFrg);

            practice.setTextColor(getResources().getColor(R.color.gray_drak));
            practice.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.navigation_practice), null, null);

            exam.setTextColor(getResources().getColor(R.color.gray_drak));
            exam.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.navigation_exam), null, null);

            personcenter.setTextColor(getResources().getColor(R.color.gray_drak));
            personcenter.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.navigation_person), null, null);


            more.setTextColor(getResources().getColor(R.color.gray_drak));
            more.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.navigation_more), null, null);

        }
    }


}
