/*
 * Request object carrying a contract number, an account, a last update date and a JSON text field,
 * on top of the inherited user account.
 */
package com.huawei.echannel.model.request;

import java.util.Date;

public class OrderPoBasicInfoRequestVo extends IsupplyBaseRequestVo {
    private static final long serialVersionUID = 132064336463489150L;
    private String contractno;
    /**
     * This is separate from the inherited user account: setAccount here does not change
     * getUserAccount, unlike OrderBoqRequestVo, where the two names share one value.
     */
    private String account;
    private Date lastUpdateDate;
    private String netJSONString;

    public String getContractno() {
        return contractno;
    }

    public void setContractno(String contractno) {
        this.contractno = contractno;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getNetJSONString() {
        return netJSONString;
    }

    public void setNetJSONString(String netJSONString) {
        this.netJSONString = netJSONString;
    }

    public Date getLastUpdateDate() {
        return lastUpdateDate;
    }

    public void setLastUpdateDate(Date lastUpdateDate) {
        this.lastUpdateDate = lastUpdateDate;
    }

}
