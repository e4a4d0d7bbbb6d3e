// Stands in for AMap search's PoiSearch: finds known places by keyword in a city or around a point, page by page.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceData;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Searches {@link PlaceData} for places whose name or address contains the keyword: within the
 * bound's radius when a bound is set, else in the query's city (any city when empty). With no hit
 * in the city, the result names the other cities that have hits. The result (code 0, main thread)
 * holds the query's page; a query without keyword gets code 24.
 */
public class PoiSearch {

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemDetailSearched(PoiItemDetail result, int rCode);
    }

    public static class Query {

        private final String query;
        /**
         * The category is stored but never read, so it does not narrow the places found, where
         * AMap limits the search to that category.
         */
        private final String category;
        private final String city;
        private int pageSize = 20;
        private int pageNum;
        /**
         * Both limit flags are stored but never read by the search, so setting them changes no
         * result, where AMap only returns places with a discount or group-buy offer.
         */
        private boolean limitDiscount;
        private boolean limitGroupbuy;

        public Query(String query, String category, String city) {
            this.query = query;
            this.category = category;
            this.city = city;
        }

        public String getQueryString() {
            return query;
        }

        public String getCity() {
            return city;
        }

        public void setPageSize(int size) {
            this.pageSize = Math.max(1, size);
        }

        public int getPageSize() {
            return pageSize;
        }

        /** Zero-based page. */
        public void setPageNum(int num) {
            this.pageNum = Math.max(0, num);
        }

        public int getPageNum() {
            return pageNum;
        }

        public void setLimitDiscount(boolean limit) {
            this.limitDiscount = limit;
        }

        public void setLimitGroupbuy(boolean limit) {
            this.limitGroupbuy = limit;
        }
    }

    public static class SearchBound {

        private final LatLonPoint center;
        private final int radius;
        private final boolean distanceSort;

        /** radius in metres; distanceSort orders hits nearest first. */
        public SearchBound(LatLonPoint center, int radius, boolean distanceSort) {
            this.center = center;
            this.radius = radius;
            this.distanceSort = distanceSort;
        }

        public LatLonPoint getCenter() {
            return center;
        }

        public int getRange() {
            return radius;
        }
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    /**
     * The context is ignored here; the search runs over the local place list with no network
     * request.
     */
    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void searchPOIAsyn() {
        final OnPoiSearchListener target = listener;
        final SearchBound searchBound = bound;
        final int pageNum = query.getPageNum();
        main.post(new Runnable() {
            @Override
            public void run() {
                if (target == null) {
                    return;
                }
                if (query.getQueryString() == null || query.getQueryString().length() == 0) {
                    target.onPoiSearched(null, 24);
                    return;
                }
                target.onPoiSearched(search(searchBound, pageNum), 0);
            }
        });
    }

    private PoiResult search(final SearchBound searchBound, int pageNum) {
        List<PoiItem> hits = new ArrayList<PoiItem>();
        Map<String, Integer> otherCities = new LinkedHashMap<String, Integer>();
        Map<String, PoiItem> cityExample = new LinkedHashMap<String, PoiItem>();
        for (PoiItem p : PlaceData.all()) {
            if (!p.matches(query.getQueryString())) {
                continue;
            }
            if (searchBound != null) {
                if (p.getLatLonPoint().distanceTo(searchBound.center) <= searchBound.radius) {
                    hits.add(p);
                }
            } else if (p.isInCity(query.getCity())) {
                hits.add(p);
            } else if (p.getCityName() != null) {
                Integer n = otherCities.get(p.getCityName());
                otherCities.put(p.getCityName(), n == null ? 1 : n + 1);
                cityExample.put(p.getCityName(), p);
            }
        }
        if (searchBound != null && searchBound.distanceSort) {
            Collections.sort(hits, new Comparator<PoiItem>() {
                @Override
                public int compare(PoiItem a, PoiItem b) {
                    return Float.compare(a.getLatLonPoint().distanceTo(searchBound.center),
                            b.getLatLonPoint().distanceTo(searchBound.center));
                }
            });
        }
        int size = query.getPageSize();
        int pageCount = (hits.size() + size - 1) / size;
        ArrayList<PoiItem> page = new ArrayList<PoiItem>();
        for (int i = pageNum * size; i < hits.size() && i < (pageNum + 1) * size; i++) {
            page.add(hits.get(i));
        }
        List<SuggestionCity> cities = new ArrayList<SuggestionCity>();
        if (hits.isEmpty()) {
            for (Map.Entry<String, Integer> e : otherCities.entrySet()) {
                PoiItem example = cityExample.get(e.getKey());
                cities.add(new SuggestionCity(e.getKey(), example.getCityCode(), example.getAdCode(), e.getValue()));
            }
        }
        return new PoiResult(query, page, pageCount, cities);
    }
}
