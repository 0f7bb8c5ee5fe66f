/*
 * Builds one grade's micro-course page: an auto-scrolling banner, the user's own classes, a
 * two-column grid of course types, a recommended course list, and shortcut buttons that open other
 * screens. grade_id and grade_name come from the arguments set by newInstance; they are used in
 * requests and passed on to the screens that open. onCreateView starts four independent requests,
 * and each callback fills its own adapter or view when data arrives. When the banner data is
 * accepted, a Timer posts a message every five seconds to handler, which scrolls the ViewPager on
 * the handler's thread. onDestroy stops the timer and drops pending messages.
 */
package com.miberia.canpoint.wenba.xuetang.fragment.micro;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.activity.course.FreeListActivity;
import com.miberia.canpoint.wenba.xuetang.activity.course.TypeCourseActivity;
import com.miberia.canpoint.wenba.xuetang.activity.home.SignActivity;
import com.miberia.canpoint.wenba.xuetang.activity.home.sopcast.LiveBroadcastActivity;
import com.miberia.canpoint.wenba.xuetang.activity.home.vip.MyVipActivity;
import com.miberia.canpoint.wenba.xuetang.activity.home.vip.VipBannerActivity;
import com.miberia.canpoint.wenba.xuetang.activity.home.vip.VipDetailActivity;
import com.miberia.canpoint.wenba.xuetang.activity.home.vip.VipListActivity;
import com.miberia.canpoint.wenba.xuetang.activity.mine.MeCourseActivity;
import com.miberia.canpoint.wenba.xuetang.adapter.course.CourseAdapter_3;
import com.miberia.canpoint.wenba.xuetang.adapter.course.CourseAdapter_4;
import com.miberia.canpoint.wenba.xuetang.app.XtApp;
import com.miberia.canpoint.wenba.xuetang.bean.BannerBean;
import com.miberia.canpoint.wenba.xuetang.bean.home.HomeCourseListBean;
import com.miberia.canpoint.wenba.xuetang.bean.home.MyClassBean;
import com.miberia.canpoint.wenba.xuetang.bean.micro.MicroTypeBean;
import com.miberia.canpoint.wenba.xuetang.config.BannerUtils;
import com.miberia.canpoint.wenba.xuetang.fragment.base.BaseFragment;
import com.miberia.canpoint.wenba.xuetang.recycler.itemdecoration.CustomItemDecoration_9;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataCallback;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataLoad;
import com.miberia.canpoint.wenba.xuetang.retrofit.UriUtils;
import com.miberia.canpoint.wenba.xuetang.retrofit.io.uri_io.SuccessIntCall;
import com.ywc.recycler.adapter.BaseAdapter;
import com.ywc.recycler.holder.BaseViewHold;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MicroChild1Fragment extends BaseFragment implements View.OnClickListener {

    private String grade_id, grade_name;

    /**
     * Stores both grade values in the arguments, which onCreate reads; without them getArguments()
     * is null and onCreate throws.
     */
    public static MicroChild1Fragment newInstance(String grade_id, String grade_name) {
        MicroChild1Fragment fragment = new MicroChild1Fragment();

        Bundle bundle = new Bundle();
        bundle.putString("grade_id", grade_id);
        bundle.putString("grade_name", grade_name);
        fragment.setArguments(bundle);

        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        grade_id = bundle.getString("grade_id");
        grade_name = bundle.getString("grade_name");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is reused, yet setup and all four loads run on every onCreateView
        // call.
        if (viewFragment == null) {
            viewFragment = inflater.inflate(R.layout.fragment_microchild_1, container, false);
        }
        init();
        initListener();
        initBanner();
        initNetMyClass();
        initNetType();
        initNetRecommand();
        return viewFragment;
    }

    private void init() {
        banner_circle = fdLinearLayout(viewFragment, R.id.banner_circle);
        banner_viewpager = fdViewPager(viewFragment, R.id.banner_viewpager);
        // The pager and the indicator layout are registered with BannerUtils here; initBanner
        // later passes the same indicator layout to initData.
        BannerUtils.newInstance().init(banner_viewpager, banner_circle);

        // Container for the my-class section; initNetMyClass shows or hides it.
        micro_MyClassLayout = viewFragment.findViewById(R.id.micro_MyClassLayout);
        recycler_1 = fdRecyclerView(viewFragment, R.id.recycler_1);
        courseAdapter_3 = new CourseAdapter_3(getActivity());
        recycler_1.setAdapter(courseAdapter_3);
        recycler_1.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Nested scrolling is turned off on all three lists, so they do not pass scroll events to
        // a nested-scrolling parent.
        recycler_1.setNestedScrollingEnabled(false);

        recycler_2 = fdRecyclerView(viewFragment, R.id.recycler_2);
        microAdapter_3 = new MicroAdapter_3(getActivity());
        recycler_2.setAdapter(microAdapter_3);
        // Course types are laid out two per row; the decoration gets the same column count of 2
        // with w_7 spacing.
        recycler_2.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recycler_2.addItemDecoration(new CustomItemDecoration_9(getActivity(), R.dimen.w_7, 2));
        recycler_2.setNestedScrollingEnabled(false);

        recycler_3 = fdRecyclerView(viewFragment, R.id.recycler_3);
        courseAdapter_4 = new CourseAdapter_4(getActivity());
        recycler_3.setAdapter(courseAdapter_4);
        recycler_3.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycler_3.setNestedScrollingEnabled(false);
    }


    private LinearLayout banner_circle;
    private ViewPager banner_viewpager;
    private View micro_MyClassLayout;
    private RecyclerView recycler_1, recycler_2, recycler_3;
    /**
     * Row layout read by MicroAdapter_3's constructor; as an instance field initialiser it is set
     * before init creates the adapter.
     */
    private int item_layout_3 = R.layout.adapter_fragment_micro_3;

    private Timer timer;
    private TimerTask timerTask;
    /**
     * Created along with the fragment, so it is bound to the Looper of the thread that constructs
     * it. dispatchMessage ignores the message and scrolls the banner on every message, which lets
     * the Timer thread move the ViewPager without touching views itself.
     */
    private Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            BannerUtils.newInstance().scrollViewPager(banner_viewpager);
        }
    };

    /**
     * The first run comes after 1000 ms, then every 5000 ms. timer and timerTask are created only
     * when null. A TimerTask can be scheduled only once, so calling this again while the same task
     * still exists makes Timer.schedule throw IllegalStateException.
     */
    private void start_scroll() {
        if (timerTask == null) {
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    // Runs on the Timer thread, so it only posts message 1 to handler; the value 1
                    // itself is never read.
                    handler.sendEmptyMessage(1);
                }
            };
        }
        if (timer == null) {
            timer = new Timer();
        }
        timer.schedule(timerTask, 1 * 1000, 5 * 1000);
    }

    @Override
    public void onDestroy() {
        // Cancelling stops future runs, and nulling both fields lets a later start_scroll build a
        // new timer and task. Removing queued messages ensures no scroll runs after destroy.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timerTask = null;
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void initListener() {
        // clickView is a field initialiser, so it is already filled when this runs even though it
        // is declared below. Each id must exist in the inflated layout, or findViewById returns
        // null and setOnClickListener throws.
        for (int i = 0; i < clickView.length; i++) {
            viewFragment.findViewById(clickView[i]).setOnClickListener(this);
        }
    }

    private int[] clickView = {
            R.id.home_sign, R.id.home_vip, R.id.home_free, R.id.home_sopcast, R.id.home_vip_1, R.id.home_vip_2,
            R.id.home_vip_3, R.id.micro_Lookmuch
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_sign:
                intent_loginP(SignActivity.class);
                break;

            // When isUser() is false, the VIP list opens directly with both grade values.
            // Otherwise user_member is asked first: result 1 or 2 opens MyVipActivity, and any
            // other value opens the VIP list.
            case R.id.home_vip:
                if (!isUser()) {
                    Intent intent = new Intent(getActivity(), VipListActivity.class);
                    intent.putExtra("grade_id", grade_id);
                    intent.putExtra("grade_name", grade_name);
                    startActivity(intent);
                } else {
                    // The loading layout stays up until the user_member callback hides it.
                    showLoadLayout("数据处理...");
                    UriUtils.newInstance().user_member(new SuccessIntCall() {
                        @Override
                        public void callback(boolean isSuccess, int resultCode) throws Exception {
                            hindLoadLayout();
                            switch (resultCode) {
                                case 1:
                                case 2:
                                    intent(MyVipActivity.class);
                                    break;
                                default:
                                    Intent intent = new Intent(getActivity(), VipListActivity.class);
                                    intent.putExtra("grade_id", grade_id);
                                    intent.putExtra("grade_name", grade_name);
                                    startActivity(intent);
                                    break;
                            }
                        }
                    });
                }
                break;

            case R.id.home_free:
                intentString(FreeListActivity.class, "grade_name", grade_name);
                break;

            case R.id.home_sopcast:
                intent(LiveBroadcastActivity.class);
                break;
            case R.id.micro_Lookmuch:
                intent_loginP(MeCourseActivity.class);
                break;
            case R.id.home_vip_1:
                intent(VipDetailActivity.class);
                break;
            case R.id.home_vip_2:
            case R.id.home_vip_3:
                intent(VipBannerActivity.class);
                break;
        }
    }

    private void initBanner() {
        // Scrolling starts only when the reply has banners and BannerUtils.initData returns true;
        // otherwise the timer is never created.
        DataLoad.newInstance().getRetrofitCall().banner("79", 1)
                .enqueue(new DataCallback<BannerBean>() {
                    @Override
                    public void onSuccess(boolean isSuccess, BannerBean successT) throws Exception {
                        if (isSuccess && successT.getData() != null && successT.getData().size() > 0) {
                            boolean data = BannerUtils.newInstance().initData(getActivity(), successT.getData(),
                                    banner_circle, R.drawable.selector_ball_1);
                            if (data) {
                                start_scroll();
                            }
                        }
                    }
                });
    }

    private void initNetMyClass() {
        // The my-class request needs a user. Without one, or when the reply has no info entries,
        // the whole section is hidden instead of showing an empty list.
        if (isUser()) {
            DataLoad.newInstance().getRetrofitCall().my_class(XtApp.getXtApp().getGuid())
                    .enqueue(new DataCallback<MyClassBean>() {
                        @Override
                        public void onSuccess(boolean isSuccess, MyClassBean successT) throws Exception {
                            if (isSuccess && successT != null && successT.getData() != null &&
                                    successT.getData().getInfo() != null && successT.getData().getInfo().size() > 0) {
                                courseAdapter_3.flush(successT.getData().getInfo());
                                micro_MyClassLayout.setVisibility(View.VISIBLE);
                            } else {
                                micro_MyClassLayout.setVisibility(View.GONE);
                            }
                        }
                    });
        } else {
            micro_MyClassLayout.setVisibility(View.GONE);
        }
    }


    private void initNetType() {
        // On a failed or empty reply the grid is left as it was, unlike the recommended list,
        // which is cleared.
        DataLoad.newInstance().getRetrofitCall().micro_type(grade_id).enqueue(new DataCallback<MicroTypeBean>() {
            @Override
            public void onSuccess(boolean isSuccess, MicroTypeBean successT) throws Exception {
                if (isSuccess && successT != null && successT.getData() != null &&
                        successT.getData().getType() != null && successT.getData().getType().size() > 0) {
                    microAdapter_3.flush(successT.getData().getType());
                }
            }

        });
    }

    private void initNetRecommand() {
        // Sends the grade with the current guid. Any reply without info entries clears
        // courseAdapter_4, so a reload never leaves old recommendations showing.
        DataLoad.newInstance().getRetrofitCall().micro_remmend(grade_id, XtApp.getXtApp().getGuid())
                .enqueue(new DataCallback<HomeCourseListBean>() {
                    @Override
                    public void onSuccess(boolean isSuccess, HomeCourseListBean successT) throws Exception {
                        if (isSuccess && successT != null && successT.getData() != null && successT.getData().getInfo() != null && successT.getData().getInfo().size() > 0) {
                            courseAdapter_4.flush(successT.getData().getInfo());
                        } else {
                            courseAdapter_4.clear();
                        }
                    }
                });
    }

    /**
     * Adapter for the my-class list, filled by initNetMyClass.
     */
    private CourseAdapter_3 courseAdapter_3;

    /**
     * Grid adapter for course types; each cell shows the type name and opens that type's course
     * list.
     */
    class MicroAdapter_3 extends BaseAdapter<MicroTypeBean.DataBean.TypeBean> {
        /**
         * Reassigned on every bind, so it only points at the last bound cell's title.
         */
        private TextView title;

        public MicroAdapter_3(Context context) {
            super(context, item_layout_3);
        }

        @Override
        protected void onCustomHolder(BaseViewHold viewHolder, int position, MicroTypeBean.DataBean.TypeBean typeBean) {
            title = viewHolder.fdTextView(R.id.title);
            title.setText(inputString(typeBean.getType()));
        }

        @Override
        public void flush(List<MicroTypeBean.DataBean.TypeBean> datas) {
            super.flush(datas);
        }

        @Override
        protected void itemListener(BaseViewHold viewHolder, int position, final MicroTypeBean.DataBean.TypeBean typeBean) {
            super.itemListener(viewHolder, position, typeBean);
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // TypeCourseActivity gets the page's grade_id plus the tapped type's cid and
                    // name; typeBean is final, so the listener keeps the item from this bind.
                    startActivity(new Intent(getActivity(), TypeCourseActivity.class).
                            putExtra("grade_id", grade_id).putExtra("type_id", typeBean.getCid())
                            .putExtra("type_name", typeBean.getType()));
                }
            });
        }
    }

    /**
     * Created in init and filled by initNetType.
     */
    private MicroAdapter_3 microAdapter_3;
    /**
     * Recommended-course adapter; initNetRecommand either flushes or clears it.
     */
    private CourseAdapter_4 courseAdapter_4;
}
