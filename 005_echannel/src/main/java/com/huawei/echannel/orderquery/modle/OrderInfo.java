/*
 * Holds one order row: agreement number, name, status, dates, country, reseller and customer
 * fields, plus an interest flag. Most fields are read-only here; setters exist only for agreement
 * number, name, interest and w3Account.
 */
package com.huawei.echannel.orderquery.modle;

import java.io.Serializable;

/**
 * 订单列表的一行（findOrderListSimple）
 */
public class OrderInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * agreementNumber and name are the two fields that OrderlistAdapter matches against the search
     * key and highlights.
     */
    private String agreementNumber;
    private String name;
    private String customerName;
    private String customerPONo;
    /**
     * The list rows show poStatusName; poStatus is kept beside it and is not shown there.
     */
    private String poStatus;
    private String poStatusName;
    private String creationDate;
    private String submitDate;
    private String country;
    private String exceptionCode;
    /**
     * OrderlistAdapter.bindRow shows the follow mark only when this equals "Y". setInterest lets
     * the flag be changed on the object.
     */
    private String interest;
    private String resellerName;
    private String resellerCIS;
    private String podSignDate;
    private String customerCode;
    private String w3Account;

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

    public String getCustomerPONo() {
        return customerPONo;
    }

    public String getPoStatus() {
        return poStatus;
    }

    public String getPoStatusName() {
        return poStatusName;
    }

    public String getCreationDate() {
        return creationDate;
    }

    public String getSubmitDate() {
        return submitDate;
    }

    public String getCountry() {
        return country;
    }

    public String getExceptionCode() {
        return exceptionCode;
    }

    public String getInterest() {
        return interest;
    }

    public void setInterest(String interest) {
        this.interest = interest;
    }

    public String getResellerName() {
        return resellerName;
    }

    public String getResellerCIS() {
        return resellerCIS;
    }

    public String getPodSignDate() {
        return podSignDate;
    }

    /** 客户编码（接口字段 customerCode） */
    public String getCostomerCode() {
        // customerCode can be read only through getCostomerCode; no getter is named after the
        // field.
        return customerCode;
    }

    public void setW3Account(String w3Account) {
        this.w3Account = w3Account;
    }
}
