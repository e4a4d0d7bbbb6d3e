// Shared part of the map stand-ins (AMap, Baidu, Google Maps): a map view that draws no tiles but projects, hit-tests markers, shows info windows and reports gestures.
package com.huawei.echannel.stubs.maps;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Positions use Web Mercator: at zoom z the world is 256 * 2^z dp wide, and the camera's centre
 * sits in the middle of the view. A tap within 24 dp of a marker taps that marker; a long press on
 * a draggable marker drags it until the finger lifts; other taps and long presses go to the map.
 * An info window is a child view placed above its point; clicking it calls its action.
 */
public abstract class MapSurface extends FrameLayout {

    private static final double EARTH_RADIUS = 6378137d;
    private static final float HIT_RADIUS_DP = 24f;

    private final GestureDetector gestures;
    private View infoWindow;
    private double infoLat;
    private double infoLng;
    private int dragging = -1;
    private boolean loaded;

    protected MapSurface(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                int hit = markerAt(e.getX(), e.getY());
                if (hit >= 0) {
                    onMarkerTap(hit);
                } else {
                    double[] p = fromScreen(e.getX(), e.getY());
                    onMapTap(p[0], p[1]);
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                int hit = markerAt(e.getX(), e.getY());
                if (hit >= 0 && isMarkerDraggable(hit)) {
                    dragging = hit;
                    onMarkerDragStart(hit);
                } else {
                    double[] p = fromScreen(e.getX(), e.getY());
                    onMapLongPress(p[0], p[1]);
                }
            }
        });
        setWillNotDraw(false);
    }

    /** The camera: {centre latitude, centre longitude, zoom}. */
    protected abstract double[] camera();

    private double centerLat() {
        return camera()[0];
    }

    private double centerLng() {
        return camera()[1];
    }

    private float zoom() {
        return (float) camera()[2];
    }

    protected abstract int markerCount();

    /** {latitude, longitude} of marker i, or null when it is hidden. */
    protected abstract double[] markerPosition(int i);

    protected boolean isMarkerDraggable(int i) {
        return false;
    }

    protected void onMarkerTap(int i) {
    }

    protected void onMapTap(double lat, double lng) {
    }

    protected void onMapLongPress(double lat, double lng) {
    }

    protected void onMarkerDragStart(int i) {
    }

    protected void onMarkerDrag(int i, double lat, double lng) {
    }

    protected void onMarkerDragEnd(int i) {
    }

    /** Called once, the first time the view has a size. */
    protected void onMapLoaded() {
    }

    public boolean isMapLoaded() {
        return loaded;
    }

    /** The view's width, or the display's while it is not laid out yet. */
    public int mapWidth() {
        return getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
    }

    /** The view's height, or the display's while it is not laid out yet. */
    public int mapHeight() {
        return getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels;
    }

    private double worldSize(float zoom) {
        return 256d * Math.pow(2, zoom) * getResources().getDisplayMetrics().density;
    }

    private static double mercatorY(double lat) {
        double s = Math.sin(Math.toRadians(Math.max(-85.05112878, Math.min(85.05112878, lat))));
        return 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
    }

    private static double latitudeOf(double mercatorY) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * mercatorY))));
    }

    /** Screen position of a point for the current camera. */
    public PointF toScreen(double lat, double lng) {
        double world = worldSize(zoom());
        double dx = ((lng - centerLng()) / 360d) * world;
        double dy = (mercatorY(lat) - mercatorY(centerLat())) * world;
        return new PointF((float) (mapWidth() / 2d + dx), (float) (mapHeight() / 2d + dy));
    }

    /** {latitude, longitude} under a screen position for the current camera. */
    public double[] fromScreen(float x, float y) {
        double world = worldSize(zoom());
        double lng = centerLng() + (x - mapWidth() / 2d) / world * 360d;
        double lat = latitudeOf(mercatorY(centerLat()) + (y - mapHeight() / 2d) / world);
        return new double[] {lat, lng};
    }

    /** Ground metres one screen pixel spans at the camera's centre. */
    public float metersPerPixel() {
        return (float) (2 * Math.PI * EARTH_RADIUS * Math.cos(Math.toRadians(centerLat())) / worldSize(zoom()));
    }

    /** The largest zoom (2 to 20) at which the box fits into the view less the padding on each side. */
    public float zoomToFit(double south, double west, double north, double east, int paddingPx) {
        double width = Math.max(1, mapWidth() - 2 * paddingPx);
        double height = Math.max(1, mapHeight() - 2 * paddingPx);
        double base = worldSize(0);
        double lngShare = Math.abs(east - west) / 360d;
        double latShare = Math.abs(mercatorY(south) - mercatorY(north));
        double zx = lngShare == 0 ? 20 : Math.log(width / (base * lngShare)) / Math.log(2);
        double zy = latShare == 0 ? 20 : Math.log(height / (base * latShare)) / Math.log(2);
        return (float) Math.max(2, Math.min(20, Math.min(zx, zy)));
    }

    /** Great-circle distance in metres. */
    public static double distanceMeters(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    /** Index of the marker nearest to (x, y) within the hit radius, or -1. */
    public int markerAt(float x, float y) {
        float limit = HIT_RADIUS_DP * getResources().getDisplayMetrics().density;
        int best = -1;
        double bestDistance = limit;
        for (int i = 0; i < markerCount(); i++) {
            double[] p = markerPosition(i);
            if (p == null) {
                continue;
            }
            PointF s = toScreen(p[0], p[1]);
            double d = Math.hypot(s.x - x, s.y - y);
            if (d <= bestDistance) {
                bestDistance = d;
                best = i;
            }
        }
        return best;
    }

    /**
     * Shows view (or, when null, a text view of text; nothing when both are null) as the info
     * window above (lat, lng); a click on it runs onClick.
     */
    public void showInfoWindowView(View view, String text, double lat, double lng, final Runnable onClick) {
        if (view == null && text != null) {
            TextView textView = new TextView(getContext());
            textView.setText(text);
            view = textView;
        }
        if (view == null) {
            return;
        }
        hideInfoWindowView();
        infoWindow = view;
        infoLat = lat;
        infoLng = lng;
        if (view.getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) view.getParent()).removeView(view);
        }
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClick != null) {
                    onClick.run();
                }
            }
        });
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        placeInfoWindow();
    }

    public void hideInfoWindowView() {
        if (infoWindow != null) {
            removeView(infoWindow);
            infoWindow = null;
        }
    }

    public View getInfoWindowView() {
        return infoWindow;
    }

    /** Puts the info window back above its point after the camera moved. */
    public void placeInfoWindow() {
        if (infoWindow != null) {
            PointF p = toScreen(infoLat, infoLng);
            infoWindow.setTranslationX(p.x - infoWindow.getMeasuredWidth() / 2f);
            infoWindow.setTranslationY(p.y - infoWindow.getMeasuredHeight());
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        placeInfoWindow();
        if (!loaded && right > left && bottom > top) {
            loaded = true;
            post(new Runnable() {
                @Override
                public void run() {
                    onMapLoaded();
                }
            });
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        if (dragging >= 0) {
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_MOVE) {
                double[] p = fromScreen(event.getX(), event.getY());
                onMarkerDrag(dragging, p[0], p[1]);
                return true;
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                int i = dragging;
                dragging = -1;
                onMarkerDragEnd(i);
                return true;
            }
        }
        gestures.onTouchEvent(event);
        return true;
    }
}
