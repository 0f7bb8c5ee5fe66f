/*
 * Bargain-detail screen that fetches one bargain using the cut_id extra and the user guid. It
 * fills price labels, a progress bar and a list of helpers, and runs a once-per-second countdown.
 * The first successful load starts a Timer whose task posts messages to a Handler; the Handler
 * updates the countdown text, finishes the screen when time runs out and triggers periodic reloads
 * in PULL_UP mode. The share dialog and the buy button both read the loaded data field, so they
 * depend on a load having succeeded. onDestroy cancels the timer.
 */
package com.miberia.canpoint.wenba.xuetang.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.umeng.UmengShareUtils;
import com.miberia.canpoint.wenba.xuetang.activity.base.BaseActivity;
import com.miberia.canpoint.wenba.xuetang.app.XtApp;
import com.miberia.canpoint.wenba.xuetang.bean.CutDetailBean;
import com.miberia.canpoint.wenba.xuetang.bean.IndentBean;
import com.miberia.canpoint.wenba.xuetang.config.ViewUtils;
import com.miberia.canpoint.wenba.xuetang.glide.GlideUtils;
import com.miberia.canpoint.wenba.xuetang.input.InputUtils;
import com.miberia.canpoint.wenba.xuetang.recycler.mode.SlideCallMode;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataCallback;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataLoad;
import com.miberia.canpoint.wenba.xuetang.retrofit.UriUtils;
import com.miberia.canpoint.wenba.xuetang.retrofit.io.uri_io.SuccessObjectCall;
import com.miberia.canpoint.wenba.xuetang.view.dialog.CustomDialog;
import com.miberia.canpoint.wenba.xuetang.view.dialog.DialogMode;
import com.ywc.recycler.adapter.BaseAdapter;
import com.ywc.recycler.holder.BaseViewHold;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 砍价详情界面
 */
public class CutActivity extends BaseActivity {

    private RecyclerView recycler;

    private TextView cut_name, cut_oldPraise, cut_newPraise, cut_message, cut_oldPriase_text
            , cut_newPriase_text, cut_content, cut_tag;
    private ProgressBar cut_progressBar;
    //微信好友砍价弹框
    private CustomDialog customDialog;
    /**
     * Inflated once in init and reused as the content of customDialog each time it is shown.
     */
    private View dialog_view_15;

    /**
     * Sent with every detail request; it is null if the launching Intent lacked the "cut_id"
     * extra.
     */
    private String cut_id;
    private int itemLayout = R.layout.adapter_activity_cut;
    private CutAdapter cutAdapter;
    /**
     * Null until the first successful response and replaced on every reload. The handler, setData,
     * the share button and the buy button all read it.
     */
    private CutDetailBean.DataBean data;

