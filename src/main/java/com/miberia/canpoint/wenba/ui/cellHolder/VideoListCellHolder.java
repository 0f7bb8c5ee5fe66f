/*
 * Fills a video row from a VideoModel. It picks the title, chooses the tag icon and colours based
 * on the construction arguments and the model's white flag, and shows a due time only on some
 * screens. init records whether the context is a VideoListActivity or a MyClassActivity. bindData
 * later tests those two fields, together with type, url and ke_id, to decide what is shown.
 */
package com.miberia.canpoint.wenba.ui.cellHolder;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.app.MChatApplication;
import com.miberia.canpoint.wenba.entity.VideoModel;
import com.miberia.canpoint.wenba.ui.MyClassActivity;
import com.miberia.canpoint.wenba.ui.VideoListActivity;

import java.sql.Date;
import java.text.SimpleDateFormat;

public class VideoListCellHolder extends BaseCellHolder {

	@InjectView(R.id.due_time)
	TextView dueTime;
	@InjectView(R.id.imageview_video_t)
	ImageView imageView;
	@InjectView(R.id.textview_title)
	TextView titleTV;

	private VideoModel video;
	private VideoListActivity activity;
	private MyClassActivity mActivity;
	private View cellView;
	private int type;
	private boolean url;
	private String ke_id;

	public VideoListCellHolder(View cellView) {
		init(null, cellView);
	}

	public VideoListCellHolder(Context context, View cellView) {
		init(context, cellView);
	}

	public VideoListCellHolder(Context context, View cellView, int type, boolean url) {
		init(context, cellView);
		this.type = type;
		this.url = url;
	}

	public VideoListCellHolder(Context context, View cellView, int type, boolean url, String ke_id) {
		this(context, cellView, type, url);
		this.ke_id = ke_id;
	}

	/**
	 * At most one of activity and mActivity is set. A null context, or a context of any other
	 * class, leaves both null, which hides the due time in bindData.
	 */
	private void init(Context context, View cellView) {
		ButterKnife.inject(this, cellView);
		this.cellView = cellView;
		if (context instanceof VideoListActivity) {
			activity = (VideoListActivity) context;
		} else if (context instanceof MyClassActivity) {
			mActivity = (MyClassActivity) context;
		}
	}

	@Override
	public void bindData(Object model, int position) {
		video = (VideoModel) model;
		// Falls back to ke_title when title is empty.
		if (!TextUtils.isEmpty(video.getTitle())) {
			titleTV.setText(video.getTitle());
		} else {
			titleTV.setText(video.getKe_title());
		}
		// The colour branch runs when type is 8 and url is false, or when ke_id is non-empty. It
		// also needs a non-empty packid; otherwise the icon, background and title colour are left
		// as they were.
		if ((type == 8 && !url) || !TextUtils.isEmpty(ke_id)) {
			if (!TextUtils.isEmpty(video.getPackid())) {
				String packid = "";
				if (!TextUtils.isEmpty(ke_id)) {
					packid = ke_id;
				} else {
					packid = MChatApplication.preferences.getString(video.getPackid(), null);
				}
				// A white flag of 1 gives white text, the parsed background colour and the
				// video_tag_w icon. Any other value gives a white background, black text and
				// video_tag.
				if (video.getWhiteFlag() == 1) {
                    titleTV.setTextColor(android.graphics.Color.WHITE);
					cellView.setBackgroundColor(Color.parseColor("#2cb3b7"));
					imageView.setImageResource(R.drawable.video_tag_w);
				} else {
                    cellView.setBackgroundColor(Color.WHITE);
                    titleTV.setTextColor(Color.BLACK);
					imageView.setImageResource(R.drawable.video_tag);
				}
			}
		} else {
			imageView.setImageResource(R.drawable.video_tag);
		}
		// The due time shows on a VideoListActivity whose type is 5, or on any MyClassActivity.
		if ((activity != null && activity.type == 5) || mActivity != null) {
			dueTime.setVisibility(View.VISIBLE);
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// date_time is multiplied by 1000 as a long, so seconds become milliseconds without
			// int overflow: 90 becomes 90000. The value is then formatted in the device's default
			// time zone.
			String date = sdf.format(new Date(video.getDate_time() * 1000L));
			dueTime.setText(date);
		} else {
			dueTime.setVisibility(View.GONE);
		}
	}

}
