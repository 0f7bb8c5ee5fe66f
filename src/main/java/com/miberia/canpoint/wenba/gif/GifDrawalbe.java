/*
 * Drawable that draws a Movie frame scaled into a fixed 24 dp square, or falls back to the plain
 * drawable. Something outside must call run repeatedly to animate it.
 */
package com.miberia.canpoint.wenba.gif;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Movie;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * 表情 gif, 每次 run() 前进一帧(100ms); 不是 gif 的资源按普通图片显示
 */
public class GifDrawalbe extends Drawable implements Runnable {

	private Movie movie;
	private Drawable still;
	private int time;

	public GifDrawalbe(Context context, int resId) {
		movie = Movie.decodeStream(context.getResources().openRawResource(resId));
		// Exactly one of movie and still is non-null after this, and draw picks its path by that.
		if (movie == null || movie.width() <= 0) {
			movie = null;
			still = context.getResources().getDrawable(resId);
		}
		int size = (int) (24 * context.getResources().getDisplayMetrics().density);
		setBounds(0, 0, size, size);
	}

	@Override
	public void run() {
		if (movie != null && movie.duration() > 0) {
			// The time wraps at the duration, e.g. with 350 ms it goes 100, 200, 300, 50; the
			// guard avoids a modulo by zero.
			time = (time + 100) % movie.duration();
		}
		invalidateSelf();
	}

	@Override
	public void draw(Canvas canvas) {
		if (movie == null) {
			still.setBounds(getBounds());
			still.draw(canvas);
			return;
		}
		canvas.save();
		canvas.translate(getBounds().left, getBounds().top);
		// Scales movie pixels to the bounds, e.g. a 48 px frame into 72 px bounds scales by 1.5.
		canvas.scale(getBounds().width() / (float) movie.width(), getBounds().height() / (float) movie.height());
		movie.setTime(time);
		movie.draw(canvas, 0, 0);
		canvas.restore();
	}

	@Override
	public void setAlpha(int alpha) {
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter) {
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}
}
