/*
 * Describes one region entry. Public fields hold the country, region, office, key and value, a row
 * index, and audit users and dates; private fields hold region names, ids, a code, and a return
 * message, status and total. Getters and setters wrap most fields. Static checks named after
 * fields report emptiness through EtextUtils.isEmpty.
 */
package com.huawei.echannel.povisibility.ui.model;

import com.huawei.echannel.utils.EtextUtils;

import java.io.Serializable;

public class Region implements Serializable {
    /**
     * The value matches OverviewSetRegion's, but each class checks the id only against its own
     * serialized form, so the match does not link the two.
     */
    private static final long serialVersionUID = 346150265443208671L;

    /**
     * These fields are public, so callers can change them without going through a setter, and the
     * static checks below read them directly.
     */
    public String country;
    public String region;
    public String regOffice;
    public String value;
    public String key;
    /**
     * rowIdx is an int, so a row that was never set reads as 0 rather than null.
     */
    public int rowIdx;
    public String creationUserCN;
    public String lastUpdateUserCN;
    public String creationDate;
    public String lastUpdateDate;
    private String region_english_name;
    private String region_name;
    private String region_id;
    private String hd_region_id_c;
    private String region_code;
    private String X_RETURN_MSG;
    private String X_RETURN_STATUS;



    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    /**
     * The setters for lastUpdateUserCN and creationDate sit apart from their getters, so look up
     * both members by name when changing either one.
     */
    public void setLastUpdateUserCN(String lastUpdateUserCN) {
        this.lastUpdateUserCN = lastUpdateUserCN;
    }

    public void setCreationDate(String creationDate) {
        this.creationDate = creationDate;
    }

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

    public String getCreationDate() {
        return creationDate;
    }

    public String getLastUpdateDate() {
        return lastUpdateDate;
    }

    public void setLastUpdateDate(String lastUpdateDate) {
        this.lastUpdateDate = lastUpdateDate;
    }

    public String getRegOffice() {
        return regOffice;
    }

    public void setRegOffice(String regOffice) {
        this.regOffice = regOffice;
    }

    public int getRowIdx() {
        return rowIdx;
    }

    public void setRowIdx(int rowIdx) {
        this.rowIdx = rowIdx;
    }

    public String getCreationUserCN() {
        return creationUserCN;
    }

    public void setCreationUserCN(String creationUserCN) {
        this.creationUserCN = creationUserCN;
    }

    public String getLastUpdateUserCN() {
        return lastUpdateUserCN;
    }
    /**
     * Each static check reads the field itself, not its getter, and returns EtextUtils.isEmpty of
     * it; a null info throws NullPointerException.
     */
    public static boolean lastUpdateUserCN(Region info) {
        return EtextUtils.isEmpty(info.lastUpdateUserCN);
    }
    public static boolean country(Region info) {
        return EtextUtils.isEmpty(info.country);
    }
    public static boolean region(Region info) {
        return EtextUtils.isEmpty(info.region);
    }
    public static boolean regOffice(Region info) {
        return EtextUtils.isEmpty(info.regOffice);
    }
    public static boolean value(Region info) {
        return EtextUtils.isEmpty(info.value);
    }
    public static boolean creationDate(Region info) {
        return EtextUtils.isEmpty(info.creationDate);
    }
    public static boolean lastUpdateDate(Region info) {
        return EtextUtils.isEmpty(info.lastUpdateDate);
    }
    public static boolean creationUserCN(Region info) {
        return EtextUtils.isEmpty(info.creationUserCN);
    }
    /**
     * The checks from here on read private fields, which works because they are static members of
     * Region.
     */
    public static boolean region_name(Region info) {
        return EtextUtils.isEmpty(info.region_name);
    }
    public static boolean region_english_name(Region info) {
        return EtextUtils.isEmpty(info.region_english_name);
    }
    public static boolean region_id (Region info) {
        return EtextUtils.isEmpty(info.region_id);
    }
    public static boolean region_code (Region info) {
        return EtextUtils.isEmpty(info.region_code);
    }
    public static boolean x_return_msg (Region info) {
        return EtextUtils.isEmpty(info.X_RETURN_MSG);
    }


    public String getRegion_english_name() {
        return region_english_name;
    }

    public void setRegion_name(String region_name) {
        this.region_name = region_name;
    }
    public void setRegion_english_name(String region_english_name) {
        this.region_english_name = region_english_name;
    }
    public String getRegion_name() {
        return region_name;
    }
    public String getRegion_id() {
        return region_id;
    }

    public void setRegion_id(String region_id) {
        this.region_id = region_id;
    }

    /**
     * hd_region_id_c is separate from region_id, and each setter writes only its own field.
     */
    public String getHd_region_id_c() {
        return hd_region_id_c;
    }

    public void setHd_region_id_c(String hd_region_id_c) {
        this.hd_region_id_c = hd_region_id_c;
    }

    public String getRegion_code() {
        return region_code;
    }

    public void setRegion_code(String region_code) {
        this.region_code = region_code;
    }

    public void setX_RETURN_MSG(String X_RETURN_MSG) {
        this.X_RETURN_MSG = X_RETURN_MSG;
    }
    public String getX_RETURN_MSG() {
        return X_RETURN_MSG;
    }
    public void setX_RETURN_STATUS(String X_RETURN_STATUS) {
        this.X_RETURN_STATUS = X_RETURN_STATUS;
    }
    public String getX_RETURN_STATUS() {
        return X_RETURN_STATUS;
    }
    public String getX_RETURN_TOTAL() {
        return X_RETURN_TOTAL;
    }
    public void setX_RETURN_TOTAL(String X_RETURN_TOTAL) {
        this.X_RETURN_TOTAL = X_RETURN_TOTAL;
    }
    /**
     * Although it is declared last, this field is set to null when the object is created, like
     * every other reference field, so getX_RETURN_TOTAL returns null until it is set.
     */
    private  String X_RETURN_TOTAL;
}
