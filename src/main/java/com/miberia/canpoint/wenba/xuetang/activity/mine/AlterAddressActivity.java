/*
 * Lets the user pick a three-level area (sheng, then shi, then xian) on linked WheelViews and save
 * it. The area tree comes from the XtApp cache, or on first use from parsing "address" through
 * jsonXml, after which it is cached. Picking an upper item rebuilds the wheels below from that
 * item's child list, starting at their first entry. The done button sends the three selected ids
 * and, on success, stores the names in the XtApp user bean and returns RESULT_OK.
 */
package com.miberia.canpoint.wenba.xuetang.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.listener.OnItemSelectedListener;
import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.activity.base.BaseActivity;
import com.miberia.canpoint.wenba.xuetang.activity.mine.registration.adapter.AddressShengAdapter;
import com.miberia.canpoint.wenba.xuetang.activity.mine.registration.adapter.AddressShiAdapter;
import com.miberia.canpoint.wenba.xuetang.activity.mine.registration.adapter.AddressXianAdapter;
import com.miberia.canpoint.wenba.xuetang.app.XtApp;
import com.miberia.canpoint.wenba.xuetang.bean.assets.AddressBean;
import com.miberia.canpoint.wenba.xuetang.config.ViewUtils;
import com.miberia.canpoint.wenba.xuetang.retrofit.UriUtils;
import com.miberia.canpoint.wenba.xuetang.retrofit.io.uri_io.SuccessCall;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明:  修改地区
 */

public class AlterAddressActivity extends BaseActivity {
    private WheelView wheel_sheng;
    private WheelView wheel_shi;
    private WheelView wheel_xian;

    private List<AddressBean.DataBean> dataSheng;
    private List<AddressBean.DataBean.ChildBeanX> dataShi;
    private List<AddressBean.DataBean.ChildBeanX.ChildBean> dataXian;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alteraddress);
        init();
        initListener();
        initJson();
    }

    private void init(){
        fdTextView(R.id.bar_center).setText("修改地区");
        fdTextView(R.id.bar_right).setText("完成");
        wheel_sheng = (WheelView) findViewById(R.id.wheel_sheng);
        wheel_shi = (WheelView) findViewById(R.id.wheel_shi);
        wheel_xian = (WheelView) findViewById(R.id.wheel_xian);
        wheel_sheng.setCyclic(false);
        wheel_shi.setCyclic(false);
        wheel_xian.setCyclic(false);

        //初始化
        List<String> data = new ArrayList<>();
        // Until the parsed tree replaces it, each wheel shows a single blank entry. The same list
        // backs all three placeholder adapters.
        data.add(" ");
        wheel_sheng.setAdapter(new ArrayWheelAdapter(data));
        wheel_shi.setAdapter(new ArrayWheelAdapter(data));
        wheel_xian.setAdapter(new ArrayWheelAdapter(data));
    }

    private void initListener(){
        // A sheng pick rebuilds shi, and through initSetShi also xian. A shi pick rebuilds only
        // xian.
        wheel_sheng.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                initSetShi(index);
            }
        });
        wheel_shi.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                initSetXian(index);
            }
        });
    }

    private void initJson(){
        // Because the tree is cached in XtApp, only the first visit parses the data and shows the
        // loader.
        if (XtApp.getXtApp().getAddressBean() == null){
            showLoadLayout("地区数据解析中...");
            jsonXml("address");
        }else {
            dataSheng = XtApp.getXtApp().getAddressBean().getData();
            initSetSheng();
        }
    }

    @Override
    protected void jsonXmlCallBcak(String json) {
        hindLoadLayout();
        if (is_String(json)){
            AddressBean addressBean = new Gson().fromJson(json,AddressBean.class);
            if (is_String(addressBean.getStatus()) && addressBean.getStatus().equals("y") && addressBean.getData() != null
                    && addressBean.getData().size() > 0){
                XtApp.getXtApp().setAddressBean(addressBean);
                dataSheng = addressBean.getData();
                initSetSheng();
            }
        }else{
            finish();
        }
    }


    private void initSetSheng(){
        wheel_sheng.setAdapter(new AddressShengAdapter(dataSheng));
        initSetShi(0);
    }

    private void initSetShi(int index){
        // When the chosen entry has no children, dataShi and the shi wheel keep their previous
        // content. Example: picking a sheng with three shi children sets dataShi to those three,
        // moves the shi wheel to 0 and fills xian from shi 0.
        List<AddressBean.DataBean.ChildBeanX> shi_list = dataSheng.get(index).getChild();
        if (shi_list != null && shi_list.size() > 0){
            dataShi = shi_list;
            wheel_shi.setAdapter(new AddressShiAdapter(shi_list));
            wheel_shi.setCurrentItem(0);
            initSetXian(0);
        }
    }

    private void initSetXian(int index){
        // The same rule applies one level down: a shi entry with no children leaves dataXian and
        // the xian wheel unchanged.
        List<AddressBean.DataBean.ChildBeanX.ChildBean> xian_list = dataShi.get(index).getChild();
        if (xian_list != null && xian_list.size() > 0){
            dataXian = xian_list;
            wheel_xian.setAdapter(new AddressXianAdapter(xian_list));
            wheel_xian.setCurrentItem(0);
        }
    }

    public void clickUi(View view) {
        if (ViewUtils.isClick(view)){
            switch (view.getId()) {
                case R.id.bar_left:
                    finish();
                    break;
                case R.id.bar_right:
                    showLoadLayout("修改年级中..");
                    // The wheel positions index the lists last loaded by the cascade. The names
                    // are final so the callback can copy them.
                    String sheng = dataSheng.get(wheel_sheng.getCurrentItem()).getId();
                    final String sheng_name = dataSheng.get(wheel_sheng.getCurrentItem()).getArea_name();
                    String shi = dataShi.get(wheel_shi.getCurrentItem()).getId();
                    final String shi_name = dataShi.get(wheel_shi.getCurrentItem()).getArea_name();
                    String xian = dataXian.get(wheel_xian.getCurrentItem()).getId();
                    final String xian_name = dataXian.get(wheel_xian.getCurrentItem()).getArea_name();
                    // On failure only the loader is hidden. On success an empty Intent is
                    // returned, which is enough for AccountInfoActivity's code 12 branch, since
                    // that branch only checks that data is non-null.
                    UriUtils.newInstance().alter_address(this,view,sheng,shi,xian, new SuccessCall() {
                        @Override
                        public void callback(boolean mode) throws Exception {
                            hindLoadLayout();
                            if (mode){
                                if (XtApp.getXtApp().getUserBean() != null){
                                    XtApp.getXtApp().getUserBean().setU_sheng(sheng_name);
                                    XtApp.getXtApp().getUserBean().setU_shi(shi_name);
                                    XtApp.getXtApp().getUserBean().setU_qu(xian_name);
                                }
                                Intent intent = new Intent();
                                setResult(RESULT_OK,intent);
                                finish();
                            }
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    }
}
