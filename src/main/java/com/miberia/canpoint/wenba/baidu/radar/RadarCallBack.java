/*
 * Receives nearby-search results and their error code from RadarManager, unchanged.
 */
package com.miberia.canpoint.wenba.baidu.radar;

import com.baidu.mapapi.radar.RadarNearbyResult;
import com.baidu.mapapi.radar.RadarSearchError;

public interface RadarCallBack {
    void callback(RadarNearbyResult radarNearbyResult, RadarSearchError radarSearchError);
}
