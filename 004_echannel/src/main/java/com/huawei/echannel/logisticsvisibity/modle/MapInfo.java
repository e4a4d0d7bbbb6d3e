/*
 * Lists the points a shipment passes through; each point's coordinates array holds the longitude
 * at index 0 and the latitude at index 1.
 */
package com.huawei.echannel.logisticsvisibity.modle;

import java.util.List;

/**
 * 货运途经点 findIocGroup：每个点的坐标 [经度, 纬度]
 */
public class MapInfo
{
    public List<Result> result;
    
    public static class Result
    {
        public Location location;
        
        public static class Location
        {
            public double[] coordinates;
        }
    }
}
