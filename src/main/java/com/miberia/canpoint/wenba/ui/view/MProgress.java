/*
 * Draws a rounded light track with a coloured fill whose width is the track width times position.
 */
package com.miberia.canpoint.wenba.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 横向比例条, position 为 0~1
 */
public class MProgress extends View {

	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float position;

	public MProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPosition(float position) {
		this.position = position;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Using half the height as the corner radius gives round ends.
		float radius = getHeight() / 2f;
		paint.setColor(Color.parseColor("#eeeeee"));
		canvas.drawRoundRect(0, 0, getWidth(), getHeight(), radius, radius, paint);
		paint.setColor(Color.parseColor("#2cb3b7"));
		// position is not clamped; 0.25 on a 200 px bar fills 50 px.
		canvas.drawRoundRect(0, 0, getWidth() * position, getHeight(), radius, radius, paint);
	}
}
