/*
 * Parsed reply of a PO logistics query: a list of result blocks, each holding that page's PO rows
 * and totals for returned, shipped and signed counts, all as strings.
 */
package com.huawei.echannel.logisticsvisibity.modle;

import java.util.List;

/**
 * PO物流查询 getPoStatusApp 的返回：result[0] 含本页的PO（BO）和汇总（sumData）
 */
public class SearchPOinfo
{
    public List<Result> result;
    
    public static class Result
    {
        public List<POInfo> BO;
        
        public SumData sumData;
        
        /** 查询结果汇总 */
        public static class SumData
        {
            /**
             * Totals arrive as strings and must be parsed before arithmetic; a field missing from
             * the reply stays null.
             */
            public String X_RETURN_TOTAL;
            
            public String SHIPPED_TOTAL;
            
            public String SIGNED_TOTAL;
        }
        
        /** 一个PO：X_RETURN_TOTAL 为查询命中的总数 */
        public static class POInfo
        {
            public String X_RETURN_TOTAL;
            
            public String po_number;
            
            public String contract_number;
            
            public String country_code;
            
            public String project_name;
            
            public String delivery_address;
            
            public String POperformInfo;
        }
    }
}
