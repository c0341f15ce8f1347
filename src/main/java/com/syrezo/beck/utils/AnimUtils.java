package com.syrezo.beck.utils;

import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

import com.syrezo.beck.R;

public class AnimUtils {

	/**
	 * A short nudge of a tapped view.
	 */
	public static void shakeAnim(View v) {
		TranslateAnimation animation = new TranslateAnimation(0, 4, 0, 0);
		animation.setInterpolator(new CycleInterpolator(2));
		animation.setDuration(200);
		v.startAnimation(animation);
	}

	/**
	 * Shakes a view whose input was refused.
	 */
	public static void startShakeAnim(Context context, View v) {
		v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.shake));
	}
}
