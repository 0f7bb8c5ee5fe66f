/*
 * Lists one teacher's courses with paging. newInstance stores the teacher guid under "user_guid",
 * onCreate reads it, and each request sends that guid together with the current page. The
 * PagerFragment first-load hook fetches page 1, and each pull-up from the CustomRecycler advances
 * the page before fetching the next one. Results reach the adapter through flushOrAdd with the
 * triggering mode, and handleRecycler is told whether rows arrived and how many. Tapping a course
 * opens SopcastDetailActivity with that course's id.
 */
package com.miberia.canpoint.wenba.xuetang.fragment.home.sopcast;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.activity.home.sopcast.SopcastDetailActivity;
import com.miberia.canpoint.wenba.xuetang.bean.home.sopcast.TeacherCourseListBean;
import com.miberia.canpoint.wenba.xuetang.fragment.base.PagerFragment;
import com.miberia.canpoint.wenba.xuetang.input.InputUtils;
import com.miberia.canpoint.wenba.xuetang.recycler.CustomRecycler;
import com.miberia.canpoint.wenba.xuetang.recycler.adapter.BaseAdapter;
import com.miberia.canpoint.wenba.xuetang.recycler.adapter.CustomAdapter;
import com.miberia.canpoint.wenba.xuetang.recycler.callback.SlideCallBcak;
import com.miberia.canpoint.wenba.xuetang.recycler.listener.OnItemClick;
import com.miberia.canpoint.wenba.xuetang.recycler.mode.SlideCallMode;
import com.miberia.canpoint.wenba.xuetang.recycler.mode.SlideMode;
import com.miberia.canpoint.wenba.xuetang.recycler.viewhold.BaseViewHold;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataCallback;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataLoad;

/**
 * 老师课程列表
 */
public class TeacherCourseListFragment extends PagerFragment implements OnItemClick {
    /**
     * Page to request next. It starts at 1 for the first load and is only ever incremented, by the
     * pull-up callback before each further request.
     */
    private int page = 1;
    private int item_layout = R.layout.adapter_fragment_teachercourselist;

    private CustomRecycler share_recycler;
    private TeacherCoueseList_Adapter teacherCoueseList_adapter;

    /**
     * Teacher guid read from the "user_guid" argument and sent as the first argument of every
     * course-list request.
     */
    private String t_guide;

    public static TeacherCourseListFragment newInstance(String t_gui) {
        TeacherCourseListFragment teacherCourseListFragment = new TeacherCourseListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("user_guid", t_gui);
        teacherCourseListFragment.setArguments(bundle);
        return teacherCourseListFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        t_guide = getArguments().getString("user_guid");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated once and then reused, but init runs on every call and so builds a
        // new adapter and rebinds the recycler.
        if (viewFragment == null) {
            viewFragment = inflater.inflate(R.layout.fragment_sharelayout_2, container, false);
        }
        init();
        initVisible();
        return viewFragment;
    }

    private void init() {
        share_recycler = fdCustomRecycler(viewFragment, R.id.share_recycler);
        teacherCoueseList_adapter = new TeacherCoueseList_Adapter(getActivity(), item_layout);

        // The fragment itself receives row taps through OnItemClickCall.
        teacherCoueseList_adapter.setOnItemClick(this);

        // Only pull-up is enabled, and the callback ignores any other mode, so this is the only
        // place page changes.
        share_recycler.with(
                teacherCoueseList_adapter,
                new LinearLayoutManager(getActivity()),
                SlideMode.PULL_UP, new SlideCallBcak() {
                    @Override
                    public void onSlideCallBcak(SlideCallMode slideCall) {
                        // page is raised before the request so the call asks for the following
                        // page. For example, after the first load on page 1, the first pull-up
                        // requests page 2.
                        if (slideCall == SlideCallMode.PULL_UP) {
                            page++;
                            initNet(slideCall);
                        }
                    }
                });
    }

    @Override
    protected void firstLoad() {
        super.firstLoad();
        initNet(SlideCallMode.FRIST);
    }

