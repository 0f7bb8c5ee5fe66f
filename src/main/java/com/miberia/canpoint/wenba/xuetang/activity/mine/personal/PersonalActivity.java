/*
 * Shows the profile of the user whose guid arrives in the "user_guid" intent extra, closing at
 * once if that extra fails is_String. onCreate wires the header views and three tabbed fragments,
 * moves the toolbar below the status bar, then calls initNet. initNet decides whether the profile
 * is the logged-in user's own and fetches it; a usable response is stored in data and setData
 * copies it into the header. clickUi routes taps, and the follow branch edits data's fan count and
 * status in place from the follow callback. onActivityResult refetches after request 1 and shows
 * the new signature after request 28.
 */
package com.miberia.canpoint.wenba.xuetang.activity.mine.personal;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.activity.base.BaseActivity;
import com.miberia.canpoint.wenba.xuetang.activity.mine.MeCourseActivity;
import com.miberia.canpoint.wenba.xuetang.adapter.BaseVFAdapter;
import com.miberia.canpoint.wenba.xuetang.app.XtApp;
import com.miberia.canpoint.wenba.xuetang.bean.PersonalBean;
import com.miberia.canpoint.wenba.xuetang.config.ViewUtils;
import com.miberia.canpoint.wenba.xuetang.fragment.base.BaseFragment;
import com.miberia.canpoint.wenba.xuetang.fragment.mine.PersonalPostFragment;
import com.miberia.canpoint.wenba.xuetang.fragment.mine.PersonalReplyFragment;
import com.miberia.canpoint.wenba.xuetang.fragment.mine.PersonalTopicFragment;
import com.miberia.canpoint.wenba.xuetang.glide.GlideUtils;
import com.miberia.canpoint.wenba.xuetang.personal.NoScrollViewPager;
import com.miberia.canpoint.wenba.xuetang.recycler.mode.SlideCallMode;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataCallback;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataLoad;
import com.miberia.canpoint.wenba.xuetang.retrofit.UriUtils;
import com.miberia.canpoint.wenba.xuetang.retrofit.io.uri_io.SuccessBooleanCall;
import com.miberia.canpoint.wenba.xuetang.system.CameUtils;
import com.miberia.canpoint.wenba.xuetang.system.FileContentUtils;
import com.miberia.canpoint.wenba.xuetang.view.dialog.CustomDialog;
import com.miberia.canpoint.wenba.xuetang.view.dialog.DialogCallBack;
import com.miberia.canpoint.wenba.xuetang.view.dialog.DialogCallMode;
import com.miberia.canpoint.wenba.xuetang.view.dialog.DialogMode;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人界面
 */
