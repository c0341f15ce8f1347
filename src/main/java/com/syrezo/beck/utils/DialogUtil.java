package com.syrezo.beck.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrezo.beck.R;

public class DialogUtil {

	/**
	 * A dialog with a turning image and the given message; not cancelable unless the caller says so.
	 */
	public static Dialog createLoadingDialog(Context context, String msg) {
		View v = LayoutInflater.from(context).inflate(R.layout.loading_dialog, null);
		ImageView img = (ImageView) v.findViewById(R.id.img);
		TextView tipTextView = (TextView) v.findViewById(R.id.tipTextView);
		img.startAnimation(AnimationUtils.loadAnimation(context, R.anim.loading_animation));
		tipTextView.setText(msg);
		Dialog loadingDialog = new Dialog(context, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
		loadingDialog.setCancelable(false);
		loadingDialog.setContentView(v);
		return loadingDialog;
	}

	/**
	 * The sign-in dialog: the points earned and the days signed in a row.
	 */
	public static Dialog createSignDialog(Context context, String num, String day) {
		View v = LayoutInflater.from(context).inflate(R.layout.signdialog, null);
		((TextView) v.findViewById(R.id.num)).setText("获得" + num + "积分");
		((TextView) v.findViewById(R.id.day)).setText("已连续签到" + day + "天");
		Dialog signDialog = new Dialog(context, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
		signDialog.setContentView(v);
		return signDialog;
	}
}
