/*
 * Shows a free course's details, which the host pushes in through activityData. Afterwards the
 * host can change the shown view count with setPlayNum, or the score text with setScore. init only
 * looks up the text views, so activityData and both setters must come after onCreateView.
 */
package com.miberia.canpoint.wenba.xuetang.fragment.course;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.bean.course.FreeDetailBean;
import com.miberia.canpoint.wenba.xuetang.fragment.base.BaseFragment;

public class FreeDetailFragment extends BaseFragment {

    public static FreeDetailFragment newInstance() {
        return new FreeDetailFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (viewFragment == null) {
            viewFragment = inflater.inflate(R.layout.fragment_freedetail, container, false);
        }
        init();
        return viewFragment;
    }

    /************************************* 初始化 *************************************/

    private TextView free_name;
    private TextView free_teacher;
    private TextView free_point;
    private TextView free_meet;
    private TextView free_grade;
    private TextView free_subject;
    private TextView free_content;

    private void init() {
        free_name = fdTextView(viewFragment, R.id.free_name);
        free_point = fdTextView(viewFragment, R.id.free_point);
        free_grade = fdTextView(viewFragment, R.id.free_grade);
        free_meet = fdTextView(viewFragment, R.id.free_meet);
        free_subject = fdTextView(viewFragment, R.id.free_subject);
        free_teacher = fdTextView(viewFragment, R.id.free_teacher);
        free_content = fdTextView(viewFragment, R.id.free_content);
    }

    public void activityData(FreeDetailBean.DataBean bean) {
        initSetData(bean);
    }

    private void initSetData(FreeDetailBean.DataBean bean) {
        // Holds the view count from num, not the rating. A value that inputNum returns and that is
        // not numeric makes Integer.valueOf throw.
        score = Integer.valueOf(inputNum(bean.getNum()));
        free_name.setText(inputString(bean.getName()));
        free_teacher.setText("主讲老师：" + inputString(bean.getTeacher()));
        free_point.setText("评分：" + inputNum(bean.getScore()));
        free_meet.setText("观看次数：" + score);
        free_grade.setText("年级：" + inputString(bean.getGrade()));
        free_subject.setText("学科：" + inputString(bean.getSubject()));
        // Html.fromHtml drops the tags; joining the result to a String keeps only its plain text.
        free_content.setText("课程介绍：\n  " + Html.fromHtml(inputString(bean.getDescribe())));
    }


    //    观看次数
    private int score;


    //    观看次数加一

    public void setPlayNum() {
        // score is not updated, so every call shows the stored count plus one; a stored 7 displays
        // 8 however often this runs.
        free_meet.setText("观看次数：" + (score + 1));
    }

    //   显示评分
    public void setScore(String score) {
        // Changes only the text; the parameter hides the score field, which stays as it was.
        free_point.setText("评分：" + score);
    }


}
