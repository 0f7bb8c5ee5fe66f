/*
 * Shows the comments for a course package. A header with an input box and emoji panel sits above a
 * paged comment list that loads more on pull-up. The course id comes from the arguments set in
 * newInstance and is sent prefixed with pack_id both when listing and when posting. Sending a
 * comment posts it, then resets the page and reloads; every list reply goes through handleRecycler
 * to update the loading state. The inner adapter renders each comment and lets a user like it
 * once.
 */
package com.miberia.canpoint.wenba.xuetang.fragment.course;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.app.XtApp;
import com.miberia.canpoint.wenba.xuetang.bean.course.ComboEvaluateBean;
import com.miberia.canpoint.wenba.xuetang.config.ToastUtils;
import com.miberia.canpoint.wenba.xuetang.config.ViewUtils;
import com.miberia.canpoint.wenba.xuetang.fragment.base.PagerFragment;
import com.miberia.canpoint.wenba.xuetang.glide.GlideUtils;
import com.miberia.canpoint.wenba.xuetang.input.ex.ExTextView;
import com.miberia.canpoint.wenba.xuetang.input.ex.ExpressionManager;
import com.miberia.canpoint.wenba.xuetang.recycler.CustomRecycler;
import com.miberia.canpoint.wenba.xuetang.recycler.adapter.CustomAdapter;
import com.miberia.canpoint.wenba.xuetang.recycler.callback.SlideCallBcak;
import com.miberia.canpoint.wenba.xuetang.recycler.mode.SlideCallMode;
import com.miberia.canpoint.wenba.xuetang.recycler.mode.SlideMode;
import com.miberia.canpoint.wenba.xuetang.recycler.viewhold.BaseViewHold;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataCallback;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataLoad;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * 超级套餐包的评论
 */

