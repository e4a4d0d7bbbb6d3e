// Stands in for Google Maps' Marker: a marker on a map that can show its info window.
package com.google.android.gms.maps.model;

public final class Marker {

    private final LatLng position;
    private String title;
    private final BitmapDescriptor icon;
    private final Runnable showInfoWindow;

    /** showInfoWindow is what the map does to open this marker's info window. */
    public Marker(MarkerOptions options, Runnable showInfoWindow) {
        this.position = options.getPosition();
        this.title = options.getTitle();
        this.icon = options.getIcon();
        this.showInfoWindow = showInfoWindow;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void showInfoWindow() {
        showInfoWindow.run();
    }
}
