/*
 * Lists point-earning tasks with each task's reward and done state, and opens the screen that
 * completes a task. The parallel arrays task_key, task_title and task_class describe the tasks by
 * index, so they must keep the same length and order. Status is fetched on every onResume, so
 * coming back from a task screen refreshes the list; the JSON reply becomes RewardBean rows for
 * the inner Reward_Adapter. A finished task's button is disabled and ignores taps, while an open
 * one goes through intent_login to its task screen.
 */
package com.miberia.canpoint.wenba.xuetang.activity.mine;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.activity.base.BaseActivity;
import com.miberia.canpoint.wenba.xuetang.activity.home.SignActivity;
import com.miberia.canpoint.wenba.xuetang.app.XtApp;
import com.miberia.canpoint.wenba.xuetang.bean.mine.RewardBean;
import com.miberia.canpoint.wenba.xuetang.config.ViewUtils;
import com.miberia.canpoint.wenba.xuetang.recycler.adapter.BaseAdapter;
import com.miberia.canpoint.wenba.xuetang.recycler.viewhold.BaseViewHold;
import com.miberia.canpoint.wenba.xuetang.retrofit.AddressUri;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataCallback;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataLoad;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * 赚全品豆：完成任务获得全品豆
 */
public class RewardActivity extends BaseActivity {

    /**
     * Keys looked up in the reply's data object; index i matches task_title[i] and task_class[i].
     */
    private String[] task_key = {"nick", "area", "grade", "school", "sign"};
    private String[] task_title = {"设置昵称", "完善地区", "完善年级", "完善学校", "每日签到"};
    /**
     * Screen opened for each task, chosen by the tapped row's position.
     */
    private Class<?>[] task_class = {AlterNameActivity.class, AlterAddressActivity.class, GradeActivity.class,
            SchoolActivity.class, SignActivity.class};

    private Reward_Adapter adapter;
    private int item_layout = R.layout.adapter_activity_reward;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sharelayout_4);
        fdTextView(R.id.bar_center).setText("赚全品豆");
        RecyclerView share_recycler = fdRecyclerView(R.id.share_recycler);
        share_recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new Reward_Adapter(this, item_layout);
        share_recycler.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requesting here rather than in onCreate refreshes task states each time the user returns
        // from finishing one.
        initNet();
    }

    //任务是否完成
    private void initNet() {
        Map<String, String> map = new HashMap<>();
        map.put("guid", XtApp.getXtApp().getGuid());
        DataLoad.newInstance().getRetrofitCall().get(AddressUri.reward, map).enqueue(new DataCallback<ResponseBody>() {
            @Override
            public void onSuccess(boolean success, ResponseBody body) throws Exception {
                // On failure, or a status other than "y", the list keeps its previous rows.
                if (!success) return;
                JSONObject jsonObject = new JSONObject(body.string());
                if (!jsonObject.getString("status").equals("y")) return;
                JSONObject data = jsonObject.getJSONObject("data");
                List<RewardBean> list = new ArrayList<>();
                for (int i = 0; i < task_key.length; i++) {
                    // Each key must be present; getJSONObject throws if one is missing, and
                    // adapter.flush is then never reached.
                    JSONObject task = data.getJSONObject(task_key[i]);
                    // Example: {"sta":1,"dou":5} gives "+5全品豆", "已完成" and a disabled button; any
                    // other sta gives "去完成" and an enabled one.
                    boolean done = task.getInt("sta") == 1;
                    RewardBean bean = new RewardBean();
                    bean.setTitle(task_title[i]);
                    bean.setCost_text("+" + task.getInt("dou") + "全品豆");
                    bean.setClick_text(done ? "已完成" : "去完成");
                    bean.setEnable(!done);
                    list.add(bean);
                }
                // Rows are built in task order, so an adapter position equals a task index.
                adapter.flush(list);
            }
        });
    }

    public void clickUi(View view) {
        if (ViewUtils.isClick(view) && view.getId() == R.id.bar_left) {
            finish();
        }
    }

    /**
     * A non-static inner class, which lets the click handler read the activity's task_class.
     */
    class Reward_Adapter extends BaseAdapter<RewardBean> {

        public Reward_Adapter(Context context, int item_layout) {
            super(context, item_layout);
        }

        @Override
        protected void setData(BaseViewHold holder, int position, RewardBean bean) {
            holder.fdTextView(R.id.title).setText(bean.getTitle());
            holder.fdTextView(R.id.cost_text).setText(bean.getCost_text());
            TextView click_text = holder.fdTextView(R.id.click_text);
            click_text.setText(bean.getClick_text());
            // A finished task's button is shown disabled as well as labelled done.
            click_text.setEnabled(bean.isEnable());
        }

        @Override
        public void initUiLitener(BaseViewHold holder, final int position, final RewardBean bean) {
            super.initUiLitener(holder, position, bean);
            holder.fdTextView(R.id.click_text).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isEnable() is checked too, so a finished task's button does nothing even if
                    // it gets a click.
                    if (ViewUtils.isClick(v) && bean.isEnable()) {
                        // position indexes task_class directly, which holds because the rows are
                        // built in task order.
                        intent_login(task_class[position]);
                    }
                }
            });
        }
    }
}
