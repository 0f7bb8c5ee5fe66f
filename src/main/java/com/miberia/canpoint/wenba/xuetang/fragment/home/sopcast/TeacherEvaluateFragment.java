/*
 * Shows a paged list of evaluations for one teacher, filtered by a rating category chosen in a
 * radio group. The teacher id comes in through the "user_guid" argument, and each request sends it
 * with type_id and page to teacher_pingjia. Pull-up loading advances page and passes PULL_UP to
 * the adapter. Switching the filter stores a new type_id, resets page from customreyclerScroll and
 * reloads with AGIAN. Each usable response also rewrites three radio button labels with
 * per-category counts, and handleRecycler is told whether rows arrived and how many.
 */
package com.miberia.canpoint.wenba.xuetang.fragment.home.sopcast;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.bean.home.sopcast.TeacherPingjiaBean;
import com.miberia.canpoint.wenba.xuetang.fragment.base.PagerFragment;
import com.miberia.canpoint.wenba.xuetang.glide.GlideUtils;
import com.miberia.canpoint.wenba.xuetang.recycler.CustomRecycler;
import com.miberia.canpoint.wenba.xuetang.recycler.adapter.CustomAdapter;
import com.miberia.canpoint.wenba.xuetang.recycler.callback.SlideCallBcak;
import com.miberia.canpoint.wenba.xuetang.recycler.mode.SlideCallMode;
import com.miberia.canpoint.wenba.xuetang.recycler.mode.SlideMode;
import com.miberia.canpoint.wenba.xuetang.recycler.viewhold.BaseViewHold;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataCallback;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataLoad;

/**
 * 教师评价列表
 */
public class TeacherEvaluateFragment extends PagerFragment {
    /**
     * Teacher id read from the arguments in onCreate and sent unchanged with every request.
     */
    private String t_guid;
    private RadioButton pj_quanbu;
    private RadioButton pj_haoping;
    private RadioButton pj_zhongping;
    private RadioButton pj_chaping;
    private CustomRecycler share_recycler;
    private TeacherEvluate_Adapter teacherEvluate_adapter;
    /**
     * Filter sent to the server: initListener sets 0 for pj_quanbu, 1 for pj_haoping, 2 for
     * pj_zhongping and 3 for pj_chaping. It stays 0 until a radio button is checked.
     */
    private int type_id;
    //布局id
    private int item_layout_child = R.layout.adapter_fragment_sopcastteacherlist_child;
    //页数
    private int page = 1;

    /**
     * Factory that stores t_guid under "user_guid", the key onCreate reads back.
     */
    public static TeacherEvaluateFragment newInstance(String t_guid) {
        TeacherEvaluateFragment teacherEvaluateFragment = new TeacherEvaluateFragment();
        Bundle bundle = new Bundle();
        bundle.putString("user_guid", t_guid);
        teacherEvaluateFragment.setArguments(bundle);
        return teacherEvaluateFragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        t_guid = getArguments().getString("user_guid");
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is inflated only once and kept in viewFragment. init and initListener
        // still run on every call, so views are looked up again and a new adapter is built each
        // time.
        if (viewFragment == null) {
            viewFragment = inflater.inflate(R.layout.fragment_teacherevaluate, container, false);
        }
        init();
        initListener();
        initVisible();
        return viewFragment;
    }

    private void init() {
        pj_quanbu = fdRadioButton(viewFragment, R.id.pj_quanbu);
        pj_haoping = fdRadioButton(viewFragment, R.id.pj_haoping);
        pj_zhongping = fdRadioButton(viewFragment, R.id.pj_zhongping);
        pj_chaping = fdRadioButton(viewFragment, R.id.pj_chaping);

        share_recycler = fdCustomRecycler(viewFragment, R.id.reycler);
        teacherEvluate_adapter = new TeacherEvluate_Adapter(getActivity(), item_layout_child);
        share_recycler.with(teacherEvluate_adapter, new LinearLayoutManager(getActivity()),
                SlideMode.PULL_UP, new SlideCallBcak() {
                    @Override
                    public void onSlideCallBcak(SlideCallMode data_mode) {
                        if (data_mode == SlideCallMode.PULL_UP) {
                            page++;
                            initNet(data_mode);
                        }
                    }
                });
    }

