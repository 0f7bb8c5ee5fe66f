/*
 * Shows the user's coin balance and a short list of coin transactions. onCreate builds the views
 * and then sends two independent asynchronous requests. One fetches the balance, shows it, and
 * writes it into the app-wide user bean, setting the frozen amount to 0. The other fetches page 1
 * of type-3 records into the adapter. Clicks open the details, instructions and recharge screens;
 * the recharge screen is opened with request code 27, and when a result with that code comes back,
 * both requests run again to reload the balance and the list.
 */
package com.miberia.canpoint.wenba.xuetang.activity.mine.bean;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.activity.base.BaseActivity;
import com.miberia.canpoint.wenba.xuetang.activity.mine.InstructionsActivity;
import com.miberia.canpoint.wenba.xuetang.app.XtApp;
import com.miberia.canpoint.wenba.xuetang.bean.mine.RecordConsumptionBean;
import com.miberia.canpoint.wenba.xuetang.config.ViewUtils;
import com.miberia.canpoint.wenba.xuetang.recycler.adapter.CustomAdapter;
import com.miberia.canpoint.wenba.xuetang.recycler.mode.SlideCallMode;
import com.miberia.canpoint.wenba.xuetang.recycler.viewhold.BaseViewHold;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataCallback;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataLoad;
import com.miberia.canpoint.wenba.xuetang.retrofit.UriUtils;
import com.miberia.canpoint.wenba.xuetang.retrofit.io.uri_io.SuccessDataCall;
import com.miberia.canpoint.wenba.xuetang.system.TimeUtils;

import org.json.JSONObject;

/*
*我的全品币
 */

public class MyCoinActivity extends BaseActivity {
    private TextView bean_num;
    private RecyclerView recycler;
    private Record_Adapter record_adapter;
    /**
     * Row layout shared by every item of Record_Adapter; RecordConsumptionActivity uses the same
     * layout and the same row ids.
     */
    private int item_layout = R.layout.adapter_activity_record;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycoin);
        init();
        // Only this request drives the loading layout; initNetPlan runs alongside it without
        // showing or hiding anything, so the two may finish in either order.
        initNet(SlideCallMode.FRIST);
        // Requests only the first page of records; this screen never pages further.
        initNetPlan();
    }

    private void init() {
        fdTextView(R.id.bar_center).setText("我的全品币");
        fdImageView(R.id.bar_right_1).setImageResource(R.mipmap.bean_right);
        bean_num = fdTextView(R.id.bean_num);

        recycler = fdRecyclerView(R.id.recycler);
        record_adapter = new Record_Adapter(this, item_layout);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(record_adapter);


    }

    /*
     * 加载网络
     *  */
    public void initNet(SlideCallMode mode) {
        // The mode goes to showLoadLayout; hindLoadLayout in the callback runs before the success
        // check, so the loading view is dismissed on failure too.
        showLoadLayout(mode);
        UriUtils.newInstance().quanpin_Bean(this, "", new SuccessDataCall() {
            @Override
            public void callback(boolean success, String json) throws Exception {
                hindLoadLayout();
                if (success) {
                    // Expects a body shaped like {"data":{"u_rpoint":...}}; if either key is
                    // missing, org.json throws JSONException, which leaves the callback before the
                    // text or the user bean is touched.
                    String u_rpoint = new JSONObject(json).getJSONObject("data").getString("u_rpoint");
                    MyCoinActivity.this.bean_num.setText(u_rpoint);
                    // Writing into the shared user bean lets other screens that read XtApp's user
                    // see the new balance without fetching it again.
                    XtApp.getXtApp().getUserBean().setU_rpoint(u_rpoint);
                    XtApp.getXtApp().getUserBean().setU_frozen(0);
                }
            }
        });

    }

    /*
     * 明细
     *  */
    private void initNetPlan() {
        // Type 3 is the same value RecordConsumptionActivity uses for index 0 of its type array,
        // and page 1 is fixed.
        DataLoad.newInstance().getRetrofitCall().record_con(XtApp.getXtApp().getGuid(), 3, 1).enqueue(new DataCallback<RecordConsumptionBean>() {
                    @Override
                    public void onSuccess(boolean b, RecordConsumptionBean bean) throws Exception {
                        if (b && bean != null) {
                            // A failed, null or empty response leaves the adapter as it was, so
                            // after a refresh the previous rows stay on screen.
                            if (bean.getData() != null && bean.getData().size() > 0) {//有数据
                            record_adapter.flush(bean.getData());
                            }
                        }
                    }
                }
        );
    }


    /*
     * 点击事件
     *  */
    public void clickUi(View v) {
        // Clicks that ViewUtils.isClick rejects are dropped before any id is matched.
        if (!ViewUtils.isClick(v)) return;
        switch (v.getId()) {
            case R.id.bar_left:
                finish();
                break;
            case R.id.bean_deial://明细
                // RecordConsumptionActivity reads the "record" extra with default 0, which selects
                // its coin-detail view when no extra is present.
                intent_login(RecordConsumptionActivity.class);
                break;
            case R.id.bar_right_1://说明
                intentNum(InstructionsActivity.class, "instructions_tag", 1);
                break;
            case R.id.bean_recharge:
                // Request code 27 is the value onActivityResult matches to trigger the refresh.
                intent_login(RechargeBeanActivity.class, 27);
                break;
            default:
                break;
        }
    }

    /*
     *  活动返回处理
     *  */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode and data are not checked, so any return for request 27 reloads both the
        // balance and the records, whatever the outcome of the recharge.
        switch (requestCode) {
            case 27://充值
                    // AGIAN is handed to showLoadLayout to mark this as a reload rather than the
                    // first load.
                    initNet(SlideCallMode.AGIAN);//刷新数据
                    initNetPlan();
                break;
            default:
                break;
        }
    }

    /**
     * Binds one transaction row; both colours are resolved once in the constructor, and the three
     * TextView fields are reassigned on every bind, so they only ever refer to the row currently
     * being bound.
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
            // The amount decides the colour: "+20" turns red, while "-5", an empty value or null
            // falls to text_deep because is_String guards the startsWith call.
            if (is_String(bean.getIncome_and_expenses()) && bean.getIncome_and_expenses().startsWith("+")) {
                record_change.setTextColor(red);
            } else {
                record_change.setTextColor(text_deep);
            }
        }
    }

}
