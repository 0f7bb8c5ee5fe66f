/*
 * Lists the user's purchased courses in a recycler with pull-to-refresh and load-more, and lets a
 * course with a status other than 1 be deleted by long press. init binds Course_Adapter and a
 * slide callback that resets or advances the shared page before calling initNet. firstLoad starts
 * the first request in FRIST mode. initNet requests my_course for the user guid and page, gives
 * any rows to the adapter according to the slide mode, and passes the outcome and the empty-state
 * head view to handleRecycler. The adapter binds each row, opens combo detail on tap and offers
 * deletion through initRemove on long press.
 */
package com.miberia.canpoint.wenba.xuetang.fragment.mine;

import android.annotation.SuppressLint;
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
import com.miberia.canpoint.wenba.xuetang.bean.mine.MyCourseBean;
import com.miberia.canpoint.wenba.xuetang.config.ToastUtils;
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
import com.miberia.canpoint.wenba.xuetang.system.TimeUtils;
import com.miberia.canpoint.wenba.xuetang.view.dialog.CustomDialog;
import com.miberia.canpoint.wenba.xuetang.view.dialog.DialogCallBack;
import com.miberia.canpoint.wenba.xuetang.view.dialog.DialogCallMode;
import com.miberia.canpoint.wenba.xuetang.view.dialog.DialogMode;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * 我的微课页面
 */
public class MyCourseFragment extends PagerFragment {

    private CustomRecycler share_recycler;
    private int item_layout = R.layout.adapter_course_5;
    private Course_Adapter course_adapter;
    private View head_view;
    /**
     * The page counter is 1-based and shared by all requests. PULL_DOWN resets it to 1, and
     * PULL_UP increments it before the request, without rolling it back when no rows come back.
     */
    private int page = 1;

    public static MyCourseFragment newInstance() {
        MyCourseFragment myCourseFragment = new MyCourseFragment();
        return myCourseFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated only once and reused, while init and initVisible run on every
        // call.
        if (viewFragment == null) {
            viewFragment = inflater.inflate(R.layout.fragment_sharelayout_2, container, false);
        }
        init();
        initVisible();
        return viewFragment;
    }

