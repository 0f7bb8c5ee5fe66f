/*
 * Shows the posts the user has liked as a paged CustomRecycler list backed by PostListAdapter_5.
 * onCreate builds the views and requests the first page with SlideCallMode.FRIST. A pull-down
 * resets the shared page counter to 1 and a pull-up moves it forward before initNet runs with that
 * mode. Each reply goes to the adapter and then to handleRecycler together with the empty-state
 * view.
 */
package com.miberia.canpoint.wenba.xuetang.activity.find.society;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.activity.base.BaseActivity;
import com.miberia.canpoint.wenba.xuetang.adapter.post.PostListAdapter_5;
import com.miberia.canpoint.wenba.xuetang.app.XtApp;
import com.miberia.canpoint.wenba.xuetang.bean.find.society.MineLaudBean;
import com.miberia.canpoint.wenba.xuetang.config.ViewUtils;
import com.miberia.canpoint.wenba.xuetang.recycler.CustomRecycler;
import com.miberia.canpoint.wenba.xuetang.recycler.callback.SlideCallBcak;
import com.miberia.canpoint.wenba.xuetang.recycler.itemdecoration.CustomItemDecoration_1;
import com.miberia.canpoint.wenba.xuetang.recycler.mode.SlideCallMode;
import com.miberia.canpoint.wenba.xuetang.recycler.mode.SlideMode;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataCallback;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataLoad;

/**
 * 我赞过的
 * */
public class MineLaudActivity extends BaseActivity {


    /**
     * List with pull-down and pull-up handling; handleRecycler receives it after each load.
     */
    private CustomRecycler share_recycler;
    /**
     * Adapter that receives each page through flushOrAdd.
     */
    private PostListAdapter_5 postListAdapter;
    //空数据
    protected View view_nulldata;
    //分页
    private int page =1;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sharelayout_2);
        init();
        // init runs first, so postListAdapter and view_nulldata exist before the reply can use
        // them.
        initNet(SlideCallMode.FRIST);
    }

    private void init() {
        // The empty-state view is created before the list and later handed to handleRecycler.
        view_nulldata = initHead(R.layout.view_nulldata_4, R.mipmap.nulldata_3,"哎呦喂，空空的~\n喜欢就要赞一下哦~");
        fdTextView(R.id.bar_center).setText("我赞过的");
        share_recycler = fdCustomRecycler(R.id.share_recycler);

        postListAdapter = PostListAdapter_5.newInstance(this);
        share_recycler.with(postListAdapter, new LinearLayoutManager(this),
                SlideMode.BOTH, new SlideCallBcak() {
                    @Override
                    public void onSlideCallBcak(SlideCallMode mode) {
                        switch (mode) {
                            case PULL_DOWN:
                                // A refresh starts again at page 1, so the reply is the first
                                // page.
                                page = 1;
                                initNet(SlideCallMode.PULL_DOWN);
                                break;
                            case PULL_UP:
                                // The page moves forward before the request, so the call reads the
                                // new value: after page 1 it asks for page 2.
                                page++;
                                initNet(SlideCallMode.PULL_UP);
                                break;
                        }
                    }
                });

        // Spacing decoration between the post rows.
        share_recycler.addItemDecoration(new CustomItemDecoration_1(this, R.dimen.l_30,1));
    }

    /**
     * 我赞过的帖子
     * */
    private void initNet(final SlideCallMode mode) {
        // Unlike the other lists here, this request shows no loading layout before it is sent.
        DataLoad.newInstance().getRetrofitCall()
                .mine_laud(XtApp.getXtApp().getGuid(), page)
                .enqueue(new DataCallback<MineLaudBean>() {
                    @Override public void onSuccess(boolean success, MineLaudBean data) throws Exception {
                        // itemCount stays 0 and hasData false on failure, a null body or an empty
                        // list; 10 posts give itemCount 10.
                        int itemCount=0;//item个数
                        boolean hasData=false;
                        if(!success||data==null||data.getData()==null||data.getData().size()<=0){
                            hasData=false;//没有数据
                        }else {
                            hasData=true;
                            itemCount=data.getData().size();
                            // The adapter gets the same mode the request was made with.
                            postListAdapter.flushOrAdd(data.getData(),mode);
                        }
                        // Runs on every reply, and only the empty-state view is passed along with
                        // the list.
                        handleRecycler(mode,hasData,itemCount,share_recycler,view_nulldata);
                    }
                });
    }

    public void clickUi(View v) {
        // Clicks that ViewUtils.isClick rejects are ignored before the switch.
        if (!ViewUtils.isClick(v)) return;
        switch (v.getId()) {
            //退出
            case R.id.bar_left:
                finish();
                break;
        }
    }


}
