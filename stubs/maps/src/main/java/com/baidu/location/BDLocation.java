// Stands in for Baidu location's BDLocation: a fix or the reason there is none, with address parts.
package com.baidu.location;

import android.location.Location;
import android.os.Bundle;

/**
 * Built from an Android fix: GPS fixes are TypeGpsLocation, others TypeNetWorkLocation. Address
 * parts come from the fix's extras when present (keys "province", "city", "cityCode",
 * "district", "address").
 */
public class BDLocation {

    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkException = 63;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeOffLineLocationFail = 67;
    public static final int TypeNetWorkLocation = 161;

    private final Location fix;
    private final int locType;

    BDLocation(Location fix) {
        this.fix = fix;
        this.locType = "gps".equals(fix.getProvider()) ? TypeGpsLocation : TypeNetWorkLocation;
    }

    /** No fix, for the given reason. */
    BDLocation(int locType) {
        this.fix = new Location("none");
        this.locType = locType;
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return fix.getLatitude();
    }

    public double getLongitude() {
        return fix.getLongitude();
    }

    /** Accuracy radius in metres. */
    public float getRadius() {
        return fix.getAccuracy();
    }

    public float getSpeed() {
        return fix.getSpeed();
    }

    /** Bearing in degrees. */
    public float getDerect() {
        return fix.getBearing();
    }

    /** Time of the fix, milliseconds since 1970, as text. */
    public String getTime() {
        return String.valueOf(fix.getTime());
    }

    private String extra(String key) {
        Bundle extras = fix.getExtras();
        return extras == null ? null : extras.getString(key);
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

    public String getAddrStr() {
        return extra("address");
    }
}
