/*
 * Shows a paged list of replies fetched by the user's guid. It follows the same lazy-load and
 * slide-paging pattern as the post list. The first request runs from firstLoad. Slides either
 * advance or reset page before calling initNet, and each response is merged into the adapter
 * according to its mode. Unlike the post list, no empty-state view is passed to handleRecycler.
 */
package com.miberia.canpoint.wenba.xuetang.fragment.find.society;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.adapter.post.PostListAdapter_3;
import com.miberia.canpoint.wenba.xuetang.app.XtApp;
import com.miberia.canpoint.wenba.xuetang.bean.find.society.PersonalReplyListBean;
import com.miberia.canpoint.wenba.xuetang.fragment.base.PagerFragment;
import com.miberia.canpoint.wenba.xuetang.recycler.CustomRecycler;
import com.miberia.canpoint.wenba.xuetang.recycler.callback.SlideCallBcak;
import com.miberia.canpoint.wenba.xuetang.recycler.itemdecoration.CustomItemDecoration_1;
import com.miberia.canpoint.wenba.xuetang.recycler.mode.SlideCallMode;
import com.miberia.canpoint.wenba.xuetang.recycler.mode.SlideMode;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataCallback;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataLoad;

public class PublishedReplyFragment extends PagerFragment {

    private PostListAdapter_3 publishedReplyAdapter;

    private CustomRecycler share_recycler;

    /**
     * Current page, starting at 1. PULL_UP increments it before the request and PULL_DOWN resets
     * it to 1, so initNet always sends the page it should fetch.
     */
    private int page=1;

    public static PublishedReplyFragment newInstance(){
        return new PublishedReplyFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated only on the first call; the cached view is returned afterwards.
        if(viewFragment==null){
            viewFragment=inflater.inflate(R.layout.fragment_sharelayout_2,container,false);
        }
        init();
        // initVisible is called after init, so the recycler and adapter exist by the time
        // firstLoad triggers the first request.
        initVisible();
        return viewFragment;
    }

    @Override
    protected void firstLoad() {
        super.firstLoad();
        // The initial load uses the FRIST mode, so the adapter and recycler treat it as the first
        // fill.
        initNet(SlideCallMode.FRIST);
    }

    private void init() {
        // The view is looked up through fdById and cast to CustomRecycler, so the share_recycler
        // id must belong to a CustomRecycler in this layout.
        this.share_recycler=(CustomRecycler) fdById(R.id.share_recycler);
        publishedReplyAdapter=PostListAdapter_3.newInstance(getActivity(),false);
        // Only PULL_UP and PULL_DOWN trigger a request. Example: from page 1, one PULL_UP requests
        // page 2, and a later PULL_DOWN requests page 1 again.
        share_recycler.with(publishedReplyAdapter, new LinearLayoutManager(getActivity()), SlideMode.BOTH, new SlideCallBcak() {
            @Override
            public void onSlideCallBcak(SlideCallMode mode) {
                switch (mode){
                    case PULL_UP:
                        page++;
                        initNet(mode);
                        break;
                    case PULL_DOWN:
                        page=1;
                        initNet(mode);
                        break;
                }
            }
        });
        share_recycler.addItemDecoration(new CustomItemDecoration_1(getActivity(),R.dimen.l_30,1));
    }

    private void initNet(SlideCallMode mode) {
        showLoadLayout(mode);
        // The request sends the user's guid from XtApp, the current page and a fixed 1 as the last
        // argument.
        DataLoad.newInstance().getRetrofitCall().personal_replayList(XtApp.getXtApp().getGuid(),page,1)
                .enqueue(new DataCallback<PersonalReplyListBean>() {
            @Override
            public void onSuccess(boolean success, PersonalReplyListBean personalReplyListBean) throws Exception {
                // The loader shown in initNet is hidden first, whatever the response contains.
                hindLoadLayout();
                int size=0;
                boolean flag=false;
                // Data is merged only when the call succeeded and the list has at least one entry.
                // Otherwise flag stays false and size stays 0.
                if(success&&personalReplyListBean!=null&&
                        personalReplyListBean.getData()!=null&&personalReplyListBean.getData().size()>0){
                    flag=true;
                    size=personalReplyListBean.getData().size();
                    publishedReplyAdapter.flushOrAdd(personalReplyListBean.getData(),mode);
                }
                // handleRecycler receives the mode, the outcome and the count, but no empty-state
                // view.
                handleRecycler(mode,flag,size,share_recycler);
            }
        });
    }
}
