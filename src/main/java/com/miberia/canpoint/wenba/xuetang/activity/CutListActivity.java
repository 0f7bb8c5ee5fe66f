/*
 * Lists the user's bargains in a paged RecyclerLayout. On start it fetches a config and loads the
 * list only when the second entry of info has status 1; otherwise it adds the head_cut_2 header
 * instead. Load-more increments page and refresh resets it to 1, and both go through initNet.
 * initNet passes the results to the adapter with their mode and then reports the count to
 * recyclerLayout along with head_cut_1. Tapping a row whose sta is 1 opens the bargain detail
 * screen.
 */
package com.miberia.canpoint.wenba.xuetang.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.activity.base.BaseActivity;
import com.miberia.canpoint.wenba.xuetang.app.XtApp;
import com.miberia.canpoint.wenba.xuetang.bean.CutListBean;
import com.miberia.canpoint.wenba.xuetang.config.ViewUtils;
import com.miberia.canpoint.wenba.xuetang.input.InputUtils;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataCallback;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataLoad;
import com.ywc.recycler.RecyclerLayout;
import com.ywc.recycler.adapter.CustomAdapter;
import com.ywc.recycler.holder.BaseViewHold;
import com.ywc.recycler.io.OnScrollCall;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * 砍价列表界面
 */
public class CutListActivity extends BaseActivity {

    private RecyclerLayout recyclerLayout;
    /**
     * Both headers are inflated once in init. head_cut_2 is added when the bargain feature is off,
     * and head_cut_1 is handed to onEndHandler after every list response.
     */
    private View head_cut_1, head_cut_2;

    /**
     * A 1-based page number shared by load-more and refresh; each request reads its current value.
     */
    private int page = 1;
    private int itemLayout = R.layout.adapter_activity_cutlist;
    private CutAdapter cutAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sharelayout_8);
        init();
        // Uses the same mode code that init passes to recyclerLayout.with.
        initCut(10001);
    }

    private void init() {
        recyclerLayout = fdRecyclerLayout(R.id.recyclerLayout);
        // Inflated with attachToRoot false, so they are not added to recyclerLayout here but only
        // later through addHead or onEndHandler.
        head_cut_1 = LayoutInflater.from(this).inflate(R.layout.head_cut_1, recyclerLayout, false);
        head_cut_2 = LayoutInflater.from(this).inflate(R.layout.head_cut_2, recyclerLayout, false);

        fdTextView(R.id.bar_center).setText("好友帮我来砍价");
        cutAdapter = new CutAdapter(this, itemLayout);
        recyclerLayout.with(10001, new LinearLayoutManager(this), cutAdapter, new OnScrollCall() {
            @Override
            public void callback(int type) {
                switch (type) {
                    case 10002:
                        // Incremented before the request, so after the first page the first
                        // load-more asks for page 2.
                        page++;
                        initNet(type);
                        break;
                    case 10003:
                        //下拉刷新
                        page = 1;
                        initNet(type);
                        break;
                }
            }
        });
    }

    //判断砍价活动是否开启
    private void initCut(int model) {
        // The mode is passed on to initNet, so the first list load reuses it.
        showLoadLayout(model);
        DataLoad.newInstance().getRetrofitCall()
                .get("wxprogram/route/user?action=get_config")
                .enqueue(new DataCallback<ResponseBody>() {
                    @Override
                    public void onSuccess(boolean issuccess, ResponseBody responseBody) throws Exception {
                        hindLoadLayout();
                        if (issuccess) {
                            JSONObject jsonObject = new JSONObject(responseBody.string());
                            if (jsonObject.getString("status").equals("y")) {
                                // Reads index 1, the second element of info; the array needs at
                                // least two entries or getJSONObject throws.
                                JSONObject info = jsonObject.getJSONArray("info").getJSONObject(1);
                                int status = info.getInt("status");
                                if (status == 1) {
                                    initNet(model);
                                    // The return skips the header below. Every other path adds
                                    // head_cut_2: a failed request, a status other than "y", or a
                                    // flag other than 1.
                                    return;
                                }
                            }
                        }
                        recyclerLayout.addHead(head_cut_2);
                    }
                });
    }

    private void initNet(int model) {
        showLoadLayout(model);
        DataLoad.newInstance().getRetrofitCall()
                .cut_List(XtApp.getXtApp().getGuid(), page)
                .enqueue(new DataCallback<CutListBean>() {
                    @Override
                    public void onSuccess(boolean issuccess, CutListBean cutListBean) throws Exception {
                        hindLoadLayout();
                        // Stays 0 when the request fails or returns no items, so onEndHandler
                        // receives 0 in those cases.
                        int size = 0;
                        if (issuccess) {
                            if (cutListBean != null) {
                                if (cutListBean.getData() != null) {
                                    if (cutListBean.getData().size() > 0) {
                                        size = cutListBean.getData().size();
                                        // The adapter receives the same mode code the request was
                                        // made with.
                                        cutAdapter.flushOrAdd(cutListBean.getData(), model);
                                    }
                                }
                            }
                        }
                        // Called on every response, failures included, with the received count and
                        // head_cut_1.
                        recyclerLayout.onEndHandler(size, model, head_cut_1);
                    }
                });
    }

    public void clickUi(View view) {
        if (ViewUtils.isClick(view)) {
            switch (view.getId()) {
                case R.id.bar_left:
                    finish();
                    break;
            }
        }
    }

    class CutAdapter extends CustomAdapter<CutListBean.DataBean> {

        /**
         * Reassigned on each bind, so these fields only refer to the latest row's views.
         */
        private TextView cutList_title, cutList_message;
        private View cutList_tag, cutList_end;

        public CutAdapter(Context context, int itemLayout) {
            super(context, itemLayout);
        }

        @Override
        protected void onCustomHolder(BaseViewHold holder, int position, CutListBean.DataBean data) {
            cutList_title = holder.fdTextView(R.id.cutList_title);
            cutList_message = holder.fdTextView(R.id.cutList_message);
            cutList_tag = holder.fdView(R.id.cutList_tag);
            cutList_end = holder.fdView(R.id.cutList_end);

            cutList_title.setText(data.getGoods_name());
            cutList_message.setText("好友已帮我砍");
            cutList_message.append(InputUtils.getTextColor(getContext(), data.getNow_price(), R.color.red));
            cutList_message.append("元");
            // sta 1 shows cutList_tag and hides cutList_end; any other value does the reverse.
            if (data.getSta() == 1) {
                cutList_tag.setVisibility(View.VISIBLE);
                cutList_end.setVisibility(View.GONE);
            } else {
                cutList_tag.setVisibility(View.GONE);
                cutList_end.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected void itemListener(BaseViewHold holder, int position, CutListBean.DataBean data) {
            super.itemListener(holder, position, data);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ViewUtils.isClick(view)) {
                        // Only rows with sta 1 react, the same rows that show cutList_tag. The id
                        // goes out under "cut_id", the key CutActivity reads in initReceive.
                        if (data.getSta() == 1) {
                            intentString_Login(CutActivity.class, "cut_id", data.getId());
                        }
                    }
                }
            });
        }
    }
}
