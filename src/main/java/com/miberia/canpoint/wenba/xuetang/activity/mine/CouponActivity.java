/*
 * Shows the user's coupons as a paged list. onCreate builds the list and requests page 1. After
 * that, the RecyclerLayout scroll callback changes the shared page counter before it asks for data
 * again. Each response goes to the adapter with the same mode that started it. onEndHandler gets
 * the number of items received, so the layout can end its loading state and show the empty-data
 * header. The inner adapter draws each coupon and enables or disables its views by the usable
 * flag.
 */
package com.miberia.canpoint.wenba.xuetang.activity.mine;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.activity.base.BaseActivity;
import com.miberia.canpoint.wenba.xuetang.app.XtApp;
import com.miberia.canpoint.wenba.xuetang.bean.mine.CouponBean;
import com.miberia.canpoint.wenba.xuetang.config.ViewUtils;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataCallback;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataLoad;
import com.ywc.recycler.RecyclerLayout;
import com.ywc.recycler.adapter.CustomAdapter;
import com.ywc.recycler.holder.BaseViewHold;
import com.ywc.recycler.io.OnScrollCall;

public class CouponActivity extends BaseActivity
{

    private RecyclerLayout recyclerLayout;
    private int itemLayout= R.layout.adapter_activity_coupon;
    private CouponAdapter couponAdapter;
    /**
     * Header view given to onEndHandler, so the layout can show it when a response brings no
     * items.
     */
    private View nulldata;
    /**
     * Page number sent with every request. The scroll callback resets or increments it before
     * calling initNet, so it has to change before the request is built.
     */
    private int page=1;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sharelayout_8);
        init();
        // The first load uses 10001, the same mode value that init passes to recyclerLayout.with.
        initNet(10001);
    }


    private void init(){
        fdTextView(R.id.bar_center).setText("我的优惠券");
        recyclerLayout=fdRecyclerLayout(R.id.recyclerLayout);
        couponAdapter=new CouponAdapter(this,itemLayout);
        // Mode 10003 sets the page back to 1 and mode 10002 moves to the next page, and both then
        // load again. Any other mode is ignored.
        recyclerLayout.with(10001,new LinearLayoutManager(this),couponAdapter, new OnScrollCall() {
            @Override
            public void callback(int mode) {
                switch (mode){
                    case 10003:
                        page=1;
                        initNet(mode);
                        break;
                    case 10002:
                        page++;
                        initNet(mode);
                        break;
                }
            }
        });
        nulldata=initHead(R.layout.view_nulldata_5,R.mipmap.nulldata_coupon,"暂无可用的优惠券",recyclerLayout);
    }

    /**
     * mode is carried into the callback, so flushOrAdd and onEndHandler handle the result the same
     * way as the request that asked for it.
     */
    private void initNet(final int mode){

        showLoadLayout(mode);

        DataLoad.newInstance()
                .getRetrofitCall()
                .coupon_list(XtApp.getXtApp().getGuid(),page)
                .enqueue(new DataCallback<CouponBean>() {
                    @Override
                    public void onSuccess(boolean isResponse, CouponBean couponBean) throws Exception {

                        hindLoadLayout();

                        // length stays 0 when the request failed, the body was null, or it held no
                        // items. For example, a page with 10 coupons gives length 10 and a failed
                        // call gives 0.
                        int length=0;

                        if (isResponse&&couponBean!=null&&couponBean.getData()!=null&&couponBean.getData().size()>0){

                            length=couponBean.getData().size();
                            couponAdapter.flushOrAdd(couponBean.getData(), mode);
                        }

                        // This runs on every response, including empty or failed ones, so the
                        // loading state always ends.
                        recyclerLayout.onEndHandler(length,mode,nulldata);

                    }
                });
    }


    public void clickUi(View view){
        if (!ViewUtils.isClick(view))
            return;
        switch (view.getId()){
            case R.id.bar_left:
                finish();
                break;
        }
    }


    /**
     * The view fields belong to whichever holder is being bound at the moment. Every
     * onCustomHolder call reassigns them.
     */
    class CouponAdapter extends CustomAdapter<CouponBean.DataBean>{

        private TextView coupon_text2,coupon_right_text,coupon_praise;
        private View coupon_right_tag,coupon_back;
        private TextView coupon_text1,coupon_praise_tag;


        public CouponAdapter(Context context, int item_layout) {
            super(context, item_layout);
        }

        @Override
        protected void onCustomHolder(BaseViewHold baseViewHold, int position, CouponBean.DataBean dataBean) {
            coupon_praise=baseViewHold.fdTextView(R.id.coupon_praise);
            coupon_praise_tag=baseViewHold.fdTextView(R.id.coupon_praise_tag);
            coupon_text1=baseViewHold.fdTextView(R.id.coupon_text1);
            coupon_text2=baseViewHold.fdTextView(R.id.coupon_text2);
            coupon_right_text=baseViewHold.fdTextView(R.id.coupon_right_text);
            coupon_right_tag=baseViewHold.fdView(R.id.coupon_right_tag);
            coupon_back = baseViewHold.fdView(R.id.coupon_back);

            // Joining with an empty string turns the price into text, whatever its numeric type.
            coupon_praise.setText(""+dataBean.getPrice());

            // Because rows are reused, each branch has to set the tag visibility and the enabled
            // state again. For example, with end_day 3 the right text shows 3 remaining days.
            if(dataBean.getUsable()==1){//可用的优惠券
                coupon_right_tag.setVisibility(View.GONE);
                coupon_praise.setEnabled(true);
                coupon_praise_tag.setEnabled(true);
                coupon_text1.setEnabled(true);
                coupon_text2.setEnabled(true);
                coupon_back.setEnabled(true);
                coupon_text2.setText("下单立减"+dataBean.getPrice()+"元");
                coupon_right_text.setText("距过期剩余\n"+dataBean.getEnd_day()+"天");
            }
            else {
                coupon_praise.setEnabled(false);
                coupon_praise_tag.setEnabled(false);
                coupon_text1.setEnabled(false);
                coupon_text2.setEnabled(false);
                coupon_back.setEnabled(false);

                // The tag is shown when status is 0 or validity is 1, and it is enabled only when
                // status is 0. So status 1 with validity 1 gives a visible but disabled tag.
                if (dataBean.getStatus()==0||dataBean.getValidity()==1){
                    coupon_right_tag.setVisibility(View.VISIBLE);
                    coupon_right_tag.setEnabled(dataBean.getStatus()==0);
                    coupon_right_text.setText("已领取\n ");
                }
                else {
                    coupon_right_text.setText("使用中");
                    coupon_right_tag.setVisibility(View.GONE);
                }
                coupon_text2.setText("购买会员立减"+dataBean.getPrice());
            }
        }
    }
}
