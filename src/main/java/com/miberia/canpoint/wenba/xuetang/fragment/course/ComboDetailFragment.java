/*
 * Shows the details of one course bundle as labeled text rows. onCreateView inflates the layout
 * once and keeps it in viewFragment across calls, then init looks up every TextView and the cost
 * prefix string. initSetData copies a ComboDetailBean.DataBean into those views, so it must be
 * called only after onCreateView has run.
 */
package com.miberia.canpoint.wenba.xuetang.fragment.course;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.bean.course.ComboDetailBean;
import com.miberia.canpoint.wenba.xuetang.config.HtmlUtils;
import com.miberia.canpoint.wenba.xuetang.fragment.base.BaseFragment;

public class ComboDetailFragment extends BaseFragment {
    private TextView combo_title, combo_buyNum, combo_time, combo_grade, combo_subject, combo_type, combo_content, combo_endtime, combo_cost;
    private String cost_tag;

    public static ComboDetailFragment newInstance() {
        return new ComboDetailFragment();
    }

    /**
     * Each row is its label plus a value passed through inputString or inputNum; the detail text
     * is rendered from HTML and placed after a newline and two backspace characters.
     */
    public void initSetData(ComboDetailBean.DataBean data) {
        combo_title.setText(inputString(data.getTitle()));
        combo_buyNum.setText("购买人数：" + inputNum(data.getBuy_count()));
        combo_time.setText("课时数：" + inputNum(data.getCourse_time()));
        combo_grade.setText("年级：" + inputString(data.getGrade()));
        combo_subject.setText("学科：" + inputString(data.getSubject()));
        combo_type.setText("类型：" + inputString(data.getCourse_type()));
        combo_content.setText("课程介绍：\n\b\b" + HtmlUtils.fromHtml(inputString(data.getDetail())));

        // The discounted price wins when is_String accepts it; otherwise the regular price is
        // shown. Both follow the cost_tag prefix read from resources.
        if (is_String(data.getDisprice())) {
            combo_cost.setText(cost_tag + data.getDisprice());
        } else {
            combo_cost.setText(cost_tag + inputNum(data.getPrice()));
        }

        // When daysline fails is_String, the row falls back to a fixed 180 days.
        if (is_String(data.getDaysline())) {
            combo_endtime.setText("有效期至：" + data.getDaysline() + "天");
        } else {
            combo_endtime.setText("有效期至：180天");
        }


    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (viewFragment == null) {
            viewFragment = inflater.inflate(R.layout.fragment_combodetail, container, false);
        }
        // init runs on every call, even when the view is reused, so the fields always point at the
        // current view's children.
        init();
        return viewFragment;
    }

    private void init() {
        cost_tag = getResources().getString(R.string.cost_tag);
        combo_title = fdTextView(viewFragment, R.id.combo_title);
        combo_cost = fdTextView(viewFragment, R.id.combo_cost);
        combo_buyNum = fdTextView(viewFragment, R.id.combo_buyNum);
        combo_time = fdTextView(viewFragment, R.id.combo_time);
        combo_grade = fdTextView(viewFragment, R.id.combo_grade);
        combo_subject = fdTextView(viewFragment, R.id.combo_subject);
        combo_type = fdTextView(viewFragment, R.id.combo_type);
        combo_endtime = fdTextView(viewFragment, R.id.combo_endtime);
        combo_content = fdTextView(viewFragment, R.id.combo_content);
    }

}
