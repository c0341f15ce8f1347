/*
 * Shows a static sign-up explanation screen with two actions: back finishes the activity, and the
 * sign-up button opens SignUpThree.
 */
package com.syrezo.beck.act.signup;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.syrezo.beck.R;

import org.kymjs.aframe.ui.BindView;
import org.kymjs.aframe.ui.activity.BaseActivity;

/**
 * 培训报名:说明,进入报名
 */
public class SignUpOne extends BaseActivity {
	@BindView(id = R.id.back, click = true)
	TextView back;
	@BindView(id = R.id.signUp, click = true)
	Button signUp;

	@Override
	public void setRootView() {
		setContentView(R.layout.signupone);
	}

	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.signUp:
			// Goes straight to SignUpThree; no intermediate screen is opened from here.
			showActivity(aty, SignUpThree.class);
			break;
		default:
			break;
		}
	}
}
