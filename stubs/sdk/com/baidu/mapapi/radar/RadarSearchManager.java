// Stand-in for Baidu's radar (nearby users): no radar service here, so uploaded positions are kept in memory
// by user id and nearby searches answer from them; listeners are called on the main looper.
package com.baidu.mapapi.radar;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RadarSearchManager {
    private static RadarSearchManager instance;
    private final Map<String, LatLng> infos = new HashMap<>();
    private final List<RadarSearchListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String userID;

    public static synchronized RadarSearchManager getInstance() {
        if (instance == null) {
            instance = new RadarSearchManager();
        }
        return instance;
    }

    public void addNearbyInfoListener(RadarSearchListener listener) {
        listeners.add(listener);
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    /**
     * Keeps the position only in this process, under the id last given to setUserID, where Baidu's
     * radar sends it to its server.
     */
    public void uploadInfoRequest(RadarUploadInfo info) {
        infos.put(userID, info.pt);
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (RadarSearchListener listener : listeners) {
                    listener.onGetUploadState(RadarSearchError.RADAR_NO_ERROR);
                }
            }
        });
    }

    /**
     * Searches only positions uploaded in this process and skips the current id, unlike Baidu's
     * server-wide radar; pageNum counts from 0, so pageNum 1 with capacity 10 gives the 11th to
     * 20th nearest.
     */
    public void nearbyInfoRequest(RadarNearbySearchOption option) {
        List<RadarNearbyInfo> found = new ArrayList<>();
        for (Map.Entry<String, LatLng> entry : infos.entrySet()) {
            int distance = distance(option.centerPt, entry.getValue());
            if (!entry.getKey().equals(userID) && distance <= option.radius) {
                RadarNearbyInfo info = new RadarNearbyInfo();
                info.userID = entry.getKey();
                info.distance = distance;
                found.add(info);
            }
        }
        Collections.sort(found, new Comparator<RadarNearbyInfo>() {
            @Override
            public int compare(RadarNearbyInfo a, RadarNearbyInfo b) {
                return a.distance - b.distance;
            }
        });
        int from = Math.min(option.pageNum * option.pageCapacity, found.size());
        final RadarNearbyResult result = new RadarNearbyResult();
        result.infoList = new ArrayList<>(found.subList(from, Math.min(from + option.pageCapacity, found.size())));
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (RadarSearchListener listener : listeners) {
                    listener.onGetNearbyInfoList(result, RadarSearchError.RADAR_NO_ERROR);
                }
            }
        });
    }

    public void clearUserInfo() {
        infos.remove(userID);
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (RadarSearchListener listener : listeners) {
                    listener.onGetClearInfoState(RadarSearchError.RADAR_NO_ERROR);
                }
            }
        });
    }

    // great-circle distance in metres
    private static int distance(LatLng a, LatLng b) {
        double dLat = Math.toRadians(b.latitude - a.latitude);
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(a.latitude)) * Math.cos(Math.toRadians(b.latitude)) * Math.pow(Math.sin(dLng / 2), 2);
        return (int) Math.round(2 * 6371000 * Math.asin(Math.sqrt(h)));
    }
}
