/*
 * Shows the user's cached bean balance and a two-column, paged grid of goods loaded through
 * exchange_merchandise, with pull-to-refresh and load-more driven by RecyclerLayout signals. An
 * item's exchange button compares the cached balance with the price and opens
 * ConfirmIndentActivity for request code 22. When that screen returns data, the activity shows the
 * order number, and the adapter lowers that item's stock by one and takes the price off the cached
 * balance. The adapter's tag_position records which row opened the confirm screen and links the
 * click to the later flush.
 */
package com.miberia.canpoint.wenba.xuetang.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.activity.base.BaseActivity;
import com.miberia.canpoint.wenba.xuetang.activity.find.society.PostDetailActivity;
import com.miberia.canpoint.wenba.xuetang.activity.mine.bean.RecordConsumptionActivity;
import com.miberia.canpoint.wenba.xuetang.app.XtApp;
import com.miberia.canpoint.wenba.xuetang.bean.ExchangeBean;
import com.miberia.canpoint.wenba.xuetang.config.ToastUtils;
import com.miberia.canpoint.wenba.xuetang.config.ViewUtils;
import com.miberia.canpoint.wenba.xuetang.glide.GlideUtils;
import com.miberia.canpoint.wenba.xuetang.recycler.itemdecoration.CustomItemDecoration_1;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataCallback;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataLoad;
import com.miberia.canpoint.wenba.xuetang.view.dialog.CustomDialog;
import com.miberia.canpoint.wenba.xuetang.view.dialog.DialogMode;
import com.ywc.recycler.RecyclerLayout;
import com.ywc.recycler.adapter.CustomAdapter;
import com.ywc.recycler.holder.BaseViewHold;
import com.ywc.recycler.io.OnScrollCall;

import retrofit2.Call;

public class MineBeanActivity extends BaseActivity {
    private TextView my_dou;
    private RecyclerLayout recyclerLayout;
    private MineAdapter mineAdapter;

