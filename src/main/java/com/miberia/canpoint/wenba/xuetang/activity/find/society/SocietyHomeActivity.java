/*
 * Runs the society home screen: a two-tab bar (推荐/关注) whose selection swaps two fragments inside
 * R.id.show_layout, plus a popup menu opened from the right bar button. Fragments are added the
 * first time they are selected and afterwards only shown or hidden, with old_position tracking the
 * visible one. A result with request code 1 and data makes each added fragment reload, and
 * onDestroy closes the popup.
 */
package com.miberia.canpoint.wenba.xuetang.activity.find.society;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.activity.base.BaseActivity;
import com.miberia.canpoint.wenba.xuetang.activity.mine.personal.FindFriendActivity;
import com.miberia.canpoint.wenba.xuetang.activity.mine.personal.FollowActivity;
import com.miberia.canpoint.wenba.xuetang.app.XtApp;
import com.miberia.canpoint.wenba.xuetang.config.ViewUtils;
import com.miberia.canpoint.wenba.xuetang.fragment.base.BaseFragment;
import com.miberia.canpoint.wenba.xuetang.fragment.find.society.SocietyFollowFragment;
import com.miberia.canpoint.wenba.xuetang.fragment.find.society.SocietyRecomFragment;
import com.miberia.canpoint.wenba.xuetang.view.popupwindow.PopupSocietyMenu;
import com.miberia.canpoint.wenba.xuetang.view.tablayout.TabLayoutAdapter;
import com.miberia.canpoint.wenba.xuetang.view.tablayout.TabLayoutListener;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SocietyHomeActivity extends BaseActivity {

    /**
     * 头部切换
     * */
    private TabLayout tablayout;
    private String[] title = {"推荐","关注"};
    /**
     * Index of the fragment currently visible. showFragent hides it before recording the new
     * position.
     */
    private int old_position = 0 ;
    /**
     * 切换fragment
     * */
    private List<BaseFragment> fragmentList = new ArrayList<>();
    /**
     * 适配器
     * */
    private TabLayout_Aapter tabLayout_apter;

    private PopupSocietyMenu popupSocietyMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_societyhome);
        init();
        initPopup();
        initListener();
    }

    private void init(){
        tablayout = fdTabLayout(R.id.tablayout);
        tabLayout_apter = new TabLayout_Aapter(this,tablayout, Arrays.asList(title));
        fragmentList.add(SocietyRecomFragment.newInstance());
        fragmentList.add(SocietyFollowFragment.newInstance());
        // On this first call, position 0 equals old_position 0, so the fragment is only added and
        // nothing is hidden.
        showFragent(0);
    }

    private void initPopup(){
        // Menu type 0 opens MineJoinSocietyActivity and type 1 FindFriendActivity, both through
        // intent_login. Type 2 opens FollowActivity through intent_User, with the current guid as
        // user_guid.
        popupSocietyMenu = new PopupSocietyMenu(this, new PopupSocietyMenu.ClickCallBcak() {
            @Override
            public void call(int type) {
                switch (type){
                    case 0: intent_login(MineJoinSocietyActivity.class);break;
                    case 1: intent_login(FindFriendActivity.class);break;
                    case 2: intent_User(new Intent(SocietyHomeActivity.this,FollowActivity.class).putExtra("user_guid",XtApp.getXtApp().getGuid()));break;
                }
            }
        });
    }

    private void initListener(){
        tabLayout_apter.setLayoutListener(new TabLayoutListener(){
            @Override
            public void call(TabLayoutAdapter adapter, int position, Object objEntity) {
                showFragent(position);
            }
        });
    }

    /**
     * For example, switching from tab 0 to tab 1 for the first time adds fragment 1 and hides 0.
     * Switching back finds 0 already added, so it shows 0 and hides 1 without adding it again.
     */
    private void showFragent(int position){
        FragmentTransaction removeTransaction = getSupportFragmentManager().beginTransaction();
        if(fragmentList.get(position).isAdded()){
            removeTransaction.show(fragmentList.get(position))
            .hide(fragmentList.get(old_position));
        }else {
            removeTransaction.add(R.id.show_layout,fragmentList.get(position));
            // The hide is skipped when position equals old_position, as on the first call from
            // init.
            if(position != old_position) removeTransaction.hide(fragmentList.get(old_position));
        }
        removeTransaction.commit();
        old_position = position;
    }

    /**
     * 点击事件
     * */
    public void clickUi(View view){
        if(ViewUtils.isClick(view))
            switch (view.getId()){
                case R.id.bar_left:finish();break;
                case R.id.bar_right:popupSocietyMenu.showAsDropDown(view);break;
                case R.id.send_post: intent_login(ChooseSocietyActivity.class);break;
            }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 1 && data != null) {
            // Each fragment reloads only if it has been added. instanceof guards each cast.
            if(fragmentList.get(0) instanceof SocietyRecomFragment && fragmentList.get(0).isAdded())((SocietyRecomFragment)fragmentList.get(0)).flushData();
            if(fragmentList.get(1) instanceof SocietyFollowFragment && fragmentList.get(1).isAdded())((SocietyFollowFragment)fragmentList.get(1)).flushData();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the popup if it is showing, then drops the reference.
        if(popupSocietyMenu != null){
            if(popupSocietyMenu.isShowing()) popupSocietyMenu.dismiss();
            popupSocietyMenu = null;
        }

    }

    /**
     * Binds each tab title string to its tab by passing it to setData.
     */
    class TabLayout_Aapter extends TabLayoutAdapter<String>{
        public TabLayout_Aapter(Context context, TabLayout tableLayout, List<String> list) {
            super(context, tableLayout, list);
        }
        @Override
        public void initData(int position, String item) {
            setData(item);
        }
    }
}
