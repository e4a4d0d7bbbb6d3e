/*
 * Holds one BOQ product row as a serializable set of mostly String fields, plus a list of
 * OrderBoqStageVo stages and a last-update Date, read and written through plain getters and
 * setters. Beside the accessors sits a family of static helpers named after most of the fields.
 * Each takes an instance and returns true when EtextUtils.isEmpty reports that one field empty. No
 * method calls another and none needs a call order; the only state is the instance fields, and
 * every setter stores its argument as given, null included.
 */
package com.huawei.echannel.povisibility.ui.model;

import com.huawei.echannel.utils.EtextUtils;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 
 * <pre>
 * 功能描述：订单boq信息对象
 * </pre>
 */
public class OrderBoqProductVo implements Serializable {
    
    /**
     * version Id
     */
    private static final long serialVersionUID = 1L;
    /**
    * 产品描述
    */
    private String productdes;
    /**
     * 产品名称
     */
    private String productname;
    /**
     * 产品编号
     */
    private String productcount;
    /**
    * 产品类型
    */
    private String producttype;
    /*
     * 总量
     */
    private String totalqty;
    
    /*
     * Top request
     */
    private String topreq;
    /*
     * 交付list
     */
    private List<OrderBoqStageVo> stagelist;
    
    /**
     * last update date
     */
    private Date lastUpdateDate;
    
    /**
     * Kept as a raw string with its own getter, setter and empty check; nothing in this class
     * parses its content.
     */
    private String netJSONString;
    
    /**
     * Free-form strings with no format checks; the setters store whatever they receive.
     */
    private String xd_outbound;
    private String xd_inbound;
    private String account;
    /**
     * boqno
     */
    private String boqno;
    /**
     * contract_NO
     */
    private String contractNO;
    
    /**
     * These eight Strings carry no validation, and qty is text, so any arithmetic on it needs the
     * caller to parse it; arrval_order is the one here with accessors but no static empty check.
     */
    private String set_name;
    private String man_order;
    private String ship_order;
    private String equipment;
    private String arrval_order;
    private String rdc;
    private String contract_number;
    private String qty;
    /**
     * country
     */
    private String country;
    
    /**
     * The upper-case names are used as they stand; of these three, only X_RETURN_MSG has a static
     * empty check below, so status and total can only be tested by callers through the getters.
     */
    private String X_RETURN_STATUS;
    private String X_RETURN_MSG;
    private String X_RETURN_TOTAL;
    
    public String getProductdes() {
        return productdes;
    }
    
    public void setProductdes(String productdes) {
        this.productdes = productdes;
    }
    
    public String getProductname() {
        return productname;
    }
    
    public void setProductname(String productname) {
        this.productname = productname;
    }
    
    public String getProductcount() {
        return productcount;
    }
    
    public void setProductcount(String productcount) {
        this.productcount = productcount;
    }
    
    public String getProducttype() {
        return producttype;
    }
    
    public void setProducttype(String producttype) {
        this.producttype = producttype;
    }
    
    public String getTotalqty() {
        return totalqty;
    }
    
    public void setTotalqty(String totalqty) {
        this.totalqty = totalqty;
    }
    
    public String getTopreq() {
        return topreq;
    }
    
    public void setTopreq(String topreq) {
        this.topreq = topreq;
    }
    
    /**
     * Returns the stored list reference itself, so changes a caller makes to it show up in this
     * object.
     */
    public List<OrderBoqStageVo> getStagelist() {
        return stagelist;
    }
    
    /**
     * Keeps the caller's list without copying it, so later changes the caller makes to that list
     * are visible here.
     */
    public void setStagelist(List<OrderBoqStageVo> stagelist) {
        this.stagelist = stagelist;
    }
    
    public String getBoqno() {
        return boqno;
    }
    
    /**
     * Date is mutable and the reference is stored as given, so the caller and this object share
     * one instance.
     */
    public void setLastUpdateDate(Date lastUpdateDate) {
        this.lastUpdateDate = lastUpdateDate;
    }
    
    public String getAccount() {
        return account;
    }
    
    public void setBoqno(String boqno) {
        this.boqno = boqno;
    }
    
    public String getContractNO() {
        return contractNO;
    }
    
    public void setContractNO(String contractNO) {
        this.contractNO = contractNO;
    }
    
    /**  
     * @return  the lastUpdateDate
     */
    
    public Date getLastUpdateDate() {
        // Hands back the same Date instance, not a copy.
        return lastUpdateDate;
    }
    
    public void setNetJSONString(String netJSONString) {
        this.netJSONString = netJSONString;
    }
    
    public void setAccount(String account) {
        this.account = account;
    }
    
