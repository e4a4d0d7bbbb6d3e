// Stands in for Baidu search's MKCityListInfo: a city that has results for a search, and how many.
package com.baidu.mapapi.search;

public class MKCityListInfo {

    public String city;
    public int num;
}
