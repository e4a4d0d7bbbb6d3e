// Stands in for AMap's AMapLocation: a position fix with the address parts and error state of the locating.
package com.amap.api.location;

import android.location.Location;
import android.os.Bundle;

/**
 * Built from an Android fix. Address parts come from the fix's extras when present (keys
 * "province", "city", "cityCode", "district", "adCode"), else they are empty.
 */
public class AMapLocation extends Location {

    private final int errorCode;
    private final String errorInfo;

    /** A successful fix. */
    public AMapLocation(Location fix) {
        super(fix);
        this.errorCode = 0;
        this.errorInfo = "success";
    }

    /** A failed locating, without a position. */
    public AMapLocation(String provider, int errorCode, String errorInfo) {
        super(provider);
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    /** 0 for a fix; otherwise the reason there is none. */
    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    private String extra(String key) {
        Bundle extras = getExtras();
        String value = extras == null ? null : extras.getString(key);
        return value == null ? "" : value;
    }

    public String getProvince() {
        return extra("province");
    }

    public String getCity() {
        return extra("city");
    }

    public String getCityCode() {
        return extra("cityCode");
    }

    public String getDistrict() {
        return extra("district");
    }

    public String getAdCode() {
        return extra("adCode");
    }
}
