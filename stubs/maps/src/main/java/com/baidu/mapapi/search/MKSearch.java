// Stands in for Baidu search's MKSearch: geocoding, place, suggestion and route searches over the known places and straight-line routes.
package com.baidu.mapapi.search;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.BMapManager;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Searches {@link PlaceData}. Each call returns 0 when the search was started (-1 before init or
 * without the needed input) and reports on the main thread: error 0 with a result, or error 100
 * and no result when nothing was found. Reverse geocoding names the nearest place within 500 m.
 * Routes run straight from start to end (driving through no waypoints): one plan of one route
 * with a step at each end, great-circle metres, and seconds at 1.2 m/s walking, 11 m/s driving
 * and 5.5 m/s by transit.
 */
public class MKSearch {

    static final int ERROR_NOT_FOUND = 100;
    private static final double REVERSE_RADIUS = 500;
    private static int poiPageCapacity = 10;

    private final Handler main = new Handler(Looper.getMainLooper());
    private MKSearchListener listener;
    private int drivingPolicy;
    private String lastPoiCity;
    private String lastPoiKey;
    private GeoPoint lastPoiCenter;
    private int lastPoiRadius;

    public MKSearch() {
    }

    public boolean init(BMapManager manager, MKSearchListener listener) {
        this.listener = listener;
        return manager != null;
    }

    /** Places per page, 1 to 50. */
    public static void setPoiPageCapacity(int capacity) {
        poiPageCapacity = Math.max(1, Math.min(50, capacity));
    }

    /**
     * The policy is stored but never read, so every driving search gives the same straight line,
     * unlike Baidu, where the policy changes which road route is chosen.
     */
    public int setDrivingPolicy(int policy) {
        drivingPolicy = policy;
        return 0;
    }

    private int post(final Runnable report) {
        if (listener == null) {
            return -1;
        }
        main.post(report);
        return 0;
    }

    /**
     * Only the added places are searched, and the first in added order whose name or address
     * contains the text wins; Baidu's service resolves addresses it has never been given.
     */
    public int geocode(final String address, final String city) {
        if (address == null || address.length() == 0) {
            return -1;
        }
        return post(new Runnable() {
            @Override
            public void run() {
                for (MKPoiInfo p : PlaceData.all()) {
                    if (p.isInCity(city) && p.matches(address)) {
                        MKAddrInfo info = new MKAddrInfo();
                        info.type = MKAddrInfo.MK_GEOCODE;
                        info.strAddr = p.address == null ? p.name : p.address;
                        info.geoPt = p.pt;
                        listener.onGetAddrResult(info, 0);
                        return;
                    }
                }
                listener.onGetAddrResult(null, ERROR_NOT_FOUND);
            }
        });
    }

    public int reverseGeocode(final GeoPoint point) {
        if (point == null) {
            return -1;
        }
        return post(new Runnable() {
            @Override
            public void run() {
                MKPoiInfo best = null;
                double bestDistance = REVERSE_RADIUS;
                for (MKPoiInfo p : PlaceData.all()) {
                    double d = p.pt.distanceTo(point);
                    if (d <= bestDistance) {
                        bestDistance = d;
                        best = p;
                    }
                }
                if (best == null) {
                    listener.onGetAddrResult(null, ERROR_NOT_FOUND);
                    return;
                }
                MKAddrInfo info = new MKAddrInfo();
                info.type = MKAddrInfo.MK_REVERSEGEOCODE;
                info.strAddr = best.address == null ? best.name : best.address;
                info.geoPt = point;
                listener.onGetAddrResult(info, 0);
            }
        });
    }

    public int poiSearchInCity(String city, String key) {
        lastPoiCity = city;
        lastPoiKey = key;
        lastPoiCenter = null;
        return key == null ? -1 : goToPoiPage(0);
    }

    /** radius in metres. */
    public int poiSearchNearBy(String key, GeoPoint center, int radius) {
        lastPoiCity = null;
        lastPoiKey = key;
        lastPoiCenter = center;
        lastPoiRadius = radius;
        return key == null || center == null ? -1 : goToPoiPage(0);
    }

