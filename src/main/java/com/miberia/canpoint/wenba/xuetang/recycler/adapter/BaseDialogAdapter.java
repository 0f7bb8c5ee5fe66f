/*
 * Dialog-style variant of BaseAdapter that keeps its own selected position and redraws every row
 * whenever the selection is changed through its flush methods.
 */
package com.miberia.canpoint.wenba.xuetang.recycler.adapter;

import android.content.Context;

import java.util.List;

public abstract class BaseDialogAdapter<T> extends BaseAdapter<T> {
    public BaseDialogAdapter(Context context, int item_layout) {
        super(context, item_layout);
    }

    /**
     * This field is separate from BaseAdapter's private one, so the base flush_Seletor methods do
     * not change what getSeletorPosition returns here; use setSeletorPosition or these flush
     * overloads.
     */
    private int seletorPosition = -1;

    @Override
    public int getSeletorPosition() {
        return seletorPosition;
    }

    @Override
    public void setSeletorPosition(int seletorPosition) {
        this.seletorPosition = seletorPosition;
    }

    public BaseDialogAdapter(List<T> data_list, Context context, int item_layout) {
        super(data_list, context, item_layout);
    }

    public void flush(List<T> data_list, int seletorPosition) {
        setSeletorPosition(seletorPosition);
        flush(data_list);
    }

    @Override
    public void flush(int seletorPosition) {
        // Every row is redrawn because the previously selected row also has to be redrawn.
        setSeletorPosition(seletorPosition);
        notifyDataSetChanged();
    }
}
