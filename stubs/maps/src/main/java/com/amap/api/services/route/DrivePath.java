// Stands in for AMap search's DrivePath: a driving plan made of steps.
package com.amap.api.services.route;

import java.util.List;

public class DrivePath {

    private final List<DriveStep> steps;

    public DrivePath(List<DriveStep> steps) {
        this.steps = steps;
    }

    public List<DriveStep> getSteps() {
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