    /** Repeats the last place search for the zero-based page. */
    public int goToPoiPage(final int pageIndex) {
        if (lastPoiKey == null) {
            return -1;
        }
        final String city = lastPoiCity;
        final String key = lastPoiKey;
        final GeoPoint center = lastPoiCenter;
        final int radius = lastPoiRadius;
        final int capacity = poiPageCapacity;
        return post(new Runnable() {
            @Override
            public void run() {
                List<MKPoiInfo> hits = new ArrayList<MKPoiInfo>();
                Map<String, Integer> otherCities = new LinkedHashMap<String, Integer>();
                for (MKPoiInfo p : PlaceData.all()) {
                    if (!p.matches(key)) {
                        continue;
                    }
                    if (center != null ? p.pt.distanceTo(center) <= radius : p.isInCity(city)) {
                        hits.add(p);
                    } else if (center == null && p.city != null) {
                        Integer n = otherCities.get(p.city);
                        otherCities.put(p.city, n == null ? 1 : n + 1);
                    }
                }
                if (hits.isEmpty() && otherCities.isEmpty()) {
                    listener.onGetPoiResult(null, 0, ERROR_NOT_FOUND);
                    return;
                }
                ArrayList<MKPoiInfo> page = new ArrayList<MKPoiInfo>();
                for (int i = pageIndex * capacity; i < hits.size() && i < (pageIndex + 1) * capacity; i++) {
                    page.add(hits.get(i));
                }
                ArrayList<MKCityListInfo> cities = new ArrayList<MKCityListInfo>();
                if (hits.isEmpty()) {
                    for (Map.Entry<String, Integer> e : otherCities.entrySet()) {
                        MKCityListInfo c = new MKCityListInfo();
                        c.city = e.getKey();
                        c.num = e.getValue();
                        cities.add(c);
                    }
                }
                int pages = (hits.size() + capacity - 1) / capacity;
                listener.onGetPoiResult(new MKPoiResult(page, hits.size(), pages, pageIndex, cities), 0, 0);
            }
        });
    }

    public int suggestionSearch(final String key, final String city) {
        if (key == null || key.length() == 0) {
            return -1;
        }
        return post(new Runnable() {
            @Override
            public void run() {
                ArrayList<MKSuggestionInfo> suggestions = new ArrayList<MKSuggestionInfo>();
                for (MKPoiInfo p : PlaceData.all()) {
                    if (p.isInCity(city) && p.name != null && p.name.toLowerCase().contains(key.toLowerCase())) {
                        MKSuggestionInfo s = new MKSuggestionInfo();
                        s.key = p.name;
                        s.city = p.city;
                        suggestions.add(s);
                    }
                }
                listener.onGetSuggestionResult(new MKSuggestionResult(suggestions), 0);
            }
        });
    }

    private static boolean valid(MKPlanNode start, MKPlanNode end) {
        return start != null && end != null && start.pt != null && end.pt != null;
    }

    /** One route straight from start to end at the speed (m/s), with a step at each end. */
    private static MKRoutePlan straightPlan(MKPlanNode start, MKPlanNode end, double speed) {
        ArrayList<GeoPoint> points = new ArrayList<GeoPoint>();
        points.add(start.pt);
        points.add(end.pt);
        ArrayList<MKStep> steps = new ArrayList<MKStep>();
        steps.add(new MKStep(start.pt, start.name));
        steps.add(new MKStep(end.pt, end.name));
        double distance = start.pt.distanceTo(end.pt);
        List<MKRoute> routes = new ArrayList<MKRoute>();
        routes.add(new MKRoute(0, points, steps, (int) Math.round(distance), (int) Math.round(distance / speed)));
        return new MKRoutePlan(routes);
    }

    /**
     * Both city arguments are ignored, and a node with a name but no point gives -1, whereas Baidu
     * can resolve a named node within its city.
     */
    public int walkingSearch(String startCity, MKPlanNode start, String endCity, MKPlanNode end) {
        return routeSearch(start, end, false);
    }

    public int drivingSearch(String startCity, MKPlanNode start, String endCity, MKPlanNode end) {
        return routeSearch(start, end, true);
    }

    private int routeSearch(final MKPlanNode start, final MKPlanNode end, final boolean driving) {
        if (!valid(start, end)) {
            return -1;
        }
        return post(new Runnable() {
            @Override
            public void run() {
                List<MKRoutePlan> plans = new ArrayList<MKRoutePlan>();
                plans.add(straightPlan(start, end, driving ? 11 : 1.2));
                if (driving) {
                    listener.onGetDrivingRouteResult(
                            new MKDrivingRouteResult(start, end, plans, new ArrayList<MKWpNode>()), 0);
                } else {
                    listener.onGetWalkingRouteResult(new MKWalkingRouteResult(start, end, plans), 0);
                }
            }
        });
    }

    /**
     * A single straight ride stands in for the whole trip, where Baidu returns bus or subway lines
     * with walks between them; city is ignored.
     */
    public int transitSearch(String city, final MKPlanNode start, final MKPlanNode end) {
        if (!valid(start, end)) {
            return -1;
        }
        return post(new Runnable() {
            @Override
            public void run() {
                ArrayList<GeoPoint> points = new ArrayList<GeoPoint>();
                points.add(start.pt);
                points.add(end.pt);
                double distance = start.pt.distanceTo(end.pt);
                List<MKLine> lines = new ArrayList<MKLine>();
                lines.add(new MKLine(points, (int) Math.round(distance), (int) Math.round(distance / 5.5)));
                List<MKTransitRoutePlan> plans = new ArrayList<MKTransitRoutePlan>();
                plans.add(new MKTransitRoutePlan(lines));
                listener.onGetTransitRouteResult(new MKTransitRouteResult(start, end, plans), 0);
            }
        });
    }
}
