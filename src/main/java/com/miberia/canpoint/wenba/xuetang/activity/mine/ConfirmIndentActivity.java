/*
 * Confirms the exchange of a goods item for 全品豆 and collects the receiver's name, phone and
 * address. The item arrives as a serialized ExchangeBean.DataBean under the extra key "objcet",
 * and its image, name and coloured price are shown. The receiver fields are prefilled from the
 * USER_INDENT ShareHelper store. On confirm, all three fields must be non-empty before the order
 * is posted. A successful order saves the entered details back to the store and returns the order
 * number as "indent_num" with RESULT_OK. Any failure shows "兑换失败".
 */
package com.miberia.canpoint.wenba.xuetang.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.activity.base.BaseActivity;
import com.miberia.canpoint.wenba.xuetang.app.XtApp;
import com.miberia.canpoint.wenba.xuetang.bean.ExchangeBean;
import com.miberia.canpoint.wenba.xuetang.config.ToastUtils;
import com.miberia.canpoint.wenba.xuetang.config.ViewUtils;
import com.miberia.canpoint.wenba.xuetang.config.share.ShareHelper;
import com.miberia.canpoint.wenba.xuetang.config.share.ShareMode;
import com.miberia.canpoint.wenba.xuetang.glide.GlideUtils;
import com.miberia.canpoint.wenba.xuetang.input.InputUtils;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataCallback;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataLoad;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * 作用：确认订单
 */
public class ConfirmIndentActivity extends BaseActivity{

    private ImageView indent_image;
    private TextView indent_name;
    private TextView indent_cost;
    private ExchangeBean.DataBean dataBean;
    private EditText use_name,use_phone,use_address;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirmindent);
        // initReceive must run before initSetData, because initSetData reads dataBean right away.
        initReceive();
        init();
        initSetData();
    }

    private void initReceive(){

        dataBean= (ExchangeBean.DataBean) getIntent().getSerializableExtra("objcet");
    }

    private void init() {
        fdTextView(R.id.bar_center).setText("确认订单");
        indent_image=fdImageView(R.id.indent_image);
        indent_name=fdTextView(R.id.indent_name);
        indent_cost=fdTextView(R.id.indent_cost);
        use_name=fdEditText(R.id.use_name);
        use_phone=fdEditText(R.id.use_phone);
        use_address=fdEditText(R.id.use_address);
    }

    private void initSetData(){

        GlideUtils.newInstance().into(this,0,dataBean.getGoods_img(),indent_image);
        indent_name.setText(inputString(dataBean.getGoods_name()));
        // Only the number is drawn in R.color.cost. The unit text is appended after it in the
        // default colour.
        indent_cost.setText(InputUtils.getTextColor(this,dataBean.getShop_price()+"",R.color.cost));
        indent_cost.append("全品豆");

        ShareHelper shareHelper=ShareHelper.newInstance().init(this, ShareMode.USER_INDENT);
        // Each field falls back to an empty string when nothing has been stored yet.
        use_name.setText(shareHelper.getString(ShareMode.USER_INDENT_NAME,""));
        use_phone.setText(shareHelper.getString(ShareMode.USER_INDENT_PHONE,""));
        use_address.setText(shareHelper.getString(ShareMode.USER_INDENT_ADDRESS,""));
    }

    public void clickUi(View v){

        if (ViewUtils.isClick(v)) {
            switch (v.getId()) {
                case R.id.bar_left:
                    finish();
                    break;
                case R.id.indent_sure:
                    initSure(v);
                    break;
            }
        }
    }

    private void initSure(final View view){

        final String name=use_name.getText().toString().trim();
        final String phone=use_phone.getText().toString().trim();
        final String address=use_address.getText().toString().trim();

        // The checks run in order, and only the first empty field's message is shown.
        if (name.length()==0){
            ToastUtils.makeText(this,"姓名不能为空");
            return;
        }

        if (phone.length()==0){
            ToastUtils.makeText(this,"手机号不能为空");
            return;
        }

        if (address.length()==0){
            ToastUtils.makeText(this,"地址不能为空");
            return;
        }

        Map<String,String> map=new HashMap<>();
        map.put("guid",XtApp.getXtApp().getGuid());
        map.put("goods_id",dataBean.getGoods_id());
        map.put("receiver_name",name);
        map.put("receiver_phone",phone);
        map.put("receiver_address",address);

        // The confirm button is disabled to block repeat submissions while the request is in
        // flight. It is enabled again when the callback runs, whatever the outcome.
        view.setEnabled(false);
        showLoadLayout("兑换"+"\""+dataBean.getGoods_name()+"\"");
        DataLoad.newInstance().getRetrofitCall().post("/money/goods/buy",map).enqueue(new DataCallback<ResponseBody>() {
            @Override
            public void onSuccess(boolean isSuccess, ResponseBody response) throws Exception {

                hindLoadLayout();
                view.setEnabled(true);

                if(isSuccess){

                    JSONObject jsonObject=new JSONObject(response.string());
                    JSONObject jsonStatus=jsonObject.getJSONObject("status");
                    JSONObject jsonData=jsonObject.getJSONObject("data");
                    int succeed=jsonStatus.getInt("succeed");
                    // The order number is read from data only when status.succeed equals 1.
                    if(succeed==1&&jsonData!=null){

                        String num=jsonData.getString("order_number");
                        // Receiver details are saved only after a successful order, so a failed
                        // attempt never overwrites the stored ones.
                        ShareHelper.newInstance().build(ConfirmIndentActivity.this,ShareMode.USER_INDENT)
                                .put(ShareMode.USER_INDENT_NAME,name)
                                .put(ShareMode.USER_INDENT_PHONE,phone)
                                .put(ShareMode.USER_INDENT_ADDRESS,address)
                                .builder();

                        Intent intent=new Intent();
                        intent.putExtra("indent_num",num);
                        setResult(RESULT_OK,intent);
                        finish();
                        return;
                    }
                }
                // This is reached when the request failed or succeed was not 1.
                ToastUtils.makeText(ConfirmIndentActivity.this,"兑换失败");
            }
        });
    }
}
