// Stand-in for Baidu's reverse geocoding request (GeoCoder answers from its setting, not from the position).
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

public class ReverseGeoCodeOption {

    public ReverseGeoCodeOption location(LatLng location) {
        return this;
    }
}
