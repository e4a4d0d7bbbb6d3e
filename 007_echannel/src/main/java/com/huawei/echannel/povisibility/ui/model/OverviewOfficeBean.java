/*
 * Holds office data as Strings (bscdm, bscmc, bscmc_chinese_name, region_id and the three
 * X_RETURN_ fields), each with a plain getter and setter and no other logic.
 */
package com.huawei.echannel.povisibility.ui.model;

import java.io.Serializable;

/**
 * Declares no serialVersionUID, so the identifier Java computes changes whenever fields or methods
 * change, and instances serialized before such a change fail to deserialize with
 * InvalidClassException.
 */
public class OverviewOfficeBean implements Serializable {
    private String X_RETURN_MSG;
    private String X_RETURN_STATUS;
    private String X_RETURN_TOTAL;
    private String bscdm;
    private String bscmc;
    private String bscmc_chinese_name;

    public String getBscmc_chinese_name() {
        return bscmc_chinese_name;
    }

    public void setBscmc_chinese_name(String bscmc_chinese_name) {
        this.bscmc_chinese_name = bscmc_chinese_name;
    }

    /**
     * Declared among the accessors; like every field here, it is null until its setter runs.
     */
    private String region_id;

    public String getRegion_id() {
        return region_id;
    }

    public void setRegion_id(String region_id) {
        this.region_id = region_id;
    }

    public String getBscmc() {
        return bscmc;
    }

    public void setBscmc(String bscmc) {
        this.bscmc = bscmc;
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

    public String getBscdm() {
        return bscdm;
    }

    public void setBscdm(String bscdm) {
        this.bscdm = bscdm;
    }
}
