/*
 * Shows a broadcast's highlights, explanation text and explanation image. The views are found in
 * init during onCreateView, and the caller then fills them through initSetData. initSetData must
 * therefore run only after the view has been created.
 */
package com.miberia.canpoint.wenba.xuetang.fragment.home.sopcast;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.bean.home.sopcast.SopcastDetailBean;
import com.miberia.canpoint.wenba.xuetang.fragment.base.BaseFragment;
import com.miberia.canpoint.wenba.xuetang.glide.GlideUtils;

/**
 * 直播详情
 */
public class SopcastDetailFragment extends BaseFragment {


    private TextView sopcast_liandian;
    private TextView sopcast_shuoming;
    private ImageView sopcast_image;

    public static SopcastDetailFragment newInstance() {
        return new SopcastDetailFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The layout is inflated once and reused, and the views are looked up again on each call.
        if (viewFragment == null)
            viewFragment = inflater.inflate(R.layout.fragment_sopcastdetails, container, false);

        init();
        return viewFragment;
    }

    private void init() {

        sopcast_liandian = fdTextView(viewFragment, R.id.sopcast_liandian);
        sopcast_shuoming = fdTextView(viewFragment, R.id.sopcast_shuoming);
        sopcast_image = fdImageView(viewFragment, R.id.sopcast_image);

    }


    //加载数据
    public void initSetData(SopcastDetailBean.DataBean dataBean) {

        sopcast_liandian.setText(inputString(dataBean.getHighlights()));
        sopcast_shuoming.setText(inputString(dataBean.getExplian()));


        // Loads the explian_img URL into the image view through GlideUtils, with this fragment as
        // the first argument.
        GlideUtils.newInstance().into(this, 0, inputString(dataBean.getExplian_img()), sopcast_image);


    }


}
