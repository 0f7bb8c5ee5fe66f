/*
 * Builds the screen for writing a post in a society. It reads the society and topic details from
 * the launching intent and lets the user type text with an expression panel, attach images, pick a
 * location, attach a vote and add self-created topics. It then uploads all of this in one request.
 * Child screens are started for a result with request codes 5 (topic), 9 (vote) and 10 (address).
 * onActivityResult copies their replies into topic_id, vote_id, address and serializableMap, which
 * initSend later reads. After a successful upload the activity finishes with RESULT_OK.
 */
package com.miberia.canpoint.wenba.xuetang.activity.find.society;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.activity.base.BaseActivity;
import com.miberia.canpoint.wenba.xuetang.activity.find.society.adapter.ImageAdapter;
import com.miberia.canpoint.wenba.xuetang.bean.map.SerializableMap;
import com.miberia.canpoint.wenba.xuetang.config.ToastUtils;
import com.miberia.canpoint.wenba.xuetang.input.InputUtils;
import com.miberia.canpoint.wenba.xuetang.input.ex.ExpressionLayout;
import com.miberia.canpoint.wenba.xuetang.input.ex.ExpressionManager;
import com.miberia.canpoint.wenba.xuetang.recycler.adapter.BaseAdapter;
import com.miberia.canpoint.wenba.xuetang.recycler.viewhold.BaseViewHold;
import com.miberia.canpoint.wenba.xuetang.retrofit.UriUtils;
import com.miberia.canpoint.wenba.xuetang.retrofit.io.uri_io.SuccessCall;
import com.miberia.canpoint.wenba.xuetang.system.PermissionsUtils;
import com.miberia.canpoint.wenba.xuetang.view.dialog.CustomDialog;
import com.miberia.canpoint.wenba.xuetang.view.dialog.DialogCallBack;
import com.miberia.canpoint.wenba.xuetang.view.dialog.DialogCallMode;
import com.miberia.canpoint.wenba.xuetang.view.dialog.DialogMode;

import java.util.ArrayList;

public class SendPostActivity extends BaseActivity {

    private RecyclerView recycler;

    private ExpressionLayout ex_layout;

    private ImageAdapter imageAdapter;

    //话题
    private TextView send_topicName;

    private View society_topic_name;

    /**
     * Read from the "spciety_id" extra and passed on to AddTopicActivity, VoteActivity and the
     * upload.
     */
    private String society_id;

    /**
     * Holds the society topic that the post belongs to. It comes from the intent, is replaced by a
     * topic returned from AddTopicActivity when that reply has topic_isXuetang set, and is set to
     * an empty string by the delete button.
     */
    private String topic_id;

    private String topic_name;


    private String society_name;

    private EditText society_inputContent;

    private ImageView society_expression;


    //自建话题
    private SerializableMap<String, String> serializableMap = new SerializableMap<>();

    //定位
    private TextView society_address;
    /**
     * Stays null until AddressActivity replies, and is sent to the upload as it stands.
     */
    private String address;

    /**
     * Defaults to false when the extra is absent, so the join notice dialog is then shown.
     */
    private boolean is_joinSociety;


