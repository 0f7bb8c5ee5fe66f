/*
 * Binds one row of a live-course list from a MeLiveBroadcastBean1.DataBean, filling in teacher,
 * title, avatar, schedule and a status pair whose text depends on the back_end and is_finish
 * flags. Tapping the row opens LiveBroadcastHomeActivity with the course id as the "course_id"
 * extra.
 */
package com.miberia.canpoint.wenba.xuetang.adapter.livebroadcast;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.activity.home.sopcast.LiveBroadcastHomeActivity;
import com.miberia.canpoint.wenba.xuetang.bean.livebroadcast.MeLiveBroadcastBean1;
import com.miberia.canpoint.wenba.xuetang.glide.GlideUtils;
import com.miberia.canpoint.wenba.xuetang.input.InputUtils;
import com.ywc.recycler.adapter.CustomAdapter;
import com.ywc.recycler.holder.BaseViewHold;

public class LiveCastAdapter extends CustomAdapter<MeLiveBroadcastBean1.DataBean> {

    private TextView sopcast_title;
    private TextView sopcast_time;
    private TextView statue;
    private ImageView sopcast_head;
    private TextView sopcast_teacher_name;
    private TextView sopcast_num;

    /**
     * Every row inflates the same adapter_activity_livebroadcast1 layout, so there is a single
     * view type.
     */
    public LiveCastAdapter(Context context) {
        super(context, R.layout.adapter_activity_livebroadcast1);
    }

    @Override
    protected void onCustomHolder(BaseViewHold holder, int position, MeLiveBroadcastBean1.DataBean dataBean) {
        // These fields are overwritten on each bind and only hold the views of the row being bound
        // at that moment; nothing else reads them afterwards.
        sopcast_title = holder.fdTextView(R.id.sopcast_title);
        sopcast_time = holder.fdTextView(R.id.sopcast_time);
        sopcast_head = holder.fdImageView(R.id.sopcast_head);
        statue = holder.fdTextView(R.id.statue);
        sopcast_teacher_name = holder.fdTextView(R.id.sopcast_teacher_name);
        sopcast_num = holder.fdTextView(R.id.sopcast_num);

        sopcast_teacher_name.setText(inputString(dataBean.getTeacher_name()));
        InputUtils.input_sopcast(sopcast_title, false, dataBean.getSubject(), dataBean.getCourse_name(), getContext());

        GlideUtils.newInstance()
                .into(getContext(), 1, inputString(dataBean.getTeacher_face()), sopcast_head);
        // Joins the start time and the lesson count: stime "X" and hour "10" give "X  共10次课".
        sopcast_time.setText(inputString(dataBean.getStime())+"  共"+inputString(dataBean.getHour())+"次课");
        // Three cases, checked in order: back_end == 1 shows the expired label with a plain replay
        // count; otherwise is_finish == 1 shows the not-started label with an empty status;
        // anything else shows the remaining days and a highlighted replay count.
        if (dataBean.getBack_end() == 1) {
            sopcast_num.setText("已过期");
            statue.setText("课程已结束，有" + dataBean.getIs_back() + "节回放");
        } else {
            if (dataBean.getIs_finish() == 1) {
                sopcast_num.setText("课程未开始");
                // Cleared explicitly so a reused row does not keep status text from an earlier
                // item.
                statue.setText("");
            } else {
                // end_day of 0 or below leaves the countdown empty instead of showing a zero or
                // negative day count.
                if (dataBean.getEnd_day() > 0) {
                    sopcast_num.setText(InputUtils.getTextColor(getContext(), "距过期还有"+dataBean.getEnd_day()+"天", "\\d", R.color.cost_live));
                } else {
                    sopcast_num.setText("");
                }
                // Both highlighted strings go through getTextColor with the digit pattern \\d and
                // the cost_live color.
                statue.setText(InputUtils.getTextColor(getContext(), "课程已结束，有" + dataBean.getIs_back() + "节回放", "\\d", R.color.cost_live));
            }
        }
    }

    @Override
    protected void itemListener(BaseViewHold holder, int position, MeLiveBroadcastBean1.DataBean dataBean) {
        super.itemListener(holder, position, dataBean);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity is started only when is_String accepts the id, so rows without a
                // usable id ignore taps.
                if (is_String(dataBean.getId())) {
                    Intent intent = new Intent(getActivity(), LiveBroadcastHomeActivity.class);
                    intent.putExtra("course_id", dataBean.getId());
                    getContext().startActivity(intent);
                }
            }
        });
    }
}
