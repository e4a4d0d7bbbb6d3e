/*
 * Holds customer code and name strings (khm and khmc), the three X_RETURN_ fields, star_falg and a
 * boolean flag, with one getter and setter per field. No serialVersionUID is declared, so Java
 * derives one from the class shape, and any change to its members makes earlier serialized forms
 * unreadable.
 */
package com.huawei.echannel.povisibility.ui.model;

import java.io.Serializable;

public class OverviewKHMBean implements Serializable {
    private String X_RETURN_MSG;
    private String X_RETURN_STATUS;
    private String khm;
    private String khmc;
    private String X_RETURN_TOTAL;
    private String star_falg;

    public String getKhm() {
        return khm;
    }

    public void setKhm(String khm) {
        this.khm = khm;
    }

    public String getStar_falg() {
        return star_falg;
    }

    public void setStar_falg(String star_falg) {
        this.star_falg = star_falg;
    }

    public String getKhmc() {
        return khmc;
    }

    public void setKhmc(String khmc) {
        this.khmc = khmc;
    }

    public String getX_RETURN_MSG() {
        return X_RETURN_MSG;
    }

    public void setX_RETURN_MSG(String x_RETURN_MSG) {
        X_RETURN_MSG = x_RETURN_MSG;
    }

    public String getX_RETURN_STATUS() {
        return X_RETURN_STATUS;
    }

    public void setX_RETURN_STATUS(String x_RETURN_STATUS) {
        X_RETURN_STATUS = x_RETURN_STATUS;
    }

    public String getX_RETURN_TOTAL() {
        return X_RETURN_TOTAL;
    }

    public void setX_RETURN_TOTAL(String x_RETURN_TOTAL) {
        X_RETURN_TOTAL = x_RETURN_TOTAL;
    }

    /**
     * The field starts with a capital C, but the accessors isCustomerStatus and setCustomerStatus
     * give the bean property the name customerStatus; it defaults to false.
     */
    private boolean CustomerStatus;

    public boolean isCustomerStatus() {
        return CustomerStatus;
    }

    public void setCustomerStatus(boolean customerStatus) {
        CustomerStatus = customerStatus;
    }
}
