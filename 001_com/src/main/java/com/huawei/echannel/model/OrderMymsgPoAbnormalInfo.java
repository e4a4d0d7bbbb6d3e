/*
 * Serializable bean for one PO status message that holds contract and PO numbers, project name,
 * sign date and two flags, all as lowercase-named strings with plain accessors and no checks.
 */
package com.huawei.echannel.model;

import java.io.Serializable;

/**
 * 异常 PO 消息（getPoStatusMessage）
 */
public class OrderMymsgPoAbnormalInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String contractno;
    private String pono;
    private String projectname;
    /**
     * signdate is unparsed text.
     */
    private String signdate;
    /**
     * isfollowed and isbatcherrored are strings rather than booleans, so each caller decides which
     * text counts as true; an unset flag is null, not false.
     */
    private String isfollowed;
    private String isbatcherrored;

    public String getContractno() {
        return contractno;
    }

    public void setContractno(String contractno) {
        this.contractno = contractno;
    }

    public String getPono() {
        return pono;
    }

    public void setPono(String pono) {
        this.pono = pono;
    }

    public String getProjectname() {
        return projectname;
    }

    public void setProjectname(String projectname) {
        this.projectname = projectname;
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

    public String getIsbatcherrored() {
        return isbatcherrored;
    }

    public void setIsbatcherrored(String isbatcherrored) {
        this.isbatcherrored = isbatcherrored;
    }
}
