/*
 * Runs MPUniteMapManager under Robolectric with the Baidu and AMap providers, seeding each
 * provider's static PlaceData store before building the manager in a started Activity. Map view
 * and marker checks are synchronous. POI and route searches report through listeners, so the tests
 * collect results in lists and spin the main looper with await until one arrives. The place stores
 * are cleared after each test so that seeded places do not leak into the next one.
 */
package com.huawei.mjet.geo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceData;
import com.amap.api.services.core.PoiItem;
import com.baidu.mapapi.search.MKPoiInfo;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.huawei.mjet.geo.common.MapProvide;
import com.huawei.mjet.geo.map.MPUniteMapManager;
import com.huawei.mjet.geo.map.callback.poi.PoiSearchResultListener;
import com.huawei.mjet.geo.map.callback.route.WalkResultListener;
import com.huawei.mjet.geo.map.entity.LatLongPoint;
import com.huawei.mjet.geo.map.entity.MPoiResult;
import com.huawei.mjet.geo.map.entity.Mark;
import com.huawei.mjet.geo.map.entity.URouteResult;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The unified map manager on the map stand-ins: Baidu markers; AMap markers, a place search in a city and a walking route. */
@RunWith(RobolectricTestRunner.class)
public class UniteMapManagerTest {
    @After
    public void clearPlaces() {
        PlaceData.clear();
        com.baidu.mapapi.search.PlaceData.clear();
    }

    /**
     * Builds an AMap POI whose address is the title plus " address" and whose city decides whether
     * a city search finds it.
     */
    private static PoiItem place(String id, double lat, double lon, String title, String city) {
        PoiItem p = new PoiItem(id, new LatLonPoint(lat, lon), title, title + " address");
        p.setCityName(city);
        return p;
    }

    /**
     * Polls for up to 5 seconds in 10 ms steps, idling the main looper each time so that callbacks
     * posted there run; on timeout it returns quietly, and the caller's get(0) fails instead.
     */
    static void await(List<?> events) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (events.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void theBaiduChoiceShowsMarkersOnTheBaiduMap() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MPUniteMapManager maps = new MPUniteMapManager(MapProvide.baidu, host, "stand-in-key");
        // Creates the map with no saved state; the provider chosen in the constructor decides the
        // map view class.
        maps.mapOnCreat(null, host);
        assertTrue(maps.getMapView() instanceof com.baidu.mapapi.map.MapView);

        Mark mark = new Mark();
        mark.setPoint(new LatLongPoint(22.6546, 114.0581));
        mark.setTitle("Bantian");
        maps.overylayManager.addMarker(mark);
        // One added marker gives a marker count of 1 on the provider's overlay.
        assertEquals(1, maps.overylayManager.getMarkerSize());
    }

    @Test
    public void placesAreFoundInTheCityAndAWalkingRouteJoinsThem() throws Exception {
        // Two places are in Shenzhen and one in Nanjing, all sharing the keyword, so a Shenzhen
        // search must return exactly the first two.
        PlaceData.add(place("p1", 22.6546, 114.0581, "Huawei Bantian Campus", "Shenzhen"));
        PlaceData.add(place("p2", 22.5431, 114.0579, "Huawei Futian Office", "Shenzhen"));
        PlaceData.add(place("p3", 32.0603, 118.7969, "Huawei Nanjing Institute", "Nanjing"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // autolnavi selects the AMap classes, which is why the AMap places seeded above are the
        // ones found.
        MPUniteMapManager maps = new MPUniteMapManager(MapProvide.autolnavi, host, "stand-in-key");
        maps.mapOnCreat(null, host);
        assertNotNull(maps.getMapView());

        Mark mark = new Mark();
        mark.setPoint(new LatLongPoint(22.6546, 114.0581));
        mark.setTitle("Bantian");
        maps.overylayManager.addMarker(mark);
        assertEquals(1, maps.overylayManager.getMarkerSize());

        final List<MPoiResult> found = new ArrayList<MPoiResult>();
        maps.poiSearchManager.poiSearchCity("Shenzhen", "Huawei", 10, false, new PoiSearchResultListener() {
            @Override
            public void receiveResult(MPoiResult result, int rCode) {
                // Null results are skipped, so await keeps waiting for a real one.
                if (result != null) {
                    found.add(result);
                }
            }
        });
        await(found);
        assertEquals(2, found.get(0).getPoiList().size());
        // Results come back in the order the places were seeded.
        assertEquals("Huawei Bantian Campus", found.get(0).getPoiList().get(0).getName());

        final List<URouteResult> routes = new ArrayList<URouteResult>();
        // The route joins the two Shenzhen points found; their longitudes differ by only 0.0002
        // degrees, about 20 m, so the distance comes almost entirely from the latitude gap.
        maps.routeManger.walkRouteSearch(found.get(0).getPoiList().get(0).getPoint(),
                found.get(0).getPoiList().get(1).getPoint(), false, new WalkResultListener() {
                    @Override
                    public void walkRouteResult(URouteResult result, int resultCode) {
                        routes.add(result);
                    }
                });
        await(routes);
        // 0.1115 degrees of latitude apart: about 12.4 km
        float distance = routes.get(0).getPlan().getDistance();
        // The bounds of 12000 to 12800 metres bracket the expected distance of roughly 12.4 km.
        assertTrue(String.valueOf(distance), distance > 12000 && distance < 12800);
    }

    @Test
    public void theNextBaiduPageOfACitySearchWithoutHitsThereIsRefused() throws Exception {
        MKPoiInfo bantian = new MKPoiInfo();
        bantian.name = "Huawei Bantian Campus";
        bantian.city = "Shenzhen";
        // Baidu's GeoPoint takes microdegrees, so 22654600 is 22.6546 degrees of latitude.
        bantian.pt = new GeoPoint(22654600, 114058100);
        com.baidu.mapapi.search.PlaceData.add(bantian);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MPUniteMapManager maps = new MPUniteMapManager(MapProvide.baidu, host, "stand-in-key");
        maps.mapOnCreat(null, host);

        final List<MPoiResult> found = new ArrayList<MPoiResult>();
        maps.poiSearchManager.poiSearchCity("Nanjing", "Huawei", 10, false, new PoiSearchResultListener() {
            @Override
            public void receiveResult(MPoiResult result, int rCode) {
                // Unlike the AMap test, the result is added even when it is null; the page count
                // assertion below then needs it to be non-null.
                found.add(result);
            }
        });
        await(found);
        // no page in Nanjing, only Shenzhen offered as the city with hits
        assertEquals(0, found.get(0).getPageCount());
        // With no page in the searched city, asking for the next page returns -1.
        assertEquals(-1, maps.poiSearchManager.getNextPoiReasult(null));
    }
}
