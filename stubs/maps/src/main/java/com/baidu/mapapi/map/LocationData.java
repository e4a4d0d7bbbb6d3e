// Stands in for Baidu map's LocationData: the user's position shown by MyLocationOverlay.
package com.baidu.mapapi.map;

public class LocationData {

    public double latitude;
    public double longitude;
    /** Metres. */
    public float accuracy;
    /** Degrees. */
    public float direction;
    /** Metres per second. */
    public float speed;
}
