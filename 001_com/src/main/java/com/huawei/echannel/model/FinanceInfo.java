/*
 * Serializable bean that carries one order's money figures and two status labels as strings. The
 * amount fields, the currency and both status names are plain String values with paired getters
 * and setters, so no parsing, rounding or currency conversion happens here, and callers must
 * interpret the text. The fields are independent: setting one total does not update any other, and
 * a field that was never set is null.
 */
package com.huawei.echannel.model;

import java.io.Serializable;

/**
 * 订单财务状态（findOrderFinanceStatus）
 */
public class FinanceInfo implements Serializable {
    /**
     * The constant serialVersionUID keeps the serialization stream identifier stable instead of
     * deriving it from the class layout.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Amounts stay exactly as supplied, so 1200.50 is held as the string "1200.50", and comparing
     * or summing two amounts needs parsing first.
     */
    private String amount;
    private String currency;
    private String actualBilledAmount;
    private String actualPaidAmount;
    private String payablesAmount;
    private String pendingBillingAmount;
    private String unBilledAmount;
    private String unpaidAmount;
    private String invoiceStausName;
    private String paymentStausName;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getActualBilledAmount() {
        return actualBilledAmount;
    }

    public void setActualBilledAmount(String actualBilledAmount) {
        this.actualBilledAmount = actualBilledAmount;
    }

    public String getActualPaidAmount() {
        return actualPaidAmount;
    }

    public void setActualPaidAmount(String actualPaidAmount) {
        this.actualPaidAmount = actualPaidAmount;
    }

    public String getPayablesAmount() {
        return payablesAmount;
    }

    public void setPayablesAmount(String payablesAmount) {
        this.payablesAmount = payablesAmount;
    }

    public String getPendingBillingAmount() {
        return pendingBillingAmount;
    }

    public void setPendingBillingAmount(String pendingBillingAmount) {
        this.pendingBillingAmount = pendingBillingAmount;
    }

    public String getUnBilledAmount() {
        return unBilledAmount;
    }

    public void setUnBilledAmount(String unBilledAmount) {
        this.unBilledAmount = unBilledAmount;
    }

    public String getUnpaidAmount() {
        return unpaidAmount;
    }

    public void setUnpaidAmount(String unpaidAmount) {
        this.unpaidAmount = unpaidAmount;
    }

    public String getInvoiceStausName() {
        return invoiceStausName;
    }

    public void setInvoiceStausName(String invoiceStausName) {
        this.invoiceStausName = invoiceStausName;
    }

    public String getPaymentStausName() {
        return paymentStausName;
    }

    public void setPaymentStausName(String paymentStausName) {
        this.paymentStausName = paymentStausName;
    }
}
