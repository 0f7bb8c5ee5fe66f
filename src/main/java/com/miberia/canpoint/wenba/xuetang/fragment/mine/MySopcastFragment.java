/*
 * Shows, as a paged list, the live courses returned for the guid held by XtApp; a pull-down
 * refreshes the list and a pull-up loads more. onCreateView inflates the layout once and calls
 * init, which wires the recycler's slide callback and builds an empty-state header. firstLoad
 * starts the first request. Every request goes through initNet, which reads the shared page
 * counter, passes non-empty results to the adapter with the mode that started the request, and
 * then passes the outcome to handleRecycler. The inner adapter fills each row from a DataBean and
 * opens course or teacher detail screens on tap.
 */
package com.miberia.canpoint.wenba.xuetang.fragment.mine;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.activity.home.sopcast.SopcastDetailActivity;
import com.miberia.canpoint.wenba.xuetang.activity.home.sopcast.TeacherDetailActivity;
import com.miberia.canpoint.wenba.xuetang.app.XtApp;
import com.miberia.canpoint.wenba.xuetang.bean.livebroadcast.MeLiveBroadcastBean1;
import com.miberia.canpoint.wenba.xuetang.config.ViewUtils;
import com.miberia.canpoint.wenba.xuetang.fragment.base.PagerFragment;
import com.miberia.canpoint.wenba.xuetang.glide.GlideUtils;
import com.miberia.canpoint.wenba.xuetang.input.InputUtils;
import com.miberia.canpoint.wenba.xuetang.recycler.CustomRecycler;
import com.miberia.canpoint.wenba.xuetang.recycler.adapter.CustomAdapter;
import com.miberia.canpoint.wenba.xuetang.recycler.callback.SlideCallBcak;
import com.miberia.canpoint.wenba.xuetang.recycler.mode.SlideCallMode;
import com.miberia.canpoint.wenba.xuetang.recycler.mode.SlideMode;
import com.miberia.canpoint.wenba.xuetang.recycler.viewhold.BaseViewHold;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataCallback;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataLoad;

//我的直播--我的直播课
public class MySopcastFragment extends PagerFragment {
    private CustomRecycler share_recycler;
    private Sopcast_Adapter sopcast_adapter;
    private View head_view;

    private int item_layout = R.layout.adapter_sopcast_1;
    /**
     * One-based page number sent with each request; the slide callback resets it on pull-down and
     * advances it on pull-up, and the first load uses whatever value it holds.
     */
    private int page = 1;

    public static MySopcastFragment newInstance() {
        MySopcastFragment fragment = new MySopcastFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The inflated view is kept in viewFragment and reused when the view is created again, but
        // init and initVisible still run every time, so a new adapter is built and attached on
        // each call.
        if (viewFragment == null) {
            viewFragment = inflater
                    .inflate(R.layout.fragment_sharelayout_2, container, false);
        }

        init();
        initVisible();

        return viewFragment;
    }

    private void init(){
        share_recycler = fdCustomRecycler(viewFragment, R.id.share_recycler);
        sopcast_adapter = new Sopcast_Adapter(getActivity(), item_layout);

        share_recycler.with(sopcast_adapter, new LinearLayoutManager(getActivity()),
                SlideMode.BOTH, new SlideCallBcak() {
                    @Override
                    public void onSlideCallBcak(SlideCallMode slideCallMode) {
                        // Each refresh or load-more changes page before initNet reads it: from
                        // page 3, a pull-down sends page 1 and a pull-up sends page 4. Any other
                        // mode leaves page alone and sends no request.
                        switch (slideCallMode) {
                            case PULL_DOWN:
                                page = 1;
                                initNet(slideCallMode);
                                break;
                            case PULL_UP:
                                page++;
                                initNet(slideCallMode);
                                break;
                        }
                    }
                });

        // Empty-state view handed to handleRecycler with every result, built from the no-data
        // layout, image and message.
        head_view = initHead(R.layout.view_nulldata_4,
                R.mipmap.nulldata_4, "暂时没有购买直播课");
    }

    @Override
    protected void firstLoad() {
        super.firstLoad();
        // FRIST marks the initial load; page still holds its starting value of 1 unless a slide
        // has already changed it.
        initNet(SlideCallMode.FRIST);
    }

