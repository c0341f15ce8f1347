package com.syrezo.beck.broadcastreciver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered by each step of the registration for "registerSuccess": once the account is made,
 * the step it was made for closes.
 */
public class RegisterBroadcast extends BroadcastReceiver {
	private Activity activity;

	public RegisterBroadcast(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.finish();
	}
}
