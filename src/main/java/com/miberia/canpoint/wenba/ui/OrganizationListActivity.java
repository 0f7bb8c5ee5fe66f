/*
 * Hosts OrganizationFragment in the shared container, adding it only when savedInstanceState is
 * null, since after recreation the FragmentManager brings back the earlier instance.
 */
package com.miberia.canpoint.wenba.ui;

import android.os.Bundle;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.ui.fragment.OrganizationFragment;

/**
 * 选择学校, 结果经 setResult 返回
 */
public class OrganizationListActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_container);
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.container, new OrganizationFragment()).commit();
		}
	}
}
