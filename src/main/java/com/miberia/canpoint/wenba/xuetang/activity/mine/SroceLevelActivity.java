/*
 * Shows one static image with a matching title, chosen by the integer extra image_tag. A value of
 * 0 gives the "学分" title with image_r[0], and any other value gives "等级称号" with
 * image_r[image_tag].
 */
package com.miberia.canpoint.wenba.xuetang.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.activity.base.BaseActivity;
import com.miberia.canpoint.wenba.xuetang.config.ViewUtils;

public class SroceLevelActivity extends BaseActivity {

    private final int[] image_r=new int[]{R.mipmap.me_sroce,R.mipmap.me_level};
    private int image_tag;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_srocelevel);
        initReceive();
        init();
    }

    private void initReceive() {
        // A missing extra defaults to 0. image_r has two entries, so only 0 and 1 are usable
        // indexes.
        image_tag=getIntent().getIntExtra("image_tag",0);
    }

    private void init() {
        fdTextView(R.id.bar_center).setText(image_tag==0?"学分":"等级称号");
        ImageView imageView=fdImageView(R.id.image);
        imageView.setImageResource(image_r[image_tag]);
    }

    public void clickUi(View view){
        if (!ViewUtils.isClick(view)){
            return;
        }
        switch (view.getId()){
            case R.id.bar_left:
                finish();
                break;
        }
    }


}
