/*
 * Shows a paged topic list for the current user with pull-down refresh and pull-up loading, plus a
 * header with either the total count or an empty-state view. CustomRecycler drives loading:
 * pull-down resets page to 1, pull-up increments it, and both then call initNet with their mode.
 * initNet requests that page and passes the rows with the mode to adapter.flushOrAdd. A header is
 * attached only on the first load, and whether that load returned rows decides which one.
 */
package com.miberia.canpoint.wenba.xuetang.activity.find.society;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.activity.base.BaseActivity;
import com.miberia.canpoint.wenba.xuetang.app.XtApp;
import com.miberia.canpoint.wenba.xuetang.bean.find.society.CreateTopicListBean;
import com.miberia.canpoint.wenba.xuetang.config.ViewUtils;
import com.miberia.canpoint.wenba.xuetang.recycler.CustomRecycler;
import com.miberia.canpoint.wenba.xuetang.recycler.adapter.CustomAdapter;
import com.miberia.canpoint.wenba.xuetang.recycler.callback.SlideCallBcak;
import com.miberia.canpoint.wenba.xuetang.recycler.mode.SlideCallMode;
import com.miberia.canpoint.wenba.xuetang.recycler.mode.SlideMode;
import com.miberia.canpoint.wenba.xuetang.recycler.viewhold.BaseViewHold;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataCallback;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataLoad;

public class CreateTopicListAcitivity extends BaseActivity {

    private CustomRecycler share_recycler;

    private int item_layout = R.layout.adapter_activity_createtopic;

    private Adapter adapter;

    /**
     * Header holding the total-count text, attached after a successful first load.
     */
    private View head_data;
    private TextView head_data_share_left;

    /**
     * Header attached instead of head_data when the first load returns no rows.
     */
    private View head_data_null;
    private TextView head_data_null_null_content;
    /**
     * The page requested by initNet. It starts at 1, and the slide callback changes it before each
     * request.
     */
    private int page = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sharelayout_2);
        init();
        initNet(SlideCallMode.FRIST);
    }

    private void init() {
        // Both headers are inflated up front, but only initNet attaches one of them.
        head_data = fdLayout(R.layout.head_data);
        head_data_share_left = fdTextView(head_data, R.id.share_left);

        head_data_null = fdLayout(R.layout.view_nulldata_2);
        head_data_null_null_content = fdTextView(head_data_null, R.id.null_content);

        share_recycler = fdCustomRecycler(R.id.share_recycler);
        adapter = new Adapter(item_layout, this);
        // SlideMode.BOTH enables both pull directions, which the switch below handles.
        share_recycler.with(adapter, new LinearLayoutManager(this), SlideMode.BOTH,
                new SlideCallBcak() {
                    @Override
                    public void onSlideCallBcak(SlideCallMode mode) {
                        switch (mode) {
                            case PULL_DOWN:
                                // Resetting to 1 before the request makes a refresh start again
                                // from the first page.
                                page = 1;
                                initNet(mode);
                                break;
                            case PULL_UP:
                                // The page is advanced before the request, so initNet asks for the
                                // next page.
                                page++;
                                initNet(mode);
                                break;
                        }
                    }
                });


    }

    private void initNet(final SlideCallMode mode) {
        // The overlay is chosen by the mode passed in, so first loads and pull gestures can show
        // different loading states.
        showLoadLayout(mode);
        DataLoad.newInstance().getRetrofitCall().create_topicList(XtApp.getXtApp().getGuid(), page)
                .enqueue(new DataCallback<CreateTopicListBean>() {
                    @Override
                    public void onSuccess(boolean yes, CreateTopicListBean data) throws Exception {
                        hindLoadLayout();
                        // These defaults mean a failed or empty response still reaches
                        // handleRecycler, with success false and size 0.
                        int size = 0;
                        boolean success = false;

                        if (yes && data != null && data.getData() != null && data.getData().size() > 0) {
                            success = true;
                            size = data.getData().size();
                            adapter.flushOrAdd(data.getData(), mode);
                            if (data.getPage() != null) {
                                // Shows the page info's total count between the fixed prefix and
                                // suffix; for example, a total of 12 puts 12 in the text. When
                                // getPage() is null, the text is left unchanged.
                                head_data_share_left.setText("共" + data.getPage().getTotalCount() + "个话题");
                            }
                        }
                        // Called on every response with this page's outcome and row count, along
                        // with the recycler.
                        handleRecycler(mode, success, size, share_recycler);

                        // Only the FRIST load attaches a header, so later refreshes and page loads
                        // keep the header chosen then.
                        if (mode == SlideCallMode.FRIST) {
                            if (success) {
                                share_recycler.addHead(head_data);
                            } else {
                                share_recycler.addHead(head_data_null);
                            }
                        }
                    }
                });
    }

    class Adapter extends CustomAdapter<CreateTopicListBean.DataBean> {


        public Adapter(int id, Context context) {
            super(context, id);
        }

        @Override
        protected void setData(BaseViewHold holder, int position, CreateTopicListBean.DataBean dataBean) {

        }
    }

    /**
     * Only bar_left is handled, after the ViewUtils.isClick filter, and it closes the screen.
     */
    public void clickUi(View view) {
        if (!ViewUtils.isClick(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.bar_left: //返回
                finish();
                break;
        }
    }


}
