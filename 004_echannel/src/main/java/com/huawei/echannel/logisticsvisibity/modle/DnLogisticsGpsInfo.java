/*
 * Describes one GPS fix of a delivery: the transport equipment type and id, the position, the
 * driver's name and phone number, and the time. All fields are private strings exposed only
 * through getters. Coordinates and the timestamp therefore need converting before they can be
 * plotted or sorted.
 */
package com.huawei.echannel.logisticsvisibity.modle;

/**
 * 一个GPS点：运输工具、坐标、司机、时间
 */
public class DnLogisticsGpsInfo
{
    private String transEquipType;
    
    private String transEquipID;
    
    private String latitude;
    
    private String longitude;
    
    private String driverName;
    
    private String driverPhoneNO;
    
    private String timestamp;
    
    public String getTransEquipType()
    {
        return transEquipType;
    }
    
    public String getTransEquipID()
    {
        return transEquipID;
    }
    
    public String getLatitude()
    {
        return latitude;
    }
    
    public String getLongitude()
    {
        return longitude;
    }
    
    public String getDriverName()
    {
        return driverName;
    }
    
    public String getDriverPhoneNO()
    {
        return driverPhoneNO;
    }
    
    public String getTimestamp()
    {
        return timestamp;
    }
}
