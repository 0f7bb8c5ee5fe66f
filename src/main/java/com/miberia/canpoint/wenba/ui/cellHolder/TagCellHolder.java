/*
 * Shows a TagModel's title in a row inside DialogCollectTag, and marks the dialog's selected row
 * by inverting its colours. The selection is read from the dialog at each bind.
 */
package com.miberia.canpoint.wenba.ui.cellHolder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.entity.TagModel;
import com.miberia.canpoint.wenba.ui.DialogCollectTag;

public class TagCellHolder extends BaseCellHolder {

	@InjectView(R.id.category_cell_parent)
	View cellView;

	@InjectView(R.id.textview_name)
	TextView titleTV;

	private DialogCollectTag context;

	public TagCellHolder(View cellView, Context context) {
		ButterKnife.inject(this, cellView);
		// The cast requires the caller's context to be a DialogCollectTag; any other context
		// throws ClassCastException here.
		this.context = (DialogCollectTag) context;
	}

	@Override
	public void bindData(Object model, int position) {
		TagModel categoryModel = (TagModel) model;
		titleTV.setText(categoryModel.title);
		// The row whose position equals selectedPosition gets the title_bg_color background with
		// white text. Every other row gets a white background with title_bg_color text. Rows only
		// change when they are bound again.
		if (context.selectedPosition == position) {
			cellView.setBackgroundColor(context.getResources().getColor(R.color.title_bg_color));
			titleTV.setTextColor(context.getResources().getColor(android.R.color.white));
		} else {
			cellView.setBackgroundColor(context.getResources().getColor(android.R.color.white));
			titleTV.setTextColor(context.getResources().getColor(R.color.title_bg_color));
		}
	}
}
