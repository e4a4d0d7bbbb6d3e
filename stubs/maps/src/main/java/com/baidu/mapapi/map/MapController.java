// Stands in for Baidu map's MapController: moves and zooms a map view's camera.
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

/** Zoom levels run from 3 to 19; moves happen at once. */
public class MapController {

    private final MapView mapView;
    private boolean clickEnabled = true;
    private boolean rotationGestures = true;
    private boolean scrollGestures = true;
    private boolean zoomGestures = true;

    MapController(MapView mapView) {
        this.mapView = mapView;
    }

    public void setCenter(GeoPoint point) {
        mapView.moveTo(point.getLatitudeE6() / 1e6, point.getLongitudeE6() / 1e6, mapView.getZoomLevel());
    }

    public void animateTo(GeoPoint point) {
        setCenter(point);
    }

    public float setZoom(float level) {
        float zoom = Math.max(3f, Math.min(19f, level));
        GeoPoint c = mapView.getMapCenter();
        mapView.moveTo(c.getLatitudeE6() / 1e6, c.getLongitudeE6() / 1e6, zoom);
        return zoom;
    }

    /** Zooms so that a box of these spans around the centre fits the view. */
    public void zoomToSpan(int latSpanE6, int lonSpanE6) {
        GeoPoint c = mapView.getMapCenter();
        double lat = c.getLatitudeE6() / 1e6;
        double lng = c.getLongitudeE6() / 1e6;
        double halfLat = latSpanE6 / 2e6;
        double halfLng = lonSpanE6 / 2e6;
        setZoom(mapView.zoomToFit(lat - halfLat, lng - halfLng, lat + halfLat, lng + halfLng, 0));
    }

    public void enableClick(boolean enabled) {
        clickEnabled = enabled;
    }

    public void setRotationGesturesEnabled(boolean enabled) {
        rotationGestures = enabled;
    }

    public void setScrollGesturesEnabled(boolean enabled) {
        scrollGestures = enabled;
    }

    public void setZoomGesturesEnabled(boolean enabled) {
        zoomGestures = enabled;
    }
}
