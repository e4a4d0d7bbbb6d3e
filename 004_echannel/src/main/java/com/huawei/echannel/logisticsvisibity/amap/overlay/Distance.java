/*
 * Computes the great-circle distance with the haversine formula on a sphere of radius 6378137 m,
 * taking coordinates in degrees.
 */
package com.huawei.echannel.logisticsvisibity.amap.overlay;

/**
 * 两个经纬度之间的球面距离（米）
 */
public class Distance
{
    /**
     * The radius is in metres, so the result is in metres too.
     */
    private static final double EARTH_RADIUS = 6378137.0;
    
    private Distance()
    {
    }
    
    public static double getDistance(double lat1, double lng1, double lat2, double lng2)
    {
        double radLat1 = Math.toRadians(lat1);
        double radLat2 = Math.toRadians(lat2);
        double a = radLat1 - radLat2;
        double b = Math.toRadians(lng1) - Math.toRadians(lng2);
        // s is the central angle in radians. For example, two points one degree of latitude apart
        // give s ≈ 0.017453, which times the radius is about 111319 m.
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
            + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
        return s * EARTH_RADIUS;
    }
}
