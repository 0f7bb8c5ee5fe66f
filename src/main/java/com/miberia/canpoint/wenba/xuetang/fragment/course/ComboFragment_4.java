/*
 * Shows one course's comments with a load-more button and an input box for posting a new comment
 * with emoticons. onCreateView finds the views, wires the listeners, then requests the current
 * page. The load-more click raises the shared page counter before requesting. flush and a
 * successful post reset it to 1 and reload. Each result goes to the adapter's flushOrAdd along
 * with the load mode, and the number of rows returned decides whether load-more stays enabled. The
 * inner adapter binds each comment row and sends a like request, updating that row's count in
 * place when the server reports success.
 */
package com.miberia.canpoint.wenba.xuetang.fragment.course;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.app.XtApp;
import com.miberia.canpoint.wenba.xuetang.bean.course.ComboEvaluateBean;
import com.miberia.canpoint.wenba.xuetang.config.ToastUtils;
import com.miberia.canpoint.wenba.xuetang.config.ViewUtils;
import com.miberia.canpoint.wenba.xuetang.fragment.base.BaseFragment;
import com.miberia.canpoint.wenba.xuetang.glide.GlideUtils;
import com.miberia.canpoint.wenba.xuetang.input.ex.ExTextView;
import com.miberia.canpoint.wenba.xuetang.input.ex.ExpressionManager;
import com.miberia.canpoint.wenba.xuetang.recycler.adapter.CustomAdapter;
import com.miberia.canpoint.wenba.xuetang.recycler.mode.SlideCallMode;
import com.miberia.canpoint.wenba.xuetang.recycler.viewhold.BaseViewHold;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataCallback;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataLoad;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * 课程评论
 */

public class ComboFragment_4 extends BaseFragment {

    private R_Adapter r_adapter;
    private String course_id;
    /**
     * Row layout inflated by the adapter for each comment.
     */
    private int item_layout = R.layout.adapter_fragment_comboscoring;
    /**
     * Page number sent with the list request, starting at 1. The load-more click raises it, and
     * flush or a successful post sets it back to 1.
     */
    private int page = 1;

    public static ComboFragment_4 newInstance(String course_id) {
        ComboFragment_4 comboFragment_4 = new ComboFragment_4();
        Bundle bundle = new Bundle();
        bundle.putString("course_id", course_id);
        comboFragment_4.setArguments(bundle);
        return comboFragment_4;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Needs the arguments set by newInstance. The id is later prefixed with "pack_id" in both
        // the list request and the post request.
        course_id = bundle.getString("course_id");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view built earlier is reused, but init and initNet still run on every call, so a new
        // adapter is made and the current page is requested again.
        if (viewFragment == null) {
            viewFragment = inflater.inflate(R.layout.fragment_combo4, container, false);
        }
        init();
        initListener();
        // Must follow init, because initNet writes to updata and its callback fills r_adapter.
        initNet(SlideCallMode.FRIST);
        return viewFragment;
    }

    /************************************* 重新加载 *************************************/

    public void flush() {
        // Reset before the request so the reload fetches page 1.
        page = 1;
        initNet(SlideCallMode.AGIAN);
    }

    /************************************* 初始化 *************************************/

    private RecyclerView recycler;
    private TextView updata;
    private ImageView face;
    private EditText send_et;
    private View ex_layout;
    private View send;
    private ExpressionManager build;

    private void init() {
        recycler = fdRecyclerView(viewFragment, R.id.recycler);
        recycler.setNestedScrollingEnabled(false);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        r_adapter = new R_Adapter(item_layout, getActivity());
        recycler.setAdapter(r_adapter);

        updata = fdTextView(viewFragment, R.id.updata);
        face = fdImageView(viewFragment, R.id.face);
        send_et = fdEditText(viewFragment, R.id.send_et);
        // Looked up in the hosting activity, not in this fragment's view, so the host layout must
        // contain R.id.ex_layout.
        ex_layout = getActivity().findViewById(R.id.ex_layout);
        send = viewFragment.findViewById(R.id.send);

        // Ties the text box, the emoticon panel and the face button together, so tapping the face
        // button works the panel for send_et.
        build = ExpressionManager.with(getActivity(),false).bindExitText(send_et)
                .bindLayout(ex_layout).bindClick(face).build();
        build.bind(50);
    }

