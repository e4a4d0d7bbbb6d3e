/*
 * Holds one delivery batch's performance and status data as plain strings, filled through setters
 * and read through getters. Setters store each value exactly as given and never validate it. The
 * getters for accept, EPD, POD sign, submit, ASD, sign, shipment, publish, OM download and ATA
 * dates pass the stored string through CommonUtil.getTime on every read. The APD getter uses
 * CommonUtil.getTimes instead. Every other getter returns its field unchanged. Conversion
 * therefore happens only at read time and is repeated on each call, while the fields keep the raw
 * input.
 */
package com.huawei.echannel.model;

import com.huawei.echannel.common.CommonUtil;

import java.io.Serializable;

/**
 * Extends BaseResponse, so an instance can be passed wherever that type is expected. All state
 * sits in String fields, which Java serialization writes with no custom code; renaming or retyping
 * a field changes both callers and the serialized form.
 */
public class PerformanceStatusInfo extends BaseResponse implements Serializable
{
    
    /**
     * uid
     */
    private static final long serialVersionUID = 1496431944958086264L;
    
    /**
     * W3账号
     */
    private String w3Account;
    
    /**
     * accept 日期
     */
    private String acceptDate;
    
    /**
     * EPD 日期
     */
    private String epd;
    
    /**
     * 送达地址
     */
    private String shipToAddress;
    
    /**
     * PODSing 日期
     */
    private String podSingDate;
    
    /**
     * 合同编号
     */
    private String contractId;
    
    /**
     * F系统合同编号
     */
    private String hwContractNO;
    
    /**
     * 批次号
     */
    private String batchNo;
    
    /**
     * 批次状态
     */
    private String batchStatus;
    
    /**
     * 批次状态
     */
    private String batcStatusName;
    
    /**
     * 批次状态中文名称
     */
    private String batcStatusNameCN;
    
    /**
     * 批次状态EN
     */
    private String batcStatusNameEN;
    
    /**
     * 提交时间
     */
    private String submitDate;
    
    /**
     * ASD时间
     */
    private String asdDate;
    
    /**
     * Sign date
     */
    private String singDate;
    
    /**
     * 运输方式
     */
    private String transModeName;
    
    /**
     * 运输方中文名
     */
    private String tranModeNameCN;
    
    /**
     * 运输方法英文名
     */
    private String tranModeNameEN;
    
    /**
     * 发票时间
     */
    private String invoiceTime;
    
    /**
     * 最后更新
     */
    private String batchLastUpdateDate;
    
    /**
     * APD expected platform date
     */
    private String apd;
    
    /**
     * 预期送货时间
     */
    private String shipmentTime;
    
    /**
     * 实际发货时间
     */
    private String factShipmentTime;
    
    /**
     * 提货时间
     */
    private String raisingTime;
    
    /**
     * 物流信息
     */
    private String logisticsInfo;
    
    /**
     * 在om软件里面显示的日期
     */
    private String publishDate;
    
    /**
     * 可以下载在线的om日期
     */
    private String omDownloadDate;
    
    /**
     * 订单创建时间
     */
    private String orderCreationDate;
    
    /**
     * 物流是否出库
     */
    private String whetherDelivery;
    
    /**
     * 交货单签收日期
     */
    private String ataDate;
    
    /** 送达城市 */
    private String deliveryCity;
    
    /** 数据集合排序 */
    private String rowIdx;
    
    /** 1：昨天, 2:今日, 3:明日 */
    private String shipmentBatch;
    
    /** 1:即将发货, 2:正常发货 */
    private String shipmentBatchGather;
    
    /** 是否展示软件提前下载 */
    private String softwareBatch;
    
    /** 是否展示备品欠料 */
    private String chargeBatch;
    
    public String getW3Account()
    {
        return w3Account;
    }
    
    public void setW3Account(String w3Account)
    {
        this.w3Account = w3Account;
    }
    
    public String getAcceptDate()
    {
        // Returns CommonUtil.getTime applied to the stored accept date, so reading back after
        // setAcceptDate gives the converted form rather than necessarily the exact string that was
        // set.
        return CommonUtil.getTime(acceptDate);
    }
    
    public void setAcceptDate(String acceptDate)
    {
        // Keeps the raw input; conversion is left to the getter, so the field itself never holds a
        // converted value.
        this.acceptDate = acceptDate;
    }
    
