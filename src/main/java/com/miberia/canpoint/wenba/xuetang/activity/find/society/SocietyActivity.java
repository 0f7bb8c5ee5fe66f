/*
 * Shows every society across three tab pages. Each page is a SocietyFragment built with its tab
 * index and paired with the matching title in tab_title, and the TabLayout follows the ViewPager.
 */
package com.miberia.canpoint.wenba.xuetang.activity.find.society;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.activity.base.BaseActivity;
import com.miberia.canpoint.wenba.xuetang.adapter.BaseVFAdapter;
import com.miberia.canpoint.wenba.xuetang.config.ViewUtils;
import com.miberia.canpoint.wenba.xuetang.fragment.base.BaseFragment;
import com.miberia.canpoint.wenba.xuetang.fragment.find.society.SocietyFragment;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class SocietyActivity extends BaseActivity {

    private TabLayout share_tablayout;
    private ViewPager share_viewpager;
    //TabLayout页卡标题
    private String [] tab_title= {"学习交流","兴趣爱好","官方活动"};
    //TabLayout页卡内容
    private BaseVFAdapter baseVFAdapter;

    private List<BaseFragment> fragmentList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sharelayout_1);
        init();
    }

    private void init(){
        fdTextView(R.id.bar_center).setText("全部学社");
        share_tablayout = fdTabLayout(R.id.share_tablayout);

        share_viewpager = fdViewPager(R.id.share_viewpager);

        // One fragment is made per title, so fragment i receives index i and matches tab_title[i].
        // For example, index 2 goes with "官方活动".
        for (int i=0;i<tab_title.length;i++){
            fragmentList.add(SocietyFragment.newInstance(i));
        }

        baseVFAdapter = new BaseVFAdapter(getSupportFragmentManager(),fragmentList,tab_title);
        share_viewpager.setAdapter(baseVFAdapter);
        // With three pages and a limit of 2, every page is within two of the current one. So all
        // three fragments stay alive once they are created.
        share_viewpager.setOffscreenPageLimit(2);
        share_tablayout.setupWithViewPager(share_viewpager);
    }


    public void clickUi(View view) {
        // Clicks are handled only when ViewUtils.isClick accepts the view. Only bar_left has an
        // action, and it closes the screen.
        if (ViewUtils.isClick(view)){
            switch (view.getId()) {
                case R.id.bar_left:
                    finish();
                    break;
            }
        }
    }


}
