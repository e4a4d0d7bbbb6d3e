// Stands in for the Baidu search service's place data: the places a caller or test has added, which MKSearch searches.
package com.baidu.mapapi.search;

import java.util.ArrayList;
import java.util.List;

public final class PlaceData {

    private static final List<MKPoiInfo> PLACES = new ArrayList<MKPoiInfo>();

    private PlaceData() {
    }

    public static synchronized void add(MKPoiInfo place) {
        PLACES.add(place);
    }

    public static synchronized void clear() {
        PLACES.clear();
    }

    /** A copy of the places, in the order they were added. */
    public static synchronized List<MKPoiInfo> all() {
        return new ArrayList<MKPoiInfo>(PLACES);
    }
}
