/*
 * Request object naming a contract and an action string, plus the inherited user account; nothing
 * here checks which action values are accepted.
 */
package com.huawei.echannel.model.request;

public class OrderFollowsRequestVo extends IsupplyBaseRequestVo {
    private static final long serialVersionUID = 1L;
    private String contractno;
    private String action;

    public String getContractno() {
        return contractno;
    }

    public void setContractno(String contractno) {
        this.contractno = contractno;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

}
