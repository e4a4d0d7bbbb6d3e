// Stands in for AMap's AMapLocationClient: locates the device through Android's LocationManager and reports to its listener.
package com.amap.api.location;

import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

/**
 * startLocation reports the current fix on the main thread: the newest known one of the
 * providers the mode allows, or an error location (code 12 providers off, 13 no permission, 14
 * no fix yet). Without once-location it then reports each new fix every 2 s or more until
 * stopLocation.
 */
public class AMapLocationClient {

    private static String apiKey;

    private final DeviceLocator locator;
    private final Handler main = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private LocationListener updates;

    public AMapLocationClient(Context context) {
        locator = new DeviceLocator(context);
    }

    public static void setApiKey(String key) {
        apiKey = key;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        stopLocation();
        final AMapLocationListener target = listener;
        if (target == null) {
            return;
        }
        final String[] providers = providers();
        main.post(new Runnable() {
            @Override
            public void run() {
                target.onLocationChanged(locator.current(providers));
            }
        });
        if (!option.isOnceLocation()) {
            updates = locator.listen(providers, 2000, 0, target);
        }
    }

    public void stopLocation() {
        if (updates != null) {
            locator.stop(updates);
            updates = null;
        }
    }

    /** Stops locating and drops the listener; the client is not used again. */
    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private String[] providers() {
        switch (option.getLocationMode()) {
            case Battery_Saving:
                return new String[] {LocationManager.NETWORK_PROVIDER};
            case Device_Sensors:
                return new String[] {LocationManager.GPS_PROVIDER};
            default:
                return locator.providers(true, true);
        }
    }
}
