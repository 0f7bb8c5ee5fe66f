/*
 * Shows a list of strings, one per row of the given layout, by writing each string into that row's
 * item_text view.
 */
package com.miberia.canpoint.wenba.xuetang.view.dialog.adapter;

import android.content.Context;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.adapter.BaseLGAdapter;
import com.miberia.canpoint.wenba.xuetang.recycler.viewhold.BaseViewHold;

import java.util.List;

public class TwoAdapter extends BaseLGAdapter<String> {
    public TwoAdapter(List<String> list, Context context, int xml) {
        super(list, context, xml);
    }

    /**
     * Called by BaseLGAdapter for each row, with that row's string as value.
     */
    @Override
    public void set(BaseViewHold holder, int position, String value) {
        holder.fdTextView(R.id.item_text).setText(value);
    }
}
