/*
 * Shows a VideoListFragment of type TYPE_VIDEO_MY_BUY with fromType set to
 * VideoListFragment.MyClassActivity, added only on a fresh start because the FragmentManager
 * restores it after recreation.
 */
package com.miberia.canpoint.wenba.ui;

import android.os.Bundle;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.ui.fragment.VideoListFragment;

/**
 * 我的视频课(已购)
 */
public class MyClassActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_container);
		if (savedInstanceState == null) {
			VideoListFragment fragment = new VideoListFragment(VideoListFragment.TYPE_VIDEO_MY_BUY);
			fragment.fromType = VideoListFragment.MyClassActivity;
			getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
		}
	}
}
