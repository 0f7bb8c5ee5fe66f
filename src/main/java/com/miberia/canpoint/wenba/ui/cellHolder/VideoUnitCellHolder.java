/*
 * Shows a VideoUnit's title, count and cover image in a list row. The views are bound at
 * construction, and bindData copies the unit's values into them. A missing image URL falls back to
 * a bundled drawable.
 */
package com.miberia.canpoint.wenba.ui.cellHolder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.app.MChatApplication;
import com.miberia.canpoint.wenba.entity.VideoUnit;
import com.nostra13.universalimageloader.core.ImageLoader;

public class VideoUnitCellHolder extends BaseCellHolder {
	
	@InjectView(R.id.textview_title)
	TextView titleTV;
	
	@InjectView(R.id.textview_count)
	TextView countTV;
	
	@InjectView(R.id.imageview_video)
	ImageView imageView;

	private VideoUnit videoUnit;

	public VideoUnitCellHolder(View cellView) {
		ButterKnife.inject(this, cellView);
	}

	/**
	 * The context argument is not stored or used; this constructor binds the views just like the
	 * single-argument one.
	 */
	public VideoUnitCellHolder(Context context, View cellView) {
		ButterKnife.inject(this, cellView);
	}

	@Override
	public void bindData(Object model, int position) {
		videoUnit = (VideoUnit) model;
		titleTV.setText(videoUnit.getUnit_title());
		countTV.setText(videoUnit.getUnit_count()+"");
        String imgUrl = videoUnit.getUnit_img_url();
        // A null or empty URL shows video_default right away. Otherwise ImageLoader loads the URL
        // using the shared MChatApplication.options.
        if (TextUtils.isEmpty(imgUrl)) {
            imageView.setImageResource(R.drawable.video_default);
        } else {
            ImageLoader.getInstance().displayImage(videoUnit.getUnit_img_url(),imageView, MChatApplication.options);
        }
	}

}
