/*
 * Binds VIP course items with a price and a receive button whose label and action depend on
 * ownership. A row tap goes to the course detail. The button opens the course when is_buy or
 * is_get is 1; otherwise it needs a login and then shows one of two dialogs. Members get a
 * confirmation that calls vip_buy_course and, on success, marks the item received and rebinds the
 * row. Non-members are offered VipDetailActivity instead.
 */
package com.miberia.canpoint.wenba.xuetang.adapter.course;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.activity.home.vip.VipDetailActivity;
import com.miberia.canpoint.wenba.xuetang.bean.home.vip.VipListBean;
import com.miberia.canpoint.wenba.xuetang.config.ViewUtils;
import com.miberia.canpoint.wenba.xuetang.glide.GlideUtils;
import com.miberia.canpoint.wenba.xuetang.retrofit.UriUtils;
import com.miberia.canpoint.wenba.xuetang.retrofit.io.uri_io.SuccessCall;
import com.miberia.canpoint.wenba.xuetang.view.dialog.CustomDialog;
import com.miberia.canpoint.wenba.xuetang.view.dialog.DialogCallBack;
import com.miberia.canpoint.wenba.xuetang.view.dialog.DialogCallMode;
import com.miberia.canpoint.wenba.xuetang.view.dialog.DialogMode;
import com.miberia.canpoint.wenba.xuetang.view.dialog.DialogUtils;
import com.ywc.recycler.holder.BaseViewHold;

public class CourseAdapter_2 extends BaseCourseAdapter<VipListBean.DataBean.InfoBean> {

    private TextView course_cost;
    private TextView member_receive;
    /**
     * Passed on to VipDetailActivity as the grade_name extra when is_String accepts it.
     */
    private String grade_name;

    /**
     * Private, so instances come only from newInstance, which fixes the layout to item_layout[1].
     */
    private CourseAdapter_2(Context context, int layout_id, String grade_name) {
        super(context, layout_id);
        this.grade_name = grade_name;
    }

    public static CourseAdapter_2 newInstance(Context context, String grade_name) {
        return new CourseAdapter_2(context, item_layout[1], grade_name);
    }

    @Override
    protected void onCustomHolderChild(BaseViewHold base_holder, int position, final VipListBean.DataBean.InfoBean infoBean) {
        course_cost = base_holder.fdTextView(R.id.course_cost);
        member_receive = base_holder.fdTextView(R.id.member_receive);
        GlideUtils.newInstance().into(getContext(), 0, infoBean.getPic(), course_image);
        course_title.setText(inputString(infoBean.getTitle()));
        if (is_String(infoBean.getDisprice())) {
            // The price gets the cost_tag prefix, and the discounted price is used when present.
            course_cost.setText(cost_tag + infoBean.getDisprice());
        } else {
            course_cost.setText(cost_tag + inputString(infoBean.getPrice()));
        }
        // Either flag means the course already belongs to the user; for example, is_buy 0 with
        // is_get 1 still shows "开始学习".
        member_receive.setText(infoBean.getIs_buy() == 1 || infoBean.getIs_get() == 1 ? "开始学习" : "免费学习");
    }

    @Override
    protected void itemListener(BaseViewHold view_holder, final int position, final VipListBean.DataBean.InfoBean infoBean) {
        super.itemListener(view_holder, position, infoBean);
        view_holder.itemView.setOnClickListener(new View.OnClickListener() {
            /**
             * item点击事件
             *
             * @param v 点击的控件
             */
            @Override
            public void onClick(View v) {
                intentCourse(v, infoBean.getId());
            }
        });
        // member_receive is the button found by the most recent onCustomHolderChild call.
        member_receive.setOnClickListener(new View.OnClickListener() {
            /**
             * item点击事件
             *
             * @param v 点击的控件
             */
            @Override
            public void onClick(View v) {
                // Owned courses open directly and skip the login check.
                if (infoBean.getIs_buy() == 1 || infoBean.getIs_get() == 1) {
                    intentCourse(v, infoBean.getId());
                } else {
                    // is_Login launches the login screen itself when it returns false, so nothing
                    // more happens here in that case.
                    if (ViewUtils.isClick(v) && is_Login()) {
                        // 会员
                        if (infoBean.getIs_member() == 1) {
                            initBuy(v, position, infoBean);
                        } else {
                            initMember(v, position, infoBean);
                        }
                    }
                }
            }
        });
    }

    /**
     * 不是会员
     * @param v
     * @param infoBean
     */
    private void initMember(View v, int position, VipListBean.DataBean.InfoBean infoBean) {
        new CustomDialog(getContext(), DialogMode.Theme_Three, "开通会员", "开通会员就可以免费学习课程哦~\n赶快开通会员畅享福利吧！",
                "放弃", "立即开通", new DialogCallBack() {
            @Override
            public void call(DialogCallMode mode) {
                // Only the right-hand button leads anywhere; other modes do nothing here.
                if (mode == DialogCallMode.right) {
                    Intent intent = new Intent(getActivity(), VipDetailActivity.class);
                    if (is_String(grade_name)) {
                        intent.putExtra("grade_name", grade_name);
                    }
                    getActivity().startActivity(intent);
                }
            }
        }).show();
    }


    /**
     * 是会员
     * @param v
     * @param infoBean
     */
    private void initBuy(final View v, final int position, final VipListBean.DataBean.InfoBean infoBean) {
        String msg = "课程名称：\n" +
                infoBean.getTitle();
        // The dialog body is the course title under a "课程名称：" heading.
        new CustomDialog(getContext(), DialogMode.Theme_Three, "免费领取确认", msg, "取消", "确定", new DialogCallBack() {
            @Override
            public void call(DialogCallMode mode) {
                if (mode == DialogCallMode.right) {
                    DialogUtils.newInstance().show(getContext(), "领取课程");
                    UriUtils.newInstance().vip_buy_course(v, infoBean.getId(), new SuccessCall() {
                        @Override
                        public void callback(boolean isSuccess) throws Exception {
                            // The loading dialog is hidden in the callback before the result is
                            // checked, so it closes whatever the outcome.
                            DialogUtils.newInstance().hind();
                            if (isSuccess) {
                                // Setting is_get to 1 and rebinding the captured position turns
                                // the label into "开始学习", and later taps open the course instead of
                                // asking again.
                                infoBean.setIs_get(1);
                                flushT(position);
                            }
                        }
                    });
                }
            }
        }).show();
    }
}
