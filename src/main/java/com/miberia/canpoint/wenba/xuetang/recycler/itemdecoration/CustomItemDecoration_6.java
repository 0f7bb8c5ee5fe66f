/*
 * Spaces list rows vertically: the first num positions get a top gap, and every item gets a bottom
 * gap of the same size.
 */
package com.miberia.canpoint.wenba.xuetang.recycler.itemdecoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 竖向 recycler 第一排 上边 和 剩余的 底部 间隔
 */

public class CustomItemDecoration_6 extends RecyclerView.ItemDecoration {

    private int space;
    private int num;

    public CustomItemDecoration_6(Context context, int id, int num) {
        this.space = context.getResources().getDimensionPixelSize(id);
        this.num = num;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        // With num 2, positions 0 and 1 get top and bottom gaps, and position 2 onward gets only a
        // bottom gap.
        if (parent.getChildAdapterPosition(view) < num) {
            outRect.top = space;
        }
        outRect.bottom = space;
    }
}
