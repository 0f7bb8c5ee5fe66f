/*
 * Binds ComboeListBean.DataBean items into the item_layout[3] row: title, cover image, lesson
 * count, price and a VIP badge. A tap opens the course detail screen.
 */
package com.miberia.canpoint.wenba.xuetang.adapter.course;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.bean.course.ComboeListBean;
import com.miberia.canpoint.wenba.xuetang.glide.GlideUtils;
import com.ywc.recycler.holder.BaseViewHold;

public class CourseAdapter_1 extends BaseCourseAdapter<ComboeListBean.DataBean> {

    private TextView course_time;
    private TextView course_cost;
    private ImageView course_vip;

    public CourseAdapter_1(Context context) {
        super(context, item_layout[3]);
    }

    public static CourseAdapter_1 newInstance(Context context) {
        return new CourseAdapter_1(context);
    }


    @Override
    protected void onCustomHolderChild(BaseViewHold base_holder, int position, final ComboeListBean.DataBean dataBean) {

        course_time = base_holder.fdTextView(R.id.course_time);
        course_cost = base_holder.fdTextView(R.id.course_cost);
        course_vip = base_holder.fdImageView(R.id.course_vip);

        course_title.setText(inputString(dataBean.getTitle()));
        // The cost area is made visible on every bind, whatever its earlier state.
        base_holder.fdView(R.id.course_costLayout).setVisibility(View.VISIBLE);
        GlideUtils.newInstance().into(getContext(), 0, dataBean.getAvatar_file(), course_image);
        // Appends the lesson unit "课时" to the value from inputNum.
        course_time.setText(inputNum(dataBean.getCourse_time()) + "课时");

        // The discounted price is shown when is_String accepts it, otherwise the regular price.
        // Neither gets the cost_tag prefix that CourseAdapter_2 uses.
        if (is_String(dataBean.getDisprice())) {
            course_cost.setText(dataBean.getDisprice());
        } else {
            course_cost.setText(inputString(dataBean.getPrice()));
        }
        // Only isvip == 1 shows the badge and any other value hides it, so a recycled row never
        // keeps an old badge.
        if (dataBean.getIsvip() == 1) {
            course_vip.setVisibility(View.VISIBLE);
        } else {
            course_vip.setVisibility(View.GONE);
        }
    }

    @Override
    protected void itemListener(BaseViewHold view_holder, int position, final ComboeListBean.DataBean dataBean) {
        super.itemListener(view_holder, position, dataBean);
        view_holder.itemView.setOnClickListener(new View.OnClickListener() {
            /**
             * item点击事件
             *
             * @param v 点击的控件
             */
            @Override
            public void onClick(View v) {
                // The video id, not a course id, is sent as the course_id extra.
                intentCourse(v, dataBean.getVideo_id());
            }
        });
    }
}
