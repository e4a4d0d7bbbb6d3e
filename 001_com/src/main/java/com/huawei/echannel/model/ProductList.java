/*
 * Serializable holder for one list of product rows under result; the list is kept by reference and
 * is null until set.
 */
package com.huawei.echannel.model;

import java.io.Serializable;
import java.util.List;

/**
 * queryProduct 返回的一页产品
 */
public class ProductList implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<ProductInfo> result;

    public List<ProductInfo> getResult() {
        return result;
    }

    public void setResult(List<ProductInfo> result) {
        this.result = result;
    }
}
