/*
 * Fills the view from the bottom up to a level set by progress and gives the top edge a sine
 * shape. setProgress stores the value and invalidates the view.
 */
package com.syrezo.beck.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A pool filled with water up to the progress (0 to 100), its surface drawn as a wave.
 */
public class WaveView extends View {
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Path path = new Path();
	private int progress;

	public WaveView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setProgress(int progress) {
		this.progress = progress;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth();
		int h = getHeight();
		// Level in pixels from the top: with h 200 and progress 25, 200 - 50 = 150. Progress above
		// 100 is clamped to a full pool.
		float level = h - h * Math.min(progress, 100) / 100f;
		// Empty and full pools get a flat surface. Otherwise the wave height is a fortieth of the
		// view.
		float amplitude = progress > 0 && progress < 100 ? h / 40f : 0;
		path.reset();
		path.moveTo(0, h);
		// One sine period spans the width, sampled every 4 px. The path is then closed along the
		// bottom edge.
		for (int x = 0; x <= w; x += 4) {
			path.lineTo(x, level + amplitude * (float) Math.sin(2 * Math.PI * x / w));
		}
		path.lineTo(w, h);
		path.close();
		paint.setColor(Color.rgb(0x33, 0x99, 0xff));
		canvas.drawPath(path, paint);
	}
}
