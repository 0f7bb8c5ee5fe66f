/*
 * Adapts a VideoModel passed in the intent into the extras CCPlayActivity reads, then closes the
 * screen after a toast when the video is not bought.
 */
package com.bokecc.sdk.mobile.demo.drm.play;

import android.os.Bundle;

import com.miberia.canpoint.wenba.cc.play.CCPlayActivity;
import com.miberia.canpoint.wenba.entity.VideoModel;
import com.miberia.canpoint.wenba.util.Common;

// 播放视频：以 videoModel 的标题打开点播播放；未购买的视频不播放
public class MediaPlayActivity extends CCPlayActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		VideoModel videoModel = (VideoModel) getIntent().getSerializableExtra("videoModel");
		// These extras must be set before super.onCreate, which reads course_name and play_id
		// while setting up.
		getIntent().putExtra("course_name", videoModel.getTitle());
		getIntent().putExtra("play_id", videoModel.getPlayId());
		super.onCreate(savedInstanceState);
		if (!videoModel.isBuy()) {
			Common.showToast(this, "请购买后再观看");
			finish();
		}
	}
}