    private void initListener() {
        fdRadioGroup(viewFragment, R.id.pj).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Each listed button maps to a type_id; any other checked id triggers no reload.
                switch (checkedId) {
                    case R.id.pj_quanbu:
                        initFlush(0);
                        break;
                    case R.id.pj_haoping:
                        initFlush(1);
                        break;
                    case R.id.pj_zhongping:
                        initFlush(2);
                        break;
                    case R.id.pj_chaping:
                        initFlush(3);
                        break;
                }
            }
        });
    }

    @Override
    protected void firstLoad() {
        super.firstLoad();
        // The first request uses page 1 and whatever type_id is set at that moment, which is 0
        // unless a filter was already chosen.
        initNet(SlideCallMode.FRIST);
    }

    /**
     * type_id must be set before initNet reads it. page is replaced by the value
     * customreyclerScroll returns for share_recycler before the AGIAN request is sent.
     */
    private void initFlush(int type) {
        this.type_id = type;
        this.page = customreyclerScroll(share_recycler);
        initNet(SlideCallMode.AGIAN);
    }

    private void initNet(SlideCallMode data_mode) {
        showLoadLayout(data_mode);
        // type_id and page are read when the call is built, so later changes do not affect a
        // request that is already in flight.
        DataLoad.newInstance().getRetrofitCall().teacher_pingjia(t_guid, this.type_id, this.page).enqueue(new DataCallback<TeacherPingjiaBean>() {
            @Override
            public void onSuccess(boolean isSuccess, TeacherPingjiaBean object) throws Exception {
                hindLoadLayout();
                // sumInfo and type stay 0 when the call fails or the list is empty, so
                // handleRecycler still runs, with a false flag and a count of 0.
                int sumInfo = 0, type = 0;
                if (isSuccess && object != null && object.getData() != null && object.getData().getInfo() != null) {
                    TeacherPingjiaBean.DataBean dataBean = object.getData();
                    if (dataBean.getInfo() != null && dataBean.getInfo().size() > 0) {
                        sumInfo = dataBean.getInfo().size();
                        type = 1;
                        // Rows are passed with the same mode that started the request, so the
                        // adapter receives FRIST, PULL_UP or AGIAN as it was.
                        teacherEvluate_adapter.flushOrAdd(object.getData().getInfo(), data_mode);
                    }
                    // The counts are written whenever data and its info list are non-null, even if
                    // the list is empty. The pj_quanbu label is never changed.
                    pj_haoping.setText("好评(" + dataBean.getHnum() + ")");
                    pj_zhongping.setText("中评(" + dataBean.getMnum() + ")");
                    pj_chaping.setText("差评(" + dataBean.getCnum() + ")");
                }
                handleRecycler(data_mode, type == 1, sumInfo, share_recycler);
            }
        });
    }

    /**
     * Binds one evaluation row. The view fields are overwritten for each bound row, so they refer
     * only to the row currently inside setData.
     */
    class TeacherEvluate_Adapter extends CustomAdapter<TeacherPingjiaBean.DataBean.InfoBean> {
        private ImageView student_head;
        private TextView student_name;
        private TextView sopcast_pj_content;
        private TextView sopcast_course_name;
        private TextView sopcast_time;
        /**
         * The five star images, in display order.
         */
        private int image_id[] = {R.id.start_1, R.id.start_2, R.id.start_3, R.id.start_4, R.id.start_5};

        public TeacherEvluate_Adapter(Context context, int child_layout_id) {
            super(context, child_layout_id);
        }

        @Override
        protected void setData(BaseViewHold holder, int position, TeacherPingjiaBean.DataBean.InfoBean mT) {
            student_head = holder.fdImageView(R.id.student_head);
            student_name = holder.fdTextView(R.id.student_name);
            sopcast_pj_content = holder.fdTextView(R.id.sopcast_pj_content);
            sopcast_course_name = holder.fdTextView(R.id.sopcast_course_name);
            sopcast_time = holder.fdTextView(R.id.sopcast_time);
            //星星等级图片id
            int type = Integer.valueOf(mT.getScore());
            for (int i = 0; i < image_id.length; i++)
                holder.fdImageView(image_id[i]).setVisibility(i < type / 2 ? View.VISIBLE : View.GONE);
            //头像
            GlideUtils.newInstance().into(getContext(), 1, mT.getAvatar_file_url(), student_head);
            student_name.setText(inputString(mT.getStudent_name()));
            sopcast_pj_content.setText(inputString(mT.getScore_content()));
            sopcast_course_name.setText("来自：" + inputString(mT.getClass_id()));
            sopcast_time.setText(inputString(mT.getScore_time()));
        }
    }
}
