/*
 * Holds one PO record for a Brazil view as public String fields. They cover contract number,
 * status, project, customer group and country, short-named fields such as apd, asd, ata, fac and
 * pac with some dates, site fields, duId, duName, trade term and contract name. It extends
 * IsupplyBaseResponseVo and has no getters or setters, so callers read and write the fields
 * directly. Static helpers each test one field: those named after a field return true when
 * EtextUtils.isEmpty reports it empty. The compare ones return true when info and the value are
 * both non-null.
 */
package com.huawei.echannel.povisibility.ui.model;

import com.huawei.echannel.povisibility.ui.model.response.IsupplyBaseResponseVo;
import com.huawei.echannel.utils.EtextUtils;

public class OrderPoInfoBrazilVo extends IsupplyBaseResponseVo {
    
    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = 1L;
    /**
     * 合同号
     */
    public String contractno;
    /**
     * po状态
     */
    public String postatus;
    /*
     * 项目名称
     */
    public String projectname;
    /*
     * 客户名称
     */
    public String customergroup;
    
    /**
     * Of the fields from country to pac_date, only apd, arrived, asd, ata, production and
     * po_processing have a static empty check; callers must test the rest themselves.
     */
    public String country;
    
    public String apd;
    
    public String arrived;
    
    public String asd;
    
    public String ata;
    
    public String fac;
    
    /**
     * fac_date, register_date and pac_date are Strings, not Date, so any parsing or ordering of
     * these dates falls to the caller.
     */
    public String fac_date;
    
    public String ins;
    
    public String installation;
    
    public String production;
    
    public String shipping;
    
    public String register_date;
    
    public String po_acceptance;
    
    public String po_processing;
    
    public String pac;
    
    public String pac_date;
    
    /**
     * 构造方法
     */
    
    public OrderPoInfoBrazilVo() {
        
        // Runs the no-argument constructor of IsupplyBaseResponseVo; the fields declared here are
        // not given values and start null.
        super();
    }
    
    /**
     * Returns true when EtextUtils.isEmpty reports customergroup empty. info is read without a
     * null check, so a null argument throws NullPointerException, as in every field-named helper
     * here.
     */
    public static boolean customergroup(OrderPoInfoBrazilVo info) {
        boolean result = false;
        if (EtextUtils.isEmpty(info.customergroup)) {
            result = true;
        }
        return result;
    }
    
    public static boolean projectname(OrderPoInfoBrazilVo info) {
        boolean result = false;
        if (EtextUtils.isEmpty(info.projectname)) {
            result = true;
        }
        return result;
    }
    
    public static boolean postatus(OrderPoInfoBrazilVo info) {
        boolean result = false;
        if (EtextUtils.isEmpty(info.postatus)) {
            result = true;
        }
        return result;
    }
    
    /**
     * Same empty test on contractno; the result starts false and becomes true only inside the if.
     */
    public static boolean contractno(OrderPoInfoBrazilVo info) {
        boolean result = false;
        if (EtextUtils.isEmpty(info.contractno)) {
            result = true;
        }
        return result;
    }
    
    public static boolean apd(OrderPoInfoBrazilVo info) {
        boolean result = false;
        
        if (EtextUtils.isEmpty(info.apd)) {
            
            result = true;
        }
        return result;
    }
    
    public static boolean arrived(OrderPoInfoBrazilVo info) {
        boolean result = false;
        
        if (EtextUtils.isEmpty(info.arrived)) {
            
            result = true;
        }
        return result;
    }
    
    public static boolean asd(OrderPoInfoBrazilVo info) {
        boolean result = false;
        
        if (EtextUtils.isEmpty(info.asd)) {
            
            result = true;
        }
        return result;
    }
    
    public static boolean ata(OrderPoInfoBrazilVo info) {
        boolean result = false;
        
        if (EtextUtils.isEmpty(info.ata)) {
            
            result = true;
        }
        return result;
    }
    
    public static boolean production(OrderPoInfoBrazilVo info) {
        boolean result = false;
        
        if (EtextUtils.isEmpty(info.production)) {
            
            result = true;
        }
        return result;
    }
    
    /**
     * site_name is declared near the end of the class; a static method may read a field declared
     * later.
     */
    public static boolean site_name(OrderPoInfoBrazilVo info) {
        boolean result = false;
        
        if (EtextUtils.isEmpty(info.site_name)) {
            
            result = true;
        }
        return result;
    }
    
    public static boolean site_id(OrderPoInfoBrazilVo info) {
        boolean result = false;
        
        if (EtextUtils.isEmpty(info.site_id)) {
            
            result = true;
        }
        return result;
    }
    
    public static boolean po_processing(OrderPoInfoBrazilVo info) {
        boolean result = false;
        
        if (EtextUtils.isEmpty(info.po_processing)) {
            
            result = true;
        }
        return result;
    }
    
    /**
     * Opposite sense from the helpers above: true only for a non-null info whose tradeTerm is
     * non-null, so an empty string gives true. A null info gives false rather than throwing.
     */
    public static boolean compareTradeTerm(OrderPoInfoBrazilVo info) {
        boolean result = false;
        
        if (info != null && info.tradeTerm != null) {
            result = true;
        }
        return result;
    }
    
    public String tradeTerm;
    
    /**
     * Same null-safe presence test applied to duId; compareDuname and compareContractName repeat
     * it for duName and contractName.
     */
    public static boolean compareDuid(OrderPoInfoBrazilVo info) {
        boolean result = false;
        
        if (info != null && info.duId != null) {
            result = true;
        }
        return result;
    }
    
    public String duId;
    
    public static boolean compareDuname(OrderPoInfoBrazilVo info) {
        boolean result = false;
        
        if (info != null && info.duName != null) {
            result = true;
        }
        return result;
    }
    
    public static boolean compareContractName(OrderPoInfoBrazilVo info) {
        boolean result = false;
        
        if (info != null && info.contractName != null) {
            result = true;
        }
        return result;
    }
    
    public String duName;
    
    public String contractName;
    /**
     * contract_admin_code and booked_date have no helper in this class; site_id and site_name are
     * the fields read by the site_id and site_name helpers above.
     */
    public String contract_admin_code;
    public String site_id;
    public String site_name;
    public String booked_date;
    
    @Override
    public String toString() {
        // Prints only contractno, postatus, projectname and customergroup, with null values shown
        // as the text null. The output begins with the literal text OrderPoBasicInfoResponseVo [,
        // so log lines from this class carry that label.
        return "OrderPoBasicInfoResponseVo [contractno=" + contractno
                + ", postatus=" + postatus + ", projectname=" + projectname
                + ", customergroup=" + customergroup + "]";
    }
    
}
