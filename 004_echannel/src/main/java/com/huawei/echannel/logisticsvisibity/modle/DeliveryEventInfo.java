/*
 * Lists shipment events, each tied to a shipment by SHIPMENTID, with a status, date and location.
 * RN is an int, so sorting by it is numeric.
 */
package com.huawei.echannel.logisticsvisibity.modle;

import java.util.List;

/**
 * 货运事件，RN为事件序号
 */
public class DeliveryEventInfo
{
    public List<Result> result;
    
    public static class Result
    {
        public int RN;
        
        public String EVENTSTATUS;
        
        public String SHIPMENTID;
        
        public String EVENTDATE;
        
        public String LOCATION;
    }
}
