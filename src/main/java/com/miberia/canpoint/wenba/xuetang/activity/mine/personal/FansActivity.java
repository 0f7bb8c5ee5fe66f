/*
 * Lists the fans of the user whose guid arrives in the "user_guid" extra, as a paged list with a
 * total count above it. onCreate checks the guid and decides whether the list is the viewer's own.
 * It then fires two independent requests: initNum for the count and initNet for page 1. Later
 * loads are driven by RecyclerLayout's scroll callback, and each reply goes through
 * adapter.flushOrAdd and onEndHandler with the mode that requested it.
 */
package com.miberia.canpoint.wenba.xuetang.activity.mine.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.activity.base.BaseActivity;
import com.miberia.canpoint.wenba.xuetang.adapter.follow.FollowListAdapter_2;
import com.miberia.canpoint.wenba.xuetang.app.XtApp;
import com.miberia.canpoint.wenba.xuetang.bean.FansBean;
import com.miberia.canpoint.wenba.xuetang.bean.PersonalBean;
import com.miberia.canpoint.wenba.xuetang.config.ViewUtils;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataCallback;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataLoad;
import com.ywc.recycler.RecyclerLayout;
import com.ywc.recycler.io.OnScrollCall;

import java.util.HashMap;
import java.util.Map;

/**
 * 粉丝列表
 */
public class FansActivity extends BaseActivity {

    private RecyclerLayout recyclerLayout;
    private FollowListAdapter_2 adapter;
    private TextView share_left;
    private String user_guid;
    /**
     * True when the listed user is the logged-in user. It picks the title and is passed to the
     * adapter with every batch.
     */
    private boolean is_my;
    /**
     * Page number sent with the next request. It starts at 1 and is only changed in the scroll
     * callback.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sharelayout_9);
        user_guid = getIntent().getStringExtra("user_guid");
        // Without a usable guid nothing is requested; finish plus return keeps the rest of
        // onCreate from running with a null guid.
        if (!is_String(user_guid)) {
            finish();
            return;
        }
        is_my = user_guid.equals(XtApp.getXtApp().getGuid());
        fdTextView(R.id.bar_center).setText(is_my ? "我的粉丝" : "Ta的粉丝");
        share_left = fdTextView(R.id.share_left);
        recyclerLayout = fdRecyclerLayout(R.id.recyclerLayout);
        adapter = FollowListAdapter_2.newInstance(this);
        recyclerLayout.with(10001, new LinearLayoutManager(this), adapter, new OnScrollCall() {
            @Override
            public void callback(int mode) {
                // page must be set before initNet reads it. Mode 10002 moves on one page (3
                // becomes 4); any other mode restarts at 1.
                page = mode == 10002 ? page + 1 : 1;
                initNet(mode);
            }
        });
        initNum();
        // The first load is issued directly with mode 10001 while page is still 1.
        initNet(10001);
    }

    //粉丝人数
    private void initNum() {
        DataLoad.newInstance().getRetrofitCall().personal_info(user_guid, XtApp.getXtApp().getGuid()).enqueue(new DataCallback<PersonalBean>() {
            @Override
            public void onSuccess(boolean success, PersonalBean bean) throws Exception {
                if (success && bean != null && bean.getData() != null) {
                    // The count text is set only on a successful reply that carries data;
                    // otherwise share_left keeps the text it already had.
                    share_left.setText("共" + inputNum(bean.getData().getFans_count()) + "人");
                }
            }
        });
    }

    private void initNet(final int mode) {
        showLoadLayout(mode);
        Map<String, String> map = new HashMap<>();
        map.put("action", "fans_list");
        map.put("guid", user_guid);
        // "guid" names the listed user and "my" names the viewer; the two are equal exactly when
        // is_my is true.
        map.put("my", XtApp.getXtApp().getGuid());
        map.put("page", page + "");
        DataLoad.newInstance().getRetrofitCall().fans_list(map).enqueue(new DataCallback<FansBean>() {
            @Override
            public void onSuccess(boolean success, FansBean bean) throws Exception {
                hindLoadLayout();
                int size = 0;
                // A failed call, a null body or an empty list leaves size at 0, and the adapter is
                // not touched.
                if (success && bean != null && bean.getData() != null && bean.getData().size() > 0) {
                    size = bean.getData().size();
                    adapter.flushOrAdd(bean.getData(), mode, is_my);
                }
                // This runs on every reply, failures included, with the number of items added (0
                // if none) and the same mode, so the list always learns the outcome.
                recyclerLayout.onEndHandler(size, mode);
            }
        });
    }

    public void clickUi(View v) {
        if (ViewUtils.isClick(v) && v.getId() == R.id.bar_left) {
            finish();
        }
    }
}
