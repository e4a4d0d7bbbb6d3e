/*
 * Serializable bean with a generic key/value pair and three location strings, all independent and
 * null until set. Which fields are filled depends on the list the caller built the object for.
 */
package com.huawei.echannel.model;

import java.io.Serializable;

/**
 * 地区、代表处或国家（findRegion / findOfRepOffice / findCountry）
 */
public class OfficeBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * key and value have no fixed meaning here, and nothing ties them to region, regOffice or
     * country.
     */
    private String key;
    private String value;
    private String region;
    private String regOffice;
    private String country;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getRegOffice() {
        return regOffice;
    }

    public void setRegOffice(String regOffice) {
        this.regOffice = regOffice;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }
}
