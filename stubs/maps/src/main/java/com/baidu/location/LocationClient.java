// Stands in for Baidu location's LocationClient: locates through Android's LocationManager and reports to its listeners.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * While started, requestLocation reports (on the main thread) the newest known fix of the
 * providers the option allows, GPS first or network first, GPS only when the option opens it; with
 * none it reports TypeCriteriaException when every provider is off, else TypeNetWorkException.
 * With a scan span of 1000 ms or more the report repeats at that span until stop.
 */
public class LocationClient {

    private final LocationManager manager;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private String accessKey;
    private boolean started;
    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation location = locate();
            for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) {
                l.onReceiveLocation(location);
            }
            if (option.getScanSpan() >= 1000) {
                main.postDelayed(this, option.getScanSpan());
            }
        }
    };

    public LocationClient(Context context) {
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setAK(String key) {
        accessKey = key;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
        main.removeCallbacks(report);
    }

    public boolean isStarted() {
        return started;
    }

    /** 0 when a report is on its way, 1 when the client is not started. */
    public int requestLocation() {
        if (!started) {
            return 1;
        }
        main.removeCallbacks(report);
        main.post(report);
        return 0;
    }

    private BDLocation locate() {
        List<String> providers = new ArrayList<String>();
        if (option.isOpenGps() && option.getPriority() == LocationClientOption.GpsFirst) {
            providers.add(LocationManager.GPS_PROVIDER);
        }
        providers.add(LocationManager.NETWORK_PROVIDER);
        if (option.isOpenGps() && option.getPriority() != LocationClientOption.GpsFirst) {
            providers.add(LocationManager.GPS_PROVIDER);
        }
        boolean anyEnabled = false;
        try {
            for (String provider : providers) {
                if (manager.isProviderEnabled(provider)) {
                    anyEnabled = true;
                    Location fix = manager.getLastKnownLocation(provider);
                    if (fix != null) {
                        return new BDLocation(fix);
                    }
                }
            }
        } catch (SecurityException e) {
            return new BDLocation(BDLocation.TypeCriteriaException);
        }
        return new BDLocation(anyEnabled ? BDLocation.TypeNetWorkException : BDLocation.TypeCriteriaException);
    }
}
