/*
 * Shows the societies returned for the current user and lets the user pick one to post into.
 * onCreate sets up the title bar and the RecyclerView with ChooseAdapter, then initNet requests
 * the list and hands it to the adapter. Tapping a row opens SendPostActivity with request code 8,
 * carrying the society id, name and join flag. When that activity comes back with a non-null
 * result Intent, this screen finishes too, so choosing and posting close together.
 */
package com.miberia.canpoint.wenba.xuetang.activity.find.society;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.activity.base.BaseActivity;
import com.miberia.canpoint.wenba.xuetang.app.XtApp;
import com.miberia.canpoint.wenba.xuetang.bean.find.society.SocietyBean;
import com.miberia.canpoint.wenba.xuetang.config.ViewUtils;
import com.miberia.canpoint.wenba.xuetang.glide.GlideUtils;
import com.miberia.canpoint.wenba.xuetang.recycler.mode.SlideCallMode;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataCallback;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataLoad;
import com.ywc.recycler.adapter.BaseAdapter;
import com.ywc.recycler.holder.BaseViewHold;

public class ChooseSocietyActivity extends BaseActivity {

    /**
     * Row layout passed to ChooseAdapter; each society row is inflated from it.
     */
    private int item_layout = R.layout.adapter_activity_choosesociety;
    private RecyclerView share_recycler;
    private ChooseAdapter chooseAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sharelayout_4);
        init();
        initNet(SlideCallMode.FRIST);
    }

    private void init() {
        TextView bar_center = fdTextView(R.id.bar_center);
        bar_center.setText("选择发布到的学社");

        ImageView bar_left = fdImageView(R.id.bar_left);
        // The left back arrow is hidden, so the right-hand bar text, handled in clickUi, is the
        // visible way to leave.
        bar_left.setVisibility(View.GONE);

        TextView bar_right = fdTextView(R.id.bar_right);
        bar_right.setClickable(true);
        bar_right.setText("取消");

        share_recycler = fdRecyclerView(R.id.share_recycler);
        // The adapter must exist before initNet runs, because the callback writes straight into
        // chooseAdapter.
        chooseAdapter = new ChooseAdapter(this, item_layout);
        share_recycler.setLayoutManager(new LinearLayoutManager(this));
        share_recycler.setAdapter(chooseAdapter);
    }


    /**
     * Shows the first-load overlay, then queues the society request with the user's guid, 0 and
     * "all" as arguments; the result arrives later in DataCallback.onSuccess.
     */
    private void initNet(final SlideCallMode mode) {
        showLoadLayout(SlideCallMode.FRIST);
        DataLoad.newInstance().getRetrofitCall().society(XtApp.getXtApp().getGuid(),0,"all").enqueue(new DataCallback<SocietyBean>() {
            @Override
            public void onSuccess(boolean yes, SocietyBean data) throws Exception {
                // The overlay is cleared before the data is checked, so it also goes away when the
                // response is null or the list is empty; in that case the adapter keeps what it
                // already held.
                hindLoadLayout();
                if (data != null && data.getData() != null && data.getData().size() > 0) {
                    for (int i = 0; i < data.getData().size(); i++) {
                        chooseAdapter.flush(data.getData());
                    }
                }
            }
        });
    }

    /**
     * Binds each SocietyBean.DataBean to a row; the view fields are reassigned on every bind, so
     * they refer only to the row being bound at that moment.
     */
    class ChooseAdapter extends BaseAdapter<SocietyBean.DataBean> {
        private ImageView society_head;
        private TextView society_name;

        private TextView is_join;

        public ChooseAdapter(Context context, int id) {
            super(context, id);
        }

        @Override
        protected void onCustomHolder(BaseViewHold holder, int position, final SocietyBean.DataBean dataBean) {
            society_head = holder.fdImageView(R.id.society_head);
            society_name = holder.fdTextView(R.id.society_name);
            is_join = holder.fdTextView(R.id.is_join);
            GlideUtils.newInstance().into(getContext(), 0, dataBean.getZone_logo(), society_head);
            society_name.setText(inputString(dataBean.getZone_name()));
            // The joined badge is shown only when getIs_join() is exactly 1; the else branch is
            // needed because recycled rows would otherwise keep the previous row's visibility.
            if (dataBean.getIs_join() == 1) {
                is_join.setVisibility(View.VISIBLE);
            } else {
                is_join.setVisibility(View.GONE);
            }
        }

        @Override
        protected void itemListener(BaseViewHold holder, int position, final SocietyBean.DataBean dataBean) {
            super.itemListener(holder, position, dataBean);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tap goes ahead only when the id passes is_String and the network and
                    // login checks both pass; otherwise nothing is launched.
                    if (is_String(dataBean.getId()) && isNetwork() && isLogin()) {
                        Intent intent = new Intent(getActivity(), SendPostActivity.class);
                        // The extra keys are spelled "spciety_id" and "spciety_name", and the
                        // receiving screen must read them with the same spelling.
                        intent.putExtra("spciety_id", dataBean.getId());
                        intent.putExtra("spciety_name", inputString(dataBean.getZone_name()));
                        // Converts the int flag to a boolean: 1 gives true, and any other value,
                        // such as 0 or 2, gives false.
                        intent.putExtra("is_joinSociety", dataBean.getIs_join() == 1 ? true : false);
                        // Request code 8 is the one matched in onActivityResult.
                        startActivityForResult(intent, 8);
                    }
                }
            });
        }
    }

    /**
     * Clicks are ignored when ViewUtils.isClick rejects them; bar_right is the only view handled
     * here, and it closes the screen.
     */
    public void clickUi(View view) {
        if (!ViewUtils.isClick(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.bar_right:  //取消
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 8 with a non-null Intent closes the screen, and the result code is not
        // checked, so any returned Intent finishes it.
        if (requestCode == 8 && data != null) {
            finish();
        }
    }
}
