/*
 * Shows the teachers of one open course as a vertical list, each row holding the teacher's avatar,
 * name, review summary and a nested list of student reviews. newInstance stores the course id in
 * the arguments, onCreate reads it back, and onCreateView builds the outer adapter. The
 * PagerFragment first-load hook then requests the teacher list with the course id and the guid
 * from XtApp. A successful non-empty reply replaces the outer adapter's rows, and binding each row
 * builds a new Child_Adapter for that teacher's reviews.
 */
package com.miberia.canpoint.wenba.xuetang.fragment.home.sopcast;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.app.XtApp;
import com.miberia.canpoint.wenba.xuetang.bean.home.sopcast.SopcastTeacherListBean;
import com.miberia.canpoint.wenba.xuetang.fragment.base.PagerFragment;
import com.miberia.canpoint.wenba.xuetang.glide.GlideUtils;
import com.miberia.canpoint.wenba.xuetang.recycler.adapter.BaseAdapter;
import com.miberia.canpoint.wenba.xuetang.recycler.mode.SlideCallMode;
import com.miberia.canpoint.wenba.xuetang.recycler.viewhold.BaseViewHold;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataCallback;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataLoad;

import java.util.List;

/**
 * 公开课老师列表
 */
public class SopcastTeacherListFragment extends PagerFragment {
    /**
     * Row layouts: the first is for teacher rows in the outer list, the second for review rows in
     * each nested list.
     */
    private int item_layout = R.layout.adapter_fragment_sopcastteacherlist;
    private int item_layout_child = R.layout.adapter_fragment_sopcastteacherlist_child;

    /**
     * Filled in onCreate from the arguments set by newInstance, and sent as the first argument of
     * the teacher-list request.
     */
    private String course_id;

    private RecyclerView share_recycler;
    private SopcastTeacherList_Adapter sopcastTeacherList_adapter;

    /**
     * Factory that puts the course id under the "course_id" key; onCreate reads that key from
     * getArguments, so it requires arguments set this way.
     */
    public static SopcastTeacherListFragment newInstance(String course_id) {
        SopcastTeacherListFragment sopcastTeacherListFragment = new SopcastTeacherListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("course_id", course_id);
        sopcastTeacherListFragment.setArguments(bundle);
        return sopcastTeacherListFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        course_id = getArguments().getString("course_id");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across calls and inflated only the first time, but init and
        // initVisible still run on every call, so each recreation of the view gets a new adapter.
        if (viewFragment == null) {
            viewFragment = inflater.inflate(R.layout.fragment_sharelayout_3, container, false);
        }
        init();
        initVisible();
        return viewFragment;
    }

    private void init() {
        share_recycler = fdRecyclerView(viewFragment, R.id.share_recycler);
        sopcastTeacherList_adapter = new SopcastTeacherList_Adapter(getActivity(), item_layout);
        share_recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        share_recycler.setAdapter(sopcastTeacherList_adapter);
    }

    @Override
    protected void firstLoad() {
        super.firstLoad();
        // FRIST marks this as the initial load when it reaches showLoadLayout.
        initNet(SlideCallMode.FRIST);
    }

    /**
     * Shows the loading layout for the given mode, then enqueues the request; the callback hides
     * the loading layout and fills the adapter.
     */
    private void initNet(final SlideCallMode slideCall) {
        showLoadLayout(slideCall);
        DataLoad.newInstance().getRetrofitCall()
                .sopcast_teacherList(course_id, XtApp.getXtApp().getGuid())
                .enqueue(new DataCallback<SopcastTeacherListBean>() {
                    @Override
                    public void onSuccess(boolean ok, SopcastTeacherListBean data) throws Exception {
                        hindLoadLayout();

                        // Rows are replaced only when the reply is flagged ok and has at least one
                        // teacher; a failed, null or empty reply leaves whatever the list showed
                        // before.
                        if (ok && data != null && data.getData() != null && data.getData().size() > 0) {
                            sopcastTeacherList_adapter.flush(data.getData());
                        }
                    }
                });
    }

    /**
     * 公开课老师
     */
    class SopcastTeacherList_Adapter extends BaseAdapter<SopcastTeacherListBean.DataBean> {
        /**
         * Views are looked up again for every bound row, so these fields only hold the references
         * of the last row bound.
         */
        private ImageView sopcast_teacher_head;
        private TextView sopic_teacher_name;
        private TextView sopic_teacher_time;
        private TextView sopcast_pj_content;
        private RecyclerView recycler_child;

        public SopcastTeacherList_Adapter(Context context, @LayoutRes int item_layout) {
            super(context, item_layout);
        }

