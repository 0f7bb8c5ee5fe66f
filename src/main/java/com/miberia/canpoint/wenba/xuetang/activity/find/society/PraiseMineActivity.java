/*
 * Lists the people who liked the current user's posts or replies, fetched from the server one page
 * at a time. onCreate builds the list and fetches page 1. The recycler's pull-down and pull-up
 * callbacks reset or advance page and call initNet again, which asks laud_mine for the user's guid
 * and that page. Each reply goes to the adapter along with the slide mode, so it can replace or
 * extend the rows, and handleRecycler then settles the refresh state and the empty-data view.
 * Tapping the avatar opens the liker's profile, and tapping the rest of the row opens the liked
 * post.
 */
package com.miberia.canpoint.wenba.xuetang.activity.find.society;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.activity.base.BaseActivity;
import com.miberia.canpoint.wenba.xuetang.activity.mine.personal.PersonalActivity;
import com.miberia.canpoint.wenba.xuetang.app.XtApp;
import com.miberia.canpoint.wenba.xuetang.bean.find.society.MineLaudBean;
import com.miberia.canpoint.wenba.xuetang.config.ViewUtils;
import com.miberia.canpoint.wenba.xuetang.glide.GlideUtils;
import com.miberia.canpoint.wenba.xuetang.input.InputUtils;
import com.miberia.canpoint.wenba.xuetang.input.ex.ExTextView;
import com.miberia.canpoint.wenba.xuetang.recycler.CustomRecycler;
import com.miberia.canpoint.wenba.xuetang.recycler.adapter.CustomAdapter;
import com.miberia.canpoint.wenba.xuetang.recycler.callback.SlideCallBcak;
import com.miberia.canpoint.wenba.xuetang.recycler.itemdecoration.CustomItemDecoration_1;
import com.miberia.canpoint.wenba.xuetang.recycler.mode.SlideCallMode;
import com.miberia.canpoint.wenba.xuetang.recycler.mode.SlideMode;
import com.miberia.canpoint.wenba.xuetang.recycler.viewhold.BaseViewHold;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataCallback;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataLoad;

public class PraiseMineActivity extends BaseActivity {

    /**
     * Row layout given to the adapter; each row shows an avatar, a nickname, a time, what was
     * liked and the liked text.
     */
    private int item_layout = R.layout.adapter_activity_praisemine;

