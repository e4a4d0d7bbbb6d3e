// Part of the AMap route search stand-in: what a walking or driving step holds.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

public abstract class RouteStep {

    private final List<LatLonPoint> polyline;
    private final float distance;
    private final float duration;
    private final String road;

    RouteStep(List<LatLonPoint> polyline, float distance, float duration, String road) {
        this.polyline = polyline;
        this.distance = distance;
        this.duration = duration;
        this.road = road;
    }

    public List<LatLonPoint> getPolyline() {
        return polyline;
    }

    /** Metres. */
    public float getDistance() {
        return distance;
    }

    /** Seconds. */
    public float getDuration() {
        return duration;
    }

    public String getRoad() {
        return road;
    }
}
