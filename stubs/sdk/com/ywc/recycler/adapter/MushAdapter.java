// Stands in for the com.ywc.recycler library (not served by any registry).
package com.ywc.recycler.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ywc.recycler.holder.BaseViewHold;

/**
 * 多布局适配器，getListType 返回 itemLayouts 的下标
 */
public abstract class MushAdapter<T> extends CustomAdapter<T> {
    private int[] itemLayouts;

    public MushAdapter(Context context, int[] itemLayouts) {
        super(context);
        this.itemLayouts = itemLayouts;
    }

    public abstract int getListType(int position);

    @Override
    int getDataType(int position) {
        return getListType(position);
    }

    @Override
    public BaseViewHold onCreateViewHolder(ViewGroup viewGroup, int type) {
        if (type >= 0) {
            return new BaseViewHold(LayoutInflater.from(getContext()).inflate(itemLayouts[type], viewGroup, false));
        }
        return super.onCreateViewHolder(viewGroup, type);
    }
}
