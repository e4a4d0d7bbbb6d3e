/*
 * Serializable pair of strings, an approval role and the result for it, stored without checks. It
 * has the same shape as CheckModels but names its role field approvalRole.
 */
package com.huawei.echannel.model;

import java.io.Serializable;

/**
 * 草稿审批：审批角色与结果
 */
public class RoleModels implements Serializable {
    private static final long serialVersionUID = 1L;

    private String approvalRole;
    private String result;

    public String getApprovalRole() {
        return approvalRole;
    }

    public void setApprovalRole(String approvalRole) {
        this.approvalRole = approvalRole;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
