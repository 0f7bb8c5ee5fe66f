/*
 * Reports a reverse-geocoding outcome as a success flag plus the nearby POIs, which are null on
 * failure.
 */
package com.miberia.canpoint.wenba.baidu.poi;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.List;

public interface PoiCallback {
    void callbcak(boolean is_success,List<PoiInfo> poiInfos);
}
