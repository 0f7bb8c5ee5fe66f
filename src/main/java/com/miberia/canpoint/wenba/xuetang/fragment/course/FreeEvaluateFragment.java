/*
 * Lists the ratings and comments for one course page by page and lets the user post a star rating
 * with a comment or like an existing comment. The course id comes from the fragment arguments.
 * firstLoad, the list's scroll callback, a successful post and onActivityResult all call initNet,
 * which fetches the page held in the shared page field and hands the rows to FreeScoreAdapter with
 * the same load mode. The header with the star row, text box and emoji button is added as the list
 * head. The selected star index in scoring_starNum drives both the label text and the score that
 * is posted, and after a post the new course score goes back to the hosting FreeDetailActivity.
 */
package com.miberia.canpoint.wenba.xuetang.fragment.course;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.activity.course.FreeDetailActivity;
import com.miberia.canpoint.wenba.xuetang.app.XtApp;
import com.miberia.canpoint.wenba.xuetang.bean.course.FreeEvaluateBean;
import com.miberia.canpoint.wenba.xuetang.config.ToastUtils;
import com.miberia.canpoint.wenba.xuetang.config.ViewUtils;
import com.miberia.canpoint.wenba.xuetang.fragment.base.PagerFragment;
import com.miberia.canpoint.wenba.xuetang.glide.GlideUtils;
import com.miberia.canpoint.wenba.xuetang.input.ex.ExTextView;
import com.miberia.canpoint.wenba.xuetang.input.ex.ExpressionManager;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataCallback;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataLoad;
import com.ywc.recycler.RecyclerLayout;
import com.ywc.recycler.adapter.CustomAdapter;
import com.ywc.recycler.holder.BaseViewHold;
import com.ywc.recycler.io.OnScrollCall;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * 一起学评分
 */

public class FreeEvaluateFragment extends PagerFragment implements View.OnClickListener {

    /**
     * Set in onAttach and used after a successful post to pass the new score to the host.
     */
    private FreeDetailActivity freeDetailActivity;
    private String course_id;//课程ID
    /**
     * Page number sent with each list request; load-more increments it, while refresh, a
     * successful post and onActivityResult reset it to 1.
     */
    private int page = 1;//分页

    private View head_Layout;//头布局

    private RecyclerLayout recyclerLayout;//列表
    private FreeScoreAdapter freeScoreAdapter;//课程评分adapter

    private int head_layout = R.layout.adapter_head_freescoring; //头布局
    private ImageView head_face;//表情包
    private EditText head_sendEt;//发送文本
    private View ex_layout;//表情布局
    private ExpressionManager expressionManager;//表情管理类

    private TextView scoring_Starcontent;//评分的内容
    /**
     * View ids of the five header stars, index 0 to 4; the index found in this array is the value
     * stored in scoring_starNum.
     */
    private int[] stars_id = {
            R.id.score_one, R.id.score_two, R.id.score_three, R.id.score_four, R.id.score_five};
    private ImageView[] image_stars;//显示的星星
    /**
     * Index into stars_id and scoring_starContent. It starts at 4, so all five stars are selected
     * and the last label is shown, and it is posted as (index + 1) * 2, giving 2 to 10.
     */
    private int scoring_starNum = 4;//选中星星的下标
    private String[] scoring_starContent = {
            "较差", "一般", "挺好", "推荐", "棒极了"};


    public FreeEvaluateFragment() {
    }

    /**
     * Stores the course id in the arguments bundle so onCreate can read it back under the same
     * key.
     */
    public static FreeEvaluateFragment newInstance(String course_id) {
        FreeEvaluateFragment f = new FreeEvaluateFragment();
        Bundle args = new Bundle();
        args.putString("course_id", course_id);
        f.setArguments(args);
        return f;
    }

    /************************ 生命周期 *************************************/
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a FreeDetailActivity; attaching to any other context throws
        // ClassCastException here.
        freeDetailActivity = (FreeDetailActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is expected to be non-null, so the fragment should be created through
        // newInstance.
        course_id = getArguments().getString("course_id");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is inflated once and kept, but init still runs on every call and builds a
        // fresh header, adapter and emoji manager.
        if (viewFragment == null) {
            viewFragment = inflater.inflate(R.layout.fragment_evaluate, container, false);
        }
        init(container);
        initVisible();
        return viewFragment;
    }

    @Override
    protected void firstLoad() {
        super.firstLoad();
        // Load mode 10001 marks the first fetch; the same value goes on to showLoadLayout,
        // flushOrAdd and onEndHandler.
        initNet(10001);
    }


    /************************* 初始化*********************************/

