// Stands in for AMap search's BusStep: one ride of a bus path.
package com.amap.api.services.route;

public class BusStep {

    private final RouteBusLineItem busLine;

    public BusStep(RouteBusLineItem busLine) {
        this.busLine = busLine;
    }

    public RouteBusLineItem getBusLine() {
        return busLine;
    }
}
