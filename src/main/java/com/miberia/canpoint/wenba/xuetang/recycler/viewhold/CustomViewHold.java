/*
 * Plain view holder that adds only its own type to RecyclerView.ViewHolder, wrapping the given
 * item view.
 */
package com.miberia.canpoint.wenba.xuetang.recycler.viewhold;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 特定viewholder基类
 */

public class CustomViewHold extends RecyclerView.ViewHolder {
    public CustomViewHold(View itemView) {
        super(itemView);
    }
}
