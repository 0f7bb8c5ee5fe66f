/*
 * Hosts GradeListFragment in the shared container; it is added only on a fresh start because after
 * recreation the FragmentManager restores the fragment itself.
 */
package com.miberia.canpoint.wenba.ui;

import android.os.Bundle;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.ui.fragment.GradeListFragment;

/**
 * 修改年级, 结果经 setResult 返回
 */
public class GradeListActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_container);
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.container, new GradeListFragment()).commit();
		}
	}
}
