/*
 * Lets the user either type a new topic title for a society or pick an existing topic from a list,
 * and returns the choice to the caller through setResult. The caller passes the society id and a
 * SerializableMap whose keys are titles of topics already attached. Those keys mark matching list
 * rows as taken and also reject a typed title that equals one. A typed title is sent to the server
 * and returned as "topic_name" when the reply has status "y" and info 1. A tapped row returns both
 * "topic_name" and "topic_id".
 */
package com.miberia.canpoint.wenba.xuetang.activity.find.society;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.activity.base.BaseActivity;
import com.miberia.canpoint.wenba.xuetang.app.XtApp;
import com.miberia.canpoint.wenba.xuetang.bean.find.society.CreateTopicListBean;
import com.miberia.canpoint.wenba.xuetang.bean.map.SerializableMap;
import com.miberia.canpoint.wenba.xuetang.config.ToastUtils;
import com.miberia.canpoint.wenba.xuetang.config.ViewUtils;
import com.miberia.canpoint.wenba.xuetang.recycler.adapter.CustomAdapter;
import com.miberia.canpoint.wenba.xuetang.recycler.listener.OnItemClickListener;
import com.miberia.canpoint.wenba.xuetang.recycler.mode.SlideCallMode;
import com.miberia.canpoint.wenba.xuetang.recycler.viewhold.BaseViewHold;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataCallback;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataLoad;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class CreateTopicActivity extends BaseActivity implements OnItemClickListener {

    private EditText topic_name;
    private int item_layout = R.layout.adapter_activity_createtopic;
    private RecyclerView recycler;
    private Adapter adapter;

    private String society_id;
    private int page = 1;


    /**
     * Keys are titles already attached; values are not read here. The caller must supply it,
     * because both the adapter and the confirm handler call getMap() on it with no null check.
     */
    private SerializableMap<String, String> serializableMap;
    /**
     * Made visible only after the topic list loads with at least one entry.
     */
    private View topic_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_createtopic);
        Intent intent = getIntent();
        society_id = intent.getStringExtra("spciety_id");//学社ID
        // Unchecked cast of the serialized extra; the key "society_map" must match the one the
        // caller uses.
        serializableMap = (SerializableMap<String, String>) intent.getSerializableExtra("society_map");//已有话题


        init();

        initNet(SlideCallMode.FRIST);
    }

    private void init() {
        TextView bar_center = fdTextView(R.id.bar_center);
        bar_center.setText("创建话题");

        TextView bar_right = fdTextView(R.id.bar_right);
        bar_right.setText("确定");
        bar_right.setClickable(true);
        topic_layout = findViewById(R.id.topic_layout);
        topic_name = fdEditText(R.id.topic_name);
        recycler = fdRecyclerView(R.id.recycler);
        adapter = new Adapter(item_layout, this);
        // Row taps come back to this activity through OnItemClickCall.
        adapter.setOnItemClickListener(this);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(adapter);
    }

    private void initNet(final SlideCallMode mode) {
        // Always requests page 1, so only that first page of topics is offered here.
        DataLoad.newInstance().getRetrofitCall().create_topicList(XtApp.getXtApp().getGuid(), 1)
                .enqueue(new DataCallback<CreateTopicListBean>() {
                    @Override
                    public void onSuccess(boolean yes, CreateTopicListBean data) throws Exception {
                        // When the request fails or the list is empty, topic_layout keeps the
                        // visibility set by the layout.
                        if (yes && data != null && data.getData() != null && data.getData().size() > 0) {
                            adapter.flush(data.getData());
                            topic_layout.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    class Adapter extends CustomAdapter<CreateTopicListBean.DataBean> {
        private TextView topic_name, topic_num;

        public Adapter(int id, Context context) {
            super(context, id);
        }

        @Override
        protected void setData(BaseViewHold holder, int position, CreateTopicListBean.DataBean dataBean) {
            topic_name = holder.fdTextView(R.id.topic_name);
            topic_num = holder.fdTextView(R.id.topic_num);
            // Titles are wrapped in '#', so "math" is shown as "#math#".
            topic_name.setText("#" + inputString(dataBean.getTopic_title()) + "#");
            // Hidden first because rows are recycled, then shown only when the title matches a key
            // in serializableMap.
            topic_num.setVisibility(View.GONE);
            for (String key : serializableMap.getMap().keySet()) {
                if (inputString(dataBean.getTopic_title()).equals(key)) {
                    topic_num.setVisibility(View.VISIBLE);
                    // Marks the bean as already attached so OnItemClickCall refuses it; the flag
                    // is set to 1 here and never cleared.
                    dataBean.setSelector(1);
                    break;
                }
            }

        }
    }

    public void clickUi(View view) {
        if (!ViewUtils.isClick(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.bar_left: //返回
                finish();
                break;
            case R.id.bar_right: //确定
                // The text is trimmed before the length check, so "  a  " counts as one character
                // and is rejected.
                final String text = topic_name.getText().toString().trim();
                //话题不能小于两个字
                if (text.length() < 2) {
                    ToastUtils.makeText(CreateTopicActivity.this, "话题名称最少2个字");
                    return;
                }
                //话题已存在
                Set<String> integers = serializableMap.getMap().keySet();
                // An exact, case-sensitive equals against the trimmed text, so "Math" and "math"
                // count as different topics.
                for (String key : integers) {
                    if (text.equals(key)) {
                        ToastUtils.makeText(this, "话题已存在");
                        return;
                    }
                }
                // Request parameters: the user's guid, the typed title, the society id from the
                // "spciety_id" extra, and a fixed topic_type of "2".
                Map<String, String> map = new HashMap<>();
                map.put("topic_guid", XtApp.getXtApp().getGuid());
                map.put("topic_title", text);
                map.put("topic_zoneid", society_id);
                map.put("topic_type", "2");
                showLoadLayout("创建话题中...");
                // The action is carried in the path's query string and the map supplies the rest;
                // the reply is read as a raw ResponseBody and parsed by hand below.
                DataLoad.newInstance().getRetrofitCall().get("zone/route?action=topic.createtopic", map)
                        .enqueue(new DataCallback<ResponseBody>() {
                            @Override
                            public void onSuccess(boolean yes, ResponseBody data) throws Exception {
                                hindLoadLayout();
                                // On failure only the overlay is cleared, and the screen stays
                                // open for another try.
                                if (!yes) {
                                    return;
                                }

                                // getString, getJSONObject and getInt throw JSONException when a
                                // key is missing, and onSuccess lets it propagate because it
                                // declares throws Exception.
                                org.json.JSONObject jsonObject = new org.json.JSONObject(data.string());
                                if (jsonObject.getString("status").equals("y")) {
                                    JSONObject obj = jsonObject.getJSONObject("data");
                                    // Only info equal to 1 returns the result and closes the
                                    // screen; any other value leaves it open with no message.
                                    if (obj.getInt("info") == 1) {
                                        Intent intent = new Intent();
                                        intent.putExtra("topic_name", text);
                                        setResult(RESULT_OK, intent);
                                        finish();
                                    }
                                }
                            }
                        });
                break;
        }
    }

    @Override
    public void OnItemClickCall(BaseViewHold baseViewHold, Object o, int position) {
        if (o instanceof CreateTopicListBean.DataBean) {
            CreateTopicListBean.DataBean dataBean = (CreateTopicListBean.DataBean) o;
            if (dataBean != null && is_String(dataBean.getId()) && is_String(dataBean.getTopic_title())) {
                // Already-attached topics show a toast and return before finish(), so the screen
                // stays open.
                if (dataBean.getSelector() == 1) {
                    ToastUtils.makeText(this, "话题已存在");
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("topic_name", dataBean.getTopic_title());
                intent.putExtra("topic_id", dataBean.getId());
                setResult(RESULT_OK, intent);
            }

        }
        // Reached on every path except the already-attached case above.
        finish();
    }
}
