/*
 * Shows a paged list of posts that is fetched with the user's guid. The first page loads lazily
 * through PagerFragment's firstLoad. After that, the recycler's slide callback drives paging: an
 * upward slide fetches the next page and a downward slide reloads from page 1. Each response goes
 * to the adapter with the slide mode. handleRecycler then gets the outcome plus the empty-state
 * view.
 */
package com.miberia.canpoint.wenba.xuetang.fragment.find.society;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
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

public class PublishedPostFragment extends PagerFragment {

    private PostListAdapter_2 publishedPostAdapter;

    private CustomRecycler share_recycler;

    protected View view_nulldata;
    /**
     * Page sent with every request, starting at 1. The slide callback raises it before a next-page
     * load and resets it before a refresh.
     */
    private int page=1;

    public static PublishedPostFragment newInstance(){
        return new PublishedPostFragment();
    }

    @org.jetbrains.annotations.Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @org.jetbrains.annotations.Nullable ViewGroup container, @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        if(viewFragment==null){
            viewFragment=inflater.inflate(R.layout.fragment_sharelayout_2,container,false);
        }
        init();
        // init must run before initVisible, so the recycler and adapter already exist when
        // firstLoad issues the first request.
        initVisible();
        return viewFragment;
    }

    @Override
    protected void firstLoad() {
        super.firstLoad();
        // The first request is tagged with the FRIST mode, which is passed on to showLoadLayout,
        // flushOrAdd and handleRecycler.
        initNet(SlideCallMode.FRIST);
    }

    private void init() {
        // Empty-state view built from a layout, an image and a message. It is passed to
        // handleRecycler with every result.
        view_nulldata=initHead(R.layout.view_nulldata_4,R.mipmap.nulldata_3,"暂时没有帖子~");
        this.share_recycler=fdCustomRecycler(viewFragment,R.id.share_recycler);
        publishedPostAdapter=PostListAdapter_2.newInstance(getActivity(),false);
        // SlideMode.BOTH enables both directions. Example: after two PULL_UP events page is 3 and
        // page 3 is requested; a PULL_DOWN then sets page back to 1. Other modes are ignored.
        share_recycler.with(publishedPostAdapter, new LinearLayoutManager(getActivity()), SlideMode.BOTH, new SlideCallBcak() {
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
        // The guid from XtApp fills two parameter positions, the other filters are null, and the
        // current page goes last.
        DataLoad.newInstance().getRetrofitCall().post_list_1(null,null, XtApp.getXtApp().getGuid(),XtApp.getXtApp().getGuid(),
                null, page).enqueue(new DataCallback<PostListBean>() {
            @Override
            public void onSuccess(boolean success, PostListBean postListBean) throws Exception {
                // The loading indicator is hidden before the result is checked, so it also clears
                // when success is false or the list is empty.
                hindLoadLayout();
                int size=0;
                boolean flag=false;
                // Rows go to the adapter only when the call succeeded and returned at least one
                // item. flushOrAdd gets the mode, so it can tell a refresh from a next-page load.
                if(success&&postListBean!=null&&
                        postListBean.getData()!=null&&postListBean.getData().size()>0){
                    size=postListBean.getData().size();
                    flag=true;
                    publishedPostAdapter.flushOrAdd(postListBean.getData(),mode);
                }
                // handleRecycler is always called, with flag false and size 0 when nothing
                // arrived.
                handleRecycler(mode,flag,size,share_recycler,view_nulldata);
            }
        });
    }

}
