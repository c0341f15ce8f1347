package com.syrezo.beck.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView whose number counts from one value to another when started.
 */
public class RiseNumberTextView extends TextView {
	private int number;
	private int from;

	public RiseNumberTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Counts to number, starting at from. */
	public RiseNumberTextView withNumber(int number, int from) {
		this.number = number;
		this.from = from;
		return this;
	}

	public void start() {
		ValueAnimator animator = ValueAnimator.ofInt(from, number);
		animator.setDuration(1000);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				setText(animation.getAnimatedValue().toString());
			}
		});
		animator.start();
	}
}
