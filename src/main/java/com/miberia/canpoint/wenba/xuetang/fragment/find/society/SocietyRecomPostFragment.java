/*
 * Shows one paged post list, sorted by add time or by hot count according to the index it is
 * given. The first page loads through firstLoad from PagerFragment, later pages come from the
 * CustomRecycler scroll callback, and flushData starts again from page 1. Each response hides the
 * loading layout, lets the adapter replace or append items according to the mode, and reports how
 * many items arrived to customRecycler.onEndHandler.
 */
package com.miberia.canpoint.wenba.xuetang.fragment.find.society;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.adapter.post.MushPostAdapter_1;
import com.miberia.canpoint.wenba.xuetang.app.XtApp;
import com.miberia.canpoint.wenba.xuetang.bean.find.society.PostListBean;
import com.miberia.canpoint.wenba.xuetang.fragment.base.PagerFragment;
import com.miberia.canpoint.wenba.xuetang.recycler.itemdecoration.CustomItemDecoration_1;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataCallback;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataLoad;
import com.ywc.recycler.CustomRecycler;
import com.ywc.recycler.io.OnScrollCall;

public class SocietyRecomPostFragment extends PagerFragment {
    /**
     * Index into order, read from the arguments in onCreate.
     */
    private int order_num;
    private CustomRecycler customRecycler;
    private MushPostAdapter_1 shareAdapre;
    /**
     * Page sent with the next request; incremented before each next-page load and reset to 1 by
     * flushData.
     */
    private int page = 1;
    /**
     * Sort field sent to the server; index 0 is "addtime" and index 1 is "talking_hotnums".
     */
    private String[] order = new String[]{
            "addtime",
            "talking_hotnums"
    };

    public static SocietyRecomPostFragment newInstance(int order_num) {
        SocietyRecomPostFragment fragment = new SocietyRecomPostFragment();
        Bundle bundle = new Bundle();
        // Keeping the index in the arguments means it is restored when Android recreates the
        // fragment.
        bundle.putInt("order", order_num);
        fragment.setArguments(bundle);
        return fragment;
    }

    protected void flushData() {
        // The page goes back to 1 and the recycler is reset before asking for the first page
        // again.
        page = 1;
        customRecycler.initRecycler(page);
        initNet(10004);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any order value other than 0 or 1 would fail when initNet indexes order.
        order_num = getArguments().getInt("order");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (viewFragment == null) {
            viewFragment = inflater.inflate(R.layout.fragment_sharelayout_5, container, false);
        }
        init();
        initVisible();
        return viewFragment;
    }

    private void init() {
        customRecycler = fdCustomRecycler1(viewFragment, R.id.customRecycler);
        shareAdapre = new MushPostAdapter_1(getActivity());
        customRecycler.addItemDecoration(new CustomItemDecoration_1(getResources()
                .getDimensionPixelOffset(R.dimen.l_30), 1));
        customRecycler.with(10002, new LinearLayoutManager(getActivity()), shareAdapre, new OnScrollCall() {
            @Override
            public void callback(int type) {
                // 上拉加载下一页
                if (type == 10002) {
                    // The page is advanced before the request, so page 1 is followed by a request
                    // for page 2.
                    page++;
                    initNet(type);
                }
            }
        });
    }

    @Override
    protected void firstLoad() {
        super.firstLoad();
        initNet(10001);
    }

    private void initNet(int mode) {
        showLoadLayout(mode);
        DataLoad.newInstance().getRetrofitCall().post_list_1(null
                , null,
                null,
                XtApp.getXtApp().getGuid(),
                order[order_num],
                page).enqueue(new DataCallback<PostListBean>() {
            @Override
            public void onSuccess(boolean isLoad, PostListBean postCommBean) throws Exception {
                hindLoadLayout();
                // item_num stays 0 on a failed, null or empty response, and onEndHandler is still
                // called so the recycler can end its loading state.
                int item_num = 0;
                if (isLoad && postCommBean != null && postCommBean.getData() != null && postCommBean.getData().size() > 0) {
                    item_num = postCommBean.getData().size();
                    // flushOrAdd uses the mode to decide whether the new items replace the list or
                    // are added to it.
                    shareAdapre.flushOrAdd(postCommBean.getData(), mode);
                }
                customRecycler.onEndHandler(item_num, mode);
            }
        });
    }
}
