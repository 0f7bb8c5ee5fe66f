/*
 * Gives header and footer positions of a CustomAdapter the full span count of a grid, and gives
 * every other position one column.
 */
package com.miberia.canpoint.wenba.xuetang.recycler;

import androidx.recyclerview.widget.GridLayoutManager;

import com.miberia.canpoint.wenba.xuetang.recycler.adapter.CustomAdapter;

public class CustomSapnSizeLookUp extends GridLayoutManager.SpanSizeLookup {

    private CustomAdapter customAdapter;
    private int mSpanSize;

    public CustomSapnSizeLookUp(CustomAdapter adapter, int spanCount) {
        customAdapter = adapter;
        mSpanSize = spanCount;
    }

    @Override
    public int getSpanSize(int position) {
        // The span count is fixed at construction, so a later change to the grid's span count is
        // not seen here.
        return customAdapter.isHeader(position) || customAdapter.isFooter(position) ? mSpanSize : 1;
    }

}
