// Stand-in for Baidu's radar search result.
package com.baidu.mapapi.radar;

import java.util.List;

public class RadarNearbyResult {
    public List<RadarNearbyInfo> infoList;
}
