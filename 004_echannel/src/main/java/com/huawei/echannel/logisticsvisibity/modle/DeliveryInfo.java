/*
 * Holds the delivery progress rows, each giving the transport equipment used as a single string.
 */
package com.huawei.echannel.logisticsvisibity.modle;

import java.util.List;

/**
 * 发货进度：所用运输设备（整车FTL/零担LTL）
 */
public class DeliveryInfo
{
    public List<Result> result;
    
    public static class Result
    {
        public String TOTAL_EQUIPMENT_USED;
    }
}
