// Stands in for Baidu map's MapView: a view with overlays that draws no tiles; taps on overlay items and the user's position reach their overlays.
package com.baidu.mapapi.map;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;

import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.map.Projection;
import com.huawei.echannel.stubs.maps.MapSurface;

import java.util.ArrayList;
import java.util.List;

/** The camera starts over Beijing at zoom 12. Taps go to the topmost overlay's item under them. */
public class MapView extends MapSurface {

    private final List<Overlay> overlays = new ArrayList<Overlay>();
    private final MapController controller = new MapController(this);
    private double centerLat = 39.945;
    private double centerLng = 116.404;
    private float zoom = 12f;
    private boolean builtInZoomControls;
    private boolean scaleControl;
    private final List<Object[]> tapTargets = new ArrayList<Object[]>();

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapController getController() {
        return controller;
    }

    /** The overlays, bottom first; add to and remove from this list directly. */
    public List<Overlay> getOverlays() {
        return overlays;
    }

    public GeoPoint getMapCenter() {
        return new GeoPoint((int) Math.round(centerLat * 1e6), (int) Math.round(centerLng * 1e6));
    }

    public float getZoomLevel() {
        return zoom;
    }

    void moveTo(double lat, double lng, float zoom) {
        this.centerLat = lat;
        this.centerLng = lng;
        this.zoom = zoom;
        placeInfoWindow();
    }

    public Projection getProjection() {
        return new Projection() {
            @Override
            public GeoPoint fromPixels(int x, int y) {
                double[] p = fromScreen(x, y);
                return new GeoPoint((int) Math.round(p[0] * 1e6), (int) Math.round(p[1] * 1e6));
            }

            @Override
            public float metersToEquatorPixels(float meters) {
                return (float) (meters * Math.cos(Math.toRadians(centerLat)) / metersPerPixel());
            }
        };
    }

    /** Redraws after overlays changed. */
    public void refresh() {
        invalidate();
    }

    /**
     * Only stores the flag, so no zoom buttons appear, unlike Baidu's MapView, which shows its
     * built-in zoom controls when this is on.
     */
    public void setBuiltInZoomControls(boolean on) {
        builtInZoomControls = on;
    }

    /**
     * Only stores the flag, so no scale bar is drawn, unlike Baidu's MapView.
     */
    public void showScaleControl(boolean on) {
        scaleControl = on;
    }

    /**
     * Empty here, as are onPause and onSaveInstanceState, whereas Baidu's MapView resumes, pauses
     * and saves its map engine state in these.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    /** Drops every overlay. */
    public void destroy() {
        overlays.clear();
        hideInfoWindowView();
    }

    @Override
    protected double[] camera() {
        return new double[] {centerLat, centerLng, zoom};
    }

    /** Every tappable point, topmost overlay first: {overlay, item index or -1, point}. */
    private List<Object[]> targets() {
        tapTargets.clear();
        for (int o = overlays.size() - 1; o >= 0; o--) {
            Overlay overlay = overlays.get(o);
            if (overlay instanceof ItemizedOverlay) {
                ItemizedOverlay<?> items = (ItemizedOverlay<?>) overlay;
                for (int i = 0; i < items.size(); i++) {
                    tapTargets.add(new Object[] {overlay, i, items.getItem(i).getPoint()});
                }
            } else if (overlay instanceof MyLocationOverlay && ((MyLocationOverlay) overlay).getMyLocation() != null) {
                LocationData d = ((MyLocationOverlay) overlay).getMyLocation();
                tapTargets.add(new Object[] {overlay, -1,
                    new GeoPoint((int) Math.round(d.latitude * 1e6), (int) Math.round(d.longitude * 1e6))});
            }
        }
        return tapTargets;
    }

    @Override
    protected int markerCount() {
        return targets().size();
    }

    @Override
    protected double[] markerPosition(int i) {
        GeoPoint p = (GeoPoint) targets().get(i)[2];
        return new double[] {p.getLatitudeE6() / 1e6, p.getLongitudeE6() / 1e6};
    }

    @Override
    protected void onMarkerTap(int i) {
        Object[] target = targets().get(i);
        if (target[0] instanceof ItemizedOverlay) {
            ((ItemizedOverlay<?>) target[0]).tap((Integer) target[1]);
        } else {
            ((MyLocationOverlay) target[0]).tap();
        }
    }
}
