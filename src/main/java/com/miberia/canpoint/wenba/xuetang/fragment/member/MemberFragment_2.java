/*
 * Lets a logged-in user pick and claim a membership plan for one school level. Loading runs in two
 * steps: initDataNet asks "member?action=member.getdefaultxd" for the default level and stores it
 * as a 0-based member_position, then initNet fetches the plans for that level with member_list.
 * MemberAdapter keeps one selected plan and keeps the member_open button's text and enabled state
 * in line with it. Choosing another level goes through MemberTypeActivity with request code 25 and
 * reloads in onActivityResult. Confirming a claim creates an order through UriUtils and opens
 * IndentActivity.
 */
package com.miberia.canpoint.wenba.xuetang.fragment.member;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.activity.IndentActivity;
import com.miberia.canpoint.wenba.xuetang.activity.MemberTypeActivity;
import com.miberia.canpoint.wenba.xuetang.adapter.base.SelectAdapter;
import com.miberia.canpoint.wenba.xuetang.app.XtApp;
import com.miberia.canpoint.wenba.xuetang.bean.IndentBean;
import com.miberia.canpoint.wenba.xuetang.bean.MemberListBean;
import com.miberia.canpoint.wenba.xuetang.config.ViewUtils;
import com.miberia.canpoint.wenba.xuetang.fragment.base.BaseFragment;
import com.miberia.canpoint.wenba.xuetang.recycler.itemdecoration.CustomItemDecoration_1;
import com.miberia.canpoint.wenba.xuetang.recycler.mode.SlideCallMode;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataCallback;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataLoad;
import com.miberia.canpoint.wenba.xuetang.retrofit.UriUtils;
import com.miberia.canpoint.wenba.xuetang.retrofit.io.uri_io.SuccessObjectCall;
import com.miberia.canpoint.wenba.xuetang.view.dialog.CustomDialog;
import com.miberia.canpoint.wenba.xuetang.view.dialog.DialogCallBack;
import com.miberia.canpoint.wenba.xuetang.view.dialog.DialogCallMode;
import com.miberia.canpoint.wenba.xuetang.view.dialog.DialogMode;
import com.ywc.recycler.holder.BaseViewHold;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class MemberFragment_2 extends BaseFragment implements View.OnClickListener{
    //aid
    private String member_id;
    //学段下标，小学0，初中1，高中2
    private int member_position=0;
    //布局id
    private int item_layout= R.layout.adapter_activity_memberlist;

    private  TextView member_open;
    private  TextView member_level;
    private  RecyclerView recycler;
    private MemberAdapter memberAdapter;

    /**
     * Display names indexed by member_position. The server level is 1-based, so xd 1 maps to index
     * 0.
     */
    private String levelName[]=new String[]{"小学","初中","高中"};
    /**
     * Sold-out dialog, created the first time it is needed and reused on later taps.
     */
    private CustomDialog customDialog;

    /**
     * Factory that stores member_id under "member_id", the key onCreate reads back.
     */
    public static MemberFragment_2 newInstance(String member_id){
        Bundle bundle=new Bundle();
        MemberFragment_2 fragment=new MemberFragment_2();
        bundle.putString("member_id",member_id);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.member_id=getArguments().getString("member_id");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated only once and then reused. Views are still rebound, a new adapter
        // is attached and the default-level request is sent again on every onCreateView.
        if(viewFragment==null){
            viewFragment=inflater.inflate(R.layout.fragment_member_2,container,false);
        }
        init();
        initListener();
        initDataNet(SlideCallMode.FRIST);
        return viewFragment;
    }

    private void init() {
        member_open=fdTextView(viewFragment,R.id.member_open);
        member_level=fdTextView(viewFragment,R.id.member_level);
        recycler=fdRecyclerView(viewFragment,R.id.recycler);

        memberAdapter =new MemberAdapter(getActivity(),item_layout);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycler.addItemDecoration(new CustomItemDecoration_1(getActivity(),R.dimen.w_10));
        recycler.setAdapter(memberAdapter);
    }

    private void initListener() {
        member_level.setOnClickListener(this);
        member_open.setOnClickListener(this);
    }


    /**
     * Sends aid and the app guid, both as strings.
     */
    private void initDataNet(final SlideCallMode mode) {
        Map<String,String>map=new HashMap<>();
        map.put("aid", member_id);
        map.put("guid", XtApp.getXtApp().getGuid());
        showLoadLayout(mode);
        DataLoad.newInstance().getRetrofitCall()
                .get("member?action=member.getdefaultxd",map)
                .enqueue(new DataCallback<ResponseBody>() {
                    @Override
                    public void onSuccess(boolean isSuccess, ResponseBody object) throws Exception {
                        hindLoadLayout();
                        if(isSuccess){
                            // The body is read as text and parsed by hand. The plan list is
                            // requested only when status is "y".
                            JSONObject jsonObject=new JSONObject(object.string());
                            if(jsonObject.getString("status").equals("y")){
                                jsonObject=jsonObject.getJSONObject("data");
                                // Converts the 1-based xd to an index: xd 2 gives 1. xd 0 gives -1
                                // and xd 4 gives 3; both are replaced with 0, so levelName is
                                // never indexed out of range here.
                                member_position=jsonObject.getInt("xd")-1;
                                if(member_position<0||member_position>=levelName.length){
                                    member_position=0;
                                }
                                member_level.setText(levelName[member_position]);
                                initNet(mode);
                                return;
                            }
                        }
                        // A failed call, or a status other than "y", finishes the host activity.
                        getActivity().finish();
                    }
                });
    }

    private void initNet(final SlideCallMode mode) {
        // Clearing first disables member_open and drops the selection, so the button stays
        // disabled if the response brings no plans.
        memberAdapter.clear();
        showLoadLayout(mode);
        // member_list takes the 1-based level, so index 1 is sent as 2.
        DataLoad.newInstance().getRetrofitCall().member_list(member_position+1, member_id)
                .enqueue(new DataCallback<MemberListBean>() {
                    @Override
                    public void onSuccess(boolean isSuccess, MemberListBean object) throws Exception {
                        hindLoadLayout();
                        if(isSuccess&&object!=null&&object.getData()!=null&&object.getData().size()>0){
                            memberAdapter.flush(object.getData());
                        }
                    }
                });
    }

    @Override
    public void onClick(final View v) {
        if(ViewUtils.isClick(v)){
            switch (v.getId()){
                case R.id.member_level:
                    // Opens the level picker with the current index. The choice comes back through
                    // onActivityResult under request code 25.
                    intentNum_code(MemberTypeActivity.class,"member_position",member_position,25);
                    break;
                case R.id.member_open:
                    // Requires a login and at least one loaded plan, so getDatabean reads a valid
                    // selection.
                    if(isLogin()&&memberAdapter.getItemCount()!=0){
                        final MemberListBean.DataBean databean=memberAdapter.getDatabean();
                        //limit不为0表示限量
                        if(databean.getLimit()!=0&&databean.getM_num()==0){//已领完
                            if(customDialog==null){
                                customDialog=new CustomDialog(getActivity(), DialogMode.Theme_One,"本期已领取完成，期待您下次参与",
                                        "确定",null);
                            }
                            customDialog.show();
                        }else{
                            // The confirmation names the current level. Only the right-hand button
                            // proceeds to initBuy, using the view and plan captured at tap time.
                            CustomDialog dialog=new CustomDialog(getActivity(),DialogMode.Theme_Two,"每个用户仅限领取一次\"畅学VIP\"会员，您确定要领取"+levelName[member_position]+"学段的\"畅学VIP\"会员吗？",
                                    "取消",
                                    "确定",
                                    new DialogCallBack() {
                                        @Override
                                        public void call(DialogCallMode callMode) {
                                            if (callMode == DialogCallMode.right) {
                                                initBuy(v,databean);
                                            }
                                        }
                                    });
                            dialog.show();
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Creates an order for the plan id, passing the fixed argument "9" and member_id. If the call
     * succeeds and returns an IndentBean.DataBean, it opens IndentActivity with the order under
     * "objcet" and the plan id under "indent_create_id". Any other result only hides the loading
     * layout.
     */
    private void initBuy(View v,final MemberListBean.DataBean databean) {
        showLoadLayout("创建订单...");
        UriUtils.newInstance().create_indent(getActivity(), v, databean.getId(), "9", member_id, new SuccessObjectCall() {
            @Override
            public void callback(boolean isSuccess, Object object) throws Exception {
                hindLoadLayout();
                if (isSuccess) {
                    if (object instanceof IndentBean.DataBean) {
                        IndentBean.DataBean data = (IndentBean.DataBean) object;
                        if (data != null) {
                            //成功
                            Intent intent=new Intent(getActivity(), IndentActivity.class);
                            intent.putExtra("objcet",data);
                            intent.putExtra("indent_create_id",databean.getId());
                            startActivity(intent);
                            return;
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only the level picker's result; a null intent leaves the level unchanged. The
        // returned index is used directly on levelName, so the picker must return a value from 0
        // to 2.
        if(requestCode==25&&data!=null){
            member_position=data.getIntExtra("member_position",0);
            member_level.setText(levelName[member_position]);
            initNet(SlideCallMode.AGIAN);
        }
    }

    /**
     * Single-selection adapter for plans. The selection is 0 after flush and -1 after clear, and
     * member_open is updated together with it. The view fields are overwritten for each bound row
     * and refer only to the row inside onCustomHolder.
     */
    class MemberAdapter extends SelectAdapter<MemberListBean.DataBean>{
        protected TextView member_title;
        protected TextView member_content;
        protected TextView member_time;
        protected TextView member_oldPrice;
        protected TextView member_newPrice;
        protected View member;

        /**
         * Returns the plan at the current selection. Callers must make sure the list is not empty.
         */
        public MemberListBean.DataBean getDatabean(){
            return obtainT(getSeletorPosition());
        }

        public MemberAdapter(Context context, int item_layout_id) {
            super(context, item_layout_id);
        }

        @Override
        protected void onCustomHolder(BaseViewHold holder, final int position, final MemberListBean.DataBean t) {
            member_title=holder.fdTextView(R.id.member_title);
            member_content=holder.fdTextView(R.id.member_content);
            member_time=holder.fdTextView(R.id.member_time);
            member_oldPrice=holder.fdTextView(R.id.member_oldPrice);
            member_newPrice=holder.fdTextView(R.id.member_newPrice);
            member=holder.fdView(R.id.member);

            // The selected row's member view is disabled and every other row's is enabled, so
            // rebinding after notifyDataSetChanged moves that state to the new selection.
            member.setEnabled(position!=getSeletorPosition());
            member_title.setText(inputString(t.getM_name()));
            member_time.setText("有效期"+inputString(t.getM_valid()));
            member_content.setText(inputString(t.getM_remark()));

            member_oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            member_oldPrice.setText("¥"+inputNum(t.getO_price()));
            member_newPrice.setText("¥"+inputNum(t.getM_price()));
        }

        @Override
        protected void itemListener(BaseViewHold holder, final int position, final MemberListBean.DataBean dataBean) {
            super.itemListener(holder, position, dataBean);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(ViewUtils.isClick(v)){
                        // Tapping the selected row does nothing. Tapping another row selects it,
                        // rebinds all rows and shows that plan's remaining count on the button
                        // when the plan is limited; for example, limit 1 with m_num 3 puts 3 in
                        // the label.
                        if(position!=getSeletorPosition()){
                            setSeletorPosition(position);
                            notifyDataSetChanged();
                            member_open.setText(dataBean.getLimit()==0?"立即开通":"立即开通（剩余"+dataBean.getM_num()+"份）");
                        }
                    }
                }
            });
        }

        @Override
        public void flush(List<MemberListBean.DataBean> t) {
            // The selection is set before super.flush, so rows bind with item 0 already selected.
            // t.get(0) relies on initNet passing only a non-empty list.
            setSeletorPosition(0);
            super.flush(t);
            member_open.setEnabled(true);
            MemberListBean.DataBean dataBean=t.get(0);
            member_open.setText(dataBean.getLimit()==0?"立即开通":"立即开通（剩余"+dataBean.getM_num()+"份）");
        }

        @Override
        public void clear() {
            // Selection -1 means no row is selected while the list is empty. member_open is
            // disabled and reset to the plain label without a count.
            setSeletorPosition(-1);
            super.clear();
            member_open.setEnabled(false);
            member_open.setText("立即开通");
        }
    }

}
