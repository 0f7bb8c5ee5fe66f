/*
 * Builds a community recommendation screen with four parts: a banner pager with dot indicators, a
 * horizontal strip of recommended groups that ends in one extra cell, a topic list, and two tabbed
 * post lists. onCreateView inflates the layout, wires views and listeners, then starts the
 * requests, and the banner is requested only on that first load. Pull-to-refresh reloads
 * recommendations and topics and refreshes the post tab being shown. flushData reloads topics and
 * every post tab. Pull-to-refresh works only while the app bar is fully expanded.
 */
package com.miberia.canpoint.wenba.xuetang.fragment.find.society;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.activity.find.society.SocietyActivity;
import com.miberia.canpoint.wenba.xuetang.activity.find.society.SocietyDetailActivity;
import com.miberia.canpoint.wenba.xuetang.activity.find.society.TopicListActivity;
import com.miberia.canpoint.wenba.xuetang.adapter.BaseVFAdapter;
import com.miberia.canpoint.wenba.xuetang.adapter.topic.TopicListAdapter_1;
import com.miberia.canpoint.wenba.xuetang.adapter.viewpager.BaseVpAdapter;
import com.miberia.canpoint.wenba.xuetang.app.XtApp;
import com.miberia.canpoint.wenba.xuetang.bean.find.society.SocietyRecomBean;
import com.miberia.canpoint.wenba.xuetang.bean.find.society.TopicListBean;
import com.miberia.canpoint.wenba.xuetang.config.BannerUtils;
import com.miberia.canpoint.wenba.xuetang.config.ViewUtils;
import com.miberia.canpoint.wenba.xuetang.fragment.base.BaseFragment;
import com.miberia.canpoint.wenba.xuetang.glide.GlideUtils;
import com.miberia.canpoint.wenba.xuetang.recycler.adapter.BaseAdapter;
import com.miberia.canpoint.wenba.xuetang.recycler.itemdecoration.CustomItemDecoration_3;
import com.miberia.canpoint.wenba.xuetang.recycler.listener.OnItemClick;
import com.miberia.canpoint.wenba.xuetang.recycler.mode.SlideCallMode;
import com.miberia.canpoint.wenba.xuetang.recycler.viewhold.BaseViewHold;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataCallback;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataLoad;
import com.miberia.canpoint.wenba.xuetang.view.tablayout.TabLayoutUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

