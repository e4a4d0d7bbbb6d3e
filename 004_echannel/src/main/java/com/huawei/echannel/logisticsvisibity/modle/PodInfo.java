/*
 * Parsed reply of a POD lookup: result.BO holds one entry per shipment, with its POD status and
 * electronic document id.
 */
package com.huawei.echannel.logisticsvisibity.modle;

import java.util.List;

/**
 * 签收单（POD）的审批状态和电子文档号
 */
public class PodInfo
{
    public PodResult result;
    
    public static class PodResult
    {
        public List<PodEtaInfo> BO;
        
        public static class PodEtaInfo
        {
            public String pod_status;
            
            public String edoc_id;
            
            public String shipment_id;
        }
    }
}
