/*
 * Holds one enterprise message row, both as parsed from the server and as read back from the local
 * message table. MessageBundleServiceImpl sets userName to the login name before
 * MessageDBHelper.saveMessages stores the row. The user name, contract number, batch number, batch
 * status and lastTimes together form the table's primary key, so changing any of them makes the
 * bean refer to a different row.
 */
package com.huawei.echannel.message.bean;

import java.io.Serializable;

/**
 * 企业消息：一个合同批次的状态变化（queryNewsPush 的一行），本地保存时带上登录名
 */
public class MessageInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Set locally, not taken from the server reply. A null value is stored as an empty string, so
     * such a row matches only lookups made with a null or empty user.
     */
    private String userName;
    private String hwcontractName;
    private String hwcontractNo;
    private String batchStatus;
    private String batchStatusName;
    private String batchStatusNameCN;
    private String batchStatusNameEN;
    /**
     * Part of the key and the main sort column. queryMessageList orders by it descending as text,
     * so the string format decides which rows come first.
     */
    private String lastTimes;
    private String batchNo;
    private String exceptionCode;
    private String exceptionDesc;
    private String status;
    /**
     * Stored as is_read 0 or 1, and this is the only flag updateMessage writes back.
     */
    private boolean isRead;
    /**
     * saveMessages never reads this flag and queryMessageList never fills it; deletion is recorded
     * through deleteMessage instead.
     */
    private boolean isDelete;
    /**
     * queryMessageList sets this to true on every row it returns.
     */
    private boolean isTitle;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getHwcontractName() {
        return hwcontractName;
    }

    public void setHwcontractName(String hwcontractName) {
        this.hwcontractName = hwcontractName;
    }

    public String getHwcontractNo() {
        return hwcontractNo;
    }

    public void setHwcontractNo(String hwcontractNo) {
        this.hwcontractNo = hwcontractNo;
    }

    public String getBatchStatus() {
        return batchStatus;
    }

    public void setBatchStatus(String batchStatus) {
        this.batchStatus = batchStatus;
    }

    public String getBatchStatusName() {
        return batchStatusName;
    }

    public void setBatchStatusName(String batchStatusName) {
        this.batchStatusName = batchStatusName;
    }

    public String getBatchStatusNameCN() {
        return batchStatusNameCN;
    }

    public void setBatchStatusNameCN(String batchStatusNameCN) {
        this.batchStatusNameCN = batchStatusNameCN;
    }

    public String getBatchStatusNameEN() {
        return batchStatusNameEN;
    }

    public void setBatchStatusNameEN(String batchStatusNameEN) {
        this.batchStatusNameEN = batchStatusNameEN;
    }

    public String getLastTimes() {
        return lastTimes;
    }

    public void setLastTimes(String lastTimes) {
        this.lastTimes = lastTimes;
    }

    public String getBatchNo() {
        return batchNo;
    }

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }

    public String getExceptionCode() {
        return exceptionCode;
    }

    public void setExceptionCode(String exceptionCode) {
        this.exceptionCode = exceptionCode;
    }

    public String getExceptionDesc() {
        return exceptionDesc;
    }

    public void setExceptionDesc(String exceptionDesc) {
        this.exceptionDesc = exceptionDesc;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean isRead) {
        this.isRead = isRead;
    }

    public boolean isDelete() {
        return isDelete;
    }

    public void setDelete(boolean isDelete) {
        this.isDelete = isDelete;
    }

    public boolean isTitle() {
        return isTitle;
    }

    public void setTitle(boolean isTitle) {
        this.isTitle = isTitle;
    }
}
