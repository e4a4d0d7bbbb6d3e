/*
 * Request object holding a contract number and a boqno string alongside the user account it
 * inherits; both own fields stay null until their setters run.
 */
package com.huawei.echannel.model.request;

public class BoqProductRequestVo extends IsupplyBaseRequestVo {
    private static final long serialVersionUID = 1L;
    private String contractno;
    private String boqno;

    public String getContractno() {
        return contractno;
    }

    public void setContractno(String contractno) {
        this.contractno = contractno;
    }

    public String getBoqno() {
        return boqno;
    }

    public void setBoqno(String boqno) {
        this.boqno = boqno;
    }

}
