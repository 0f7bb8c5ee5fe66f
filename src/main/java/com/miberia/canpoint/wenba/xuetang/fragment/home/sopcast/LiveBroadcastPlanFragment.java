/*
 * Shows a numbered list of live-broadcast lessons for one course. On first load it calls
 * sopcast_courseList with the course id and the app's guid. When the reply carries a non-empty
 * info list, it stores the DataBean in the field data and hands it to the adapter. The adapter
 * draws each row from that shared data: the connector lines, the row number, and an action button
 * that is shown only when isbuy is 1. Tapping the button opens playback with the user, room and
 * token from data plus the row's back_url.
 */
package com.miberia.canpoint.wenba.xuetang.fragment.home.sopcast;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.cc.livebroadcast.LiveBroadCastHelp;
import com.miberia.canpoint.wenba.xuetang.app.XtApp;
import com.miberia.canpoint.wenba.xuetang.bean.home.sopcast.SopcastCourseListBean;
import com.miberia.canpoint.wenba.xuetang.fragment.base.PagerFragment;
import com.miberia.canpoint.wenba.xuetang.recycler.mode.SlideCallMode;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataCallback;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataLoad;
import com.miberia.canpoint.wenba.xuetang.view.layout.TextLayout;
import com.ywc.recycler.adapter.BaseAdapter;
import com.ywc.recycler.holder.BaseViewHold;

public class LiveBroadcastPlanFragment extends PagerFragment {



    private String course_id;
    private SopcastCourseListBean.DataBean data;

    private RecyclerView share_recycler;
    private LiveBroadcastPlanAdapter liveBroadcastPlanAdapter;

    public LiveBroadcastPlanFragment() {
    }

