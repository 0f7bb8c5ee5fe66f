/*
 * Wraps a RecyclerView inside a pull-to-refresh frame, giving pull-down refresh through the frame
 * and pull-up loading through a scroll listener tied to a CustomAdapter. Callers first pass the
 * adapter, layout manager, mode and callback to with(). It keeps a CustomAdapter if one is given,
 * installs the scroll listener and the refresh handler, and then resets the mode to NONE, so a
 * later setSlideMode call is needed to enable pull-down. The current slideMode is shared by
 * setSlideMode, onRefreshCompleted and the scroll listener, and dispatchTouchEvent tells the
 * listener the direction of the last swipe. The head, foot and clear calls do nothing unless a
 * CustomAdapter was set.
 */
package com.miberia.canpoint.wenba.xuetang.recycler;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.recycler.adapter.CustomAdapter;
import com.miberia.canpoint.wenba.xuetang.recycler.callback.SlideCallBcak;
import com.miberia.canpoint.wenba.xuetang.recycler.item.CustomHead;
import com.miberia.canpoint.wenba.xuetang.recycler.mode.SlideCallMode;
import com.miberia.canpoint.wenba.xuetang.recycler.mode.SlideMode;
import com.miberia.canpoint.wenba.xuetang.recycler.onscroll.CustomOnScroll;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public class CustomRecycler extends PtrFrameLayout {

    private RecyclerView recyclerView;//封装成PtrFrameLayout增加下拉刷新机制
    private CustomAdapter customAdapter;//为有上拉机制提供支持
    private CustomOnScroll customOnScroll;//监听获取RecyclerView滚动
    private SlideMode slideMode;//滚动模式，默认加载数据刷新模式为SlideMode.NONE（不能滚动）
    private boolean is_PullDown = false;//是否下拉

    public CustomRecycler(Context context) {
        super(context);
        init();
    }

    public CustomRecycler(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomRecycler(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Configures the frame: the pull meets a resistance of 1.7, a refresh needs the header pulled
     * to 1.2 times its height, the header stays visible while refreshing, and refresh starts on
     * release rather than during the pull. The header is registered as a UI handler so it follows
     * pull progress, and the RecyclerView is added last as the full-size content view.
     */
    private void init() {
        setResistance(1.7f);
                setRatioOfHeaderHeightToRefresh(1.2f);
                setDurationToClose(200);
                setDurationToCloseHeader(1000);
                setKeepHeaderWhenRefresh(true);
                setPullToRefresh(false);
        disableWhenHorizontalMove(true);
        CustomHead header = new CustomHead(getContext());
        addPtrUIHandler(header);
        setHeaderView(header);
        recyclerView = new RecyclerView(getContext());
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * 包含下拉上拉必须 同时 的使用此方法
     *
     * @param mode                （包含下拉上拉必须使用都使用此参数
     *                            SlideMode.NONE      不具备Slide实现
     *                            SlideMode.BOTH      具备Slide的上拉下拉
     *                            SlideMode.PULL_UP   具备Slide的上拉
     *                            SlideMode.PULL_DOWN 具备Slide的下拉
     */
    public void with(final RecyclerView.Adapter adapter, final RecyclerView.LayoutManager customLayoutManager, SlideMode mode, final SlideCallBcak slideCallBcak) {
        // setAdapter must run before setLayoutManager, because the grid span lookup is only
        // installed when customAdapter is already set.
        setAdapter(adapter);
        setLayoutManager(customLayoutManager);
        // A listener without a callback is built when the adapter is not a CustomAdapter, when the
        // mode lacks pull-up (NONE or PULL_DOWN), or when the callback is null; for example, BOTH
        // with a plain adapter gets no pull-up. Each call adds another listener to the
        // RecyclerView.
        if (null == customAdapter || (SlideMode.BOTH != mode && SlideMode.PULL_UP != mode) || null == slideCallBcak) {
            customOnScroll = new CustomOnScroll(getContext());
        } else {
            customOnScroll = new CustomOnScroll(getContext(), mode, slideCallBcak, customAdapter);
        }
        recyclerView.addOnScrollListener(customOnScroll);
        // Pull-down gets a handler only for BOTH or PULL_DOWN with a callback. The handler reports
        // PULL_DOWN to the callback and allows a pull only when the content can be pulled down,
        // that is, when it is scrolled to its top.
        if ((SlideMode.BOTH == mode || SlideMode.PULL_DOWN == mode) && null != slideCallBcak) {
            is_PullDown = true;
            setPtrHandler(new PtrHandler() {
                @Override
                public void onRefreshBegin(PtrFrameLayout frame) {
                    slideCallBcak.onSlideCallBcak(SlideCallMode.PULL_DOWN);
                }

                @Override
                public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                    return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
                }
            });
        } else {
            is_PullDown = false;
            setEnabled(false);
        }
        // Every call ends in NONE, so the frame stays disabled until the caller sets a mode.
        setSlideMode(SlideMode.NONE);
    }

    /**
     * Stores the mode and forwards it to the scroll listener if one exists. The frame is enabled
     * only for BOTH or PULL_DOWN, and only when with() installed a pull-down handler; for example,
     * with(..., PULL_DOWN, cb) followed by setSlideMode(PULL_UP) leaves it disabled.
     */
    public void setSlideMode(SlideMode slideMode) {
        this.slideMode = slideMode;
        if (null != customOnScroll) {
            customOnScroll.setSlideMode(slideMode);
        }
        if (SlideMode.NONE == this.slideMode || SlideMode.PULL_UP == this.slideMode || !is_PullDown) {
            setEnabled(false);
        } else {
            setEnabled(true);
        }
    }

    /**
     * 设置Adapter
     */
    public void setAdapter(RecyclerView.Adapter adapter) {
        if (null == adapter) {
            throw new NullPointerException("adapter not null");
        }
        // Only a CustomAdapter is remembered here; the head, foot, clear, span lookup and pull-up
        // support all depend on it.
        if (adapter instanceof CustomAdapter) {
            customAdapter = (CustomAdapter) adapter;
        }
        recyclerView.setAdapter(adapter);
    }

    /**
     * 获取Adapter
     */
    public RecyclerView.Adapter getAdapter() {
        return recyclerView.getAdapter();
    }

    /**
     * 获取LayoutManger
     */
    public RecyclerView.LayoutManager getLayoutMangert() {
        return recyclerView.getLayoutManager();
    }

    /**
     * 是否需要Nested
     */
    @Override
    public void setNestedScrollingEnabled(boolean enable) {
        recyclerView.setNestedScrollingEnabled(enable);
    }

    /**
     * RecyclerView设置RecyclerView.LayoutManager 设置与后期实现
     * 理论上自定义LayoutManager无需注册，RecyclerView默认支持
     * <p>
     * 优化SpanSizelookUp 允许不定义
     */
    public void setLayoutManager(RecyclerView.LayoutManager manager) {
        if (null == manager) {
            throw new NullPointerException("LayoutManager not null");
        }
        if (manager instanceof GridLayoutManager) {//网格布局对SpanSizeLookup特殊优化
            GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;
            if (null != customAdapter) {//如果已经调用了setAdapter方法
                // Headers and footers then take the whole row: with a span count of 3, a header
                // position gets span 3 and a data item gets 1.
                gridLayoutManager.setSpanSizeLookup(new CustomSapnSizeLookUp(customAdapter, gridLayoutManager.getSpanCount()));
            }
            recyclerView.setLayoutManager(gridLayoutManager);
        } else {
            recyclerView.setLayoutManager(manager);
        }
    }

    /**
     * 为RecyclerView添加ItemDecoration
     */
    public void addItemDecoration(RecyclerView.ItemDecoration itemDecoration) {
        if (null == itemDecoration) {
            throw new NullPointerException("ItemDecoration is null");
        }
        recyclerView.addItemDecoration(itemDecoration);
    }

    /**
     * 设置上拉机制Head
     */
    public void addHead(View view) {
        if (null != customAdapter) {
            customAdapter.addHead(view);
        }
    }

    /**
     * 移除上拉机制Head
     */
    public void removeHead(View view) {
        if (null != customAdapter) {
            customAdapter.removeHead(view);
        }
    }

    /**
     * 设置上拉机制可回收Foot
     */
    public void addFoot(int layout) {
        if (null != customAdapter) {
            customAdapter.addFoot(layout);
        }
    }

    /**
     * 移除上拉机制可回收Foot
     */
    public void removeFoot(int layout) {
        if (null != customAdapter) {
            customAdapter.removeFoot(layout);
        }
    }

    /**
     * Adds the no-more footer; onRefreshCompleted removes the same layout, so each completed
     * refresh takes it off again.
     */
    public void addNoMore() {
        if (null != customAdapter) {
            customAdapter.addFoot(R.layout.customrecycler_nomore);
        }
    }

    public void clear() {
        if (null != customAdapter && 0 < customAdapter.getData_list().size()) {//如果设置了adapter并且列表内不是空的
            customAdapter.clear();
        }
    }

    /**
     * 刷新结束
     */
    public void onRefreshCompleted() {
        if (null != customAdapter) {
            customAdapter.removeFoot(R.layout.customrecycler_nomore);
        }
        // Uses the current slideMode rather than the mode given to with(); in NONE, the refresh
        // header is not closed and the load animation is not removed.
        if (SlideMode.BOTH == slideMode || SlideMode.PULL_DOWN == slideMode) {
            refreshComplete();
        }
        if (SlideMode.BOTH == slideMode || SlideMode.PULL_UP == slideMode) {
            if (null != customOnScroll) {
                customOnScroll.removeLoadAnim();
            }
        }
    }

    private float y_long;//按下时的Y坐标

    /**
     * Records the finger's Y on down, and on up tells the scroll listener whether the gesture went
     * up. A positive difference means the finger moved down and gives false; zero or a negative
     * difference gives true, so down at 400 and up at 250 yields true. While refreshing, the flag
     * is forced to false. The event is always passed on to the frame.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!isRefreshing()) {//判断是否正在刷新
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    y_long = ev.getY();
                    break;
                case MotionEvent.ACTION_UP:
                    if (ev.getY() - y_long > 0) {
                        if (null != customOnScroll) {
                            customOnScroll.setIs_up(false);
                        }
                    } else {
                        if (null != customOnScroll) {
                            customOnScroll.setIs_up(true);
                        }
                    }
                    break;
            }
        } else {
            if (null != customOnScroll) {
                customOnScroll.setIs_up(false);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

}
