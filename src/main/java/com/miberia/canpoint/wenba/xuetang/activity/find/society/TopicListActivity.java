/*
 * Lists all topics page by page, with a sort order picked from a dialog. The sort index chooses
 * both the label in dialog_show (DataUtils.topic_content) and the value sent to the server
 * (DataUtils.topic_id), so those arrays must line up with the dialog's DataUtils.topic_tag
 * entries. Scroll callbacks move through pages; changing the sort, or returning from request code
 * 1 with a result intent, resets to page 1 and reloads with mode 10003. The dialog is built on the
 * first tap and reused afterwards.
 */
package com.miberia.canpoint.wenba.xuetang.activity.find.society;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.activity.base.BaseActivity;
import com.miberia.canpoint.wenba.xuetang.adapter.topic.TopicListAdapter_1;
import com.miberia.canpoint.wenba.xuetang.app.XtApp;
import com.miberia.canpoint.wenba.xuetang.bean.find.society.TopicListBean;
import com.miberia.canpoint.wenba.xuetang.config.ViewUtils;
import com.miberia.canpoint.wenba.xuetang.data.DataUtils;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataCallback;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataLoad;
import com.miberia.canpoint.wenba.xuetang.view.dialog.CustomDialog;
import com.miberia.canpoint.wenba.xuetang.view.dialog.DialogListCallBack;
import com.miberia.canpoint.wenba.xuetang.view.dialog.DialogMode;
import com.ywc.recycler.RecyclerLayout;
import com.ywc.recycler.io.OnScrollCall;

/**
 * 全部话题
 */
public class TopicListActivity extends BaseActivity {

    private RecyclerLayout recyclerLayout;
    private TopicListAdapter_1 adapter;
    private TextView dialog_show;
    private CustomDialog customDialog;
    /**
     * page is 1-based; sort indexes topic_content, topic_id and the dialog position alike,
     * starting at 0.
     */
    private int page = 1, sort = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topiclist);
        init();
        initNet(10001);
    }

    private void init() {
        fdTextView(R.id.bar_center).setText("全部话题");
        dialog_show = fdTextView(R.id.dialog_show);
        dialog_show.setText(DataUtils.topic_content[sort]);
        recyclerLayout = fdRecyclerLayout(R.id.recyclerLayout);
        adapter = TopicListAdapter_1.newInstance(this);
        recyclerLayout.with(10001, new LinearLayoutManager(this), adapter, new OnScrollCall() {
            @Override
            public void callback(int mode) {
                // Mode 10002 advances one page; every other mode restarts from page 1.
                page = mode == 10002 ? page + 1 : 1;
                initNet(mode);
            }
        });
    }

    private void initNet(final int mode) {
        showLoadLayout(mode);
        // The second argument is left null; topic_id[sort] supplies the sort value.
        DataLoad.newInstance().getRetrofitCall().topic_list(XtApp.getXtApp().getGuid(), null, page, DataUtils.topic_id[sort])
                .enqueue(new DataCallback<TopicListBean>() {
                    @Override
                    public void onSuccess(boolean success, TopicListBean topicListBean) throws Exception {
                        hindLoadLayout();
                        int size = 0;
                        if (success && topicListBean != null && topicListBean.getData() != null && topicListBean.getData().size() > 0) {
                            size = topicListBean.getData().size();
                            adapter.flushOrAdd(topicListBean.getData(), mode);
                        }
                        // Called on every response, with 0 on failure or an empty page, so the
                        // list always hears back for the mode it started.
                        recyclerLayout.onEndHandler(size, mode);
                    }
                });
    }

    public void clickUi(View v) {
        if (!ViewUtils.isClick(v)) return;
        switch (v.getId()) {
            case R.id.bar_left:
                finish();
                break;
            case R.id.dialog_show://排序
                if (customDialog == null) {
                    customDialog = new CustomDialog(this, DialogMode.Two, DataUtils.topic_tag, new DialogListCallBack() {
                        @Override
                        public void call(int position) {
                            // Picking the sort already in use does nothing, so no reload is made.
                            if (position == sort) return;
                            sort = position;
                            dialog_show.setText(DataUtils.topic_content[sort]);
                            // page must be reset before initRecycler and the request so the new
                            // order starts from its first page.
                            page = 1;
                            recyclerLayout.initRecycler(page);
                            initNet(10003);
                        }
                    });
                }
                customDialog.show();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked: any return on request code 1 that carries an intent triggers
        // the reload.
        if (requestCode == 1 && data != null) {//登录后刷新关注状态
            page = 1;
            recyclerLayout.initRecycler(page);
            initNet(10003);
        }
    }
}
