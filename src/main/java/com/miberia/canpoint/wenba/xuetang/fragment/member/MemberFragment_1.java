/*
 * Displays membership information from a JSON string passed in the "data" argument, and forwards a
 * tap on member_click to the host activity. onCreateView inflates the layout once, binds the
 * views, sets the click listener, then parses the JSON. When "limit" is 1 it reveals layout_top
 * and writes the remaining counts for the three school levels; after that it loads the "app_imgs"
 * image into member_back.
 */
package com.miberia.canpoint.wenba.xuetang.fragment.member;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.activity.MemberActivity;
import com.miberia.canpoint.wenba.xuetang.config.ViewUtils;
import com.miberia.canpoint.wenba.xuetang.fragment.base.BaseFragment;
import com.miberia.canpoint.wenba.xuetang.glide.GlideUtils;

import org.json.JSONObject;

public class MemberFragment_1 extends BaseFragment{
    protected View layout_top;
    protected TextView member_title_one;
    protected TextView member_title_two;
    protected TextView member_title_three;

    protected ImageView member_back;

    /**
     * Raw JSON text from the arguments. It is parsed again on every onCreateView.
     */
    protected String data;

    public static MemberFragment_1 newInstance(String data){
        Bundle bundle=new Bundle();
        MemberFragment_1 fragment=new MemberFragment_1();
        bundle.putString("data",data);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.data=getArguments().getString("data");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if(viewFragment==null){
            viewFragment=inflater.inflate(R.layout.fragment_member_1,container,false);
        }
        init();
        initListener();
        initJson();
        return viewFragment;
    }

    private void initListener() {
        viewFragment.findViewById(R.id.member_click).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only when ViewUtils.isClick accepts the view, and only when the host is a
                // MemberActivity; any other host ignores the tap.
                if(ViewUtils.isClick(v)){
                    if(getActivity() instanceof MemberActivity){
                        MemberActivity memberActivity=(MemberActivity)getActivity();
                        memberActivity.addFragment(1,false);
                    }
                }
            }
        });
    }

    private void init() {
        layout_top=viewFragment.findViewById(R.id.layout_top);

        member_title_one=fdTextView(viewFragment,R.id.member_title_one);
        member_title_two=fdTextView(viewFragment,R.id.member_title_two);
        member_title_three=fdTextView(viewFragment,R.id.member_title_three);

        member_back=fdImageView(viewFragment,R.id.member_back);
    }

    /**
     * 从默认json数据中获取信息
     */
    private void initJson() {
        // Any exception thrown by parsing or by the view updates is caught and dropped, so setup
        // stops silently at the first step that fails.
        try {
            initSetData();
        }catch (Exception e){

        }
    }

    private void initSetData() throws Exception{
        JSONObject jsonObject=new JSONObject(data);
        //limit=1 时显示各学段剩余份数
        if (jsonObject.getInt("limit")==1){
            layout_top.setVisibility(View.VISIBLE);
            int primarynum=jsonObject.getInt("primary_num");
            int middlenum=jsonObject.getInt("middle_num");
            int highnum=jsonObject.getInt("high_num");
            member_title_one.setText("小学\n剩余"+primarynum+"份");
            member_title_two.setText("初中\n剩余"+middlenum+"份");
            member_title_three.setText("高中\n剩余"+highnum+"份");
        }
        //不论limit，都显示app_imgs图片
        String appimgs=jsonObject.getString("app_imgs");
        GlideUtils.newInstance().into(getActivity(),0,appimgs,member_back);
    }
}
