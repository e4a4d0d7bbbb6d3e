// Stands in for AMap's old LocationManagerProxy: location updates from Android's LocationManager for AMap listeners.
package com.amap.api.location;

import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * requestLocationUpdates reports the newest known fix at once (on the main thread) if there is
 * one, and then each new fix until removeUpdates. Provider "gps" uses GPS; "lbs" uses the network, and GPS too while
 * setGpsEnable(true).
 */
public class LocationManagerProxy {

    private final DeviceLocator locator;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<AMapLocationListener, LocationListener> updates =
            new HashMap<AMapLocationListener, LocationListener>();
    private boolean gpsEnabled;

    private LocationManagerProxy(Context context) {
        locator = new DeviceLocator(context);
    }

    public static LocationManagerProxy getInstance(Context context) {
        return new LocationManagerProxy(context);
    }

    public void setGpsEnable(boolean enabled) {
        this.gpsEnabled = enabled;
    }

    public void requestLocationUpdates(String provider, long minTime, float minDistance,
            final AMapLocationListener listener) {
        removeUpdates(listener);
        final String[] providers = "gps".equals(provider) ? new String[] {LocationManager.GPS_PROVIDER}
                : locator.providers(false, gpsEnabled);
        main.post(new Runnable() {
            @Override
            public void run() {
                AMapLocation fix = locator.current(providers);
                if (fix.getErrorCode() == 0) {
                    listener.onLocationChanged(fix);
                }
            }
        });
        updates.put(listener, locator.listen(providers, minTime, minDistance, listener));
    }

    public void removeUpdates(AMapLocationListener listener) {
        LocationListener androidListener = updates.remove(listener);
        if (androidListener != null) {
            locator.stop(androidListener);
        }
    }

    /** Ends every update this proxy started. */
    public void destory() {
        for (LocationListener androidListener : updates.values()) {
            locator.stop(androidListener);
        }
        updates.clear();
    }
}
