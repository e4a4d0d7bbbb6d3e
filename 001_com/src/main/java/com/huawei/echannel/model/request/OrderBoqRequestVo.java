/*
 * Request object for paged contract data, carrying contract number, page number and page size as
 * strings, plus a last update date and a JSON text field. The account is not stored here: the
 * constructor and the getAccount/setAccount pair all delegate to the inherited user account, so
 * both names read and write one value.
 */
package com.huawei.echannel.model.request;

import java.util.Date;

public class OrderBoqRequestVo extends IsupplyBaseRequestVo {
    private static final long serialVersionUID = 1L;
    private Date lastUpdateDate;
    private String netJSONString;
    private String contractno;
    private String pageno;
    private String pagesize;

    /**
     * This is the only constructor, so every instance needs all four values up front;
     * lastUpdateDate and netJSONString stay null until they are set.
     */
    public OrderBoqRequestVo(String contractno, String useraccount, String pageno, String pagesize) {
        this.contractno = contractno;
        setUserAccount(useraccount);
        this.pageno = pageno;
        this.pagesize = pagesize;
    }

    public String getContractno() {
        return contractno;
    }

    public void setContractno(String contractno) {
        this.contractno = contractno;
    }

    public String getAccount() {
        return getUserAccount();
    }

    public void setAccount(String account) {
        setUserAccount(account);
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

    public String getPageno() {
        return pageno;
    }

    public void setPageno(String pageno) {
        this.pageno = pageno;
    }

    public String getPagesize() {
        return pagesize;
    }

    public void setPagesize(String pagesize) {
        this.pagesize = pagesize;
    }

}