    public String getNetJSONString() {
        return netJSONString;
    }
    
    public String getXd_outbound() {
        return xd_outbound;
    }
    
    public void setXd_outbound(String xd_outbound) {
        this.xd_outbound = xd_outbound;
    }
    
    public String getXd_inbound() {
        return xd_inbound;
    }
    
    public void setXd_inbound(String xd_inbound) {
        this.xd_inbound = xd_inbound;
    }
    
    public String getSet_name() {
        return set_name;
    }
    
    public void setSet_name(String set_name) {
        this.set_name = set_name;
    }
    
    public String getMan_order() {
        return man_order;
    }
    
    public void setMan_order(String man_order) {
        this.man_order = man_order;
    }
    
    public String getShip_order() {
        return ship_order;
    }
    
    public void setShip_order(String ship_order) {
        this.ship_order = ship_order;
    }
    
    public String getEquipment() {
        return equipment;
    }
    
    public void setEquipment(String equipment) {
        this.equipment = equipment;
    }
    
    public String getArrval_order() {
        return arrval_order;
    }
    
    public void setArrval_order(String arrval_order) {
        this.arrval_order = arrval_order;
    }
    
    public String getRdc() {
        return rdc;
    }
    
    public void setRdc(String rdc) {
        this.rdc = rdc;
    }
    
    public String getContract_number() {
        return contract_number;
    }
    
    public void setContract_number(String contract_number) {
        this.contract_number = contract_number;
    }
    
    public String getQty() {
        return qty;
    }
    
    public void setQty(String qty) {
        this.qty = qty;
    }
    
    public String getCountry() {
        return country;
    }
    
    public void setCountry(String country) {
        this.country = country;
    }
    
    public String getX_RETURN_MSG() {
        return X_RETURN_MSG;
    }
    
    public String getX_RETURN_STATUS() {
        return X_RETURN_STATUS;
    }
    
    /**
     * The parameter differs from the field only in the case of its first letter; Java is
     * case-sensitive, so the bare name on the left is the field and no this. is needed, and the
     * same holds for the two setters below.
     */
    public void setX_RETURN_STATUS(String x_RETURN_STATUS) {
        X_RETURN_STATUS = x_RETURN_STATUS;
    }
    
    public String getX_RETURN_TOTAL() {
        return X_RETURN_TOTAL;
    }
    
    public void setX_RETURN_MSG(String x_RETURN_MSG) {
        X_RETURN_MSG = x_RETURN_MSG;
    }
    
    public void setX_RETURN_TOTAL(String x_RETURN_TOTAL) {
        X_RETURN_TOTAL = x_RETURN_TOTAL;
    }
    
    /**
     * Returns true when EtextUtils.isEmpty judges the stage list empty and false otherwise. The
     * field is read straight off info, so a null info throws NullPointerException.
     */
    public static boolean stagelist(OrderBoqProductVo info) {
        boolean result = false;
        
        // Reads the field rather than getStagelist, so a subclass that overrides the getter does
        // not change this result.
        if (EtextUtils.isEmpty(info.stagelist)) {
            
            result = true;
        }
        return result;
    }
    
    /**
     * Same empty test applied to topreq; the result starts false and becomes true only inside the
     * if.
     */
    public static boolean topreq(OrderBoqProductVo info) {
        boolean result = false;
        
        if (EtextUtils.isEmpty(info.topreq)) {
            
            result = true;
        }
        return result;
    }
    
    /**
     * Empty test on productdes, with the same non-null precondition on info.
     */
    public static boolean productdes(OrderBoqProductVo info) {
        boolean result = false;
        
        if (EtextUtils.isEmpty(info.productdes)) {
            
            result = true;
        }
        return result;
    }
    
    /**
     * Empty test on totalqty; only emptiness is checked, and the text is not validated as a
     * number.
     */
    public static boolean totalqty(OrderBoqProductVo info) {
        boolean result = false;
        
        if (EtextUtils.isEmpty(info.totalqty)) {
            
            result = true;
        }
        return result;
    }
    
    /**
     * Empty test on producttype.
     */
    public static boolean producttype(OrderBoqProductVo info) {
        boolean result = false;
        
        if (EtextUtils.isEmpty(info.producttype)) {
            
            result = true;
        }
        return result;
    }
    
    /**
     * Empty test on productcount, which is a String field.
     */
    public static boolean productcount(OrderBoqProductVo info) {
        boolean result = false;
        
        if (EtextUtils.isEmpty(info.productcount)) {
            
            result = true;
        }
        return result;
    }
    
