// Stand-in for Baidu's radar error codes (the in-memory radar never fails).
package com.baidu.mapapi.radar;

public enum RadarSearchError {
    RADAR_NO_ERROR
}
