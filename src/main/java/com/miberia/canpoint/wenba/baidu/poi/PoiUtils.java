/*
 * Reverse-geocodes a coordinate into a list of nearby Baidu POIs through one shared instance. init
 * must run the Baidu SDK initializer with an application context before setPoi is used. setPoi
 * then reuses a lazily created GeoCoder, attaches a listener for that request and hands the
 * outcome to the given PoiCallback.
 */
package com.miberia.canpoint.wenba.baidu.poi;

import android.content.Context;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

public class PoiUtils {
    private static PoiUtils poiUtils;
    private GeoCoder geoCoder;

    public static PoiUtils newInstance() {
        if (poiUtils == null) {
            synchronized (PoiUtils.class) {
                poiUtils = new PoiUtils();
            }
        }
        return poiUtils;
    }

    public void init(Context appContext) {
        SDKInitializer.initialize(appContext);
    }

    public void setPoi(double lat, double lng, final PoiCallback poiCallback) {
        // The coder is kept across calls, while each call installs a fresh listener that captures
        // only its own callback.
        if (geoCoder == null) {
            geoCoder = GeoCoder.newInstance();
        }
        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                // A null result or any error code other than NO_ERROR yields (false, null), so
                // callers must not read the list when the flag is false.
                if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                      poiCallback.callbcak(false, null);
                } else {
                    poiCallback.callbcak(true, result.getPoiList());
                }
            }
        });
        ReverseGeoCodeOption reverseGeoCodeOption = new ReverseGeoCodeOption();
        reverseGeoCodeOption.location(new LatLng(lat, lng));
        geoCoder.reverseGeoCode(reverseGeoCodeOption);
    }


}
