/*
 * Hosts MyCollectionFragment in the shared container; the savedInstanceState check keeps a
 * recreated activity from adding a second copy beside the restored one.
 */
package com.miberia.canpoint.wenba.ui;

import android.os.Bundle;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.ui.fragment.MyCollectionFragment;

/**
 * 我的收藏
 */
public class MyCollectionActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_container);
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.container, new MyCollectionFragment()).commit();
		}
	}
}
