// Stands in for AMap search's BusPath: a bus plan made of rides.
package com.amap.api.services.route;

import java.util.List;

public class BusPath {

    private final List<BusStep> steps;
    private final float distance;
    private final long duration;

    public BusPath(List<BusStep> steps, float distance, long duration) {
        this.steps = steps;
        this.distance = distance;
        this.duration = duration;
    }

    public List<BusStep> getSteps() {
        return steps;
    }

    /** Metres. */
    public float getDistance() {
        return distance;
    }

    /** Seconds. */
    public long getDuration() {
        return duration;
    }
}
