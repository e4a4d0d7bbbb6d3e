/*
 * Holds GPS data for one transport task: the current longitude and latitude as strings, the ETA,
 * the GPS type, and a destination given as a circle. The circle center is reached through
 * getDestinationCoordinate().getCoordinatesCircle().getCircleCenter(). Every field is private and
 * exposed only through getters.
 */
package com.huawei.echannel.logisticsvisibity.modle;

import java.util.List;

/**
 * 运输任务的GPS信息：当前位置、目的地圆心 [经度, 纬度]、预计到达时间
 */
public class GprsDetails
{
    private String transportTaskId;
    
    private String gpsType;
    
    private String eta;
    
    private String currentLongitude;
    
    private String currentLatitude;
    
    private DestinationCoordinate destinationCoordinate;
    
    public String getTransportTaskId()
    {
        return transportTaskId;
    }
    
    public String getGpsType()
    {
        return gpsType;
    }
    
    public String getEta()
    {
        return eta;
    }
    
    public String getCurrentLongitude()
    {
        return currentLongitude;
    }
    
    public String getCurrentLatitude()
    {
        return currentLatitude;
    }
    
    public DestinationCoordinate getDestinationCoordinate()
    {
        return destinationCoordinate;
    }
    
    public static class DestinationCoordinate
    {
        private CoordinatesCircle coordinatesCircle;
        
        public CoordinatesCircle getCoordinatesCircle()
        {
            return coordinatesCircle;
        }
    }
    
    public static class CoordinatesCircle
    {
        /**
         * Index 0 holds the longitude and index 1 the latitude. The elements are boxed Double, so
         * unboxing a null element into a double throws NullPointerException.
         */
        private List<Double> circleCenter;
        
        public List<Double> getCircleCenter()
        {
            return circleCenter;
        }
    }
}
