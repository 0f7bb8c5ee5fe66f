/*
 * Base adapter for ListView and GridView that inflates one layout per row and caches a
 * BaseViewHold in the row view's tag. Filling the row is left to the subclass's set. getView
 * reuses a recycled row by reading its tag and then always calls set, so set must write every view
 * it touches.
 */
package com.miberia.canpoint.wenba.xuetang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.miberia.canpoint.wenba.xuetang.recycler.viewhold.BaseViewHold;

import java.util.List;

/**
 * ListView GridView 适配器基类
 */
public abstract class BaseLGAdapter<T> extends BaseAdapter {
    /**
     * Held by reference, so changes to it are seen by getCount and getView once the list view
     * redraws.
     */
    private List<T> list;
    private Context context;
    private int xml;

    public BaseLGAdapter(List<T> list, Context context, int xml) {
        this.list = list;
        this.context = context;
        this.xml = xml;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the id, so ids shift whenever items are inserted or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseViewHold holder;
        if (convertView == null) {
            // Inflating with parent and false gives the row the parent's layout params without
            // attaching it; the list view attaches it.
            convertView = LayoutInflater.from(context).inflate(xml, parent, false);
            holder = new BaseViewHold(convertView);
            convertView.setTag(holder);
        } else {
            // This assumes every recycled view came from this adapter and so carries a
            // BaseViewHold tag.
            holder = (BaseViewHold) convertView.getTag();
        }
        set(holder, position, list.get(position));
        return convertView;
    }

    /**
     * Called for every shown row, new or recycled, with the element at that position.
     */
    public abstract void set(BaseViewHold holder, int position, T value);
}
