/*
 * Serializable holder for one list of owed-material rows under result; the list is kept by
 * reference and is null until set.
 */
package com.huawei.echannel.model;

import java.io.Serializable;
import java.util.List;

/**
 * queryResellerOwesMaterial 返回的一页欠货
 */
public class OwingMaterialList implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<OwingMaterialInfo> result;

    public List<OwingMaterialInfo> getResult() {
        return result;
    }

    public void setResult(List<OwingMaterialInfo> result) {
        this.result = result;
    }
}
