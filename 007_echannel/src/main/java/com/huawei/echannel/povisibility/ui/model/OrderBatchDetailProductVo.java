package com.huawei.echannel.povisibility.ui.model;

import com.huawei.echannel.utils.EtextUtils;

import java.io.Serializable;
import java.util.Date;

/**
 * One product line of a batch. productcount is a string and has no static empty check.
 */
public class OrderBatchDetailProductVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String productname;

    private String productcount;

    private String topreq;

    // 数据最新更新时间
    private Date lastUpdateDate;

    // 当前记录账号
    private String account;

    // 合同号
    private String contractNO;

    // 批次号
    private String batchNO;

    /**
     * 校验批次号是否为空
     *
     * @param info
     * @return boolean
     */
    public static boolean checkdelivery_method(OrderBatchDetailProductVo info) {
        // Despite its name, this checks batchNO.
        return EtextUtils.isEmpty(info.batchNO);
    }

    /**
     * 校验产品名称是否为空
     *
     * @param info
     * @return boolean
     */
    public static boolean productname(OrderBatchDetailProductVo info) {
        return EtextUtils.isEmpty(info.productname);
    }

    /**
     * 校验topreq是否为空
     *
     * @param info
     * @return boolean
     */
    public static boolean topreq(OrderBatchDetailProductVo info) {
        return EtextUtils.isEmpty(info.topreq);
    }

    /**
     * 校验最近修改时间是否为空
     *
     * @param info
     * @return boolean
     */
    public static boolean lastUpdateDate(OrderBatchDetailProductVo info) {
        return EtextUtils.isEmpty(info.lastUpdateDate);
    }

    /**
     * 校验当前记录账号是否为空
     *
     * @param info
     * @return boolean
     */
    public static boolean account(OrderBatchDetailProductVo info) {
        return EtextUtils.isEmpty(info.account);
    }

    /**
     * 校验合同号是否为空
     *
     * @param info
     * @return boolean
     */
    public static boolean compareContractNO(OrderBatchDetailProductVo info) {
        // This goes through the getter rather than the field. The result is the same as long as
        // getContractNO stays a plain return.
        return EtextUtils.isEmpty(info.getContractNO());
    }

    /**
     * 校验topreq是否为空
     *
     * @param info
     * @return boolean
     */
    public static boolean compareTopreq(OrderBatchDetailProductVo info) {
        // Same test as topreq(info), but through the getter.
        return EtextUtils.isEmpty(info.getTopreq());
    }

    /**
     * 校验对象或最近修改时间是否为空
     *
     * @param info
     * @return boolean
     */
    public static boolean compareLastUpdateDateisNull(OrderBatchDetailProductVo info) {
        // This is the only check in the class that accepts a null info: it returns true instead of
        // throwing. It tests for null only and does not call EtextUtils.
        if (info == null || info.getLastUpdateDate() == null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 空构造函数
     */
    public OrderBatchDetailProductVo() {
        super();
    }

    /**
     * 构造函数
     *
     * @param productname
     * @param productcount
     */
    public OrderBatchDetailProductVo(String productname, String productcount) {
        super();
        // All other fields stay null until their setters run.
        this.productname = productname;
        this.productcount = productcount;
    }

    /**
     * 获取产品名称
     *
     * @return {String}
     */
    public String getProductname() {
        return productname;
    }

    /**
     * 设置产品名称
     *
     * @param productname {String}
     */
    public void setProductname(String productname) {
        this.productname = productname;
    }

    /**
     * 获取数量
     *
     * @return {String}
     */
    public String getProductcount() {
        return productcount;
    }

    /**
     * 设置数量
     *
     * @param productcount {String}
     */
    public void setProductcount(String productcount) {
        this.productcount = productcount;
    }

    /**
     * 获取topreq
     *
     * @return {String}
     */
    public String getTopreq() {
        return topreq;
    }

    /**
     * 获取最近修改时间
     *
     * @return {Date}
     */
    public Date getLastUpdateDate() {
        return lastUpdateDate;
    }

    /**
     * 设置topreq
     *
     * @param topreq {String}
     */
    public void setTopreq(String topreq) {
        this.topreq = topreq;
    }

    /**
     * 设置最近修改时间
     *
     * @param lastUpdateDate
     */
    public void setLastUpdateDate(Date lastUpdateDate) {
        this.lastUpdateDate = lastUpdateDate;
    }

    /**
     * 设置当前账号
     *
     * @param account
     */
    public void setAccount(String account) {
        this.account = account;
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

    /**
     * 设置合同号
     *
     * @param contractNO
     */
    public void setContractNO(String contractNO) {
        this.contractNO = contractNO;
    }

    @Override
    public String toString() {
        return "OrderBatchDetailProductVo [productname=" + productname + ", productcount="
                + productcount + ", topreq=" + topreq + ", lastUpdateDate=" + lastUpdateDate
                + ", account=" + account + ", contractNO=" + contractNO + ", batchNO=" + batchNO
                + "]";
    }
}
