/*
 * Serializable bean that holds one channel user's profile as independent string fields with plain
 * accessors. No field is checked, defaulted or derived from another, so each one reads null until
 * its setter runs.
 */
package com.huawei.echannel.model;

import java.io.Serializable;

/**
 * 渠道用户的个人信息（queryIndividualInfo）
 */
public class IndividualInfo implements Serializable {
    /**
     * The constant serialVersionUID keeps the stream identifier from changing when the field set
     * changes.
     */
    private static final long serialVersionUID = 1L;

    private String userName;
    private String companyName;
    private String dealersType;
    /**
     * certification, certificationCN and certificationEN are separate values, and setting one
     * leaves the other two unchanged, so a caller that picks one by language must fill each of
     * them itself.
     */
    private String certification;
    private String certificationCN;
    private String certificationEN;
    private String capAddress;
    private String geographyCountry;
    /**
     * roleCode is opaque text here; this class does not compare or map role values.
     */
    private String roleCode;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getDealersType() {
        return dealersType;
    }

    public void setDealersType(String dealersType) {
        this.dealersType = dealersType;
    }

    public String getCertification() {
        return certification;
    }

    public void setCertification(String certification) {
        this.certification = certification;
    }

    public String getCertificationCN() {
        return certificationCN;
    }

    public void setCertificationCN(String certificationCN) {
        this.certificationCN = certificationCN;
    }

    public String getCertificationEN() {
        return certificationEN;
    }

    public void setCertificationEN(String certificationEN) {
        this.certificationEN = certificationEN;
    }

    public String getCapAddress() {
        return capAddress;
    }

    public void setCapAddress(String capAddress) {
        this.capAddress = capAddress;
    }

    public String getGeographyCountry() {
        return geographyCountry;
    }

    public void setGeographyCountry(String geographyCountry) {
        this.geographyCountry = geographyCountry;
    }

    public String getRoleCode() {
        return roleCode;
    }

    public void setRoleCode(String roleCode) {
        this.roleCode = roleCode;
    }
}
