/*
 * Serializable bean for one product that holds its type, line, name and an sla value, all strings
 * with plain accessors, no validation, and null until set.
 */
package com.huawei.echannel.model;

import java.io.Serializable;

/**
 * 产品（queryProduct）
 */
public class ProductInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String productType;
    private String productLine;
    private String productName;
    /**
     * sla is kept as text, so any duration or level it encodes has to be parsed by the caller.
     */
    private String sla;

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getProductLine() {
        return productLine;
    }

    public void setProductLine(String productLine) {
        this.productLine = productLine;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getSla() {
        return sla;
    }

    public void setSla(String sla) {
        this.sla = sla;
    }
}
