/*
 * Finds nearby classmates by location. Tapping scan_start starts a scan animation and requests a
 * location fix. Each fix queries the Baidu radar for nearby users and uploads the user's own
 * position. Radar hits are turned into a JSON array of guid and distance and sent to
 * nearby_people. A non-empty reply fills the list and hides the scan panel, while a radar error,
 * no hits or an empty or failed reply stops the animation and shows the start button again.
 */
package com.miberia.canpoint.wenba.xuetang.activity.mine.personal;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.radar.RadarNearbyInfo;
import com.baidu.mapapi.radar.RadarNearbyResult;
import com.baidu.mapapi.radar.RadarSearchError;
import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.baidu.LocationCallback;
import com.miberia.canpoint.wenba.baidu.LocationClientManger;
import com.miberia.canpoint.wenba.baidu.radar.RadarCallBack;
import com.miberia.canpoint.wenba.baidu.radar.RadarManager;
import com.miberia.canpoint.wenba.xuetang.activity.base.BaseActivity;
import com.miberia.canpoint.wenba.xuetang.adapter.follow.FollowListAdapter_1;
import com.miberia.canpoint.wenba.xuetang.app.XtApp;
import com.miberia.canpoint.wenba.xuetang.bean.mine.personal.NearbyPeopleBean;
import com.miberia.canpoint.wenba.xuetang.glide.GlideUtils;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataCallback;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataLoad;

import org.json.JSONArray;
import org.json.JSONObject;

//附近的同学
public class NearbyPeopleActivity extends BaseActivity {

    private RecyclerView recycler;
    private FollowListAdapter_1 r_adapter;
    private int item_layout = R.layout.adapter_follow;
    private ImageView nearby_scan, user_head;
    /**
     * Loaded once and reused for every scan, with a linear interpolator so it runs at a steady
     * rate.
     */
    private Animation animation;
    private LocationClientManger locationClientManger;
    private RadarManager radarManager;
    private TextView scan_load;
    private View scan_layout, scan_start;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nearbypeople);
        init();
    }


    private void init() {
        fdTextView(R.id.bar_center).setText("附近的同学");
        nearby_scan = fdImageView(R.id.nearby_scan);
        scan_start = findViewById(R.id.scan_start);
        scan_load = fdTextView(R.id.scan_load);
        scan_layout = findViewById(R.id.scan_layout);
        user_head = fdImageView(R.id.user_head);
        GlideUtils.newInstance().into(this, 1, XtApp.getXtApp().getUserBean().getAvatar_file(), user_head);

        recycler = fdRecyclerView(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        r_adapter = FollowListAdapter_1.newInstance(this);
        recycler.setAdapter(r_adapter);

        animation = AnimationUtils.loadAnimation(this, R.anim.acitivty_nearbypeople_sacn);
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        animation.setInterpolator(linearInterpolator);

        //用来获取坐标
        locationClientManger = new LocationClientManger(this, new LocationCallback() {
            @Override
            public void callbcak(BDLocation bdLocation) {
                //实时坐标
                double XPoint = bdLocation.getLatitude();
                //实时坐标
                double YPoint = bdLocation.getLongitude();
                //查询数据
                radarManager.obtain_data(XPoint, YPoint);
                //上传数据
                radarManager.upload_address(XPoint, YPoint);

            }
        });


        // With no radar error, each nearby result becomes an object {"guid": userID, "distance":
        // distance}, so two hits give a two-element array. An entry whose put throws is left out.
        // If the array ends up empty, or the search reported an error, the scan is reset.
        radarManager = new RadarManager(new RadarCallBack() {
            @Override
            public void callback(RadarNearbyResult radarNearbyResult, RadarSearchError radarSearchError) {
                if (radarSearchError == RadarSearchError.RADAR_NO_ERROR) {
                    JSONArray jsonArray = new JSONArray();
                    for (int i = 0; i < radarNearbyResult.infoList.size(); i++) {
                        RadarNearbyInfo radarNearbyInfo = radarNearbyResult.infoList.get(i);
                        final JSONObject data_jsonObject = new JSONObject();
                        try {
                            data_jsonObject.put("guid", radarNearbyInfo.userID);
                            data_jsonObject.put("distance", radarNearbyInfo.distance);
                            jsonArray.put(data_jsonObject);
                        } catch (Exception e) {
                        }
                    }
                    // Returns early so the reset below runs only when there is nothing to send.
                    if (jsonArray.length() > 0) {
                        initNet(jsonArray);
                        return;
                    }
                }
                stop_Anim(false);
            }
        });

    }


    /**
     * Sends the user's guid with the radar hits serialized as a JSON string. Any outcome other
     * than a non-empty list resets the scan.
     */
    private void initNet(JSONArray jsonArray) {
        DataLoad.newInstance()
                .getRetrofitCall()
                .nearby_people(XtApp.getXtApp().getGuid(), jsonArray.toString())
                .enqueue(new DataCallback<NearbyPeopleBean>() {
                    @Override
                    public void onSuccess(boolean is_request, NearbyPeopleBean bean) throws Exception {
                        if (is_request && bean != null && bean.getData() != null && bean.getData().size() > 0) {
                            r_adapter.flush(bean.getData());
                            //展示
                            stop_Anim(true);
                        } else {
                            stop_Anim(false);
                        }
                    }
                });

    }

    /**
     * Hiding scan_start during a search means its button cannot be pressed again until stop_Anim
     * shows it.
     */
    public void clickUi(View v) {
        switch (v.getId()) {
            case R.id.bar_left:
                finish();
                break;
            case R.id.scan_start:
                scan_start.setVisibility(View.GONE);
                scan_load.setText("正在查找...");
                nearby_scan.startAnimation(animation);
                locationClientManger.start_LatLng();
                break;

        }
    }

    //结束动画
    private void stop_Anim(boolean is_request) {
        nearby_scan.clearAnimation();
        if (is_request) {
            scan_layout.setVisibility(View.GONE);
        } else {
            scan_load.setText("将基于你的位置为你推荐附近的小伙伴");
            scan_start.setVisibility(View.VISIBLE);
            scan_layout.setVisibility(View.VISIBLE);
        }

    }

}
