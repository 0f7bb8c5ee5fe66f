/*
 * Lists the posts published by one user, whose guid arrives through the fragment arguments, and
 * loads further pages only on pull-up. newInstance stores the guid and onAttach reads it back.
 * onCreateView builds the view once and calls init to set up the empty-state view, adapter, slide
 * callback and item decoration, and firstLoad fetches page one. initNet requests each page and
 * passes the result to the adapter and to handleRecycler.
 */
package com.miberia.canpoint.wenba.xuetang.fragment.mine;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.adapter.post.PostListAdapter_2;
import com.miberia.canpoint.wenba.xuetang.app.XtApp;
import com.miberia.canpoint.wenba.xuetang.bean.find.society.PostListBean;
import com.miberia.canpoint.wenba.xuetang.fragment.base.PagerFragment;
import com.miberia.canpoint.wenba.xuetang.recycler.CustomRecycler;
import com.miberia.canpoint.wenba.xuetang.recycler.callback.SlideCallBcak;
import com.miberia.canpoint.wenba.xuetang.recycler.itemdecoration.CustomItemDecoration_1;
import com.miberia.canpoint.wenba.xuetang.recycler.mode.SlideCallMode;
import com.miberia.canpoint.wenba.xuetang.recycler.mode.SlideMode;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataCallback;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataLoad;

/**
 * 用户发表的帖子
 */

public class PersonalPostFragment extends PagerFragment {
    private String userGuid;
    /**
     * Starts at 1 for the first load. Each pull-up adds 1 before requesting, so the second pull-up
     * asks for page 3.
     */
    private int page = 1;
    private CustomRecycler share_recycler;
    private PostListAdapter_2 adapter;
    /**
     * Empty-state view handed to handleRecycler with every response.
     */
    protected View view_nulldata; //无数据提示内容

    public static PersonalPostFragment newInstance(String userGuid) {
        PersonalPostFragment fragment = new PersonalPostFragment();
        Bundle args = new Bundle();
        args.putString("user_guid", userGuid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // getArguments() is null unless the fragment was built through newInstance, so this line
        // depends on that factory.
        userGuid = getArguments().getString("user_guid");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (viewFragment == null) {
            viewFragment = inflater.inflate(R.layout.fragment_sharelayout_1, container, false);
        }

        init(container);

        initVisible();
        return viewFragment;
    }

    @Override
    protected void firstLoad() {
        super.firstLoad();
        initNet(SlideCallMode.FRIST);
    }

    private void init(ViewGroup container) {
        view_nulldata = initHead(R.layout.view_nulldata_4, R.mipmap.nulldata_3, "暂时没有帖子~");
        share_recycler = (CustomRecycler) fdById(R.id.share_recycler);
        adapter = PostListAdapter_2.newInstance(getActivity(), true);
        // Only PULL_UP is enabled, and hindLoadLayout runs on every slide event before the switch.
        // No pull-down path exists here, so page never returns to 1.
        share_recycler.with(adapter, new LinearLayoutManager(getActivity()), SlideMode.PULL_UP, new SlideCallBcak() {
            @Override
            public void onSlideCallBcak(SlideCallMode slideCallMode) {
                hindLoadLayout();
                switch (slideCallMode) {
                    case PULL_UP:
                        page++;
                        initNet(SlideCallMode.PULL_UP);
                        break;
                }
            }
        });
        share_recycler.addItemDecoration(new CustomItemDecoration_1(getActivity(), R.dimen.l_30, 1));
    }

    private void initNet(SlideCallMode slideCallMode) {
        // Sends the profile owner's guid, the signed-in guid from XtApp and the current page,
        // leaving the other three parameters null.
        DataLoad.newInstance().getRetrofitCall()
                .post_list_1(null, null, userGuid, XtApp.getXtApp().getGuid(), null, page)
                .enqueue(new DataCallback<PostListBean>() {
                    @Override
                    public void onSuccess(boolean success, PostListBean dataListBean) throws Exception {
                        boolean dataBoolean = false;
                        int dataSize = 0;
                        // A failed or empty response skips the adapter but still reaches
                        // handleRecycler, with false and 0.
                        if (success && dataListBean != null && dataListBean.getData() != null && dataListBean.getData().size() > 0) {
                            dataBoolean = true;
                            dataSize = dataListBean.getData().size();
                            adapter.flushOrAdd(dataListBean.getData(), slideCallMode);
                        }
                        handleRecycler(slideCallMode, dataBoolean, dataSize, share_recycler, view_nulldata);
                    }
                });
    }
}
