/*
 * Holds the booking response for a PO: a list of Result, each describing one shipment. Each
 * carries the project, totals, delivery address, carrier, transport mode, document numbers and a
 * nested status Info with its own shipment id, state and ETA.
 */
package com.huawei.echannel.logisticsvisibity.modle;

import java.util.List;

/**
 * PO的订舱信息（列表与详情共用）
 */
public class BookingInfo
{
    public List<Result> result;
    
    public static class Result
    {
        public String PROJECTNAME;
        
        public String TOTALUNITCOUNT;
        
        /**
         * Volume and weight are parsed as doubles, while the unit count stays a string.
         */
        public double TOTALVOLUME;
        
        public double TOTALWEIGHT;
        
        public String DELIVERYADDRESS;
        
        public String LSP;
        
        public String SHIPMENTID;
        
        public String TRANSPORTMODE;
        
        public String HAWB;
        
        public String PL;
        
        public String otherPo;
        
        public String ORDER_SOURCE;
        
        public String SHIPMENT_SET;
        
        public Info info;
        
        public String getORDER_SOURCE()
        {
            // A missing source becomes an empty string, so callers can compare or display it
            // directly; getSHIPMENT_SET, by contrast, returns null unchanged.
            return ORDER_SOURCE == null ? "" : ORDER_SOURCE;
        }
        
        public String getSHIPMENT_SET()
        {
            return SHIPMENT_SET;
        }
        
        /** 货运状态 */
        public static class Info
        {
            public String SHIPMENTID;
            
            public String BATCHSTATE;
            
            public String ETA;
        }
    }
}
