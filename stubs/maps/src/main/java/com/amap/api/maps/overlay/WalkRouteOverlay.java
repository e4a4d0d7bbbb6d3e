// Stands in for AMap's WalkRouteOverlay: a walking path on the map.
package com.amap.api.maps.overlay;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.WalkPath;

import java.util.List;

public class WalkRouteOverlay extends RouteOverlay {

    private final WalkPath path;

    public WalkRouteOverlay(Context context, AMap map, WalkPath path, LatLonPoint start, LatLonPoint end) {
        super(map, start, end);
        this.path = path;
    }

    @Override
    List<List<LatLonPoint>> legs() {
        return legsOf(path.getSteps());
    }
}
