/*
 * Shows a static screen from the nonet layout whose back view just finishes the activity.
 */
package com.syrezo.beck.act;

import android.view.View;
import android.widget.TextView;

import com.syrezo.beck.R;

import org.kymjs.aframe.ui.BindView;
import org.kymjs.aframe.ui.activity.BaseActivity;

public class NoNet extends BaseActivity {
	@BindView(id = R.id.back, click = true)
	TextView back;

	@Override
	public void setRootView() {
		setContentView(R.layout.nonet);
	}

	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		default:
			break;
		}
	}
}
