/*
 * Base adapter for topic rows: it finds the name, count and follow text views of the row being
 * bound and offers helpers to open a topic's detail screen and to require login before an action.
 * Subclasses call super.onCustomHolder first so the shared view fields point at the current row.
 */
package com.miberia.canpoint.wenba.xuetang.adapter.topic;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.activity.LoginActivity;
import com.miberia.canpoint.wenba.xuetang.activity.find.society.TopicDetailActivity;
import com.miberia.canpoint.wenba.xuetang.app.XtApp;
import com.ywc.recycler.adapter.CustomAdapter;
import com.ywc.recycler.holder.BaseViewHold;

public class BaseTopicAdapter<T> extends CustomAdapter<T> {


    /**
     * Layout choices for subclasses: index 0 backs TopicListAdapter_1 and index 1 backs
     * TopicListAdapter_2.
     */
    protected static int[] item = {R.layout.adapter_topic_1, R.layout.adapter_topic_2};


    protected TextView topic_name;
    protected TextView topic_num;
    protected TextView topic_follow;

    public BaseTopicAdapter(Context context, int layout) {
        super(context, layout);
    }

    @Override
    protected void onCustomHolder(BaseViewHold baseViewHold, int position, T t) {
        this.topic_name = baseViewHold.fdTextView(R.id.topic_name);
        this.topic_num = baseViewHold.fdTextView(R.id.topic_num);
        this.topic_follow = baseViewHold.fdTextView(R.id.topic_follow);
    }

    protected void intent_post(String id) {
        Intent intent = new Intent(getContext(), TopicDetailActivity.class);
        intent.putExtra("topic_id", id);
        getContext().startActivity(intent);
    }

    /**
     * Returns true when the stored guid passes is_String; otherwise it starts LoginActivity for a
     * result with request code 1 on the host activity and returns false, so callers skip their
     * action.
     */
    protected boolean isLogin() {
        if (is_String(XtApp.getXtApp().getGuid())) {
            return true;
        } else {
            Intent intent = new Intent(getContext(), LoginActivity.class);
            getActivity().startActivityForResult(intent, 1);
            return false;
        }
    }
}
