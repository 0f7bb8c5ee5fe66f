/*
 * Gives every item the same right-side gap, read from a dimension resource in pixels. The item's
 * position plays no part.
 */
package com.miberia.canpoint.wenba.xuetang.recycler.itemdecoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 右侧间距
 */

public class CustomItemDecoration_10 extends RecyclerView.ItemDecoration {

    private int space;
    private int num;

    /**
     * Calls the three-argument constructor with num set to 1.
     */
    public CustomItemDecoration_10(Context context, int id) {
        this(context, id, 1);
    }

    public CustomItemDecoration_10(Context context, int id, int num) {
        this.space = context.getResources().getDimensionPixelSize(id);
        this.num = num;
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        outRect.right = space;
    }
}
