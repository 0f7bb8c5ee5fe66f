/*
 * A ViewPager whose swipe paging can be switched off with setNoScroll, while its other behaviour
 * stays.
 */
package com.miberia.canpoint.wenba.xuetang.personal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 可禁止手势滑动的 ViewPager
 */
public class NoScrollViewPager extends ViewPager {
    private boolean noScroll;

    /**
     * The only constructor takes an AttributeSet, as layout inflation supplies.
     */
    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When noScroll is true, this returns false without calling super, so dragging does not
        // change pages. setCurrentItem still moves between pages.
        return !noScroll && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Not intercepting while noScroll is true lets child views keep receiving their touches.
        return !noScroll && super.onInterceptTouchEvent(ev);
    }
}
