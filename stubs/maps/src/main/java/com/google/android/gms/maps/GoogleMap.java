// Stands in for Google Maps' GoogleMap: keeps markers, lines, camera and listeners, and opens info windows of tapped markers.
package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * The camera starts at (0, 0), zoom 2. An info window comes from the adapter's getInfoWindow,
 * else its getInfoContents, else the marker's title; a marker without a title opens none, adapter or
 * not, as on the device. Clicking it calls the info window click listener.
 */
public class GoogleMap {

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<Marker>();
    private final List<Polyline> polylines = new ArrayList<Polyline>();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2f);
    private InfoWindowAdapter infoWindowAdapter;
    private OnInfoWindowClickListener onInfoWindowClickListener;
    private boolean myLocationEnabled;

    GoogleMap(MapView view) {
        this.view = view;
    }

    List<Marker> markers() {
        return markers;
    }

    public Marker addMarker(MarkerOptions options) {
        final Marker[] marker = new Marker[1];
        marker[0] = new Marker(options, new Runnable() {
            @Override
            public void run() {
                showInfoWindow(marker[0]);
            }
        });
        markers.add(marker[0]);
        return marker[0];
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline line = new Polyline(options);
        polylines.add(line);
        return line;
    }

    /**
     * Google's GoogleMap offers no such getter; this one returns a copy, so the map's own list
     * cannot be changed through it.
     */
    public List<Polyline> getPolylines() {
        return new ArrayList<Polyline>(polylines);
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.apply(camera, view);
        view.placeInfoWindow();
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /**
     * The flag is only stored; no location dot or button appears, unlike Google Maps.
     */
    public void setMyLocationEnabled(boolean enabled) {
        this.myLocationEnabled = enabled;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        this.infoWindowAdapter = adapter;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        this.onInfoWindowClickListener = listener;
    }

    void showInfoWindow(final Marker marker) {
        if (marker.getTitle() == null) {
            return;
        }
        View window = null;
        if (infoWindowAdapter != null) {
            window = infoWindowAdapter.getInfoWindow(marker);
            if (window == null) {
                window = infoWindowAdapter.getInfoContents(marker);
            }
        }
        view.showInfoWindowView(window, marker.getTitle(), marker.getPosition().latitude,
                marker.getPosition().longitude,
                new Runnable() {
                    @Override
                    public void run() {
                        if (onInfoWindowClickListener != null) {
                            onInfoWindowClickListener.onInfoWindowClick(marker);
                        }
                    }
                });
    }
}
