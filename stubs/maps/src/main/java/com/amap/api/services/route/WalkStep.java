// Stands in for AMap search's WalkStep: one leg of a walking path.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

public class WalkStep extends RouteStep {

    public WalkStep(List<LatLonPoint> polyline, float distance, float duration, String road) {
        super(polyline, distance, duration, road);
    }
}
