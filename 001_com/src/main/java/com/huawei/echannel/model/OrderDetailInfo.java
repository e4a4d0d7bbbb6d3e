/*
 * Serializable bean for a full order that holds identifiers, customer and coordinator details,
 * lifecycle dates, shipment counts, invoice and payment status names, flags and batch fields, all
 * as strings. detailList holds more objects of this same class, so a top-level instance can
 * describe the order while each nested instance fills batchNo, batchStatus and batchStatusName.
 * The class places no limit on nesting depth, and a nested object's own detailList may be null.
 * The accessors are plain, with no checks and no derived values.
 */
package com.huawei.echannel.model;

import java.io.Serializable;
import java.util.List;

/**
 * 订单详情（findOrderDetail），批次在 detailList 里
 */
public class OrderDetailInfo implements Serializable {
    /**
     * The constant serialVersionUID keeps the serialization stream identifier stable when the
     * field set changes.
     */
    private static final long serialVersionUID = 1L;

    /**
     * hwContractNO and contractId are separate strings, and neither is computed from the other.
     */
    private String hwContractNO;
    private String contractId;
    private String contractName;
    private String customerName;
    private String customerPONo;
    private String quoteNo;
    /**
     * poStatus and poStatusName are set independently, so the name is not looked up from the
     * status here.
     */
    private String poStatus;
    private String poStatusName;
    private String interest;
    private String w3Account;
    /**
     * contractCoordinator and reserveContractCoordinator are separate values, and this class does
     * not fall back from one to the other.
     */
    private String contractCoordinator;
    private String reserveContractCoordinator;
    /**
     * resllerContactPhone is free text, with no format check.
     */
    private String resllerContactPhone;
    /**
     * All dates are strings, so their format comes from whoever fills them, and comparing two
     * dates needs parsing first.
     */
    private String creationDate;
    private String publishDate;
    private String acceptDate;
    private String submitDate;
    /**
     * signDate and singDate are two distinct fields with their own accessors; writing one leaves
     * the other unchanged, so callers must read the one that was filled.
     */
    private String signDate;
    private String singDate;
    /**
     * completedShipment and arrivalBatchesCount are text, so a count of 3 is the string "3", and
     * arithmetic on it needs Integer.parseInt or similar.
     */
    private String completedShipment;
    private String arrivalBatchesCount;
    private String productLineName;
    private String invoiceStatusName;
    private String paymentStatusName;
    /**
     * shortFlag and makeupFlag hold whatever flag text was supplied; nothing converts them to
     * boolean.
     */
    private String shortFlag;
    private String makeupFlag;
    /**
     * The batch fields sit on the same class as the order fields, so a nested entry can fill only
     * these and leave the order fields null.
     */
    private String batchNo;
    private String batchStatus;
    private String batchStatusName;
    /**
     * The list is stored by reference, not copied, and is null until set. Code that walks it
     * should check for null at each level.
     */
    private List<OrderDetailInfo> detailList;

    public String getHwContractNO() {
        return hwContractNO;
    }

    public void setHwContractNO(String hwContractNO) {
        this.hwContractNO = hwContractNO;
    }

    public String getContractId() {
        return contractId;
    }

    public void setContractId(String contractId) {
        this.contractId = contractId;
    }

    public String getContractName() {
        return contractName;
    }

    public void setContractName(String contractName) {
        this.contractName = contractName;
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

    public String getQuoteNo() {
        return quoteNo;
    }

    public void setQuoteNo(String quoteNo) {
        this.quoteNo = quoteNo;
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

    public String getContractCoordinator() {
        return contractCoordinator;
    }

    public void setContractCoordinator(String contractCoordinator) {
        this.contractCoordinator = contractCoordinator;
    }

    public String getReserveContractCoordinator() {
        return reserveContractCoordinator;
    }

    public void setReserveContractCoordinator(String reserveContractCoordinator) {
        this.reserveContractCoordinator = reserveContractCoordinator;
    }

    public String getResllerContactPhone() {
        return resllerContactPhone;
    }

    public void setResllerContactPhone(String resllerContactPhone) {
        this.resllerContactPhone = resllerContactPhone;
    }

    public String getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(String creationDate) {
        this.creationDate = creationDate;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }

    public String getAcceptDate() {
        return acceptDate;
    }

    public void setAcceptDate(String acceptDate) {
        this.acceptDate = acceptDate;
    }

    public String getSubmitDate() {
        return submitDate;
    }

    public void setSubmitDate(String submitDate) {
        this.submitDate = submitDate;
    }

    public String getSignDate() {
        return signDate;
    }

    public void setSignDate(String signDate) {
        this.signDate = signDate;
    }

    public String getSingDate() {
        return singDate;
    }

    public void setSingDate(String singDate) {
        this.singDate = singDate;
    }

    public String getCompletedShipment() {
        return completedShipment;
    }

    public void setCompletedShipment(String completedShipment) {
        this.completedShipment = completedShipment;
    }

    public String getArrivalBatchesCount() {
        return arrivalBatchesCount;
    }

    public void setArrivalBatchesCount(String arrivalBatchesCount) {
        this.arrivalBatchesCount = arrivalBatchesCount;
    }

    public String getProductLineName() {
        return productLineName;
    }

    public void setProductLineName(String productLineName) {
        this.productLineName = productLineName;
    }

    public String getInvoiceStatusName() {
        return invoiceStatusName;
    }

    public void setInvoiceStatusName(String invoiceStatusName) {
        this.invoiceStatusName = invoiceStatusName;
    }

    public String getPaymentStatusName() {
        return paymentStatusName;
    }

    public void setPaymentStatusName(String paymentStatusName) {
        this.paymentStatusName = paymentStatusName;
    }

    public String getShortFlag() {
        return shortFlag;
    }

    public void setShortFlag(String shortFlag) {
        this.shortFlag = shortFlag;
    }

    public String getMakeupFlag() {
        return makeupFlag;
    }

    public void setMakeupFlag(String makeupFlag) {
        this.makeupFlag = makeupFlag;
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

    /**
     * Returns the stored list itself, so edits made through it change this object's contents.
     */
    public List<OrderDetailInfo> getDetailList() {
        return detailList;
    }

    public void setDetailList(List<OrderDetailInfo> detailList) {
        this.detailList = detailList;
    }
}
