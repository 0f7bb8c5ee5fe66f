/*
 * Pop-up screen that reads two image strings and an id from the launching Intent, then loads the
 * images into a background view and a clickable view. Tapping the clickable image forwards to the
 * VIP detail screen, and the close button just finishes. initReceive must run before init, because
 * init hands the values it read to GlideUtils.
 */
package com.miberia.canpoint.wenba.xuetang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.activity.base.BaseActivity;
import com.miberia.canpoint.wenba.xuetang.activity.home.vip.VipDetailActivity;
import com.miberia.canpoint.wenba.xuetang.config.ViewUtils;
import com.miberia.canpoint.wenba.xuetang.glide.GlideUtils;

/* 弹框界面 */
public class BulletFrameActivity extends BaseActivity {

    private String vip_image, vip_image1;
    private int vip_id;
    private ImageView frame_back, frame_click;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bulletframe);
        initReceive();
        init();
    }

    private void initReceive() {
        Intent intent = getIntent();
        vip_image = intent.getStringExtra("vip_image=");
        vip_image1 = intent.getStringExtra("vip_image1");
        // getIntExtra falls back to 0 when the launcher did not supply the extra.
        vip_id = intent.getIntExtra("vip_id", 0);
    }

    private void init() {
        frame_back = fdImageView(R.id.frame_back);
        frame_click = fdImageView(R.id.frame_click);
        GlideUtils.newInstance().into(this, 32, vip_image, frame_back);
        GlideUtils.newInstance().into(this, 32, vip_image1, frame_click);
    }

    public void clickUi(View view) {
        // Clicks that ViewUtils.isClick rejects are ignored, so neither the close nor the forward
        // action runs for them.
        if (ViewUtils.isClick(view)) {
            switch (view.getId()) {
                case R.id.frame_close://关闭当前界面
                    finish();
                    break;
                case R.id.frame_click:
                    Intent intent = new Intent(this, VipDetailActivity.class);
                    intent(intent);
                    // Finishing right after handing off the Intent removes this pop-up from the
                    // back stack, so pressing back on the VIP screen does not return here.
                    finish();
                    break;
            }
        }
    }
}
