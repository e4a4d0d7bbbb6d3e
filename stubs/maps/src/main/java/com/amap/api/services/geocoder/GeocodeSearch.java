// Stands in for AMap search's GeocodeSearch: finds positions for addresses and addresses for positions among the known places.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PlaceData;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches {@link PlaceData}. Results arrive on the main thread with code 0; a query without an
 * address or point gets code 24 and no result.
 */
public class GeocodeSearch {

    /** Coordinates in AMap's own system. */
    public static final String AMAP = "autonavi";
    /** Coordinates straight from GPS. */
    public static final String GPS = "gps";

    static final int CODE_INVALID_QUERY = 24;

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    /** Places whose name or address contains the query's name, in its city if one is given. */
    public void getFromLocationNameAsyn(final GeocodeQuery query) {
        final OnGeocodeSearchListener target = listener;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (target == null) {
                    return;
                }
                if (query == null || query.getLocationName() == null || query.getLocationName().length() == 0) {
                    target.onGeocodeSearched(null, CODE_INVALID_QUERY);
                    return;
                }
                List<GeocodeAddress> found = new ArrayList<GeocodeAddress>();
                for (PoiItem p : PlaceData.all()) {
                    if (p.isInCity(query.getCity()) && p.matches(query.getLocationName())) {
                        found.add(new GeocodeAddress(p.getSnippet() == null ? p.getTitle() : p.getSnippet(),
                                p.getLatLonPoint()));
                    }
                }
                target.onGeocodeSearched(new GeocodeResult(query, found), 0);
            }
        });
    }

    /** The address of the nearest known place within the query's radius. */
    public void getFromLocationAsyn(final RegeocodeQuery query) {
        final OnGeocodeSearchListener target = listener;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (target == null) {
                    return;
                }
                if (query == null || query.getPoint() == null) {
                    target.onRegeocodeSearched(null, CODE_INVALID_QUERY);
                    return;
                }
                PoiItem p = PlaceData.nearest(query.getPoint(), query.getRadius());
                String address = p == null ? null : (p.getSnippet() == null ? p.getTitle() : p.getSnippet());
                target.onRegeocodeSearched(new RegeocodeResult(query, new RegeocodeAddress(address)), 0);
            }
        });
    }
}
