/*
 * Binds home-page course items into the item_layout[3] row with a cover and title, and opens the
 * course detail on tap.
 */
package com.miberia.canpoint.wenba.xuetang.adapter.course;

import android.content.Context;
import android.view.View;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.bean.home.HomeCourseListBean;
import com.miberia.canpoint.wenba.xuetang.glide.GlideUtils;
import com.ywc.recycler.holder.BaseViewHold;

public class CourseAdapter_4 extends BaseCourseAdapter<HomeCourseListBean.DataBean.InfoBean> {

    public CourseAdapter_4(Context context) {
        super(context, item_layout[3]);
    }

    /**
     * Found again on each bind, so it holds the view of the row bound last.
     */
    private View course_back;

    @Override
    protected void onCustomHolderChild(BaseViewHold base_holder, int position, HomeCourseListBean.DataBean.InfoBean infoBean) {
        GlideUtils.newInstance().into(getContext(), 0, infoBean.getPic(), course_image);
        course_title.setText(inputString(infoBean.getTitle()));
        course_back = base_holder.fdView(R.id.course_back);
        // Hides course_back on the last row only: with 5 items, position 4 hides it and positions
        // 0 to 3 show it. It is set both ways so recycled rows come out right.
        course_back.setVisibility(position == getItemCount() - 1 ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void itemListener(BaseViewHold view_holder, int position, final HomeCourseListBean.DataBean.InfoBean infoBean) {
        super.itemListener(view_holder, position, infoBean);
        view_holder.itemView.setOnClickListener(new View.OnClickListener() {
            /**
             * item点击事件
             *
             * @param v
             */
            @Override
            public void onClick(View v) {
                intentCourse(v, infoBean.getId());
            }
        });
    }
}
