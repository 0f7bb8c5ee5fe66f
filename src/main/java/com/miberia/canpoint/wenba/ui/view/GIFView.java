/*
 * Shows a gif resource and calls its run() every 100 ms on the UI thread until the view is
 * detached.
 */
package com.miberia.canpoint.wenba.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.miberia.canpoint.wenba.gif.GifDrawalbe;

/**
 * 播放表情 gif
 */
public class GIFView extends ImageView implements Runnable {

	private GifDrawalbe gif;

	public GIFView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setID(int resId) {
		gif = new GifDrawalbe(getContext(), resId);
		setImageDrawable(gif);
		// Clears any pending loop first, so repeated setID calls keep only one loop running.
		removeCallbacks(this);
		post(this);
	}

	@Override
	public void run() {
		gif.run();
		postDelayed(this, 100);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Stops rescheduling once the view leaves the window.
		removeCallbacks(this);
	}
}
