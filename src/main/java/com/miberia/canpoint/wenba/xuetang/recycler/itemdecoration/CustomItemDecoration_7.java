/*
 * Gives grid items a gap on every side without doubling it between neighbours. Every item gets
 * right and bottom gaps, the first num positions also get a top gap, and positions that are a
 * multiple of num also get a left gap.
 */
package com.miberia.canpoint.wenba.xuetang.recycler.itemdecoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 竖向瀑布流间距 上 左 右 下
 */

public class CustomItemDecoration_7 extends RecyclerView.ItemDecoration {

    private int space;
    private int num;

    public CustomItemDecoration_7(Context context, int id) {
        this(context, id, 1);
    }

    public CustomItemDecoration_7(Context context, int id, int num) {
        this.space = context.getResources().getDimensionPixelSize(id);
        this.num = num;
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        int position = parent.getChildAdapterPosition(view);
        if (position < num) {
            outRect.top = space;
        }
        // num must be positive or the modulo throws. With num 3, positions 0, 3 and 6 get the left
        // gap.
        if (position % num == 0) {
            outRect.left = space;
        }
        outRect.right = outRect.bottom = space;
    }
}
