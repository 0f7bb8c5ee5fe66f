/*
 * Fills a row listing one of the user's answers. The question and answer texts pass through
 * StringUtils.htmlImage together with the view each is shown in. The tag view shows the add time,
 * and the agree view shows the agree count.
 */
package com.miberia.canpoint.wenba.ui.cellHolder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.entity.QuestionModel;
import com.miberia.canpoint.wenba.util.D;
import com.miberia.canpoint.wenba.util.StringUtils;

public class MyAnwsersCellHolder extends BaseCellHolder {
    private QuestionModel questionModel;
    private String tag;

    public MyAnwsersCellHolder(View cellView) {
        ButterKnife.inject(this, cellView);
    }

    private Context context;

    public MyAnwsersCellHolder(Context context, View cellView) {
        ButterKnife.inject(this, cellView);
        this.context = context;
    }

    @Override
    public void bindData(Object model, int position) {
        questionModel = (QuestionModel) model;
        titleTV.setText(StringUtils.htmlImage(context,questionModel.getQuestion_content(),titleTV));
        detailTV.setText(StringUtils.htmlImage(context,questionModel.answer_content,detailTV));
        D.p(questionModel.getQuestion_content() + "------" + questionModel.answer_content);
        tagTV.setText(questionModel.getAdd_time());
        // Visibility is set on every bind, so the delete view is hidden and the agree view shown
        // whatever state the row view had before.
        ttrTV.setVisibility(View.GONE);
        ttraTV.setVisibility(View.VISIBLE);
        // Two leading spaces are prepended to the count, so a count of 5 shows as "  5".
        ttraTV.setText("  " + questionModel.getAgree_count());

    }

    @InjectView(R.id.textview_title)
    TextView titleTV;

    @InjectView(R.id.textview_tag)
    TextView tagTV;

    @InjectView(R.id.textview_delete)
    TextView ttrTV;

    @InjectView(R.id.textview_detail)
    TextView detailTV;


    @InjectView(R.id.textview_title_right_agree)
    TextView ttraTV;


}
