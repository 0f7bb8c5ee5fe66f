/*
 * Lists the comments for one course package page by page and lets the user post a new comment from
 * the list header. The package id comes from the fragment arguments. firstLoad, the list's
 * load-more callback and a successful post all go through initNet, which fetches the page held in
 * the shared page field and passes the rows to EvaluateAdapter. The header holds the text box,
 * emoji button and send button, and ExpressionManager ties them to the emoji panel in the fragment
 * layout. No score is sent with a comment, and rows hide the like view.
 */
package com.miberia.canpoint.wenba.xuetang.fragment.course;

import android.content.Context;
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
import com.miberia.canpoint.wenba.xuetang.app.XtApp;
import com.miberia.canpoint.wenba.xuetang.bean.course.ComboEvaluateBean;
import com.miberia.canpoint.wenba.xuetang.bean.course.GroupEvaluteBean;
import com.miberia.canpoint.wenba.xuetang.config.ToastUtils;
import com.miberia.canpoint.wenba.xuetang.config.ViewUtils;
import com.miberia.canpoint.wenba.xuetang.fragment.base.PagerFragment;
import com.miberia.canpoint.wenba.xuetang.glide.GlideUtils;
import com.miberia.canpoint.wenba.xuetang.input.ex.ExTextView;
import com.miberia.canpoint.wenba.xuetang.input.ex.ExpressionLayout;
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
 * 套餐评分
 */
public class GroupEvaluateFragment extends PagerFragment {

    private String group_id;//组合课ID
    /**
     * Page number sent with each list request; load-more raises it and a successful post resets it
     * to 1.
     */
    private int page = 1;
    private View head_Layout;//头布局
    private int head_layout = R.layout.adapter_head_comboscoring; //头布局
    private ImageView head_face;
    private EditText head_sendEt;
    private View send;

    private RecyclerLayout recyclerLayout;
    private ExpressionLayout ex_layout; //表情布局页面

    private EvaluateAdapter evaluateAdapter;

    private ExpressionManager expressionManager;

    public GroupEvaluateFragment() {
    }

    /**
     * Stores the package id under group_id for onCreate to read; creating the fragment any other
     * way leaves getArguments() null there.
     */
    public static GroupEvaluateFragment newInstance(String group_id) {
        Bundle b = new Bundle();
        b.putString("group_id", group_id);
        GroupEvaluateFragment gef = new GroupEvaluateFragment();
        gef.setArguments(b);
        return gef;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        group_id = getArguments().getString("group_id");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is inflated once and kept, but init and initListener still run on every
        // call, rebuilding the header and attaching new listeners.
        if (viewFragment == null) {
            viewFragment = inflater.inflate(R.layout.fragment_evaluate, container, false);
        }
        init(container);
        initListener();
        initVisible();
        return viewFragment;
    }

    private void init(ViewGroup Parent) {
        // attachToRoot is false, so the container supplies only layout params; the header joins
        // the list through addHead.
        head_Layout = LayoutInflater.from(getActivity()).inflate(head_layout, Parent, false);

        head_face = fdImageView(head_Layout, R.id.face);
        head_sendEt = fdEditText(head_Layout, R.id.send_et);
        send = head_Layout.findViewById(R.id.send);

        recyclerLayout = fdRecyclerLayout(viewFragment, R.id.recyclerLayout);
        ex_layout = (ExpressionLayout) viewFragment.findViewById(R.id.ex_layout);

        evaluateAdapter = new EvaluateAdapter(getActivity());
        // Only load mode 10002 (load more) triggers a fetch here; any other mode the list reports
        // is ignored.
        recyclerLayout.with(10002, new LinearLayoutManager(getActivity()), evaluateAdapter, new OnScrollCall() {
            @Override
            public void callback(int loadModel) {
                if (loadModel == 10002) {
                    page++;
                    initNet(loadModel);
                }
            }
        });
        recyclerLayout.addHead(head_Layout);

        // The builder chain ends with build(), and bind(50) is called only after it.
        expressionManager = ExpressionManager.with(getActivity(), false);
        expressionManager.bindExitText(head_sendEt)
                .bindLayout(ex_layout)
                .bindClick(head_face).build();
        expressionManager.bind(50);
    }

