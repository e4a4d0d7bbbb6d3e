/*
 * Holds the answer to the modified-ETA query as a status string, a message and a result list. Each
 * Result holds a BO list of EtaItem, and each item pairs a shipment id with its modified ETA. Both
 * values are strings.
 */
package com.huawei.echannel.logisticsvisibity.modle;

import java.util.List;

/**
 * 货运单ETA修改信息 getModified：status 为 "1" 时 msg 为错误信息
 */
public class EtaErrorInfo
{
    private String status;
    
    private String msg;
    
    /**
     * Reached as getResult().get(i).getBO().get(j); nothing here checks for null or empty lists at
     * either level.
     */
    private List<Result> result;
    
    public String getStatus()
    {
        return status;
    }
    
    public void setStatus(String status)
    {
        this.status = status;
    }
    
    public String getMsg()
    {
        return msg;
    }
    
    public void setMsg(String msg)
    {
        this.msg = msg;
    }
    
    public List<Result> getResult()
    {
        return result;
    }
    
    public void setResult(List<Result> result)
    {
        this.result = result;
    }
    
    public static class Result
    {
        public List<EtaItem> BO;
        
        public List<EtaItem> getBO()
        {
            return BO;
        }
    }
    
    /** 一个货运单修改后的ETA */
    public static class EtaItem
    {
        public String SHIPMENT_ID;
        
        public String MODIFIED_ETA;
        
        public String getSHIPMENT_ID()
        {
            return SHIPMENT_ID;
        }
        
        public String getMODIFIED_ETA()
        {
            return MODIFIED_ETA;
        }
    }
}
