/*
 * Pager adapter over prebuilt View objects. Each page is the View itself, added to the container
 * when created and removed when destroyed. flush replaces the views and addAll appends them; both
 * notify, and getItemPosition then makes the pager rebuild its live pages.
 */
package com.miberia.canpoint.wenba.xuetang.adapter.viewpager;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager 的 View 适配器
 */
public class BaseVpAdapter extends PagerAdapter {

    /**
     * The constructor and addAll copy elements into this list, but getList returns the list
     * itself, so edits made through it bypass notifyDataSetChanged.
     */
    private List<View> list = new ArrayList<>();

    public BaseVpAdapter() {
    }

    public BaseVpAdapter(List<View> list) {
        this.list.addAll(list);
    }

    public List<View> getList() {
        return list;
    }

    public void addAll(List<View> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void flush(List<View> list) {
        // Clearing first and then reusing addAll means only one notifyDataSetChanged is sent per
        // flush.
        this.list.clear();
        addAll(list);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Identity comparison works because instantiateItem returns the View itself as the page
        // key.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // An Android View can have only one parent, so the same View instance cannot be the page
        // at two positions that are live at once.
        container.addView(list.get(position));
        return list.get(position);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    //flush 后旧页面全部重建
    @Override
    public int getItemPosition(@NonNull Object object) {
        // This applies after addAll as well, so appending also rebuilds every page that is
        // currently live.
        return POSITION_NONE;
    }
}
