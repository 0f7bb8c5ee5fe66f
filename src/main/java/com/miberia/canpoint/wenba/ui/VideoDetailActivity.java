/*
 * Commits a top panel and a list in one transaction, in one of two modes picked by the pack_id
 * extra. With a pack id the top is a VideoComboFragment, the play button is hidden and the list is
 * TYPE_PACK; otherwise a VideoDetailFragment is shown, the video detail is fetched, and play works
 * once that reply arrives.
 */
package com.miberia.canpoint.wenba.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.bokecc.sdk.mobile.demo.drm.play.MediaPlayActivity;
import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.app.MChatApplication;
import com.miberia.canpoint.wenba.entity.BaseModel;
import com.miberia.canpoint.wenba.entity.Status;
import com.miberia.canpoint.wenba.entity.VideoModel;
import com.miberia.canpoint.wenba.manager.VideoDataManager;
import com.miberia.canpoint.wenba.ui.fragment.VideoComboFragment;
import com.miberia.canpoint.wenba.ui.fragment.VideoDetailFragment;
import com.miberia.canpoint.wenba.ui.fragment.VideoListFragment;

import java.util.List;

import org.json.JSONObject;

/**
 * 视频详情 + 相关视频; 有 pack_id 时为专题介绍 + 专题内视频
 */
public class VideoDetailActivity extends BaseActivity implements View.OnClickListener {

	private VideoDetailFragment detailFragment;
	/**
	 * Set only by a successful detail reply; onClick does nothing while it is null.
	 */
	private VideoModel videoModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_detail);
		String packId = getIntent().getStringExtra("pack_id");
		// In pack mode jumpVD is passed to the pack list; in single mode it is the video id, and
		// when it is absent the id of the video extra is used instead.
		String keId = getIntent().getStringExtra("jumpVD");
		Fragment top;
		VideoListFragment listFragment;
		if (!TextUtils.isEmpty(packId)) {
			findViewById(R.id.button_play).setVisibility(View.GONE);
			top = new VideoComboFragment(packId);
			listFragment = new VideoListFragment(packId, VideoListFragment.TYPE_PACK, keId);
			listFragment.setIsBuy(getIntent().getIntExtra("isBuy", 0));
			listFragment.url = getIntent().getBooleanExtra("url", false);
			listFragment.fromType = getIntent().getIntExtra("fromMC", 0);
		} else {
			if (keId == null) {
				keId = ((VideoModel) getIntent().getSerializableExtra("video")).getId();
			}
			// detailFragment is assigned only here, and the detail request and the play listener
			// are set up only in this branch, so both callbacks act where detailFragment is set.
			top = detailFragment = new VideoDetailFragment();
			listFragment = new VideoListFragment(keId, VideoListFragment.TYPE_VIDEO_RELATIVE);
			findViewById(R.id.button_play).setOnClickListener(this);
			VideoDataManager dataManager = new VideoDataManager();
			dataManager.addResponseListener(this);
			dataManager.fetchVideoDetail(this, keId, MChatApplication.userModel);
		}
		getSupportFragmentManager().beginTransaction().add(R.id.layout_detail, top).add(R.id.container, listFragment).commit();
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, Status status, List dataArray, BaseModel model) {
		if (status.succeed == 1 && model != null) {
			videoModel = (VideoModel) model;
			detailFragment.setupView(videoModel);
		}
	}

	@Override
	public void onClick(View v) {
		if (videoModel != null) {
			Intent intent = new Intent(this, MediaPlayActivity.class);
			intent.putExtra("videoModel", videoModel);
			startActivity(intent);
			detailFragment.addPlayCount();
		}
	}
}
