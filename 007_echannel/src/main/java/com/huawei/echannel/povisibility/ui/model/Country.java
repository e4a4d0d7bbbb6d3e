/*
 * Holds one country record as serializable strings: a Chinese name, a code, an English name, a
 * separate country value, and a return message and status. Each static helper takes a Country and
 * reports whether EtextUtils.isEmpty holds for one of its fields.
 */
package com.huawei.echannel.povisibility.ui.model;

import com.huawei.echannel.utils.EtextUtils;

import java.io.Serializable;

/**
 * @ClassName: Country
 * @Description: 国家别表类
 */
public class Country implements Serializable {
    /**
     * A fixed serial version keeps serialized records readable as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 346150265443208671L;
    
    private String country_name_chn;
    
    private String country_code;
    
    private String country_name;
    
    private String country;
    
    private String X_RETURN_MSG;
    
    private String X_RETURN_STATUS;
    
    /**
     * <p>
     * Title: 中文
     * </p>
     */
    public String getCountry_name_chn() {
        return country_name_chn;
    }
    
    public void setCountry_name_chn(String country_name_chn) {
        this.country_name_chn = country_name_chn;
    }
    
    /**
     * <p>
     * Title: 国家代码
     * </p>
     */
    public String getCountry_code() {
        return country_code;
    }
    
    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }
    
    /**
     * <p>
     * Title: 英文
     * </p>
     */
    public String getCountry_name() {
        return country_name;
    }
    
    public void setCountry_name(String country_name) {
        this.country_name = country_name;
    }
    
    /**
     * <p>
     * Title: 区域判断
     * </p>
     */
    public static boolean country(Country country) {
        // Reads the field directly, so it gives the same answer as compareCountry; a null argument
        // throws NullPointerException.
        return EtextUtils.isEmpty(country.country);
    }
    
    /**
     * Each compare helper passes a getter's value to EtextUtils.isEmpty and needs a non-null
     * Country, or it throws NullPointerException on the getter call.
     */
    public static boolean compareCountry(Country country) {
        return EtextUtils.isEmpty(country.getCountry());
    }
    
    public static boolean compareCountryCode(Country country) {
        return EtextUtils.isEmpty(country.getCountry_code());
    }
    
    public static boolean compareCountryName(Country country) {
        return EtextUtils.isEmpty(country.getCountry_name());
    }
    
    public static boolean compareCountryNameChn(Country country) {
        return EtextUtils.isEmpty(country.getCountry_name_chn());
    }
    
    /**
     * Returns the country field, which is the one the country(Country) helper tests, not the code
     * or either name.
     */
    public String getCountry() {
        return country;
    }
    
    public void setCountry(String country) {
        this.country = country;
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
    
    @Override
    public String toString() {
        // Delegates to Object.toString, so the output is the class name and hash code, not the
        // field values.
        return super.toString();
    }
}
