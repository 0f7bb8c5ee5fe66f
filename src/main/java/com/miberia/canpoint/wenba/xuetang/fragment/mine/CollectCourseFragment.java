/*
 * Shows the signed-in user's collected micro-courses as a paged list that reloads from the start
 * on pull-down and fetches the next page on pull-up. init wires a RecyclerLayout to a
 * CollextAdapter and a scroll callback; each handled callback code adjusts the shared page field
 * and then calls initNet, which requests that page for the current user's guid. firstLoad starts
 * the first request with code 10001. Each response hides the loading layout, gives any non-empty
 * data and the triggering code to flushOrAdd, and then hands the row count and the empty-state
 * view to onEndHandler.
 */
package com.miberia.canpoint.wenba.xuetang.fragment.mine;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.activity.course.ComboDetailActivity;
import com.miberia.canpoint.wenba.xuetang.app.XtApp;
import com.miberia.canpoint.wenba.xuetang.bean.mine.CollectCourseBean;
import com.miberia.canpoint.wenba.xuetang.fragment.base.PagerFragment;
import com.miberia.canpoint.wenba.xuetang.glide.GlideUtils;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataCallback;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataLoad;
import com.ywc.recycler.RecyclerLayout;
import com.ywc.recycler.adapter.CustomAdapter;
import com.ywc.recycler.holder.BaseViewHold;
import com.ywc.recycler.io.OnScrollCall;

// 收藏的微课

public class CollectCourseFragment extends PagerFragment {
    public static CollectCourseFragment newInstance() {
        return new CollectCourseFragment();
    }

    private RecyclerLayout recyclerLayout;
    private CollextAdapter collextAdapter;
    /**
     * Page sent with each request; set to 1 on code 10003 and incremented before each 10002
     * request, and not rolled back when that page comes back empty or fails.
     */
    private int page = 1;
    /**
     * Empty-state view built once in init from the no-data layout and message, then passed to
     * onEndHandler after every response.
     */
    private View head_view;
    private int item_layout = R.layout.adapter_course_2;

    @Override
    public View onCreateView(LayoutInflater infiater, ViewGroup container, Bundle savedInstanceState) {
        if (viewFragment == null) {
            viewFragment = infiater.inflate(R.layout.fragment_sharelayout_4, container, false);
        }
        init();
        initVisible();
        return viewFragment;
    }

    private void init() {
        this.recyclerLayout = fdRecyclerLayout(viewFragment, R.id.recyclerLayout);

        this.collextAdapter = new CollextAdapter(getActivity(), item_layout);
        // 10001 is also the code firstLoad passes to initNet; any code other than 10002 or 10003
        // reaching this callback is ignored.
        this.recyclerLayout.with(10001, new LinearLayoutManager(getActivity()), collextAdapter, new OnScrollCall() {
            @Override
            public void callback(int p) {
                switch (p) {
                    case 10003://下拉刷新
                        // Refresh restarts the count, e.g. after pages 1 to 3 were shown the next
                        // request asks for page 1 again.
                        page = 1;
                        initNet(p);
                        break;
                    case 10002://上拉加载
                        // The counter moves before the request, so with page at 2 a pull-up
                        // requests page 3.
                        page++;
                        initNet(p);
                        break;
                }
            }
        });

        this.head_view = initHead(R.layout.view_nulldata_4, R.mipmap.nulldata_4, "暂时没有收藏的微课");
    }

    @Override
    protected void firstLoad() {
        super.firstLoad();
        // The initial request uses the page field as it stands, which is 1 unless a scroll
        // callback already changed it.
        initNet(10001);
    }

    private void initNet(final int p) {
        showLoadLayout(p);
        // The call runs asynchronously; p is captured so the response is handled with the code
        // that started this request.
        DataLoad.newInstance().getRetrofitCall().collect_course(XtApp.getXtApp().getGuid(), page).enqueue(new DataCallback<CollectCourseBean>() {
            @Override
            public void onSuccess(boolean is, CollectCourseBean data) throws Exception {
                hindLoadLayout();
                int size = 0;
                // A failed, null or empty result leaves the adapter untouched and size at 0.
                if (is && data != null && data.getData() != null && data.getData().size() > 0) {
                    size = data.getData().size();
                    collextAdapter.flushOrAdd(data.getData(), p);
                }
                // Runs on every response, data or not, so size 0 is reported when nothing was
                // added.
                recyclerLayout.onEndHandler(size, p, head_view);
            }
        });
    }

    /**
     * Binds each collected course to the adapter_course_2 row layout and opens its detail screen
     * on tap.
     */
    class CollextAdapter extends CustomAdapter<CollectCourseBean.DataBean> {

        private TextView course_title, course_time, course_cost;
        private ImageView course_vip;
        private View course_already_buy;//已经购买

        /**
         * Currency prefix read once from resources at construction and put before every price.
         */
        private final String cost_tag;

        public CollextAdapter(Context context, int res) {
            super(context, res);
            cost_tag = context.getResources().getString(R.string.cost_tag);
        }

        /**
         * Fills a row from its DataBean: title, cover through GlideUtils with mode 0, lesson count
         * followed by 课时, and price after cost_tag; the VIP tag is hidden for every row.
         */
        @Override
        protected void onCustomHolder(BaseViewHold vhold, int position, CollectCourseBean.DataBean dataBean) {
            this.course_title = vhold.fdTextView(R.id.course_title);
            this.course_time = vhold.fdTextView(R.id.course_time);
            this.course_cost = vhold.fdTextView(R.id.course_cost);
            this.course_vip = vhold.fdImageView(R.id.course_vip);
            this.course_already_buy = vhold.fdView(R.id.course_already_buy);

            //课程标题
            course_title.setText(inputString(dataBean.getKe_title()));
            //课程封面
            GlideUtils.newInstance().into(getContext(), 0, dataBean.getX_url(), vhold.fdImageView(R.id.course_image));
            //课时数
            course_time.setText(inputNum(dataBean.getKe_count()) + "课时");
            //课程费用
            course_cost.setText(cost_tag + "" + inputString(dataBean.getPrice()));
            //课程标签
            course_vip.setVisibility(View.GONE);
            //是否已购买
            if (dataBean.getIsbuy() == 1) {
                // The bought marker shows only when isbuy is exactly 1; any other value hides it,
                // which also resets a recycled row.
                course_already_buy.setVisibility(View.VISIBLE);
            } else {
                course_already_buy.setVisibility(View.GONE);
            }
        }

        @Override
        protected void itemListener(BaseViewHold vholder, int position, final CollectCourseBean.DataBean dataBean) {
            super.itemListener(vholder, position, dataBean);
            //点击 - 微课详情
            vholder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The course's ke_id is sent under the key course_id, and the launch goes
                    // through intentString_login rather than a plain start.
                    intentString_login(ComboDetailActivity.class, "course_id", dataBean.getKe_id());
                }
            });
        }
    }
}
