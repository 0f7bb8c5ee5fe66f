/*
 * Lets a user pick a school by stepping through a province, city and county tree, then a school
 * list fetched for the chosen county. The region tree is parsed once from address JSON and cached
 * on the app object. initSetData may pre-select levels from the cached user profile before the
 * first list appears. One adapter shows plain name strings for whichever level position_chen
 * points at, and its item clicks, the back key and initNetData all read or move that level.
 * Picking a school submits it with the three region ids, updates the cached profile and finishes
 * with RESULT_OK.
 */
package com.miberia.canpoint.wenba.xuetang.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.activity.base.BaseActivity;
import com.miberia.canpoint.wenba.xuetang.app.XtApp;
import com.miberia.canpoint.wenba.xuetang.bean.assets.AddressBean;
import com.miberia.canpoint.wenba.xuetang.bean.mine.SchoolBean;
import com.miberia.canpoint.wenba.xuetang.bean.user.User;
import com.miberia.canpoint.wenba.xuetang.config.ViewUtils;
import com.miberia.canpoint.wenba.xuetang.recycler.mode.SlideCallMode;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataCallback;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataLoad;
import com.miberia.canpoint.wenba.xuetang.retrofit.UriUtils;
import com.miberia.canpoint.wenba.xuetang.retrofit.io.uri_io.SuccessCall;
import com.google.gson.Gson;
import com.ywc.recycler.adapter.BaseAdapter;
import com.ywc.recycler.holder.BaseViewHold;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SchoolActivity extends BaseActivity {

    private TextView bar_right;
    private RecyclerView share_recycler;
    /**
     * Level 0 lists provinces, 1 cities, 2 counties and 3 schools; initNetData uses it to choose
     * the list to show, and the back key lowers it by one.
     */
    private int position_chen = 0;//判断当前是第几层数据
    //当前地址ID
    private String shengId;
    private String shiId;
    private String xianId;

    /**
     * Names are kept alongside the ids so that a successful submit can write them into the cached
     * user profile.
     */
    private String shengName;
    private String shiName;
    private String xianName;

    private int item_layout = R.layout.adapter_activity_school;

    //数据源
    private List<AddressBean.DataBean> dataSheng;
    /**
     * Children of the selected province and city; each is set before its level is shown, so
     * initNetShi and initNetXian depend on the selection made one level up.
     */
    private List<AddressBean.DataBean.ChildBeanX> dataShi;
    private List<AddressBean.DataBean.ChildBeanX.ChildBean> dataXian;
    /**
     * Schools for xianId from the last non-empty school reply; adapter positions at level 3 index
     * into this list.
     */
    private List<SchoolBean.DataBean> dataSchool;

    private SchoolAdapter schoolAdapter;

    //提交的学校
    private String schoolId;
    private String schoolName;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sharelayout_4);
        init();
        initJson();
    }

    /**
     * Binds the title bar and the list; the right bar button stays hidden until a school list has
     * loaded.
     */
    private void init() {
        fdTextView(R.id.bar_center).setText("学校");
        bar_right = fdTextView(R.id.bar_right);
        bar_right.setText("没有找到？");
        bar_right.setVisibility(View.GONE);
        share_recycler = fdRecyclerView(R.id.share_recycler);
        share_recycler.setLayoutManager(new LinearLayoutManager(this));
        schoolAdapter = new SchoolAdapter(this, item_layout);
        share_recycler.setAdapter(schoolAdapter);
    }

    /***解析初始地址数据***/
    private void initJson() {
        // The parsed region tree is stored on the app object, so only the first visit waits for
        // parsing and later visits go straight to initSetData.
        if (XtApp.getXtApp().getAddressBean() == null) {
            showLoadLayout("地区数据解析中...");
            jsonXml("address");
        } else {
            dataSheng = XtApp.getXtApp().getAddressBean().getData();
            initSetData();
        }

    }

    /**
     * Receives the address JSON text; an empty string closes the screen, and a reply whose status
     * is not "y" or whose data is empty leaves the list empty with the loader hidden.
     */
    @Override
    protected void jsonXmlCallBcak(String addressXml) {
        hindLoadLayout();
        if (is_String(addressXml)) {
            AddressBean addressBean = new Gson().fromJson(addressXml, AddressBean.class);
            if (is_String(addressBean.getStatus()) && addressBean.getStatus().equals("y") && addressBean.getData() != null && addressBean.getData().size() > 0) {
                XtApp.getXtApp().setAddressBean(addressBean);
                dataSheng = addressBean.getData();
                initSetData();
            }
        } else {
            finish();
        }
    }

    //设置默认地址
    private void initSetData() {
        //从登录以后到现在在没改变过地址
        if (XtApp.getXtApp().getUserBean() != null) {
            User.UserBean userBean = XtApp.getXtApp().getUserBean();
            // Pre-selection runs only when the profile's address field is empty. A level matches
            // when the stored name contains an area name, so a stored city "X City" matches area
            // "X". Each deeper step runs only if the level above matched, so position_chen ends at
            // the deepest match: 1 shows cities, 2 shows counties, and 3 loads schools straight
            // away.
            if (!is_String(userBean.getAddress())) {
                if (is_String(userBean.getU_sheng())) {
                    b:
                    for (AddressBean.DataBean dataBean : dataSheng) {
                        if (userBean.getU_sheng().contains(dataBean.getArea_name())) {
                            shengName = dataBean.getArea_name();
                            shengId = dataBean.getId();
                            dataShi = dataBean.getChild();
                            position_chen = 1;
                            // The labelled break leaves the loop at the first match, as a plain
                            // break would, so the earliest matching entry in list order wins.
                            break b;
                        }
                    }
                }
                if (dataShi != null && is_String(userBean.getU_shi())) {
                    for (AddressBean.DataBean.ChildBeanX shiBeanX : dataShi) {
                        if (userBean.getU_shi().contains(shiBeanX.getArea_name())) {
                            shiId = shiBeanX.getId();
                            shiName = shiBeanX.getArea_name();
                            dataXian = shiBeanX.getChild();
                            position_chen = 2;
                            break;
                        }
                    }
                }
                if (dataXian != null && is_String(userBean.getU_qu())) {
                    for (AddressBean.DataBean.ChildBeanX.ChildBean xianBean : dataXian) {
                        if (userBean.getU_qu().contains(xianBean.getArea_name())) {
                            xianId = xianBean.getId();
                            xianName = xianBean.getArea_name();
                            position_chen = 3;
                            break;
                        }
                    }
                }
            }
        }
        //数据展示
        initNetData();
    }

    /***加载网络数据***/
    private void initNetData() {
        // Level 3 falls to the default branch and requests schools again for xianId.
        switch (position_chen) {
            case 0:
                initNetSheng();
                break;
            case 1:
                initNetShi();
                break;
            case 2:
                initNetXian();
                break;
            default:
                initNetSchool(SlideCallMode.FRIST);
                break;
        }
    }

    /***加载省***/
    private void initNetSheng() {
        // Names are added in list order so that an adapter position equals the index into
        // dataSheng; initNetShi and initNetXian keep the same rule for their lists.
        bar_right.setVisibility(View.GONE);
        List<String> name = new ArrayList<>();
        for (int i = 0; i < dataSheng.size(); i++) {
            name.add(dataSheng.get(i).getArea_name());
        }
        schoolAdapter.flush(name);
    }

    /***加载城市***/
    private void initNetShi() {
        bar_right.setVisibility(View.GONE);
        List<String> name = new ArrayList<>();
        for (int i = 0; i < dataShi.size(); i++) {
            name.add(dataShi.get(i).getArea_name());
        }
        schoolAdapter.flush(name);
    }

    /***加载县***/
    private void initNetXian() {
        bar_right.setVisibility(View.GONE);
        List<String> name = new ArrayList<>();
        for (int i = 0; i < dataXian.size(); i++) {
            name.add(dataXian.get(i).getArea_name());
        }
        schoolAdapter.flush(name);
    }

    /***加载学校***/
    private void initNetSchool(SlideCallMode mode) {
        // position_chen stays at 2 until a reply with schools arrives, so a reply without schools
        // leaves the level at 2 with the county names still listed.
        showLoadLayout(mode);
        DataLoad.newInstance().getRetrofitCall().school(xianId).enqueue(new DataCallback<SchoolBean>() {
            @Override
            public void onSuccess(boolean judgement, SchoolBean schoolBean) throws Exception {
                hindLoadLayout();
                if (judgement && schoolBean != null && schoolBean.getData() != null && schoolBean.getData().size() > 0) {
                    // The fill-in button appears only once schools are listed, and by then the
                    // province, city and county ids have been set by clicks or by pre-selection.
                    bar_right.setVisibility(View.VISIBLE);
                    position_chen = 3;
                    dataSchool = schoolBean.getData();
                    List<String> name = new ArrayList<>();
                    for (SchoolBean.DataBean dataBean : dataSchool) {
                        name.add(dataBean.getName());
                    }
                    schoolAdapter.flush(name);
                }
            }
        });
    }

    public void clickUi(View view) {
        if (ViewUtils.isClick(view)) {
            switch (view.getId()) {
                case R.id.bar_right:
                    // Hands the chosen region ids and the province name to FillInSchoolActivity;
                    // its result comes back through onActivityResult with request code 14.
                    if (isNetwork() && isLogin()) {
                        Intent intent = new Intent(this, FillInSchoolActivity.class);
                        intent.putExtra("sheng_id", shengId);
                        intent.putExtra("shi_id", shiId);
                        intent.putExtra("xian_id", xianId);
                        intent.putExtra("sheng_name", shengName);
                        startActivityForResult(intent, 14);
                    }
                    break;
                case R.id.bar_left:
                    finish();
                    break;
            }
        }
    }

    /***提交学校***/
    public void alter_school(View view) {
        // Sends the selected school with the province, city and county ids; the cached profile
        // changes only after the request helper reports success.
        if (isLogin()) {
            Map<String, String> params = new HashMap<>();
            params.put("guid", XtApp.getXtApp().getGuid());
            params.put("schoolid", schoolId);
            params.put("sheng", shengId);
            params.put("shi", shiId);
            params.put("qu", xianId);
            showLoadLayout("修改学校...");
            UriUtils.newInstance().alter_school(this, view, params, new SuccessCall() {
                @Override
                public void callback(boolean succ) throws Exception {
                    hindLoadLayout();
                    if (succ) {
                        if (XtApp.getXtApp().getUserBean() != null) {
                            XtApp.getXtApp().getUserBean().setU_school(schoolName);
                            //从登录以后到现在在没改变过地址
                            if (!is_String(XtApp.getXtApp().getUserBean().getAddress())) {
                                XtApp.getXtApp().getUserBean().setU_sheng(shengName);
                                XtApp.getXtApp().getUserBean().setU_shi(shiName);
                                XtApp.getXtApp().getUserBean().setU_qu(xianName);
                            }

                            // Setting RESULT_OK and finishing happen only when a cached user
                            // exists; without one, the screen stays open after a successful
                            // submit.
                            Intent intent = new Intent();
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    }
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results that carry a data intent are handled.
        if (data == null) return;

        switch (requestCode) {
            case 14://自己填写或者选择
                // As after a successful submit, the region names go into the profile when its
                // address is empty, then the screen closes with RESULT_OK for its caller.
                if (XtApp.getXtApp().getUserBean() != null) {
                    //从登录以后到现在在没改变过地址
                    if (!is_String(XtApp.getXtApp().getUserBean().getAddress())) {
                        XtApp.getXtApp().getUserBean().setU_sheng(shengName);
                        XtApp.getXtApp().getUserBean().setU_shi(shiName);
                        XtApp.getXtApp().getUserBean().setU_qu(xianName);
                    }
                    setResult(RESULT_OK, new Intent());
                    finish();
                }
                break;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back moves up one level and redraws that list without calling super, so the
                // screen stays open. For example, at level 3 back gives 2 and shows the counties
                // again from dataXian. From level 0 the value drops below zero and the default
                // back handling runs.
                position_chen--;
                if (position_chen >= 0) {
                    initNetData();
                    return false;
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }


    class SchoolAdapter extends BaseAdapter<String> {
        /**
         * Holds the label of the last bound row; onCustomHolder looks it up again on each bind.
         */
        private TextView name;

        public SchoolAdapter(Context context, int item_layout) {
            super(context, item_layout);
        }

        @Override
        protected void onCustomHolder(BaseViewHold hold, int position, String mode) {

            name = hold.fdTextView(R.id.name);
            name.setText(inputString(mode));
        }

        @Override
        protected void itemListener(BaseViewHold hold, final int position, String mode) {
            super.itemListener(hold, position, mode);

            // The position is the row index in the names list just flushed, so it indexes the data
            // list of the current level. For example, at level 0 tapping row 2 stores province 2's
            // id and name, loads its cities into dataShi and moves to level 1.
            hold.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    switch (position_chen) {
                        case 0://省
                            bar_right.setVisibility(View.GONE);
                            position_chen++;
                            dataShi = dataSheng.get(position).getChild();
                            shengName = dataSheng.get(position).getArea_name();
                            shengId = dataSheng.get(position).getId();
                            initNetShi();
                            break;
                        case 1://市
                            bar_right.setVisibility(View.GONE);
                            position_chen++;
                            dataXian = dataShi.get(position).getChild();
                            shiName = dataShi.get(position).getArea_name();
                            shiId = dataShi.get(position).getId();
                            initNetXian();//展示数据
                            break;
                        case 2://县
                            xianName = dataXian.get(position).getArea_name();
                            xianId = dataXian.get(position).getId();
                            // position_chen stays at 2 here; initNetSchool raises it to 3 only
                            // when schools come back.
                            initNetSchool(SlideCallMode.AGIAN);
                            break;
                        default://学校
                            schoolId = dataSchool.get(position).getId();
                            schoolName = dataSchool.get(position).getName();
                            // The tapped row view is passed to alter_school, which hands it on to
                            // the request helper.
                            alter_school(view);
                            break;
                    }
                }
            });
        }
    }

}
