// Stand-in for Baidu's radar search request.
package com.baidu.mapapi.radar;

import com.baidu.mapapi.model.LatLng;

public class RadarNearbySearchOption {
    LatLng centerPt;
    int pageCapacity;
    int pageNum;
    int radius;

    public RadarNearbySearchOption centerPt(LatLng centerPt) {
        this.centerPt = centerPt;
        return this;
    }

    public RadarNearbySearchOption pageCapacity(int pageCapacity) {
        this.pageCapacity = pageCapacity;
        return this;
    }

    public RadarNearbySearchOption pageNum(int pageNum) {
        this.pageNum = pageNum;
        return this;
    }

    public RadarNearbySearchOption radius(int radius) {
        this.radius = radius;
        return this;
    }
}
