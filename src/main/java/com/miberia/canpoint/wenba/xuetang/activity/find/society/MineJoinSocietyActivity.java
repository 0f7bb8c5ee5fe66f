/*
 * Lists every society the user has joined, with no paging: the recycler uses SlideMode.NONE and no
 * slide callback. The list is not loaded in onCreate but in every onResume, so it is requested on
 * first show and again each time the screen comes back to the front. An inflated empty-state view
 * is added as a header when the reply is empty and removed when it has rows, and the count strip
 * is shown or hidden alongside it. Tapping a row opens SocietyDetailActivity, and both the
 * empty-state button and the right title button open SocietyActivity.
 */
package com.miberia.canpoint.wenba.xuetang.activity.find.society;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.activity.base.BaseActivity;
import com.miberia.canpoint.wenba.xuetang.app.XtApp;
import com.miberia.canpoint.wenba.xuetang.bean.find.society.MineJoinSocietyBean;
import com.miberia.canpoint.wenba.xuetang.config.ViewUtils;
import com.miberia.canpoint.wenba.xuetang.glide.GlideUtils;
import com.miberia.canpoint.wenba.xuetang.input.InputUtils;
import com.miberia.canpoint.wenba.xuetang.recycler.CustomRecycler;
import com.miberia.canpoint.wenba.xuetang.recycler.adapter.CustomAdapter;
import com.miberia.canpoint.wenba.xuetang.recycler.listener.OnItemClickListener;
import com.miberia.canpoint.wenba.xuetang.recycler.mode.SlideMode;
import com.miberia.canpoint.wenba.xuetang.recycler.viewhold.BaseViewHold;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataCallback;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataLoad;