public class ComboEvaluateFragment extends PagerFragment implements View.OnClickListener {


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The fragment must be created through newInstance so the arguments Bundle holding
        // course_id exists.
        course_id = getArguments().getString("course_id");
    }

    public static ComboEvaluateFragment newInstance(String course_id) {

        Bundle args = new Bundle();
        ComboEvaluateFragment fragment = new ComboEvaluateFragment();
        args.putString("course_id",course_id);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The root view is inflated once and reused, but init still runs on every call and
        // rebuilds the header, adapter and emoji binding.
        if (null == viewFragment) {
            viewFragment = inflater.inflate(R.layout.fragment_evaluate, container, false);
        }
        init(container);
        initVisible();
        return viewFragment;
    }

    @Override
    protected void firstLoad() {
        super.firstLoad();
        // FRIST mode marks the initial load, as opposed to PULL_UP appends and PULL_DOWN or AGIAN
        // reloads.
        initNet(SlideCallMode.FRIST); //请求数据
    }


    private int head_layout = R.layout.adapter_head_comboscoring;
    private View head_Layout;
    private ImageView head_face;
    private EditText head_sendEt;
    private CustomRecycler customRecycler;

    private int item_layout = R.layout.adapter_fragment_comboscoring;

    private ComboScoreAdapter comboScoreAdapter;

    private View ex_layout;
    private ExpressionManager build;
    private String course_id;

    /**
     * 初始化页面布局
     * @param container
     */
    private void init(ViewGroup container) {
        head_Layout = LayoutInflater.from(getActivity()).inflate(head_layout, container, false); //头布局
        head_face = fdImageView(head_Layout,R.id.face);
        head_sendEt = fdEditText(head_Layout,R.id.send_et);
        head_Layout.findViewById(R.id.send).setOnClickListener(this);


        head_sendEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires when the text reaches exactly 50 characters, the same 50 passed to
                // build.bind below.
                if (s.length() == 50) {
                    ToastUtils.makeText(getActivity(), "您已经到达最多50个字了哦！");
                }
            }
        });




        customRecycler = (CustomRecycler) fdById(R.id.recycler);
        ex_layout = viewFragment.findViewById(R.id.ex_layout);

        comboScoreAdapter = new ComboScoreAdapter(item_layout,getActivity());

        // Only PULL_UP is handled: page is advanced before the request, so the next page is
        // fetched and appended.
        customRecycler.with(comboScoreAdapter, new LinearLayoutManager(getActivity()),SlideMode.PULL_UP, new SlideCallBcak() {
            @Override
            public void onSlideCallBcak(SlideCallMode slideCallMode) {
                switch (slideCallMode){
                    case PULL_UP:
                        page++;
                        initNet(SlideCallMode.PULL_UP);
                        break;

                }
            }
        });

        // The header is added after the adapter is attached, so it scrolls above the comment rows.
        customRecycler.addHead(head_Layout); //添加头布局


        // Ties the emoji panel to the input box and the face button; onClick later calls
        // hideEmotionLayout on this object.
        build = ExpressionManager.with(getActivity(),false)
                .bindExitText(head_sendEt) //绑定到输入框
                .bindLayout(ex_layout)  //绑定到表情layout布局
                .bindClick(head_face)  //绑定表情按钮
                .build();

        build.bind(50);



    }


    /**
     * 1-based page number sent to combo_score_list. Pull-up increments it, a posted comment
     * replaces it with customreyclerScroll's result, and a result for request code 1 sets it back
     * to 1.
     */
    private int page = 1;

    /**
     * 超值套餐包评分列表
     * @param mode
     */
    private void initNet(final SlideCallMode mode) {
        // mode is passed through to flushOrAdd and handleRecycler so they can tell a replace from
        // an append. size stays 0 and is_data false when the call fails or returns no rows, for
        // example an empty last page.
        showLoadLayout(mode);
        DataLoad.newInstance().getRetrofitCall().combo_score_list("pack_id" + course_id,
                XtApp.getXtApp().getGuid(),page)
                .enqueue(new DataCallback<ComboEvaluateBean>() {
            @Override
            public void onSuccess(boolean ifSuccess, ComboEvaluateBean comboEvaluateBean) throws Exception {
                hindLoadLayout();
                int size = 0;
                boolean is_data = false;
                if (ifSuccess && comboEvaluateBean != null){
                    if (comboEvaluateBean.getData() != null && comboEvaluateBean.getData().size() > 0){
                        size = comboEvaluateBean.getData().size();
                        is_data = true;
                        comboScoreAdapter.flushOrAdd(comboEvaluateBean.getData(),mode);
                    }

                }
                handleRecycler(mode,is_data,size,customRecycler);
            }
        });
    }



    @Override
    public void onClick(View v) {
        if (ViewUtils.isClick(v)) {
            switch (v.getId()) {
                case R.id.send:
                    if (isLogin()) {
                        // The text is trimmed, so a comment made only of spaces gets the prompt
                        // below and is not sent.
                        String content = head_sendEt.getText().toString().trim();
                        if (content.length() ==0){
                            ToastUtils.makeText(getActivity(), "请评价一下课程吧！");
                            return;
                        }

                        Map<String, String> map = new HashMap<String, String>();

                        map.put("guid", XtApp.getXtApp().getGuid());
                        map.put("pid", "pack_id" + course_id);
                        map.put("content", content);
                        build.hideEmotionLayout(); //发送评论时，收起表情布局
                        showLoadLayout("评论发送中...");
                        DataLoad.newInstance().getRetrofitCall()
                                .post("course/index/addcomments", map)
                                .enqueue(new DataCallback<ResponseBody>() {
                                    @Override
                                    public void onSuccess(boolean ifSuccess, ResponseBody responseBody) throws Exception {
                                        hindLoadLayout();
                                        if (ifSuccess){
                                            JSONObject jsonObject = new JSONObject(responseBody.string());

                                            // The reply body is JSON whose status.succeed equals 1
                                            // on success. Only then is the box cleared and the
                                            // list reloaded.
                                            int status = jsonObject.getJSONObject("status").getInt("succeed");
                                            if (status == 1){
                                                head_sendEt.setText("");

                                                // customreyclerScroll supplies the page to restart
                                                // from, and AGIAN mode reloads so the new comment
                                                // shows up.
                                                page = customreyclerScroll(customRecycler); //刷新数据
                                                initNet(SlideCallMode.AGIAN); //请求数据
                                            }
                                        }
                                    }
                                });


                    }



                    break;
            }
        }

    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any non-null result for request code 1 resets to page 1 and reloads with PULL_DOWN.
        if (data != null) {
            switch (requestCode) {
                case 1:
                    page = 1;
                    initNet(SlideCallMode.PULL_DOWN); //请求数据
                    break;
            }
        }
    }

    /**
     * Row adapter for comments. Its view fields are overwritten on each bind, and each listener
     * captures that bind's bean and position.
     */
    class ComboScoreAdapter extends CustomAdapter<ComboEvaluateBean.DataBean>{

        private ImageView use_image;
        private TextView use_name;
        private ExTextView use_content;
        private TextView use_time;
        private TextView use_zan;

        public ComboScoreAdapter(@LayoutRes int layout_id, Context context) {
            super(context, layout_id);
        }

        @Override
        protected void setData(BaseViewHold hold, final int position, final ComboEvaluateBean.DataBean dataBean) {

            use_image = hold.fdImageView(R.id.use_image);
            use_name = hold.fdTextView(R.id.use_name);
            use_content = (ExTextView) hold.fdView(R.id.use_content);
            use_time = hold.fdTextView(R.id.use_time);
            use_zan = hold.fdTextView(R.id.use_zan);


            // A liked comment (ispraise 1) disables the button; the click handler checks the flag
            // again before sending.
            if (dataBean.getIspraise() == 1){ //已点赞
                use_zan.setEnabled(false);
            }else {
                use_zan.setEnabled(true);
            }

            GlideUtils.newInstance().into(ComboEvaluateFragment.this.getActivity(),1, dataBean.getUimg(),use_image);
            use_name.setText(inputString(dataBean.getUnick()));
            use_content.setGitText(inputString(dataBean.getContent()));
            use_time.setText(inputString(dataBean.getAddtime()));
            use_zan.setText(inputNum(dataBean.getSupports()));

            use_zan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A like needs a comment id and a logged-in user, and is ignored when the
                    // comment is already liked.
                    if (is_String(dataBean.getId()) && isLogin_parent()){
                        if (dataBean.getIspraise() == 0){ //可以点赞
                            praise(dataBean,position);
                        }
                    }
                }
            });
        }


        /**
         * Sends the user's guid and the comment id as pid. On a succeed value of 1, the comment is
         * marked liked locally and its row is redrawn.
         */
        private void praise(final ComboEvaluateBean.DataBean dataBean, final int position){
            Map<String,String> map = new HashMap<>();
            map.put("guid", XtApp.getXtApp().getGuid());
            map.put("pid", dataBean.getId());

            DataLoad.newInstance().getRetrofitCall()
                    .get("course/index/praise",map)
                    .enqueue(new DataCallback<ResponseBody>() {
                        @Override
                        public void onSuccess(boolean ifSuccess, ResponseBody responseBody) throws Exception {
                            if (ifSuccess){
                                JSONObject jsonobject = new JSONObject(responseBody.string());

                                int status = jsonobject.getJSONObject("status").getInt("succeed");
                                if (status == 1){
                                    dataBean.setIspraise(1); //修改为已点赞
                                    // supports is a numeric string, so it is parsed, incremented
                                    // and stored back: "7" becomes "8".
                                    dataBean.setSupports(""+(Integer.valueOf(dataBean.getSupports()) + 1)); //修改显示数字
                                    flushT(position); //刷新这个item
                                    ToastUtils.makeText(getContext(),"点赞成功");
                                }
                            }
                        }
                    });
        }
    }
}
