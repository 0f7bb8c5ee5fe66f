/*
 * One holder serves both grade and subject cells; the model's class decides which title and which
 * selected index in the shared CategoryLayout apply.
 */
package com.miberia.canpoint.wenba.ui.cellHolder;

import android.view.View;
import android.widget.TextView;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.entity.GradeModel;
import com.miberia.canpoint.wenba.entity.SubjectModel;
import com.miberia.canpoint.wenba.ui.view.CategoryLayout;

/**
 * 年级 / 科目 选择格
 */
public class CategoryCellHolder extends BaseCellHolder {

	private TextView nameTv;
	private CategoryLayout categoryLayout;

	public CategoryCellHolder(View cellView, CategoryLayout categoryLayout) {
		nameTv = (TextView) cellView.findViewById(R.id.textview_name);
		this.categoryLayout = categoryLayout;
	}

	@Override
	public void bindData(Object model, int position) {
		// Any model that is not a GradeModel is cast to SubjectModel.
		if (model instanceof GradeModel) {
			nameTv.setText(((GradeModel) model).title);
			// Compared on each bind, so changing the layout's selected index and rebinding moves
			// the highlight.
			nameTv.setSelected(position == categoryLayout.gradeSelectPosition);
		} else {
			nameTv.setText(((SubjectModel) model).title);
			nameTv.setSelected(position == categoryLayout.subjectSelectPosition);
		}
	}
}
