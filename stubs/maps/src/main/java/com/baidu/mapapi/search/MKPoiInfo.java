// Stands in for Baidu search's MKPoiInfo: a named place.
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MKPoiInfo {

    public String uid;
    public String name;
    public String address;
    public String city;
    public String phoneNum;
    public String postCode;
    public GeoPoint pt;

    /** True when the keyword occurs in the name or the address, ignoring case. */
    boolean matches(String keyword) {
        String k = keyword == null ? "" : keyword.toLowerCase();
        return (name != null && name.toLowerCase().contains(k)) || (address != null && address.toLowerCase().contains(k));
    }

    /** True when city is empty or is this place's city. */
    boolean isInCity(String city) {
        return city == null || city.length() == 0 || city.equals(this.city);
    }
}
