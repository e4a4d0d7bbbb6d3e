/*
 * Push message record with contract, batch and status text plus three boolean flags for read,
 * deleted and title state, persisted through the table named in @Table. The status text appears
 * three times, as a generic name and as Chinese and English variants, and each variant is set
 * independently. The fields are plain and unchecked: strings start as null and flags start as
 * false.
 */
package com.huawei.echannel.model;

import com.huawei.mjet.datastorage.db.annotation.Table;

/**
 * 推送消息（queryNewsPush），按用户存在本地库里
 */
@Table(name = "MessageInfo")
public class MessageInfo extends BaseResponse {
    private static final long serialVersionUID = 1L;

    /**
     * The caller fills userName; nothing in this class takes it from the current session.
     */
    private String userName;
    private String hwcontractNo;
    private String hwcontractName;
    private String batchNo;
    private String batchStatus;
    private String batchStatusName;
    private String batchStatusNameCN;
    private String batchStatusNameEN;
    /**
     * lastTimes is a string, so ordering messages by time depends on its text format rather than
     * on a parsed date.
     */
    private String lastTimes;
    /**
     * The boolean fields default to false, so a newly built message counts as unread, not deleted
     * and not a title row until a setter changes that.
     */
    private boolean isRead;
    private boolean isDelete;
    private boolean isTitle;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getHwcontractNo() {
        return hwcontractNo;
    }

    public void setHwcontractNo(String hwcontractNo) {
        this.hwcontractNo = hwcontractNo;
    }

    public String getHwcontractName() {
        return hwcontractName;
    }

    public void setHwcontractName(String hwcontractName) {
        this.hwcontractName = hwcontractName;
    }

    public String getBatchNo() {
        return batchNo;
    }

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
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

    /**
     * Under JavaBeans naming, this getter and setRead expose a property called read while the
     * field is named isRead; delete and title follow the same pattern.
     */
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
