/*
 * Shows the user's collections as tabs, one per tag, in a pager with a tab indicator. onCreateView
 * inflates a themed layout, binds the views, registers this fragment as the listener of a new
 * QuestionDataManager, builds an empty adapter and requests the tag list. When the tags arrive,
 * OnMessageResponse hides the progress dialog and passes them to setupAdapter, which swaps them
 * into the existing adapter and shows or hides the empty view. loadTags is public, so a child list
 * fragment can make the whole tab set reload.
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
import com.miberia.canpoint.wenba.app.MChatApplication;
import com.miberia.canpoint.wenba.entity.BaseModel;
import com.miberia.canpoint.wenba.entity.Status;
import com.miberia.canpoint.wenba.entity.TagModel;
import com.miberia.canpoint.wenba.manager.QuestionDataManager;
import com.miberia.canpoint.wenba.ui.adapter.CollectionFramentAdapter;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MyCollectionFragment extends BaseFragment {

    @InjectView(R.id.indicator)
    TabPageIndicator mIndicator;

    @InjectView(R.id.pager)
    ViewPager mPager;

    private CollectionFramentAdapter mAdapter;

    private QuestionDataManager dataManager;
    private View emptyContent;

    public MyCollectionFragment() {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Wrapping the activity in the StyledIndicators theme and cloning the inflater with it
        // applies that style to this layout only.
        Context contextThemeWrapper = new ContextThemeWrapper(getActivity(), R.style.StyledIndicators);
        LayoutInflater localInflater = inflater.cloneInContext(contextThemeWrapper);
        View view = localInflater.inflate(R.layout.fragment_collection, container, false);
        // Binding has to come before setupAdapter, which uses mPager and mIndicator.
        ButterKnife.inject(this, view);

        emptyContent = view.findViewById(R.id.empty_content);

        dataManager = new QuestionDataManager();
        // Registering this fragment routes the fetchTags response to OnMessageResponse.
        dataManager.addResponseListener(this);

        // The first call, with null tags, creates the adapter and links the pager and indicator
        // before any data arrives.
        setupAdapter(null);

        loadTags();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    public void loadTags() {
        // The dialog stays up until OnMessageResponse hides it.
        showProgressDialog("加载中...");
        dataManager.fetchTags(mActivity, MChatApplication.userModel);
    }

    /**
     * The first call only creates the adapter and leaves the empty view unchanged. Later calls
     * replace the tags. For example, null or an empty list shows the empty view, and three tags
     * hide it and redraw three tabs.
     */
    public void setupAdapter(ArrayList<TagModel> tags) {
        if (mAdapter == null) {
            mAdapter = new CollectionFramentAdapter(getChildFragmentManager());
            mAdapter.setMyCollectionFragment(this);
            mAdapter.tags = tags;
            mPager.setAdapter(mAdapter);
            mIndicator.setViewPager(mPager);
        } else {
            if (tags != null && tags.size() > 0) {
                emptyContent.setVisibility(View.GONE);
            } else {
                emptyContent.setVisibility(View.VISIBLE);
            }

            mAdapter.tags = tags;
            mAdapter.notifyDataSetChanged();
            // The indicator builds its tabs separately from the pager, so it needs its own
            // refresh.
            mIndicator.notifyDataSetChanged();
        }
    }

    @Override
    public void OnMessageResponse(String url, JSONObject jo, Status status, List dataArray, BaseModel model) throws Exception {
        super.OnMessageResponse(url, jo, status, dataArray, model);
        hideProgressDialog();

        // A null model keeps the current tabs, but the progress dialog is still hidden. The cast
        // assumes every model reaching this listener is a TagDataModel.
        if (model != null) {
            TagModel.TagDataModel dataModel = (TagModel.TagDataModel) model;
            setupAdapter(dataModel.data);
        }
    }
}
