// Stands in for Baidu search's MKTransitRoutePlan: a transit plan made of rides.
package com.baidu.mapapi.search;

import java.util.List;

public class MKTransitRoutePlan {

    private final List<MKLine> lines;

    MKTransitRoutePlan(List<MKLine> lines) {
        this.lines = lines;
    }

    public int getNumLines() {
        return lines.size();
    }

    public MKLine getLine(int index) {
        return lines.get(index);
    }

    /** Metres, the sum of the rides. */
    public int getDistance() {
        int sum = 0;
        for (MKLine l : lines) {
            sum += l.getDistance();
        }
        return sum;
    }

    /** Seconds, the sum of the rides. */
    public int getTime() {
        int sum = 0;
        for (MKLine l : lines) {
            sum += l.getTime();
        }
        return sum;
    }
}
