// Stands in for AMap search's LatLonPoint: a latitude/longitude pair in degrees.
package com.amap.api.services.core;

import com.huawei.echannel.stubs.maps.MapSurface;

public class LatLonPoint {

    private final double latitude;
    private final double longitude;

    public LatLonPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** Great-circle distance to the other point, in metres. */
    public float distanceTo(LatLonPoint other) {
        return (float) MapSurface.distanceMeters(latitude, longitude, other.latitude, other.longitude);
    }

    @Override
    public String toString() {
        return latitude + "," + longitude;
    }
}
