// Stands in for Baidu map's TransitOverlay: a transit plan's ride ends as items, with the span they cover.
package com.baidu.mapapi.map;

import android.app.Activity;

import com.baidu.mapapi.search.MKLine;
import com.baidu.mapapi.search.MKTransitRoutePlan;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;

public class TransitOverlay extends ItemizedOverlay<OverlayItem> {

    public TransitOverlay(Activity activity, MapView mapView) {
        super(null, mapView);
    }

    /** An item at the first and last point of each ride. */
    public void setData(MKTransitRoutePlan plan) {
        removeAll();
        for (int i = 0; i < plan.getNumLines(); i++) {
            MKLine line = plan.getLine(i);
            ArrayList<GeoPoint> points = line.getPoints();
            if (!points.isEmpty()) {
                addItem(new OverlayItem(points.get(0), null, null));
                addItem(new OverlayItem(points.get(points.size() - 1), null, null));
            }
        }
    }

    /** Latitude span of the items, in millionths of a degree. */
    public int getLatSpanE6() {
        return span(true);
    }

    /** Longitude span of the items, in millionths of a degree. */
    public int getLonSpanE6() {
        return span(false);
    }

    private int span(boolean latitude) {
        int min = Integer.MAX_VALUE;
        int max = Integer.MIN_VALUE;
        for (int i = 0; i < size(); i++) {
            GeoPoint p = getItem(i).getPoint();
            int v = latitude ? p.getLatitudeE6() : p.getLongitudeE6();
            min = Math.min(min, v);
            max = Math.max(max, v);
        }
        return size() == 0 ? 0 : max - min;
    }
}
