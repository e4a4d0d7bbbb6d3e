// Stands in for AMap's map object: keeps markers, lines, camera, my-location state and listeners, and calls the listeners.
package com.amap.api.maps;

import android.location.Location;
import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * The camera starts over Beijing at zoom 10. A tapped marker goes to the marker click listener;
 * unless that returns true, its info window opens (from the adapter's getInfoWindow, else
 * getInfoContents, else its title and snippet). Clicking the info window calls the info window
 * listener. With my-location on and a location source set, the source is activated and its
 * first position centres the camera.
 */
public class AMap {

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng latLng);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);

        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);
    }

    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<Marker>();
    private final List<Polyline> polylines = new ArrayList<Polyline>();
    private final Marker.Host markerHost = new Marker.Host() {
        @Override
        public void removeMarker(Marker marker) {
            if (marker == infoWindowMarker) {
                hideInfoWindow(marker);
            }
            markers.remove(marker);
        }

        @Override
        public void showInfoWindow(final Marker marker) {
            View window = null;
            if (infoWindowAdapter != null) {
                window = infoWindowAdapter.getInfoWindow(marker);
                if (window == null) {
                    window = infoWindowAdapter.getInfoContents(marker);
                }
            }
            infoWindowMarker = marker;
            LatLng p = marker.getPosition();
            String text = marker.getSnippet() == null ? marker.getTitle() : marker.getTitle() + "\n" + marker.getSnippet();
            view.showInfoWindowView(window, text, p.latitude, p.longitude, new Runnable() {
                @Override
                public void run() {
                    if (onInfoWindowClickListener != null) {
                        onInfoWindowClickListener.onInfoWindowClick(marker);
                    }
                }
            });
        }

        @Override
        public void hideInfoWindow(Marker marker) {
            if (marker == infoWindowMarker) {
                view.hideInfoWindowView();
                infoWindowMarker = null;
            }
        }
    };
    private CameraPosition camera = new CameraPosition(new LatLng(39.90403, 116.407525), 10f, 0f, 0f);
    private Marker infoWindowMarker;
    private InfoWindowAdapter infoWindowAdapter;
    private OnInfoWindowClickListener onInfoWindowClickListener;
    private OnMapLoadedListener onMapLoadedListener;
    private OnMapLongClickListener onMapLongClickListener;
    private OnMarkerClickListener onMarkerClickListener;
    private OnMarkerDragListener onMarkerDragListener;
    private LocationSource locationSource;
    private boolean myLocationEnabled;
    private boolean firstFix;
    private Location myLocation;
    private MyLocationStyle myLocationStyle;
    private float myLocationRotateAngle;

    AMap(MapView view) {
        this.view = view;
    }

    List<Marker> markers() {
        return markers;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markerHost);
        markers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline line = new Polyline(options, polylines);
        polylines.add(line);
        return line;
    }

    /** Removes every marker, line and info window. */
    public void clear() {
        view.hideInfoWindowView();
        infoWindowMarker = null;
        markers.clear();
        polylines.clear();
    }

    /**
     * Returns every added marker, including ones outside the visible area, unlike AMap, which
     * gives only the markers now on screen.
     */
    public List<Marker> getMapScreenMarkers() {
        return new ArrayList<Marker>(markers);
    }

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

    /** Metres one pixel spans at the camera's centre. */
    public float getScalePerPixel() {
        return view.metersPerPixel();
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        this.infoWindowAdapter = adapter;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        this.onInfoWindowClickListener = listener;
    }

    /** Called once the map view has its size; not called again when set later. */
    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        this.onMapLoadedListener = listener;
    }

    public void setOnMapLongClickListener(OnMapLongClickListener listener) {
        this.onMapLongClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.onMarkerClickListener = listener;
    }

    public void setOnMarkerDragListener(OnMarkerDragListener listener) {
        this.onMarkerDragListener = listener;
    }

    public void setLocationSource(LocationSource source) {
        this.locationSource = source;
    }

    /** Activates the location source when turned on, deactivates it when turned off. */
    public void setMyLocationEnabled(boolean enabled) {
        if (enabled == myLocationEnabled) {
            return;
        }
        myLocationEnabled = enabled;
        if (locationSource == null) {
            return;
        }
        if (enabled) {
            firstFix = true;
            locationSource.activate(new LocationSource.OnLocationChangedListener() {
                @Override
                public void onLocationChanged(Location location) {
                    myLocation = location;
                    if (firstFix && location != null) {
                        firstFix = false;
                        moveCamera(CameraUpdateFactory.changeLatLng(
                                new LatLng(location.getLatitude(), location.getLongitude())));
                    }
                }
            });
        } else {
            locationSource.deactivate();
        }
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    /** The last position the location source gave, or null. */
    public Location getMyLocation() {
        return myLocation;
    }

    /**
     * The style is only stored and never read here, so nothing is drawn with it, unlike AMap,
     * which draws the my-location icon in this style.
     */
    public void setMyLocationStyle(MyLocationStyle style) {
        this.myLocationStyle = style;
    }

    /**
     * The angle is only stored and never read here, unlike AMap, which turns the my-location icon
     * by it.
     */
    public void setMyLocationRotateAngle(float angle) {
        this.myLocationRotateAngle = angle;
    }

    void markerTapped(Marker marker) {
        boolean consumed = onMarkerClickListener != null && onMarkerClickListener.onMarkerClick(marker);
        if (!consumed) {
            marker.showInfoWindow();
        }
    }

    void longPressed(LatLng point) {
        if (onMapLongClickListener != null) {
            onMapLongClickListener.onMapLongClick(point);
        }
    }

    /** stage 0: start, 1: moved, 2: end. */
    void dragged(Marker marker, int stage) {
        if (onMarkerDragListener == null) {
            return;
        }
        if (stage == 0) {
            onMarkerDragListener.onMarkerDragStart(marker);
        } else if (stage == 1) {
            onMarkerDragListener.onMarkerDrag(marker);
        } else {
            onMarkerDragListener.onMarkerDragEnd(marker);
        }
    }

    void loaded() {
        if (onMapLoadedListener != null) {
            onMapLoadedListener.onMapLoaded();
        }
    }
}
