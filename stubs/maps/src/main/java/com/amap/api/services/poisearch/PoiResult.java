// Stands in for AMap search's PoiResult: one page of places found, the page count, and other cities with results.
package com.amap.api.services.poisearch;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;

import java.util.ArrayList;
import java.util.List;

public class PoiResult {

    private final PoiSearch.Query query;
    private final ArrayList<PoiItem> pois;
    private final int pageCount;
    private final List<SuggestionCity> suggestionCities;

    public PoiResult(PoiSearch.Query query, ArrayList<PoiItem> pois, int pageCount,
            List<SuggestionCity> suggestionCities) {
        this.query = query;
        this.pois = pois;
        this.pageCount = pageCount;
        this.suggestionCities = suggestionCities;
    }

    /** The query object the search was made with. */
    public PoiSearch.Query getQuery() {
        return query;
    }

    public ArrayList<PoiItem> getPois() {
        return pois;
    }

    public int getPageCount() {
        return pageCount;
    }

    public List<SuggestionCity> getSearchSuggestionCitys() {
        return suggestionCities;
    }
}
