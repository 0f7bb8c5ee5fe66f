/*
 * Lists the topics of one society page by page and returns the topic the user picks, or one the
 * user creates in CreateTopicActivity, to the calling screen as a result. onCreate reads the
 * society id, name and map from the intent, builds the list, then runs the first load. Pull-down
 * and pull-up gestures change the shared page counter before each new request. Each response feeds
 * the adapter and the list's slide state, and rewrites the header with the count the server
 * reports. Picking a row, or coming back from topic creation, finishes the screen.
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
import com.miberia.canpoint.wenba.xuetang.app.XtApp;
import com.miberia.canpoint.wenba.xuetang.bean.find.society.TopicListBean;
import com.miberia.canpoint.wenba.xuetang.bean.map.SerializableMap;
import com.miberia.canpoint.wenba.xuetang.config.ViewUtils;
import com.miberia.canpoint.wenba.xuetang.recycler.CustomRecycler;
import com.miberia.canpoint.wenba.xuetang.recycler.adapter.CustomAdapter;
import com.miberia.canpoint.wenba.xuetang.recycler.callback.SlideCallBcak;
import com.miberia.canpoint.wenba.xuetang.recycler.listener.OnItemClickListener;
import com.miberia.canpoint.wenba.xuetang.recycler.mode.SlideCallMode;
import com.miberia.canpoint.wenba.xuetang.recycler.mode.SlideMode;
import com.miberia.canpoint.wenba.xuetang.recycler.viewhold.BaseViewHold;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataCallback;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataLoad;

public class AddTopicActivity extends BaseActivity implements OnItemClickListener {
    private int item_layout = R.layout.adapter_activity_addtopic;
    /**
     * Sent with each request; it starts at 1, pull-down resets it to 1, and pull-up raises it by
     * one before the request goes out.
     */
    private int page = 1;//页数
    private TextView top_content;
    private CustomRecycler share_recycler;//共享RecyclerView
    private Adapter adapter;
    private String society_id, society_name;
    private SerializableMap<String, String> serializableMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addtopic);
        Intent intent = getIntent();
        // The id is sent with every topic request and handed to CreateTopicActivity; the name is
        // only shown in the header text.
        society_id = intent.getStringExtra("spciety_id");
        society_name = intent.getStringExtra("spciety_name");
        // The map is never read here; it is only forwarded to CreateTopicActivity.
        serializableMap = (SerializableMap<String, String>) intent.getSerializableExtra("society_map");
        //初始化
        init();
        //初始化网络
        initNet(SlideCallMode.FRIST);
    }

    private void init() {
        top_content = fdTextView(R.id.top_content);
        top_content.setText("当前学社：" + society_name);
        fdTextView(R.id.bar_center).setText("添加话题");
        share_recycler = fdCustomRecycler(R.id.share_recycler);
        adapter = new Adapter(this, item_layout);
        adapter.setOnItemClickListener(this);
        // SlideMode.BOTH enables both gestures; the callback acts only on PULL_DOWN and PULL_UP,
        // so any other mode value does nothing.
        share_recycler.with(adapter, new LinearLayoutManager(this), SlideMode.BOTH, new SlideCallBcak() {
            @Override
            public void onSlideCallBcak(SlideCallMode mode) {
                switch (mode) {
                    case PULL_DOWN:
                        page = 1;
                        initNet(SlideCallMode.PULL_DOWN);
                        break;
                    case PULL_UP:
                        // The counter moves before the request, so after the first load one
                        // pull-up asks for page 2 and the next asks for page 3.
                        page++;
                        initNet(SlideCallMode.PULL_UP);
                        break;
                }
            }
        });
    }

    //初始化网络
    private void initNet(final SlideCallMode mode) {
        // The loading layout is shown with FRIST whichever mode started the load, and onSuccess
        // hides it first.
        showLoadLayout(SlideCallMode.FRIST);
        // Requests topics for the current user's guid, this society and the shared page; the last
        // argument is fixed at 0.
        DataLoad.newInstance().getRetrofitCall().topic_list(XtApp.getXtApp().getGuid(), society_id, page, 0).enqueue(new DataCallback<TopicListBean>() {
            @Override
            public void onSuccess(boolean is, TopicListBean bean) throws Exception {
                hindLoadLayout();
                boolean is_data = false;
                int data_size = 0;
                // Rows count only when the call succeeded with a non-empty list; otherwise is_data
                // stays false, data_size stays 0 and the adapter is left as it was. handleRecycler
                // runs afterwards in every case, so the list state is settled even on empty or
                // failed responses.
                if (is && bean != null && bean.getData() != null && bean.getData().size() > 0) {
                    is_data = true;
                    data_size = bean.getData().size();
                    adapter.flushOrAdd(bean.getData(), mode);
                    // The header count comes from the page object's getPageSize and is shown only
                    // when that value passes is_String.
                    if (bean.getPage() != null && is_String(bean.getPage().getPageSize())) {
                        top_content.setText("当前学社：" + society_name + "  共" + bean.getPage().getPageSize() + "话题");
                    }
                }
                //设置Mode状态
                handleRecycler(mode, is_data, data_size, share_recycler);
            }
        });
    }

    //点击事件
    public void clickUi(View view) {
        // ViewUtils.isClick gates every click here; when it returns false the click is dropped.
        if ((!ViewUtils.isClick(view))) {
            return;
        }
        switch (view.getId()) {
            case R.id.bar_left://返回
                finish();
                break;
            case R.id.bar_right://创建话题
                Intent intent = new Intent(this, CreateTopicActivity.class);
                intent.putExtra("spciety_id", society_id);
                intent.putExtra("society_map", serializableMap);
                // Request code 4 is the one onActivityResult checks for the created topic.
                startActivityForResult(intent, 4);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 4:
                // The screen finishes after request 4 whether or not data came back. A result is
                // set only when topic_name passes is_String, and topic_id is passed on without a
                // check.
                if (data != null) {
                    String topic_name = data.getStringExtra("topic_name");
                    String topic_id = data.getStringExtra("topic_id");
                    if (is_String(topic_name)) {
                        Intent intent = new Intent();
                        // false marks a newly created topic, while a row picked from the list
                        // sends true.
                        intent.putExtra("topic_isXuetang", false);//否是点击的学堂
                        intent.putExtra("topic_name", topic_name);
                        intent.putExtra("topic_id", topic_id);
                        setResult(RESULT_OK, intent);
                    }
                }
                finish();
                break;
        }
    }

    //点击事件
    @Override
    public void OnItemClickCall(BaseViewHold baseViewHold, Object o, int position) {
        //话题
        if (o instanceof TopicListBean.DataBean) {
            TopicListBean.DataBean bean = (TopicListBean.DataBean) o;
            // A row is returned only when both its id and its title pass is_String. In any other
            // case, and for an item that is not a topic, the screen still finishes without setting
            // a result here.
            if (bean != null && is_String(bean.getId()) && is_String(bean.getTopic_title())) {
                Intent intent = new Intent();
                intent.putExtra("topic_isXuetang", true);//否是点击的学堂
                intent.putExtra("topic_id", bean.getId());
                intent.putExtra("topic_name", bean.getTopic_title());
                setResult(RESULT_OK, intent);
            }
        }
        finish();
    }

    /**
     * Binds one topic row: the title wrapped in # marks, the participant count, and a pin marker
     * whose selected state follows topic_push.
     */
    class Adapter extends CustomAdapter<TopicListBean.DataBean> {
        private ImageView image_tag;
        private TextView topic_name, topic_num;

        public Adapter(Context context, int item_layout) {
            super(context, item_layout);
        }

        @Override
        protected void setData(BaseViewHold hold, int position, TopicListBean.DataBean dataBean) {
            image_tag = hold.fdImageView(R.id.image_tag);
            topic_name = hold.fdTextView(R.id.topic_name);
            topic_num = hold.fdTextView(R.id.topic_num);
            topic_name.setText("#" + inputString(dataBean.getTopic_title()) + "#");
            topic_num.setText(dataBean.getTopic_peopnums() + "人参与");
            // Both branches are needed because row views are reused: a value of 1 selects the
            // marker and any other value clears it.
            if (dataBean.getTopic_push() == 1) {//置顶
                image_tag.setSelected(true);
            } else {
                image_tag.setSelected(false);
            }
        }
    }
}
