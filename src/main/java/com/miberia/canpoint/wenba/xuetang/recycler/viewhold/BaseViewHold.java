/*
 * Base view holder that caches child views by id, so repeated binds don't search the item view
 * tree again. The generic finder does the lookup and caching, and the typed helpers cast its
 * result.
 */
package com.miberia.canpoint.wenba.xuetang.recycler.viewhold;

import android.util.SparseArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miberia.canpoint.wenba.xuetang.input.ex.ExTextView;

/**
 * viewholder基类
 */

public class BaseViewHold extends RecyclerView.ViewHolder {
    /**
     * Maps view ids to views found under itemView, filled lazily by fdView.
     */
    private SparseArray<View> viewArray = new SparseArray<>();

    public BaseViewHold(View itemView) {
        super(itemView);
    }

    /**
     * On a cache miss it searches itemView and stores the result. A null result is stored too but
     * reads back as a miss, so a missing id is searched again on each call. The cast is unchecked,
     * so a wrong type fails at the caller.
     */
    public <T extends View> T fdView(int id) {
        View view = viewArray.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            viewArray.put(id, view);
        }
        return (T) view;
    }

    public ImageView fdImageView(int id) {
        return (ImageView) fdView(id);
    }

    public TextView fdTextView(int id) {
        return (TextView) fdView(id);
    }

    public ExTextView fdExTextView(int id) {
        return (ExTextView) fdView(id);
    }

    public EditText fdEditText(int id) {
        return (EditText) fdView(id);
    }

    public LinearLayout fdLinearLayout(int id) {
        return (LinearLayout) fdView(id);
    }

    public ListView fdListView(int id) {
        return (ListView) fdView(id);
    }

    public RecyclerView fdRecycler(int id) {
        return (RecyclerView) fdView(id);
    }
}
