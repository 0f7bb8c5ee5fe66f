/*
 * Starts a load-more callback once a RecyclerView settles at its bottom after an upward swipe. The
 * is_load flag gates it: it is set when a load starts and cleared only by removeLoadAnim, which
 * also removes the adapter's loading row. Each load must therefore end with removeLoadAnim before
 * another one can start.
 */
package com.miberia.canpoint.wenba.xuetang.recycler.onscroll;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.miberia.canpoint.wenba.xuetang.recycler.adapter.CustomAdapter;
import com.miberia.canpoint.wenba.xuetang.recycler.callback.SlideCallBcak;
import com.miberia.canpoint.wenba.xuetang.recycler.mode.SlideCallMode;
import com.miberia.canpoint.wenba.xuetang.recycler.mode.SlideMode;

/**
 * 滚动到底部时上拉加载
 */
public class CustomOnScroll extends RecyclerView.OnScrollListener {

    private SlideMode slideMode = SlideMode.NONE;
    private SlideCallBcak slideCallBcak;//没有则不能上拉
    private CustomAdapter customAdapter;
    private boolean is_up;//手指向上滑
    private boolean is_load;//正在加载

    /**
     * Leaves the callback and adapter null, so onScrollStateChanged never starts a load.
     */
    public CustomOnScroll(Context context) {
    }

    public CustomOnScroll(Context context, SlideMode slideMode, SlideCallBcak slideCallBcak, CustomAdapter customAdapter) {
        this.slideMode = slideMode;
        this.slideCallBcak = slideCallBcak;
        this.customAdapter = customAdapter;
    }

    public void setSlideMode(SlideMode slideMode) {
        this.slideMode = slideMode;
    }

    /**
     * This listener never updates is_up itself; callers must set it from their own gesture
     * tracking.
     */
    public void setIs_up(boolean is_up) {
        this.is_up = is_up;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // All of these must hold at the moment scrolling stops. canScrollVertically(1) being false
        // means there is no more content below.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && is_up && !is_load && slideCallBcak != null
                && (slideMode == SlideMode.BOTH || slideMode == SlideMode.PULL_UP)
                && !recyclerView.canScrollVertically(1)) {
            // Set before the callbacks run, so another idle event during the load does not start a
            // second one.
            is_load = true;
            // customAdapter must be non-null whenever a callback is given.
            customAdapter.addLoadMore();
            slideCallBcak.onSlideCallBcak(SlideCallMode.PULL_UP);
        }
    }

    /**
     * 加载结束，去掉加载条
     */
    public void removeLoadAnim() {
        is_load = false;
        if (customAdapter != null) {
            customAdapter.removeLoadMore();
        }
    }
}
