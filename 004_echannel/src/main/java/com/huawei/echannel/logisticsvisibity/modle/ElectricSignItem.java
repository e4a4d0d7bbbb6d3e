/*
 * Holds the PO list for electronic signing in the same shape as the PO search. Its SumData and
 * POInfo subclass SearchPOinfo's types without adding members, so they can be used wherever those
 * types are expected.
 */
package com.huawei.echannel.logisticsvisibity.modle;

import java.util.List;

/**
 * 电子签收的PO列表：与PO物流查询同一返回格式（result[0] 含 BO 和 sumData）
 */
public class ElectricSignItem
{
    public List<Result> result;
    
    public static class Result
    {
        public List<POInfo> BO;
        
        public SumData sumData;
        
        public static class SumData extends SearchPOinfo.Result.SumData
        {
        }
        
        public static class POInfo extends SearchPOinfo.Result.POInfo
        {
        }
    }
}
