// Stands in for the AMap search service's place data: the places a caller or test has added, which geocoding, POI search and input tips search.
package com.amap.api.services.core;

import java.util.ArrayList;
import java.util.List;

public final class PlaceData {

    private static final List<PoiItem> PLACES = new ArrayList<PoiItem>();

    private PlaceData() {
    }

    public static synchronized void add(PoiItem place) {
        PLACES.add(place);
    }

    public static synchronized void clear() {
        PLACES.clear();
    }

    /** A copy of the places, in the order they were added. */
    public static synchronized List<PoiItem> all() {
        return new ArrayList<PoiItem>(PLACES);
    }

    /** The place nearest to the point within radius metres, or null. */
    public static synchronized PoiItem nearest(LatLonPoint point, float radius) {
        PoiItem best = null;
        float bestDistance = radius;
        for (PoiItem p : PLACES) {
            float d = p.getLatLonPoint().distanceTo(point);
            if (d <= bestDistance) {
                bestDistance = d;
                best = p;
            }
        }
        return best;
    }
}
