/*
 * Shows the details of one course package in four text views, which are filled whenever the owner
 * calls flush with a GroupDetailBean.DataBean.
 */
package com.miberia.canpoint.wenba.xuetang.fragment.course;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.bean.course.GroupDetailBean;
import com.miberia.canpoint.wenba.xuetang.fragment.base.BaseFragment;

/**
 * 套餐详情
 */
public class GroupDetailFragment extends BaseFragment {

    private TextView course_left;//显示课时数量
    private TextView course_right;//显示年级和科目
    private TextView course_content;//详情介绍
    private TextView course_feature;//课程特色


    public GroupDetailFragment() {
    }

    public static GroupDetailFragment newInstance() {
        return new GroupDetailFragment();
    }

    /********************** 生命周期 ***********************************/
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (viewFragment == null) {
            viewFragment = inflater.inflate(R.layout.fragment_groupdetail, container, false);
        }
        // init looks the views up on every onCreateView call, so they always point into the kept
        // root view.
        init();
        return viewFragment;
    }

    /************************ 初始化 *************************************/

    private void init() {
        course_left = fdTextView(viewFragment, R.id.course_left);
        course_right = fdTextView(viewFragment, R.id.course_right);
        course_content = fdTextView(viewFragment, R.id.course_content);
        course_feature = fdTextView(viewFragment, R.id.course_feature);
    }

    /**
     * Must be called after onCreateView, because the text views stay null until init runs. Each
     * text field goes through inputString, except the purchase count from getGouci, which is
     * appended directly.
     */
    public void flush(GroupDetailBean.DataBean data) {
        course_left.setText("课时数："+inputString(data.getCate_03())+"\n有限期："+inputString(data.getCate_01())+"\n已购买人量："+data.getGouci());
        course_right.setText("年级："+inputString(data.getCate_gradename())+"\n学科："+inputString(data.getCate_subname()));
        course_content.setText(inputString(data.getDetail()));
        course_feature.setText(inputString(data.getSpot()));
    }
}