    /**
     * Empty test on productname.
     */
    public static boolean productname(OrderBoqProductVo info) {
        boolean result = false;
        
        if (EtextUtils.isEmpty(info.productname)) {
            
            result = true;
        }
        return result;
    }
    
    /**
     * Empty test on boqno.
     */
    public static boolean boqno(OrderBoqProductVo info) {
        boolean result = false;
        
        if (EtextUtils.isEmpty(info.boqno)) {
            
            result = true;
        }
        return result;
    }
    
    /**
     * Tests only whether the string is empty; it does not check that the content is well-formed
     * JSON.
     */
    public static boolean netJSONString(OrderBoqProductVo info) {
        boolean result = false;
        
        if (EtextUtils.isEmpty(info.netJSONString)) {
            
            result = true;
        }
        return result;
    }
    
    /**
     * Empty test on account.
     */
    public static boolean account(OrderBoqProductVo info) {
        boolean result = false;
        
        if (EtextUtils.isEmpty(info.account)) {
            
            result = true;
        }
        return result;
    }
    
    /**
     * Passes a Date rather than a String to EtextUtils.isEmpty, so the result depends on how that
     * utility treats a Date argument.
     */
    public static boolean lastUpdateDate(OrderBoqProductVo info) {
        boolean result = false;
        
        if (EtextUtils.isEmpty(info.lastUpdateDate)) {
            
            result = true;
        }
        return result;
    }
    
    /**
     * contractNO and contract_number are separate fields with separate checks; a result for one
     * says nothing about the other.
     */
    public static boolean contractNO(OrderBoqProductVo info) {
        boolean result = false;
        
        if (EtextUtils.isEmpty(info.contractNO)) {
            
            result = true;
        }
        return result;
    }
    
    /**
     * Empty test on xd_outbound.
     */
    public static boolean xd_outbound(OrderBoqProductVo info) {
        boolean result = false;
        
        if (EtextUtils.isEmpty(info.xd_outbound)) {
            
            result = true;
        }
        return result;
    }
    
    /**
     * Empty test on xd_inbound.
     */
    public static boolean xd_inbound(OrderBoqProductVo info) {
        boolean result = false;
        
        if (EtextUtils.isEmpty(info.xd_inbound)) {
            
            result = true;
        }
        return result;
    }
    
    /**
     * Empty test on set_name.
     */
    public static boolean set_name(OrderBoqProductVo info) {
        boolean result = false;
        
        if (EtextUtils.isEmpty(info.set_name)) {
            
            result = true;
        }
        return result;
    }
    
    /**
     * Empty test on man_order.
     */
    public static boolean man_order(OrderBoqProductVo info) {
        boolean result = false;
        
        if (EtextUtils.isEmpty(info.man_order)) {
            
            result = true;
        }
        return result;
    }
    
    /**
     * Empty test on ship_order.
     */
    public static boolean ship_order(OrderBoqProductVo info) {
        boolean result = false;
        
        if (EtextUtils.isEmpty(info.ship_order)) {
            
            result = true;
        }
        return result;
    }
    
    /**
     * Empty test on equipment.
     */
    public static boolean equipment(OrderBoqProductVo info) {
        boolean result = false;
        
        if (EtextUtils.isEmpty(info.equipment)) {
            
            result = true;
        }
        return result;
    }
    
    /**
     * Empty test on rdc.
     */
    public static boolean rdc(OrderBoqProductVo info) {
        boolean result = false;
        
        if (EtextUtils.isEmpty(info.rdc)) {
            
            result = true;
        }
        return result;
    }
    
    /**
     * Empty test on contract_number, independent of contractNO.
     */
    public static boolean contract_number(OrderBoqProductVo info) {
        boolean result = false;
        
        if (EtextUtils.isEmpty(info.contract_number)) {
            
            result = true;
        }
        return result;
    }
    
    /**
     * Only emptiness is tested; the quantity text is not checked for being numeric.
     */
    public static boolean qty(OrderBoqProductVo info) {
        boolean result = false;
        
        if (EtextUtils.isEmpty(info.qty)) {
            
            result = true;
        }
        return result;
    }
    
    /**
     * Empty test on country.
     */
    public static boolean country(OrderBoqProductVo info) {
        boolean result = false;
        
        if (EtextUtils.isEmpty(info.country)) {
            
            result = true;
        }
        return result;
    }
    
    /**
     * The last of the static helpers; X_RETURN_STATUS and X_RETURN_TOTAL have no counterpart.
     */
    public static boolean X_RETURN_MSG(OrderBoqProductVo info) {
        boolean result = false;
        
        if (EtextUtils.isEmpty(info.X_RETURN_MSG)) {
            
            result = true;
        }
        return result;
    }
}
