// Stands in for AMap search's RouteSearch: plans bus, driving and walking routes between two points.
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.busline.BusStationItem;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * No road network is known, so each plan follows straight legs: driving through the query's
 * passed-by points in order, walking and bus straight from start to end. Distances are
 * great-circle metres; durations (seconds) assume 1.2 m/s walking, 11 m/s driving and 5.5 m/s by
 * bus. The result has one path and arrives on the main thread with code 0; a query without start
 * or end gets code 24.
 */
public class RouteSearch {

    static final float WALK_SPEED = 1.2f;
    static final float DRIVE_SPEED = 11f;
    static final float BUS_SPEED = 5.5f;

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int rCode);

        void onDriveRouteSearched(DriveRouteResult result, int rCode);

        void onWalkRouteSearched(WalkRouteResult result, int rCode);
    }

    public static class FromAndTo {

        private final LatLonPoint from;
        private final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }

        public LatLonPoint getFrom() {
            return from;
        }

        public LatLonPoint getTo() {
            return to;
        }
    }

    public static class BusRouteQuery {

        private final FromAndTo fromAndTo;
        /**
         * The mode and night flag are stored but never read, so every bus plan is a single
         * straight ride, where AMap uses the mode to pick a transfer strategy and the flag to
         * include night buses.
         */
        private final int mode;
        private final String city;
        private final int nightFlag;

        public BusRouteQuery(FromAndTo fromAndTo, int mode, String city, int nightFlag) {
            this.fromAndTo = fromAndTo;
            this.mode = mode;
            this.city = city;
            this.nightFlag = nightFlag;
        }

        public FromAndTo getFromAndTo() {
            return fromAndTo;
        }

        public String getCity() {
            return city;
        }
    }

    public static class DriveRouteQuery {

        private final FromAndTo fromAndTo;
        /**
         * The mode, avoid polygons and avoid road are stored but never read, so every plan is the
         * same straight legs, where AMap picks a driving strategy by mode and routes around the
         * given areas and road.
         */
        private final int mode;
        private final List<LatLonPoint> passedByPoints;
        private final List<List<LatLonPoint>> avoidPolygons;
        private final String avoidRoad;

        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints,
                List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
            this.mode = mode;
            this.passedByPoints = passedByPoints;
            this.avoidPolygons = avoidPolygons;
            this.avoidRoad = avoidRoad;
        }

        public FromAndTo getFromAndTo() {
            return fromAndTo;
        }

        public int getMode() {
            return mode;
        }

        /** May be null. */
        public List<LatLonPoint> getPassedByPoints() {
            return passedByPoints;
        }
    }

    public static class WalkRouteQuery {

        private final FromAndTo fromAndTo;
        /**
         * The mode is stored but never read by the walking search.
         */
        private final int mode;

        public WalkRouteQuery(FromAndTo fromAndTo, int mode) {
            this.fromAndTo = fromAndTo;
            this.mode = mode;
        }

        public FromAndTo getFromAndTo() {
            return fromAndTo;
        }
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private OnRouteSearchListener listener;

    static float totalDistance(List<? extends RouteStep> steps) {
        float sum = 0;
        for (RouteStep s : steps) {
            sum += s.getDistance();
        }
        return sum;
    }

    static long totalDuration(List<? extends RouteStep> steps) {
        float sum = 0;
        for (RouteStep s : steps) {
            sum += s.getDuration();
        }
        return (long) sum;
    }

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    private static boolean valid(FromAndTo fromAndTo) {
        return fromAndTo != null && fromAndTo.from != null && fromAndTo.to != null;
    }

    public void calculateDriveRouteAsyn(final DriveRouteQuery query) {
        final OnRouteSearchListener target = listener;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (target == null) {
                    return;
                }
                if (query == null || !valid(query.fromAndTo)) {
                    target.onDriveRouteSearched(null, 24);
                    return;
                }
                List<LatLonPoint> stops = new ArrayList<LatLonPoint>();
                stops.add(query.fromAndTo.from);
                if (query.passedByPoints != null) {
                    stops.addAll(query.passedByPoints);
                }
                stops.add(query.fromAndTo.to);
                List<DriveStep> steps = new ArrayList<DriveStep>();
                for (int i = 0; i + 1 < stops.size(); i++) {
                    float distance = stops.get(i).distanceTo(stops.get(i + 1));
                    // Each leg gets an empty road name, where AMap names the road that the step
                    // follows.
                    steps.add(new DriveStep(Arrays.asList(stops.get(i), stops.get(i + 1)), distance,
                            distance / DRIVE_SPEED, ""));
                }
                List<DrivePath> paths = new ArrayList<DrivePath>();
                paths.add(new DrivePath(steps));
                target.onDriveRouteSearched(new DriveRouteResult(query, paths), 0);
            }
        });
    }

    public void calculateWalkRouteAsyn(final WalkRouteQuery query) {
        final OnRouteSearchListener target = listener;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (target == null) {
                    return;
                }
                if (query == null || !valid(query.fromAndTo)) {
                    target.onWalkRouteSearched(null, 24);
                    return;
                }
                float distance = query.fromAndTo.from.distanceTo(query.fromAndTo.to);
                List<WalkStep> steps = new ArrayList<WalkStep>();
                steps.add(new WalkStep(Arrays.asList(query.fromAndTo.from, query.fromAndTo.to), distance,
                        distance / WALK_SPEED, ""));
                List<WalkPath> paths = new ArrayList<WalkPath>();
                paths.add(new WalkPath(steps));
                target.onWalkRouteSearched(new WalkRouteResult(query.fromAndTo, paths), 0);
            }
        });
    }

    public void calculateBusRouteAsyn(final BusRouteQuery query) {
        final OnRouteSearchListener target = listener;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (target == null) {
                    return;
                }
                if (query == null || !valid(query.fromAndTo)) {
                    target.onBusRouteSearched(null, 24);
                    return;
                }
                LatLonPoint from = query.fromAndTo.from;
                LatLonPoint to = query.fromAndTo.to;
                float distance = from.distanceTo(to);
                List<BusStationItem> stations = new ArrayList<BusStationItem>();
                stations.add(new BusStationItem(null, null, from, query.city, null));
                stations.add(new BusStationItem(null, null, to, query.city, null));
                RouteBusLineItem line = new RouteBusLineItem(Arrays.asList(from, to), distance,
                        distance / BUS_SPEED, stations, query.city);
                List<BusStep> steps = new ArrayList<BusStep>();
                steps.add(new BusStep(line));
                List<BusPath> paths = new ArrayList<BusPath>();
                paths.add(new BusPath(steps, distance, (long) (distance / BUS_SPEED)));
                target.onBusRouteSearched(new BusRouteResult(query.fromAndTo, paths), 0);
            }
        });
    }
}
