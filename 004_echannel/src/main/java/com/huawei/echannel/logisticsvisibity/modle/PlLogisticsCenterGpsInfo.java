/*
 * Holds the warehouse coordinates for a packing list as private strings, along with the
 * X_RETURN_TOTAL string the response returns next to them.
 */
package com.huawei.echannel.logisticsvisibity.modle;

/**
 * 装箱单所在仓库的坐标 getWarehouseLocation
 */
public class PlLogisticsCenterGpsInfo
{
    private String X_RETURN_TOTAL;
    
    private String longitude;
    
    private String latitude;
    
    public String getX_RETURN_TOTAL()
    {
        return X_RETURN_TOTAL;
    }
    
    public String getLongitude()
    {
        return longitude;
    }
    
    public String getLatitude()
    {
        return latitude;
    }
}
