/*
 * Shows the notes of one parent item in two switchable views, custom notes and exported notes,
 * which share the R.id.content container. initData reads parentId from the launching intent, and
 * initWidget builds both fragments with it and opens custom notes. widgetClick swaps between the
 * two views and recolours their labels so the active one is yellow and the other black; tapping
 * back closes the activity.
 */
package com.syrezo.beck.fragmentAct;

import android.view.View;
import android.widget.TextView;

import com.syrezo.beck.R;
import com.syrezo.beck.fragment.notes.CustomNotes;
import com.syrezo.beck.fragment.notes.OutletNotes;

import org.kymjs.aframe.ui.BindView;
import org.kymjs.aframe.ui.activity.KJFragmentActivity;
import org.kymjs.aframe.ui.fragment.BaseFragment;

//笔记总结的实现，包含自建笔记与导出笔记
public class NotesSummaryAct extends KJFragmentActivity {

    @BindView(id = R.id.custom, click = true)
    private TextView custom;
    @BindView(id = R.id.outlet, click = true)
    private TextView outlet;
    @BindView(id = R.id.back, click = true)
    private TextView back;


    /**
     * Either "customNotes" or "outletNotes". It is static, so it is shared across instances of
     * this activity class, and initWidget sets it before any tap is compared against it.
     */
    private static String currentSelect;//当前fragment

    private int parentId;//当前所属的章院

    private CustomNotes customNotes;//自建笔记
    private OutletNotes outletNotes;//导出笔记


    @Override
    public void setRootView() {
        setContentView(R.layout.notessummary);
    }

    @Override
    protected void initData() {
        // Falls back to 0 when the intent carries no "parentId" extra. The value must be read here
        // because initWidget passes it to both fragment constructors.
        parentId = getIntent().getIntExtra("parentId", 0);
    }

    @Override
    protected void initWidget() {

        // The back view doubles as the page label, so its text is the section title while a tap on
        // it still finishes the activity.
        back.setText("笔记总结");
        //自建笔记界面
        if (customNotes == null) {
            customNotes = new CustomNotes(parentId);
        }
        //导出笔记界面
        if (outletNotes == null) {
            outletNotes = new OutletNotes(parentId);
        }
        //默认自建笔记
        changeFragment(customNotes);
        currentSelect = "customNotes";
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
            case R.id.custom:
                if (!currentSelect.equals("customNotes")) {
                    currentSelect = "customNotes";
                    changeFragment(customNotes);
                    custom.setTextColor(getResources().getColor(R.color.yellow));
                    outlet.setTextColor(getResources().getColor(R.color.black));
                }
                break;
            case R.id.outlet:
                if (!currentSelect.equals("outletNotes")) {
                    currentSelect = "outletNotes";
                    changeFragment(outletNotes);
                    custom.setTextColor(getResources().getColor(R.color.black));
                    outlet.setTextColor(getResources().getColor(R.color.yellow));
                }
                break;
        }
    }
}
