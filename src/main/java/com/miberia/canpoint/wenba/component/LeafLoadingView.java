/*
 * Progress bar that maps a 0 to 100 percentage onto MProgress's position, e.g. 25 becomes 0.25.
 */
package com.miberia.canpoint.wenba.component;

import android.content.Context;
import android.util.AttributeSet;

import com.miberia.canpoint.wenba.ui.view.MProgress;

/**
 * 上传进度条, progress 为 0~100
 */
public class LeafLoadingView extends MProgress {

	public LeafLoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setProgress(int progress) {
		setPosition(progress / 100f);
	}
}
