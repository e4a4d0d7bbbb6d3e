// Stands in for Google Maps' MapView: a view holding one GoogleMap that draws no tiles; a tapped marker opens its info window.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import com.google.android.gms.maps.model.LatLng;
import com.huawei.echannel.stubs.maps.MapSurface;

public class MapView extends MapSurface {

    private final GoogleMap map;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        map = new GoogleMap(this);
    }

    /** Hands the map to the callback on the main thread. */
    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(map);
            }
        });
    }

    /**
     * These lifecycle calls do nothing here, while Google's MapView needs them forwarded to create
     * and release its map.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onLowMemory() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
    }

    @Override
    protected double[] camera() {
        return new double[] {map.getCameraPosition().target.latitude, map.getCameraPosition().target.longitude,
                map.getCameraPosition().zoom};
    }

    @Override
    protected int markerCount() {
        return map.markers().size();
    }

    @Override
    protected double[] markerPosition(int i) {
        LatLng p = map.markers().get(i).getPosition();
        return p == null ? null : new double[] {p.latitude, p.longitude};
    }

    @Override
    protected void onMarkerTap(int i) {
        // Only the info window opens; Google's default marker click also centres the camera on the
        // marker.
        map.showInfoWindow(map.markers().get(i));
    }

    @Override
    protected void onMapTap(double lat, double lng) {
        hideInfoWindowView();
    }
}
