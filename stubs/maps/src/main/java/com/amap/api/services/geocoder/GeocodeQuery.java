// Stands in for AMap search's GeocodeQuery: an address to find, optionally within a city.
package com.amap.api.services.geocoder;

public class GeocodeQuery {

    private final String locationName;
    private final String city;

    public GeocodeQuery(String locationName, String city) {
        this.locationName = locationName;
        this.city = city;
    }

    public String getLocationName() {
        return locationName;
    }

    /** City name or city code; empty for anywhere. */
    public String getCity() {
        return city;
    }
}
