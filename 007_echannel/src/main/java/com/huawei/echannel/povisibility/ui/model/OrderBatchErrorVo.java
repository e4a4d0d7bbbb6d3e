/*
 * A serializable record of one failed stage in a batch: the stage name plus a list of error
 * locations. It also carries the contract number, batch name, last-update Date, account and a raw
 * interface string that identify the record. Static methods test each field except errorstagename
 * through EtextUtils.isEmpty, reading the fields directly. toString prints only the stage name and
 * the error list.
 */
package com.huawei.echannel.povisibility.ui.model;

import com.huawei.echannel.utils.EtextUtils;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class OrderBatchErrorVo implements Serializable {
    private static final long serialVersionUID = 1L;

    // 错误节点名称
    private String errorstagename;

    // 错误定位列表
    private List<OrderBatchErrorInfoVo> errorinfolist;

    // 当前合同号
    private String contractNO;

    // 当前批次名
    private String batchNo;

    // 当前记录时间
    private Date lastUpdateDate;

    // 当前记录账号
    private String account;

    // 当前记录接口
    private String netJSONString;

    /**
     * Like every static check here, this reads info's field directly, so a null info throws
     * NullPointerException.
     */
    public static boolean netJSONString(OrderBatchErrorVo info) {
        return EtextUtils.isEmpty(info.netJSONString);
    }

    public static boolean account(OrderBatchErrorVo info) {
        return EtextUtils.isEmpty(info.account);
    }

    public static boolean lastUpdateDate(OrderBatchErrorVo info) {
        // Passes a Date, not a String, to EtextUtils.isEmpty.
        return EtextUtils.isEmpty(info.lastUpdateDate);
    }

    public static boolean contractNO(OrderBatchErrorVo info) {
        return EtextUtils.isEmpty(info.contractNO);
    }

    public static boolean batchNo(OrderBatchErrorVo info) {
        return EtextUtils.isEmpty(info.batchNo);
    }

    public static boolean errorinfolist(OrderBatchErrorVo info) {
        // Passes the whole List to EtextUtils.isEmpty. Whether an empty but non-null list counts
        // as empty is decided by that utility, not here.
        return EtextUtils.isEmpty(info.errorinfolist);
    }

    public String getErrorstagename() {
        return errorstagename;
    }

    public void setErrorstagename(String errorstagename) {
        this.errorstagename = errorstagename;
    }

    public List<OrderBatchErrorInfoVo> getErrorinfolist() {
        return errorinfolist;
    }

    public void setErrorinfolist(List<OrderBatchErrorInfoVo> errorinfolist) {
        this.errorinfolist = errorinfolist;
    }

    public String getBatchNo() {
        return batchNo;
    }

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }

    public String getContractNO() {
        return contractNO;
    }

    public void setContractNO(String contractNO) {
        this.contractNO = contractNO;
    }

    public Date getLastUpdateDate() {
        return lastUpdateDate;
    }

    public void setLastUpdateDate(Date lastUpdateDate) {
        this.lastUpdateDate = lastUpdateDate;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getNetJSONString() {
        return netJSONString;
    }

    /**
     * Stores the string as given. Nothing in this class parses it as JSON.
     */
    public void setNetJSONString(String netJSONString) {
        this.netJSONString = netJSONString;
    }

    @Override
    public String toString() {
        // Only errorstagename and errorinfolist are printed. The contract number, batch name,
        // date, account and interface string are left out of the output.
        return "OrderBatchErrorVo [errorstagename=" + errorstagename + ", errorinfolist="
                + errorinfolist + "]";
    }
}
