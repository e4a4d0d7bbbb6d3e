/*
 * One evaluation row as shown under a group in QueryInterExpandableListViewAdapter: entity,
 * customer, text, date and overall score, plus the typs value.
 */
package com.huawei.echannel.orderquery.modle;

import java.io.Serializable;

/**
 * 订单评价列表的一行（findAppraiseList）：评价方类型 typs（Distributor / Reseller）、名称、星级、内容
 */
public class EvaluateListBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * typs, appraise, creationDate and fractionIntegral have getters but no setters in this class.
     */
    private String typs;
    private String entityName;
    private String customerName;
    private String appraise;
    private String creationDate;
    /**
     * A float, so the list shows it with a decimal, e.g. 4.0.
     */
    private float fractionIntegral;

    public String getTyps() {
        return typs;
    }

    public String getEntityName() {
        return entityName;
    }

    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getAppraise() {
        return appraise;
    }

    public String getCreationDate() {
        return creationDate;
    }

    public float getFractionIntegral() {
        return fractionIntegral;
    }
}
