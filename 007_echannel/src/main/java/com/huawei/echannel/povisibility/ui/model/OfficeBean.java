/*
 * A serializable record of one office location (country, region, regional office), a key/value
 * pair, creation and update audit fields, and a set of status fields from a response. Most fields
 * are public and can be read or written directly, and the setters only assign. The static
 * single-argument methods each test one field through EtextUtils.isEmpty. Callers can validate any
 * bean by calling these methods with that bean, without going through its getters.
 */
package com.huawei.echannel.povisibility.ui.model;

import com.huawei.echannel.utils.EtextUtils;

import java.io.Serializable;

public class OfficeBean implements Serializable {
    
    /**
     * Keep this value unchanged so that instances serialized earlier can still be read back. Java
     * rejects a stream whose stored serialVersionUID differs from the class value, throwing
     * InvalidClassException.
     */
    private static final long serialVersionUID = 346150265443208671L;
    
    /**
     * Public, so any caller can change it without going through setCountry. The setters add no
     * validation, so direct writes and setter calls behave the same.
     */
    public  String country;

    public String region;

    public String regOffice;

    /**
     * The only primitive field: it holds 0 until set, while every String field holds null. No
     * static emptiness check exists for it.
     */
    public int rowIdx;

    /**
     * Paired with value below; each has its own getter, setter and static emptiness check.
     */
    public String key;

    public String value;

    public  String creationDate;

    public  String lastUpdateDate;

    public  String lastUpdateUserCN;

    public  String creationUserCN;

    public void setCountry(String  country) {
        this.country = country;
    }

    public String getCountry() {
        return country;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getRegion() {
        return region;
    }

    public void setRegOffice(String regOffice) {
        this.regOffice = regOffice;
    }

    public String getRegOffice() {
        return regOffice;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public void setCreationDate(String creationDate) {
        this.creationDate = creationDate;
    }

    public String getCreationDate() {
        return creationDate;
    }

    public void setLastUpdateDate(String lastUpdateDate) {
        this.lastUpdateDate = lastUpdateDate;
    }

    public String getLastUpdateDate() {
        return lastUpdateDate;
    }

    public void setRowIdx(int rowIdx) {
        this.rowIdx = rowIdx;
    }

    public int getRowIdx() {
        return rowIdx;
    }

    public void setCreationUserCN(String creationUserCN) {
        this.creationUserCN = creationUserCN;
    }

    public String getCreationUserCN() {
        return creationUserCN;
    }

    public void setLastUpdateUserCN(String lastUpdateUserCN) {
        this.lastUpdateUserCN = lastUpdateUserCN;
    }

    public String getLastUpdateUserCN() {
        return lastUpdateUserCN;
    }
    
    /*****************验证空的公共方法*******************/
    public static boolean country(OfficeBean info) {
        // The check reads the field directly rather than through the getter, so a null info throws
        // NullPointerException. Any field that was never set is null when it reaches
        // EtextUtils.isEmpty.
        return EtextUtils.isEmpty(info.country);
    }
    public static boolean lastUpdateUserCN(OfficeBean info) {
        return EtextUtils.isEmpty(info.lastUpdateUserCN);
    }
    public static boolean creationUserCN(OfficeBean info) {
        return EtextUtils.isEmpty(info.creationUserCN);
    }
    public static boolean lastUpdateDate(OfficeBean info) {
        return EtextUtils.isEmpty(info.lastUpdateDate);
    }
    public static boolean creationDate(OfficeBean info) {
        return EtextUtils.isEmpty(info.creationDate);
    }
    public static boolean value(OfficeBean info) {
        return EtextUtils.isEmpty(info.value);
    }
    public static boolean region(OfficeBean info) {
        return EtextUtils.isEmpty(info.region);
    }
    public static boolean regOffice(OfficeBean info) {
        return EtextUtils.isEmpty(info.regOffice);
    }
    public static boolean key(OfficeBean info) {
        return EtextUtils.isEmpty(info.key);
    }
    public static boolean region_id(OfficeBean info) {
        // region_id is private and declared further down, but a static method of the same class
        // may read it, and Java allows a field to be used in a method before its declaration.
        return EtextUtils.isEmpty(info.region_id);
    }
    public static boolean bscmc(OfficeBean info){
        return EtextUtils.isEmpty(info.bscmc);
    }
    public static boolean bscdm(OfficeBean info){
        return EtextUtils.isEmpty(info.bscdm);
    }
    public static boolean x_return_total(OfficeBean info){
        // Tests X_RETURN_TOTAL. X_RETURN_MSG and X_RETURN_STATUS have getters and setters but no
        // static check of their own.
        return EtextUtils.isEmpty(info.X_RETURN_TOTAL);
    }
    public static boolean bscmc_chinese_name(OfficeBean info){
        return EtextUtils.isEmpty(info.bscmc_chinese_name);
    }


    public String getBscmc_chinese_name() {
        return bscmc_chinese_name;
    }

    public void setBscmc_chinese_name(String bscmc_chinese_name) {
        this.bscmc_chinese_name = bscmc_chinese_name;
    }


    private String region_id;
    public String getRegion_id() {
        return region_id;
    }

    public void setRegion_id(String region_id) {
        this.region_id = region_id;
    }
    
    private String bscmc_chinese_name;
    private String bscmc;
    /**
     * These two fields and X_RETURN_TOTAL keep their upper-case names, and their setters take
     * lower-case-prefixed parameters.
     */
    private String X_RETURN_MSG;
    private String X_RETURN_STATUS;
    private String bscdm;
    private String X_RETURN_TOTAL;
    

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
		// The parameter x_RETURN_MSG differs from the field X_RETURN_MSG in case, so the bare name
		// on the left already means the field and no "this." is needed. Renaming the parameter to
		// match the field would turn this line into a self-assignment.
		X_RETURN_MSG = x_RETURN_MSG;
	}

	public String getX_RETURN_STATUS() {
		return X_RETURN_STATUS;
	}

	public void setX_RETURN_STATUS(String x_RETURN_STATUS) {
		X_RETURN_STATUS = x_RETURN_STATUS;
	}

	public String getBscdm() {
		return bscdm;
	}

	public void setBscdm(String bscdm) {
		this.bscdm = bscdm;
	}

	public String getX_RETURN_TOTAL() {
		return X_RETURN_TOTAL;
	}

	public void setX_RETURN_TOTAL(String x_RETURN_TOTAL) {
		X_RETURN_TOTAL = x_RETURN_TOTAL;
	}
    
}
