/*
 * Serializable pair of free-form strings, the reviewRole value and the result for it; the setters
 * store values without checks, and both fields start as null.
 */
package com.huawei.echannel.model;

import java.io.Serializable;

/**
 * 草稿评审：评审角色与结果
 */
public class CheckModels implements Serializable {
    private static final long serialVersionUID = 1L;

    private String reviewRole;
    private String result;

    public String getReviewRole() {
        return reviewRole;
    }

    public void setReviewRole(String reviewRole) {
        this.reviewRole = reviewRole;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
