/*
 * Runs the membership purchase screen. It loads grades, each with month-priced plans, shows the
 * grades in a four-column grid and the selected grade's plans in a list below. From there it
 * starts an order, a plan list or a price-cut order for the selected plan. initNet fetches the
 * grades and hands them to GradeAdpter.flush, which picks the starting grade and passes that
 * grade's plans to CostAdapter, which selects the first plan. A separate config request only
 * decides whether the cut button appears. The click handlers read the current selection of both
 * adapters, so they work on whatever the grade load put there.
 */
package com.miberia.canpoint.wenba.xuetang.activity.home.vip;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.activity.CutActivity;
import com.miberia.canpoint.wenba.xuetang.activity.IndentActivity;
import com.miberia.canpoint.wenba.xuetang.activity.base.BaseActivity;
import com.miberia.canpoint.wenba.xuetang.activity.home.sopcast.LiveBroadcastActivity;
import com.miberia.canpoint.wenba.xuetang.adapter.base.SelectAdapter;
import com.miberia.canpoint.wenba.xuetang.app.XtApp;
import com.miberia.canpoint.wenba.xuetang.bean.IndentBean;
import com.miberia.canpoint.wenba.xuetang.bean.home.vip.VipGradeBean;
import com.miberia.canpoint.wenba.xuetang.config.ToastUtils;
import com.miberia.canpoint.wenba.xuetang.config.ViewUtils;
import com.miberia.canpoint.wenba.xuetang.config.share.ShareHelper;
import com.miberia.canpoint.wenba.xuetang.config.share.ShareMode;
import com.miberia.canpoint.wenba.xuetang.input.InputUtils;
import com.miberia.canpoint.wenba.xuetang.recycler.itemdecoration.CustomItemDecoration_7;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataCallback;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataLoad;
import com.miberia.canpoint.wenba.xuetang.retrofit.UriUtils;
import com.miberia.canpoint.wenba.xuetang.retrofit.io.uri_io.SuccessObjectCall;
import com.ywc.recycler.holder.BaseViewHold;

