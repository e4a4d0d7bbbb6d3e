// Stands in for AMap search's LatLonPoint: a latitude/longitude pair in degrees.
package com.amap.api.services.core;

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
        double dLat = Math.toRadians(other.latitude - latitude);
        double dLng = Math.toRadians(other.longitude - longitude);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(latitude))
                * Math.cos(Math.toRadians(other.latitude)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return (float) (2 * 6378137d * Math.asin(Math.min(1, Math.sqrt(a))));
    }

    @Override
    public String toString() {
        return latitude + "," + longitude;
    }
}
