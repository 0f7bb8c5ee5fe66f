/*
 * Adds a fixed left gap before every RecyclerView item except the first.
 */
package com.miberia.canpoint.wenba.xuetang.recycler.itemdecoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 横向 recycler 之间的间隔
 */

public class CustomItemDecoration_2 extends RecyclerView.ItemDecoration {

    private int space;

    public CustomItemDecoration_2(Context context, int id) {
        // getDimensionPixelSize rounds the dimension to whole pixels, giving at least 1 for a
        // non-zero size.
        this.space = context.getResources().getDimensionPixelSize(id);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        // Position 0, and NO_POSITION (-1) during removal, get no offset. With three items and a
        // space of 10, the second and third items each get 10px on the left.
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.left = space;
        }
    }
}
