// Stands in for the com.ywc.recycler library (not served by any registry).
package com.ywc.recycler.holder;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHold extends RecyclerView.ViewHolder {
    private SparseArray<View> viewArray = new SparseArray<>();

    public BaseViewHold(View itemView) {
        super(itemView);
    }

    public <T extends View> T fdView(int id) {
        View view = viewArray.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            viewArray.put(id, view);
        }
        return (T) view;
    }

    public ImageView fdImageView(int id) {
        return fdView(id);
    }

    public TextView fdTextView(int id) {
        return fdView(id);
    }

    public LinearLayout fdLinearLayout(int id) {
        return fdView(id);
    }

    public RecyclerView fdRecyclerView(int id) {
        return fdView(id);
    }
}
