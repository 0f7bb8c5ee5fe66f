/*
 * Shows a paged income and expense list for one of two accounts, chosen by the "record" extra.
 * Index 0 gives coin records (type 3) and index 1 gives bean records (type 2). That index selects
 * the entry from four parallel arrays for the request type, title, amount-column label and empty
 * message. Pulling down sets page back to 1 and pulling up increments it. Each response goes
 * through flushOrAdd and then handleRecycler with the empty-state view. The adapter's flush
 * override puts a label row before the data.
 */
package com.miberia.canpoint.wenba.xuetang.activity.mine.bean;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.activity.base.BaseActivity;
import com.miberia.canpoint.wenba.xuetang.app.XtApp;
import com.miberia.canpoint.wenba.xuetang.bean.mine.RecordConsumptionBean;
import com.miberia.canpoint.wenba.xuetang.config.ViewUtils;
import com.miberia.canpoint.wenba.xuetang.recycler.CustomRecycler;
import com.miberia.canpoint.wenba.xuetang.recycler.adapter.CustomAdapter;
import com.miberia.canpoint.wenba.xuetang.recycler.callback.SlideCallBcak;
import com.miberia.canpoint.wenba.xuetang.recycler.mode.SlideCallMode;
import com.miberia.canpoint.wenba.xuetang.recycler.mode.SlideMode;
import com.miberia.canpoint.wenba.xuetang.recycler.viewhold.BaseViewHold;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataCallback;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataLoad;
import com.miberia.canpoint.wenba.xuetang.system.TimeUtils;

import java.util.List;

/*
*学习卡 积分 收支明细
 */

public class RecordConsumptionActivity extends BaseActivity {


    /**
     * The four arrays run in parallel and are indexed by record_tag, so a "record" extra outside 0
     * to 1 makes init throw ArrayIndexOutOfBoundsException.
     */
    private int[] type = {3, 2};
    private String[] title = {"全品币明细", "全品豆明细"};
    private String[] content = {"收入/支出（元）", "收入/支出（个）"};
    private String[] head = {"暂时没有全品币交易记录", "暂时没有全品豆交易记录"};

    /**
     * Defaults to 0, the coin account, when the intent carries no "record" extra.
     */
    private int record_tag;//账号标识
    private int page = 1;
    private Record_Adapter record_adapter;
    private CustomRecycler recycler;
    private int item_layout = R.layout.adapter_activity_record;
    private View head_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sharelayout_2);
        // Has to run before init, because init reads record_tag to choose the title and the empty
        // message.
        initReceive();
        init();
        initNet(SlideCallMode.FRIST);
    }


    private void initReceive() {
        Intent intent = getIntent();
        record_tag = intent.getIntExtra("record", 0);
    }

    private void init() {
        head_view = initHead(R.layout.view_nulldata_4, R.mipmap.nulldata_3, head[record_tag]);
        fdTextView(R.id.bar_center).setText(title[record_tag]);
        recycler = fdCustomRecycler(R.id.share_recycler);
        record_adapter = new Record_Adapter(this, item_layout);
        // SlideMode.BOTH turns on both pull directions, and the callback handles only PULL_DOWN
        // and PULL_UP.
        recycler.with(record_adapter, new LinearLayoutManager(this), SlideMode.BOTH, new SlideCallBcak() {
            @Override
            public void onSlideCallBcak(SlideCallMode mode) {
                switch (mode) {
                    case PULL_DOWN://下拉
                        page = 1;
                        initNet(SlideCallMode.PULL_DOWN);
                        break;
                    case PULL_UP://上拉
                        // Incremented before the request, so pulling up after page 1 loads page 2.
                        page++;
                        initNet(SlideCallMode.PULL_UP);
                        break;
                    default:
                        break;
                }

            }
        });
    }

    /*
     * 加载网络
     *  */
    private void initNet(SlideCallMode mode) {
        showLoadLayout(mode);
        // For record_tag 1 this sends type 2 together with the current page.
        DataLoad.newInstance().getRetrofitCall().record_con(XtApp.getXtApp().getGuid(), type[record_tag], page).enqueue(new DataCallback<RecordConsumptionBean>() {
            @Override
            public void onSuccess(boolean b, RecordConsumptionBean bean) throws Exception {
                hindLoadLayout();
                int size = 0;
                // Both stay false and 0 on failure or an empty page; handleRecycler uses them to
                // finish the pull and decide whether to show head_view.
                boolean is_data = false;
                if (b && bean != null) {
                    if (bean.getData() != null && bean.getData().size() > 0) {//有数据
                        is_data = true;
                        size = bean.getData().size();
                        record_adapter.flushOrAdd(bean.getData(), mode);
                    }
                }
                // Runs outside the success branch, so the refresh or load indicator is always
                // closed.
                handleRecycler(mode, is_data, size, recycler, head_view);
            }
        });

    }

    /*
     * 点击事件
     *  */
    public void clickUi(View v) {
        if (!ViewUtils.isClick(v)) return;
        switch (v.getId()) {
            case R.id.bar_left:
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * Binds one transaction row and adds a label row when the list is flushed.
     */
    class Record_Adapter extends CustomAdapter<RecordConsumptionBean.DataBean> {
        private TextView record_thing;
        private TextView record_change;
        private TextView record_time;
        private final int red;
        private final int text_deep;

        public Record_Adapter(Context context, int layout) {
            super(context, layout);
            red = ContextCompat.getColor(context, R.color.red);
            text_deep = ContextCompat.getColor(context, R.color.text_deep);
        }

        @Override
        protected void setData(BaseViewHold holder, int position, RecordConsumptionBean.DataBean bean) {
            record_thing = holder.fdTextView(R.id.record_thing);
            record_change = holder.fdTextView(R.id.record_change);
            record_time = holder.fdTextView(R.id.record_time);
            record_thing.setText(inputString(bean.getItem_name()));
            record_time.setText(TimeUtils.newInstance().remove_second(bean.getItem_time()));
            record_change.setText(inputString(bean.getIncome_and_expenses()));
            // The label row's amount text does not start with "+", so it is drawn in text_deep,
            // like an expense.
            if (is_String(bean.getIncome_and_expenses()) && bean.getIncome_and_expenses().startsWith("+")) {
                record_change.setTextColor(red);
            } else {
                record_change.setTextColor(text_deep);
            }
        }

        // 在列表首行插入表头
        @Override
        public void flush(List<RecordConsumptionBean.DataBean> data) {
            // The label row's amount column depends on the account: for record_tag 0 it reads
            // "收入/支出（元）".
            RecordConsumptionBean.DataBean dataBean = new RecordConsumptionBean.DataBean();
            dataBean.setIncome_and_expenses(content[record_tag]);
            dataBean.setItem_name("事项");
            dataBean.setItem_time("时间");
            // Inserts into the caller's list, so that list gets one extra element and every real
            // record moves down one position.
            data.add(0, dataBean);
            super.flush(data);
        }
    }



}
