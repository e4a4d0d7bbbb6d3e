// Stands in for Baidu map's RouteOverlay: a walking or driving route's steps as items.
package com.baidu.mapapi.map;

import android.app.Activity;

import com.baidu.mapapi.search.MKRoute;

public class RouteOverlay extends ItemizedOverlay<OverlayItem> {

    private MKRoute route;

    public RouteOverlay(Activity activity, MapView mapView) {
        super(null, mapView);
    }

    /** One item per step, titled with the step's text. */
    public void setData(MKRoute route) {
        this.route = route;
        removeAll();
        for (int i = 0; i < route.getNumSteps(); i++) {
            addItem(new OverlayItem(route.getStep(i).getPoint(), route.getStep(i).getContent(), null));
        }
    }
}
