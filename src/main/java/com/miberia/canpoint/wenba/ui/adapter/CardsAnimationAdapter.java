/*
 * Wraps a list adapter so that each row view is animated as the list library shows it.
 */
package com.miberia.canpoint.wenba.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nhaarman.listviewanimations.swinginadapters.AnimationAdapter;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;

/**
 * 列表项从下方翻入的动画
 */
public class CardsAnimationAdapter extends AnimationAdapter {

	public CardsAnimationAdapter(BaseAdapter baseAdapter) {
		super(baseAdapter);
	}

	@Override
	public Animator[] getAnimators(ViewGroup parent, View view) {
		// Both animators act on the same row view: it rises from 300 px below its place and tilts
		// back from 15 degrees to flat.
		return new Animator[] { ObjectAnimator.ofFloat(view, "translationY", 300, 0),
				ObjectAnimator.ofFloat(view, "rotationX", 15, 0) };
	}
}
