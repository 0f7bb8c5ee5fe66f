/*
 * Shows one topic's detail (author avatar and nickname, title and popularity count) and lets the
 * user support the topic. onCreate needs a "topic_id" extra and closes at once without one.
 * Otherwise init finds the views, and initNet fetches the detail, which initSetData writes into
 * them. Tapping the support button while logged in calls UriUtils.praise_topic and shows the count
 * it returns. onActivityResult reloads the detail after request 3 or request 1 under the
 * conditions shown there.
 */
package com.miberia.canpoint.wenba.xuetang.activity.find.society;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.activity.base.BaseActivity;
import com.miberia.canpoint.wenba.xuetang.app.XtApp;
import com.miberia.canpoint.wenba.xuetang.bean.find.society.TopicDetialBean;
import com.miberia.canpoint.wenba.xuetang.config.ViewUtils;
import com.miberia.canpoint.wenba.xuetang.glide.GlideUtils;
import com.miberia.canpoint.wenba.xuetang.recycler.mode.SlideCallMode;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataCallback;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataLoad;
import com.miberia.canpoint.wenba.xuetang.retrofit.UriUtils;
import com.miberia.canpoint.wenba.xuetang.retrofit.io.uri_io.SuccessIntCall;

public class CustomTopicDetailActivity extends BaseActivity {

    private ImageView user_head;
    private TextView user_name;
    private TextView topic_name;
    private TextView popularity_num;
    private View support_topic;
    private String topic_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customtopicdetail);
        topic_id = getIntent().getStringExtra("topic_id");
        // The return after finish() stops init and the network request from running on a closing
        // activity.
        if (!is_String(topic_id)) {
            finish();
            return;
        }
        init();
        initNet();
    }

    private void init() {
        TextView bar_center = fdTextView(R.id.bar_center);
        bar_center.setText("支持话题");

        user_head = fdImageView(R.id.user_head);
        user_name = fdTextView(R.id.user_name);
        topic_name = fdTextView(R.id.topic_name);
        popularity_num = fdTextView(R.id.popularity_num);

        support_topic = findViewById(R.id.support_topic);

    }

    private void initNet() {
        showLoadLayout(SlideCallMode.FRIST);
        DataLoad.newInstance().getRetrofitCall().topic_detail(XtApp.getXtApp().getGuid(), topic_id, 1).
                enqueue(new DataCallback<TopicDetialBean>() {
                    @Override
                    public void onSuccess(boolean yes, TopicDetialBean data) throws Exception {
                        hindLoadLayout();
                        // initSetData runs only when every level of the response, down to
                        // getInfo(), is non-null; otherwise only the overlay is cleared.
                        if (yes && data != null && data.getData() != null && data.getData().getInfo() != null) initSetData(data.getData().getInfo());
                    }
                });
    }

    /**
     * Writes one InfoBean into the views found by init, so init must have run first.
     */
    private void initSetData( TopicDetialBean.DataBean.InfoBean topic_info) {
        GlideUtils.newInstance().into(CustomTopicDetailActivity.this, 1, topic_info.getUimg(), user_head);
        user_name.setText(inputString(topic_info.getUnick()));
        // Titles are wrapped in '#', so "math" is shown as "#math#".
        topic_name.setText("#" + inputString(topic_info.getTopic_title()) + "#");
        popularity_num.setText("话题当前人气值：" + topic_info.getTopic_praisenums());
        // The support button is drawn selected only when getIspraise() is exactly 1.
        support_topic.setSelected(topic_info.getIspraise() == 1);
    }

    public void clickUi(View view) {
        if (!ViewUtils.isClick(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.bar_left: //返回
                finish();
                break;
            case R.id.support_topic: //支持话题
                // The support request is sent only when isLogin() returns true.
                if(isLogin()){
                    showLoadLayout("支持话题中...");
                    // The tapped view goes to praise_topic, and the callback gets a success flag
                    // and a count.
                    UriUtils.newInstance().praise_topic(view, topic_id, new SuccessIntCall() {
                        @Override
                        public void callback(boolean b, int i) throws Exception {
                            hindLoadLayout();
                            if (b) {
                                // On success the text shows the returned count, so 15 gives the
                                // prefix followed by 15; on failure the previous count stays.
                                popularity_num.setText("话题当前人气值：" + i);
                            }
                        }
                    });
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case 3:
                // Reloads only when isUser() and isStrat_islogin() differ.
                if(isUser() !=  isStrat_islogin()){
                    initNet();
                }
                break;
            case 1:
                // Any non-null result Intent from request 1 triggers a reload, whatever the result
                // code.
                if(data !=null){
                    initNet();
                }
                break;
        }
    }
}
