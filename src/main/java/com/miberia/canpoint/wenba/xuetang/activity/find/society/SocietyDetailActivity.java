/*
 * Shows one society's detail page. The society id arrives in the launching intent. onCreate then
 * binds the views, builds the post/topic tab pager and requests the detail record. When the detail
 * arrives, initSetData fills the header, chooses between the joined and not-joined panels, and
 * chains two more requests: a check_new call for joined users, and a pinned-post request whose
 * results go to the inner R_Adapter. Joining or leaving the society, or returning from a launched
 * screen with result data, re-runs the detail request, so the header and pinned posts are rebuilt
 * from fresh data. The latest detail record is kept in the data field, which stays null until the
 * first successful response.
 */
package com.miberia.canpoint.wenba.xuetang.activity.find.society;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.activity.base.BaseActivity;
import com.miberia.canpoint.wenba.xuetang.adapter.BaseVFAdapter;
import com.miberia.canpoint.wenba.xuetang.app.XtApp;
import com.miberia.canpoint.wenba.xuetang.bean.find.society.PostListBean;
import com.miberia.canpoint.wenba.xuetang.bean.find.society.SocietyDetailBean;
import com.miberia.canpoint.wenba.xuetang.config.ViewUtils;
import com.miberia.canpoint.wenba.xuetang.fragment.base.BaseFragment;
import com.miberia.canpoint.wenba.xuetang.fragment.find.society.SocietyDetailPostFragment;
import com.miberia.canpoint.wenba.xuetang.fragment.find.society.SocietyDetailTopicFragment;
import com.miberia.canpoint.wenba.xuetang.glide.GlideUtils;
import com.miberia.canpoint.wenba.xuetang.input.InputUtils;
import com.miberia.canpoint.wenba.xuetang.input.ex.ExTextView;
import com.miberia.canpoint.wenba.xuetang.recycler.adapter.BaseAdapter;
import com.miberia.canpoint.wenba.xuetang.recycler.mode.SlideCallMode;
import com.miberia.canpoint.wenba.xuetang.recycler.viewhold.BaseViewHold;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataCallback;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataLoad;
import com.miberia.canpoint.wenba.xuetang.retrofit.UriUtils;
import com.miberia.canpoint.wenba.xuetang.retrofit.io.uri_io.SuccessBooleanCall;
import com.miberia.canpoint.wenba.xuetang.view.tablayout.TabLayoutUtils;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class SocietyDetailActivity extends BaseActivity {

    /**
     * Read from the intent in initReceive. It must be set before init runs, because both tab
     * fragments are created with it.
     */
    private String society_id;
    private TextView bar_center,society_name,topic_num,follow_click,introduce,mine_level,member_num;
    private String society_nameContent;
    /**
     * Null until the first successful detail response. clickUi checks it before handling the
     * follow and send-post buttons.
     */
    private SocietyDetailBean.DataBean data;
    private ImageView society_image;
    private RecyclerView post_recycler;
    private R_Adapter r_adapter;
    private View no_society,is_society;

    /**
     * 贴子 / 话题 标签页
     * */
    private TabLayout bottom_tablayout;
    private ViewPager bottom_viewpager;
    private BaseVFAdapter baseVFAdapter;
    private String[] title = {"贴子","话题"};
    private List<BaseFragment> fragmentList = new ArrayList<>();
    /**
     * Badge backgrounds indexed by the level bucket computed in initSetData: 0 for level 3 or
     * lower, 1 for levels 4 to 7, and 2 for level 8 and up.
     */
    private int[] level_color = {R.drawable.shape_7cdebc_four,R.drawable.shape_59cbe4_four,R.drawable.shape_ffa664_four};
    private int item_layout = R.layout.adapter_activity_societydetail;
    /**
     * ===========================Life================================
     * */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_societydetail);
        // The order matters: initReceive fills society_id, init passes it to the fragments, and
        // initNet uses it in the request.
        initReceive();
        init();
        initNet(SlideCallMode.FRIST);
    }

    /**
     * ===========================init================================
     * */

    private void initReceive(){
        // The extra key is spelled "spciety_id", the same key this class writes when it launches
        // SendPostActivity and the member screen. Reading any other key leaves society_id null.
        society_id = getIntent().getStringExtra("spciety_id");
    }

    private void init(){
        bar_center = fdTextView(R.id.bar_center);
        post_recycler = fdRecyclerView(R.id.post_recycler);
        r_adapter = new R_Adapter(this,item_layout);
        post_recycler.setAdapter(r_adapter);
        post_recycler.setLayoutManager(new LinearLayoutManager(this));
        society_image = fdImageView(R.id.society_image);
        society_name = fdTextView(R.id.society_name);
        topic_num = fdTextView(R.id.topic_num);
        follow_click = fdTextView(R.id.follow_click);
        introduce = fdTextView(R.id.introduce);
        no_society = findViewById(R.id.no_society);
        is_society = findViewById(R.id.is_society);
        // Both membership panels start hidden, so neither is visible until the detail response
        // decides which one applies.
        no_society.setVisibility(View.GONE);
        is_society.setVisibility(View.GONE);
        mine_level = fdTextView(R.id.mine_level);
        member_num = fdTextView(R.id.member_num);
        bottom_tablayout = fdTabLayout(R.id.bottom_tablayout);
        bottom_viewpager = fdViewPager(R.id.bottom_viewpager);
        // The order of this list fixes the tab order: index 0 is the post fragment and index 1 the
        // topic fragment, and onActivityResult relies on that when it casts them.
        fragmentList.add(SocietyDetailPostFragment.newInstance(society_id));
        fragmentList.add(SocietyDetailTopicFragment.newInstance(society_id));
        baseVFAdapter = new BaseVFAdapter(getSupportFragmentManager(),fragmentList,title);
        bottom_viewpager.setAdapter(baseVFAdapter);
        bottom_tablayout.setupWithViewPager(bottom_viewpager);
        TabLayoutUtils.setDistance(bottom_tablayout,this.getResources().getDimensionPixelOffset(R.dimen.w_15));
    }


    /**
     * ===========================net================================
     * */

    private void initNet(SlideCallMode mode){
        // mode separates the first load (FRIST) from reloads (AGIAN) when the loading layout is
        // shown.
        showLoadLayout(mode);
        DataLoad.newInstance().getRetrofitCall()
                .society_detail(society_id,XtApp.getXtApp().getGuid())
                .enqueue(new DataCallback<SocietyDetailBean>() {
                    @Override
                    public void onSuccess(boolean success, SocietyDetailBean detailBean) throws Exception {
                        // The loading layout is hidden on every onSuccess callback, including ones
                        // with an empty body.
                        hindLoadLayout();
                        // Only a successful response with a non-null data block replaces data.
                        // Otherwise the previous record and UI stay as they were.
                        if(success && detailBean != null && detailBean.getData() != null ) {
                            data = detailBean.getData();
                            initSetData();
                        }
                    }
                });
    }

    private void initSetData(){
        society_nameContent  = inputString(data.getZone_name());
        society_name.setText(society_nameContent);
        bar_center.setText(society_nameContent);
        GlideUtils.newInstance().into(this,0,data.getZone_logo(),society_image);
        topic_num.setText("话题 ");
        // Each count is appended as a colored span after its plain label, giving for example "话题
        // 12    贴子 40" with the numbers in text_deep.
        topic_num.append(InputUtils.getTextColor(this,data.getZone_topicnums()+"",R.color.text_deep));
        topic_num.append("    贴子 ");
        topic_num.append(InputUtils.getTextColor(this,data.getZone_postnums()+"",R.color.text_deep));
        // The joined panel needs both isUser() and is_joined == 1. Any other is_joined value shows
        // the join prompt and no_society panel.
        if(isUser() && data.getIs_joined() == 1 ) {
            follow_click.setText("已加入");
            follow_click.setSelected(true);
            is_society.setVisibility(View.VISIBLE);
            no_society.setVisibility(View.GONE);
            int level = Integer.valueOf(data.getMember_level());
            int position = 0;
            // Buckets the level into a badge index: level 5 gives position 1, level 9 gives
            // position 2, and level 3 or lower keeps position 0.
            if(level > 3) if(level >= 8) position = 2 ;else position = 1;
            mine_level.setBackgroundResource(level_color[position]);
            // Badge text is "LV", the level, a space and the member title, for example "LV5 "
            // followed by the title.
            mine_level.setText("LV"+level+" "+inputString( data.getMember_title()));
        }else {
            follow_click.setText(" + 加入");
            follow_click.setSelected(false);
            is_society.setVisibility(View.GONE);
            no_society.setVisibility(View.VISIBLE);
        }
        member_num.setText("本社成员："+data.getZone_membernums()+"人");
        introduce.setText("简介："+inputString(data.getZone_desc()));
        // Both follow-up requests run on every successful detail load, so a reload after joining
        // or posting also refreshes the pinned posts.
        initSay_hellow(data);
        initPost();
    }

    /**
     * 已加入时请求 check_new 接口
     * */
    private void initSay_hellow(SocietyDetailBean.DataBean data){
        // Repeats the joined check from initSetData, so check_new is sent only for a user who has
        // joined. The guid and the society id travel as the guid and zid parameters.
        if(isUser() && data.getIs_joined() == 1 ) {
            Map<String ,String> map = new HashMap<>();
            map.put("guid",XtApp.getXtApp().getGuid());
            map.put("zid",society_id);
            DataLoad.newInstance().getRetrofitCall().get("zone/route/index?action=check_new",map)
                    .enqueue(new DataCallback<ResponseBody>() {
                        @Override
                        public void onSuccess(boolean success, ResponseBody responseBody) throws Exception {
                            if(success){
                                // If the body has no status object, getJSONObject throws a
                                // JSONException inside the callback.
                                JSONObject jsonObject = new JSONObject(responseBody.string());
                                int succeed = jsonObject.getJSONObject("status").getInt("succeed");
                            }
                        }
                    });
        }

    }

    /**
     *  置顶贴子
     * */
    private void initPost(){
        // Requests post_list_1 for this society with the current guid, passing "talking_toptime"
        // and 1, and leaves the two middle arguments null.
        DataLoad.newInstance().getRetrofitCall()
                .post_list_1(society_id,null,null, XtApp.getXtApp().getGuid(),"talking_toptime",1)
                .enqueue(new DataCallback<PostListBean>() {
                    @Override
                    public void onSuccess(boolean success, PostListBean postListBean) throws Exception {
                        // The size > 0 check matters because flush_only takes subList(0,1), which
                        // throws on an empty list. With no pinned posts, the list is hidden
                        // instead.
                        if(success && postListBean != null && postListBean.getData() != null && postListBean.getData().size() > 0 ) {
                            r_adapter.flush_only(postListBean.getData());
                            post_recycler.setVisibility(View.VISIBLE);
                        }else post_recycler.setVisibility(View.GONE);
                    }
                });

    }

    /**
     * ===========================UI================================
     * */

    public void clickUi(View view){
        // Every branch sits behind ViewUtils.isClick, so a click it rejects does nothing.
        if(ViewUtils.isClick(view))
            switch (view.getId()){
                case R.id.bar_left: finish();break;
                case R.id.follow_click:
                    // Passes the zone id and the current joined flag to UriUtils.is_society. On
                    // success the whole detail is reloaded rather than patched locally, which also
                    // redraws the panels and the badge.
                    if(data != null && is_String(data.getZone_id())) UriUtils.newInstance().is_society(SocietyDetailActivity.this, view, data.getZone_id(), data.getIs_joined() == 1, new SuccessBooleanCall() {
                        @Override
                        public void callback(boolean success, boolean isAdd) throws Exception {
                            if(success ) initNet(SlideCallMode.AGIAN);
                        }
                    });
                    break;
                case R.id.is_society: intent(SocietyLevelActivity.class);break;
                case R.id.send_post:
                    // Sending a post needs network, a logged-in user and a loaded detail. Request
                    // code 8 makes onActivityResult reload this page and both tab lists.
                    if(isNetwork() && isLogin() && data != null){
                        Intent intent = new Intent(SocietyDetailActivity.this,SendPostActivity.class);
                        intent.putExtra("spciety_id",society_id);
                        intent.putExtra("is_joinSociety",data.getIs_joined() == 1 ? true : false);
                        intent.putExtra("spciety_name",inputString(data.getZone_name()));
                        startActivityForResult(intent,8);
                    }
                    break;
                case R.id.member_num:
                    intentString(SocirtyMemberActivity.class,"spciety_id",society_id);break;
            }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result that carries an Intent triggers a refresh. Index 0 is cast directly
        // because init always puts SocietyDetailPostFragment there, while index 1 is type-checked
        // first.
        if((requestCode == 1 || requestCode == 8) && data != null){
            initNet(SlideCallMode.AGIAN);
            ((SocietyDetailPostFragment) fragmentList.get(0)).pull_down();
            if(fragmentList.get(1) instanceof SocietyDetailTopicFragment){
                ((SocietyDetailTopicFragment) fragmentList.get(1)).pull_down();
            }
        }

    }
    /**
     * 置顶贴子列表：默认只显示第一条，点击展开全部
     * */
    class R_Adapter extends BaseAdapter<PostListBean.DataBean>{
        /**
         * These fields hold the views of the row most recently bound in setData. initUiLitener
         * then attaches its listener to that stored show view.
         */
        private ExTextView content;
        private View show;
        private boolean pull_down;
        private List<PostListBean.DataBean> list_more = new ArrayList<>();
        private List<PostListBean.DataBean> list_only = new ArrayList<>();
        public R_Adapter(Context context, int item_layout) {
            super(context, item_layout);
        }

        @Override
        protected void setData(BaseViewHold holder, int position, PostListBean.DataBean dataBean) {
            content = holder.fdExTextView(R.id.content);
            show = holder.fdView(R.id.show);
            content.setText(InputUtils.getImageCenter(getContext(),"  ",R.mipmap.settop));
            content.appendGitText(dataBean.getTalking_content());
            show.setSelected(pull_down);
            // The expand toggle appears only on row 0, and only when there is more than one pinned
            // post. For example, three posts give list_only size 1 against list_more size 3, so
            // the toggle shows. Its selected state mirrors pull_down.
            show.setVisibility(position == 0 && list_only.size() != list_more.size() ? View.VISIBLE : View.GONE );
        }

        @Override
        public void initUiLitener(BaseViewHold holder, int position, PostListBean.DataBean dataBean) {
            super.initUiLitener(holder, position, dataBean);
            show.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(ViewUtils.isClick(v) && position == 0){
                        // Flipping pull_down swaps between the full list and the single-post list.
                        // Clicks are ignored for any row other than the first.
                        pull_down = !pull_down;
                        flush(pull_down ? list_more : list_only);
                    }
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the post detail only when the post has a non-empty talking_id.
                    if(ViewUtils.isClick(v) &&  is_String(dataBean.getTalking_id())) intentString(PostDetailActivity.class,"post_id",dataBean.getTalking_id());
                }
            });
        }

        /**
         * Expects a non-empty list. It copies the list into list_more, keeps the first element as
         * list_only, and resets pull_down, so every reload starts collapsed.
         */
        public void flush_only(List<PostListBean.DataBean> mlist){
            list_more.clear();
            list_more.addAll(mlist);
            list_only.clear();
            // subList(0,1) throws for an empty list, a case the caller in initPost rules out with
            // its size check.
            list_only.addAll(mlist.subList(0,1));
            pull_down = false;
            flush(list_only);
        }



    }


}
