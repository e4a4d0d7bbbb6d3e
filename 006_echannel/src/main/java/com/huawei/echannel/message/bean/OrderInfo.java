/*
 * Describes the contract that a discussion page opens on.
 * MessageBundleServiceImpl.startDiscussOnLineActivity builds one from its caller's arguments and
 * passes it as the Serializable Intent extra "OrderListVO".
 */
package com.huawei.echannel.message.bean;

import java.io.Serializable;

/**
 * 订单（讨论页的合同信息）
 */
public class OrderInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Filled from the telString argument of startDiscussOnLineActivity.
     */
    private String agreementNumber;
    private String name;
    /**
     * startDiscussOnLineActivity sets both this field and reserveContractCoordinator to the same
     * value, picString, so both hold the same value on that path.
     */
    private String w3Account;
    private String reserveContractCoordinator;
    private String creationDate;
    private String interest;

    private String customerName;

    private String poStatusName;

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

    public String getW3Account() {
        return w3Account;
    }

    public void setW3Account(String w3Account) {
        this.w3Account = w3Account;
    }

    public String getReserveContractCoordinator() {
        return reserveContractCoordinator;
    }

    public void setReserveContractCoordinator(String reserveContractCoordinator) {
        this.reserveContractCoordinator = reserveContractCoordinator;
    }

    public String getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(String creationDate) {
        this.creationDate = creationDate;
    }

    public String getInterest() {
        return interest;
    }

    public void setInterest(String interest) {
        this.interest = interest;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getPoStatusName() {
        return poStatusName;
    }
}
