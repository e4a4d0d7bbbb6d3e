/*
 * Serializable bean for one shipment batch that holds contract, batch and contact details as
 * strings plus a list of tracking entries. Dates such as eta and podUploadDate are kept as text,
 * so no date parsing or time zone handling happens here. The tracking list is stored and returned
 * by reference, so a change made through the getter's list is visible to every holder of this
 * object.
 */
package com.huawei.echannel.model;

import java.io.Serializable;
import java.util.List;

/**
 * 批次的物流信息（findOrderLogisticsDetail）
 */
public class LogisticsInfo implements Serializable {
    /**
     * The constant serialVersionUID gives Java serialization a stable stream identifier.
     */
    private static final long serialVersionUID = 1L;

    private String hwContractNO;
    private String contractName;
    private String country;
    private String batchNo;
    private String eta;
    private String linkMan;
    private String linkPhone;
    private String podUploadDate;
    /**
     * trackingVOs is null until set, so code that iterates it must handle null as well as an empty
     * list.
     */
    private List<TrackingInfo> trackingVOs;

    public String getHwContractNO() {
        return hwContractNO;
    }

    public void setHwContractNO(String hwContractNO) {
        this.hwContractNO = hwContractNO;
    }

    public String getContractName() {
        return contractName;
    }

    public void setContractName(String contractName) {
        this.contractName = contractName;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getBatchNo() {
        return batchNo;
    }

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }

    public String getEta() {
        return eta;
    }

    public void setEta(String eta) {
        this.eta = eta;
    }

    public String getLinkMan() {
        return linkMan;
    }

    public void setLinkMan(String linkMan) {
        this.linkMan = linkMan;
    }

    public String getLinkPhone() {
        return linkPhone;
    }

    public void setLinkPhone(String linkPhone) {
        this.linkPhone = linkPhone;
    }

    public String getPodUploadDate() {
        return podUploadDate;
    }

    public void setPodUploadDate(String podUploadDate) {
        this.podUploadDate = podUploadDate;
    }

    public List<TrackingInfo> getTrackingVOs() {
        return trackingVOs;
    }

    public void setTrackingVOs(List<TrackingInfo> trackingVOs) {
        this.trackingVOs = trackingVOs;
    }
}