import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class VipDetailActivity extends BaseActivity {

    private GradeAdpter gradeAdpter;
    private RecyclerView recycler;

    /**
     * Layouts for one grade cell and one plan row, handed to the two adapters in init.
     */
    private int item_layout = R.layout.adapter_activity_vipdetail;
    private int item_layout_cost = R.layout.adapter_activity_vipdetail_1;
    /**
     * Grade name from the launching intent, or null when absent; GradeAdpter.flush uses only its
     * first character to choose the starting grade.
     */
    private String grade_Content;
    private TextView buy_vip;
    private TextView card_title, card_content;
    private TextView vip_name;
    private RecyclerView recycler_cost;
    private CostAdapter costAdapter;
    private TextView vip_cut;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vipdetail);
        // initReceive runs first so grade_Content is set before any flush, and init runs before
        // the requests because their callbacks use the adapters and views it creates.
        initReceive();
        init();
        // The tag is handed straight to showLoadLayout for the grade request.
        initNet(10001);
        initNetCut();
    }


    private void initReceive() {
        //获取年级条目信息
        grade_Content = getIntent().getStringExtra("grade_name");
    }

    private void init() {
        //购买vip
        buy_vip = fdTextView(R.id.buy_vip);
        //vip名称
        vip_name = fdTextView(R.id.vip_name);
        //标题
        fdTextView(R.id.bar_center).setText("购买VIP会员");
        recycler = fdRecyclerView(R.id.recycler);
        // Grades are laid out four per row, and the item decoration below is given the same span
        // count of 4.
        recycler.setLayoutManager(new GridLayoutManager(this, 4));
        gradeAdpter = new GradeAdpter(this, item_layout);
        recycler.setAdapter(gradeAdpter);
        recycler.addItemDecoration(new CustomItemDecoration_7(this, R.dimen.l_30, 4));
        // Turns off the list's own nested scrolling, which matters when it sits inside another
        // scrolling parent; the plan list does the same.
        recycler.setNestedScrollingEnabled(false);

        recycler_cost = fdRecyclerView(R.id.recycler_cost);
        costAdapter = new CostAdapter(this, item_layout_cost);
        recycler_cost.setLayoutManager(new LinearLayoutManager(this));
        recycler_cost.addItemDecoration(new CustomItemDecoration_7(this, R.dimen.l_30));
        recycler_cost.setAdapter(costAdapter);
        recycler_cost.setNestedScrollingEnabled(false);
        //背景中的选项卡title
        card_title = fdTextView(R.id.card_title);
        //内容
        card_content = fdTextView(R.id.card_content);

        // INVISIBLE hides this tag but still keeps its space in the layout.
        findViewById(R.id.vip_card_false_tag).setVisibility(View.INVISIBLE);

        // vip_cut is only ever made visible by initNetCut; nothing here hides it.
        vip_cut = fdTextView(R.id.vip_cut);


    }

    private void initNet(int loadTag) {
        showLoadLayout(loadTag);
        DataLoad.newInstance().getRetrofitCall()
                .vip_grade().enqueue(new DataCallback<VipGradeBean>() {
            @Override
            public void onSuccess(boolean is, VipGradeBean bean) throws Exception {
                hindLoadLayout();
                // Only a successful reply with a non-empty data list fills the grid and returns; a
                // failure, a null bean, or null or empty data falls through and closes the screen.
                if (is && bean != null) {
                    if (bean.getData() != null) {
                        if (bean.getData().size() > 0) {
                            gradeAdpter.flush(bean.getData());
                            return;
                        }
                    }
                }
                finish();
            }
        });

    }

    private void initNetCut() {
        DataLoad.newInstance()
                .getRetrofitCall()
                .get("wxprogram/route/user?action=get_config").enqueue(new DataCallback<ResponseBody>() {
            @Override
            public void onSuccess(boolean is, ResponseBody bean) throws Exception {
                // No loading layout is shown for this request, so it does not need to be hidden in
                // the callback.
                if (is) {
                    JSONObject jsonObject = new JSONObject(bean.string());
                    if (jsonObject.getString("status").equals("y")) {
                        // Only the second entry (index 1) of the info array is read, and
                        // getJSONObject throws if that entry is absent.
                        JSONObject info = jsonObject.getJSONArray("info").getJSONObject(1);
                        // A status of 1 reveals the cut button; any other value leaves it in its
                        // layout state.
                        if (info.getInt("status") == 1) {
                            vip_cut.setVisibility(View.VISIBLE);
                        }
                    }

                }
            }
        });
    }

    /**
     * Handles taps for the views below, and every tap first passes ViewUtils.isClick before the
     * switch runs.
     */
    public void clickUi(View view) {
        if (ViewUtils.isClick(view)) {
            switch (view.getId()) {
                //返回
                case R.id.bar_left:
                    finish();
                    break;
                //立即开通
                case R.id.buy_vip:
                    if (!isNetwork()) {
                        break;
                    }
                    if (!isLogin()) {
                        break;
                    }
                    // costAdapter.getId reads the item at the selected position, so it is only
                    // called when the adapter holds at least one plan.
                    if (costAdapter.getItemCount() > 0) {
                        showLoadLayout("创建订单中...");
                        // The order is created for the selected plan's id; while it runs a loading
                        // layout is shown, and the callback hides it first.
                        UriUtils.newInstance().create_indent(this, view, costAdapter.getId(), "9",
                                new SuccessObjectCall() {
                                    @Override
                                    public void callback(boolean is, Object o) throws Exception {
                                        hindLoadLayout();
                                        // The instanceof test also rules out a null result, so
                                        // only a real order bean opens IndentActivity.
                                        if (is && o instanceof IndentBean.DataBean) {
                                            IndentBean.DataBean dataBean = (IndentBean.DataBean) o;
                                            if (dataBean != null) {
                                                //订单
                                                Intent intent = new Intent(VipDetailActivity.this, IndentActivity.class);
                                                // The order bean and the plan id it was created for
                                                // are passed under these keys.
                                                intent.putExtra("objcet", dataBean);
                                                intent.putExtra("indent_create_id", costAdapter.getId());
                                                startActivity(intent);
                                            }
                                        }
                                    }
                                });
                    } else {
                        ToastUtils.makeText(this, "该年级暂时没有会员");
                    }
                    break;
                case R.id.click_vipbanner:
                    intent(VipBannerActivity.class);
                    break;
                //直播
                case R.id.vip_discount:
                    intent(LiveBroadcastActivity.class);
                    break;
                //会员列表详情
                case R.id.buy_intent_viplist:
                    if (!isNetwork()) {
                        break;
                    }
                    // When either id is empty by is_String nothing happens and no message is
                    // shown; only an empty plan list gives a toast.
                    if (costAdapter.getItemCount() > 0) {
                        if (is_String(gradeAdpter.getGrade_id())) {
                            if (is_String(costAdapter.getId())) {
                                Intent intent = new Intent(this, VipListActivity.class);
                                intent.putExtra("grade_id", gradeAdpter.getGrade_id());
                                intent.putExtra("vip_id", costAdapter.getId());
                                intent.putExtra("grade_name", gradeAdpter.getGrade_name());
                                startActivity(intent);
                            }
                        }
                    } else {
                        ToastUtils.makeText(this, "该年级暂时没有会员");
                    }

                    break;
                //vip砍价
                case R.id.vip_cut:
                    if (!isNetwork()) {
                        break;
                    }
                    if (!isLogin()) {
                        break;
                    }
                    // Same guards as buying: network, login, then at least one plan so getId has
                    // an item to read.
                    if (costAdapter.getItemCount() <= 0) {
                        ToastUtils.makeText(this, "该年级暂时没有会员");
                        break;
                    }
                    showLoadLayout("创建砍价订单...");
                    DataLoad.newInstance()
                            .getRetrofitCall()
                            .create_cut(XtApp.getXtApp().getGuid(), costAdapter.getId())
                            .enqueue(new DataCallback<ResponseBody>() {
                                @Override
                                public void onSuccess(boolean is, ResponseBody bean) throws Exception {
                                    hindLoadLayout();
                                    if (is) {
                                        JSONObject jsonObject = new JSONObject(bean.string());
                                        if (jsonObject.getString("status").equals("y")) {
                                            JSONObject data = jsonObject.getJSONObject("data");
                                            String id = data.getString("id");
                                            String info = data.getString("info");
                                            // When the server's info text is exactly this message,
                                            // it is only shown as a toast; any other info opens
                                            // CutActivity with the returned id under cut_id.
                                            if (info.equals("用户已经是当前会员")) {
                                                ToastUtils.makeText(VipDetailActivity.this, info);
                                            } else {
                                                intentString_Login(CutActivity.class, "cut_id", id);
                                            }

                                        }
                                    }
                                }
                            });
                    break;
            }
        }

    }

    /**
     * Plan list for the selected grade; the selected index lives in SelectAdapter, and getId reads
     * it for the order and cut requests.
     */
    class CostAdapter extends SelectAdapter<VipGradeBean.DataBean.VipMonthBean> {

        /**
         * Resource string put before both prices in every row, read once per adapter.
         */
        private final String cost_tag = getResources().getString(R.string.cost_tag);
        private TextView cost_time;
        private TextView old_cost;
        private TextView new_cost;

        public String getId() {
            // Returns the id of the plan at the selected position, so the list must not be empty.
            return obtainT(getSeletorPosition()).getId();
        }

        public CostAdapter(Context context, int layout) {
            super(context, layout);
        }

        @Override
        protected void onCustomHolder(BaseViewHold hold, int position, VipGradeBean.DataBean.VipMonthBean dataBean) {
            cost_time = hold.fdTextView(R.id.cost_time);
            old_cost = hold.fdTextView(R.id.old_cost);
            new_cost = hold.fdTextView(R.id.new_cost);
            old_cost.getPaint().setFlags(16);

            // The selected row is the only disabled one: with row 2 selected, rows 0, 1 and 3 are
            // enabled and row 2 is not, so the disabled state marks the selection.
            hold.itemView.setEnabled(position != getSeletorPosition());
            old_cost.setEnabled(position != getSeletorPosition());
            new_cost.setEnabled(position != getSeletorPosition());

            // A plan with month_num 3 shows as "3个月".
            cost_time.setText(dataBean.getMonth_num() + "个月");

            old_cost.setText("原价" + cost_tag + inputString(dataBean.getO_price()));

            new_cost.setText(cost_tag + inputString(dataBean.getM_price()));
        }

        @Override
        protected void itemListener(BaseViewHold hold, int position, VipGradeBean.DataBean.VipMonthBean dataBean) {
            super.itemListener(hold, position, dataBean);
            hold.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ViewUtils.isClick(view)) {
                        // A tap on another row moves the selection and redraws all rows so the old
                        // row re-enables; a tap on the selected row does nothing.
                        if (position != CostAdapter.this.getSeletorPosition()) {
                            setSeletorPosition(position);
                            notifyDataSetChanged();
                        }
                    }
                }
            });
        }

        @Override
        public void flush(List<VipGradeBean.DataBean.VipMonthBean> list) {
            // Resetting to 0 before the base flush makes each new grade start on its first plan,
            // so a position from an earlier, longer list is not kept.
            setSeletorPosition(0);
            super.flush(list);
        }
    }

    /**
     * Grade grid; selecting a grade refills the card text, the buy button and the plan list.
     */
    class GradeAdpter extends SelectAdapter<VipGradeBean.DataBean> {

        private TextView grade_name;

        private String getGrade_id() {
            return obtainT(getSeletorPosition()).getId();
        }

        private String getGrade_name() {
            return obtainT(getSeletorPosition()).getName();
        }


        public GradeAdpter(Context context, int layout) {
            super(context, layout);
        }

        @Override
        protected void onCustomHolder(BaseViewHold hold, int position, VipGradeBean.DataBean dataBean) {
            // The field holds the text view of the most recently bound cell; itemListener attaches
            // its click listener to whatever the field holds at that moment.
            grade_name = hold.fdTextView(R.id.grade_name);
            grade_name.setText(inputString(dataBean.getName()));
            grade_name.setEnabled(position != getSeletorPosition());
        }

        @Override
        public void flush(List<VipGradeBean.DataBean> list) {
            // The starting grade is matched by first character: the intent's name if is_String
            // accepts it, else the stored USER_GRADE with "一年级" as default. A name of "三年级" gives
            // "三".
            String grade = "";
            if (is_String(grade_Content)) {
                grade = grade_Content.substring(0, 1);
            } else {
                grade = ShareHelper.newInstance()
                        .init(VipDetailActivity.this, ShareMode.USER)
                        .getString(ShareMode.USER_GRADE, "一年级").substring(0, 1);
            }
            int temp = 0;
            if (is_String(grade)) {
                // The first grade whose name starts with that character is selected; with no match
                // temp stays 0, the first grade.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getName().startsWith(grade)) {
                        temp = i;
                        break;
                    }
                }
            }

            // The selection is set before the base flush so the first bind already disables the
            // chosen cell.
            setSeletorPosition(temp);
            super.flush(list);
            // initNet only calls flush with a non-empty list, and temp is either 0 or a found
            // index, so this index exists.
            VipGradeBean.DataBean dataBean = list.get(temp);
            setData(dataBean);
            // setData already flushed these plans, so this second flush resets the plan selection
            // to 0 again with the same list.
            costAdapter.flush(dataBean.getVip_month());
        }

        private void setData(VipGradeBean.DataBean dataBean) {
            card_title.setText(inputString(dataBean.getName()));
            // setText before append rebuilds the button text each time, so repeated grade changes
            // do not stack names.
            buy_vip.setText("立即开通 ");
            // The grade name plus "会员" is appended through InputUtils.getTextSize with a factor of
            // 1.2f.
            buy_vip.append(InputUtils.getTextSize(VipDetailActivity.this, inputString(dataBean.getName()) + "会员", 1.2f));
            vip_name.setText(inputString(dataBean.getName()));
            card_content.setText(inputString(dataBean.getM_remark()));
            // Flushing CostAdapter resets the selected plan to the first plan of the new grade.
            costAdapter.flush(dataBean.getVip_month());
        }

        @Override
        protected void itemListener(BaseViewHold hold, int position, VipGradeBean.DataBean dataBean) {
            super.itemListener(hold, position, dataBean);
            grade_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position and dataBean come from the bind that set this listener; a tap on
                    // another grade moves the selection, redraws the grid and refreshes the card
                    // and plans through setData.
                    if (position != GradeAdpter.this.getSeletorPosition()) {
                        GradeAdpter.this.setSeletorPosition(position);
                        GradeAdpter.this.notifyDataSetChanged();
                        setData(dataBean);
                    }
                }
            });
        }
    }
}
