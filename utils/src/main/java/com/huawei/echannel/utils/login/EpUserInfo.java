/*
 * Serializable holder for a user's profile strings, filled through setters. toString writes all
 * eleven fields as a Gson JSON object, and getCertification picks a language-specific value with a
 * fallback to the generic field. The agency level comes from UserHelper.parseAgencyLevel applied
 * to the dealer type. The static isEmpty helpers each check one field for a non-null value on an
 * instance that may itself be null.
 */
package com.huawei.echannel.utils.login;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.huawei.echannel.utils.language.IntererLanguageUtil;

import java.io.Serializable;

/**
 * 用户信息
 */
public class EpUserInfo implements Serializable {
    /**
     * Generic certificate text, used by getCertification when the localized value is empty;
     * toString writes this raw field.
     */
    private String certification;            //证书
    private String certificationCN;
    private String certificationEN;
    private String companyName;
    private String roleCode;
    private String userName;
    private String dealersType;
    
    private String capAddress;
    private String infoReminder;
    /**
     * Compared case-insensitively with "China" in isChina.
     */
    private String geographyCountry;//地域国家
    private String cisNumber;

    @Override
    public String toString() {
        // Writes the raw certification field, not the localized result of getCertification.
        JsonObject rs = new JsonObject();
        
        rs.addProperty("capAddress", capAddress);
        rs.addProperty("userName", userName);
        rs.addProperty("certification", certification);
        rs.addProperty("certificationCN", certificationCN);
        rs.addProperty("certificationEN", certificationEN);
        rs.addProperty("cisNumber", cisNumber);
        rs.addProperty("roleCode", roleCode);
        rs.addProperty("dealersType", dealersType);
        rs.addProperty("companyName", companyName);
        rs.addProperty("infoReminder", infoReminder);
        rs.addProperty("geographyCountry", geographyCountry);
        return rs.toString();
    }

    public boolean isChina() {
        // A null value counts as China: null, "china" and "CHINA" give true, while "" gives false.
        return geographyCountry == null || "China".equalsIgnoreCase(geographyCountry);
    }
    
    public int getAgencyLevel(){
        // Passes the raw dealer type, which may be null, straight to UserHelper.parseAgencyLevel.
        return UserHelper.parseAgencyLevel(getDealersType());
    }

    public boolean isSecondaryLevel() {
        // Uses the same parse as getAgencyLevel; only a level of 1 returns true.
        return UserHelper.parseAgencyLevel(getDealersType()) == 1;
    }

    /**
     * 证书：中文环境下取中文信息，其他语言取英文信息，为空时取默认证书
     */
    public String getCertification() {

        // Example: display language "zh" with certificationCN "" falls back to certification, and
        // any other language uses certificationEN instead. The fallback field may itself be null.
        String rs = null;
        if("zh".equalsIgnoreCase(IntererLanguageUtil.getCurrentDisplayLang())){
            rs = getCertificationCN();
        }else {
            rs = getCertificationEN();
        }
        if(TextUtils.isEmpty(rs)){
            rs = certification;
        }
        
        return rs;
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

    public String getCisNumber() {
        return cisNumber;
    }

    public void setCisNumber(String cisNumber) {
        this.cisNumber = cisNumber;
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
    public String getGeographyCountry() {
        return geographyCountry;
    }

    public void setGeographyCountry(String geographyCountry) {
        this.geographyCountry = geographyCountry;
    }

    public String getInfoReminder() {
        return infoReminder;
    }

    public void setInfoReminder(String infoReminder) {
        this.infoReminder = infoReminder;
    }

    public String getRoleCode() {
        return roleCode;
    }

    public void setRoleCode(String roleCode) {
        this.roleCode = roleCode;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
    
    public String getCapAddress() {
        return capAddress;
    }
    
    public void setCapAddress(String capAddress){
        this.capAddress = capAddress;
    }
    
    
    /**
     * True only when uinfo is non-null and the localized certification or its fallback is
     * non-null; an empty string counts as present.
     */
    public static boolean isEmptyCertification(EpUserInfo uinfo) {
        return (uinfo != null && uinfo.getCertification() != null);
    }

    /**
     * Like the helpers below it, returns true for a non-null instance whose field is non-null,
     * including "", and false otherwise.
     */
    public static boolean isEmptyCertificationCN(EpUserInfo uinfo) {
        return (uinfo != null && uinfo.getCertificationCN() != null);
    }

    public static boolean isEmptyCertificationEN(EpUserInfo uinfo) {
        return (uinfo != null && uinfo.getCertificationEN() != null);
    }

    public static boolean isEmptyCisNumber(EpUserInfo uinfo) {
        return (uinfo != null && uinfo.getCisNumber() != null);
    }

    public static boolean isEmptyCompanyName(EpUserInfo uinfo) {
        return (uinfo != null && uinfo.getCompanyName() != null);
    }

    public static boolean isEmptyDealersType(EpUserInfo uinfo) {
        return (uinfo != null && uinfo.getDealersType() != null);
    }

    public static boolean isEmptyGeographyCountry(EpUserInfo uinfo) {
        return (uinfo != null && uinfo.getGeographyCountry() != null);
    }

    public static boolean isEmptyInfoReminder(EpUserInfo uinfo) {
        return (uinfo != null && uinfo.getInfoReminder() != null);
    }

    public static boolean isEmptyRoleCode(EpUserInfo uinfo) {
        return (uinfo != null && uinfo.getRoleCode() != null);
    }

    public static boolean isEmptyUserName(EpUserInfo uinfo) {
        return (uinfo != null && uinfo.getUserName() != null);
    }

    public static boolean isEmptyCapAddress(EpUserInfo uinfo) {
        return (uinfo != null && uinfo.getCapAddress() != null);
    }


}
