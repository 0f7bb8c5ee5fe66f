/*
 * Shows the details of one order, using the id from the launching Intent. initNet asks for the
 * order once. If the response is missing, has a status other than "y", or has no data, the screen
 * closes. Otherwise initSetData fills the views. It builds two parts: indentLayout_1 shows the
 * cash payment and its method, and indent_type and pay_num stack discount labels and amounts line
 * by line. The inner adapter lists the goods in the order with their names and prices.
 */
package com.miberia.canpoint.wenba.xuetang.activity.mine;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.activity.base.BaseActivity;
import com.miberia.canpoint.wenba.xuetang.bean.mine.IndentDetailBean;
import com.miberia.canpoint.wenba.xuetang.config.ViewUtils;
import com.miberia.canpoint.wenba.xuetang.recycler.adapter.BaseAdapter;
import com.miberia.canpoint.wenba.xuetang.recycler.itemdecoration.CustomItemDecoration_1;
import com.miberia.canpoint.wenba.xuetang.recycler.mode.SlideCallMode;
import com.miberia.canpoint.wenba.xuetang.recycler.viewhold.BaseViewHold;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataCallback;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataLoad;

public class IndentDetailActivity extends BaseActivity
{

    private RecyclerView indent_recycler;
    private String indent_id;
    private IndentDetailBean.DataBean data;
    private TextView indent_num,pay_time;
    private TextView indent_type,pay_num,indent_type_1,pay_num_1;
    private int item_layout_c=R.layout.adapter_activity_myindent1;
    private Indent_Adater indent_adater;
    /**
     * indentLayout_1 holds the cash payment row. indentLayout holds the stacked discount lines,
     * and it is hidden when none are added.
     */
    private View indentLayout,indentLayout_1;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_indentdetails);
        initReceive();
        init();
        initNet(SlideCallMode.FRIST);
    }

    private void initReceive(){
        indent_id=getIntent().getStringExtra("indent_id");
    }

    private void init(){
        fdTextView(R.id.bar_center).setText("订单详情");
        indent_num=fdTextView(R.id.indent_num);
        // Set before the request, so the order number shows while the data loads.
        indent_num.setText("订单编号："+ indent_id);
        pay_time=fdTextView(R.id.pay_time);
        indent_type=fdTextView(R.id.indent_type);
        pay_num=fdTextView(R.id.pay_num);
        indent_type_1=fdTextView(R.id.indent_type_1);
        pay_num_1=fdTextView(R.id.pay_num_1);

        indent_recycler=fdRecyclerView(R.id.indent_recycler);
        // Turns off nested scrolling for this RecyclerView, so it sends no nested scroll events to
        // a parent.
        indent_recycler.setNestedScrollingEnabled(false);
        indent_adater=new Indent_Adater(this,item_layout_c);
        indent_recycler.setAdapter(indent_adater);
        indent_recycler.addItemDecoration(new CustomItemDecoration_1(this,R.dimen.l_30,LinearLayout.VERTICAL));
        indent_recycler.setLayoutManager(new LinearLayoutManager(this));

        indentLayout=findViewById(R.id.indentLayout);
        indentLayout_1=findViewById(R.id.indentLayout_1);

    }

    private void initNet(final SlideCallMode mode){

        showLoadLayout(mode);

        DataLoad.newInstance()
                .getRetrofitCall()
                .indent_detail(indent_id)
                .enqueue(new DataCallback<IndentDetailBean>() {
                    @Override
                    public void onSuccess(boolean isResponse, IndentDetailBean indentDetailBean) throws Exception {

                        hindLoadLayout();

                        // Any failure closes the screen instead of leaving empty fields.
                        if (isResponse&&indentDetailBean!=null&&"y".equals(indentDetailBean.getStatus())&&indentDetailBean.getData()!=null){
                            data=indentDetailBean.getData();
                            initSetData();
                        }
                        else {
                            finish();
                        }

                    }
                });
    }

    private void initSetData(){

        pay_time.setText("付款时间："+inputString(data.getOrder_time_pay()));

        // The cash row stays only when order_cash is a non-empty number above 0 and the pay way is
        // "2" or "3". For example, cash "12.5" with way "3" shows the second label and "-¥12.5".
        // Any other way hides the row.
        if (is_String(data.getOrder_cash())&&Double.valueOf(data.getOrder_cash())>0){

            if (data.getOrder_pay_way().equals("2")){
                indent_type_1.setText("支付宝");
                pay_num_1.setText("-¥"+data.getOrder_cash());
            }
            else if (data.getOrder_pay_way().equals("3")){
                indent_type_1.setText("微信");
                pay_num_1.setText("-¥"+data.getOrder_cash());
            }
            else {
                indentLayout_1.setVisibility(View.GONE);
            }

        }
        else {
            indentLayout_1.setVisibility(View.GONE);
        }

        // Both columns are cleared first. Before each later append, a length check decides whether
        // a newline goes in front, which keeps label lines and amount lines in step. For example,
        // a coupon amount plus a bargain amount give two lines in each column.
        indent_type.setText("");
        pay_num.setText("");


        if (data.getApp_card_price()>0){
            indent_type.append("优惠券");
            pay_num.append("-¥"+data.getApp_card_price());
        }

        if (is_String(data.getPrefer_prices())&&Double.valueOf(data.getPrefer_prices())>0){

            if (indent_type.getText().length()>0){
                indent_type.append("\n口令活动");
                pay_num.append("\n-¥"+data.getPrefer_prices());
            }
            else {
                indent_type.append("口令活动");
                pay_num.append("-¥"+data.getPrefer_prices());
            }

        }

        if (data.getBargain_price()>0){

            if (indent_type.getText().length()>0){
                indent_type.append("\n砍价活动");
                pay_num.append("\n-¥"+data.getBargain_price());
            }
            else {
                indent_type.append("砍价活动");
                pay_num.append("-¥"+data.getBargain_price());
            }

        }

        // The points line uses order_point only when the cash row is still visible. If nothing was
        // stacked at that point, the whole discount block is hidden.
        if (indentLayout_1.getVisibility()==View.VISIBLE){

            if (is_String(data.getOrder_point())&&Double.valueOf(data.getOrder_point())>0){
                if (indent_type.getText().length()>0){
                    indent_type.append("\n全品币");
                    pay_num.append("\n-¥"+inputNum(data.getOrder_point()));
                }
                else {
                    indent_type.append("全品币");
                    pay_num.append("-¥"+inputNum(data.getOrder_point()));
                }
            }

            if (indent_type.getText().length()==0){
                indentLayout.setVisibility(View.GONE);
            }
        }
        else {
            if (indent_type.getText().length()>0){
                indent_type.append("\n全品币");
                pay_num.append("\n-¥"+ inputNum(data.getOrder_price()));
            }
            else {
                indent_type.append("全品币");
                pay_num.append("-¥"+inputNum(data.getOrder_price()));
            }
        }




        // The goods list is filled only when it has items. Otherwise the adapter keeps its
        // starting content.
        if (data.getGoods_info()!=null&&data.getGoods_info().size()>0){
            indent_adater.flush(data.getGoods_info());
        }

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
     * The view fields are reassigned on every bind, for whichever holder is being filled.
     */
    class Indent_Adater extends BaseAdapter<IndentDetailBean.DataBean.GoodsInfoBean>{

        private TextView indent_title,indent_cost;


        public Indent_Adater(Context context, int item_layout) {
            super(context, item_layout);
        }

        @Override
        protected void setData(BaseViewHold baseViewHold, int position, IndentDetailBean.DataBean.GoodsInfoBean data) {
            indent_title=baseViewHold.fdTextView(R.id.indent_title);
            indent_cost=baseViewHold.fdTextView(R.id.indent_cost);
            // The price goes through inputNum before the currency sign is put in front.
            indent_cost.setText("¥"+inputNum(data.getGoods_price()));
            indent_title.setText(inputString(data.getGoods_name()));
        }
    }


}