public class MineJoinSocietyActivity extends BaseActivity implements OnItemClickListener {
    private CustomRecycler recycler;
    private Adapter adapter;
    private TextView share_left, head_null_content, null_click_left;
    private ImageView head_null_image;
    /**
     * Row layout that Adapter inflates for each joined society.
     */
    private int item_layout = R.layout.adapter_fragment_socirty;
    /**
     * head is the empty-state view that is added or removed as a list header; top_layout is the
     * strip holding the society count.
     */
    private View head, top_layout;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sharelayout_3);
        // No request here; onResume makes the first load and every later one.
        init();
    }

    @Override protected void onResume() {
        super.onResume();
        // Reloads each time the activity resumes, including right after onCreate.
        initNet();
    }

    private void init() {
        // Inflated without a parent so it can be handed to the recycler as a header later.
        head = LayoutInflater.from(this).inflate(R.layout.view_nulldata_2, null);
        head_null_image = fdImageView(head, R.id.null_image);
        head_null_content = fdTextView(head, R.id.null_content);
        head_null_image.setImageResource(R.mipmap.nulldata_2);
        head_null_content.setText("还没有加入学社，\n快去看看你感兴趣的学社吧\n");
        null_click_left = fdTextView(head, R.id.null_login);

        null_click_left.setVisibility(View.VISIBLE);
        null_click_left.setText("找学社");
        // The empty-state button leads to the same SocietyActivity as the right title button.
        null_click_left.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // The click only navigates when ViewUtils.isClick accepts it.
                if (ViewUtils.isClick(v)) {
                    intent(SocietyActivity.class);
                }
            }
        });

        top_layout = findViewById(R.id.top_layout);
        // The count strip stays hidden until a non-empty reply arrives.
        top_layout.setVisibility(View.GONE);

        fdTextView(R.id.bar_center).setText("我加入的学社");
        TextView share_right = fdTextView(R.id.share_right);
        share_right.setVisibility(View.VISIBLE);
        share_right.setText("全部学社");

        share_left = fdTextView(R.id.share_left);
        recycler = fdCustomRecycler(R.id.recycler);
        adapter = new Adapter(this, item_layout);
        adapter.setOnItemClickListener(this);
        // No gestures and a null callback: the list only changes when initNet runs.
        recycler.with(adapter, new LinearLayoutManager(this),
                SlideMode.NONE, null);

    }

    private void initNet() {
        DataLoad.newInstance().getRetrofitCall()
                .mine_joinSociety(XtApp.getXtApp().getGuid())
                .enqueue(new DataCallback<MineJoinSocietyBean>() {
                    @Override public void onSuccess(boolean success,
                                                    MineJoinSocietyBean data) throws Exception {
                        if (!success || data == null || data.getData() == null || data.getData()
                                .size() <= 0) {
                            // The adapter is cleared before the empty header goes in, so rows from
                            // an earlier load do not stay under it.
                            adapter.clear();
                            recycler.addHead(head);
                            top_layout.setVisibility(View.GONE);
                        } else {
                            // The empty header is removed before flush so it does not sit above
                            // real rows.
                            recycler.removeHead(head);
                            top_layout.setVisibility(View.VISIBLE);

                            adapter.flush(data.getData());
                            // The count comes from the list size because the full list arrives at
                            // once: 3 entries show "共3个学社".
                            share_left.setText("共" + data.getData().size() + "个学社");
                        }
                    }
                });
    }

    public void clickUi(View v) {
        if (!ViewUtils.isClick(v)) return;
        switch (v.getId()) {
            case R.id.bar_left:
                finish();
                break;
            case R.id.share_right://全部学社
                intent(SocietyActivity.class);
                break;
        }
    }

    @Override
    public void OnItemClickCall(BaseViewHold baseViewHold, Object t, int position) {
        if(t instanceof MineJoinSocietyBean.DataBean){
            MineJoinSocietyBean.DataBean dataBean=(MineJoinSocietyBean.DataBean)t;
            // Opens the society only when is_String accepts zone_id, passing it under the key
            // "spciety_id" as it stands.
            if(is_String(dataBean.getZone_id())){
                intentString(SocietyDetailActivity.class,"spciety_id",dataBean.getZone_id());
            }
        }
    }


    /**
     * Binds a joined society's name, avatar and topic, post and member counts into item_layout.
     */
    class Adapter extends CustomAdapter<MineJoinSocietyBean.DataBean> {
        public Adapter(Context context, int id) {
            super(context, id);
        }

        private ImageView image;
        private TextView name, topic_num, people_num;

        @Override
        protected void setData(BaseViewHold holder, int type, MineJoinSocietyBean.DataBean bean) {

            image = holder.fdImageView(R.id.image);
            name = holder.fdTextView(R.id.name);
            topic_num = holder.fdTextView(R.id.topic_num);
            people_num = holder.fdTextView(R.id.people_num);
            // The per-row follow button is hidden because every society in this list has already
            // been joined.
            holder.fdView(R.id.follow_click).setVisibility(View.GONE);//不显示右侧的请求加入按钮

            name.setText(inputString(bean.getZone_name()));
            // Loads the avatar file into the row image through GlideUtils.
            GlideUtils.newInstance()
                    .into(getContext(), 0, bean.getAvatar_file(), image);

            // The label is set with an editable buffer, and the numbers are then appended to it as
            // colored text.
            topic_num.setText("话题 ", TextView.BufferType.EDITABLE);
            // For 5 topics and 12 posts the line reads "话题 5        帖子 12", with both numbers in
            // text_deep.
            topic_num.append(InputUtils.getTextColor(getContext(), bean
                    .getZone_topicnums() + "", R.color.text_deep));
            topic_num.append("        帖子 ");
            topic_num.append(InputUtils.getTextColor(getContext(), bean
                    .getZone_postnums() + "", R.color.text_deep));

            // Same pattern for members: 40 members shows "成员 40" with the number colored.
            people_num.setText("成员 ", TextView.BufferType.EDITABLE);
            people_num.append(InputUtils.getTextColor(getContext(), bean
                    .getZone_membersnum() + "", R.color.text_deep));

        }
    }


}
