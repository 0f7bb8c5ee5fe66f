/*
 * Shows the signed-in user's paged list of replies in a pull-to-refresh recycler, with a
 * placeholder when it is empty. onCreate builds the list and then loads the first page. The pull
 * callbacks adjust the page counter and call the same loader, which hands the rows to the adapter.
 */
package com.miberia.canpoint.wenba.xuetang.activity.find.society;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.activity.base.BaseActivity;
import com.miberia.canpoint.wenba.xuetang.adapter.post.PostListAdapter_4;
import com.miberia.canpoint.wenba.xuetang.app.XtApp;
import com.miberia.canpoint.wenba.xuetang.bean.find.society.PersonalReplyListBean;
import com.miberia.canpoint.wenba.xuetang.config.ViewUtils;
import com.miberia.canpoint.wenba.xuetang.recycler.CustomRecycler;
import com.miberia.canpoint.wenba.xuetang.recycler.callback.SlideCallBcak;
import com.miberia.canpoint.wenba.xuetang.recycler.itemdecoration.CustomItemDecoration_1;
import com.miberia.canpoint.wenba.xuetang.recycler.mode.SlideCallMode;
import com.miberia.canpoint.wenba.xuetang.recycler.mode.SlideMode;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataCallback;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataLoad;

public class ReplyMineActivity extends BaseActivity {
    private CustomRecycler share_recycler;
    private PostListAdapter_4 publishedReplyAdapter;
    /**
     * Set back to 1 on pull-down and incremented before each pull-up request.
     */
    private int page = 1;
    protected View view_nulldata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sharelayout_2);
        init();
        initNet(SlideCallMode.FRIST);
    }

    private void init() {
        // Passed to handleRecycler, which shows it when a load returns no rows.
        view_nulldata = initHead(R.layout.view_nulldata_4, R.mipmap.nulldata_3, "哎呦喂，空空的~\n还没有人回复你哦~");

        fdTextView(R.id.bar_center).setText("回复我的");
        share_recycler = fdCustomRecycler(R.id.share_recycler);
        publishedReplyAdapter = PostListAdapter_4.newInstance(this);
        // Both pull directions are enabled. Pull-down reloads from page 1 and pull-up fetches the
        // next page for the adapter to append.
        share_recycler.with(publishedReplyAdapter, new LinearLayoutManager(this), SlideMode.BOTH, new SlideCallBcak() {
            @Override
            public void onSlideCallBcak(SlideCallMode callMode) {
                switch (callMode) {
                    case PULL_DOWN:
                        page = 1;
                        initNet(SlideCallMode.PULL_DOWN);
                        break;
                    case PULL_UP:
                        page++;
                        initNet(SlideCallMode.PULL_UP);
                        break;
                }
            }
        });
        share_recycler.addItemDecoration(new CustomItemDecoration_1(this, R.dimen.l_30, 1));
    }

    private void initNet(final SlideCallMode callMode) {
        showLoadLayout(callMode);
        // The request is keyed by the signed-in user's guid and the current page.
        DataLoad.newInstance().getRetrofitCall().personal_replayList(XtApp.getXtApp().getGuid(), page, 2)
                .enqueue(new DataCallback<PersonalReplyListBean>() {
                    @Override
                    public void onSuccess(boolean isNet, PersonalReplyListBean result) throws Exception {
                        hindLoadLayout();
                        int listSize = 0;
                        boolean haveList = false;
                        // Unlike the reply detail screen, this does not check a status field; any
                        // non-null body with data rows is shown.
                        if (isNet && result != null) {
                            if (result.getData() != null && result.getData().size() > 0) {
                                listSize = result.getData().size();
                                publishedReplyAdapter.flushOrAdd(result.getData(), callMode);
                                haveList = true;
                            }
                        }
                        // This runs on every outcome, so a failed or empty load still ends the
                        // refresh state and can show the placeholder.
                        handleRecycler(callMode, haveList, listSize, share_recycler, view_nulldata);
                    }
                });
    }

    /**
     * The only handled view is the back bar, which closes the screen.
     */
    public void clickUi(View view) {
        if (ViewUtils.isClick(view)) {
            switch (view.getId()) {
                case R.id.bar_left:
                    finish();
                    break;
            }
        }
    }
}
