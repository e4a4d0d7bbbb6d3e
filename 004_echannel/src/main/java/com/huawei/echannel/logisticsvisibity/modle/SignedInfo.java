/*
 * Parsed batch list for a PO: each result pairs a PL string with info holding shipment id,
 * BATCHSTATE, ATA_CHAR and time zone id; AnalysListActivity keeps only Signed batches.
 */
package com.huawei.echannel.logisticsvisibity.modle;

import java.util.List;

/**
 * 已签收的货运批次
 */
public class SignedInfo
{
    public List<Result> result;
    
    public static class Result
    {
        public String PL;
        
        public Info info;
        
        public static class Info
        {
            public String SHIPMENTID;
            
            public String BATCHSTATE;
            
            public String ATA_CHAR;
            
            public String TIME_ZONE_GID;
        }
    }
}
