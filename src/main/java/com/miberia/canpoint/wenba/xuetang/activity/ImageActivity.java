/*
 * Shows a pager of images from the image_list Intent extra, starting at image_position, with an
 * indicator row in circle_layout. initReceive must run before init, because init passes the
 * received list to BannerUtils together with the pager and indicator layout.
 */
package com.miberia.canpoint.wenba.xuetang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.activity.base.BaseActivity;
import com.miberia.canpoint.wenba.xuetang.config.BannerUtils;

import java.util.ArrayList;

//图片详情页面
public class ImageActivity extends BaseActivity {

    private ViewPager viewPager;
    private LinearLayout circle_layout;
    private ArrayList<String> imageList;
    private int image_position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tranStatusBar();
        setContentView(R.layout.activity_image);
        initReceive();
        init();
    }

    private void initReceive() {
        Intent intent = getIntent();
        imageList = intent.getStringArrayListExtra("image_list");
        image_position = intent.getIntExtra("image_position", 0);
    }

    private void init() {
        viewPager = fdViewPager(R.id.viewpager);
        circle_layout = fdLinearLayout(R.id.circle_layout);
        BannerUtils.newInstance().init(viewPager, circle_layout);
        BannerUtils.newInstance().initData_S(this, imageList, circle_layout, R.drawable.selector_ball_1);
        // Page 0 is the pager's default, so only a start position other than 0 needs
        // setCurrentItem.
        if (image_position != 0) {
            viewPager.setCurrentItem(image_position);
        }

    }

}
