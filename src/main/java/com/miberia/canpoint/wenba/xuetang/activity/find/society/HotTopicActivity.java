/*
 * Loads one topic list without paging and shows it in a plain RecyclerView through
 * TopicListAdapter_2. onCreate sets up the views and then requests with 10001. onActivityResult
 * uses the same value to reload after a result with request code 1 and non-null data.
 */
package com.miberia.canpoint.wenba.xuetang.activity.find.society;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.activity.base.BaseActivity;
import com.miberia.canpoint.wenba.xuetang.adapter.topic.TopicListAdapter_2;
import com.miberia.canpoint.wenba.xuetang.app.XtApp;
import com.miberia.canpoint.wenba.xuetang.bean.find.society.TopicListBean;
import com.miberia.canpoint.wenba.xuetang.config.ViewUtils;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataCallback;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataLoad;

/**
 * 热门话题TOP10
 */
public class HotTopicActivity extends BaseActivity {

    private RecyclerView recycler;
    private TopicListAdapter_2 topicListAdapter;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hottopic);
        init();
        // 10001 is only handed to showLoadLayout; the request parameters do not depend on it.
        initNet(10001);
    }

    private void init(){
        fdTextView(R.id.bar_center).setText("热门TOP10");

        recycler=fdRecyclerView(R.id.recycler);
        topicListAdapter=TopicListAdapter_2.newInstance(this);
        recycler.setAdapter(topicListAdapter);
        // A vertical LinearLayoutManager; onActivityResult relies on a layout manager being set
        // here when it scrolls.
        recycler.setLayoutManager(new LinearLayoutManager(this));
    }

    private void initNet(int loadMode){
        showLoadLayout(loadMode);
        DataLoad.newInstance().getRetrofitCall()
                .topic_list(XtApp.getXtApp().getGuid(),null,1,4)
                .enqueue(new DataCallback<TopicListBean>() {
                    @Override
                    public void onSuccess(boolean success, TopicListBean data) throws Exception {
                        // The loading layout is hidden before the data is checked, so it goes away
                        // even when the reply fails.
                        hindLoadLayout();

                        // On failure or an empty list the adapter keeps its current rows; only a
                        // non-empty reply replaces them through flush.
                        if(success&&data!=null&&data.getData()!=null&&data.getData().size()>0){
                            topicListAdapter.flush(data.getData());
                        }
                    }
                });
    }

    public void clickUi(View v) {
        if (!ViewUtils.isClick(v)) return;
        switch (v.getId()){
            case R.id.bar_left:
                finish();
                break;
        }

    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with another request code, or without data, leave the list untouched.
        if(requestCode==1&&data!=null){
            // Jumps back to the first row before reloading, so the refreshed list is shown from
            // the top.
            recycler.getLayoutManager().scrollToPosition(0);
            initNet(10001);
        }
    }
}