    private void init(ViewGroup parent) {
        // The header is inflated against the container only for its layout params, since
        // attachToRoot is false; it joins the list later through addHead.
        head_Layout = LayoutInflater.from(getActivity()).inflate(head_layout, parent, false);
        head_sendEt = fdEditText(head_Layout, R.id.send_et);
        head_Layout.findViewById(R.id.send).setOnClickListener(this);
        scoring_Starcontent = fdTextView(head_Layout, R.id.scoring_Starcontent);
        // The label matches the initial index 4, which is the same state the loop below shows by
        // selecting every star.
        scoring_Starcontent.setText(scoring_starContent[scoring_starNum]);
        head_face = (ImageView) head_Layout.findViewById(R.id.face);
        //初始星星
        image_stars = new ImageView[stars_id.length];
        for (int i = 0; i < stars_id.length; i++) {
            image_stars[i] = fdImageView(head_Layout, stars_id[i]);
            image_stars[i].setSelected(true);
            image_stars[i].setOnClickListener(this);
        }

        head_sendEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The toast fires only when the length equals 50 exactly, so it shows each time an
                // edit lands on 50 characters.
                if (editable.length() == 50) {
                    ToastUtils.makeText(getActivity(), "您已经到达最大50个字了哦！");
                }
            }
        });


        recyclerLayout = fdRecyclerLayout(viewFragment, R.id.recyclerLayout);
        ex_layout = viewFragment.findViewById(R.id.ex_layout);
        freeScoreAdapter = new FreeScoreAdapter(getActivity());
        // The list reports load-more as 10002 and refresh as 10003; page is adjusted before
        // initNet so the request asks for the right page.
        recyclerLayout.with(10002, new LinearLayoutManager(getActivity()), freeScoreAdapter, new OnScrollCall() {
            @Override
            public void callback(int loadModel) {
                switch (loadModel) {
                    case 10002:
                        page++;
                        initNet(loadModel);
                        break;
                    case 10003://刷新
                        page = 1;
                        initNet(loadModel);
                        break;
                }

            }
        });
        recyclerLayout.addHead(head_Layout);

        // Binds the emoji panel to the header's text box and face button; the panel view itself
        // lives in the fragment layout, outside the list.
        expressionManager = ExpressionManager.with(getActivity(), false)
                .bindExitText(head_sendEt)
                .bindLayout(ex_layout)
                .bindClick(head_face).build();
        expressionManager.bind(50);
    }

    /**
     * Fetches the current page of ratings for course_id and the current user's guid. Rows reach
     * the adapter only when the result is ok and non-empty; otherwise size stays 0. onEndHandler
     * receives the size and load mode in both cases, so the list can end its loading state either
     * way.
     */
    private void initNet(final int loadModel) {
        showLoadLayout(loadModel);
        DataLoad.newInstance()
                .getRetrofitCall()
                .free_score_list(course_id, XtApp.getXtApp().getGuid(), page)
                .enqueue(new DataCallback<FreeEvaluateBean>() {
                    @Override
                    public void onSuccess(boolean isok, FreeEvaluateBean freeEvaluateBean) throws Exception {
                        hindLoadLayout();
                        int size = 0;
                        if (isok && freeEvaluateBean != null) {
                            if (freeEvaluateBean.getData() != null && freeEvaluateBean.getData().size() > 0) {
                                size = freeEvaluateBean.getData().size();
                                freeScoreAdapter.flushOrAdd(freeEvaluateBean.getData(), loadModel);
                            }
                        }
                        recyclerLayout.onEndHandler(size, loadModel);
                    }
                });
    }

    /********************** 实现事件 ***********************************/

    @Override
    public void onClick(View v) {
        // Two kinds of view share this listener: the send button and the five stars.
        if (v.getId() == R.id.send) {//发送评价
            if (isLogin()) {
                final String content = head_sendEt.getText().toString().trim();
                // The content is trimmed first, so input made only of whitespace counts as empty.
                if (content.length() == 0) {
                    ToastUtils.makeText(getActivity(), "请评价一下课程吧！");
                    return;
                }

                Map<String, String> params = new HashMap<>();
                params.put("guid", XtApp.getXtApp().getGuid());
                params.put("ke_id", course_id);
                params.put("content", content);
                // The score doubles the one-based star count: index 2 (three stars) posts 6, and
                // index 4 posts 10.
                params.put("score", "" + (scoring_starNum + 1) * 2);

                expressionManager.hideEmotionLayout();

                showLoadLayout("评论发送中...");
                DataLoad.newInstance()
                        .getRetrofitCall()
                        .post("free/index/index?action=free.comment", params)
                        .enqueue(new DataCallback<ResponseBody>() {
                            @Override
                            public void onSuccess(boolean isok, ResponseBody responseBody) throws Exception {
                                hindLoadLayout();
                                // Only a body whose status is y is read further; any other status
                                // ends here with the loader hidden and the text left in the box.
                                if (isok) {
                                    JSONObject jsonObject = new JSONObject(responseBody.string());
                                    if (jsonObject.getString("status").equals("y")) {
                                        String fen = jsonObject.getJSONObject("data").getString("fen");//所占分数

                                        freeDetailActivity.flushData(fen);

                                        // Clearing the text, resetting page to 1 and
                                        // reinitialising the list before fetching with 10003 makes
                                        // the new comment appear in a fresh first page.
                                        head_sendEt.setText("");
                                        page = 1;
                                        recyclerLayout.initRecycler(page);
                                        initNet(10003);
                                    }

                                }
                            }
                        });
            }
        } else if (ViewUtils.isClick(v)) {//选择星星
            // Matches the clicked id against stars_id to find the star index.
            for (int i = 0; i < image_stars.length; i++) {
                if (stars_id[i] == v.getId()) {
                    setStars_num(i);
                    break;
                }
            }
        }
    }

    /**
     * Selects every star up to and including start_num and clears the rest; for example, 2 selects
     * the first three stars and shows the third label.
     */
    public void setStars_num(int start_num) {
        this.scoring_starNum = start_num;
        //显示星星
        scoring_Starcontent.setText(scoring_starContent[scoring_starNum]);
        for (int i = 0; i < image_stars.length; i++) {
            if (i <= start_num) {
                image_stars[i].setSelected(true);
            } else {
                image_stars[i].setSelected(false);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with a non-null result Intent reloads the list from page 1, using
        // load mode 10004.
        if (data != null && requestCode == 1) {
            page = 1;
            recyclerLayout.initRecycler(page);
            initNet(10004);
        }
    }

    /*********************** 内部类 **********************************/
    class FreeScoreAdapter extends CustomAdapter<FreeEvaluateBean.DataBean> {

        /**
         * Binds one FreeEvaluateBean.DataBean per row into R.layout.adapter_fragment_freescoring.
         */
        public FreeScoreAdapter(Context context) {
            super(context, R.layout.adapter_fragment_freescoring);
        }

        /**
         * These view fields are reassigned on every bind, so they hold the current row's views
         * only while onCustomHolder runs.
         */
        private ImageView use_image;//用户头像
        private TextView use_name;//用户名
        private ExTextView use_content;//用户评价
        private TextView use_time;//评论时间
        private TextView use_zan;//评论点赞
        private int[] image_star = new int[]{
                R.id.pf_xing_one, R.id.pf_xing_two, R.id.pf_xing_three, R.id.pf_xing_four, R.id.pf_xing_five};

        @Override
        protected void onCustomHolder(BaseViewHold baseHolder, final int position, final FreeEvaluateBean.DataBean data) {
            use_image = baseHolder.fdImageView(R.id.use_image);
            use_name = baseHolder.fdTextView(R.id.use_name);
            use_content = (ExTextView) baseHolder.fdView(R.id.use_content);
            use_time = baseHolder.fdTextView(R.id.use_time);
            use_zan = baseHolder.fdTextView(R.id.use_zan);

            // The stored score maps back to a star index as score / 2 - 1: 10 gives 4 (five
            // stars), 6 gives 2 (three stars), and 1 gives -1.
            int nub = Integer.valueOf(inputNum(data.getScore()));
            int s_index = (nub / 2) - 1;
            // When a score maps outside 0 to 4, the star views are left as they are.
            if (s_index >= 0 && s_index <= 4) {
                for (int i = 0; i < image_star.length; i++) {
                    if (s_index >= i) {
                        baseHolder.fdImageView(image_star[i]).setSelected(true);
                    } else {
                        baseHolder.fdImageView(image_star[i]).setSelected(false);
                    }
                }
            }
            //判断是否已经点过赞
            if (data.getIs_ping() == 1) {
                // A value of 1 disables the like view; any other value enables it.
                use_zan.setEnabled(false);
            } else {
                use_zan.setEnabled(true);
            }

            //加载数据
            GlideUtils.newInstance().into(getActivity(), 1, data.getImg(), use_image);
            use_name.setText(inputString(data.getNickname()));
            use_content.setGitText(inputString(data.getContent()));
            use_time.setText(inputString(data.getTime()));
            use_zan.setText(inputNum(data.getSupport()));

            // The listener captures this row's data and position. A like is sent only when the id
            // passes is_String, the user passes isLogin and is_ping is still 0.
            use_zan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (is_String(data.getId())) {
                        if (isLogin()) {
                            if (data.getIs_ping() == 0) {
                                praise(data, position);
                            }
                        }
                    }
                }
            });
        }

        /**
         * Posts a like for one comment. When data.info is 1, the bean is marked as liked and its
         * support count is parsed and raised by one (for example "7" becomes "8"), then flushT
         * redraws that position, which disables the like view.
         */
        private void praise(final FreeEvaluateBean.DataBean data, final int position) {
            Map<String, String> params = new HashMap<>();
            params.put("guid", XtApp.getXtApp().getGuid());//用户ID
            params.put("pid", data.getId());//评论ID
            DataLoad.newInstance()
                    .getRetrofitCall()
                    .post("free/index/index?action=free.support", params)
                    .enqueue(new DataCallback<ResponseBody>() {
                        @Override
                        public void onSuccess(boolean isok, ResponseBody responseBody) throws Exception {
                            if (isok) {
                                JSONObject jsonObject = new JSONObject(responseBody.string());
                                jsonObject = jsonObject.getJSONObject("data");
                                if (jsonObject.getString("info").equals("1")) {
                                    data.setIs_ping(1);
                                    data.setSupport("" + (Integer.valueOf(data.getSupport()) + 1));
                                    flushT(position);
                                    ToastUtils.makeText(getContext(), "点赞成功");
                                }
                            }
                        }
                    });
        }
    }


}
