/*
 * Splits a gap among grid columns. Every item gets a full bottom gap, and when num exceeds 1 the
 * horizontal gap is halved and placed by the position modulo num.
 */
package com.miberia.canpoint.wenba.xuetang.recycler.itemdecoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * GridLayoutManager 横向瀑布流间距
 */

public class CustomItemDecoration_9 extends RecyclerView.ItemDecoration {

    private int space;
    private int num;

    public CustomItemDecoration_9(Context context, int id) {
        this(context, id, 1);
    }

    public CustomItemDecoration_9(Context context, int id, int num) {
        this.space = context.getResources().getDimensionPixelSize(id);
        this.num = num;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        int position = parent.getChildAdapterPosition(view);
        outRect.bottom = space;
        // With num of 1 or less, no side gaps are set and the modulo is skipped.
        if (num > 1) {
            // With num 3 and space 15, position 1 gets left 7, positions 0 and 3 get right 7, and
            // position 2 gets 7 on both sides, because integer division drops the remainder.
            if (position % num == 1) {
                //左边
                outRect.left = space / 2;
                outRect.right = 0;
            } else if (position % num == 0) {
                //右边
                outRect.left = 0;
                outRect.right = space / 2;
            } else {
                //中间
                outRect.left = space / 2;
                outRect.right = space / 2;
            }
        }
    }
}
