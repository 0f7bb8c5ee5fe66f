/*
 * Picks one list fragment from the from extra and forwards each non-empty keyword to it. from 1
 * gives a QuestionListFragment in FROM_SEARCH mode, from 2 a SocietyListFragment4, and any other
 * value, including a missing extra, a VideoListFragment of type TYPE_SEARCH.
 */
package com.miberia.canpoint.wenba.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.ui.fragment.QuestionListFragment;
import com.miberia.canpoint.wenba.ui.fragment.SocietyListFragment;
import com.miberia.canpoint.wenba.ui.fragment.SocietyListFragment4;
import com.miberia.canpoint.wenba.ui.fragment.VideoListFragment;
import com.miberia.canpoint.wenba.util.Common;

/**
 * 搜索: from=0 视频, from=1 问题, from=2 学社
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * The fragment created in onCreate; onClick chooses the search call by its runtime type.
	 */
	private Fragment fragment;
	private EditText keywordEt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		keywordEt = (EditText) findViewById(R.id.edittext_search);
		findViewById(R.id.button_search).setOnClickListener(this);
		int from = getIntent().getIntExtra("from", 0);
		if (from == 1) {
			QuestionListFragment questionList = new QuestionListFragment();
			questionList.from = QuestionListFragment.FROM_SEARCH;
			fragment = questionList;
		} else if (from == 2) {
			fragment = new SocietyListFragment4(2);
		} else {
			fragment = new VideoListFragment(VideoListFragment.TYPE_SEARCH);
		}
		getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
	}

	@Override
	public void onClick(View v) {
		String keyword = keywordEt.getText().toString().trim();
		// An empty or all-space keyword is rejected before the keyboard is hidden.
		if (TextUtils.isEmpty(keyword)) {
			Common.showToast(this, "请输入关键字");
			return;
		}
		Common.hideInput(this);
		// Dispatch is by instanceof: a QuestionListFragment or a SocietyListFragment gets its own
		// search call, and anything else is cast to VideoListFragment.
		if (fragment instanceof QuestionListFragment) {
			((QuestionListFragment) fragment).search(keyword, true);
		} else if (fragment instanceof SocietyListFragment) {
			((SocietyListFragment) fragment).search(keyword);
		} else {
			((VideoListFragment) fragment).search(keyword, true);
		}
	}
}
