// Stands in for AMap search's RegeocodeAddress: the address found for a point.
package com.amap.api.services.geocoder;

public class RegeocodeAddress {

    private final String formatAddress;

    public RegeocodeAddress(String formatAddress) {
        this.formatAddress = formatAddress;
    }

    /** Null when no known place lies within the query's radius. */
    public String getFormatAddress() {
        return formatAddress;
    }
}