public class PersonalActivity extends BaseActivity {
    private View show_layout;
    private ImageView personal_image, top_image, toobar_image;
    private TextView follow, follow_num, fans_num, topic_num, center_gradeOraddress, center_sign, top_name, toobar_name;
    private TabLayout bottom_tablayout;
    private NoScrollViewPager bottom_viewpager;
    private Toolbar personal_toolbar;     //工具栏
    /**
     * Guid of the profile being shown; every fragment and both profile requests are keyed by it.
     */
    private String user_guid;   //获取获得其他用户
    /**
     * True when the shown profile belongs to the logged-in user; set in initNet and read by
     * clickUi to pick the course screen.
     */
    private boolean is_my;
    /**
     * Profile from the last usable response; it stays null until then, which is why the follow
     * branch checks it before use.
     */
    private PersonalBean.DataBean data;
    /**
     * Built on the first top-image tap and reused for later taps.
     */
    private CustomDialog customDialog;
    /**
     * Tab titles, in the same order as the fragments added to fragmentList in init.
     */
    private String[] vp_title = new String[]{"帖子", "回复", "话题"};
    private List<BaseFragment> fragmentList = new ArrayList<>();
    /**
     * Camera output uri; created on the first camera choice and reused for every later shot.
     */
    private Uri uriCame;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tranStatusBar();
        setContentView(R.layout.activity_personal);
        user_guid = getIntent().getStringExtra("user_guid");
        // Returning right after finish keeps init and initNet from running with no guid.
        if (!is_String(user_guid)) {
            finish();
            return;
        }
        init();
        initSetTool();
        initNet();
    }

    private void init() {
        show_layout = findViewById(R.id.show_layout);
        // Kept invisible until the first profile response; onSuccess shows it even when the
        // response carries no usable data.
        show_layout.setVisibility(View.INVISIBLE);
        personal_toolbar = findViewById(R.id.personal_toolbar);  //工具栏
        toobar_name = fdTextView(R.id.toobar_name);
        toobar_image = fdImageView(R.id.toobar_image);
        follow = fdTextView(R.id.follow);      //关注
        follow_num = fdTextView(R.id.follow_num); //关注数
        fans_num = fdTextView(R.id.fans_num);      //粉丝数
        topic_num = fdTextView(R.id.topic_num);    //话题数
        center_gradeOraddress = fdTextView(R.id.center_gradeOraddress);  //年级/地址
        center_sign = fdTextView(R.id.center_sign);
        top_name = fdTextView(R.id.top_name);    //用户名
        top_image = fdImageView(R.id.top_image);   //加载 顶部图片
        bottom_tablayout = fdTabLayout(R.id.bottom_tablayout);
        bottom_viewpager = findViewById(R.id.bottom_viewpager);
        // Adding order (post, reply, topic) must match vp_title, since the adapter pairs them by
        // index.
        fragmentList.add(PersonalPostFragment.newInstance(user_guid));
        fragmentList.add(PersonalReplyFragment.newInstance(user_guid));
        fragmentList.add(PersonalTopicFragment.newInstance(user_guid));
        bottom_viewpager.setAdapter(new BaseVFAdapter(getSupportFragmentManager(), fragmentList, vp_title));
        bottom_tablayout.setupWithViewPager(bottom_viewpager);
        // With three pages, a limit of 2 keeps every fragment alive whichever tab is selected.
        bottom_viewpager.setOffscreenPageLimit(2);

        personal_image = fdImageView(R.id.personal_image);   //加载 用户个人图片
        ((AppBarLayout) findViewById(R.id.personal_appbar)).addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Collapse ratio: 0 when fully expanded, 1 when fully collapsed; for example an
                // offset of -150 with a scroll range of 300 gives 0.5.
                float alpha = Float.valueOf(Math.abs(verticalOffset)) / Float.valueOf(appBarLayout.getTotalScrollRange());
                //折叠过程中禁止左右滑动
                if (alpha == 0 || alpha == 1) {
                    // Paging by swipe is allowed only at the fully expanded or fully collapsed
                    // state; any ratio in between locks it.
                    bottom_viewpager.setNoScroll(false);
                } else {
                    bottom_viewpager.setNoScroll(true);
                }
            }
        });
        // Both start unclickable; initNet makes the signature clickable again only on the user's
        // own profile.
        top_image.setClickable(false);
        center_sign.setClickable(false);
    }

    /**
     * 工具栏顶部留出状态栏高度
     */
    private void initSetTool() {
        // The status bar height becomes the toolbar's top margin, so the toolbar starts below the
        // status bar.
        int sysHeight = getStatusBarHeight();
        CollapsingToolbarLayout.LayoutParams setParams = (CollapsingToolbarLayout.LayoutParams) personal_toolbar.getLayoutParams();
        setParams.topMargin = sysHeight;
        personal_toolbar.setLayoutParams(setParams);
    }

    private void initNet() {
        // user_guid is known to pass is_String here because onCreate finishes otherwise, so equals
        // is called on a real string.
        is_my = user_guid.equals(XtApp.getXtApp().getGuid());
        if (is_my) {
            // No follow button on one's own profile.
            follow.setVisibility(View.GONE);
            center_sign.setClickable(true);
            center_sign.setHint("有签名更酷哦");
        } else {
            center_sign.setHint("Ta还没想好说点啥^.^");
        }
        showLoadLayout(SlideCallMode.FRIST);
        // Sends both the viewed guid and the current user's guid; the returned status field drives
        // the follow label in setData.
        DataLoad.newInstance().getRetrofitCall().personal_info(user_guid, XtApp.getXtApp().getGuid()).enqueue(new DataCallback<PersonalBean>() {
            @Override
            public void onSuccess(boolean is_main, PersonalBean personalBean) throws Exception {
                hindLoadLayout();
                show_layout.setVisibility(View.VISIBLE);
                // data is replaced only when is_main is true, status is "y" and data is non-null;
                // otherwise the previous header text stays.
                if (is_main && personalBean != null && personalBean.getStatus() != null && personalBean.getStatus().equals("y")) {
                    if (personalBean.getData() != null) {
                        data = personalBean.getData();
                        setData();
                    }
                }
            }
        });
    }

    public void setData() {
        // Reads data without a null check, so it relies on onSuccess assigning data just before
        // the call.
        GlideUtils.newInstance().into(this, 1, data.getImg(), toobar_image);   //工具栏头像
        GlideUtils.newInstance().into(this, 1, data.getImg(), personal_image);   //用户头像
        center_sign.setText(inputString(data.getSign()));   //个人签名
        toobar_name.setText(inputString(data.getNickname())); //工具栏标题
        top_name.setText(inputString(data.getNickname())); //用户名
        // With both values present the text is "grade | region", e.g. "Grade 8" and "Hubei" give
        // "Grade 8 | Hubei"; otherwise whichever one exists is shown through inputString.
        if (is_String(data.getSheng()) && is_String(data.getNianji())) {
            center_gradeOraddress.setText(data.getNianji() + " | " + data.getSheng());
        } else {
            center_gradeOraddress.setText(inputString(data.getNianji()) + inputString(data.getSheng()));  //年级/地址
        }
        follow_num.setText(inputNum(data.getFriend_count()));   //关注
        fans_num.setText(inputNum(data.getFans_count()));  //粉丝数
        // The course count is shown in the topic_num view, turned into text by string
        // concatenation.
        topic_num.setText("" + data.getCourse_count());    //班课数
        // Status 1 shows the followed label; any other value shows the follow prompt.
        follow.setText(data.getStatus() == 1 ? "已关注" : " + 关注");
        GlideUtils.newInstance().into(this, 32, data.getBackground(), top_image);
    }


    /**
     * 界面点击事件
     *
     * @param view
     */
    public void clickUi(View view) {
        // Every branch runs only when ViewUtils.isClick accepts the view.
        if (ViewUtils.isClick(view)) {
            switch (view.getId()) {
                case R.id.bar_left:       //返回
                    finish();
                    break;
                case R.id.follow:               //关注
                    //判断是否登录
                    if (personal_toolbar.getAlpha() != 1) {
                        return;
                    }
                    if (data != null && isLogin()) {
                        // Status 0 shows the adding message; any other status shows the cancelling
                        // message.
                        showLoadLayout(data.getStatus() == 0 ? "添加关注..." : "取消关注...");
                        // Passes whether the user is already followed (status 1); is_add in the
                        // callback tells which action took place.
                        UriUtils.newInstance().follow_friend(this, view, data.getStatus() == 1, user_guid, new SuccessBooleanCall() {
                            @Override
                            public void callback(boolean success, boolean is_add) throws Exception {
                                hindLoadLayout();
                                if (success) {
                                    if (is_add) {
                                        // The fan count is stored as a string, so it is parsed,
                                        // raised by one and stored back, e.g. "12" becomes "13",
                                        // before the label is refreshed.
                                        data.setFans_count("" + (Integer.valueOf(data.getFans_count()) + 1));
                                        data.setStatus(1);
                                        follow.setText("已关注");
                                        fans_num.setText(inputNum(data.getFans_count()));
                                    } else {
                                        // Same round trip in the other direction, e.g. "12"
                                        // becomes "11", with status set back to 0.
                                        data.setFans_count("" + (Integer.valueOf(data.getFans_count()) - 1));
                                        data.setStatus(0);
                                        follow.setText(" + 关注");
                                        fans_num.setText(inputNum(data.getFans_count()));
                                    }
                                }
                            }
                        });
                    }
                    break;
                case R.id.center_follow:           //跳转相互关系
                    intentString(FollowActivity.class, "user_guid", user_guid);
                    break;
                case R.id.center_fans:
                    intentString(FansActivity.class, "user_guid", user_guid);
                    break;
                case R.id.center_topic:          //跳转班课
                    // Own profile opens MeCourseActivity through intent_login; any other profile
                    // opens TaStyudyActivity with the viewed guid.
                    if (is_my) {
                        intent_login(MeCourseActivity.class);
                    } else {
                        intentString(TaStyudyActivity.class, "user_guid", user_guid);
                    }
                    break;
                case R.id.center_sign:    //添加签名
                    // Stays empty unless the view is a TextView; the trimmed text is sent as
                    // "mine_sign" with request code 28, which onActivityResult handles.
                    String sign = "";
                    if (view instanceof TextView) {
                        sign = ((TextView) view).getText().toString().trim();
                    }
                    intentString_Login(MySignActivity.class, "mine_sign", sign, 28);
                    break;
                case R.id.top_image:                    //更换顶部图片
                    // The picture dialog opens only when the user is logged in and CameUtils'
                    // permission check passes.
                    if (isLogin() && CameUtils.newInstance().is_Permission(PersonalActivity.this)) {
                        initCame();
                    }
                    break;
            }
        }
    }


    private void initCame() {
        if (customDialog == null) {
            customDialog = new CustomDialog(this, DialogMode.One, new DialogCallBack() {
                @Override
                public void call(DialogCallMode dialogCallMode) {
                    switch (dialogCallMode) {
                        case position_one:  //打开相册
                            CameUtils.newInstance().openAlbum(PersonalActivity.this);
                            break;
                        case position_two: //打开相机
                            // Created only once, so repeated camera picks all write to the same
                            // uri.
                            if (uriCame == null) {
                                //创建一个用户保存拍照后图片的uri
                                uriCame = FileContentUtils.newInstance().getImageUri(PersonalActivity.this);
                            }
                            CameUtils.newInstance().openCamera(PersonalActivity.this, uriCame);//打开相机
                            break;
                    }
                }
            });
        }
        customDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a non-null result intent triggers an action; the result code is not read.
        switch (requestCode) {
            case 1:
                if (data != null) {
                    // Runs all of initNet again, re-evaluating is_my and showing the first-load
                    // indicator.
                    initNet();
                }
                break;
            case 28:           //个人签名
                if (data != null) {
                    String sign = data.getStringExtra("mine_sign");
                    // Shows the "mine_sign" extra returned by the signature screen without
                    // fetching the profile again.
                    center_sign.setText(sign);
                }
                break;
        }
    }
}
