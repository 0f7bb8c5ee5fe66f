/*
 * Transparent popup holding one RecyclerView; callers set up the list through the three delegating
 * methods, and subclasses swap in their own layout.
 */
package com.miberia.canpoint.wenba.xuetang.view.popupwindow;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.view.popupwindow.base.PopupTransparent;

/**
 * 下拉的列表弹框
 */
public class PopupRecycler extends PopupTransparent {
    private RecyclerView recyclerView;

    public PopupRecycler(Context context) {
        this(context, R.layout.popup_recycler);
    }

    /**
     * For subclasses: the layout passed in must hold a RecyclerView with id recycler, since the
     * field is taken from it here.
     */
    protected PopupRecycler(Context context, int layoutId) {
        super(context, layoutId);
        recyclerView = fdRecyclerView(R.id.recycler);
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    /**
     * Adds rather than replaces: each call stacks another decoration.
     */
    public void addItemDecoration(RecyclerView.ItemDecoration itemDecoration) {
        recyclerView.addItemDecoration(itemDecoration);
    }
}