    private Adapter adapter;
    private CustomRecycler share_recycler;
    /**
     * 1-based page number sent with each request; the initial load and both slide directions share
     * it.
     */
    private int page = 1;
    /**
     * Empty-state header built in init and passed to handleRecycler, so it can be shown when a
     * request yields no rows.
     */
    protected View view_nulldata;
    private int tag_position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sharelayout_2);
        // init must run first, because initNet reads adapter and share_recycler, which would
        // otherwise still be null.
        init();
        initNet(SlideCallMode.FRIST);

    }

    private void init() {
        // Builds the empty view, with its own image and message, before the recycler is set up.
        view_nulldata = initHead(R.layout.view_nulldata_4, R.mipmap.nulldata_3, "暂时还没有人赞你~");

        fdTextView(R.id.bar_center).setText("赞我的人");
        share_recycler = fdCustomRecycler(R.id.share_recycler);
        adapter = new Adapter(item_layout, this);
        // SlideMode.BOTH enables both pull directions, and this callback is the only place page
        // changes after creation.
        share_recycler.with(adapter, new LinearLayoutManager(this), SlideMode.BOTH, new
                SlideCallBcak() {
                    @Override
                    public void onSlideCallBcak(SlideCallMode slideCallMode) {
                        switch (slideCallMode) {
                            case PULL_DOWN:
                                // Pull-down restarts at page 1 so the reply replaces the list; for
                                // example, after three pull-ups page is 4, and a pull-down sends 1
                                // again.
                                page = 1;
                                initNet(SlideCallMode.PULL_DOWN);
                                break;
                            case PULL_UP:
                                // Page is advanced before the request, so the call asks for the
                                // next page; for example, 1 becomes 2.
                                page++;
                                initNet(SlideCallMode.PULL_UP);
                                break;

                        }
                    }
                });

        share_recycler.addItemDecoration(new CustomItemDecoration_1(PraiseMineActivity.this, R
                .dimen.l_30, 1));
    }

    private void initNet(final SlideCallMode slideCallMode) {
        // The loading layout is shown here according to the mode and hidden at the start of
        // onSuccess.
        showLoadLayout(slideCallMode);
        DataLoad.newInstance()
                .getRetrofitCall()
                .laud_mine(XtApp.getXtApp().getGuid(), page)
                .enqueue(new DataCallback<MineLaudBean>() {
                    @Override
                    public void onSuccess(boolean success, MineLaudBean laudMineBean) throws
                            Exception {
                        hindLoadLayout();
                        boolean is_data = false;
                        int sum = 0;
                        // Rows reach the adapter only for a successful reply with a non-empty
                        // list; otherwise is_data stays false and sum stays 0, so handleRecycler
                        // treats the call as empty.
                        if (success && laudMineBean != null && laudMineBean.getData() != null &&
                                laudMineBean.getData().size() > 0) {
                            is_data = true;
                            sum = laudMineBean.getData().size();
                            // The slide mode that triggered the call tells flushOrAdd whether
                            // these rows start a fresh list or follow the current ones.
                            adapter.flushOrAdd(laudMineBean.getData(), slideCallMode);
                        }
                        handleRecycler(slideCallMode, is_data, sum, share_recycler,
                                view_nulldata);
                    }
                });
    }

    /**
     * Title bar click handler: ViewUtils.isClick screens the click first, and only the left bar
     * button, which closes the screen, is handled.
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 11, together with a non-null result Intent and result code 1, removes
        // a row, namely the one at tag_position.
        if (requestCode == 11 && data != null) {
            if (resultCode == 1) {
                adapter.removeT(tag_position);
            }
        }
    }

    /**
     * Binds one liker record per row; setData stores the row's views in these fields, and
     * initUiLitener then uses them.
     */
    class Adapter extends CustomAdapter<MineLaudBean.DataBean> {

        private ImageView post_head;
        private TextView post_user_name;
        private TextView post_time;
        private TextView praise_content;
        private ExTextView post_name;

        public Adapter(int layoutID, Context context) {
            super(context, layoutID);
        }

        @Override
        protected void setData(BaseViewHold baseViewHold, int position, MineLaudBean.DataBean
                object) {
            post_head = baseViewHold.fdImageView(R.id.post_user_head);
            // The avatar is set visible on every bind, so a reused row always shows it.
            post_head.setVisibility(View.VISIBLE);
            post_user_name = baseViewHold.fdTextView(R.id.post_user_name);
            post_time = baseViewHold.fdTextView(R.id.post_user_time);
            praise_content = baseViewHold.fdTextView(R.id.praise_content);
            post_name = baseViewHold.fdExTextView(R.id.post_name);
            GlideUtils.newInstance().into(getContext(), 0, object.getUimg(),
                    post_head);

            post_user_name.setText(inputString(object.getUnick()));
            post_time.setText(inputString(object.getPraise_addtime()));
            // Type 1 marks a like on a post; any other value is shown as a like on a reply, each
            // with its own coloured prefix before the content.
            if (object.getPraise_type() == 1) {//赞帖子
                praise_content.setText("赞了你的帖子");
                post_name.setText(InputUtils.getTextColor(getContext(), "原帖：", R.color
                        .text_center));
            } else {
                praise_content.setText("赞了你的回复");
                post_name.setText(InputUtils.getTextColor(getContext(), "原回复：", R.color
                        .text_center));
            }
            // The content is appended after the coloured prefix set just above, so that prefix
            // must be set first.
            post_name.appendGitText(inputString(object.getContent()));

        }

        @Override
        public void initUiLitener(BaseViewHold baseViewHold, int position, final MineLaudBean
                .DataBean
                object) {
            super.initUiLitener(baseViewHold, position, object);

            // Uses post_head as stored by setData, so it relies on setData having bound this same
            // row just before.
            post_head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ViewUtils.isClick(v)) {
                        // Opens the liker's profile using praise_guid; concatenating with an empty
                        // string turns the value into the text sent as the extra.
                        PraiseMineActivity.this.intentString(PersonalActivity.class, "user_guid", "" + object
                                .getPraise_guid());
                    }
                }
            });

            baseViewHold.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ViewUtils.isClick(v)) {
                        // The row opens the liked post only when is_String accepts its talking id;
                        // otherwise the tap does nothing.
                        if (is_String(object.getPraise_talkingid())) {
                            PraiseMineActivity.this.intentString(PostDetailActivity.class, "post_id", object
                                    .getPraise_talkingid());
                        }
                    }
                }
            });


        }
    }
}
