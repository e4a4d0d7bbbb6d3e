/*
 * Carries the contract number and name from one contract detail reply; it is Serializable, so it
 * can be passed as an Intent extra.
 */
package com.huawei.echannel.message.bean;

import java.io.Serializable;

/**
 * 合同详情（findOrderDetail），讨论页只用合同名称
 */
public class OrderDetailInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Note the capital C, unlike hwcontractNo in MessageInfo.
     */
    private String hwContractNo;
    private String contractName;

    public String getHwContractNo() {
        return hwContractNo;
    }

    public void setHwContractNo(String hwContractNo) {
        this.hwContractNo = hwContractNo;
    }

    public String getContractName() {
        return contractName;
    }

    public void setContractName(String contractName) {
        this.contractName = contractName;
    }
}
