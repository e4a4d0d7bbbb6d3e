// Stands in for Baidu search's MKLine: one ride of a transit plan.
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;

public class MKLine {

    private final ArrayList<GeoPoint> points;
    private final int distance;
    private final int time;

    MKLine(ArrayList<GeoPoint> points, int distance, int time) {
        this.points = points;
        this.distance = distance;
        this.time = time;
    }

    public ArrayList<GeoPoint> getPoints() {
        return points;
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
