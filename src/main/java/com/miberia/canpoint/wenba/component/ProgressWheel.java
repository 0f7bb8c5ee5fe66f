/*
 * Draws a ring of 6 dp stroke: a translucent full circle as the track, then an arc of progress
 * degrees over it.
 */
package com.miberia.canpoint.wenba.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度, progress 为 0~360 度
 */
public class ProgressWheel extends View {

	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int progress;

	public ProgressWheel(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(6 * getResources().getDisplayMetrics().density);
	}

	public void setProgress(int progress) {
		this.progress = progress;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Inset by half the stroke so the stroke stays inside the view's bounds.
		float inset = paint.getStrokeWidth() / 2;
		paint.setColor(Color.parseColor("#33ffffff"));
		canvas.drawArc(inset, inset, getWidth() - inset, getHeight() - inset, 0, 360, false, paint);
		paint.setColor(Color.parseColor("#2cb3b7"));
		// Starting at -90 puts the arc's start at the top and sweeps clockwise, so 90 ends at the
		// right side.
		canvas.drawArc(inset, inset, getWidth() - inset, getHeight() - inset, -90, progress, false, paint);
	}
}
