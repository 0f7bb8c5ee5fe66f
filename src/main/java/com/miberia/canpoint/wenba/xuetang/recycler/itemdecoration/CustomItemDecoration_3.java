/*
 * For a horizontal list, gives each item a short right gap and widens the outer edges: the first
 * item gets a long left gap and the last a long right gap. Both sizes are read from dimension
 * resources once, at construction.
 */
package com.miberia.canpoint.wenba.xuetang.recycler.itemdecoration;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.miberia.canpoint.wenba.R;

/**
 * 横向 recycler 第一个 和 最后一个 加大间隔
 */

public class CustomItemDecoration_3 extends RecyclerView.ItemDecoration {
    private int long_length;
    private int short_length;

    public CustomItemDecoration_3(Context context) {
        Resources resources = context.getResources();
        long_length = resources.getDimensionPixelSize(R.dimen.l_30);
        short_length = resources.getDimensionPixelSize(R.dimen.l_15);
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        outRect.right = short_length;
        // When the list holds one item, the first-item branch wins, so its right gap stays short.
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.left = long_length;
        } else if (parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1) {
            outRect.right = long_length;
        }
    }
}
