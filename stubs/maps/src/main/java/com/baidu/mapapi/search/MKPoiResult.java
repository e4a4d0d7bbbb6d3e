// Stands in for Baidu search's MKPoiResult: one page of found places, or the other cities that have some.
package com.baidu.mapapi.search;

import java.util.ArrayList;

public class MKPoiResult {

    private final ArrayList<MKPoiInfo> pois;
    private final int numPois;
    private final int numPages;
    private final int pageIndex;
    private final ArrayList<MKCityListInfo> cities;

    MKPoiResult(ArrayList<MKPoiInfo> pois, int numPois, int numPages, int pageIndex, ArrayList<MKCityListInfo> cities) {
        this.pois = pois;
        this.numPois = numPois;
        this.numPages = numPages;
        this.pageIndex = pageIndex;
        this.cities = cities;
    }

    /** The places of this page. */
    public ArrayList<MKPoiInfo> getAllPoi() {
        return pois;
    }

    public MKPoiInfo getPoi(int index) {
        return pois.get(index);
    }

    public int getCurrentNumPois() {
        return pois.size();
    }

    /** All places found, over all pages. */
    public int getNumPois() {
        return numPois;
    }

    public int getNumPages() {
        return numPages;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getCityListNum() {
        return cities.size();
    }

    public MKCityListInfo getCityListInfo(int index) {
        return cities.get(index);
    }
}
