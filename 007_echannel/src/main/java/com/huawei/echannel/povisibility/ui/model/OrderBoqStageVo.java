/*
 * Holds one delivery stage of a BOQ product as a name, a count and a topreq, all Strings;
 * OrderBoqProductVo keeps these in its stage list. Each field has accessors plus a static helper
 * that returns true when EtextUtils.isEmpty reports that field empty.
 */
package com.huawei.echannel.povisibility.ui.model;

import com.huawei.echannel.utils.EtextUtils;

import java.io.Serializable;

/**
 * 
 * <pre>
 * 功能描述：boq交付stage信息对象
 * </pre>
 */
public class OrderBoqStageVo implements Serializable {
    
    /**
     * version id
     */
    private static final long serialVersionUID = 1L;
    
    /**
    * stagename
    */
    private String stagename;
    /**
     * The count is stored as text, so a caller that needs a number must parse it.
     */
    private String stagecount;
    private String topreq;
    
    public void setStagename(String stagename) {
        this.stagename = stagename;
    }
    
    /**
     * Reads info.stagecount directly, so a null info throws NullPointerException; the same holds
     * for the stagename and topreq helpers.
     */
    public static boolean stagecount(OrderBoqStageVo info) {
        boolean result = false;
        
        if (EtextUtils.isEmpty(info.stagecount)) {
            
            result = true;
        }
        return result;
    }
    
    public String getStagecount() {
        return stagecount;
    }
    
    public void setStagecount(String stagecount) {
        this.stagecount = stagecount;
    }
    
    public static boolean stagename(OrderBoqStageVo info) {
        boolean result = false;
        
        if (EtextUtils.isEmpty(info.stagename)) {
            
            result = true;
        }
        return result;
    }
    
    public static boolean topreq(OrderBoqStageVo info) {
        boolean result = false;
        
        if (EtextUtils.isEmpty(info.topreq)) {
            
            result = true;
        }
        return result;
    }
    
    public String getStagename() {
        return stagename;
    }
    
    public String getTopreq() {
        return topreq;
    }
    
    public void setTopreq(String topreq) {
        this.topreq = topreq;
    }
    
}
