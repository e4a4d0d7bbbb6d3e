/*
 * Holds one row of the recent discussion list, which MessageDBHelper stores in and reads from the
 * recent_chat table. The agreement number and the contract coordinator together form that table's
 * primary key, so saving a row with the same pair replaces the earlier one. A discussion with no
 * agreement number is keyed by its coordinator, with an empty agreement number.
 */
package com.huawei.echannel.message.bean.chat;

import java.io.Serializable;

/**
 * 最近讨论的一行：合同、协调人、最后一条内容和未读数
 */
public class RecentChatInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String agreementNumber;
    private String contractName;
    private String contractCoordinator;
    private String serviceName;
    private String meName;
    /**
     * saveOnLineListHistory overwrites this with the current time on each save, so any value set
     * here is not kept.
     */
    private String date;
    private String servertime;
    private String lastContent;
    /**
     * Stored as given: saving replaces the previous count rather than adding to it.
     */
    private int noReadCount;

    /** 最后一条是自己发的为 1，对方发的为 0 */
    private int nTag;

    public String getAgreementNumber() {
        return agreementNumber;
    }

    public void setAgreementNumber(String agreementNumber) {
        this.agreementNumber = agreementNumber;
    }

    public String getContractName() {
        return contractName;
    }

    public void setContractName(String contractName) {
        this.contractName = contractName;
    }

    public String getContractCoordinator() {
        return contractCoordinator;
    }

    public void setContractCoordinator(String contractCoordinator) {
        this.contractCoordinator = contractCoordinator;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getMeName() {
        return meName;
    }

    public void setMeName(String meName) {
        this.meName = meName;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getServertime() {
        return servertime;
    }

    public void setServertime(String servertime) {
        this.servertime = servertime;
    }

    public String getLastContent() {
        return lastContent;
    }

    public void setLastContent(String lastContent) {
        this.lastContent = lastContent;
    }

    public int getNoReadCount() {
        return noReadCount;
    }

    public void setNoReadCount(int noReadCount) {
        this.noReadCount = noReadCount;
    }

    public int getnTag() {
        return nTag;
    }

    public void setnTag(int nTag) {
        this.nTag = nTag;
    }
}
