// Stands in for Baidu map's MyLocationOverlay: the user's position on the map; a tap on it calls dispatchTap.
package com.baidu.mapapi.map;

public class MyLocationOverlay extends Overlay {

    public enum LocationMode {
        NORMAL, FOLLOWING, COMPASS
    }

    protected final MapView mapView;
    private LocationData data;
    private LocationMode mode = LocationMode.NORMAL;
    private boolean compass;

    public MyLocationOverlay(MapView mapView) {
        this.mapView = mapView;
    }

    public void setData(LocationData data) {
        this.data = data;
    }

    public LocationData getMyLocation() {
        return data;
    }

    public boolean enableCompass() {
        compass = true;
        return true;
    }

    /** In FOLLOWING mode the map keeps the position in its centre. */
    public void setLocationMode(LocationMode mode) {
        this.mode = mode;
    }

    public LocationMode getLocationMode() {
        return mode;
    }

    /** Called when the position mark is tapped; true when the tap is handled. */
    protected boolean dispatchTap() {
        return false;
    }

    boolean tap() {
        return dispatchTap();
    }
}
