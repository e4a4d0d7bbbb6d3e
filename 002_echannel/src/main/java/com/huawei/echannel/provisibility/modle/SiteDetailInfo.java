package com.huawei.echannel.provisibility.modle;

import java.io.Serializable;

/**
 * One DN of an MR and its status code.
 */
public class SiteDetailInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String dnno;

    private String dnstatus;

    public String getDnno() {
        return dnno;
    }

    public String getDnstatus() {
        return dnstatus;
    }
}
