// Stand-in for Baidu's point of interest.
package com.baidu.mapapi.search.core;

public class PoiInfo {
    public String name;
    public String address;
}
