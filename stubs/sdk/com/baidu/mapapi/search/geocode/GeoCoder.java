// Stand-in for Baidu's geocoder: no map service here, so reverse geocoding answers, on the main looper, with the POIs
// in the system property baidu.poi ("name|address;name|address..."), or "not found" without it.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class GeoCoder {
    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    /**
     * The option's location is never read, so every request gets the same POIs, while Baidu's
     * geocoder looks up the point it is given.
     */
    public void reverseGeoCode(ReverseGeoCodeOption option) {
        String setting = System.getProperty("baidu.poi", "");
        List<PoiInfo> pois = new ArrayList<>();
        for (String item : setting.split(";")) {
            if (!item.isEmpty()) {
                String[] parts = item.split("\\|", 2);
                PoiInfo poi = new PoiInfo();
                poi.name = parts[0];
                poi.address = parts.length > 1 ? parts[1] : "";
                pois.add(poi);
            }
        }
        final ReverseGeoCodeResult result = pois.isEmpty()
                ? new ReverseGeoCodeResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null)
                : new ReverseGeoCodeResult(SearchResult.ERRORNO.NO_ERROR, pois);
        final OnGetGeoCoderResultListener l = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.onGetReverseGeoCodeResult(result);
            }
        });
    }
}
