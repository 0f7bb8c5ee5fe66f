/*
 * Drives a Baidu LocationClient for one caller. The constructor registers a listener that forwards
 * every received BDLocation to the given callback; start_LatLng or start_address then configure
 * and start positioning, and stop halts the client and unregisters that listener. Because the
 * listener is registered only in the constructor, fixes reach the callback only between
 * construction and stop.
 */
package com.miberia.canpoint.wenba.baidu;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class LocationClientManger {
    private LocationClient locationClient;
    private BDAbstractLocationListener bdAbstractLocationListener;


    public LocationClientManger(Context context, final LocationCallback locationCallback) {
        locationClient = new LocationClient(context);
        bdAbstractLocationListener = new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {

                locationCallback.callbcak(bdLocation);
            }
        };
        locationClient.registerLocationListener(bdAbstractLocationListener);
    }

    public void start_LatLng() {
        LocationClientOption locationClientOption = new LocationClientOption();
        // Coordinates come in Baidu's bd09ll latitude/longitude system, and the Wi-Fi cache
        // timeout is 5 * 60 * 1000 = 300000 ms, five minutes.
        locationClientOption.setCoorType("bd09ll");
        locationClientOption.setOpenGps(true);
        locationClientOption.setIgnoreKillProcess(false);
        locationClientOption.setWifiCacheTimeOut(5 * 60 * 1000);
        locationClientOption.setEnableSimulateGps(false);
        locationClient.setLocOption(locationClientOption);
        locationClient.start();
    }

    public void start_address() {
        LocationClientOption locationClientOption = new LocationClientOption();
        locationClientOption.setCoorType("bd09ll");
        locationClientOption.setOpenGps(true);
        locationClientOption.setIgnoreKillProcess(false);
        locationClientOption.setWifiCacheTimeOut(5 * 60 * 1000);
        locationClientOption.setEnableSimulateGps(false);
        // This is the only difference from start_LatLng: address details are requested with each
        // fix.
        locationClientOption.setIsNeedAddress(true);
        locationClient.setLocOption(locationClientOption);
        locationClient.start();
    }

    /**
     * The client stops before the listener is unregistered; after this the instance forwards no
     * more fixes, even if it is started again.
     */
    public void stop() {
        locationClient.stop();
        locationClient.unRegisterLocationListener(bdAbstractLocationListener);
    }

}
