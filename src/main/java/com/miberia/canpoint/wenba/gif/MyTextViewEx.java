/*
 * Extends TextView to show text with emoticon tokens replaced by GifDrawalbe image spans that keep
 * animating. Each instance starts a background thread in init. Every 100 ms while the window has
 * focus, that thread calls run() on each drawable in the shared vector and posts an invalidate.
 * insertGifAT clears the vector and lets ExpressionUtil refill it, and detaching from the window
 * calls destroy, which ends the loop.
 */
package com.miberia.canpoint.wenba.gif;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.miberia.canpoint.wenba.util.DensityUtil;

import java.util.Hashtable;
import java.util.Vector;

public class MyTextViewEx extends TextView implements Runnable {
	public boolean mRunning = false;
	private final int SPEED = 100;
	private Context context = null;
	private Hashtable<Integer, GifDrawalbe> cache;
	private Vector<GifDrawalbe> drawables;
	
	public MyTextViewEx(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public MyTextViewEx(Context context) {
		super(context);
		init(context);
	}
	
	/**
	 * mRunning prevents a second thread for the same view. After destroy it is false again, so a
	 * later insertGifAT calls init and starts a new thread with fresh collections.
	 */
	private void init(Context context) {
		if (!mRunning) {
			this.context = context;
			drawables = new Vector<GifDrawalbe>();
			cache = new Hashtable<Integer, GifDrawalbe>();
			new Thread(this).start();
			mRunning = true;
		}
	}
	
	public void insertGifAT(String pStr,String pAT) {
		if(drawables == null)init(context);
		if(drawables.size()>0)drawables.clear();
		pStr = pStr == null?"":pStr;
		SpannableString spannableString=null;;
		if(pAT!=null){
			String prefix;
			// Adds a colon only when neither side already has one, so pAT "Tom" and text "hi"
			// become "@Tom:hi". The color span from 0 to pAT.length()+2 then covers "@Tom:", and
			// the size span from 1 to pAT.length()+1 covers "Tom".
			if(!pAT.endsWith(":") && !pStr.startsWith(":")){
				prefix = "@"+pAT+":";
			}else{
				prefix = "@"+pAT;
			}
			pStr = prefix+pStr;
			spannableString = new SpannableString(pStr);
			spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ff50ccb6")), 0, pAT.length()+2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			spannableString.setSpan(new AbsoluteSizeSpan(DensityUtil.dpTopx(getContext(),13.0F)),1,pAT.length()+1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			
		}else{
			spannableString = new SpannableString(pStr);
		}
		spannableString = ExpressionUtil.getExpressionSpannableString(context,spannableString,cache, drawables,getTextSize());
		setText(spannableString);
	}

	public void insertGif(String pStr) {
		insertGifAT(pStr,null);
	}
	
	@Override
	public void run() {
		// The thread keeps the vector it started with. Once destroy nulls the field, list ==
		// drawables fails and this thread ends, even if init later installs a new vector.
		final Vector<GifDrawalbe> list = drawables;
		while (mRunning && list == drawables) {
			if (super.hasWindowFocus()) {
				// Locks the Vector while iterating; its own clear and add methods take the same
				// lock, so they cannot change it mid-loop.
				synchronized (list) {
					for (int i = 0; i < list.size(); i++) {
						list.get(i).run();
					}
				}
				// postInvalidate is used because this code runs on the background thread, not the
				// UI thread.
				super.postInvalidate();
			}
			sleep();
		}
	}

	private void sleep() {
		try {
			Thread.sleep(SPEED);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	
	@Override  
    protected void onDetachedFromWindow() {  
        super.onDetachedFromWindow();  
        destroy();
    }  
	public void destroy() {
		mRunning = false;
		drawables.clear();
		drawables = null;
	}

}
