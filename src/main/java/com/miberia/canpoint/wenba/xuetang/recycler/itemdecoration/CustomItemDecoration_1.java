/*
 * Adds spacing between grid items with count columns. Each item past the first count positions
 * gets a top gap, and items outside the first column get a left gap, so the outer edges get no
 * spacing.
 */
package com.miberia.canpoint.wenba.xuetang.recycler.itemdecoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 竖向瀑布流间距
 */

public class CustomItemDecoration_1 extends RecyclerView.ItemDecoration {

    private boolean hava_lr;
    private int space;
    private int count;

    public CustomItemDecoration_1(int space, int count) {
        this.space = space;
        this.count = count;
    }

    /**
     * Defaults to a single column, which gives only top gaps between rows.
     */
    public CustomItemDecoration_1(Context context, int id) {
        this(context, id, 1);
    }

    public CustomItemDecoration_1(Context context, int id, int count) {
        this.space = context.getResources().getDimensionPixelSize(id);
        this.count = count;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        RecyclerView.Adapter adapter = parent.getAdapter();
        adapter.getItemCount();
        int position = parent.getChildAdapterPosition(view);
        if (position >= count) {
            outRect.top = space;
        }
        // count must be positive, since the modulo throws at zero. With count 3, position 1 gets a
        // left gap, and position 3 gets a top gap but no left gap.
        if (position % count != 0 && count > 1) {
            outRect.left = space;
        }
    }
}