        @Override
        protected void setData(BaseViewHold baseViewHold, int position, final SopcastTeacherListBean.DataBean beans) {
            sopcast_teacher_head = baseViewHold.fdImageView(R.id.sopcast_teacher_head);
            sopic_teacher_name = baseViewHold.fdTextView(R.id.sopic_teacher_name);
            sopic_teacher_time = baseViewHold.fdTextView(R.id.sopic_teacher_time);
            sopcast_pj_content = baseViewHold.fdTextView(R.id.sopcast_pj_content);

            GlideUtils.newInstance().into(getContext(), 1, beans.getUimg(), sopcast_teacher_head);

            sopic_teacher_name.setText(inputString(beans.getNetwork_name()));

            // A count of exactly "0" gets only the count text; any other value also appends the
            // rating from getScore after three spaces. For example comment_num "0" gives 已有0条评价,
            // while "12" gives 已有12条评价 followed by three spaces, 好评率 and the score.
            if (inputString(beans.getComment_num()).equals("0")) {
                sopcast_pj_content.setText("已有" + inputString(beans.getComment_num()) + "条评价");
            } else {
                sopcast_pj_content.setText("已有" + inputString(beans.getComment_num()) + "条评价" + "   " +
                        "好评率" + inputString(beans.getScore()));
            }

            // Class hours and student count share one line, separated by three spaces.
            sopic_teacher_time.setText("上课" + inputString(beans.getClass_hour()) + "   学生数"
                    + inputString(beans.getStudent_num()));

            baseViewHold.fdView(R.id.sopcast_teacher).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });

            baseViewHold.fdView(R.id.sopcast_pj).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });

            recycler_child = baseViewHold.fdRecycler(R.id.recycler_child);
            // Nested scrolling is turned off so the inner review list does not scroll on its own
            // inside the outer list.
            recycler_child.setNestedScrollingEnabled(false);
            recycler_child.setLayoutManager(new LinearLayoutManager(getContext()));
            // Each bind makes a new Child_Adapter, given the review list when scoreinfo holds at
            // least one entry and built without a list otherwise. Because the adapter is always
            // replaced, a recycled row never keeps the adapter of the teacher it showed before.
            if (beans.getScoreinfo() != null
                    && beans.getScoreinfo().getInfo() != null
                    && beans.getScoreinfo().getInfo().size() > 0) {
                recycler_child.setAdapter(new Child_Adapter(beans.getScoreinfo().getInfo(),getContext(), item_layout_child));
            } else {
                recycler_child.setAdapter(new Child_Adapter(getContext(), item_layout_child));
            }
        }
    }

    /**
     * Binds one student review: avatar, name, review text, source and time, plus a row of up to
     * five star icons.
     */
    class Child_Adapter extends BaseAdapter<SopcastTeacherListBean.DataBean.ScoreinfoBean.InfoBean> {
        private ImageView student_head;
        private TextView student_name;
        private TextView sopcast_pj_content;
        private TextView sopcast_course_name;
        private TextView sopcast_time;
        /**
         * Star icon ids in display order; the array length caps the visible stars at five.
         */
        private int[] image_id = {
                R.id.start_1, R.id.start_2, R.id.start_3, R.id.start_4, R.id.start_5
        };

        /**
         * Used when a teacher has no reviews.
         */
        public Child_Adapter(Context context, @LayoutRes int item_layout) {
            super(context, item_layout);
        }

        public Child_Adapter(List<SopcastTeacherListBean.DataBean.ScoreinfoBean.InfoBean> list,Context context, @LayoutRes int item_layout) {
            super(list,context, item_layout);
        }

        @Override
        protected void setData(BaseViewHold baseViewHold, int position, SopcastTeacherListBean.DataBean.ScoreinfoBean.InfoBean beans) {
            student_head = baseViewHold.fdImageView(R.id.student_head);
            student_name = baseViewHold.fdTextView(R.id.student_name);
            sopcast_pj_content = baseViewHold.fdTextView(R.id.sopcast_pj_content);
            sopcast_course_name = baseViewHold.fdTextView(R.id.sopcast_course_name);
            sopcast_time = baseViewHold.fdTextView(R.id.sopcast_time);

            // The score must be a decimal integer string; Integer.valueOf throws
            // NumberFormatException for null or any other text.
            int num = Integer.valueOf(beans.getScore());

            // Shows the first num/2 stars and hides the rest, using integer division. A score of 7
            // shows stars 1 to 3, 10 shows all five, 1 shows none, and anything from 10 upward
            // still shows five.
            for (int i = 0; i < image_id.length; i++) {
                baseViewHold.fdImageView(image_id[i]).setVisibility(i < (num / 2) ? View.VISIBLE : View.GONE);
            }
            GlideUtils.newInstance().into(getContext(), 1, beans.getAvatar_file_url(), student_head);
            student_name.setText(inputString(beans.getStudent_name()));
            sopcast_pj_content.setText(inputString(beans.getScore_content()));
            // The source line shows the review's class_id value after the 来自： prefix.
            sopcast_course_name.setText("来自：" + inputString(beans.getClass_id()));
            sopcast_time.setText(inputString(beans.getScore_time()));
        }
    }
}
