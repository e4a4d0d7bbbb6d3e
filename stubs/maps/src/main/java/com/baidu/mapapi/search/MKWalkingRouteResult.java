// Stands in for Baidu search's MKWalkingRouteResult: the walking plans between two points.
package com.baidu.mapapi.search;

import java.util.List;

public class MKWalkingRouteResult extends MKRouteResultBase<MKRoutePlan> {

    MKWalkingRouteResult(MKPlanNode start, MKPlanNode end, List<MKRoutePlan> plans) {
        super(start, end, plans);
    }
}
