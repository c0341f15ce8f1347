package com.syrezo.beck.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The points bar of the achievements screen: a line with one node per medal, filled up to the
 * user's points.
 */
public class NodeProgressBar extends View {
	/** Points at which the four medals of AchievementAct are won. */
	private static final int[] NODES = { 0, 50000, 100000, 150000 };
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int progress;
	private int width;

	public NodeProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setProgressAndIndex(int progress, int width) {
		this.progress = progress;
		this.width = width;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float radius = getHeight() / 4f;
		float cy = getHeight() / 2f;
		float left = radius;
		float length = width - 2 * radius;
		int last = NODES[NODES.length - 1];
		float reached = left + length * Math.min(progress, last) / last;
		paint.setStrokeWidth(radius / 2);
		paint.setColor(Color.LTGRAY);
		canvas.drawLine(left, cy, left + length, cy, paint);
		paint.setColor(Color.rgb(0x33, 0x99, 0xff));
		canvas.drawLine(left, cy, reached, cy, paint);
		for (int node : NODES) {
			paint.setColor(progress > node ? Color.rgb(0x33, 0x99, 0xff) : Color.LTGRAY);
			canvas.drawCircle(left + length * node / last, cy, radius, paint);
		}
	}
}