    /**
     * Column count, used by both the GridLayoutManager and the item decoration so the spacing
     * matches the columns. page is the 1-based page requested from the server.
     */
    private int num = 2;
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_minebean);

        init();
        // 10001 is the initial-load signal, the same value passed to recyclerLayout.with.
        initNet(10001);
    }

    private void init() {
        my_dou = fdTextView(R.id.my_dou);

        fdTextView(R.id.bar_center).setText("我的全品豆");
        TextView bar_right = fdTextView(R.id.bar_right);
        bar_right.setTextColor(ContextCompat.getColor(this, R.color.ui_theme_color));
        bar_right.setClickable(true);
        bar_right.setText("了解全品豆");
        recyclerLayout = fdRecyclerLayout(R.id.recyclerLayout);

        mineAdapter = new MineAdapter(this);
        recyclerLayout.with(10001, new GridLayoutManager(this, num), mineAdapter, new OnScrollCall() {
            @Override
            public void callback(int signal) {
                switch (signal) {
                    // load more
                    case 10002:
                        // Load-more advances page before requesting, so after pages 1 and 2 the
                        // next call asks for page 3.
                        page++;
                        initNet(10002);
                        break;
                    // pull to refresh
                    case 10003:
                        // Pull-to-refresh starts again from page 1.
                        page = 1;
                        initNet(10003);
                        break;
                }
            }
        });
        recyclerLayout.addItemDecoration(new CustomItemDecoration_1(getResources().getDimensionPixelOffset(R.dimen.l_30), num));
        // The balance is filled in only when a user is cached; otherwise my_dou keeps its layout
        // text.
        if (XtApp.getXtApp().getUserBean() != null) {
            my_dou.setText(inputNum(XtApp.getXtApp().getUserBean().getU_qdou()));
        }
    }

    private void initNet(final int signal) {
        Call<ExchangeBean> call = DataLoad
                .newInstance()
                .getRetrofitCall()
                .exchange_merchandise(page);
        call.enqueue(new DataCallback<ExchangeBean>() {
            @Override
            public void onSuccess(boolean isResulted, ExchangeBean body) throws Exception {
                // counter stays 0 on a failed or empty response, so the adapter is left untouched.
                // onEndHandler is still called with the same signal so the list can end its
                // loading state.
                int counter = 0;
                if (isResulted && body != null && body.getData() != null && body.getData().size() > 0) {
                    counter = body.getData().size();
                    mineAdapter.flushOrAdd(body.getData(), signal);
                }
                recyclerLayout.onEndHandler(counter, signal);
            }
        });
    }

    public void clickUi(View view) {
        if (ViewUtils.isClick(view)) {
            switch (view.getId()) {
                case R.id.bar_left:
                    finish();
                    break;
                case R.id.bean_deial:
                    intentNum_login(RecordConsumptionActivity.class, "record", 1);
                    break;
                case R.id.query_indent:
                    // Opens one fixed post by its id.
                    intentString(PostDetailActivity.class, "post_id", "580085bd07edb4f32077e473");
                    break;
                case R.id.bar_right:
                    intent(InstructionsActivity.class);
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 22 with a non-null Intent counts as a finished exchange. Any other
        // result leaves stock and balance unchanged.
        if (data != null && requestCode == 22) {
            String indent_num = data.getStringExtra("indent_num");
            new CustomDialog(this, DialogMode.Theme_One, "兑换成功，订单号：" + indent_num, "知道了", null).show();
            mineAdapter.flush();
        }
    }

    class MineAdapter extends CustomAdapter<ExchangeBean.DataBean> {

        public MineAdapter(Context context) {
            super(context, R.layout.adapter_activity_exchage);
        }

        /**
         * These fields hold the views of the holder most recently bound in onCustomHolder.
         * itemListener reads convertClick, so it depends on that binding having set the field for
         * the same holder. Inside the adapter, this num hides the activity's column count.
         */
        private TextView name, num, money, convertClick;
        private ImageView photo_image;

        @Override
        protected void onCustomHolder(BaseViewHold helper, int position, final ExchangeBean.DataBean item) {
            name = helper.fdTextView(R.id.name);
            num = helper.fdTextView(R.id.num);
            money = helper.fdTextView(R.id.money);
            photo_image = helper.fdImageView(R.id.photo_image);
            convertClick = helper.fdTextView(R.id.convertClick);

            money.setText(item.getShop_price() + "");
            num.setText("库存 " + inputNum(item.getGoods_number()));
            // The stock string, after inputNum, must parse as an integer or Integer.valueOf
            // throws. For example, "0" disables the exchange button and "5" enables it.
            if (Integer.valueOf(inputNum(item.getGoods_number())) == 0) {
                convertClick.setEnabled(false);
            } else {
                convertClick.setEnabled(true);
            }
            name.setText(inputString(item.getGoods_name()));
            GlideUtils.newInstance().into(
                    MineBeanActivity.this
                    , 0
                    , item.getGoods_img()
                    , photo_image);
        }

        @Override
        protected void itemListener(BaseViewHold helper, final int position, final ExchangeBean.DataBean dataBean) {
            super.itemListener(helper, position, dataBean);

            convertClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ViewUtils.isClick(v)) {
                        // The cached balance string is parsed and compared with the price. For
                        // example, a balance of 300 with a price of 250 goes on to confirm, while
                        // a price of 350 shows the shortfall toast. No cached user also shows the
                        // toast.
                        if (XtApp.getXtApp().getUserBean() != null && Integer.valueOf(XtApp.getXtApp().getUserBean().getU_qdou()) >= dataBean.getShop_price()) {
                            initConfirmIndent(position, dataBean);
                        } else {
                            ToastUtils.makeText(getContext(), "全品豆不足");
                        }
                    }
                }
            });
        }

        private int tag_position;

        /**
         * Nothing happens unless both isNetwork and isLogin pass. tag_position is stored only when
         * the confirm screen is actually started.
         */
        private void initConfirmIndent(int position, ExchangeBean.DataBean dataBean) {
            if (isNetwork() && isLogin()) {
                Intent intent = new Intent(getContext(), ConfirmIndentActivity.class);
                intent.putExtra("objcet", dataBean);
                startActivityForResult(intent, 22);
                tag_position = position;
            }
        }

        /**
         * Runs once a confirmed exchange comes back in onActivityResult, and acts on the row saved
         * in tag_position. For example, a stock of "5" becomes "4" and only that row is refreshed
         * through flushT.
         */
        @Override
        public void flush() {
            ExchangeBean.DataBean what = obtainT(tag_position);
            what.setGoods_number("" + (Integer.valueOf(what.getGoods_number()) - 1));
            super.flushT(tag_position);

            if (XtApp.getXtApp().getUserBean() != null) {
                // Takes the price off the cached balance and writes the result back to the user
                // bean and the header. For example, 300 minus 250 stores and shows 50.
                int num = Integer.valueOf(XtApp.getXtApp().getUserBean().getU_qdou()) - what.getShop_price();
                XtApp.getXtApp().getUserBean().setU_qdou(num + "");
                my_dou.setText(num + "");
            }
        }
    }
}
