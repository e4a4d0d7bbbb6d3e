/*
 * Holds one BOQ error row as private Strings with getters and setters: an English and a Chinese
 * message, a handler name and account, and a BOQ number. Static helpers return true when
 * EtextUtils.isEmpty reports a field empty. errorinfo, errorhandler and errorhandleraccount read
 * the fields directly, while the compare helpers go through the getters.
 */
package com.huawei.echannel.povisibility.ui.model;

import com.huawei.echannel.utils.EtextUtils;

import java.io.Serializable;

/**
 * OrderPoInfoErrorVo封装了后台返回的boq相应的错误信息
 */
public class OrderPoInfoErrorVo implements Serializable {
    
    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = 1L;
    /**
     * 错误信息
     */
    private String errorinfo;
    /*
     * 中文错误信息
     */
    private String errorcninfo;
    /*
     * 问题解决人
     */
    private String errorhandler;
    /*
     * 问题解决人帐号
     */
    private String errorhandleraccount;
    
    /**
     * BOQ的编号
     */
    private String boqno;
    
    /**
     * Reads the field directly, so a null info throws NullPointerException; errorcninfo and boqno
     * have only the getter-based compare helpers.
     */
    public static boolean errorinfo(OrderPoInfoErrorVo info) {
        boolean result = false;
        if (EtextUtils.isEmpty(info.errorinfo)) {
            result = true;
        }
        return result;
    }
    
    public static boolean errorhandler(OrderPoInfoErrorVo info) {
        boolean result = false;
        if (EtextUtils.isEmpty(info.errorhandler)) {
            result = true;
        }
        return result;
    }
    
    public static boolean errorhandleraccount(OrderPoInfoErrorVo info) {
        boolean result = false;
        if (EtextUtils.isEmpty(info.errorhandleraccount)) {
            result = true;
        }
        return result;
    }
    
    public String getErrorcninfo() {
        return errorcninfo;
    }
    
    public void setErrorcninfo(String errorcninfo) {
        this.errorcninfo = errorcninfo;
    }
    
    public String getErrorinfo() {
        return errorinfo;
    }
    
    public void setErrorinfo(String errorinfo) {
        this.errorinfo = errorinfo;
    }
    
    public String getErrorhandler() {
        return errorhandler;
    }
    
    public void setErrorhandler(String errorhandler) {
        this.errorhandler = errorhandler;
    }
    
    public String getErrorhandleraccount() {
        return errorhandleraccount;
    }
    
    public void setErrorhandleraccount(String errorhandleraccount) {
        this.errorhandleraccount = errorhandleraccount;
    }
    
    public String getBoqno() {
        return boqno;
    }
    
    public void setBoqno(String boqno) {
        this.boqno = boqno;
    }
    
    /**
     * Goes through getBoqno instead of the field, so a subclass overriding the getter would change
     * this result, unlike the field-reading helpers above.
     */
    public static boolean compareBoqno(OrderPoInfoErrorVo info) {
        boolean result = false;
        if (EtextUtils.isEmpty(info.getBoqno())) {
            result = true;
        }
        return result;
    }
    
    public static boolean compareErrorcninfo(OrderPoInfoErrorVo info) {
        boolean result = false;
        if (EtextUtils.isEmpty(info.getErrorcninfo())) {
            result = true;
        }
        return result;
    }
    
    /**
     * Tests the same value as errorhandler(info) but through the getter; both give the same answer
     * as long as getErrorhandler returns the stored field.
     */
    public static boolean compareErrorhandler(OrderPoInfoErrorVo info) {
        boolean result = false;
        if (EtextUtils.isEmpty(info.getErrorhandler())) {
            result = true;
        }
        return result;
    }
    
    public static boolean compareErrorhandleraccount(OrderPoInfoErrorVo info) {
        boolean result = false;
        if (EtextUtils.isEmpty(info.getErrorhandleraccount())) {
            result = true;
        }
        return result;
    }
    
    @Override
    public String toString() {
        // Delegates to Object.toString, so the text is the class name, an @ sign and the hex hash
        // code, with none of the error fields.
        return super.toString();
    }
}
