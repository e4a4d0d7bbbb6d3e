// Stands in for AMap search's DriveStep: one leg of a driving path.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

public class DriveStep extends RouteStep {

    public DriveStep(List<LatLonPoint> polyline, float distance, float duration, String road) {
        super(polyline, distance, duration, road);
    }
}
