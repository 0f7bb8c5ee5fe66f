/*
 * Data rows pick their layout from an array by view type, using the type that getItemViewDataType
 * returns as the index. A type with no matching entry falls back to the first layout. Its
 * constructors pass no single item layout, so this override is what inflates every data row.
 */
package com.miberia.canpoint.wenba.xuetang.recycler.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.miberia.canpoint.wenba.xuetang.recycler.viewhold.BaseViewHold;

import java.util.List;

public abstract class MultiAdapter<T> extends CustomAdapter<T> {
    private int[] multi_LayoutId;


    public MultiAdapter(List<T> data_list, Context context, int[] multi_LayoutId) {
        super(data_list, context);
        this.multi_LayoutId = multi_LayoutId;
    }

    public MultiAdapter(Context context, int[] multi_LayoutId) {
        super(context);
        this.multi_LayoutId = multi_LayoutId;
    }

    @Override
    protected BaseViewHold onCreateViewHolderData(ViewGroup viewGroup, int i) {
        // The loop matches the type against each array index, so a type of 0 to length-1 picks
        // that layout.
        for (int j = 0; j < multi_LayoutId.length; j++) {
            if (i == j) {
                return new BaseViewHold(LayoutInflater.from(getContext()).inflate(multi_LayoutId[j], viewGroup, false));
            }
        }
        // Types beyond the array fall back to the first layout; an empty array throws here.
        return new BaseViewHold(LayoutInflater.from(getContext()).inflate(multi_LayoutId[0], viewGroup, false));
    }
}