    private void initNet(final SlideCallMode slideCall) {
        showLoadLayout(slideCall);
        DataLoad.newInstance().getRetrofitCall()
                .teacher_courseList(t_guide, page)
                .enqueue(new DataCallback<TeacherCourseListBean>() {
                    @Override
                    public void onSuccess(boolean ok, TeacherCourseListBean data) throws Exception {
                        hindLoadLayout();

                        // is_data_has and data_num stay false and 0 for a failed, null or empty
                        // reply. handleRecycler still runs in that case, so the recycler learns
                        // the outcome of every load.
                        boolean is_data_has = false;
                        int data_num = 0;
                        if (ok && data != null && data.getData() != null && data.getData().size() > 0) {
                            is_data_has = true;
                            data_num = data.getData().size();

                            // The mode passed to initNet goes along with the rows, so the adapter
                            // is told whether this reply came from the first load or from a
                            // pull-up.
                            teacherCoueseList_adapter.flushOrAdd(data.getData(), slideCall);
                        }

                        handleRecycler(slideCall, is_data_has, data_num, share_recycler);
                    }
                });
    }

    @Override
    public void OnItemClickCall(BaseAdapter baseAdapter, BaseViewHold baseViewHold, Object object, final int position) {
        // Only course beans are handled. A course whose id is_String rejects opens nothing;
        // otherwise the id is passed to SopcastDetailActivity under "course_id".
        if (object instanceof TeacherCourseListBean.DataBean) {
            final TeacherCourseListBean.DataBean beans = (TeacherCourseListBean.DataBean) object;
            if (is_String(beans.getId())) {
                intentString(SopcastDetailActivity.class, "course_id", beans.getId());
            }
        }

    }

    /**
     * 课程
     */
    class TeacherCoueseList_Adapter extends CustomAdapter<TeacherCourseListBean.DataBean> {
        private TextView teacher_course_name;
        private TextView teacher_course_time;
        private TextView teacher_course_buy;

        private TextView teacher_cost;
        private TextView teacher_cost_old;
        /**
         * Read from the fragment's resources when the adapter is built in init, so the fragment
         * must be attached by then. It prefixes the struck-through original price.
         */
        private final String cost_tag = TeacherCourseListFragment.this.getResources().getString(R.string.cost_tag);

        public TeacherCoueseList_Adapter(Context context, int item_layout) {
            super(context, item_layout);
        }

        @Override
        protected void setData(BaseViewHold baseViewHold, int position, TeacherCourseListBean.DataBean beans) {
            teacher_course_name = baseViewHold.fdTextView(R.id.teacher_course_name);
            teacher_course_time = baseViewHold.fdTextView(R.id.teacher_course_time);
            teacher_course_buy = baseViewHold.fdTextView(R.id.teacher_course_buy);

            teacher_cost = baseViewHold.fdTextView(R.id.teacher_cost);
            teacher_cost_old = baseViewHold.fdTextView(R.id.teacher_cost_old);
            // The strike-through flag is set on every bind because rows are reused, so the
            // old-price view always draws struck through.
            teacher_cost_old.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

            // An isdiscount of 1 shows the discounted price in the main slot and the original
            // price after cost_tag. Any other value shows the plain price and clears the old-price
            // text.
            if (beans.getIsdiscount() == 1) {//有折扣
                teacher_cost.setText("￥" + inputNum(beans.getDiscount_price()));

                teacher_cost_old.setText(cost_tag + inputNum(beans.getPrice()));
            } else {
                teacher_cost_old.setText("");
                teacher_cost.setText("￥" + inputNum(beans.getPrice()));
            }

            InputUtils.inputGradeorSubject(
                    teacher_course_name,
                    null,
                    beans.getSubject(),
                    beans.getCourse_name(),
                    getContext());

            // Start time and class hours go on one line: the start time, two spaces, then the hour
            // count followed by 课时.
            teacher_course_time.setText(inputString(beans.getStime()) + "  " + inputString(beans.getHour()) + "课时");

            // Enrollment status is checked in order, and ended wins over full, so isend 1 with
            // isfull 1 still reads 报名已结束. Only an open course that is not full shows the enrolled
            // count.
            if (beans.getIsend() == 1) {
                teacher_course_buy.setText("报名已结束");
            } else {
                if (beans.getIsfull() == 1) {
                    teacher_course_buy.setText("已报满");
                } else {
                    teacher_course_buy.setText("已报" + inputNum(beans.getStudents_number()) + "人");
                }
            }
        }
    }
}