    private void init() {
        share_recycler = fdCustomRecycler(viewFragment, R.id.share_recycler);
        course_adapter = new Course_Adapter(getActivity(), item_layout);
        share_recycler.with(course_adapter, new LinearLayoutManager(getActivity()), SlideMode.BOTH, new SlideCallBcak() {
            @Override
            public void onSlideCallBcak(SlideCallMode slideCallMode) {
                switch (slideCallMode) {
                    // A refresh starts again from page 1, and the mode lets the adapter and
                    // handleRecycler replace the list instead of appending.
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
        // An empty-state view with the "no purchased course" text, given to handleRecycler on
        // every response.
        head_view = initHead(R.layout.view_nulldata_4, R.mipmap.nulldata_4, "暂时没有购买微课");
    }

    @Override
    protected void firstLoad() {
        super.firstLoad();
        initNet(SlideCallMode.FRIST);
    }

    private void initNet(SlideCallMode slideCallMode) {
        // The mode is passed to showLoadLayout and reused for the adapter update and
        // handleRecycler.
        showLoadLayout(slideCallMode);
        // The page field is read when the call is built, and the literal 2 is sent unchanged on
        // every request.
        DataLoad.newInstance().getRetrofitCall()
                .my_course(XtApp.getXtApp().getGuid(), page, 2).enqueue(new DataCallback<MyCourseBean>() {
            @Override
            public void onSuccess(boolean isSuccess, MyCourseBean data) throws Exception {
                hindLoadLayout();
                boolean hasData = false;
                int dataCount = 0;
                // Rows are counted only on success with a non-empty list. For example, 10 rows
                // give flushOrAdd the list and handleRecycler (mode, true, 10). An empty or failed
                // reply leaves the adapter untouched and passes (mode, false, 0).
                if (isSuccess && data != null && data.getData() != null && data.getData().size() > 0) {
                    dataCount = data.getData().size();
                    course_adapter.flushOrAdd(data.getData(), slideCallMode);
                    hasData = true;
                }
                handleRecycler(slideCallMode, hasData, dataCount, share_recycler, head_view);
            }
        });
    }

    @SuppressLint("SetTextI18n")
    class Course_Adapter extends CustomAdapter<MyCourseBean.DataBean> {

        /**
         * These fields are overwritten on every bind, so they only ever hold the views of the row
         * being bound in setData.
         */
        private TextView course_title, course_time, course_plan, course_time_end;
        private ImageView course_vip;
        private View course_old;

        public Course_Adapter(Context context, int item_layout) {
            super(context, item_layout);
        }

        @Override
        protected void setData(BaseViewHold baseViewHold, int position, MyCourseBean.DataBean dataBean) {
            course_title = baseViewHold.fdTextView(R.id.course_title);
            course_time = baseViewHold.fdTextView(R.id.course_time);
            course_vip = baseViewHold.fdImageView(R.id.course_vip);
            course_old = baseViewHold.fdView(R.id.course_already_buy);
            course_plan = baseViewHold.fdTextView(R.id.course_plan);
            course_time_end = baseViewHold.fdTextView(R.id.course_time_end);

            course_title.setText(inputString(dataBean.getOrder_name()));
            GlideUtils.newInstance().into(getContext(), 0, dataBean.getImage(), baseViewHold.fdImageView(R.id.course_image));
            // The lesson count is shown with a unit suffix, for example 12 → "12课时".
            course_time.setText(inputNum(dataBean.getKe_count()) + "课时");
            course_plan.setText("学习进度：");
            // The progress value is appended after the label in R.color.cost through
            // InputUtils.getTextColor.
            course_plan.append(InputUtils.getTextColor(getContext(), dataBean.getProgress(), R.color.cost));
            // The end time is passed through TimeUtils.remove_second before it is shown after the
            // validity label.
            course_time_end.setText("有效期至：" + TimeUtils.newInstance().remove_second(inputString(dataBean.getOrder_endtime())));

            // The VIP icon shows only when is_weak equals 3.
            course_vip.setVisibility(dataBean.getIs_weak() == 3 ? View.VISIBLE : View.GONE);
            course_old.setVisibility(dataBean.getStatus() == 1 ? View.GONE : View.VISIBLE);// 1 == 课程有效
        }

        @Override
        public void initUiLitener(BaseViewHold baseViewHold, int position, MyCourseBean.DataBean data) {
            super.initUiLitener(baseViewHold, position, data);
            //长按删除
            baseViewHold.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Deletion is offered only for a course whose status is not 1, and only when
                    // isLogin holds and is_String accepts the course id. The handler always
                    // returns true, so the long press is consumed either way.
                    if (data.getStatus() != 1 && isLogin() && is_String(data.getId())) {
                        new CustomDialog(getContext(), DialogMode.Theme_Two, "确定删除该课程吗？", "取消", "确定", new DialogCallBack() {
                            @Override
                            public void call(DialogCallMode mode) {
                                // Only the right-hand "确定" button starts the delete request.
                                if (mode == DialogCallMode.right) {
                                    initRemove(position, data);
                                }
                            }
                        }).show();
                    }
                    return true;
                }
            });
            // 跳转页面
            baseViewHold.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap opens combo detail with the package id as "course_id", but only when
                    // ViewUtils.isClick allows it and is_String accepts the package id.
                    if (ViewUtils.isClick(v) && is_String(data.getOrder_packageid())) {
                        intentString(ComboDetailActivity.class, "course_id", data.getOrder_packageid());
                    }
                }
            });
        }

        /**
         * 删除过期课程
         */
        private void initRemove(int position, MyCourseBean.DataBean data) {
            // Posts the user guid and the course id as form fields to the delete endpoint, showing
            // a loading layout meanwhile.
            Map<String, String> map = new HashMap<>();
            map.put("guid", XtApp.getXtApp().getGuid());
            map.put("id", data.getId());
            showLoadLayout("删除过期微课...");
            DataLoad.newInstance().getRetrofitCall()
                    .post("my/index/delmycourse", map)
                    .enqueue(new DataCallback<ResponseBody>() {
                        @Override
                        public void onSuccess(boolean isSuccess, ResponseBody data) throws Exception {
                            hindLoadLayout();
                            // When the call itself fails, only the loading layout is hidden.
                            if (isSuccess) {
                                // Reads the "status" object from the raw body. A succeed value of
                                // 1 removes the row at the position captured when it was bound.
                                JSONObject jsonObject = new JSONObject(data.string()).getJSONObject("status");
                                if (jsonObject.getInt("succeed") == 1) {
                                    ToastUtils.makeText(getContext(), "删除成功");
                                    removeT(position);
                                } else {
                                    // Any other succeed value shows the server's message, or
                                    // "删除失败" when the message is null.
                                    String message = jsonObject.getString("message");
                                    ToastUtils.makeText(getContext(), message == null ? "删除失败" : message);
                                }
                            }
                        }
                    });
        }
    }

}
