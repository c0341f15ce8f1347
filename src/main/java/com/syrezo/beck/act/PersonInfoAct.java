/*
 * Shows the signed-in user's account screen: display name, verification code, a push-notification
 * switch, and links to scores, password change, training and logout. initWidget fills the views
 * and brings PushAgent in line with the saved switch state. widgetClick routes the bound clickable
 * views to other activities or logs out.
 */
package com.syrezo.beck.act;

import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.umeng.message.PushAgent;
import com.syrezo.beck.R;
import com.syrezo.beck.application.MyApplication;
import com.syrezo.beck.bean.Userbean;
import com.syrezo.beck.utils.AnimUtils;
import com.syrezo.beck.utils.PreferenceUtil;
import com.syrezo.beck.widget.MySwitch;

import org.kymjs.aframe.ui.BindView;
import org.kymjs.aframe.ui.KJActivityManager;
import org.kymjs.aframe.ui.activity.BaseActivity;

public class PersonInfoAct extends BaseActivity {

	@BindView(id = R.id.userName)
	private TextView userName;
	@BindView(id = R.id.switch1)
	private MySwitch notifaSwitch;
	@BindView(click = true, id = R.id.back)
	private TextView back;
	@BindView(click = true, id = R.id.myscore)
	private TextView myscore;
	@BindView(click = true, id = R.id.updatepsd)
	private TextView updatepsd;
	@BindView(click = true, id = R.id.train)
	private TextView train;
	@BindView(click = true, id = R.id.exit)
	private Button exit;
	@BindView(click = true, id = R.id.verificationCode)
	private TextView verificationCode;

	@Override
	public void setRootView() {
		setContentView(R.layout.personinfoact);

	}
	/**
	 * 推送服务
	 */
	PushAgent mPushAgent;

	@Override
	protected void initWidget() {
		String nameStr = MyApplication.getUserbean(aty).getUserName();
		// The display name is looked up in the "ThridLogin" preferences using the account name. A
		// null or empty result falls back to the account name itself.
		String name = PreferenceUtil.readString(aty, "ThridLogin", nameStr);
		if (name == null || name.equals("")) {
			name = nameStr;
		}
		userName.setText(name);
		verificationCode.setText(""+MyApplication.getUserbean(aty).getVerificationCode());
		back.setText(getString(R.string.personinfo));
		mPushAgent = PushAgent.getInstance(this);

		// Defaults to true, so push stays enabled until the user turns the switch off. The agent
		// is enabled or disabled right here, so it matches the saved state each time the screen is
		// built.
		boolean isCheck = PreferenceUtil.readBoolean(aty,
				"Beck_app_shared_prefs", "notifaSwitch", true);
		notifaSwitch.setChecked(isCheck);
		if (isCheck)
			mPushAgent.enable();
		else
			mPushAgent.disable();

		// The listener is attached after setChecked, so restoring the saved state above does not
		// write it back. Later toggles persist the value first, then update the agent.
		notifaSwitch
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						PreferenceUtil.writeBoolean(aty,
								"Beck_app_shared_prefs",
								"notifaSwitch", isChecked);
						if (isChecked)
							mPushAgent.enable();
						else
							mPushAgent.disable();

					}
				});

	}

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		AnimUtils.shakeAnim(v);

		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.myscore:
			showActivity(this, MyScoreAct.class);
			break;
		case R.id.updatepsd:
			showActivity(this, UpdatePsdAct.class);
			break;

		case R.id.train:// 我的培训
			showActivity(this, MyTrain.class);
			break;
		case R.id.exit:// 退出
			// Logout overwrites the stored user with an empty Userbean and clears remember-me. It
			// then closes the managed activities before opening the login screen.
			PreferenceUtil.writeUser(this, new Userbean());
			PreferenceUtil.writeBoolean(this, "LoginAct", "rememberme", false);
			KJActivityManager.create().finishAllActivity();
			showActivity(this, LoginAct.class);
			break;
		default:
			break;
		}
	}

}