    private void initListener() {
        updata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only when ViewUtils.isClick accepts the click.
                if (ViewUtils.isClick(v)) {
                    // Raised before initNet so the request asks for the next page; after the first
                    // load, page goes from 1 to 2.
                    page += 1;
                    initNet(SlideCallMode.PULL_UP);
                }
            }
        });
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posting requires both an accepted click and a logged-in user.
                if (ViewUtils.isClick(v) && isLogin_parent()) {
                    initSend(v);
                }
            }
        });
    }

    /************************************* 数据加载 *************************************/

    //    发送评价
    private void initSend(View v) {
        String trim = send_et.getText().toString().trim();
        // Empty or whitespace-only input shows a toast and sends nothing.
        if (trim.length() == 0) {
            ToastUtils.makeText(getActivity(), "请评价一下课程吧！");
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("guid", XtApp.getXtApp().getGuid());
        // Same id form as the list request; a course_id of "12" is sent as "pack_id12".
        params.put("pid", "pack_id" + course_id);
        params.put("content", trim);

        // Closes the emoticon panel before the loading layout is shown.
        build.hideEmotionLayout();
        showLoadLayout("评论发送中...");
        DataLoad.newInstance().<ResponseBody>getRetrofitCall().post("course/index/addcomments", params).enqueue(new DataCallback<ResponseBody>() {
            @Override
            public void onSuccess(boolean isData, ResponseBody data) throws Exception {
                // Hidden before isData is checked, so the loading layout goes away even when there
                // is no data.
                hindLoadLayout();
                if (isData) {
                    JSONObject jsonObject = new JSONObject(data.string());
                    // Only a status.succeed of 1 clears the box and reloads page 1 so the new
                    // comment is listed. Any other value keeps the typed text. A body without
                    // "status" throws JSONException, which onSuccess is allowed to throw.
                    if (jsonObject.getJSONObject("status").getInt("succeed") == 1) {
                        send_et.setText("");
                        page = 1;
                        initNet(SlideCallMode.AGIAN);
                    }
                }
            }
        });
    }

    //    获取评论列表
    private void initNet(final SlideCallMode slideCallMode) {
        // Disabled while the request runs so load-more cannot fire again; only initEnd sets its
        // state afterwards.
        updata.setEnabled(false);
        updata.setText("加载中...");
        showLoadLayout(slideCallMode);
        DataLoad.newInstance().<ComboEvaluateBean>getRetrofitCall().combo_score_list("pack_id" + course_id, XtApp.getXtApp().getGuid(), page)
                .enqueue(new DataCallback<ComboEvaluateBean>() {
                    @Override
                    public void onSuccess(boolean isData, ComboEvaluateBean data) throws Exception {
                        hindLoadLayout();
                        // Stays 0 when the page is null or empty, which makes initEnd show that
                        // there is no more.
                        int n = 0;
                        if (isData) {
                            if (data != null && data.getData() != null && data.getData().size() > 0) {
                                n = data.getData().size();
                                r_adapter.flushOrAdd(data.getData(), slideCallMode);
                            }
                            initEnd(slideCallMode, true, n);
                        }
                    }
                });
    }

    //    数据处理完毕
    private void initEnd(SlideCallMode slideCallMode, boolean isData, int num) {
        // At least 10 rows keeps load-more enabled. For example, 10 rows gives "点击加载更多" and 7 rows
        // gives "暂无更多". The mode argument is not read.
        if (isData && num >= 10) {
            updata.setEnabled(true);
            updata.setText("点击加载更多");
        } else {
            updata.setEnabled(false);
            updata.setText("暂无更多");
        }
    }


    /**
     * Binds ComboEvaluateBean.DataBean rows; the view fields hold only the views of the row being
     * bound at the moment and are overwritten on each setData.
     */
    class R_Adapter extends CustomAdapter<ComboEvaluateBean.DataBean> {

        private ImageView use_image;
        private TextView use_name;
        private ExTextView use_content;
        private TextView use_time;
        private TextView use_zan;

        public R_Adapter(int item_layout, Context context) {
            super(context, item_layout);
        }

        @Override
        protected void setData(BaseViewHold baseViewHold, final int position, final ComboEvaluateBean.DataBean bean) {
            use_image = baseViewHold.fdImageView(R.id.use_image);
            use_name = baseViewHold.fdTextView(R.id.use_name);
            use_content = (ExTextView) baseViewHold.fdView(R.id.use_content);
            use_time = baseViewHold.fdTextView(R.id.use_time);
            use_zan = baseViewHold.fdTextView(R.id.use_zan);

            // Both branches set the state so a reused row never keeps an earlier row's like state;
            // an ispraise of 1 disables the button.
            if (bean.getIspraise() == 1) {
                use_zan.setEnabled(false);
            } else {
                use_zan.setEnabled(true);
            }

            GlideUtils.newInstance().into(getActivity(), 1, bean.getUimg(), use_image);
            // Name, content, time and like count all go through inputString or inputNum before
            // display.
            use_name.setText(inputString(bean.getUnick()));
            use_content.setGitText(inputString(bean.getContent()));
            use_time.setText(inputString(bean.getAddtime()));
            use_zan.setText(inputNum(bean.getSupports()));

            use_zan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Needs a non-empty comment id and a logged-in user. A row whose ispraise is
                    // already 1 sends no request, so it cannot be liked twice here.
                    if (is_String(bean.getId()) && isLogin_parent()) {
                        if (bean.getIspraise() == 0) {
                            praise(bean, position);
                        }
                    }
                }
            });


        }

        private void praise(final ComboEvaluateBean.DataBean bean, final int position) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("guid", XtApp.getXtApp().getGuid());
            // Unlike the course requests, pid here is the comment's own id with no prefix.
            params.put("pid", bean.getId());

            DataLoad.newInstance().<ResponseBody>getRetrofitCall().get("course/index/praise", params).enqueue(new DataCallback<ResponseBody>() {
                @Override
                public void onSuccess(boolean isData, ResponseBody data) throws Exception {
                    if (isData) {
                        JSONObject jsonObject = new JSONObject(data.string());
                        // Only a status.succeed of 1 changes the local row.
                        if (jsonObject.getJSONObject("status").getInt("succeed") == 1) {
                            bean.setIspraise(1);
                            // supports is held as a string: it is parsed, raised by one and stored
                            // back, so "4" becomes "5". A non-numeric value makes Integer.valueOf
                            // throw NumberFormatException.
                            bean.setSupports(Integer.valueOf(bean.getSupports()) + 1 + "");
                            // Redraws the captured position so the row shows the disabled button
                            // and the new count.
                            flushT(position);
                            ToastUtils.makeText(getContext(), "点赞成功");
                        }
                    }
                }
            });
        }
    }


}