    /**
     * Use this factory rather than the bare constructor, because onCreate reads course_id back
     * from the arguments set here.
     */
    public static LiveBroadcastPlanFragment newInstance(String course_id) {
        LiveBroadcastPlanFragment fragment = new LiveBroadcastPlanFragment();
        Bundle bundle = new Bundle();
        bundle.putString("course_id", course_id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        course_id = getArguments().getString("course_id");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The inflated layout is kept in viewFragment and reused on later calls. init still runs
        // every time, so a new adapter replaces the old one.
        if (viewFragment == null) {
            viewFragment = inflater.inflate(R.layout.fragment_sharelayout_3, container, false);
        }

        init();
        //常规操作
        initVisible();

        return viewFragment;
    }

    private void init() {

        share_recycler = fdRecyclerView(viewFragment, R.id.share_recycler);

        liveBroadcastPlanAdapter = new LiveBroadcastPlanAdapter(getActivity());
        share_recycler.setAdapter(liveBroadcastPlanAdapter);
        share_recycler.setLayoutManager(new LinearLayoutManager(getActivity()));

    }

    /**
     * Renders InfoBean rows but reads the purchase flag and login fields from the outer fragment's
     * data. That field is assigned before the first flush, so it is set whenever rows exist.
     */
    class LiveBroadcastPlanAdapter extends BaseAdapter<SopcastCourseListBean.DataBean.InfoBean> {

        private TextLayout sopcast_position;
        private TextView sopcast_title;
        private TextView sopcast_time;
        private TextView sopcast_click;

        private View sopcast_line_top;
        private View sopcast_line_bottom;

        private SopcastCourseListBean.DataBean dataBean;

        public LiveBroadcastPlanAdapter(Context context) {
            super(context, R.layout.adapter_fragment_sopcastcourselist);
        }

        @Override
        protected void onCustomHolder(BaseViewHold hold, int position, SopcastCourseListBean.DataBean.InfoBean infoBean) {

            sopcast_position = (TextLayout) hold.fdView(R.id.sopcast_position);
            sopcast_title = hold.fdTextView(R.id.sopcast_title);
            sopcast_time = hold.fdTextView(R.id.sopcast_time);
            sopcast_click = hold.fdTextView(R.id.sopcast_click);
            sopcast_line_top = hold.fdView(R.id.sopcast_line_top);
            sopcast_line_bottom = hold.fdView(R.id.sopcast_line_bottom);


            // Hides the line above the first row so the connector starts at the first lesson.
            if (position == 0) {
                sopcast_line_top.setVisibility(View.INVISIBLE);
            } else {
                sopcast_line_top.setVisibility(View.VISIBLE);
            }

            // Rows are numbered from 1, so position 0 shows "1".
            sopcast_position.setText(position + 1 + "");

            // Hides the line below the last row. With 3 items, position 2 is the last one.
            if (position == getItemCount() - 1) {
                sopcast_line_bottom.setVisibility(View.INVISIBLE);
            } else {
                sopcast_line_bottom.setVisibility(View.VISIBLE);
            }

            // With isbuy 1, sta 1 or 2 gives a disabled "enter classroom" button. Sta 3 gives a
            // replay button that is enabled only when isback is 1. Any other sta leaves the
            // button's earlier text and enabled state unchanged.
            if (data.getIsbuy() == 1) {
                sopcast_click.setVisibility(View.VISIBLE);

                if (infoBean.getSta() == 1) {
                    sopcast_click.setEnabled(false);
                    sopcast_click.setText("进入教室");
                } else if (infoBean.getSta() == 2) {
                    sopcast_click.setEnabled(false);
                    sopcast_click.setText("进入教室");
                } else if (infoBean.getSta() == 3) {
                    if (infoBean.getIsback() == 1) {
                        sopcast_click.setEnabled(true);
                        sopcast_click.setText("查看回放");
                    } else {
                        sopcast_click.setEnabled(false);
                        sopcast_click.setText("查看回放");
                    }
                }
            } else {
                sopcast_click.setVisibility(View.GONE);
            }

            sopcast_title.setText(inputString(infoBean.getClass_name()));
            // Time and teacher_id share one line, separated by three spaces.
            sopcast_time.setText(inputString(infoBean.getStime()) + "   " + inputString(infoBean.getTeacher_id()));

        }

        @Override
        protected void itemListener(BaseViewHold hold, int i, SopcastCourseListBean.DataBean.InfoBean infoBean) {
            super.itemListener(hold, i, infoBean);

            // The click handler combines the row's back_url with the userid, roomid and viewtoken
            // of the shared data.
            sopcast_click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LiveBroadCastHelp.newInstance().loginPlayBack(view, getContext(), data.getUserid(), data.getRoomid(), infoBean.getBack_url(), data.getViewtoken());
                }
            });

        }

        /**
         * Keeps the whole DataBean and passes only its info list to the base adapter.
         */
        public void flush(SopcastCourseListBean.DataBean dataBean) {
            this.dataBean = dataBean;
            super.flush(dataBean.getInfo());
        }

    }


    @Override
    protected void firstLoad() {
        super.firstLoad();
        // Only the first load triggers a request, in FRIST mode.
        initNet(SlideCallMode.FRIST);

    }

    private void initNet(SlideCallMode isSlide) {

        // The load indicator is hidden as soon as any success callback arrives, whether or not the
        // reply is usable.
        showLoadLayout(isSlide);

        DataLoad.newInstance().getRetrofitCall().sopcast_courseList(course_id, XtApp.getXtApp().getGuid()).enqueue(new DataCallback<SopcastCourseListBean>() {
            @Override
            public void onSuccess(boolean isSuccess, SopcastCourseListBean courseListBean) throws Exception {
                hindLoadLayout();
                if (isSuccess) {
                    if (courseListBean != null && courseListBean.getData() != null) {

                        // A null or empty info list leaves data and the adapter untouched, so the
                        // earlier rows stay on screen.
                        if (courseListBean.getData().getInfo() != null && courseListBean.getData().getInfo().size() > 0) {
                            data = courseListBean.getData();
                            liveBroadcastPlanAdapter.flush(data);
                        }
                    }
                }


            }
        });
    }


}
