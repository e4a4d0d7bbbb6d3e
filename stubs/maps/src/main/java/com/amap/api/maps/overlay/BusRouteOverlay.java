// Stands in for AMap's BusRouteOverlay: a bus path on the map.
package com.amap.api.maps.overlay;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusStep;

import java.util.ArrayList;
import java.util.List;

public class BusRouteOverlay extends RouteOverlay {

    private final BusPath path;

    public BusRouteOverlay(Context context, AMap map, BusPath path, LatLonPoint start, LatLonPoint end) {
        super(map, start, end);
        this.path = path;
    }

    @Override
    List<List<LatLonPoint>> legs() {
        List<List<LatLonPoint>> legs = new ArrayList<List<LatLonPoint>>();
        for (BusStep step : path.getSteps()) {
            // Walking parts of a step add no line; AMap's bus overlay draws them too.
            if (step.getBusLine() != null) {
                legs.add(step.getBusLine().getPolyline());
            }
        }
        return legs;
    }
}
