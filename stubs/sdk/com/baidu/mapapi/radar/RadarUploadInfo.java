// Stand-in for Baidu's radar upload: the user's position.
package com.baidu.mapapi.radar;

import com.baidu.mapapi.model.LatLng;

public class RadarUploadInfo {
    public LatLng pt;
}
