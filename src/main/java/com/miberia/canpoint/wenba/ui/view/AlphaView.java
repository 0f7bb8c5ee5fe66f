/*
 * Fades a plain view in or out. Both animations are loaded from resources by init, which every
 * constructor calls. show and hide each start the matching animation and then set the visibility.
 */
package com.miberia.canpoint.wenba.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.miberia.canpoint.wenba.R;

public class AlphaView extends View{

	private Animation fadeInAnim;
	private Animation fadeOutAnim;
	
	private Context mContext;
	
	public AlphaView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public AlphaView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	public AlphaView(Context context) {
		super(context);
		init(context);
	}

	/**
	 * The context is kept only so the two animations can be loaded here, once per view, and reused
	 * on every show and hide.
	 */
	private void init(Context context){
		mContext = context;
		fadeInAnim=AnimationUtils.loadAnimation(mContext, R.anim.q_fade_in);
		fadeOutAnim=AnimationUtils.loadAnimation(mContext, R.anim.q_fade_out);
	}
	
	public void show(){
		startAnimation(fadeInAnim);
		this.setVisibility(View.VISIBLE);
	}
	
	public void hide(){
		startAnimation(fadeOutAnim);
		this.setVisibility(View.GONE);
	}

}
