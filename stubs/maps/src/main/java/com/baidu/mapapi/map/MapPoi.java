// Stands in for Baidu map's MapPoi: a place label on the map; BaiduMapManager only checks that the class is there.
package com.baidu.mapapi.map;

public class MapPoi {
}
