// Stands in for AMap search's BusRouteResult: the bus plans between two points.
package com.amap.api.services.route;

import java.util.List;

public class BusRouteResult extends RouteResult {

    private final List<BusPath> paths;

    public BusRouteResult(RouteSearch.FromAndTo fromAndTo, List<BusPath> paths) {
        super(fromAndTo);
        this.paths = paths;
    }

    public List<BusPath> getPaths() {
        return paths;
    }
}
