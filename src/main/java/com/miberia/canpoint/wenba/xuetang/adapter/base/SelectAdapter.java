/*
 * Recycler adapter base that only adds a stored selected position, which is 0 until set.
 * setSeletorPosition just records the value and triggers no redraw itself.
 */
package com.miberia.canpoint.wenba.xuetang.adapter.base;

import android.content.Context;

import com.ywc.recycler.adapter.BaseAdapter;

import java.util.List;

public abstract class SelectAdapter<T> extends BaseAdapter<T> {

    private int seletorPosition;

    public int getSeletorPosition() {
        return seletorPosition;
    }

    public void setSeletorPosition(int seletorPosition) {
        this.seletorPosition = seletorPosition;
    }

    public SelectAdapter(Context context, int layout_id, List<T> list) {
        super(context, layout_id, list);
    }

    public SelectAdapter(Context context, int layout_id) {
        super(context, layout_id);
    }

    public SelectAdapter(Context context) {
        super(context);
    }
}
