/*
 * Shows the user's questions as tabbed pages. onCreateView inflates the collection layout through
 * an inflater themed with StyledIndicators, binds the pager and indicator, gives the pager a
 * MyQuestionsFramentAdapter and links the indicator to it. No data is loaded here; each page
 * supplies its own content.
 */
package com.miberia.canpoint.wenba.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.manager.QuestionDataManager;
import com.miberia.canpoint.wenba.ui.adapter.MyQuestionsFramentAdapter;
import com.viewpagerindicator.TabPageIndicator;

public class MyQuestionsFragment extends BaseFragment {

    @InjectView(R.id.pager)
    ViewPager mPager;

    @InjectView(R.id.indicator)
    TabPageIndicator mIndicator;

    private MyQuestionsFramentAdapter mAdapter;

    private QuestionDataManager dataManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The themed context styles the indicator tabs in this layout only.
        Context contextThemeWrapper = new ContextThemeWrapper(getActivity(), R.style.StyledIndicators);
        LayoutInflater localInflater = inflater.cloneInContext(contextThemeWrapper);

        View view = localInflater.inflate(R.layout.fragment_collection, container, false);
        ButterKnife.inject(this, view);

        // The child fragment manager is used because the pages are fragments nested inside this
        // one.
        mAdapter = new MyQuestionsFramentAdapter(getChildFragmentManager());
        mPager.setAdapter(mAdapter);
        // The indicator must be linked after the pager has its adapter, because the tabs are built
        // from that adapter.
        mIndicator.setViewPager(mPager);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

}
