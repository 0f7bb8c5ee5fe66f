/*
 * Lists the user's collected live courses in a paged list, with an empty-state header when nothing
 * comes back. onCreateView runs init, which wires the adapter and the pull callback. firstLoad and
 * each pull gesture call initNet, which sends the user's guid and the shared page counter, hands
 * any rows to the adapter and lets handleRecycler choose between list and header. Tapping a row
 * opens the course detail and tapping the avatar opens the teacher detail. A long press asks for
 * confirmation, requests the uncollect and removes the row when the reply says it is no longer
 * collected.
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
import com.miberia.canpoint.wenba.xuetang.activity.home.sopcast.SopcastDetailActivity;
import com.miberia.canpoint.wenba.xuetang.activity.home.sopcast.TeacherDetailActivity;
import com.miberia.canpoint.wenba.xuetang.app.XtApp;
import com.miberia.canpoint.wenba.xuetang.bean.mine.CollectSopcastBean;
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
import com.miberia.canpoint.wenba.xuetang.retrofit.UriUtils;
import com.miberia.canpoint.wenba.xuetang.retrofit.io.uri_io.SuccessBooleanCall;
import com.miberia.canpoint.wenba.xuetang.view.dialog.CustomDialog;
import com.miberia.canpoint.wenba.xuetang.view.dialog.DialogCallBack;
import com.miberia.canpoint.wenba.xuetang.view.dialog.DialogCallMode;
import com.miberia.canpoint.wenba.xuetang.view.dialog.DialogMode;

// 收藏的直播课

public class CollectSopcastFragment extends PagerFragment {
    public static CollectSopcastFragment newInstance() {
        return new CollectSopcastFragment();
    }

    private CustomRecycler share_recycler;
    private int item_layout = R.layout.adapter_sopcast_1;
    private CollextSopcast_Adapter collextSopcast_adapter;
    private View head_view;
    /**
     * Page counter shared by the pull callback and initNet. It starts at 1, is reset to 1 on
     * pull-down and is incremented before a pull-up request, whatever that request returns.
     */
    private int page = 1;

    @Override
    public View onCreateView(LayoutInflater infiater, ViewGroup container, Bundle savedInstanceState) {
        // An already inflated view is reused, but init and initVisible still run on every call, so
        // the adapter, callback and header are built again each time.
        if (viewFragment == null) {
            viewFragment = infiater.inflate(R.layout.fragment_sharelayout_2, container, false);
        }
        init();
        initVisible();
        return viewFragment;
    }

    private void init() {
        this.share_recycler = fdCustomRecycler(viewFragment, R.id.share_recycler);

        this.collextSopcast_adapter = new CollextSopcast_Adapter(getActivity(), item_layout);
        // SlideMode.BOTH enables both gestures. The callback sets page before calling initNet
        // because initNet reads the field directly. Modes other than PULL_DOWN and PULL_UP are
        // ignored here.
        this.share_recycler.with(collextSopcast_adapter,
                new LinearLayoutManager(getActivity()),
                SlideMode.BOTH,
                new SlideCallBcak() {
                    @Override
                    public void onSlideCallBcak(SlideCallMode slideCallMode) {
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
        // Empty-state view that handleRecycler gets when a load yields no rows.
        this.head_view = initHead(R.layout.view_nulldata_4, R.mipmap.nulldata_4, "暂时没有收藏的直播课");
    }

    @Override
    protected void firstLoad() {
        super.firstLoad();
        // The first load runs with the initial page value of 1, in FRIST mode.
        initNet(SlideCallMode.FRIST);
    }

    private void initNet(final SlideCallMode slideCallMode) {
        // The same mode is passed on to showLoadLayout, flushOrAdd and handleRecycler, so each can
        // react to how the load was triggered.
        showLoadLayout(slideCallMode);
        DataLoad.newInstance().getRetrofitCall().collect_sopcast(XtApp.getXtApp().getGuid(), page).enqueue(new DataCallback<CollectSopcastBean>() {
            @Override
            public void onSuccess(boolean is, CollectSopcastBean data) throws Exception {
                hindLoadLayout();
                int size = 0;
                boolean has_data = false;
                // Rows count only when the call reports success and the list is non-null and
                // non-empty. Otherwise size stays 0 and has_data stays false, so the adapter is
                // left untouched. For example, an empty pull-up page keeps the rows already shown.
                if (is && data != null && data.getData() != null && data.getData().size() > 0) {
                    size = data.getData().size();
                    collextSopcast_adapter.flushOrAdd(data.getData(), slideCallMode);
                    has_data = true;
                }
                handleRecycler(slideCallMode, has_data, size, share_recycler, head_view);
            }
        });
    }

    class CollextSopcast_Adapter extends CustomAdapter<CollectSopcastBean.DataBean> {

        /**
         * These view fields are overwritten for each bound row. initUiLitener attaches its
         * listener to whichever avatar view sopcast_head held last, so it depends on setData
         * having run for the same holder first.
         */
        private TextView sopcast_title, sopcast_time, sopcast_teacher_name;
        private ImageView sopcast_head;

        public CollextSopcast_Adapter(Context context, int res) {
            super(context, res);
        }

        @Override
        protected void setData(BaseViewHold vholder, int position, CollectSopcastBean.DataBean dataBean) {
            this.sopcast_title = vholder.fdTextView(R.id.sopcast_title);
            this.sopcast_time = vholder.fdTextView(R.id.sopcast_time);
            this.sopcast_head = vholder.fdImageView(R.id.sopcast_head);
            this.sopcast_teacher_name = vholder.fdTextView(R.id.sopcast_teacher_name);

            sopcast_title.setText(inputString(dataBean.getCourse_name()));
            // setText must come before the two append calls because append adds to the existing
            // text. The line reads as the start time, then "共", the hour count in the theme color,
            // and "次课".
            sopcast_time.setText(inputString(dataBean.getStime()) + "  共");
            sopcast_time.append(InputUtils.getTextColor(getContext(), dataBean.getHour(), R.color.ui_theme_color));
            sopcast_time.append("次课");
            GlideUtils.newInstance().into(getContext(), 1, inputString(dataBean.getTeacher_face()), sopcast_head);
            sopcast_teacher_name.setText(inputString(dataBean.getTeacher_name()));
        }

        @Override
        public void initUiLitener(BaseViewHold vholder, final int position, final CollectSopcastBean.DataBean dataBean) {
            super.initUiLitener(vholder, position, dataBean);
            //点击 - 直播课详情
            vholder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Navigation needs both the ViewUtils.isClick check and a non-empty course id.
                    // The id is passed under the key "course_id".
                    if (ViewUtils.isClick(view) && is_String(dataBean.getId())) {
                        intentString(SopcastDetailActivity.class, "course_id", dataBean.getId());
                    }
                }
            });
            //点击 - 老师详情
            sopcast_head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The teacher id is passed under the key "user_guid".
                    if (ViewUtils.isClick(view) && is_String(dataBean.getTeacher_id())) {
                        intentString(TeacherDetailActivity.class, "user_guid", dataBean.getTeacher_id());
                    }
                }
            });
            //长按 - 取消收藏直播课程
            vholder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(final View v) {
                    // The dialog appears only when the course has an id. The method returns true
                    // in every case, so the long press is consumed and no click follows it.
                    if (is_String(dataBean.getId())) {
                        new CustomDialog(getContext(), DialogMode.Theme_Two, "是否取消收藏这个直播课", "取消", "确定", new DialogCallBack() {
                            @Override
                            public void call(DialogCallMode dialogCallMode) {
                                // Only the right button, labelled "确定", sends the uncollect
                                // request. The left button just closes the dialog.
                                if(dialogCallMode == DialogCallMode.right) {
                                    UriUtils.newInstance().sopcast_courseCollect(getContext(), v, dataBean.getId(), new SuccessBooleanCall() {
                                        @Override
                                        public void callback(boolean isSuccess, boolean is) throws Exception {
                                            if(isSuccess){
                                                // The row is removed only when the request succeeds
                                                // and is comes back false, meaning the course is no
                                                // longer collected. position is the value captured
                                                // when the listener was attached.
                                                if(isSuccess && !is) {
                                                    removeT(position);
                                                }
                                            }
                                        }
                                    });


                                }
                            }
                        }).show();
                    }
                    return true;
                }
            });
        }
    }
}
