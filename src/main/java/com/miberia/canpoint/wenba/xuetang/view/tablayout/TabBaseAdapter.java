/*
 * Sets tab spacing from a dimen resource, then builds the tabs at once; selection is reported
 * without the adapter argument.
 */
package com.miberia.canpoint.wenba.xuetang.view.tablayout;

import android.content.Context;

import com.google.android.material.tabs.TabLayout;

import java.util.List;

/**
 * 固定 tab 的 TabLayout 适配器，padding 为 tab 间距的 dimen
 */
public abstract class TabBaseAdapter<T> extends TabLayoutAdapter<T> {

    public TabBaseAdapter(Context context, TabLayout tabLayout, List<T> list, int padding) {
        super(context, tabLayout);
        // Spacing is set before flush because flushData applies it only when positive.
        setDimen(context.getResources().getDimensionPixelOffset(padding));
        flush(list);
    }

    public void setBaseListener(final TabBaseListener baseListener) {
        // Each call registers one more selection listener.
        setLayoutListener(new TabLayoutListener() {
            @Override
            public void call(TabLayoutAdapter adapter, int position, Object data) {
                baseListener.call(position, data);
            }
        });
    }
}
