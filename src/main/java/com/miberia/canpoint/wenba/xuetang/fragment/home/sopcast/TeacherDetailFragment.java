/*
 * Shows a teacher's introduction in three sections, intro, honors and experience, each made of a
 * tag, a divider line and a text view. The fragment loads nothing itself. onCreateView inflates
 * the layout once and init looks up the nine views; a caller then passes a
 * TeacherDetailBean.DataBean to initSetData, which shows or hides each section based on its text.
 */
package com.miberia.canpoint.wenba.xuetang.fragment.home.sopcast;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.bean.home.sopcast.TeacherDetailBean;
import com.miberia.canpoint.wenba.xuetang.fragment.base.BaseFragment;

/**
 * 公开课-老师-老师详情--老师简介
 */
public class TeacherDetailFragment extends BaseFragment {
    /**
     * Each section's tag, line and text are always shown or hidden together.
     */
    private TextView teacher_jj;
    private View teacher_jj_tag;
    private View teacher_jj_line;

    private TextView teacher_ry;
    private View teacher_ry_tag;
    private View teacher_ry_line;

    private TextView teacher_jl;
    private View teacher_jl_tag;
    private View teacher_jl_line;

    /**
     * No arguments are stored, because the data arrives later through initSetData.
     */
    public static TeacherDetailFragment newInstance() {
        TeacherDetailFragment teacherDetailFragment = new TeacherDetailFragment();
        return teacherDetailFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (viewFragment == null) {
            viewFragment = inflater.inflate(R.layout.fragment_teacherdetail, container, false);
        }
        init();
        return viewFragment;
    }

    private void init() {
        teacher_jj_tag = viewFragment.findViewById(R.id.teacher_jj_tag);
        teacher_jj_line = viewFragment.findViewById(R.id.teacher_jj_line);
        teacher_jj = fdTextView(viewFragment, R.id.teacher_jj);

        teacher_ry_tag = viewFragment.findViewById(R.id.teacher_ry_tag);
        teacher_ry_line = viewFragment.findViewById(R.id.teacher_ry_line);
        teacher_ry = fdTextView(viewFragment, R.id.teacher_ry);

        teacher_jl_tag = viewFragment.findViewById(R.id.teacher_jl_tag);
        teacher_jl_line = viewFragment.findViewById(R.id.teacher_jl_line);
        teacher_jl = fdTextView(viewFragment, R.id.teacher_jl);

    }

    /**
     * Must be called after onCreateView has run init, since it uses the looked-up views, and with
     * a non-null data bean. Each section becomes visible with its text when is_String accepts that
     * field; otherwise all three of its views are set to GONE. For example, an intro with no
     * honors or experience shows only the first section.
     */
    public void initSetData(TeacherDetailBean.DataBean data) {
        if (is_String(data.getIntro())) {
            teacher_jj_tag.setVisibility(View.VISIBLE);
            teacher_jj_line.setVisibility(View.VISIBLE);
            teacher_jj.setVisibility(View.VISIBLE);
            teacher_jj.setText(data.getIntro());
        } else {
            teacher_jj_tag.setVisibility(View.GONE);
            teacher_jj_line.setVisibility(View.GONE);
            teacher_jj.setVisibility(View.GONE);
        }

        if (is_String(data.getHonor())) {
            teacher_ry_tag.setVisibility(View.VISIBLE);
            teacher_ry_line.setVisibility(View.VISIBLE);
            teacher_ry.setVisibility(View.VISIBLE);
            teacher_ry.setText(data.getHonor());
        } else {
            teacher_ry_tag.setVisibility(View.GONE);
            teacher_ry_line.setVisibility(View.GONE);
            teacher_ry.setVisibility(View.GONE);
        }

        if (is_String(data.getExperience())) {
            teacher_jl_tag.setVisibility(View.VISIBLE);
            teacher_jl_line.setVisibility(View.VISIBLE);
            teacher_jl.setVisibility(View.VISIBLE);
            teacher_jl.setText(data.getExperience());
        } else {
            teacher_jl_tag.setVisibility(View.GONE);
            teacher_jl_line.setVisibility(View.GONE);
            teacher_jl.setVisibility(View.GONE);
        }
    }
}
