// Stands in for AMap's MapView: a view holding one AMap that draws no tiles but takes taps, long presses and drags on its markers.
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.huawei.echannel.stubs.maps.MapSurface;

public class MapView extends MapSurface {

    private final AMap map;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        map = new AMap(this);
    }

    public AMap getMap() {
        return map;
    }

    /**
     * Empty here, as are onResume, onPause and onSaveInstanceState; AMap's MapView needs these
     * calls to create, run and save its map.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    /** Stops the map's location source. */
    public void onDestroy() {
        map.setMyLocationEnabled(false);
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
        Marker m = map.markers().get(i);
        return m.isVisible() && m.getPosition() != null
                ? new double[] {m.getPosition().latitude, m.getPosition().longitude} : null;
    }

    @Override
    protected boolean isMarkerDraggable(int i) {
        return map.markers().get(i).isDraggable();
    }

    @Override
    protected void onMarkerTap(int i) {
        map.markerTapped(map.markers().get(i));
    }

    @Override
    protected void onMapTap(double lat, double lng) {
        hideInfoWindowView();
    }

    @Override
    protected void onMapLongPress(double lat, double lng) {
        map.longPressed(new LatLng(lat, lng));
    }

    @Override
    protected void onMarkerDragStart(int i) {
        map.dragged(map.markers().get(i), 0);
    }

    @Override
    protected void onMarkerDrag(int i, double lat, double lng) {
        Marker m = map.markers().get(i);
        m.setPosition(new LatLng(lat, lng));
        map.dragged(m, 1);
    }

    @Override
    protected void onMarkerDragEnd(int i) {
        map.dragged(map.markers().get(i), 2);
    }

    @Override
    protected void onMapLoaded() {
        map.loaded();
    }
}
