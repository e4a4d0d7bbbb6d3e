// Stands in for Baidu search's MKDrivingRouteResult: the driving plans between two points, with waypoints.
package com.baidu.mapapi.search;

import java.util.ArrayList;
import java.util.List;

public class MKDrivingRouteResult extends MKRouteResultBase<MKRoutePlan> {

    private final ArrayList<MKWpNode> wpNodes;

    MKDrivingRouteResult(MKPlanNode start, MKPlanNode end, List<MKRoutePlan> plans, ArrayList<MKWpNode> wpNodes) {
        super(start, end, plans);
        this.wpNodes = wpNodes;
    }

    public ArrayList<MKWpNode> getWpNode() {
        return wpNodes;
    }
}
