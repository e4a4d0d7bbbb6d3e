/*
 * Serializable bean for one summary row of an order list, carrying identifiers, names, status,
 * dates, country, exception details, and coordinator and role strings. Every field is a plain
 * String with a matching getter and setter, no validation, and a null value until set, so display
 * and filtering code must cope with missing values. It shares several field names with
 * OrderDetailInfo but is a separate class, so values are not carried between the two
 * automatically.
 */
package com.huawei.echannel.model;

import java.io.Serializable;

/**
 * 订单列表的一行（findOrderListSimple 的 result）
 */
public class OrderInfo implements Serializable {
    /**
     * The constant serialVersionUID gives Java serialization a stable stream identifier.
     */
    private static final long serialVersionUID = 1L;

    /**
     * agreementNumber and name are kept as supplied, with no trimming or case change.
     */
    private String agreementNumber;
    private String name;
    private String customerName;
    private String customerPONo;
    /**
     * poStatus and poStatusName are set separately, so either one can be null while the other is
     * filled.
     */
    private String poStatus;
    private String poStatusName;
    private String interest;
    private String w3Account;
    /**
     * signDate, submitDate and creationDate are strings, so sorting rows by date compares text
     * unless callers parse the dates first.
     */
    private String signDate;
    private String submitDate;
    private String creationDate;
    private String country;
    /**
     * exceptionCode and exceptionDesc are independent, so a row can carry a description without a
     * code or a code without a description.
     */
    private String exceptionCode;
    private String exceptionDesc;
    private String reserveContractCoordinator;
    /**
     * roleCode is plain text, and this class makes no role check.
     */
    private String roleCode;

    public String getAgreementNumber() {
        return agreementNumber;
    }

    public void setAgreementNumber(String agreementNumber) {
        this.agreementNumber = agreementNumber;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerPONo() {
        return customerPONo;
    }

    public void setCustomerPONo(String customerPONo) {
        this.customerPONo = customerPONo;
    }

    public String getPoStatus() {
        return poStatus;
    }

    public void setPoStatus(String poStatus) {
        this.poStatus = poStatus;
    }

    public String getPoStatusName() {
        return poStatusName;
    }

    public void setPoStatusName(String poStatusName) {
        this.poStatusName = poStatusName;
    }

    public String getInterest() {
        return interest;
    }

    public void setInterest(String interest) {
        this.interest = interest;
    }

    public String getW3Account() {
        return w3Account;
    }

    public void setW3Account(String w3Account) {
        this.w3Account = w3Account;
    }

    public String getSignDate() {
        return signDate;
    }

    public void setSignDate(String signDate) {
        this.signDate = signDate;
    }

    public String getSubmitDate() {
        return submitDate;
    }

    public void setSubmitDate(String submitDate) {
        this.submitDate = submitDate;
    }

    public String getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(String creationDate) {
        this.creationDate = creationDate;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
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

    public String getReserveContractCoordinator() {
        return reserveContractCoordinator;
    }

    public void setReserveContractCoordinator(String reserveContractCoordinator) {
        this.reserveContractCoordinator = reserveContractCoordinator;
    }

    public String getRoleCode() {
        return roleCode;
    }

    public void setRoleCode(String roleCode) {
        this.roleCode = roleCode;
    }
}
