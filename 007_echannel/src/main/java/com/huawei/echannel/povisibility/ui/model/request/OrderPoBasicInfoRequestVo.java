package com.huawei.echannel.povisibility.ui.model.request;

import java.util.Date;

public class OrderPoBasicInfoRequestVo extends IsupplyBaseRequestVo {
    private static final long serialVersionUID = 132064336463489150L;

    private String contractno;

    /**
     * Separate from the inherited useraccount: setAccount does not change getUserAccount(), so the
     * two can differ.
     */
    private String account;

    private Date lastUpdateDate;

    private String netJSONString;

    /**
     * Leaves all fields null, the inherited account included.
     */
    public OrderPoBasicInfoRequestVo() {
        super();
    }

    /**
     * @return the contractno
     */
    public String getContractno() {
        return contractno;
    }

    /**
     * @param contractno the contractno to set
     */
    public void setContractno(String contractno) {
        this.contractno = contractno;
    }

    /**
     * @return the account
     */
    public String getAccount() {
        return account;
    }

    /**
     * @param account the account to set
     */
    public void setAccount(String account) {
        this.account = account;
    }

    /**
     * 
     * @return the JSONString
     */
    public String getNetJSONString() {
        return netJSONString;
    }

    /**
     * @param netJSONString the netJSONString to set
     */
    public void setNetJSONString(String netJSONString) {
        this.netJSONString = netJSONString;
    }

    /**
     * @return the lastUpdateDate
     */
    public Date getLastUpdateDate() {
        // Returns the stored Date itself, and the setter keeps the caller's instance. Date is
        // mutable, so a change on either side changes this request.
        return lastUpdateDate;
    }

    /**
     * @param lastUpdateDate the lastUpdateDate to set
     */
    public void setLastUpdateDate(Date lastUpdateDate) {
        this.lastUpdateDate = lastUpdateDate;
    }

}