    public String getEpd()
    {
        // Same read-time conversion as the accept date: the stored EPD string goes through
        // CommonUtil.getTime each time this is called.
        return CommonUtil.getTime(epd);
    }
    
    public void setEpd(String epd)
    {
        this.epd = epd;
    }
    
    public String getShipToAddress()
    {
        return shipToAddress;
    }
    
    public void setShipToAddress(String shipToAddress)
    {
        this.shipToAddress = shipToAddress;
    }
    
    public String getPodSingDate()
    {
        // The POD sign date is converted on read like the other dates; the setter below stores it
        // as given.
        return CommonUtil.getTime(podSingDate);
    }
    
    public void setPodSingDate(String podSingDate)
    {
        this.podSingDate = podSingDate;
    }
    
    public String getContractId()
    {
        return contractId;
    }
    
    public void setContractId(String contractId)
    {
        this.contractId = contractId;
    }
    
    public String getHwContractNO()
    {
        return hwContractNO;
    }
    
    public void setHwContractNO(String hwContractNO)
    {
        this.hwContractNO = hwContractNO;
    }
    
    public String getBatchNo()
    {
        return batchNo;
    }
    
    public void setBatchNo(String batchNo)
    {
        this.batchNo = batchNo;
    }
    
    public String getBatchStatus()
    {
        return batchStatus;
    }
    
    public void setBatchStatus(String batchStatus)
    {
        this.batchStatus = batchStatus;
    }
    
    /**
     * 获取批次状态名
     */
    public String getBatcStatusName()
    {
        // Reads only this field; it has no fallback to the CN or EN status names, which are set
        // and read on their own.
        return batcStatusName;
    }
    
    /**
     * 设置批次状态名
     */
    public void setBatcStatusName(String batcStatusName)
    {
        this.batcStatusName = batcStatusName;
    }
    
    public String getBatcStatusNameCN()
    {
        return batcStatusNameCN;
    }
    
    public void setBatcStatusNameCN(String batcStatusNameCN)
    {
        this.batcStatusNameCN = batcStatusNameCN;
    }
    
    public String getBatcStatusNameEN()
    {
        return batcStatusNameEN;
    }
    
    public void setBatcStatusNameEN(String batcStatusNameEN)
    {
        this.batcStatusNameEN = batcStatusNameEN;
    }
    
    public String getSubmitDate()
    {
        // The submit date is converted on every read, so callers that need the raw string cannot
        // get it through this getter.
        return CommonUtil.getTime(submitDate);
    }
    
    public void setSubmitDate(String submitDate)
    {
        this.submitDate = submitDate;
    }
    
    public String getAsdDate()
    {
        // The ASD date goes through the same CommonUtil.getTime conversion as the other dates.
        return CommonUtil.getTime(asdDate);
    }
    
    public void setAsdDate(String asdDate)
    {
        this.asdDate = asdDate;
    }
    
    public String getSingDate()
    {
        // The sign date is converted on read; setSingDate below stores it untouched.
        return CommonUtil.getTime(singDate);
    }
    
    public void setSingDate(String singDate)
    {
        this.singDate = singDate;
    }
    
    public String getTransModeName()
    {
        return transModeName;
    }
    
    public void setTransModeName(String transModeName)
    {
        this.transModeName = transModeName;
    }
    
    public String getTranModeNameCN()
    {
        return tranModeNameCN;
    }
    
    public void setTranModeNameCN(String tranModeNameCN)
    {
        this.tranModeNameCN = tranModeNameCN;
    }
    
    public String getTranModeNameEN()
    {
        return tranModeNameEN;
    }
    
    public void setTranModeNameEN(String tranModeNameEN)
    {
        this.tranModeNameEN = tranModeNameEN;
    }
    
    public String getInvoiceTime()
    {
        // Unlike submitDate or asdDate, the invoice time is returned exactly as stored, with no
        // CommonUtil conversion.
        return invoiceTime;
    }
    
    public void setInvoiceTime(String invoiceTime)
    {
        this.invoiceTime = invoiceTime;
    }
    
    public String getBatchLastUpdateDate()
    {
        // Returned raw, so its format is whatever the setter received and may differ from the
        // converted dates.
        return batchLastUpdateDate;
    }
    
    public void setBatchLastUpdateDate(String batchLastUpdateDate)
    {
        this.batchLastUpdateDate = batchLastUpdateDate;
    }
    
    public String getApd()
    {
        // Uses CommonUtil.getTimes, not getTime, so the APD value can come out in a different form
        // from the other dates; changing either helper affects only the getters that call it.
        return CommonUtil.getTimes(apd);
    }
    
