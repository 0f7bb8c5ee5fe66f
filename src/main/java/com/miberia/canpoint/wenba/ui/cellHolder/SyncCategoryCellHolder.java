/*
 * Shows a SyncCategory's title and total in a list row, and alternates the row's background by
 * position. Both constructors only bind the views; the stored context is not read by bindData,
 * which gets colours through MChatApplication.mContext.
 */
package com.miberia.canpoint.wenba.ui.cellHolder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.app.MChatApplication;
import com.miberia.canpoint.wenba.entity.SyncCategory;

public class SyncCategoryCellHolder extends BaseCellHolder{
	
	@InjectView(R.id.textview_sync_count)
	TextView syncCount;
	
	@InjectView(R.id.view_parent)
	View parentView;
	
	@InjectView(R.id.textview_title)
	TextView titleTV;
	
	private Context context;
	
	private SyncCategory sync;

	public SyncCategoryCellHolder(View cellView) {
		ButterKnife.inject(this, cellView);
	}

	public SyncCategoryCellHolder(Context context,View cellView) {
		ButterKnife.inject(this, cellView);
		this.context=context;
	}

	@Override
	public void bindData(Object model, int position) { 
		sync=(SyncCategory) model;
		titleTV.setText(sync.getTitle());
		syncCount.setText(sync.getTotal()+"");
		// Even positions get white and odd positions get cell_sync_category. For example, rows 0,
		// 1 and 2 are white, tinted and white, giving stripes.
		if(position%2==0) {
			parentView.setBackgroundColor(MChatApplication.mContext.getResources().getColor(android.R.color.white));
		} else {
			parentView.setBackgroundColor(MChatApplication.mContext.getResources().getColor(R.color.cell_sync_category));
		}
	}

}
