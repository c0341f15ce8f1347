/*
 * Payment information screen: it binds the paylist list and the back view from the payinfo layout.
 * initData is empty, so the list receives no adapter or data here.
 */
package com.syrezo.beck.act;

import android.widget.ListView;
import android.widget.TextView;

import com.syrezo.beck.R;

import org.kymjs.aframe.ui.BindView;
import org.kymjs.aframe.ui.activity.BaseActivity;

/**
 * 支付信息
 *
 */
public class PayInfo extends BaseActivity{
	
	@BindView(id=R.id.paylist)
	ListView paylist;
	@BindView(id=R.id.back,click=true)
	TextView back;
	
	@Override
	public void setRootView() {
		setContentView(R.layout.payinfo);
		
	}
	
	@Override
	protected void initData() {
		
	}
}
