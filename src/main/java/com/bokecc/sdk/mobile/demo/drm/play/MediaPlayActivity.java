package com.bokecc.sdk.mobile.demo.drm.play;

import android.os.Bundle;

import com.miberia.canpoint.wenba.cc.play.CCPlayActivity;
import com.miberia.canpoint.wenba.entity.VideoModel;

// 播放视频：以 videoModel 的标题打开点播播放
public class MediaPlayActivity extends CCPlayActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		VideoModel videoModel = (VideoModel) getIntent().getSerializableExtra("videoModel");
		getIntent().putExtra("course_name", videoModel.getTitle());
		super.onCreate(savedInstanceState);
	}
}
