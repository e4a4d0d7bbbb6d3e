// Stands in for AMap's AMapLocationListener (both generations: the new client's single callback and the old proxy's Android-style ones).
package com.amap.api.location;

import android.location.Location;
import android.os.Bundle;

public interface AMapLocationListener {

    void onLocationChanged(AMapLocation location);

    default void onLocationChanged(Location location) {
    }

    default void onStatusChanged(String provider, int status, Bundle extras) {
    }

    default void onProviderEnabled(String provider) {
    }

    default void onProviderDisabled(String provider) {
    }
}
