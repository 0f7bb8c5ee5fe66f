/*
 * Keeps a list of items and mirrors it as TabLayout tabs, one per item, so a tab's position
 * indexes the list. flush copies new items in and rebuilds tabs through the subclass's initData,
 * which calls setData; selection callbacks and initSelector then read items back by tab position.
 * Spacing is applied after each rebuild when set.
 */
package com.miberia.canpoint.wenba.xuetang.view.tablayout;

import android.content.Context;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * TabLayout 适配器：每条数据一个 tab，子类在 initData 中调用 setData 设置 tab 文字
 */
public abstract class TabLayoutAdapter<T> {
    private Context context;
    private TabLayout tabLayout;
    /**
     * Owned copy: replace copies the caller's items in, so later changes to the caller's list do
     * not reach it.
     */
    private List<T> list = new ArrayList<>();
    private int dimen;//tab 间距

    public TabLayoutAdapter(Context context, TabLayout tabLayout) {
        this.context = context;
        this.tabLayout = tabLayout;
    }

    public TabLayoutAdapter(Context context, TabLayout tabLayout, List<T> list) {
        this(context, tabLayout);
        // flush calls initData during construction, before a subclass's field initialisers have
        // run.
        flush(list);
    }

    public Context getContext() {
        return context;
    }

    public List<T> getList() {
        return list;
    }

    public void setDimen(int dimen) {
        this.dimen = dimen;
    }

    /**
     * 选中 tab 时回调
     */
    public void setLayoutListener(final TabLayoutListener layoutListener) {
        // Each call adds one more listener; earlier ones stay registered.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                layoutListener.call(TabLayoutAdapter.this, tab.getPosition(), list.get(tab.getPosition()));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * 当前选中的数据
     */
    public T initSelector() {
        // Needs a selected tab: with none, the position is -1 and list.get throws.
        return list.get(tabLayout.getSelectedTabPosition());
    }

    public void replace(List<T> list) {
        this.list.clear();
        this.list.addAll(list);
    }

    public void flush(List<T> list) {
        replace(list);
        flushData();
    }

    /**
     * 按数据重建 tab，第一个 tab 选中
     */
    public void flushData() {
        tabLayout.removeAllTabs();
        for (int i = 0; i < list.size(); i++) {
            initData(i, list.get(i));
        }
        if (dimen > 0) {
            TabLayoutUtils.setDistance(tabLayout, dimen);
        }
    }

    protected void setData(String text) {
        tabLayout.addTab(tabLayout.newTab().setText(text));
    }

    public abstract void initData(int position, T t);
}