    //投票
    private View vote_layout;
    private RecyclerView recycler_vote;
    private VoteAdapter voteAdapter;
    private int  itemt_layout = R.layout.adapter_activity_sendpost_vote;
    private CustomDialog customDialog_vote;
    /**
     * Stays null until VoteActivity replies, and becomes an empty string when the user confirms
     * removing the vote.
     */
    private String vote_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sendpost);
        // Must run before init, because init displays society_name and topic_name, which are read
        // here.
        initReceive();
        init();
        // Runs after init, because it binds views that init looks up.
        initKey();
        initListener();
    }

    private void initReceive() {
        Intent intent = getIntent();
        society_id = intent.getStringExtra("spciety_id");
        society_name = intent.getStringExtra("spciety_name");
        is_joinSociety = intent.getBooleanExtra("is_joinSociety",false);
        topic_id = inputString(intent.getStringExtra("topic_id"));
        topic_name = intent.getStringExtra("topic_name");
        // Users who have not joined the society see a one-button notice that posting will join
        // them. The callback is empty, so closing the dialog has no other effect.
        if (!is_joinSociety){
            new CustomDialog(this, DialogMode.Theme_One, "发帖将自动加入该学社", "知道了", new DialogCallBack() {
                @Override
                public void call(DialogCallMode mode) {

                }
            }).show();
        }
    }

    private void init() {
        fdTextView(R.id.bar_center).setText("发帖");
        TextView view = fdTextView(R.id.bar_right);
        view.setText("发布");
        view.setTextColor(ContextCompat.getColor(this, R.color.ui_theme_color));

        society_topic_name = findViewById(R.id.society_topic_name);

        fdTextView(R.id.society_name).setText(society_name);
        send_topicName = fdTextView(R.id.send_topicName);

        society_inputContent = fdEditText(R.id.society_inputContent);
        society_expression = fdImageView(R.id.society_expression);
        ex_layout = (ExpressionLayout) findViewById(R.id.ex_layout);

        recycler = fdRecyclerView(R.id.recycler);
        recycler.setNestedScrollingEnabled(false);
        // Image thumbnails are laid out four per row. The grid stays hidden until the image button
        // is pressed.
        recycler.setLayoutManager(new GridLayoutManager(this, 4));
        imageAdapter = ImageAdapter.newInstance(this);
        recycler.setAdapter(imageAdapter);
        recycler.setVisibility(View.GONE);

        society_address = fdTextView(R.id.society_address);



        vote_layout = findViewById(R.id.vote_layout);
        // The vote block stays hidden until VoteActivity returns a vote.
        vote_layout.setVisibility(View.GONE);
        recycler_vote = fdRecyclerView(R.id.recycler_vote);
        voteAdapter = new VoteAdapter(this,itemt_layout);
        recycler_vote.setAdapter(voteAdapter);
        recycler_vote.setLayoutManager(new LinearLayoutManager(this));
        recycler_vote.setNestedScrollingEnabled(false);



        // The topic row appears only when is_String accepts topic_name. Otherwise it keeps its
        // layout visibility.
        if (is_String(topic_name)) {
            society_topic_name.setVisibility(View.VISIBLE);
            send_topicName.setText(topic_name);
        }
    }


    /**
     * Renders each vote option as a numbered line, so the item at position 0 is labelled as option
     * 1.
     */
    class VoteAdapter extends BaseAdapter<String> {
        private TextView content;

        public VoteAdapter(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        protected void setData(BaseViewHold hold, int position, String item) {
            content = hold.fdTextView(R.id.content);
            content.setText("选型"+(position+1)+"："+item);
        }

    }


    /**
     * Links the text box, the expression panel and its toggle icon through the ExpressionManager
     * builder, so picked expressions go into society_inputContent.
     */
    private void initKey() {
        ExpressionManager.with(this)
                .bindExitText(society_inputContent)
                .bindLayout(ex_layout)
                .bindClick(society_expression)
                .build()
                .bind();
    }


    private void initListener(){
        // Any touch that ends in ACTION_UP opens VoteActivity with the current options, using the
        // same request code 9 as the vote button. Returning true consumes every event, so the
        // list's own touch handling never runs.
        recycler_vote.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //点击投票列表进入投票编辑
                if (event.getAction()==MotionEvent.ACTION_UP){
                    Intent intent = new Intent(SendPostActivity.this,VoteActivity.class);
                    intent.putStringArrayListExtra("vote_list",(ArrayList<String>)voteAdapter.getData_list());
                    intent.putExtra("spciety_id",society_id);
                    startActivityForResult(intent,9);
                }
                return true;
            }
        });
    }


    /**
     * Dispatches clicks by view id. Ids not listed here are ignored.
     */
    public void clickUi(View v) {
        switch (v.getId()) {
            case R.id.bar_left:
                finish();
                break;
            case R.id.bar_right:
                String inputString = society_inputContent.getText().toString().trim();
                // society_remove receives the trimmed text before the empty check, so the map is
                // adjusted even when the send is then refused.
                serializableMap.society_remove(inputString);
                // Because the text is trimmed first, input made only of whitespace counts as empty
                // and nothing is sent.
                if (inputString.length() == 0) {
                    ToastUtils.makeText(this, "内容不能为空");
                    return;
                }
                initSend(inputString);

                break;

            case R.id.society_topic:
                inputString = society_inputContent.getText().toString().trim();
                serializableMap.society_remove(inputString);

                // The map is checked after society_remove, so the count excludes whatever that
                // call removed. With 3 entries left, the user is refused a fourth topic.
                if (serializableMap.size() >= 3) {
                    ToastUtils.makeText(this, "每个帖子最多添加3个自己创建的话题，不能再多啦~");
                    return;
                }
                // The topic picker opens only when both isNetwork and isLogin return true. Its
                // reply arrives under request code 5.
                if (isNetwork() && isLogin()) {
                    Intent intent = new Intent(this, AddTopicActivity.class);
                    intent.putExtra("spciety_id",society_id);
                    intent.putExtra("spciety_name",society_name);
                    intent.putExtra("society_map", serializableMap);
                    startActivityForResult(intent, 5);
                }
                break;
            case R.id.society_post_delete:
                // Clears the topic id so the upload no longer carries the earlier topic, and hides
                // its row.
                topic_id = "";
                society_topic_name.setVisibility(View.GONE);
                break;

            case R.id.society_image:
                // Only reveals the image grid. Images are added through the adapter.
                recycler.setVisibility(View.VISIBLE);
                break;

            case R.id.society_vote:
                if (isNetwork() && isLogin()){
                    Intent intent = new Intent(this, VoteActivity.class);
                    intent.putStringArrayListExtra("vote_list",(ArrayList<String>)voteAdapter.getData_list());
                    intent.putExtra("spciety_id",society_id);
                    startActivityForResult(intent,9);
                }
                break;

            case R.id.society_address:
                // When checkPermissions returns false, the address picker opens at once with
                // request code 10. Otherwise onRequestPermissionsResult opens it once
                // finishPermissions accepts the answer.
                if (!PermissionsUtils.newInstance().checkPermissions(this,
                        PermissionsUtils.newInstance().permission_code, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    intent(new Intent(this, AddressActivity.class), 10);
                }
                break;

            case R.id.remove_vote:
                // The dialog is built once and reused on later presses.
                if (customDialog_vote==null){
                    customDialog_vote = new CustomDialog(this, DialogMode.Theme_Two, "是否删除这个投票帖", "取消", "确定", new DialogCallBack() {
                        @Override
                        public void call(DialogCallMode mode) {
                            // Only the right-hand button clears the options, resets vote_id and
                            // hides the block. The left button leaves the vote in place.
                            if (mode ==DialogCallMode.right){
                                voteAdapter.clear();
                                vote_id = "";
                                vote_layout.setVisibility(View.GONE);

                            }
                        }
                    });
                }
                customDialog_vote.show();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Opens the address picker with the same request code 10 only when finishPermissions
        // returns true.
        if (PermissionsUtils.newInstance().finishPermissions(this, requestCode, permissions, grantResults)) {
            intent(new Intent(this, AddressActivity.class), 10);
        }
    }



    /**
     * Shows a loading layer and sends the text together with the society, topic, vote, address,
     * image list and custom-topic map. The callback hides the layer in every case. Only a true
     * result sets RESULT_OK and closes the screen; on false the user stays on the screen with the
     * input kept.
     */
    private void initSend(String content) {
        showLoadLayout("发送帖子中...");
        UriUtils.newInstance().send_post(content,
                society_id,
                topic_id,
                vote_id,
                address,
                imageAdapter.getListData(),
                serializableMap.getMap(),
            new SuccessCall() {
                @Override
                public void callback(boolean isResult) throws Exception {
                    hindLoadLayout();
                    if (isResult) {
                        Intent intent = new Intent();
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
            });
    }

    /**
     * resultCode is never checked. Each branch only needs data to be non-null, so a child that
     * returns no intent changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 5:
                if (data != null) {
                    boolean top = data.getBooleanExtra("topic_isXuetang", false);
                    String topicName = data.getStringExtra("topic_name");
                    String topicID = data.getStringExtra("topic_id");
                    // A topic flagged topic_isXuetang replaces the single society topic. Any other
                    // topic is appended to the text as coloured "#name#" and stored in
                    // serializableMap under its name.
                    if (top) {
                        topic_id = topicID;
                        send_topicName.setText("#" + topicName + "#");
                        society_topic_name.setVisibility(View.VISIBLE);
                    } else {
                        society_inputContent.append(InputUtils.getTextColor(this, "#" + topicName + "#", R.color.topic_custion));
                        serializableMap.add(topicName, topicID);
                    }
                }

                break;
            case 6:
                if (data != null) {
                    ArrayList<String> imageList = data.getStringArrayListExtra("image_list");
                    // Returned image paths are added to those already in the grid.
                    imageAdapter.addAll(imageList);
                }
                break;
            case 9:
                if (data!=null){
                    ArrayList<String> vote = data.getStringArrayListExtra("vote_list");
                    // vote_id and the option list come from the same reply. Showing the block
                    // afterwards makes the list tappable for re-editing.
                    vote_id = data.getStringExtra("vote_id");
                    voteAdapter.flush(vote);
                    vote_layout.setVisibility(View.VISIBLE);
                }
                break;
            case 10:
                if (data != null) {
                    address = data.getStringExtra("address");
                    // When is_String rejects the returned address, the label shows the "获取位置"
                    // prompt instead.
                    society_address.setText(is_String(address)?address:"获取位置");

                }
                break;
        }

    }



}
