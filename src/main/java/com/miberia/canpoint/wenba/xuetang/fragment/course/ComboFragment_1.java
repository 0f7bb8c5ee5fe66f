/*
 * Shows the header of a course bundle and starts playback or opens the VIP page from it. flushData
 * stores the bean and fills the image, title, prices and buyer count. For a bought bundle it finds
 * the lesson to resume; for an unbought one it shows the VIP state and a trial label. The section
 * and lesson indexes it finds, position and position_c, are what onClick later uses to pick the
 * lesson handed to ComboDetailActivity.intentCC_WF, so flushData must run before the play button
 * is tapped.
 */
package com.miberia.canpoint.wenba.xuetang.fragment.course;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.activity.course.ComboDetailActivity;
import com.miberia.canpoint.wenba.xuetang.activity.home.vip.VipDetailActivity;
import com.miberia.canpoint.wenba.xuetang.bean.course.ComboDetailBean;
import com.miberia.canpoint.wenba.xuetang.config.ViewUtils;
import com.miberia.canpoint.wenba.xuetang.fragment.base.BaseFragment;
import com.miberia.canpoint.wenba.xuetang.glide.GlideUtils;

public class ComboFragment_1 extends BaseFragment implements View.OnClickListener {

    private ImageView course_image;
    private TextView course_title, course_new_coust, course_old_coust, course_buy_num, vip_content, only_one;
    private View course_vip, is_buyLayout;
    private ComboDetailBean.DataBean data;
    private int position = 0;//小课程position
    private int position_c = 0;//小课程childposition
    /**
     * Count of lessons scanned by the resume search, shown on the play button as a 1-based lesson
     * number.
     */
    private int sum_time;

    public static ComboFragment_1 newInstance() {
        return new ComboFragment_1();
    }

    public void flushData(ComboDetailBean.DataBean data) {
        this.data = data;
        GlideUtils.newInstance().into(this, 0, data.getAvatar_file(), course_image);
        course_title.setText(inputString(data.getTitle()));
        // With a discount, the regular price is shown beside it in course_old_coust; without one,
        // that view is hidden and the regular price takes the main slot.
        if (is_String(data.getDisprice())) {
            course_old_coust.setText("¥" + inputString(data.getPrice()));
            course_new_coust.setText("¥" + data.getDisprice());
            course_old_coust.setVisibility(View.VISIBLE);
        } else {
            course_new_coust.setText("¥" + inputString(data.getPrice()));
            course_old_coust.setVisibility(View.GONE);
        }
        course_buy_num.setText(inputNum(data.getBuy_count()) + "人购买");
        // The purchase prompt is hidden once the bundle is bought.
        is_buyLayout.setVisibility(data.getIs_buy() == 1 ? View.GONE : View.VISIBLE);
        if (data.getIs_buy() == 1) {//已购买套餐
            sum_time = 0;
            // Walks the sections and their lessons in order and stops at the first lesson whose
            // viewtime is below 100, counting every lesson passed, including that one. Example:
            // sections [[100, 100], [40]] give sum_time 3, position 1 and position_c 0. If no
            // lesson qualifies, sum_time ends as the total lesson count and the indexes keep their
            // earlier values.
            for (int k = 0; data.getContents() != null && k < data.getContents().size(); k++) {
                boolean isFind = false;
                for (int k2 = 0; k2 < data.getContents().get(k).getKelist().size(); k2++) {
                    sum_time += 1;
                    if (data.getContents().get(k).getKelist().get(k2).getViewtime() < 100) {
                        position = k;
                        position_c = k2;
                        isFind = true;
                        break;
                    }
                }
                if (isFind == true) break;
            }
            // Indexes that are both 0 mean the first lesson, which is labeled lesson 1 whatever
            // sum_time holds.
            if (position <= 0 && position_c <= 0) {
                only_one.setText("播放第1课时");
            } else {
                only_one.setText("播放第" + sum_time + "课时");
            }
        } else {
            //是否vip
            position = 0;
            // The VIP entry is hidden for members, and only this unbought branch changes its
            // visibility.
            course_vip.setVisibility(data.getIsvip() == 1 ? View.GONE : View.VISIBLE);
            vip_content.setText(data.getIsvip() == 1 ? "你已开通VIP会员可免费学习该课程" : "开通vip会员可免费学习该课程");
            only_one.setText("试看第一节课");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (viewFragment == null) {
            viewFragment = inflater.inflate(R.layout.fragment_combo1, container, false);
        }
        init();
        initListener();
        return viewFragment;
    }

    private void init() {
        only_one = fdTextView(viewFragment, R.id.only_one);
        course_image = fdImageView(viewFragment, R.id.course_image);
        course_title = fdTextView(viewFragment, R.id.course_title);
        course_new_coust = fdTextView(viewFragment, R.id.course_new_coust);
        course_old_coust = fdTextView(viewFragment, R.id.course_old_coust);
        course_buy_num = fdTextView(viewFragment, R.id.course_buy_num);
        course_vip = viewFragment.findViewById(R.id.course_vip);
        vip_content = fdTextView(viewFragment, R.id.vip_content);
        is_buyLayout = viewFragment.findViewById(R.id.is_buyLayout);
    }

    private void initListener() {
        viewFragment.findViewById(R.id.course_play).setOnClickListener(this);
        course_vip.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // ViewUtils.isClick gates both buttons before any action is taken.
        if (ViewUtils.isClick(v)) {
            switch (v.getId()) {
                // Plays only when the chosen section has a non-empty lesson list and the host is
                // ComboDetailActivity; the lesson at position_c of section position is passed to
                // intentCC_WF.
                case R.id.course_play:
                    //播放
                    if (data.getContents() != null && data.getContents().get(position) != null
                            && data.getContents().get(position).getKelist() != null
                            && data.getContents().get(position).getKelist().size() > 0) {
                        if (getActivity() instanceof ComboDetailActivity) {
                            ((ComboDetailActivity) getActivity()).intentCC_WF(data.getContents().get(position)
                                    .getKelist().get(position_c));
                        }
                    }
                    break;
                case R.id.course_vip:
                    //开通vip
                    intent(VipDetailActivity.class);
                    break;
            }
        }
    }
}
