/*
 * Serializable bean for one followed purchase order that holds contract, PO number, project, sign
 * date, status and follow flag, each as a string with plain accessors and no checks.
 */
package com.huawei.echannel.model;

import java.io.Serializable;

/**
 * 我关注的 PO（getOpVisibilityApp）
 */
public class OrderMyfaviInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The underscore names are used as they stand in the accessors too, as in getContract_number
     * and setContract_number.
     */
    private String contract_number;
    private String po_number;
    private String project_name;
    /**
     * sign_date is unparsed text.
     */
    private String sign_date;
    private String status;
    /**
     * follow_flag is text, not a boolean, so each caller compares it against the flag values the
     * source uses; nothing here converts it, and an unset flag is null.
     */
    private String follow_flag;

    public String getContract_number() {
        return contract_number;
    }

    public void setContract_number(String contract_number) {
        this.contract_number = contract_number;
    }

    public String getPo_number() {
        return po_number;
    }

    public void setPo_number(String po_number) {
        this.po_number = po_number;
    }

    public String getProject_name() {
        return project_name;
    }

    public void setProject_name(String project_name) {
        this.project_name = project_name;
    }

    public String getSign_date() {
        return sign_date;
    }

    public void setSign_date(String sign_date) {
        this.sign_date = sign_date;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getFollow_flag() {
        return follow_flag;
    }

    public void setFollow_flag(String follow_flag) {
        this.follow_flag = follow_flag;
    }
}
