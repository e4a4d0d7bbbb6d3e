/*
 * Carries the basic PO data of one response, together with a list of OrderStageVo stage rows, on
 * top of the fields inherited from IsupplyBaseResponseVo. The PO data are the contract number,
 * status, project, customer group, contract admin code, site, trade term and contract name.
 * Private fields go through getters and setters. site_id, site_name, tradeTerm and contractName
 * are public and can also be assigned directly. Helpers named after a field, and compareSiteId and
 * compareSiteName, return true when the field is empty; compareTradeTerm and compareContractName
 * return true when the value is present.
 */
package com.huawei.echannel.povisibility.ui.model;

import com.huawei.echannel.povisibility.ui.model.response.IsupplyBaseResponseVo;
import com.huawei.echannel.utils.EtextUtils;

import java.util.List;

public class OrderPoBasicInfoResponseVo extends IsupplyBaseResponseVo {
    
    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = 1L;
    /**
     * 合同号
     */
    private String contractno;
    /**
     * po状态
     */
    private String postatus;
    /*
     * 项目名称
     */
    private String projectname;
    /*
     * 客户名称
     */
    private String customergroup;
    
    /**
     * 合同管理员的帐号
     */
    private String contract_admin_code;
    
    /**
     * boq相应阶段数据list
     */
    private List<OrderStageVo> resultlist;
    
    public String getContract_admin_code() {
        return contract_admin_code;
    }
    
    public void setContract_admin_code(String contract_admin_code) {
        this.contract_admin_code = contract_admin_code;
    }
    
    /**
     * Public, so code can assign it directly or through setSiteid; both reach the same field.
     */
    public String site_id;
    
    /**
     * The accessor names do not match the field name, so bean-style introspection sees a property
     * called siteid, and likewise sitename below.
     */
    public String getSiteid() {
        return site_id;
    }
    
    public void setSiteid(String siteid) {
        this.site_id = siteid;
    }
    
    /**
     * site_name is declared further down; Java lets a method use a field declared later in the
     * class.
     */
    public String getSitename() {
        return site_name;
    }
    
    public void setSitename(String sitename) {
        this.site_name = sitename;
    }
    
    public String site_name;
    
    /**
     * Returns true when EtextUtils.isEmpty reports resultlist empty; info is dereferenced without
     * a check, so a null argument throws NullPointerException.
     */
    public static boolean resultlist(OrderPoBasicInfoResponseVo info) {
        boolean result = false;
        
        if (EtextUtils.isEmpty(info.resultlist)) {
            
            result = true;
        }
        return result;
    }
    
    public static boolean customergroup(OrderPoBasicInfoResponseVo info) {
        boolean result = false;
        
        if (EtextUtils.isEmpty(info.customergroup)) {
            
            result = true;
        }
        return result;
    }
    
    public static boolean projectname(OrderPoBasicInfoResponseVo info) {
        boolean result = false;
        
        if (EtextUtils.isEmpty(info.projectname)) {
            
            result = true;
        }
        return result;
    }
    
    public static boolean postatus(OrderPoBasicInfoResponseVo info) {
        boolean result = false;
        
        if (EtextUtils.isEmpty(info.postatus)) {
            
            result = true;
        }
        return result;
    }
    
    public static boolean contractno(OrderPoBasicInfoResponseVo info) {
        boolean result = false;
        
        if (EtextUtils.isEmpty(info.contractno)) {
            
            result = true;
        }
        return result;
    }
    /**
     * Like the field-named helpers, a true result means site_id is empty, and a null info throws.
     */
    public static boolean compareSiteId(OrderPoBasicInfoResponseVo info) {
        boolean result = false;
        
        if (EtextUtils.isEmpty(info.site_id)) {
            
            result = true;
        }
        return result;
    }
    public static boolean compareSiteName(OrderPoBasicInfoResponseVo info) {
        boolean result = false;
        
        if (EtextUtils.isEmpty(info.site_name)) {
            
            result = true;
        }
        return result;
    }
    
    /**
     * Opposite sense from the helpers above: true only when info and tradeTerm are both non-null,
     * so an empty string still gives true. A null info gives false instead of throwing.
     */
    public static boolean compareTradeTerm(OrderPoBasicInfoResponseVo info) {
        boolean result = false;
        
        if (info != null && info.tradeTerm != null) {
            result = true;
        }
        return result;
    }
    
    public String tradeTerm;
    
    /**
     * Same null-safe presence test as compareTradeTerm, applied to contractName.
     */
    public static boolean compareContractName(OrderPoBasicInfoResponseVo info) {
        boolean result = false;
        
        if (info != null && info.contractName != null) {
            result = true;
        }
        return result;
    }
    
    public String contractName;
    
    /** 
     * <pre> 
     * 构造方法 
     * </pre> 
     */
    
    public OrderPoBasicInfoResponseVo() {
        
    }
    
    public String getContractno() {
        return contractno;
    }
    
    public void setContractno(String contractno) {
        this.contractno = contractno;
    }
    
    public String getPostatus() {
        return postatus;
    }
    
    public void setPostatus(String postatus) {
        this.postatus = postatus;
    }
    
    public String getProjectname() {
        return projectname;
    }
    
    public void setProjectname(String projectname) {
        this.projectname = projectname;
    }
    
    public String getCustomergroup() {
        return customergroup;
    }
    
    public void setCustomergroup(String customergroup) {
        this.customergroup = customergroup;
    }
    
    public List<OrderStageVo> getResultlist() {
        return resultlist;
    }
    
    /**
     * Stores the list as given, without copying, so later changes the caller makes to it show
     * through getResultlist.
     */
    public void setResultlist(List<OrderStageVo> resultlist) {
        this.resultlist = resultlist;
    }
    
    @Override
    public String toString() {
        // Prints only five fields and leaves out site, trade term, contract name and contract
        // admin code. Null fields appear as the text null, and resultlist is rendered by the
        // list's own toString.
        return "OrderPoBasicInfoResponseVo [contractno=" + contractno
                + ", postatus=" + postatus + ", projectname=" + projectname
                + ", customergroup=" + customergroup + ", resultlist="
                + resultlist + "]";
    }
    
}