    private void initNet(final SlideCallMode mode) {
        // The mode shown here is the same one later given to flushOrAdd and handleRecycler, so all
        // three see which gesture started the request.
        showLoadLayout(mode);

        DataLoad.newInstance().getRetrofitCall().my_sopcast(XtApp.getXtApp()
                .getGuid(), page, 1).enqueue(new DataCallback<MeLiveBroadcastBean1>() {
            @Override
            public void onSuccess(boolean ifSuccess, MeLiveBroadcastBean1 mySopcastBean) throws Exception {
                hindLoadLayout();

                // is_data and size stay false and 0 for a failed call, a null body, null data or
                // an empty list, and the adapter is then left untouched; handleRecycler is still
                // called in every case with these values.
                boolean is_data = false;
                int size = 0;
                if (ifSuccess && mySopcastBean != null && mySopcastBean.getData() != null &&
                        mySopcastBean.getData().size() > 0) {
                    size = mySopcastBean.getData().size();
                    is_data = true;
                    sopcast_adapter.flushOrAdd(mySopcastBean.getData(), mode);
                }

                handleRecycler(mode, is_data, size, share_recycler, head_view);
            }
        });
    }

    class Sopcast_Adapter extends CustomAdapter<MeLiveBroadcastBean1.DataBean> {
        private TextView sopcast_title, sopcast_time, sopcast_teacher_name, sopcast_statue;
        private ImageView sopcast_head;
        /**
         * Status colors resolved once in the constructor: text_center for ended or not-yet-started
         * courses, cost for courses in progress.
         */
        private final int text_center, cost;

        public Sopcast_Adapter(Context context, int item_LayoutId) {
            super(context, item_LayoutId);
            text_center = ContextCompat.getColor(context, R.color.text_center);
            cost = ContextCompat.getColor(context, R.color.cost);
        }

        @Override
        protected void setData(BaseViewHold hold, int position, final MeLiveBroadcastBean1.DataBean dataBean) {
            // These fields are reassigned on every bind, so they hold the views of the row bound
            // most recently; initUiLitener reads sopcast_head from here.
            sopcast_title = hold.fdTextView(R.id.sopcast_title);
            sopcast_time = hold.fdTextView(R.id.sopcast_time);
            sopcast_head = hold.fdImageView(R.id.sopcast_head);
            sopcast_teacher_name = hold.fdTextView(R.id.sopcast_teacher_name);
            sopcast_statue = hold.fdTextView(R.id.sopcast_statue);

            sopcast_title.setText(inputString(dataBean.getCourse_name()));          //课程标题
            // Builds the start time, followed by the lesson count from getHour in the theme color,
            // inside the 共…次课 phrasing.
            sopcast_time.setText(inputString(dataBean.getStime()) + "  共");
            sopcast_time.append(InputUtils.getTextColor(getContext(),
                    dataBean.getHour(), R.color.ui_theme_color));
            sopcast_time.append("次课");
            GlideUtils.newInstance().into(getContext(), 1,
                    inputString(dataBean.getTeacher_face()), sopcast_head);  //头像
            sopcast_teacher_name.setText(inputString(dataBean.getTeacher_name()));  //老师名字
            // Three cases: isend 1 means ended, with the replay count added only when is_back is
            // nonzero. Otherwise, is_finish 0 means not started, and any other value is shown as
            // the number of lessons started. For example, is_finish 3 and is_back 2 give
            // 已开课3节，有2节回放.
            if (dataBean.getIsend() == 1) {   //课程已结束
                sopcast_statue.setTextColor(text_center);
                sopcast_statue.setText("课程已结束");
                if (dataBean.getIs_back() != 0) {
                    sopcast_statue.append("，有" + dataBean.getIs_back() + "节回放");
                }
            } else {                 //课程未结束
                if (dataBean.getIs_finish() == 0) {  //未开始上课
                    sopcast_statue.setTextColor(text_center);
                    sopcast_statue.setText("课程未开始");
                } else {                                //已开始上课
                    sopcast_statue.setTextColor(cost);
                    sopcast_statue.setText("已开课" + dataBean.getIs_finish() + "节",
                            TextView.BufferType.EDITABLE);
                    sopcast_statue.append("，有" + dataBean.getIs_back() + "节回放");
                }
            }
        }

        @Override
        public void initUiLitener(BaseViewHold hold, int position, final MeLiveBroadcastBean1.DataBean dataBean) {
            // Each listener captures the final dataBean of its own row. A tap is ignored when
            // ViewUtils.isClick rejects it or the id fails is_String, so no detail screen opens
            // for a missing id.
            super.initUiLitener(hold, position, dataBean);

            hold.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ViewUtils.isClick(v) && is_String(dataBean.getId())) {
                        intentString(SopcastDetailActivity.class, "course_id",
                                dataBean.getId());
                    }
                }
            });

            // sopcast_head here is the field set in setData, so it belongs to this row only if
            // setData ran for this same holder before this method.
            sopcast_head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ViewUtils.isClick(v) && is_String(dataBean.getTeacher_id())) {
                        intentString(TeacherDetailActivity.class,"user_guid",
                                dataBean.getTeacher_id());
                    }
                }
            });
        }
    }
}
