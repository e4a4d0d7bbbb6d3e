/*
 * Parsed reply accepting a barcode query: a status, plus a result with the query UUID and a
 * message.
 */
package com.huawei.echannel.logisticsvisibity.modle;

/**
 * 条码查询受理：返回查询号UUID
 */
public class ScanUuidInfo
{
    public String status;
    
    public Result result;
    
    public static class Result
    {
        public String UUID;
        
        public String MESSAGE;
    }
}
