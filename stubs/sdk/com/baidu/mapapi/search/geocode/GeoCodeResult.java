// Stand-in for Baidu's geocoding result (never produced: only reverse geocoding is used).
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}
