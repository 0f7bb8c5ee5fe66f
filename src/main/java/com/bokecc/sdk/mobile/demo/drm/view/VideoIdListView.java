/*
 * Builds one list row in code with no layout XML: a single-line black video-ID label centred
 * vertically on the left and a 25 dp icon pinned to the right edge. The row is at least 48 dp
 * tall.
 */
package com.bokecc.sdk.mobile.demo.drm.view;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bokecc.sdk.mobile.demo.drm.util.ParamsUtil;

public class VideoIdListView extends RelativeLayout {
	
	/**
	 * Fixed view ID given to the label. No layout rule here refers to it.
	 */
	private final int VIDEOIDVIEW_ID = 5000001;
	
	private TextView videoIdView;
	
	private ImageView imageView;
	
	public VideoIdListView(Context context, String videoId, int res) {
		super(context);
		videoIdView= new TextView(context);
		videoIdView.setText(videoId);
		videoIdView.setId(VIDEOIDVIEW_ID);
		videoIdView.setTextSize(16);
		videoIdView.setTextColor(Color.BLACK);
		// setPadding takes raw pixels, so this 10 px top inset does not scale with screen density,
		// unlike the dpToPx sizes.
		videoIdView.setPadding(0, 10, 0, 0);
		videoIdView.setSingleLine();
		
		imageView = new ImageView(context);
		imageView.setImageResource(res);
		imageView.setPadding(0, 10, 10, 0);
		
		LayoutParams params1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params1.addRule(RelativeLayout.CENTER_VERTICAL);
		addView(videoIdView, params1);
		
		// The icon gets a fixed 25 dp square box whatever the drawable's own size, and aligns to
		// the parent's right edge.
		LayoutParams params2 = new RelativeLayout.LayoutParams(ParamsUtil.dpToPx(context, 25), ParamsUtil.dpToPx(context, 25));
		params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params2.addRule(RelativeLayout.CENTER_VERTICAL);
		addView(imageView, params2);
		
		this.setMinimumHeight(ParamsUtil.dpToPx(context, 48));
		this.setPadding(10, 10, 10, 10);
	}

}
