/*
 * Result holder for one page of a POI search: the found items, the page count and page index, two
 * item counts, the query object that produced it, and suggested cities. Fields are filled either
 * all at once through the full constructor or one by one through setters; lists and the query are
 * kept by reference.
 */
package com.huawei.mjet.geo.map.entity;

import java.util.ArrayList;

public class MPoiResult {

	public MPoiResult() {
		super();
	}

	/**
	 * The middle arguments are int, int, int, int in the order pageCount, currentNumPois,
	 * pageIndex, numPois, so passing them in another order still compiles and silently fills the
	 * wrong fields.
	 */
	public MPoiResult(ArrayList<PoiInfo> poiList, int pageCount, int currentNumPois, int pageIndex, int numPois, Object query,
                      ArrayList<SuggestionCity> suggestionCities) {
		super();
		this.poiList = poiList;
		this.pageCount = pageCount;
		this.currentNumPois = currentNumPois;
		this.pageIndex = pageIndex;
		this.numPois = numPois;
		this.query = query;
		this.suggestionCities = suggestionCities;
	}

	private ArrayList<PoiInfo> poiList;

	private int pageCount;

	private int currentNumPois;

	private int pageIndex;

	private int numPois;

	/**
	 * Typed as Object, so callers must cast it back to whatever query type they stored.
	 */
	private Object query;

	private ArrayList<SuggestionCity> suggestionCities;

	public ArrayList<PoiInfo> getPoiList() {
		return poiList;
	}

	public void setPoiList(ArrayList<PoiInfo> poiList) {
		this.poiList = poiList;
	}

	public int getPageCount() {
		return pageCount;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	public int getCurrentNumPois() {
		return currentNumPois;
	}

	public void setCurrentNumPois(int currentNumPois) {
		this.currentNumPois = currentNumPois;
	}

	public int getPageIndex() {
		return pageIndex;
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	public int getNumPois() {
		return numPois;
	}

	public void setNumPois(int numPois) {
		this.numPois = numPois;
	}

	public Object getQuery() {
		return query;
	}

	public void setQuery(Object query) {
		this.query = query;
	}

	public ArrayList<SuggestionCity> getSuggestionCities() {
		return suggestionCities;
	}

	public void setSuggestionCities(ArrayList<SuggestionCity> suggestionCities) {
		this.suggestionCities = suggestionCities;
	}
}
