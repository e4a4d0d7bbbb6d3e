// Part of the AMap location stand-ins: reads fixes from the device's Android LocationManager.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

/**
 * The location SDK's source of positions. A test sets them through the Android LocationManager
 * (enabled providers, last known locations, new locations).
 */
final class DeviceLocator {

    /** No location provider is switched on. */
    static final int ERROR_PROVIDERS_OFF = 12;
    /** The app may not read locations. */
    static final int ERROR_PERMISSION = 13;
    /** Providers are on but no fix is known. */
    static final int ERROR_NO_FIX = 14;

    private final LocationManager manager;

    DeviceLocator(Context context) {
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /** The Android providers to ask, most precise first. */
    String[] providers(boolean gpsFirst, boolean useGps) {
        return useGps ? (gpsFirst ? new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}
                : new String[] {LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER})
                : new String[] {LocationManager.NETWORK_PROVIDER};
    }

    /** The newest known fix of the first enabled provider that has one, else an error location. */
    AMapLocation current(String[] providers) {
        boolean anyEnabled = false;
        try {
            for (String provider : providers) {
                if (!manager.isProviderEnabled(provider)) {
                    continue;
                }
                anyEnabled = true;
                Location fix = manager.getLastKnownLocation(provider);
                if (fix != null) {
                    return new AMapLocation(fix);
                }
            }
        } catch (SecurityException e) {
            return new AMapLocation(providers[0], ERROR_PERMISSION, "no permission to read locations");
        }
        return anyEnabled ? new AMapLocation(providers[0], ERROR_NO_FIX, "no location fix yet")
                : new AMapLocation(providers[0], ERROR_PROVIDERS_OFF, "location providers are off");
    }

    /** Passes each new Android fix of the providers to the listener, on the main thread. */
    LocationListener listen(String[] providers, long minTime, float minDistance, final AMapLocationListener listener) {
        LocationListener androidListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                listener.onLocationChanged(new AMapLocation(location));
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        try {
            for (String provider : providers) {
                if (manager.getProvider(provider) != null) {
                    manager.requestLocationUpdates(provider, minTime, minDistance, androidListener,
                            Looper.getMainLooper());
                }
            }
        } catch (SecurityException e) {
            listener.onLocationChanged(new AMapLocation(providers[0], ERROR_PERMISSION,
                    "no permission to read locations"));
        }
        return androidListener;
    }

    void stop(LocationListener androidListener) {
        manager.removeUpdates(androidListener);
    }
}