// 圈子推荐，界面
public class SocietyRecomFragment extends BaseFragment implements View.OnClickListener
        , OnItemClick {
    private SwipeRefreshLayout swipeRefreshLayout;
    private AppBarLayout personal_appbar;

    // viewpager 相关
    private LinearLayout circle_layout;
    private ViewPager top_banner;
    private BaseVpAdapter baseVpAdapter;

    /**
     * Row layout for real recommendation items; view type 0 rows use this and bind a logo.
     */
    private int item_layout = R.layout.adapter_fragment_societyhome_recom;
    /**
     * Layout for the single trailing cell that RecomAdapter adds after the data, which opens
     * SocietyActivity.
     */
    private int item_layoutLoad = R.layout.adapter_fragment_societyhome_recom_load;
    private RecyclerView top_recycler;
    private RecomAdapter recomAdapter;

    private RecyclerView topic_reycler;
    private TopicListAdapter_1 topic_adapter;

    private TabLayout bottom_tablayout;
    private ViewPager bottom_viewpager;
    /**
     * The number of titles sets how many post tabs are built; each tab's index is passed to
     * SocietyRecomPostFragment as its sort index (0 latest, 1 hottest).
     */
    private String[] tab_title = {"最 新", "最 热"};
    private List<BaseFragment> fragmentList = new ArrayList<>();
    private BaseVFAdapter baseVFAdapter;

    public static SocietyRecomFragment newInstance() {
        SocietyRecomFragment fragment = new SocietyRecomFragment();
        return fragment;
    }

    /**
     * Refreshes topics and each post tab, but not the banner or the recommendation strip; the tab
     * refresh uses views built by the child fragments, so it relies on them having created their
     * views.
     */
    public void flushData() {
        initTopic();
        for (int i = 0; i < fragmentList.size(); i++) {
            if (fragmentList.get(i) instanceof SocietyRecomPostFragment) {
                ((SocietyRecomPostFragment) fragmentList.get(i)).flushData();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept and reused when the fragment's view is rebuilt, while init and
        // the requests below still run on every call.
        if (viewFragment == null) {
            viewFragment = inflater.inflate(R.layout.fragment_societyrecom, container, false);
        }
        init();
        initListener();
        // FRIST mode also requests the banner, which pull-to-refresh (AGIAN) skips.
        initNet(SlideCallMode.FRIST);
        return viewFragment;
    }

    private void init() {
        swipeRefreshLayout = viewFragment.findViewById(R.id.swipeRefreshLayout);
        personal_appbar = viewFragment.findViewById(R.id.personal_appbar);

        circle_layout = fdLinearLayout(viewFragment, R.id.circle_layout);
        top_banner = fdViewPager(viewFragment, R.id.top_banner);
        baseVpAdapter = new BaseVpAdapter();
        top_banner.setAdapter(baseVpAdapter);
        // Links the pager with the dot container; initBanner later fills both once banner data
        // arrives.
        BannerUtils.newInstance().init(top_banner, circle_layout);

        top_recycler = fdRecyclerView(viewFragment, R.id.top_recycler);
        recomAdapter = new RecomAdapter(getActivity(), item_layout);
        recomAdapter.setOnItemClick(this);
        top_recycler.setAdapter(recomAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        // Horizontal so the recommended groups scroll sideways in one row.
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        top_recycler.setLayoutManager(linearLayoutManager);
        top_recycler.addItemDecoration(new CustomItemDecoration_3(getActivity()));

        // 话题列表 topic_adapter
        topic_reycler = fdRecyclerView(viewFragment, R.id.topic_reycler);
        // With nested scrolling off, this list does not drive the app bar on its own and scrolls
        // as part of the outer layout.
        topic_reycler.setNestedScrollingEnabled(false);
        topic_adapter = TopicListAdapter_1.newInstance(getActivity(), true);
        topic_reycler.setAdapter(topic_adapter);
        topic_reycler.setLayoutManager(new LinearLayoutManager(getActivity()));

        // viewpager， tab_layout
        bottom_tablayout = fdTabLayout(viewFragment, R.id.bottom_tablayout);
        bottom_viewpager = fdViewPager(viewFragment, R.id.bottom_viewpager);

        for (int i = 0; i < tab_title.length; i++) {
            // Index i becomes the post fragment's sort index, so tab order must match
            // SocietyRecomPostFragment's order array.
            fragmentList.add(SocietyRecomPostFragment.newInstance(i));
        }
        // Uses the child fragment manager because the tab pages live inside this fragment.
        baseVFAdapter = new BaseVFAdapter(getChildFragmentManager(), fragmentList, tab_title);
        bottom_viewpager.setAdapter(baseVFAdapter);
        bottom_tablayout.setupWithViewPager(bottom_viewpager);
        TabLayoutUtils.setDistance(bottom_tablayout, getResources().getDimensionPixelOffset(R.dimen.l_30));
    }

    private void initListener() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is hidden at once rather than when the requests finish.
                swipeRefreshLayout.setRefreshing(false);
                initNet(SlideCallMode.AGIAN);
                ((SocietyRecomPostFragment) fragmentList.get(bottom_viewpager.getCurrentItem())).flushData();
            }
        });
        viewFragment.findViewById(R.id.top_recommend).setOnClickListener(this);
        viewFragment.findViewById(R.id.top_topic).setOnClickListener(this);

        personal_appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // An offset of 0 means the app bar is fully expanded; at any other offset a
                // downward drag must move the app bar instead of starting a refresh.
                if (verticalOffset == 0) {
                    swipeRefreshLayout.setEnabled(true);
                } else {
                    swipeRefreshLayout.setEnabled(false);
                }
            }
        });
    }

    private void initNet(SlideCallMode slideCallMode) {
        if (slideCallMode == SlideCallMode.FRIST) {
            initBanner();
        }
        initRecommend();
        initTopic();
    }

    // 初始化轮播图
    private void initBanner() {
        // Only the "data" object of the JSON body goes to BannerUtils, and nothing happens when
        // isLoad is false.
        DataLoad.newInstance().getRetrofitCall().get("zone/route/index?action=index_banner").enqueue(new DataCallback<ResponseBody>() {
            @Override
            public void onSuccess(boolean isLoad, ResponseBody responseBody) throws Exception {
                if (isLoad) {
                    JSONObject jsonObject = new JSONObject(responseBody.string());
                    BannerUtils.newInstance().initData(getActivity(), jsonObject.getJSONObject("data")
                            , circle_layout, R.drawable.selector_ball_1);
                }
            }
        });
    }

    private void initRecommend() {
        DataLoad.newInstance().getRetrofitCall().society_recommendList().enqueue(new DataCallback<SocietyRecomBean>() {
            @Override
            public void onSuccess(boolean isLoad, SocietyRecomBean societyRecomBean) throws Exception {
                // A null or empty result leaves the current items in place; this check does not
                // look at isLoad, unlike the topic request.
                if (societyRecomBean != null && societyRecomBean.getData() != null && societyRecomBean.getData().size() > 0) {
                    recomAdapter.flush(societyRecomBean.getData());
                }
            }
        });
    }

    private void initTopic() {
        // Topics are requested with the current user's guid from XtApp; an empty or failed
        // response keeps the previous list.
        DataLoad.newInstance().getRetrofitCall().society_topicList(XtApp.getXtApp().getGuid()).enqueue(new DataCallback<TopicListBean>() {

            @Override
            public void onSuccess(boolean isLoad, TopicListBean topicListBean) throws Exception {
                if (isLoad && topicListBean != null && topicListBean.getData() != null && topicListBean.getData().size() > 0) {
                    topic_adapter.flush(topicListBean.getData());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Clicks act only when ViewUtils.isClick accepts the view.
        if (ViewUtils.isClick(v)) {
            switch (v.getId()) {
                case R.id.top_recommend:
                    intent(SocietyActivity.class);
                    break;
                case R.id.top_topic:
                    intent(TopicListActivity.class);
                    break;
            }
        }
    }

    @Override
    public void OnItemClickCall(BaseAdapter adapter, BaseViewHold baseViewHold, Object object, int position) {
        // Only recommendation items are handled; the item id goes to SocietyDetailActivity under
        // the key "spciety_id", and nothing opens if is_String rejects the id.
        if (adapter instanceof RecomAdapter && object instanceof SocietyRecomBean.DataBean) {
            SocietyRecomBean.DataBean dataBean = (SocietyRecomBean.DataBean) object;
            if (is_String(dataBean.getId())) {
                intentString(SocietyDetailActivity.class, "spciety_id", dataBean.getId());
            }
        }
    }

    /**
     * Adapter for the horizontal strip that adds one cell after the data; with 5 items, positions
     * 0 to 4 show group logos and position 5 is the cell that opens the full group list.
     */
    class RecomAdapter extends BaseAdapter<SocietyRecomBean.DataBean> {
        private ImageView imageView;

        public RecomAdapter(Context context, int item_layout) {
            super(context, item_layout);
        }

        @Override
        public int getItemViewType(int position) {
            // Positions past the data get type -1; with 5 items, position 5 gives -1, which
            // onCreateViewHolder and onBindViewHolder use to spot the extra cell.
            if (position < getData_list().size()) {
                return super.getItemViewType(position);
            } else {
                return -1;
            }
        }

        @Override
        public BaseViewHold onCreateViewHolder(ViewGroup parent, int viewType) {
            // A negative type builds the extra cell from item_layoutLoad instead of the row
            // layout.
            if (viewType >= 0) {
                return super.onCreateViewHolder(parent, viewType);
            } else {
                return new BaseViewHold(LayoutInflater.from(getContext())
                        .inflate(item_layoutLoad, parent, false));
            }
        }

        @Override
        public void onBindViewHolder(BaseViewHold holder, int position) {
            super.onBindViewHolder(holder, position);
            // Only the extra cell gets its own click listener; data rows reach OnItemClickCall
            // through the adapter's item click.
            if (holder.getItemViewType() < 0) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ViewUtils.isClick(v)) {
                            intent(SocietyActivity.class);
                        }
                    }
                });
            }
        }

        @Override
        protected void setData(BaseViewHold baseViewHold, int position, SocietyRecomBean.DataBean dataBean) {
            // The logo is bound only for type 0 rows, so the extra cell, which has no data, is
            // never passed to Glide.
            if (baseViewHold.getItemViewType() == 0) {
                imageView = baseViewHold.fdImageView(R.id.image);
                GlideUtils.newInstance().into(getContext(), 0, dataBean.getZone_logo(), imageView);
            }
        }

        @Override
        public int getItemCount_Foot() {
            // Tells BaseAdapter to reserve exactly one cell after the data.
            return 1;
        }
    }
}
