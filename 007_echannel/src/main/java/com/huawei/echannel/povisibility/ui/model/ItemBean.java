/*
 * Holds one project row as serializable strings: return message, status and total, country, PCM,
 * PFC, PM and TD, project name and number, and a follow flag. Two groups of static helpers test
 * fields with EtextUtils.isEmpty, one reading fields directly and one going through getters.
 * toggleFollowFlag flips the follow flag in place between "Y" and "N".
 */
package com.huawei.echannel.povisibility.ui.model;

import com.huawei.echannel.utils.EtextUtils;

import java.io.Serializable;

public class ItemBean implements Serializable {
    public static final long serialVersionUID = 1L;
    
    private String X_RETURN_MSG;
    
    private String X_RETURN_STATUS;
    
    private String X_RETURN_TOTAL;
    
    private String country;
    
    private String pcm;
    
    private String pfc;
    
    private String pm;
    
    private String project_name;
    
    private String project_number;
    
    private String td;
    
    /**
     * toggleFollowFlag treats any value other than "Y" in any case, including null, as not Y.
     */
    private String follow_flag;
    
    /**
     * These helpers read fields directly, and each needs a non-null info or throws
     * NullPointerException. pcm has a helper only in the getter-based group further down.
     */
    public static boolean x_return_msg(ItemBean info) {
        return EtextUtils.isEmpty(info.X_RETURN_MSG);
    }
    public static boolean x_return_status(ItemBean info) {
        return EtextUtils.isEmpty(info.X_RETURN_STATUS);
    }
    
    public static boolean x_return_total(ItemBean info) {
        return EtextUtils.isEmpty(info.X_RETURN_TOTAL);
    }
    
    public static boolean follow_flag(ItemBean info) {
        return EtextUtils.isEmpty(info.follow_flag);
    }
    
    /**
     * country here and compareCountry below return the same result, because getCountry returns the
     * field unchanged.
     */
    public static boolean country(ItemBean info) {
        return EtextUtils.isEmpty(info.country);
    }
    public static boolean td(ItemBean info) {
        return EtextUtils.isEmpty(info.td);
    }
    public static boolean project_number(ItemBean info) {
        return EtextUtils.isEmpty(info.project_number);
    }
    public static boolean project_name(ItemBean info) {
        return EtextUtils.isEmpty(info.project_name);
    }
    public static boolean pm(ItemBean info) {
        return EtextUtils.isEmpty(info.pm);
    }
    public static boolean pfc(ItemBean info) {
        return EtextUtils.isEmpty(info.pfc);
    }
    
    public String getX_RETURN_MSG() {
        return X_RETURN_MSG;
    }
    
    public void setX_RETURN_MSG(String x_RETURN_MSG) {
        X_RETURN_MSG = x_RETURN_MSG;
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
    
    public String getCountry() {
        return country;
    }
    
    public String getX_RETURN_STATUS() {
        return X_RETURN_STATUS;
    }
    
    public void setCountry(String country) {
        this.country = country;
    }
    
    public String getPfc() {
        return pfc;
    }
    
    public String getPcm() {
        return pcm;
    }
    
    public void setPcm(String pcm) {
        this.pcm = pcm;
    }
    
    public void setPfc(String pfc) {
        this.pfc = pfc;
    }
    
    public String getPm() {
        return pm;
    }
    
    public void setPm(String pm) {
        this.pm = pm;
    }
    
    public String getProject_name() {
        return project_name;
    }
    
    public void setProject_name(String project_name) {
        this.project_name = project_name;
    }
    
    public String getProject_number() {
        return project_number;
    }
    
    public void setProject_number(String project_number) {
        this.project_number = project_number;
    }
    
    public String getTd() {
        return td;
    }
    
    public void setTd(String td) {
        this.td = td;
    }
    
    public String getFollow_flag() {
        return follow_flag;
    }
    
    public void setFollow_flag(String follow_flag) {
        this.follow_flag = follow_flag;
    }
    
    /**
     * <p>
     * Title: 切换状态
     * </p>
     */
    public void toggleFollowFlag() {
        // The comparison ignores case: "y" or "Y" becomes "N", while "N", null or any other text
        // becomes "Y". Example: starting from "n", one call gives "Y" and a second call gives "N".
        if ("Y".equalsIgnoreCase(follow_flag)) {
            follow_flag = "N";
        } else {
            follow_flag = "Y";
        }
    }
    
    /**
     * <p>
     * Title: 字符串判空处理
     * </p>
     */
    public static boolean compareCountry(ItemBean info) {
        // Getter-based versions of the helpers above. Because each getter returns its field
        // unchanged, country, follow_flag, pfc, pm, X_RETURN_MSG and X_RETURN_STATUS give the same
        // answer either way.
        return EtextUtils.isEmpty(info.getCountry());
    }
    
    public static boolean compareFollowFlag(ItemBean info) {
        return EtextUtils.isEmpty(info.getFollow_flag());
    }
    
    /**
     * Tests pcm, the only field that is checked through this getter-based group alone.
     */
    public static boolean comparePcm(ItemBean info) {
        return EtextUtils.isEmpty(info.getPcm());
    }
    
    public static boolean comparePfc(ItemBean info) {
        return EtextUtils.isEmpty(info.getPfc());
    }
    
    public static boolean comparePm(ItemBean info) {
        return EtextUtils.isEmpty(info.getPm());
    }
    
    public static boolean compareX_RETURN_MSG(ItemBean info) {
        return EtextUtils.isEmpty(info.getX_RETURN_MSG());
    }
    
    public static boolean compareX_RETURN_STATUS(ItemBean info) {
        return EtextUtils.isEmpty(info.getX_RETURN_STATUS());
    }
    
    @Override
    public String toString() {
        // Uses Object's default output, the class name and hash code; field values are not
        // printed.
        return super.toString();
    }
    
}
