// Stands in for Baidu map's GeoPoint: a position in millionths of a degree.
package com.baidu.platform.comapi.basestruct;

import com.huawei.echannel.stubs.maps.MapSurface;

public class GeoPoint {

    private int latitudeE6;
    private int longitudeE6;

    public GeoPoint(int latitudeE6, int longitudeE6) {
        this.latitudeE6 = latitudeE6;
        this.longitudeE6 = longitudeE6;
    }

    public int getLatitudeE6() {
        return latitudeE6;
    }

    public int getLongitudeE6() {
        return longitudeE6;
    }

    /** Great-circle distance to the other point, in metres. */
    public double distanceTo(GeoPoint other) {
        return MapSurface.distanceMeters(latitudeE6 / 1e6, longitudeE6 / 1e6, other.latitudeE6 / 1e6,
                other.longitudeE6 / 1e6);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GeoPoint && ((GeoPoint) o).latitudeE6 == latitudeE6
                && ((GeoPoint) o).longitudeE6 == longitudeE6;
    }

    @Override
    public int hashCode() {
        return latitudeE6 * 31 + longitudeE6;
    }
}
