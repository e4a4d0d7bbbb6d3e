/*
 * A serializable record of one stage in an order batch's history: a stage code and status,
 * request, promise and achievement dates kept as text, and a last-update Date. It also carries the
 * account, contract number, batch number and a purpose tag that identify where the record came
 * from. Each static method tests one field through EtextUtils.isEmpty, so a caller can check
 * required fields on any instance. Only purpose lacks such a method. toString prints every field
 * except purpose.
 */
package com.huawei.echannel.povisibility.ui.model;

import com.huawei.echannel.utils.EtextUtils;

import java.io.Serializable;
import java.util.Date;

public class OrderBatchDetailHistoryVo implements Serializable {
    /**
     * A fixed value of 1L ties serialization compatibility to this number. If it changes, streams
     * written with the old value fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Together with stagestatus, identifies which stage this record describes and what state it is
     * in.
     */
    private String stagecode;

    private String stagestatus;

    /**
     * The three stage dates are plain Strings. Nothing here parses or compares them, so their
     * format is whatever the caller stores, unlike lastUpdateDate, which is a java.util.Date.
     */
    private String requestdate;

    private String promisedate;

    private String achievementdate;

    // 数据最新更新时间
    private Date lastUpdateDate;

    // 当前记录账号
    private String account;

    // 当前合同号
    private String contractNO;

    // 批次号
    private String batchNO;

    // 接口标识
    private String purpose;

    public String getPurpose() {
        // Purpose has a getter and setter but no static emptiness check here, and toString leaves
        // it out.
        return purpose;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    /**
     * 校验批次号是否为空
     *
     * @param info
     * @return boolean
     */
    public static boolean batchNO(OrderBatchDetailHistoryVo info) {
        // Reads the private field directly, so a null info throws NullPointerException before
        // EtextUtils.isEmpty is reached.
        return EtextUtils.isEmpty(info.batchNO);
    }

    /**
     * 校验当前节点状态是否为空
     *
     * @param info
     * @return boolean
     */
    public static boolean stagestatus(OrderBatchDetailHistoryVo info) {
        return EtextUtils.isEmpty(info.stagestatus);
    }

    /**
     * 校验秩序节点是否为空
     *
     * @param info
     * @return boolean
     */
    public static boolean stagecode(OrderBatchDetailHistoryVo info) {
        return EtextUtils.isEmpty(info.stagecode);
    }

    /**
     * 校验需求下达日期是否为空
     *
     * @param info
     * @return boolean
     */
    public static boolean requestdate(OrderBatchDetailHistoryVo info) {
        return EtextUtils.isEmpty(info.requestdate);
    }

    /**
     * 校验要求完成日期是否为空
     *
     * @param info
     * @return boolean
     */
    public static boolean promisedate(OrderBatchDetailHistoryVo info) {
        return EtextUtils.isEmpty(info.promisedate);
    }

    /**
     * 校验实际完成日期是否为空
     *
     * @param info
     * @return boolean
     */
    public static boolean achievementdate(OrderBatchDetailHistoryVo info) {
        return EtextUtils.isEmpty(info.achievementdate);
    }

    /**
     * 校验最近修改时间是否为空
     *
     * @param info
     * @return boolean
     */
    public static boolean lastUpdateDate(OrderBatchDetailHistoryVo info) {
        // Unlike the other checks, this one hands a java.util.Date rather than a String to
        // EtextUtils.isEmpty. It compiles only because that utility accepts this argument type.
        return EtextUtils.isEmpty(info.lastUpdateDate);
    }

    /**
     * 校验当前记录账号是否为空
     *
     * @param info
     * @return boolean
     */
    public static boolean account(OrderBatchDetailHistoryVo info) {
        return EtextUtils.isEmpty(info.account);
    }

    /**
     * 校验合同号是否为空
     *
     * @param info
     * @return boolean
     */
    public static boolean contractNO(OrderBatchDetailHistoryVo info) {
        return EtextUtils.isEmpty(info.contractNO);
    }

    /**
     * 获取秩序节点
     *
     * @return stagecode
     */
    public String getStagecode() {
        return stagecode;
    }

    /**
     * 设置秩序节点
     *
     * @param stagecode
     */
    public void setStagecode(String stagecode) {
        this.stagecode = stagecode;
    }

    /**
     * 获取当前节点状态
     *
     * @return stagestatus
     */
    public String getStagestatus() {
        return stagestatus;
    }

    /**
     * 设置当前节点状态
     *
     * @param stagestatus
     */
    public void setStagestatus(String stagestatus) {
        this.stagestatus = stagestatus;
    }

    /**
     * 获取需求下达日期
     *
     * @return requestdate
     */
    public String getRequestdate() {
        return requestdate;
    }

    /**
     * 设置需求下达日期
     *
     * @param requestdate
     */
    public void setRequestdate(String requestdate) {
        this.requestdate = requestdate;
    }

    /**
     * 获取要求完成日期
     *
     * @return promisedate
     */
    public String getPromisedate() {
        return promisedate;
    }

    /**
     * 设置要求完成日期
     *
     * @param promisedate
     */
    public void setPromisedate(String promisedate) {
        this.promisedate = promisedate;
    }

    /**
     * 获取实际完成日期
     *
     * @return achievementdate
     */
    public String getAchievementdate() {
        return achievementdate;
    }

    /**
     * 设置实际完成日期
     *
     * @param achievementdate
     */
    public void setAchievementdate(String achievementdate) {
        this.achievementdate = achievementdate;
    }

    /**
     * 获取最近修改时间
     *
     * @return lastUpdateDate
     */
    public Date getLastUpdateDate() {
        // Returns the stored Date itself, not a copy. Since Date is mutable, a caller calling
        // setTime on the result changes this record's last-update time.
        return lastUpdateDate;
    }

    /**
     * 设置最近修改时间
     *
     * @param lastUpdateDate
     */
    public void setLastUpdateDate(Date lastUpdateDate) {
        // Keeps the caller's Date reference, so later changes the caller makes to that Date object
        // show up here too.
        this.lastUpdateDate = lastUpdateDate;
    }

    /**
     * 获取当前记录账号
     *
     * @return account
     */
    public String getAccount() {
        return account;
    }

    /**
     * 设置当前记录账号
     *
     * @param account
     */
    public void setAccount(String account) {
        this.account = account;
    }

    /**
     * 设置当前合同号
     *
     * @param contractNO
     */
    public void setContractNO(String contractNO) {
        this.contractNO = contractNO;
    }

    /**
     * 获取合同号
     *
     * @return contractNO
     */
    public String getContractNO() {
        return contractNO;
    }

    /**
     * 获取批次号
     *
     * @return batchNO
     */
    public String getBatchNO() {
        return batchNO;
    }

    /**
     * 设置批次号
     *
     * @param batchNO
     */
    public void setBatchNO(String batchNO) {
        this.batchNO = batchNO;
    }

    @Override
    public String toString() {
        // Plain concatenation: any unset field prints as "null", and lastUpdateDate prints in
        // Date.toString form. Purpose is not included.
        return "OrderBatchDetailHistoryVo [stagecode=" + stagecode + ", stagestatus=" + stagestatus
                + ", requestdate=" + requestdate + ", promisedate=" + promisedate
                + ", achievementdate=" + achievementdate + ", lastUpdateDate=" + lastUpdateDate
                + ", account=" + account + ", contractNO=" + contractNO + ", batchNO=" + batchNO
                + "]";
    }
}
