// Stands in for AMap search's RouteBusLineItem: the bus ride of a bus step.
package com.amap.api.services.route;

import com.amap.api.services.busline.BusStationItem;
import com.amap.api.services.core.LatLonPoint;

import java.util.Date;
import java.util.List;

/** Only the geometry is known: line names, times and prices stay unset. */
public class RouteBusLineItem {

    private final List<LatLonPoint> polyline;
    private final float distance;
    private final float duration;
    private final List<BusStationItem> busStations;
    private final String cityCode;

    public RouteBusLineItem(List<LatLonPoint> polyline, float distance, float duration,
            List<BusStationItem> busStations, String cityCode) {
        this.polyline = polyline;
        this.distance = distance;
        this.duration = duration;
        this.busStations = busStations;
        this.cityCode = cityCode;
    }

    public List<LatLonPoint> getPolyline() {
        return polyline;
    }

    /** The line's course, the same points as the polyline. */
    public List<LatLonPoint> getDirectionsCoordinates() {
        return polyline;
    }

    public float getDistance() {
        return distance;
    }

    public float getDuration() {
        return duration;
    }

    public List<BusStationItem> getBusStations() {
        return busStations;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getBusCompany() {
        return null;
    }

    public String getBusLineId() {
        return null;
    }

    public String getBusLineName() {
        return null;
    }

    public String getBusLineType() {
        return null;
    }

    public Date getFirstBusTime() {
        return null;
    }

    public Date getLastBusTime() {
        return null;
    }

    /**
     * This gives the name of the last station in this ride's own station list, which is the ride's
     * end point, not the terminal of the whole bus line as AMap gives; it gives null when that
     * list is empty.
     */
    public String getTerminalStation() {
        return busStations.isEmpty() ? null : busStations.get(busStations.size() - 1).getBusStationName();
    }

    public float getTotalPrice() {
        return 0f;
    }
}
