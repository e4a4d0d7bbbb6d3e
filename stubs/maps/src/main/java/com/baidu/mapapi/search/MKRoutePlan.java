// Stands in for Baidu search's MKRoutePlan: a walking or driving plan made of routes.
package com.baidu.mapapi.search;

import java.util.List;

public class MKRoutePlan {

    private final List<MKRoute> routes;

    MKRoutePlan(List<MKRoute> routes) {
        this.routes = routes;
    }

    public int getNumRoutes() {
        return routes.size();
    }

    public MKRoute getRoute(int index) {
        return routes.get(index);
    }

    /** Metres, the sum of the routes. */
    public int getDistance() {
        int sum = 0;
        for (MKRoute r : routes) {
            sum += r.getDistance();
        }
        return sum;
    }

    /** Seconds, the sum of the routes. */
    public int getTime() {
        int sum = 0;
        for (MKRoute r : routes) {
            sum += r.getTime();
        }
        return sum;
    }
}
