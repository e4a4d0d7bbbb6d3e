/*
 * Holds one row of the abnormal PO list found in OrderPOAbnormalVo.resultlist. All values,
 * including the sign date and the followed flag, are kept as strings exactly as received, with no
 * parsing or checks.
 */
package com.huawei.echannel.message.bean;

import java.io.Serializable;

/**
 * 异常PO列表的一行
 */
public class OrderMymsgPoAbnormalInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String pono;
    private String contractno;
    private String projectname;
    private String postatus;
    private String signdate;
    /**
     * This is a string rather than a boolean, so callers must compare its text to test it.
     */
    private String isfollowed;

    public String getPono() {
        return pono;
    }

    public void setPono(String pono) {
        this.pono = pono;
    }

    public String getContractno() {
        return contractno;
    }

    public void setContractno(String contractno) {
        this.contractno = contractno;
    }

    public String getProjectname() {
        return projectname;
    }

    public void setProjectname(String projectname) {
        this.projectname = projectname;
    }

    public String getPostatus() {
        return postatus;
    }

    public void setPostatus(String postatus) {
        this.postatus = postatus;
    }

    public String getSigndate() {
        return signdate;
    }

    public void setSigndate(String signdate) {
        this.signdate = signdate;
    }

    public String getIsfollowed() {
        return isfollowed;
    }

    public void setIsfollowed(String isfollowed) {
        this.isfollowed = isfollowed;
    }
}
