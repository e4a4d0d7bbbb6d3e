// Stands in for AMap search's WalkRouteResult: the walking plans between two points.
package com.amap.api.services.route;

import java.util.List;

public class WalkRouteResult extends RouteResult {

    private final List<WalkPath> paths;

    public WalkRouteResult(RouteSearch.FromAndTo fromAndTo, List<WalkPath> paths) {
        super(fromAndTo);
        this.paths = paths;
    }

    public List<WalkPath> getPaths() {
        return paths;
    }
}
