/*
 * Shows who liked a given post, fetched from the server one page at a time. onCreate reads the
 * post id from the launching Intent and closes at once if is_String rejects it; otherwise it
 * builds the list and fetches page 1. Pull-down and pull-up reset or advance page and call
 * initNet, which asks prise_postPeople for that post and page. The resulting rows go to the
 * adapter together with the slide mode. Tapping a row opens that user's profile.
 */
package com.miberia.canpoint.wenba.xuetang.activity.find.society;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.activity.base.BaseActivity;
import com.miberia.canpoint.wenba.xuetang.activity.mine.personal.PersonalActivity;
import com.miberia.canpoint.wenba.xuetang.bean.find.society.PraisePeopleBean;
import com.miberia.canpoint.wenba.xuetang.config.ViewUtils;
import com.miberia.canpoint.wenba.xuetang.glide.GlideUtils;
import com.miberia.canpoint.wenba.xuetang.recycler.CustomRecycler;
import com.miberia.canpoint.wenba.xuetang.recycler.adapter.CustomAdapter;
import com.miberia.canpoint.wenba.xuetang.recycler.callback.SlideCallBcak;
import com.miberia.canpoint.wenba.xuetang.recycler.mode.SlideCallMode;
import com.miberia.canpoint.wenba.xuetang.recycler.mode.SlideMode;
import com.miberia.canpoint.wenba.xuetang.recycler.viewhold.BaseViewHold;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataCallback;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataLoad;

public class PraisePostActivity extends BaseActivity {

    private int item_layout = R.layout.adapter_follow;

    /**
     * Id of the post whose likers are listed; it is set once in onCreate and sent with every
     * request.
     */
    private String post_id;
    private Adapter adapter;
    private CustomRecycler share_recycler;
    /**
     * 1-based page requested next; after creation only the slide callback changes it.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sharelayout_2);
        post_id = getIntent().getStringExtra("post_id");
        if (!is_String(post_id)) {
            finish();
            // The return stops init and initNet from running on a screen that is already
            // finishing.
            return;
        }
        init();
        // Runs after init because the request callback needs adapter and share_recycler.
        initNet(SlideCallMode.FRIST);
    }

    private void init() {

        fdTextView(R.id.bar_center).setText("点赞的人");

        share_recycler = fdCustomRecycler(R.id.share_recycler);
        adapter = new Adapter(item_layout, this);
        share_recycler.with(adapter, new LinearLayoutManager(this), SlideMode.BOTH, new
                SlideCallBcak() {
                    @Override
                    public void onSlideCallBcak(SlideCallMode slideCallMode) {
                        switch (slideCallMode) {
                            case PULL_DOWN:
                                // Pull-down starts over at page 1, so the reply replaces the list.
                                page = 1;
                                initNet(SlideCallMode.PULL_DOWN);
                                break;
                            case PULL_UP:
                                // Pull-up moves to the next page before requesting it; for
                                // example, page is 3 after two pull-ups.
                                page++;
                                initNet(SlideCallMode.PULL_UP);
                                break;
                        }
                    }
                });
    }

    private void initNet(final SlideCallMode slideCallMode) {
        // No loading layout is shown or hidden around this request.
        DataLoad.newInstance()
                .getRetrofitCall()
                .prise_postPeople(post_id, page, 10)
                .enqueue(new DataCallback<PraisePeopleBean>() {
                    @Override
                    public void onSuccess(boolean success, PraisePeopleBean praisePeopleBean)
                            throws Exception {
                        boolean is_data = false;
                        int sum = 0;
                        // Only a successful, non-empty reply reaches the adapter; otherwise
                        // handleRecycler is told there is no data, with sum 0.
                        if (success && praisePeopleBean != null && praisePeopleBean.getData() !=
                                null && praisePeopleBean.getData().size() > 0) {
                            is_data = true;
                            sum = praisePeopleBean.getData().size();
                            adapter.flushOrAdd(praisePeopleBean.getData(), slideCallMode);
                        }
                        // No empty-data view is passed here, so handleRecycler gets only the mode,
                        // the data flag, the count and the recycler.
                        handleRecycler(slideCallMode, is_data, sum, share_recycler);
                    }
                });
    }

    /**
     * Title bar click handler: ViewUtils.isClick screens the click, and only the left button,
     * which closes the screen, is handled.
     */
    public void clickUi(View view) {
        if (!ViewUtils.isClick(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.bar_left:
                finish();
                break;
        }
    }

    /**
     * Binds liker records into the follow-list row layout; the fields hold only the views of the
     * row currently being bound.
     */
    class Adapter extends CustomAdapter<PraisePeopleBean.DataBean> {

        private TextView user_content;
        private TextView user_name;
        private ImageView use_image;

        public Adapter(int layoutID, Context context) {
            super(context, layoutID);
        }

        @Override
        protected void setData(BaseViewHold baseViewHold, int position, PraisePeopleBean.DataBean
                object) {
            // The follow button from the shared layout is hidden on every bind, so no row here
            // shows it.
            baseViewHold.fdTextView(R.id.follow_click).setVisibility(View.GONE);
            user_content = baseViewHold.fdTextView(R.id.user_content);
            user_name = baseViewHold.fdTextView(R.id.user_name);
            use_image = baseViewHold.fdImageView(R.id.use_image);
            // The avatar, signature and nickname come from the record, and the text fields go
            // through inputString before display.
            GlideUtils.newInstance().into(getContext(), 1, object.getImg(), use_image);
            user_content.setText(inputString(object.getSign()));
            user_name.setText(inputString(object.getNick()));
        }

        @Override
        public void initUiLitener(BaseViewHold baseViewHold, int position, final PraisePeopleBean
                .DataBean object) {
            super.initUiLitener(baseViewHold, position, object);

            baseViewHold.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ViewUtils.isClick(v)) {
                        // Tapping a row opens the liker's profile only when is_String accepts
                        // their guid; otherwise the tap does nothing.
                        if (is_String(object.getGuid())) {
                            PraisePostActivity.this.intentString(PersonalActivity.class, "user_guid", object.getGuid());
                        }

                    }

                }
            });
        }
    }
}
