/*
 * Holds a shipment's destination longitude and latitude as strings, exposed only through getters,
 * so callers parse them before use.
 */
package com.huawei.echannel.logisticsvisibity.modle;

/**
 * 货运单目的地坐标 findShipmentUnitIocLaLgByTender
 */
public class DestinationLaLgBean
{
    private String destinationLongitude;
    
    private String destinationLatitude;
    
    public String getDestinationLongitude()
    {
        return destinationLongitude;
    }
    
    public String getDestinationLatitude()
    {
        return destinationLatitude;
    }
}
