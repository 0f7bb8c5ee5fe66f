/*
 * Topic row on layout item[0] that adds a push tag and a count line whose detail depends on
 * is_home.
 */
package com.miberia.canpoint.wenba.xuetang.adapter.topic;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.bean.find.society.TopicListBean;
import com.ywc.recycler.holder.BaseViewHold;

public class TopicListAdapter_1 extends TopicListAdapter {

    public static TopicListAdapter_1 newInstance(Context context, boolean flag) {
        return new TopicListAdapter_1(context, item[0], flag);
    }

    public static TopicListAdapter_1 newInstance(Context context) {
        return new TopicListAdapter_1(context, item[0], false);
    }

    protected ImageView topic_tag;
    private boolean is_home;

    public TopicListAdapter_1(Context context, int layout, boolean is_home) {
        super(context, layout);
        this.is_home = is_home;
    }

    @Override
    protected void onCustomHolder(BaseViewHold baseViewHold, int position, TopicListBean.DataBean dataBean) {
        super.onCustomHolder(baseViewHold, position, dataBean);
        this.topic_tag = baseViewHold.fdImageView(R.id.topic_tag);
        // The tag's selected state follows topic_push in both modes.
        topic_tag.setSelected(dataBean.getTopic_push() == 1);
        // Home mode shows only the participant count and leaves the tag's visibility untouched.
        // Otherwise all three counts are joined, e.g. 12, 3 and 5 give "12人参与  |  3关注  |  5帖子",
        // and topic_push1 == 1 shows the tag; INVISIBLE keeps its space in the layout.
        if (is_home) {
            topic_num.setText(dataBean.getTopic_peopnums() + "人参与");
        } else {
            topic_num.setText(dataBean.getTopic_peopnums() + "人参与  |  " +
                    dataBean.getTopic_carenums() + "关注  |  " +
                    dataBean.getTopic_talknums() + "帖子");
            topic_tag.setVisibility(dataBean.getTopic_push1() == 1 ? View.VISIBLE : View.INVISIBLE);
        }


    }

}
