// Stands in for AMap's RouteOverlay: puts a route's start, end and lines on a map and takes them off again.
package com.amap.api.maps.overlay;

import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.RouteStep;

import java.util.ArrayList;
import java.util.List;

public abstract class RouteOverlay {

    private static final int ZOOM_PADDING = 50;

    protected final AMap map;
    private final LatLonPoint start;
    private final LatLonPoint end;
    private final List<Marker> markers = new ArrayList<Marker>();
    private final List<Polyline> lines = new ArrayList<Polyline>();

    RouteOverlay(AMap map, LatLonPoint start, LatLonPoint end) {
        this.map = map;
        this.start = start;
        this.end = end;
    }

    /** The route's legs, each as its points. */
    abstract List<List<LatLonPoint>> legs();

    /** The polyline of each step. */
    static List<List<LatLonPoint>> legsOf(List<? extends RouteStep> steps) {
        List<List<LatLonPoint>> legs = new ArrayList<List<LatLonPoint>>();
        for (RouteStep step : steps) {
            legs.add(step.getPolyline());
        }
        return legs;
    }

    static LatLng toLatLng(LatLonPoint p) {
        return new LatLng(p.getLatitude(), p.getLongitude());
    }

    /** Adds a start marker, an end marker and one line per leg. */
    public void addToMap() {
        // Only start and end pins and one blue line per leg are added; AMap's route overlays also
        // add markers along the route.
        if (start != null) {
            markers.add(map.addMarker(new MarkerOptions().position(toLatLng(start)).title("start")
                    .icon(BitmapDescriptorFactory.defaultMarker(120f))));
        }
        if (end != null) {
            markers.add(map.addMarker(new MarkerOptions().position(toLatLng(end)).title("end")
                    .icon(BitmapDescriptorFactory.defaultMarker(0f))));
        }
        for (List<LatLonPoint> leg : legs()) {
            PolylineOptions options = new PolylineOptions().color(Color.BLUE);
            for (LatLonPoint p : leg) {
                options.add(toLatLng(p));
            }
            lines.add(map.addPolyline(options));
        }
    }

    public void removeFromMap() {
        for (Marker m : markers) {
            m.remove();
        }
        for (Polyline l : lines) {
            l.remove();
        }
        markers.clear();
        lines.clear();
    }

    /** Moves the camera to show the whole route. */
    public void zoomToSpan() {
        LatLngBounds.Builder bounds = new LatLngBounds.Builder();
        boolean any = false;
        if (start != null) {
            bounds.include(toLatLng(start));
            any = true;
        }
        if (end != null) {
            bounds.include(toLatLng(end));
            any = true;
        }
        for (List<LatLonPoint> leg : legs()) {
            for (LatLonPoint p : leg) {
                bounds.include(toLatLng(p));
                any = true;
            }
        }
        if (any) {
            map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), ZOOM_PADDING));
        }
    }
}
