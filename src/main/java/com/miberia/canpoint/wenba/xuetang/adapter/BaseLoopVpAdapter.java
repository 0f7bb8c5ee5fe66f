/*
 * Pager adapter that repeats a fixed list of views endlessly: getCount reports Integer.MAX_VALUE,
 * and innerPosition maps every pager position back onto the list.
 */
package com.miberia.canpoint.wenba.xuetang.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.miberia.canpoint.wenba.xuetang.adapter.viewpager.BaseVpAdapter;

import java.util.List;

public class BaseLoopVpAdapter extends BaseVpAdapter {
    public BaseLoopVpAdapter(List<View> list) {
        super(list);
    }

    public BaseLoopVpAdapter() {
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) getList().get(innerPosition(position)));
    }

    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        container.addView((View) getList().get(innerPosition(position)));
        return getList().get(innerPosition(position));
    }

    private int innerPosition(int position) {
        // Modulo mapping: with 3 views, position 7 maps to 1. An empty list yields -1.
        return getList().size() == 0 ? -1 : position % getList().size();
    }
}
