package com.miberia.canpoint.wenba.xuetang.activity.home.sopcast;

import android.os.Bundle;

import com.miberia.canpoint.wenba.xuetang.activity.base.BaseActivity;

/**
 * 我的微直播间
 */

public class MeSopcastActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
