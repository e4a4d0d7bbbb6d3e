// Stands in for AMap search's BusStationItem: a stop of a bus line.
package com.amap.api.services.busline;

import com.amap.api.services.core.LatLonPoint;

public class BusStationItem {

    private final String busStationId;
    private final String busStationName;
    private final LatLonPoint latLonPoint;
    private final String cityCode;
    private final String adCode;

    public BusStationItem(String busStationId, String busStationName, LatLonPoint latLonPoint, String cityCode,
            String adCode) {
        this.busStationId = busStationId;
        this.busStationName = busStationName;
        this.latLonPoint = latLonPoint;
        this.cityCode = cityCode;
        this.adCode = adCode;
    }

    public String getBusStationId() {
        return busStationId;
    }

    public String getBusStationName() {
        return busStationName;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getAdCode() {
        return adCode;
    }
}
