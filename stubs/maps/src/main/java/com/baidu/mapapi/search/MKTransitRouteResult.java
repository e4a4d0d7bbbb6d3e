// Stands in for Baidu search's MKTransitRouteResult: the transit plans between two points.
package com.baidu.mapapi.search;

import java.util.List;

public class MKTransitRouteResult extends MKRouteResultBase<MKTransitRoutePlan> {

    MKTransitRouteResult(MKPlanNode start, MKPlanNode end, List<MKTransitRoutePlan> plans) {
        super(start, end, plans);
    }
}
