/*
 * Lets a logged-in user pick a birth date on three cascading wheels (year, month and day) and
 * posts it to "my/index/birthday". Picking a year rebuilds the month list, and picking a month
 * rebuilds the day list, so each list and its wheel adapter are replaced together, always in year,
 * month, day order. Dates after today are never offered: the current year only lists months up to
 * today's month, and that month only lists days up to today. When the server reports success, the
 * cached user bean is updated and the activity finishes with RESULT_OK.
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
import com.miberia.canpoint.wenba.xuetang.app.XtApp;
import com.miberia.canpoint.wenba.xuetang.config.ToastUtils;
import com.miberia.canpoint.wenba.xuetang.config.ViewUtils;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataCallback;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataLoad;
import com.miberia.canpoint.wenba.xuetang.system.TimeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * 作用：个人信息（生日）
 */
public class BrithDayActivity extends BaseActivity {


    private WheelView wheel_nian, wheel_yue, wheel_ri;
    /**
     * Each list backs its wheel's adapter, and a wheel's current index is turned into a value
     * through the matching list.
     */
    private List<Integer> listNian = new ArrayList<>();
    private List<Integer> listYue = new ArrayList<>();
    private List<Integer> listRi = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alteraddress);
        init();
        initListener();
        // Must follow init so the wheels exist; filling the years cascades into filling months and
        // days.
        initSetNian();
    }

    private void init() {
        fdTextView(R.id.bar_center).setText("生日");
        fdTextView(R.id.bar_right).setText("完成");

        // The layout's wheel ids are reused here, with the three wheels serving as year, month and
        // day.
        wheel_nian = (WheelView) findViewById(R.id.wheel_sheng);
        wheel_yue = (WheelView) findViewById(R.id.wheel_shi);
        wheel_ri = (WheelView) findViewById(R.id.wheel_xian);
        wheel_nian.setCyclic(false);
        wheel_yue.setCyclic(false);
        wheel_ri.setCyclic(false);
    }

    private void initListener() {

        wheel_nian.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {

                initSetYue(listNian.get(index));
            }
        });

        wheel_yue.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {

                // Only the month index is passed in, so the year comes from the year wheel's
                // current item.
                int nian = listNian.get(wheel_nian.getCurrentItem());
                int yue = listYue.get(index);
                initSetRi(nian, yue);
            }
        });
    }

    private void initSetNian() {

        // If the current year is Y, this adds Y down to Y-99, giving 100 entries with the newest
        // first.
        for (int i = TimeUtils.newInstance().today_nian(); i > TimeUtils.newInstance().today_nian() - 100; i--)
            listNian.add(i);

        wheel_nian.setAdapter(new ArrayWheelAdapter(listNian));
        initSetYue(listNian.get(wheel_nian.getCurrentItem()));
    }

    private void initSetYue(int nian) {
        listYue.clear();
        // Only the current year is capped at today's month; any earlier year gets all 12.
        int max_yue = nian == TimeUtils.newInstance().today_nian() ? TimeUtils.newInstance().today_yue() : 12;
        for (int i = 1; i <= max_yue; i++) {
            listYue.add(i);
        }
        wheel_yue.setAdapter(new ArrayWheelAdapter(listYue));
        // Resetting to the first item keeps the index valid when the new list is shorter than the
        // old selection.
        wheel_yue.setCurrentItem(0);

        int currentYue = listYue.get(wheel_yue.getCurrentItem());
        initSetRi(nian, currentYue);
    }

    private void initSetRi(int nian, int yue) {

        listRi.clear();

        for (int i = 1; i <= max_ri(nian, yue); i++)
            listRi.add(i);

        wheel_ri.setAdapter(new ArrayWheelAdapter(listRi));
        wheel_ri.setCurrentItem(0);
    }

    /**
     * 根据年月份,计算天数
     */
    private int max_ri(int nian, int yue) {

        // In the current month of the current year the day list stops at today's day.
        if (nian == TimeUtils.newInstance().today_nian()) {
            if (yue == TimeUtils.newInstance().today_yue())
                return TimeUtils.newInstance().today_ri();
        }

        //获取天数
        switch (yue) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                return 31;
            case 2:
                //闰年
                if ((nian % 4 == 0 && nian % 100 != 0) || nian % 400 == 0)
                    return 29;
                else
                    return 28;
            default:
                return 30;
        }
    }

    public void clickUi(View v) {

        if (ViewUtils.isClick(v)) {
            switch (v.getId()) {
                case R.id.bar_left:
                    finish();
                    break;
                case R.id.bar_right:

                    // When isLogin reports false, nothing is sent.
                    if (!isLogin())
                        return;
                    initAlter_birth();
                    break;
            }
        }
    }

    private void initAlter_birth(){

        Map<String,String> map=new HashMap<>();

        // Each value is read through its wheel's current index, so all three lists must match what
        // the wheels show.
        String nian_content = listNian.get(wheel_nian.getCurrentItem()) + "";
        String yue_content = listYue.get(wheel_yue.getCurrentItem()) + "";
        String ri_content = listRi.get(wheel_ri.getCurrentItem()) + "";
        map.put("guid", XtApp.getXtApp().getGuid());
        map.put("year",nian_content);
        map.put("month",yue_content);
        map.put("day",ri_content);
        showLoadLayout("修改年级中..");

        DataLoad.newInstance().getRetrofitCall().post("my/index/birthday",map).enqueue(new DataCallback<ResponseBody>() {
            @Override
            public void onSuccess(boolean isSuccess, ResponseBody response) throws Exception {
                hindLoadLayout();
                if(isSuccess){

                    JSONObject jsonObject=new JSONObject(response.string());
                    // Success is signalled by status.succeed equal to 1 in the JSON body; any
                    // other value shows the failure toast.
                    int succeed=jsonObject.getJSONObject("status").getInt("succeed");
                    if(succeed==1){

                        ToastUtils.makeText(BrithDayActivity.this,"修改成功");

                        if (XtApp.getXtApp().getUserBean()!=null)
                            XtApp.getXtApp().getUserBean().setU_birthday(nian_content+"-"+yue_content+"-"+ri_content);

                        Intent intent=new Intent();
                        // RESULT_OK tells the calling screen the birthday changed.
                        setResult(RESULT_OK,intent);
                        finish();
                    }else{
                        ToastUtils.makeText(BrithDayActivity.this,"修改失败");
                    }
                }
            }
        });
    }
}
