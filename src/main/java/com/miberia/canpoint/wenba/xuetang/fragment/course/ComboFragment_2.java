/*
 * Shows a course bundle's type, class hours, validity in days and HTML description. onCreateView
 * inflates the layout once and init binds the five TextViews, so flushData works only after the
 * view exists.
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
import com.miberia.canpoint.wenba.xuetang.view.htmltextview.CustomImageGetter;
import com.miberia.canpoint.wenba.xuetang.view.htmltextview.HtmlTagHandler;

public class ComboFragment_2 extends BaseFragment {
    private TextView course_type, course_time, course_term, course_content, time_tag;

    public static ComboFragment_2 newInstance() {
        return new ComboFragment_2();
    }

    public void flushData(ComboDetailBean.DataBean data) {
        course_type.setText(inputString(data.getCourse_type()));
        course_time.setText(inputString(data.getCourse_time()));
        course_term.setText(inputString(data.getDaysline()) + "天");
        // The detail HTML is rendered with an image getter tied to course_content and a custom tag
        // handler.
        course_content.setText(HtmlUtils.fromHtml(data.getDetail(), new CustomImageGetter(getActivity(), course_content), new HtmlTagHandler()));
        // The label before the term switches with is_buy: remaining time for a bought bundle,
        // validity period otherwise.
        time_tag.setText(data.getIs_buy() == 1 ? "距到期还有" : "有效期");
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (viewFragment == null) {
            viewFragment = inflater.inflate(R.layout.fragment_combo2, container, false);
        }
        init();
        return viewFragment;
    }

    private void init() {
        course_type = fdTextView(viewFragment, R.id.course_type);
        course_time = fdTextView(viewFragment, R.id.course_time);
        course_term = fdTextView(viewFragment, R.id.course_term);
        course_content = fdTextView(viewFragment, R.id.course_content);
        time_tag = fdTextView(viewFragment, R.id.time_tag);
    }
}
