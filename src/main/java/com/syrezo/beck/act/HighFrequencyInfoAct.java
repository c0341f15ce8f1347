/*
 * Shows one HighFrequencyTestBean passed in the intent, using its name as the back view's text and
 * its content as the body; back closes the screen.
 */
package com.syrezo.beck.act;

import android.view.View;
import android.widget.TextView;

import com.syrezo.beck.R;
import com.syrezo.beck.bean.HighFrequencyTestBean;
import com.syrezo.beck.utils.AnimUtils;

import org.kymjs.aframe.ui.BindView;
import org.kymjs.aframe.ui.activity.BaseActivity;

public class HighFrequencyInfoAct extends BaseActivity {

    @BindView(id = R.id.back, click = true)
    private TextView back;
    @BindView(id = R.id.name)
    private TextView name;
    @BindView(id = R.id.content)
    private TextView content;

    HighFrequencyTestBean bean;

    @Override
    public void setRootView() {
        setContentView(R.layout.highfrequencyinfoact);
    }

    @Override
    protected void initData() {
        // The extra must be present; without it bean is null and getName throws.
        bean = (HighFrequencyTestBean) getIntent().getSerializableExtra("HighFrequencyTestBean");
        back.setText(bean.getName());
        content.setText(bean.getContent());
    }

    @Override
    public void widgetClick(View v) {
        // This runs for any click delivered here, before the switch picks an action.
        AnimUtils.shakeAnim(v);
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

}
