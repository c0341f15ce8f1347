/*
 * Displays a bundled HTML page in a WebView, loaded once in initWidget; the back view finishes the
 * activity.
 */
package com.syrezo.beck.act;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.syrezo.beck.R;

import org.kymjs.aframe.ui.BindView;
import org.kymjs.aframe.ui.activity.BaseActivity;

public class ScoreRuleAct extends BaseActivity {
	@BindView(id = R.id.back, click = true)
	TextView back;
	@BindView(id = R.id.webview)
	WebView webview;

	@Override
	public void setRootView() {
		setContentView(R.layout.scoreruleact);
	}

	@Override
	protected void initWidget() {
		webview.loadUrl("file:///android_asset/scorerule.html");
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