    public void setApd(String apd)
    {
        this.apd = apd;
    }
    
    public String getShipmentTime()
    {
        // The expected shipment time is converted on read, while getFactShipmentTime below returns
        // its field raw, so the two may not share a format.
        return CommonUtil.getTime(shipmentTime);
    }
    
    public void setShipmentTime(String shipmentTime)
    {
        this.shipmentTime = shipmentTime;
    }
    
    public String getFactShipmentTime()
    {
        // Returned unconverted, in contrast to getShipmentTime above.
        return factShipmentTime;
    }
    
    public void setFactShipmentTime(String factShipmentTime)
    {
        this.factShipmentTime = factShipmentTime;
    }
    
    public String getRaisingTime()
    {
        // The raising time is returned as stored, with no conversion.
        return raisingTime;
    }
    
    public void setRaisingTime(String raisingTime)
    {
        this.raisingTime = raisingTime;
    }
    
    public String getLogisticsInfo()
    {
        return logisticsInfo;
    }
    
    public void setLogisticsInfo(String logisticsInfo)
    {
        this.logisticsInfo = logisticsInfo;
    }
    
    public String getPublishDate()
    {
        // The publish date is converted on every read through CommonUtil.getTime.
        return CommonUtil.getTime(publishDate);
    }
    
    public void setPublishDate(String publishDate)
    {
        this.publishDate = publishDate;
    }
    
    public String getOmDownloadDate()
    {
        // The OM download date gets the same read-time conversion as the publish date above.
        return CommonUtil.getTime(omDownloadDate);
    }
    
    public void setOmDownloadDate(String omDownloadDate)
    {
        this.omDownloadDate = omDownloadDate;
    }
    
    public String getOrderCreationDate()
    {
        // The order creation date is returned raw, unlike most other date getters here.
        return orderCreationDate;
    }
    
    public void setOrderCreationDate(String orderCreationDate)
    {
        this.orderCreationDate = orderCreationDate;
    }
    
    public String getWhetherDelivery()
    {
        // Returns the stored string as given; this class does not interpret or check its value.
        return whetherDelivery;
    }
    
    public void setWhetherDelivery(String whetherDelivery)
    {
        this.whetherDelivery = whetherDelivery;
    }
    
    public String getAtaDate()
    {
        // The ATA date is converted on read; setAtaDate below stores the raw string.
        return CommonUtil.getTime(ataDate);
    }
    
    public void setAtaDate(String ataDate)
    {
        this.ataDate = ataDate;
    }
    
    public String getDeliveryCity()
    {
        return deliveryCity;
    }
    
    public void setDeliveryCity(String deliveryCity)
    {
        this.deliveryCity = deliveryCity;
    }
    
    @Override
    public String getRowIdx()
    {
        // @Override shows a supertype declares this accessor; the value comes from this class's
        // own rowIdx field, so calls through a BaseResponse reference also read this field.
        return rowIdx;
    }
    
    @Override
    public void setRowIdx(String rowIdx)
    {
        // Writes this class's rowIdx field, which the overriding getter above returns; any field
        // of the same name in a supertype is not written here.
        this.rowIdx = rowIdx;
    }
    
    public String getShipmentBatch()
    {
        // Returns the stored batch code as a string; the mapping of codes to days lives only in
        // the field comment, and nothing here checks the value.
        return shipmentBatch;
    }
    
    public void setShipmentBatch(String shipmentBatch)
    {
        this.shipmentBatch = shipmentBatch;
    }
    
    public String getShipmentBatchGather()
    {
        // Returned as stored; no range check is made on the code.
        return shipmentBatchGather;
    }
    
    public void setShipmentBatchGather(String shipmentBatchGather)
    {
        this.shipmentBatchGather = shipmentBatchGather;
    }
    
    public String getSoftwareBatch()
    {
        // Returned as stored; this class never interprets the value, so any meaning is applied by
        // its callers.
        return softwareBatch;
    }
    
    public void setSoftwareBatch(String softwareBatch)
    {
        this.softwareBatch = softwareBatch;
    }
    
    public String getChargeBatch()
    {
        // Like softwareBatch, returned exactly as set, with no conversion or default for null.
        return chargeBatch;
    }
    
    public void setChargeBatch(String chargeBatch)
    {
        this.chargeBatch = chargeBatch;
    }
    
}
