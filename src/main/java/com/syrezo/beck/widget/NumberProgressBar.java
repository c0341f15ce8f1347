/*
 * Draws an orange bar for progress out of max, then the whole percent as text, then a grey rest of
 * the line. setMax and setProgress only store a value and invalidate, so every change is painted
 * by onDraw.
 */
package com.syrezo.beck.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A progress bar with its percentage written where the reached part ends.
 */
public class NumberProgressBar extends View {
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int max = 100;
	private int progress;

	public NumberProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setMax(int max) {
		this.max = max;
		invalidate();
	}

	public void setProgress(int progress) {
		this.progress = progress;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cy = getHeight() / 2f;
		// Whole-number percent: progress 37 of max 80 gives 3700 / 80 = 46%. A max of 0 or less
		// shows 0% rather than dividing by zero.
		String text = (max > 0 ? progress * 100 / max : 0) + "%";
		paint.setTextSize(getHeight() * 0.6f);
		float textWidth = paint.measureText(text);
		// The text and two 4 px gaps take their room from the bar. At full progress, reached +
		// textWidth + 8 equals the view width, so the grey line shrinks to nothing.
		float barLength = getWidth() - textWidth - 8;
		float reached = max > 0 ? barLength * Math.min(progress, max) / max : 0;
		paint.setStrokeWidth(getHeight() / 6f);
		paint.setColor(Color.rgb(0xff, 0x66, 0x33));
		canvas.drawLine(0, cy, reached, cy, paint);
		// Ascent is negative, so subtracting half of descent plus ascent moves the baseline down
		// far enough to centre the text on cy.
		canvas.drawText(text, reached + 4, cy - (paint.descent() + paint.ascent()) / 2, paint);
		paint.setColor(Color.LTGRAY);
		canvas.drawLine(reached + textWidth + 8, cy, getWidth(), cy, paint);
	}
}
