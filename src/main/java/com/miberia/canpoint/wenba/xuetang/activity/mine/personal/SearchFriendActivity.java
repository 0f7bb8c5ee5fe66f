/*
 * Searches users by the nickname typed into into_content and lists them page by page. Pressing
 * enter, or any text change that leaves the field non-empty, resets the page and the list, stores
 * the text in unick and fetches page 1; a load-more scroll raises the page and fetches with the
 * same unick. Tapping a result opens PersonalActivity with that user's u_guid as the "user_guid"
 * extra.
 */
package com.miberia.canpoint.wenba.xuetang.activity.mine.personal;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.activity.base.BaseActivity;
import com.miberia.canpoint.wenba.xuetang.adapter.follow.FollowListAdapter_6;
import com.miberia.canpoint.wenba.xuetang.app.XtApp;
import com.miberia.canpoint.wenba.xuetang.bean.mine.personal.SearchFriendBean;
import com.miberia.canpoint.wenba.xuetang.config.ViewUtils;
import com.miberia.canpoint.wenba.xuetang.recycler.listener.OnItemClickListener;
import com.miberia.canpoint.wenba.xuetang.recycler.viewhold.BaseViewHold;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataCallback;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataLoad;
import com.ywc.recycler.RecyclerLayout;
import com.ywc.recycler.io.OnScrollCall;

public class SearchFriendActivity extends BaseActivity implements OnItemClickListener {
    private EditText into_content;
    private RecyclerLayout recyclerLayout;
    private FollowListAdapter_6 adapter;
    /**
     * Page to fetch; reset to 1 on each new search and raised only by load-more.
     */
    private int page = 1;
    /**
     * Last search text; null until the first search, and load-more reuses it so later pages
     * continue the same query.
     */
    private String unick;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searchfriend);
        init();
    }

    private void init() {
        recyclerLayout = fdRecyclerLayout(R.id.recyclerLayout);
        adapter = FollowListAdapter_6.newInstance(this);
        // Only load-more (10002) is handled here; no refresh branch is registered.
        recyclerLayout.with(10002, new LinearLayoutManager(this), adapter, new OnScrollCall() {
            @Override
            public void callback(int callMode) {
                switch (callMode) {
                    case 10002:     //加载下一页
                        page++;
                        initNet(callMode);
                        break;
                }
            }
        });
        into_content = fdEditText(R.id.into_content);
        into_content.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    // The assignment inside the call sets the field to 1 and also passes 1 to
                    // initRecycler, so the next request starts from the first page.
                    recyclerLayout.initRecycler(page = 1);
                    unick = into_content.getText().toString();
                    // Enter starts a search with code 10001, while typing uses 10003.
                    initNet(10001);
                    return true;
                }
                return false;
            }
        });
        into_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the field does not search, so the last results stay on screen.
                if (s.length() > 0) {
                    recyclerLayout.initRecycler(page = 1);
                    unick = into_content.getText().toString();
                    initNet(10003);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initNet(final int mode) {
        showLoadLayout(mode);
        DataLoad.newInstance().getRetrofitCall().search_freiend(unick, XtApp.getXtApp().getGuid(), page).enqueue(new DataCallback<SearchFriendBean>() {
            @Override
            public void onSuccess(boolean is_main, SearchFriendBean searchFriendBean) throws Exception {
                hindLoadLayout();
                int size = 0;
                // Rows are passed on only when is_main is true and the list is non-empty;
                // otherwise size stays 0.
                if (is_main && searchFriendBean != null && searchFriendBean.getData() != null && searchFriendBean.getData().size() > 0) {
                    size = searchFriendBean.getData().size();
                    adapter.flushOrAdd(searchFriendBean.getData(), mode);
                }
                // Called after every response so the list gets the row count for this code,
                // including 0.
                recyclerLayout.onEndHandler(size, mode);
            }
        });
    }

    /**
     * 界面点击事件
     *
     * @param view
     */
    public void clickUi(View view) {
        if (ViewUtils.isClick(view)) {
            switch (view.getId()) {
                // The clear button closes the screen rather than emptying the field.
                case R.id.clear:
                    finish();
                    break;
            }
        }
    }

    @Override
    public void OnItemClickCall(BaseViewHold viewHold, Object obj, int adapterPostion) {
        SearchFriendBean.DataBean dataBean;
        if (obj instanceof SearchFriendBean.DataBean) {
            dataBean = (SearchFriendBean.DataBean) obj;
            if (dataBean != null) {
                // The int guid becomes text by concatenation, e.g. 42 becomes "42", the string
                // PersonalActivity reads from "user_guid".
                int u_guid = dataBean.getU_guid();
                intentString(PersonalActivity.class, "user_guid", u_guid + "");
            }
        }
    }
}