    private void initListener() {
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

        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // initSend runs only when ViewUtils.isClick returns true for the click.
                if (ViewUtils.isClick(v)) {
                    initSend();
                }
            }
        });


    }

    @Override
    protected void firstLoad() {
        super.firstLoad();
        // Load mode 10001 marks the first fetch and is passed through to showLoadLayout,
        // flushOrAdd and onEndHandler.
        initNet(10001);
    }

    /**
     * Requests the current page for group_id. Rows reach the adapter only when the result is ok
     * and non-empty, and onEndHandler gets the size (0 otherwise) together with the load mode in
     * both cases.
     */
    private void initNet(final int loadmodel) {
        showLoadLayout(loadmodel);
        DataLoad.newInstance().getRetrofitCall()
                .group_evaluateList(group_id, page)
                .enqueue(new DataCallback<GroupEvaluteBean>() {
                    @Override
                    public void onSuccess(boolean isok, GroupEvaluteBean groupEvaluteBean) throws Exception {
                        hindLoadLayout();
                        int size = 0;
                        if (isok && groupEvaluteBean != null) {
                            if (groupEvaluteBean.getData() != null && groupEvaluteBean.getData().size() > 0) {
                                size = groupEvaluteBean.getData().size();
                                evaluateAdapter.flushOrAdd(groupEvaluteBean.getData(), loadmodel);
                            }
                        }
                        recyclerLayout.onEndHandler(size, loadmodel);
                    }
                });
    }

    /**
     * Checks the input and posts it as a comment on the package.
     */
    private void initSend() {
        // When isUser returns false, the host activity is told to finish.
        if (!isUser()) {//判断是否用户
            getActivity().finish();
        }

        // The emoji panel is hidden before the length check, so it closes even when the comment is
        // rejected.
        expressionManager.hideEmotionLayout();
        String content = head_sendEt.getText().toString().trim();
        // At least 5 characters are required after trimming; for example "  good " trims to 4
        // characters and is rejected.
        if (content.length() < 5) {
            ToastUtils.makeText(getActivity(), "评论最少5个字，亲");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("guid", XtApp.getXtApp().getGuid());
        params.put("id", group_id);
        params.put("content", content);
        showLoadLayout("评论...");
        DataLoad.newInstance()
                .getRetrofitCall()
                .post("GroupPackage/index/route?action=group.addComment", params)
                .enqueue(new DataCallback<ResponseBody>() {
                    @Override
                    public void onSuccess(boolean isok, ResponseBody responseBody) throws Exception {
                        hindLoadLayout();
                        // Only isok is checked and the response body is not read; the list is then
                        // reset to page 1, the input is cleared and the list is fetched again with
                        // load mode 10004.
                        if (isok) {
                            page = 1;
                            recyclerLayout.initRecycler(page);
                            head_sendEt.setText("");
                            initNet(10004);
                        }
                    }
                });
    }

    class EvaluateAdapter extends CustomAdapter<GroupEvaluteBean.DataBean> {

        public EvaluateAdapter(Context context) {
            super(context, R.layout.adapter_fragment_comboscoring);
        }

        /**
         * These view fields are reassigned on every bind, so they refer to the current row only
         * while onCustomHolder runs.
         */
        private ImageView use_image;//用户头像
        private TextView use_name;//用户名
        private ExTextView use_content;//用户评价
        private TextView use_time;//评论时间

        @Override
        protected void onCustomHolder(BaseViewHold baseHolder, final int position, final GroupEvaluteBean.DataBean data) {
            use_image = baseHolder.fdImageView(R.id.use_image);
            use_name = baseHolder.fdTextView(R.id.use_name);
            use_content = (ExTextView) baseHolder.fdView(R.id.use_content);
            use_time = baseHolder.fdTextView(R.id.use_time);
            // The like view in the row layout is hidden for every package comment.
            baseHolder.fdTextView(R.id.use_zan).setVisibility(View.GONE);//隐藏点赞按钮

            // The avatar, nickname and time come from the uimg, unick and addtime fields, and each
            // text value goes through inputString.
            GlideUtils.newInstance().into(getActivity(), 1, data.getUimg(), use_image);
            use_name.setText(inputString(data.getUnick()));
            use_content.setGitText(inputString(data.getContent()));
            use_time.setText(inputString(data.getAddtime()));

        }

        private void praise(final ComboEvaluateBean.DataBean data, final int position) {
            Map<String, String> params = new HashMap<>();
            params.put("guid", XtApp.getXtApp().getGuid());//用户ID
            params.put("pid", data.getId());//评论ID
            DataLoad.newInstance()
                    .getRetrofitCall()
                    .get("course/index/praise", params)
                    .enqueue(new DataCallback<ResponseBody>() {
                        @Override
                        public void onSuccess(boolean isok, ResponseBody responseBody) throws Exception {
                            if (isok) {
                                JSONObject jsonObject = new JSONObject(responseBody.string());
                                if (jsonObject.getJSONObject("status").getInt("succeed") == 1) {
                                    data.setIspraise(1);
                                    data.setSupports("" + (Integer.valueOf(data.getSupports()) + 1));
                                    flushT(position);
                                    ToastUtils.makeText(getContext(), "点赞成功");
                                }
                            }
                        }
                    });
        }
    }


}
