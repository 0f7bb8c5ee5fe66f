/*
 * Shows free courses recommended for one grade and subject inside a pager. newInstance stores the
 * grade and subject as arguments, and onCreate reads them back. The list is requested only when
 * the pager base calls firstLoad, and a non-empty result goes to the adapter's addData. Tapping a
 * row opens ComboDetailActivity with the course id. The look-more button opens HomeActivity with
 * "home_tag" set to 1.
 */
package com.miberia.canpoint.wenba.xuetang.fragment.course;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.activity.HomeActivity;
import com.miberia.canpoint.wenba.xuetang.activity.course.ComboDetailActivity;
import com.miberia.canpoint.wenba.xuetang.app.XtApp;
import com.miberia.canpoint.wenba.xuetang.bean.FreeCommendBean;
import com.miberia.canpoint.wenba.xuetang.config.ViewUtils;
import com.miberia.canpoint.wenba.xuetang.fragment.base.PagerFragment;
import com.miberia.canpoint.wenba.xuetang.glide.GlideUtils;
import com.miberia.canpoint.wenba.xuetang.input.InputUtils;
import com.miberia.canpoint.wenba.xuetang.recycler.adapter.BaseAdapter;
import com.miberia.canpoint.wenba.xuetang.recycler.adapter.CustomAdapter;
import com.miberia.canpoint.wenba.xuetang.recycler.listener.OnItemClick;
import com.miberia.canpoint.wenba.xuetang.recycler.mode.SlideCallMode;
import com.miberia.canpoint.wenba.xuetang.recycler.viewhold.BaseViewHold;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataCallback;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataLoad;

/**
 * 免费推荐栏
 */

public class FreeCommendFragment extends PagerFragment implements View.OnClickListener, OnItemClick {

    private FreeComAdapter freeComAdapter;
    /**
     * Row layout inflated by the adapter for each course.
     */
    private int item_layout = R.layout.adapter_course;//适配器文件
    private String grade_id, subject_id;
    private RecyclerView recyclerView;
    private Button look_much;

    public static FreeCommendFragment newInstance(String grade_id, String subject_id) {
        Bundle bundle = new Bundle();
        bundle.putString("grade_id", grade_id);
        bundle.putString("subject_id", subject_id);
        FreeCommendFragment recomFragment = new FreeCommendFragment();
        recomFragment.setArguments(bundle);
        return recomFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Needs the arguments from newInstance; both values are sent unchanged in the list
        // request.
        grade_id = bundle.getString("grade_id");
        subject_id = bundle.getString("subject_id");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view built earlier is reused, but init still runs on every call and makes a new
        // adapter.
        if (viewFragment == null) {
            viewFragment = inflater.inflate(R.layout.fragment_freecommend, container, false);
        }
        init();
        initVisible();
        return viewFragment;
    }

    @Override
    protected void firstLoad() {
        super.firstLoad();
        // The only place this class loads data, done once when firstLoad is triggered.
        initNet(SlideCallMode.FRIST);
    }

    /************************************* 初始化 *************************************/

    private void init() {
        recyclerView = fdRecyclerView(viewFragment, R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        freeComAdapter = new FreeComAdapter(item_layout, getActivity());
        recyclerView.setAdapter(freeComAdapter);

        viewFragment.findViewById(R.id.look_much).setOnClickListener(this);

        // Routes row taps to OnItemClickCall below.
        freeComAdapter.setOnItemClick(this);
        look_much = fdButton(viewFragment,R.id.look_much);
        look_much.setOnClickListener(this);
    }

    private void initNet(SlideCallMode slideCallMode) {
        // The loading layout is hidden in the callback before isData is checked.
        showLoadLayout(slideCallMode);
        DataLoad.newInstance().<FreeCommendBean>getRetrofitCall().free_commend(
                XtApp.getXtApp().getGuid(), grade_id, subject_id).enqueue(new DataCallback<FreeCommendBean>() {
            @Override
            public void onSuccess(boolean isData, FreeCommendBean data) throws Exception {
                hindLoadLayout();
                if (isData) {
                    // A null or empty list leaves the adapter as it was.
                    if (data != null && data.getData() != null && data.getData().size() > 0) {
                        freeComAdapter.addData(data.getData());
                    }
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Needs an accepted click and the look_much id, since this fragment is the listener.
        if (ViewUtils.isClick(v) && v.getId() == R.id.look_much) {
            intentNum(HomeActivity.class, "home_tag", 1);
        }
    }

    @Override
    public void OnItemClickCall(BaseAdapter adapter, BaseViewHold baseViewHold, Object o, int position) {
        // Items of another type, or with an empty id, open nothing.
        if (o instanceof FreeCommendBean.DataBean) {
            FreeCommendBean.DataBean bean = (FreeCommendBean.DataBean) o;
            if (is_String(bean.getId())) {
                intentString(ComboDetailActivity.class, "course_id", bean.getId());
            }
        }
    }

    /**
     * Binds FreeCommendBean.DataBean rows; the view fields are overwritten on each setData.
     */
    class FreeComAdapter extends CustomAdapter<FreeCommendBean.DataBean> {

        private ImageView course_image;
        private TextView course_num;
        private TextView course_title;
        private TextView course_time_num;
        private TextView new_cost;

        public FreeComAdapter(int item_layout, Context context) {
            super(context, item_layout);
        }

        @Override
        protected void setData(BaseViewHold baseViewHold, int position, FreeCommendBean.DataBean bean) {
            course_image = baseViewHold.fdImageView(R.id.course_image);
            course_num = baseViewHold.fdTextView(R.id.course_num);
            course_title = baseViewHold.fdTextView(R.id.course_title);
            course_time_num = baseViewHold.fdTextView(R.id.course_time_num);
            new_cost = baseViewHold.fdTextView(R.id.new_cost);
            new_cost.setText(inputString(bean.getDisprice()));
            // The title is set as plain text first, then the same TextView is passed with the
            // subject to InputUtils.inputGradeorSubject.
            course_title.setText(inputString(bean.getTitle()));
            InputUtils.inputGradeorSubject(course_title, null, bean.getSubject(), bean.getTitle(), getActivity());
            // Keyword, two spaces, then the lesson count; a keyword "Math" and a count of "12"
            // give "Math  12课时".
            course_time_num.setText(inputString(bean.getKeyword()) + "  " + inputString(bean.getKe_count()) + "课时");

            GlideUtils.newInstance().into(getActivity(), 0, bean.getPic(), course_image);
            // The purchase count from inputNum followed by "人已购买".
            course_num.setText(inputNum(bean.getBuynum()) + "人已购买");
        }
    }
}
