/*
 * Adds to the base post binding the lookup of a row's address, circle name, share, reply and like
 * views.
 */
package com.miberia.canpoint.wenba.xuetang.adapter.post;

import android.content.Context;
import android.widget.TextView;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.recycler.viewhold.BaseViewHold;

public class TwoBasePostAdapter<T> extends BasePostAdapter<T> {
    /**
     * These point at the views of the row last bound and are replaced on every setData call.
     */
    protected TextView post_address;
    protected TextView post_societyName;
    protected TextView post_share;
    protected TextView post_reply;
    protected TextView post_praise;

    public TwoBasePostAdapter(Context context, int[] item_layout) {
        super(context, item_layout);
    }

    @Override
    protected void setData(BaseViewHold holder, int position, T t) {
        // The super call runs first, then the five views are found, so subclasses that call
        // super.setData at the start can write to these fields right away.
        super.setData(holder, position, t);
        post_address = holder.fdTextView(R.id.post_address);
        post_societyName = holder.fdTextView(R.id.post_societyName);
        post_share = holder.fdTextView(R.id.post_share);
        post_reply = holder.fdTextView(R.id.post_reply);
        post_praise = holder.fdTextView(R.id.post_praise);
    }
}
