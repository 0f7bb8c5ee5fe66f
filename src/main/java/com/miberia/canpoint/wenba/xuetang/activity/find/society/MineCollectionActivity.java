/*
 * Shows the posts the user has collected as a paged RecyclerLayout list backed by
 * MushPostAdapter_6. RecyclerLayout reports gestures as int codes: 10003 resets the shared page
 * counter to 1 and 10002 moves it forward, and each then calls initNet with that same code. The
 * first load uses 10001, which is also the value given to recyclerLayout.with. Every response ends
 * in onEndHandler, which gets the item count, the code and the empty-state view.
 */
package com.miberia.canpoint.wenba.xuetang.activity.find.society;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.activity.base.BaseActivity;
import com.miberia.canpoint.wenba.xuetang.adapter.post.MushPostAdapter_6;
import com.miberia.canpoint.wenba.xuetang.app.XtApp;
import com.miberia.canpoint.wenba.xuetang.bean.find.society.MineCollectBean;
import com.miberia.canpoint.wenba.xuetang.config.ViewUtils;
import com.miberia.canpoint.wenba.xuetang.recycler.itemdecoration.CustomItemDecoration_1;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataCallback;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataLoad;
import com.ywc.recycler.RecyclerLayout;
import com.ywc.recycler.io.OnScrollCall;

public class MineCollectionActivity extends BaseActivity{
    private MushPostAdapter_6 mushPostAdapter_6;
    /**
     * Wraps the list together with its refresh and load-more handling.
     */
    private RecyclerLayout recyclerLayout;

    //空数据
    protected View view_nulldata;
    //分页
    private int page =1;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sharelayout_8);
        init();
        // The first load runs after init, so the adapter and the empty view already exist when the
        // reply arrives.
        initNet(10001);
    }

    private void init() {
        fdTextView(R.id.bar_center).setText("我收藏的");

        recyclerLayout=fdRecyclerLayout(R.id.recyclerLayout);
        mushPostAdapter_6=new MushPostAdapter_6(this);
        // The callback receives the gesture code and decides how page changes before reloading.
        recyclerLayout.with(10001, new LinearLayoutManager(this), mushPostAdapter_6, new OnScrollCall() {
            @Override
            public void callback(int what) {
                switch (what){
                    //刷新
                    case 10003:

                        // A refresh goes back to page 1: after pages 1 to 3 have loaded, the next
                        // request is page 1 again.
                        page=1;
                        initNet(what);
                        break;
                    //加载
                    case 10002:
                        // Load-more advances the page before the request, so the call reads the
                        // new value.
                        page++;
                        initNet(what);
                        break;
                }
            }
        });
        // Spacing decoration between the post rows.
        recyclerLayout.addItemDecoration(new CustomItemDecoration_1(this, R.dimen.l_30,1));

        // This empty-state view is built with recyclerLayout, so it is tied to that list, and is
        // later handed to onEndHandler.
        view_nulldata = initHead(R.layout.view_nulldata_4, R.mipmap.nulldata_3,"哎呦喂，空空的~\n还没有收藏帖子哦~",recyclerLayout);
    }

    /**
     * 我收藏的信息列表
     * */
    private void initNet(final int what) {
        // Shows the loading state for the same code the request was made with.
        showLoadLayout(what);
        DataLoad.newInstance().getRetrofitCall()
                .mine_collect(XtApp.getXtApp().getGuid(), page)
                .enqueue(new DataCallback<MineCollectBean>() {
                    @Override public void onSuccess(boolean success, MineCollectBean data) throws Exception {
                        hindLoadLayout();

                        int itemCount=0;
                        // Failure, a null body and an empty list all leave itemCount at 0.
                        if(!success||data==null||data.getData()==null||data.getData().size()<=0){
                        }else {
                            itemCount=data.getData().size();
                            // The adapter gets the gesture code together with the rows of this
                            // page.
                            mushPostAdapter_6.flushOrAdd(data.getData(),what);
                        }

                        // Called for every reply, so a failed or empty load still reaches the list
                        // with a count of 0.
                        recyclerLayout.onEndHandler(itemCount,what,view_nulldata);
                    }
                });
    }

    public void clickUi(View v) {
        if (!ViewUtils.isClick(v)) return;
        switch (v.getId()) {
            //退出
            case R.id.bar_left:
                finish();
                break;
        }
    }
}
