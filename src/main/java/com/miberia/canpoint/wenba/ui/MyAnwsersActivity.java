/*
 * Hosts MyAnwsersFragment in the shared container, adding it only on a fresh start since a
 * recreated activity gets it back from the FragmentManager.
 */
package com.miberia.canpoint.wenba.ui;

import android.os.Bundle;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.ui.fragment.MyAnwsersFragment;

/**
 * 我的回答
 */
public class MyAnwsersActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_container);
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.container, new MyAnwsersFragment()).commit();
		}
	}
}
