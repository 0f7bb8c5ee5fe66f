// Stands in for the com.ywc.recycler library (not served by any registry).
package com.ywc.recycler;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ywc.recycler.adapter.BaseAdapter;
import com.ywc.recycler.adapter.CustomAdapter;
import com.ywc.recycler.io.OnScrollCall;

/**
 * 下拉刷新(SwipeRefreshLayout) + 滑到最后一条时上拉加载的列表
 */
public class RecyclerLayout extends SwipeRefreshLayout {
    private RecyclerView recyclerView;
    private BaseAdapter adapter;
    private OnScrollCall call;
    private boolean is_more;//还有下一页
    private boolean is_load;//正在刷新或加载

    public RecyclerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * @param mode 10001 下拉刷新与上拉加载，10002 只有上拉加载
     * @param call 回调 10003 下拉刷新，10002 上拉加载；为 null 时不能下拉
     */
    public void with(int mode, final RecyclerView.LayoutManager manager, final RecyclerView.Adapter adapter, final OnScrollCall call) {
        this.adapter = (BaseAdapter) adapter;
        this.call = call;
        if (manager instanceof GridLayoutManager) {//头部与底部占满一行
            ((GridLayoutManager) manager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return adapter.getItemViewType(position) < 0 ? ((GridLayoutManager) manager).getSpanCount() : 1;
                }
            });
        }
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        setEnabled(mode == 10001 && call != null);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (is_more && !is_load && !recyclerView.canScrollVertically(1)) {
                    is_load = true;
                    post(new Runnable() {
                        @Override
                        public void run() {
                            setFoot("加载中...");
                            call.callback(10002);
                        }
                    });
                }
            }
        });
    }

    /**
     * 松手开始刷新时回调（不等刷新圈动画结束）
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean touch = super.onTouchEvent(ev);
        onRefreshBegin();
        return touch;
    }

    @Override
    public void onStopNestedScroll(View target) {
        super.onStopNestedScroll(target);
        onRefreshBegin();
    }

    private void onRefreshBegin() {
        if (isRefreshing() && !is_load) {
            is_load = true;
            call.callback(10003);
        }
    }

    /**
     * 重新加载前调用：回到顶部，等待本次结果
     */
    public void initRecycler(int page) {
        is_more = false;
        recyclerView.scrollToPosition(0);
    }

    /**
     * 结束刷新或加载，满 10 条可继续上拉；非上拉时无数据清空列表
     */
    public void onEndHandler(int size, int mode) {
        setRefreshing(false);
        is_load = false;
        is_more = size >= 10;
        if (size == 0 && mode != 10002) {
            adapter.clear();
        }
        setFoot(is_more || mode != 10002 ? null : "没有更多");
    }

    /**
     * @param nullView 非上拉时无数据显示的头部
     */
    public void onEndHandler(int size, int mode, View nullView) {
        onEndHandler(size, mode);
        if (mode != 10002) {
            if (size == 0) {
                addHead(nullView);
            } else {
                ((CustomAdapter) adapter).removeHead(nullView);
            }
        }
    }

    /**
     * @param dataView 非上拉时有数据显示，无数据隐藏
     */
    public void onEndHandler(int size, int mode, View nullView, View dataView) {
        onEndHandler(size, mode, nullView);
        if (mode != 10002) {
            dataView.setVisibility(size == 0 ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * @param head 有无数据都显示的头部
     */
    public void onEndHandler1(int size, int mode, View head) {
        onEndHandler(size, mode);
        addHead(head);
    }

    public void addHead(View view) {
        ((CustomAdapter) adapter).addHead(view);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration itemDecoration) {
        recyclerView.addItemDecoration(itemDecoration);
    }

    private void setFoot(String foot) {
        if (adapter instanceof CustomAdapter) {
            ((CustomAdapter) adapter).setFoot(foot);
        }
    }
}
