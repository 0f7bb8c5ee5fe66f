/*
 * Pages between two message fragments in a ViewPager and keeps the live instances in the static
 * slf array for other code to reach. The adapter keeps slf pointing at the fragment actually
 * attached, and onDestroy clears the array.
 */
package com.miberia.canpoint.wenba.ui;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.ui.fragment.MessageListFragment;
import com.miberia.canpoint.wenba.ui.fragment.SocietyMessageFragment;

/**
 * 消息中心: 私信 / 学社消息; 推送到达时 PushReceiver 刷新 slf 中的页面
 */
public class MessageActivity extends BaseActivity {

	private static final String[] TITLES = { "私信", "学社消息" };
	public static Fragment[] slf = new Fragment[TITLES.length];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message);
		slf[0] = new MessageListFragment();
		slf[1] = new SocietyMessageFragment();
		((ViewPager) findViewById(R.id.pager)).setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				return slf[position];
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// FragmentPagerAdapter reuses a fragment it already holds under its tag and calls
				// getItem only when there is none, so after recreation the restored instance, not
				// the new one from onCreate, is written back into slf.
				Fragment f = (Fragment) super.instantiateItem(container, position);
				slf[position] = f;
				return f;
			}

			@Override
			public CharSequence getPageTitle(int position) {
				return TITLES[position];
			}

			@Override
			public int getCount() {
				return TITLES.length;
			}
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		slf[0] = null;
		slf[1] = null;
	}
}
