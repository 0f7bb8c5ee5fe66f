/*
 * Holds the single name view of a grade list row and shows the grade's nj field in it when a
 * GradeModel is bound.
 */
package com.miberia.canpoint.wenba.ui.cellHolder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.entity.GradeModel;

public class GradeListCellHolder extends BaseCellHolder {
    private GradeModel grade;
    private Context context;

    public GradeListCellHolder(View cellView) {
        ButterKnife.inject(this, cellView);
    }

    public GradeListCellHolder(Context context, View cellView) {
        ButterKnife.inject(this, cellView);
        this.context = context;
    }

    /**
     * The model must be a GradeModel, or the cast throws ClassCastException; each bind replaces
     * the text shown in the name view.
     */
    @Override
    public void bindData(Object model, int position) {
        grade = (GradeModel) model;
        nameTV.setText(grade.nj);
    }

    @InjectView(R.id.textview_name)
    TextView nameTV;


}