    /**
     * The only message code the handler reacts to; the timer task posts nothing else.
     */
    private final int TIME = 1;
    private Timer timer;
    private TimerTask timerTask;
    /**
     * time holds the remaining seconds counted down by the handler. setTime counts ticks between
     * background reloads.
     */
    private int time, setTime = 0;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == TIME) {
                if (time > 0) {
                    cut_message.setText(InputUtils.getCut(CutActivity.this, time));
                    // Stores the value that time will hold after the decrement below, keeping
                    // data's end time in step with the on-screen countdown.
                    data.setEnd_time(time - 1);

                    setTime++;
                    // From a start of 0, ticks raise setTime to 1, 2, 3. At 3 it resets to 1 and
                    // reloads, then goes 2, 3 and reloads again. So the first reload comes on the
                    // third tick and later reloads come every second tick.
                    if (setTime >= 3) {
                        setTime = 1;
                        initNet(SlideCallMode.PULL_UP);
                    }
                } else {
                    finish();
                }
                // Decrementing after the display means a start value of 5 shows 5, 4, 3, 2, 1, and
                // the tick after 1 finishes the screen.
                time--;
            }
        }
    };

    /**
     * Only the FRIST load starts the countdown. PULL_UP reloads leave the timer and the local time
     * untouched, so a new end_time from the server does not restart the count.
     */
    private void startTime(SlideCallMode callMode) {
        if (callMode == SlideCallMode.FRIST) {
            time = data.getEnd_time();
            if (timer == null) {
                timer = new Timer();
            }
            if (timerTask == null) {
                timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        handler.sendEmptyMessage(TIME);
                    }
                };
            }
            // No initial delay and a 1000 ms period, so the first tick is posted immediately and
            // then once per second.
            timer.schedule(timerTask, 0, 1000);
        }
    }

    /**
     * Cancels both timer and task and nulls them, so no further ticks are posted and startTime
     * would build fresh ones.
     */
    private void endTime() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cut);
        // initReceive must run before initNet because the request needs cut_id. init must also run
        // first because the callback writes into the views found there.
        initReceive();
        init();
        initNet(SlideCallMode.FRIST);
    }

    private void initReceive() {
        cut_id = getIntent().getStringExtra("cut_id");
    }

    private void init() {
        fdTextView(R.id.bar_center).setText("好友帮我来砍价");
        cut_name = fdTextView(R.id.cut_name);
        cut_oldPraise = fdTextView(R.id.cut_oldPraise);
        cut_newPraise = fdTextView(R.id.cut_newPraise);
        cut_message = fdTextView(R.id.cut_message);
        cut_tag = fdTextView(R.id.cut_tag);
        cut_progressBar = findViewById(R.id.cut_progressBar);
        cut_oldPriase_text = fdTextView(R.id.cut_oldPriase_text);
        cut_newPriase_text = fdTextView(R.id.cut_newPriase_text);
        cut_oldPriase_text.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//为旧价格设置删除线
        // Inflated without a parent because CustomDialog hosts the view, not the activity layout.
        dialog_view_15 = LayoutInflater.from(this).inflate(R.layout.dialog_view_15, null);
        customDialog = new CustomDialog(this, DialogMode.View_Center, dialog_view_15);
        dialog_view_15.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ViewUtils.isClick(view)) {
                    customDialog.dismiss();
                }
            }
        });
        dialog_view_15.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ViewUtils.isClick(view)) {
                    customDialog.dismiss();
                }
            }
        });
        // Dismisses the dialog, then shares a page path built from data.getId(); this requires a
        // detail load to have succeeded.
        dialog_view_15.findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ViewUtils.isClick(view)) {
                    customDialog.dismiss();
                    UmengShareUtils.newInstance().share_litter(CutActivity.this
                            , "pages/bargain-detail/bargain-detail?id=" + data.getId()
                            , "就差你一刀了！变身学霸就靠你了！"
                            , R.mipmap.cut_back_2
                    );
                }
            }
        });

        recycler = fdRecyclerView(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        cutAdapter = new CutAdapter(this, itemLayout);
        recycler.setAdapter(cutAdapter);
        // Turns off the RecyclerView's own nested scrolling for this list.
        recycler.setNestedScrollingEnabled(false);

        cut_content = fdTextView(R.id.cut_content);
    }

    /**
     * Handles both the first load (FRIST) and the handler's periodic reloads (PULL_UP); callMode
     * goes to showLoadLayout and startTime. On a failed request or missing data, only the loading
     * layout is hidden and the views keep their earlier values.
     */
    private void initNet(SlideCallMode callMode) {
        showLoadLayout(callMode);
        DataLoad.newInstance().getRetrofitCall().cut_detail(XtApp.getXtApp().getGuid(), cut_id)
                .enqueue(new DataCallback<CutDetailBean>() {
                    @Override
                    public void onSuccess(boolean issuccess, CutDetailBean cutDetailBean) throws Exception {
                        hindLoadLayout();
                        if (issuccess) {
                            if (cutDetailBean != null) {
                                if (cutDetailBean.getData() != null) {
                                    data = cutDetailBean.getData();
                                    setData();
                                    startTime(callMode);

                                    if (cutDetailBean.getData().getList() != null) {
                                        if (cutDetailBean.getData().getList().size() > 0) {
                                            // The adapter is flushed only with a non-empty list,
                                            // so an empty response leaves the previous rows on
                                            // screen.
                                            cutAdapter.flush(cutDetailBean.getData().getList());
                                        }
                                    }
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Requires data to be non-null. The bar's max is getPrice and its progress is getNow_price,
     * the same two numbers shown in cut_tag. For example, 20 and 5 fill a quarter of the bar.
     */
    private void setData() {
        cut_name.setText(inputString(data.getGoods_name()));
        cut_oldPraise.setText("¥" + data.getGoods_price());
        cut_newPraise.setText("¥" + data.getNow_goods_price());
        cut_tag.setText("已经砍" + data.getNow_price() + "元,还可以找好友帮砍掉 " + data.getPrice() + "元");
        cut_progressBar.setMax(data.getPrice());
        cut_progressBar.setProgress(data.getNow_price());
        cut_oldPriase_text.setText("原价" + data.getGoods_price());
        cut_newPriase_text.setText("最低砍购价" + data.getLowest_goods_price());
        cut_content.setText(data.getInfo());
    }

    public void clickUi(View view) {
        if (ViewUtils.isClick(view)) {
            switch (view.getId()) {
                case R.id.bar_left:
                    finish();
                    break;
                case R.id.cut_wx_tag:
                    // Shows the WeChat share dialog built in init.
                    customDialog.show();
                    break;
                case R.id.cut_buy_tag:
                    showLoadLayout("创建订单...");
                    // Sends the goods id and bargain id to create an order. The loading layout
                    // shown above is hidden at the start of the callback, whatever the outcome.
                    UriUtils.newInstance().create_indent1(this, view, data.getGoods_id(), data.getId(), new SuccessObjectCall() {
                        @Override
                        public void callback(boolean issuccess, Object object) throws Exception {
                            hindLoadLayout();
                            if (issuccess) {
                                // Only an IndentBean.DataBean result opens the order screen; any
                                // other object is ignored after the loader hides.
                                if (object instanceof IndentBean.DataBean) {
                                    // This local shadows the field, which is why the next lines
                                    // reach the bargain through CutActivity.this.data.
                                    IndentBean.DataBean data = (IndentBean.DataBean) object;
                                    if (data != null) {
                                        Intent intent = new Intent(CutActivity.this, IndentActivity.class);
                                        intent.putExtra("objcet", data);
                                        intent.putExtra("indent_create_id", CutActivity.this.data.getGoods_id());
                                        startActivity(intent);
                                    }
                                }
                            }
                        }
                    });
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown when the screen is destroyed.
        endTime();
    }

    /**
     * A non-static inner class, so rows can call the activity's inputString.
     */
    class CutAdapter extends BaseAdapter<CutDetailBean.DataBean.ListBean> {

        /**
         * Reassigned on every bind, so these fields only refer to the most recently bound row's
         * views.
         */
        private ImageView cut_head;
        private TextView cut_name, cut_priase;

        public CutAdapter(Context context, int itemLayout) {
            super(context, itemLayout);
        }

        @Override
        protected void onCustomHolder(BaseViewHold holder, int position, CutDetailBean.DataBean.ListBean data) {
            cut_head = holder.fdImageView(R.id.cut_head);
            cut_name = holder.fdTextView(R.id.cut_name);
            cut_priase = holder.fdTextView(R.id.cut_priase);

            GlideUtils.newInstance().into(getContext(), 1, data.getUimg(), cut_head);
            cut_name.setText(inputString(data.getU_nick()));
            // Builds the row text as the add time plus the "helped you cut" text, then appends the
            // price in cut_text_1 colour and the currency unit.
            cut_priase.setText(inputString(data.getAddtime()) + "帮你砍掉了");
            cut_priase.append(InputUtils.getTextColor(getContext(), data.getPrice() + "", R.color.cut_text_1));
            cut_priase.append("元");

        }
    }

}
