// Stands in for AMap search's WalkPath: a walking plan made of steps.
package com.amap.api.services.route;

import java.util.List;

public class WalkPath {

    private final List<WalkStep> steps;

    public WalkPath(List<WalkStep> steps) {
        this.steps = steps;
    }

    public List<WalkStep> getSteps() {
        return steps;
    }

    /** Metres, the sum of the steps. */
    public float getDistance() {
        return RouteSearch.totalDistance(steps);
    }

    /** Seconds, the sum of the steps. */
    public long getDuration() {
        return RouteSearch.totalDuration(steps);
    }
}
