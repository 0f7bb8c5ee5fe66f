/*
 * Lists the replies one user has posted and loads further pages on pull-up. The user's guid goes
 * in through newInstance and is read in onCreate. onCreateView inflates the view once and calls
 * init, which sets the adapter, slide callback and item decoration, and firstLoad asks for page
 * one. initNet shows the load layout for the mode, fetches the page, hides the layout and passes
 * the result to the adapter and to handleRecycler, here without an empty-state view.
 */
package com.miberia.canpoint.wenba.xuetang.fragment.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.adapter.post.PostListAdapter_3;
import com.miberia.canpoint.wenba.xuetang.bean.find.society.PersonalReplyListBean;
import com.miberia.canpoint.wenba.xuetang.fragment.base.PagerFragment;
import com.miberia.canpoint.wenba.xuetang.recycler.CustomRecycler;
import com.miberia.canpoint.wenba.xuetang.recycler.callback.SlideCallBcak;
import com.miberia.canpoint.wenba.xuetang.recycler.itemdecoration.CustomItemDecoration_1;
import com.miberia.canpoint.wenba.xuetang.recycler.mode.SlideCallMode;
import com.miberia.canpoint.wenba.xuetang.recycler.mode.SlideMode;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataCallback;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataLoad;

/**
 * 用户回复得帖子
 */

public class PersonalReplyFragment extends PagerFragment {
    private String userGuid;
    private CustomRecycler share_recycler;
    /**
     * Request page. firstLoad uses 1, and each pull-up increments it before fetching, giving pages
     * 2, 3 and so on.
     */
    private int page = 1;
    private PostListAdapter_3 publishedReplyAdapter;

    public static PersonalReplyFragment newInstance(String userGuid) {
        PersonalReplyFragment fragment = new PersonalReplyFragment();
        Bundle args = new Bundle();
        args.putString("user_guid", userGuid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read in onCreate, which runs before onCreateView. It requires the arguments set by
        // newInstance; otherwise getArguments() is null.
        userGuid = getArguments().getString("user_guid");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (viewFragment == null) {
            viewFragment = inflater.inflate(R.layout.fragment_sharelayout_2, container, false);
        }

        init();

        initVisible();
        return viewFragment;
    }

    @Override
    protected void firstLoad() {
        super.firstLoad();
        initNet(SlideCallMode.FRIST);
    }

    private void init() {
        share_recycler = (CustomRecycler) fdById(R.id.share_recycler);
        publishedReplyAdapter = PostListAdapter_3.newInstance(getActivity(), true);
        // Only PULL_UP is enabled, and the callback ignores any other mode.
        share_recycler.with(publishedReplyAdapter, new LinearLayoutManager(getActivity()), SlideMode.PULL_UP, new SlideCallBcak() {
            @Override
            public void onSlideCallBcak(SlideCallMode slideCallMode) {
                switch (slideCallMode) {
                    case PULL_UP:
                        page++;
                        initNet(slideCallMode);
                        break;
                }
            }
        });
        share_recycler.addItemDecoration(new CustomItemDecoration_1(getActivity(), R.dimen.l_30, 1));
    }

    private void initNet(SlideCallMode slideCallMode) {
        showLoadLayout(slideCallMode);
        // Sends the user's guid, the current page and a fixed third argument of 1.
        DataLoad.newInstance().getRetrofitCall().personal_replayList(userGuid, page, 1)
                .enqueue(new DataCallback<PersonalReplyListBean>() {
                    @Override
                    public void onSuccess(boolean success, PersonalReplyListBean personalReplyListBean) throws Exception {
                        // The load layout is hidden first, whatever the outcome, before the data
                        // is checked.
                        hindLoadLayout();
                        boolean dataBoolean = false;
                        int dataSize = 0;
                        // Only a non-empty list reaches the adapter. Otherwise handleRecycler gets
                        // false and 0.
                        if (success && personalReplyListBean != null && personalReplyListBean.getData() != null && personalReplyListBean.getData().size() > 0) {
                            dataBoolean = true;
                            dataSize = personalReplyListBean.getData().size();
                            publishedReplyAdapter.flushOrAdd(personalReplyListBean.getData(), slideCallMode);
                        }
                        // handleRecycler is called here without an empty-state view.
                        handleRecycler(slideCallMode, dataBoolean, dataSize, share_recycler);
                    }
                });
    }
}
