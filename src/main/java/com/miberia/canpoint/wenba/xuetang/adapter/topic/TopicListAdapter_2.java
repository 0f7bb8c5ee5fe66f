/*
 * Ranked topic row on layout item[1]: shows all three counts and a rank badge numbered from 1.
 */
package com.miberia.canpoint.wenba.xuetang.adapter.topic;

import android.content.Context;
import android.widget.TextView;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.bean.find.society.TopicListBean;
import com.ywc.recycler.holder.BaseViewHold;

public class TopicListAdapter_2 extends TopicListAdapter {

    public static TopicListAdapter_2 newInstance(Context context) {
        return new TopicListAdapter_2(context, item[1]);
    }

    protected TextView rank;


    public TopicListAdapter_2(Context context, int layout) {
        super(context, layout);
    }

    /**
     * Badge backgrounds for the top three positions, in order.
     */
    private int[] randColor = new int[]{R.drawable.shape_cricle_e60012, R.drawable.shape_cricle_ff8a00, R.drawable.shape_cricle_ffba00};

    @Override
    protected void onCustomHolder(BaseViewHold baseViewHold, int position, TopicListBean.DataBean dataBean) {
        super.onCustomHolder(baseViewHold, position, dataBean);
        rank = baseViewHold.fdTextView(R.id.rank);
        topic_num.setText(dataBean.getTopic_peopnums() + "人参与  |  " +
                dataBean.getTopic_carenums() + "关注  |  " +
                dataBean.getTopic_talknums() + "帖子");
        // Positions 0 to 2 pick from randColor and later ones get a white badge; position 0 shows
        // "1" on the first drawable, position 3 shows "4" on white.
        if (position < randColor.length) {
            rank.setBackgroundResource(randColor[position]);
        } else {
            rank.setBackgroundResource(R.color.white);
        }
        rank.setText((position + 1) + "");
    }

}
