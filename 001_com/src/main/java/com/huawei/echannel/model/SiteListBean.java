/*
 * Holds three String fields with matching getters and setters, plus a static accessor for its
 * serialVersionUID.
 */
package com.huawei.echannel.model;

import java.io.Serializable;

public class SiteListBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The fields are public, so code can assign them directly and bypass the setters.
     */
    public String siteStatus;

    public String finishDate;

    public String du;

    public String getDu() {
        return du;
    }

    public void setDu(String du) {
        this.du = du;
    }

    public String getSiteStatus() {
        return siteStatus;
    }

    public void setSiteStatus(String siteStatus) {
        this.siteStatus = siteStatus;
    }

    public String getFinishDate() {
        return finishDate;
    }

    public void setFinishDate(String finishDate) {
        this.finishDate = finishDate;
    }

    /**
     * This accessor is static and returns the constant 1L without reading any instance state.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

}
