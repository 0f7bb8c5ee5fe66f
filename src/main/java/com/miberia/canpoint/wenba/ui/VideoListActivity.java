/*
 * Reads the list type from the Intent and, on a fresh start, adds a VideoListFragment built from
 * vid and that type, with its ce field set.
 */
package com.miberia.canpoint.wenba.ui;

import android.os.Bundle;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.ui.fragment.VideoListFragment;

/**
 * 视频列表; 分类、单元等参数由 VideoListFragment 从 Intent 读取
 */
public class VideoListActivity extends BaseActivity {

	public int type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_container);
		// Read before the savedInstanceState check, so the public type field is also set after
		// recreation.
		type = getIntent().getIntExtra("type", VideoListFragment.TYPE_VIDEO_LIST);
		if (savedInstanceState == null) {
			VideoListFragment fragment = new VideoListFragment(getIntent().getStringExtra("vid"), type);
			fragment.ce = getIntent().getStringExtra("ce");
			getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
		}
	}
}
