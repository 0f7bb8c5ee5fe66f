/*
 * Wraps a ViewPager with its own BaseVpAdapter and keeps a copy of the items it shows. flush
 * copies the items, inflates one page per item from the given layout, lets the subclass fill each
 * page through setData, and hands the pages to the adapter. The page change listener and getT read
 * from that copy, so they match the pages only after a flush.
 */
package com.miberia.canpoint.wenba.xuetang.adapter.viewpager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public abstract class ViewPagerHold<T> {

    private ViewPager viewPager;
    private Context context;
    private int layout;
    private BaseVpAdapter baseVpAdapter;

    private List<T> list = new ArrayList<>();

    public ViewPagerHold(Context context, ViewPager viewPager, int layoutID) {
        this.viewPager = viewPager;
        this.context = context;
        this.layout = layoutID;
        this.baseVpAdapter = new BaseVpAdapter();
        viewPager.setAdapter(baseVpAdapter);
    }

    public Context getContext() {
        return context;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public void addScroll(final ViewPagerHoldScroll viewPagerHoldScroll) {
        this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Indexes the copied list, which assumes the pager holds exactly the pages from
                // the last flush.
                viewPagerHoldScroll.scroll(list.get(position), position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    public void flush(List<T> list) {
        init(list);
    }


    /**
     * Throws IndexOutOfBoundsException when nothing has been flushed yet.
     */
    public T getT() {
        return list.get(viewPager.getCurrentItem());
    }


    private void init(List<T> list) {
        if (this.list.size() > 0) {
            this.list.clear();
        }
        this.list.addAll(list);

        View view;
        List<View> views = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            // With a null parent, the layout params on the layout's root are not applied to the
            // inflated view.
            view = LayoutInflater.from(context).inflate(layout, null);
            initData(view, i, list.get(i));
            views.add(view);
        }
        baseVpAdapter.flush(views);
    }

    private void initData(View view, int i, T t) {
        setData(view, i, t);
    }

    protected abstract void setData(View view, int pos, T view_data);

}
