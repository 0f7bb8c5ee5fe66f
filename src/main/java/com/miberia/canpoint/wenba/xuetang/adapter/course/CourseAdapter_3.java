/*
 * Binds the user's enrolled courses with cover, title and a progress bar, and opens the course
 * detail on tap.
 */
package com.miberia.canpoint.wenba.xuetang.adapter.course;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.bean.home.MyClassBean;
import com.miberia.canpoint.wenba.xuetang.glide.GlideUtils;
import com.ywc.recycler.holder.BaseViewHold;

public class CourseAdapter_3 extends BaseCourseAdapter<MyClassBean.DataBean.InfoBean> {

    private ProgressBar progressbar_plan;
    private TextView progressbar_text;

    /**
     * Uses the item_layout[2] row.
     */
    public CourseAdapter_3(Context context) {
        super(context, item_layout[2]);
    }

    @Override
    protected void onCustomHolderChild(BaseViewHold base_holder, int position, MyClassBean.DataBean.InfoBean infoBean) {
        // These views are looked up on every bind because the fields hold only the current row's
        // views.
        progressbar_plan = (ProgressBar) base_holder.fdView(R.id.progressbar_plan);
        progressbar_text = base_holder.fdTextView(R.id.progressbar_text);

        GlideUtils.newInstance().into(getContext(), 0, infoBean.getPic(), course_image);
        course_title.setText(inputString(infoBean.getTitle()));

        // A maximum of 10000 with progress jindu * 100 treats jindu as a whole percentage: jindu
        // 37 gives 3700 of 10000, a bar 37% full, and the text "37%".
        progressbar_plan.setMax(10000);
        progressbar_plan.setProgress(infoBean.getJindu() * 100);
        progressbar_text.setText(infoBean.getJindu() + "%");
    }

    @Override
    protected void itemListener(BaseViewHold view_holder, int position, final MyClassBean.DataBean.InfoBean infoBean) {
        super.itemListener(view_holder, position, infoBean);
        view_holder.itemView.setOnClickListener(new View.OnClickListener() {
            /**
             * item点击事件
             *
             * @param v 被点击的控件
             */
            @Override
            public void onClick(View v) {
                // The tap opens ComboDetailActivity with this item's id when intentCourse accepts
                // it.
                intentCourse(v, infoBean.getId());
            }
        });
    }
}
