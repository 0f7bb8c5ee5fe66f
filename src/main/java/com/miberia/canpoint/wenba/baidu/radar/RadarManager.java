/*
 * Uses Baidu's shared radar service to publish this user's position and look up nearby users. The
 * constructor registers a listener on the RadarSearchManager singleton and sets the user ID from
 * the app's guid, so upload_address, obtain_data and clear_address all act for that ID. Only
 * nearby-search results reach the RadarCallBack; upload and clear outcomes are received but not
 * passed on.
 */
package com.miberia.canpoint.wenba.baidu.radar;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.radar.RadarNearbyResult;
import com.baidu.mapapi.radar.RadarNearbySearchOption;
import com.baidu.mapapi.radar.RadarSearchError;
import com.baidu.mapapi.radar.RadarSearchListener;
import com.baidu.mapapi.radar.RadarSearchManager;
import com.baidu.mapapi.radar.RadarUploadInfo;
import com.miberia.canpoint.wenba.xuetang.app.XtApp;

public class RadarManager {
    private RadarSearchManager radarSearchManager;

    public RadarManager(final RadarCallBack radarCallBack) {
        radarSearchManager = RadarSearchManager.getInstance();
        RadarSearchListener radarSearchListener = new RadarSearchListener() {
            @Override
            public void onGetNearbyInfoList(RadarNearbyResult radarNearbyResult, RadarSearchError radarSearchError) {
                radarCallBack.callback(radarNearbyResult, radarSearchError);
            }

            @Override
            public void onGetUploadState(RadarSearchError radarSearchError) {
                if (radarSearchError == RadarSearchError.RADAR_NO_ERROR) {

                } else {

                }
            }

            @Override
            public void onGetClearInfoState(RadarSearchError radarSearchError) {

            }
        };
        radarSearchManager.addNearbyInfoListener(radarSearchListener);
        radarSearchManager.setUserID(XtApp.getXtApp().getGuid());
    }

    public void upload_address(double lat, double lng) {
        RadarUploadInfo info = new RadarUploadInfo();
        info.pt = new LatLng(lat, lng);
        radarSearchManager.uploadInfoRequest(info);
    }

    public void obtain_data(double lat, double lng) {
        RadarNearbySearchOption option = new RadarNearbySearchOption();
        option.centerPt(new LatLng(lat, lng));
        // This asks for the first page (pageNum 0) of at most 10 users within radius 1000 of the
        // point; this class never requests further pages.
        option.pageCapacity(10);
        option.pageNum(0);
        option.radius(1000);
        radarSearchManager.nearbyInfoRequest(option);
    }

    public void clear_address() {
        radarSearchManager.clearUserInfo();
    }
}
