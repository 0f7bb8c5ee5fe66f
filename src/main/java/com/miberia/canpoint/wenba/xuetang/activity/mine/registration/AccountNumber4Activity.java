/*
 * Lets the user pick three linked address levels on wheel pickers and submit their ids. initJson
 * fills addressSheng from the AddressBean cached on XtApp, or calls jsonXml("address") when
 * nothing is cached. jsonXmlCallBcak parses a JSON string with Gson and caches the result.
 * initSetData then chains setShiData and setXianData, so each lower wheel is rebuilt from the
 * child list of the item chosen above it, and the wheel listeners repeat that chain on every
 * selection. clickUi sends the three selected ids and moves on to AccountNumber5Activity.
 */
package com.miberia.canpoint.wenba.xuetang.activity.mine.registration;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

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

public class AccountNumber4Activity extends BaseActivity {
    private WheelView wheel_sheng,wheel_shi,wheel_xian;
    /**
     * These lists mirror the adapters on the three wheels: position i on a wheel maps to element i
     * of its list, which clickUi relies on when it reads ids.
     */
    private List<AddressBean.DataBean> addressSheng;
    private List<AddressBean.DataBean.ChildBeanX> addressShi;
    private List<AddressBean.DataBean.ChildBeanX.ChildBean> addressXian;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tranStatusBar();
        setContentView(R.layout.activity_accountnumber4);
        init();
        initListener();
        initJson();
    }


    private void init(){
        TextView bar_right = fdTextView(R.id.bar_right);
        bar_right.setText("跳过");
        bar_right.setClickable(true);
        wheel_sheng = fdWheelView(R.id.wheel_sheng);
        wheel_shi = fdWheelView(R.id.wheel_shi);
        wheel_xian = fdWheelView(R.id.wheel_xian);
        wheel_sheng.setCyclic(false);
        wheel_shi.setCyclic(false);
        wheel_xian.setCyclic(false);

        // Each wheel starts with a single blank entry so it has an adapter before the address data
        // arrives; the three address lists stay null until then.
        List<String> sheng = new ArrayList<>();
        sheng.add(" ");
        wheel_sheng.setAdapter(new ArrayWheelAdapter<>(sheng));
        List<String> shi = new ArrayList<>();
        shi.add(" ");
        wheel_shi.setAdapter(new ArrayWheelAdapter<>(shi));
        List<String> xian = new ArrayList<>();
        xian.add(" ");
        wheel_xian.setAdapter(new ArrayWheelAdapter<>(xian));
    }

    private void initListener(){
        wheel_sheng.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Order matters: setShiData replaces addressShi first, so setXianData(0) reads the
                // first child of the newly chosen entry rather than of the old one.
                setShiData(index);
                setXianData(0);
            }
        });

        wheel_shi.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                setXianData(index);
            }
        });
    }

    private void initJson(){
        if (XtApp.getXtApp().getAddressBean()==null){
            showLoadLayout("地区数据解析中...");
            jsonXml("address");
        }
        else{
            addressSheng = XtApp.getXtApp().getAddressBean().getData();
            initSetData();
        }
    }

    @Override
    protected void jsonXmlCallBcak(String json) {
        hindLoadLayout();
        // When json fails is_String, the screen goes home and closes. A parsed reply whose status
        // is not "y", or whose data is null or empty, leaves the wheels on their blank
        // placeholder.
        if (is_String(json)) {
            Gson gson = new Gson();
            AddressBean addressBean = gson.fromJson(json, AddressBean.class);
            if (is_String(addressBean.getStatus()) && addressBean.getStatus().equals("y") &&
                    addressBean.getData() != null && addressBean.getData().size() > 0) {
                // Caching on XtApp lets later visits skip parsing through the else branch of
                // initJson.
                XtApp.getXtApp().setAddressBean(addressBean);
                addressSheng = addressBean.getData();
                initSetData();
            }
        } else {
            intentGoHome(2);
            finish();
        }
    }

    private void initSetData(){
        wheel_sheng.setAdapter(new AddressShengAdapter(addressSheng));
        // Builds the lower wheels from the first entry and its first child.
        setShiData(0);
        setXianData(0);
    }

    //市
    private void setShiData(int index){
        List<AddressBean.DataBean.ChildBeanX> childBeanXs = addressSheng.get(index).getChild();
        // An entry with a null or empty child list leaves addressShi and wheel_shi unchanged, so
        // they still show the previous entry's children.
        if (childBeanXs!=null&&childBeanXs.size()>0){
            addressShi = childBeanXs;
            wheel_shi.setAdapter(new AddressShiAdapter(addressShi));
            // Resetting to 0 keeps the selection inside the new list, which may be shorter than
            // the old one.
            wheel_shi.setCurrentItem(0);
        }
    }

    //县区
    private void setXianData(int index){
        // Same fallback as setShiData: with no children, addressXian and wheel_xian keep their old
        // contents.
        List<AddressBean.DataBean.ChildBeanX.ChildBean> childBeans = addressShi.get(index).getChild();
        if (childBeans!=null&&childBeans.size()>0){
            addressXian = childBeans;
            wheel_xian.setAdapter(new AddressXianAdapter(addressXian));
            wheel_xian.setCurrentItem(0);
        }
    }

    public void clickUi(final View view){
        if (ViewUtils.isClick(view)) {
            int i = view.getId();
            // Both bar buttons call intentGoHome(2) without finishing this screen here.
            if (i == R.id.bar_left || i == R.id.bar_right) {
                intentGoHome(2);
            } else if (i == R.id.next) {
                showLoadLayout("完善地区中...");
                // Each id is taken from the list element at the wheel's current position, so the
                // lists must already have been set by initSetData.
                UriUtils.newInstance().alter_address(this, view, addressSheng.get(wheel_sheng.getCurrentItem()).getId(),
                        addressShi.get(wheel_shi.getCurrentItem()).getId(),
                        addressXian.get(wheel_xian.getCurrentItem()).getId(),
                        new SuccessCall() {
                            @Override
                            public void callback(boolean is) throws Exception {
                                // Only a true result advances; otherwise this screen stays open.
                                if (is) {
                                    intent(new Intent(AccountNumber4Activity.this, AccountNumber5Activity.class));
                                    finish();
                                }
                            }
                        });
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back runs the default handling first and then also calls intentGoHome(2).
        super.onBackPressed();
        intentGoHome(2);
    }
}
