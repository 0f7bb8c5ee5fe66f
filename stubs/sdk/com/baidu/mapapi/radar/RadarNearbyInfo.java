// Stand-in for one user found by Baidu's radar.
package com.baidu.mapapi.radar;

public class RadarNearbyInfo {
    public String userID;
    public int distance;
}
