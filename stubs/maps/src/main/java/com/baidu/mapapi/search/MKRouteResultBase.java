// Part of the Baidu route search stand-in: what every route result holds (start, end and plans).
package com.baidu.mapapi.search;

import java.util.List;

public abstract class MKRouteResultBase<P> {

    private final MKPlanNode start;
    private final MKPlanNode end;
    private final List<P> plans;

    MKRouteResultBase(MKPlanNode start, MKPlanNode end, List<P> plans) {
        this.start = start;
        this.end = end;
        this.plans = plans;
    }

    public MKPlanNode getStart() {
        return start;
    }

    public MKPlanNode getEnd() {
        return end;
    }

    public int getNumPlan() {
        return plans.size();
    }

    public P getPlan(int index) {
        return plans.get(index);
    }
}
