// Stands in for Baidu search's MKRoute: one route of a plan with its points and steps.
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;

public class MKRoute {

    private final int index;
    private final ArrayList<GeoPoint> points;
    private final ArrayList<MKStep> steps;
    private final int distance;
    private final int time;

    MKRoute(int index, ArrayList<GeoPoint> points, ArrayList<MKStep> steps, int distance, int time) {
        this.index = index;
        this.points = points;
        this.steps = steps;
        this.distance = distance;
        this.time = time;
    }

    public int getIndex() {
        return index;
    }

    /** The route's points, as one list per stretch. */
    public ArrayList<ArrayList<GeoPoint>> getArrayPoints() {
        ArrayList<ArrayList<GeoPoint>> stretches = new ArrayList<ArrayList<GeoPoint>>();
        stretches.add(points);
        return stretches;
    }

    public int getNumSteps() {
        return steps.size();
    }

    public MKStep getStep(int index) {
        return steps.get(index);
    }

    /** Metres. */
    public int getDistance() {
        return distance;
    }

    /** Seconds. */
    public int getTime() {
        return time;
    }
}
