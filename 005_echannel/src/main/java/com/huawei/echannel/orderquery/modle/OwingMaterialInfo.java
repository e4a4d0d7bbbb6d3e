/*
 * One owed-material line returned for a reseller: batch, material name, code, description, count
 * and a date, all as strings. It inherits rowIdx from BaseResponse, which is transient and so is
 * not read from JSON.
 */
package com.huawei.echannel.orderquery.modle;

/**
 * 欠货物料的一行（queryResellerOwesMaterial）
 */
public class OwingMaterialInfo extends BaseResponse {

    private static final long serialVersionUID = 1L;

    private String batchNo;
    private String materialName;
    private String owesMaterialCode;
    private String owesMaterialDesc;
    /**
     * The count is kept as text, so no arithmetic is done on it here.
     */
    private String owesMaterialCount;
    private String owesMaterialAsdDate;

    public String getBatchNo() {
        return batchNo;
    }

    public String getMaterialName() {
        return materialName;
    }

    public String getOwesMaterialCode() {
        return owesMaterialCode;
    }

    public String getOwesMaterialDesc() {
        return owesMaterialDesc;
    }

    public String getOwesMaterialCount() {
        return owesMaterialCount;
    }

    public String getOwesMaterialAsdDate() {
        return owesMaterialAsdDate;
    }
}
