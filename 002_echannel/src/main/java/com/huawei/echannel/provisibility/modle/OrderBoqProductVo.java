/*
 * Serializable value object for one BOQ product row. It holds descriptive strings, order and
 * logistics strings, one Date, a list of OrderBoqStageVo stages and three X_RETURN_ strings. Each
 * field has a getter and setter, and most also have a static helper with the field's own name that
 * returns EtextUtils.isEmpty of that field. The helpers read the field directly, bypassing the
 * getters, and throw NullPointerException when passed a null object, so callers must check the
 * object first.
 */
package com.huawei.echannel.provisibility.modle;

import com.huawei.echannel.utils.EtextUtils;

import java.io.Serializable;
import java.util.List;

public class OrderBoqProductVo implements Serializable
{
	/**
	 * Kept constant so serialized instances stay readable across compatible class changes;
	 * changing it makes previously serialized data fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	private String boqno;
    private String netJSONString;
    private String account;
    /**
     * contractNO and contract_number are separate fields with separate accessors and helpers;
     * setting one leaves the other unchanged.
     */
    private String contractNO;
    /**
     * The only Date-typed field; its helper passes a Date to EtextUtils.isEmpty instead of a
     * String.
     */
    private java.util.Date lastUpdateDate;
    
    private String productdes;

	private String productname;
	
	private String productcount;
	
	private String producttype;
	
	private String totalqty;
	
	private String topreq;
	
	private String xd_outbound;
	
	private String xd_inbound;
	
	private String set_name;
	
	private String man_order;
	
	private String ship_order;
	
	private String equipment;
	
	private String arrval_order;
	
	private String rdc;
	
	private String contract_number;
	
	private String qty;
	
	private String country;
	
	/**
	 * The OrderBoqStageVo elements are Serializable, which serializing this product requires of
	 * whatever the list holds.
	 */
	private List<OrderBoqStageVo> stagelist;

    private String X_RETURN_MSG;

    private String X_RETURN_STATUS;

    /**
     * Kept as a String, so any numeric use needs parsing by the caller.
     */
    private String X_RETURN_TOTAL;
    
    /**
     * A static method may share its field's name because Java keeps method and field names apart,
     * so qty(info) tests info.qty. This one passes the List itself, so the meaning of empty
     * depends on the EtextUtils.isEmpty overload that accepts a List.
     */
    public static boolean stagelist(OrderBoqProductVo info) {
    	return EtextUtils.isEmpty(info.stagelist);
    }
    
    public static boolean topreq(OrderBoqProductVo info) {
    	return EtextUtils.isEmpty(info.topreq);
    }
    
    public static boolean productdes(OrderBoqProductVo info) {
    	return EtextUtils.isEmpty(info.productdes);
    }

	public static boolean totalqty(OrderBoqProductVo info) {
		return EtextUtils.isEmpty(info.totalqty);
	}

	public static boolean producttype(OrderBoqProductVo info) {
		return EtextUtils.isEmpty(info.producttype);
	}

	public static boolean productcount(OrderBoqProductVo info) {
		return EtextUtils.isEmpty(info.productcount);
	}

	public static boolean productname(OrderBoqProductVo info) {
		return EtextUtils.isEmpty(info.productname);
	}

	public static boolean boqno(OrderBoqProductVo info) {
		return EtextUtils.isEmpty(info.boqno);
	}

	/**
	 * netJSONString is handled as a plain String here; nothing in this class parses it.
	 */
	public static boolean netJSONString(OrderBoqProductVo info) {
		return EtextUtils.isEmpty(info.netJSONString);
	}

	public static boolean account(OrderBoqProductVo info) {
		return EtextUtils.isEmpty(info.account);
	}

	/**
	 * Same pattern with the Date field, resolved to whichever EtextUtils.isEmpty overload accepts
	 * a Date.
	 */
	public static boolean lastUpdateDate(OrderBoqProductVo info) {
		return EtextUtils.isEmpty(info.lastUpdateDate);
	}

	public static boolean contractNO(OrderBoqProductVo info) {
		return EtextUtils.isEmpty(info.contractNO);
	}

	public static boolean xd_outbound(OrderBoqProductVo info) {
		return EtextUtils.isEmpty(info.xd_outbound);
	}

	public static boolean xd_inbound(OrderBoqProductVo info) {
		return EtextUtils.isEmpty(info.xd_inbound);
	}

	public static boolean set_name(OrderBoqProductVo info) {
		return EtextUtils.isEmpty(info.set_name);
	}

	public static boolean man_order(OrderBoqProductVo info) {
		return EtextUtils.isEmpty(info.man_order);
	}

	public static boolean ship_order(OrderBoqProductVo info) {
		return EtextUtils.isEmpty(info.ship_order);
	}

	public static boolean equipment(OrderBoqProductVo info) {
		return EtextUtils.isEmpty(info.equipment);
	}

	public static boolean rdc(OrderBoqProductVo info) {
		return EtextUtils.isEmpty(info.rdc);
	}

	public static boolean contract_number(OrderBoqProductVo info) {
		return EtextUtils.isEmpty(info.contract_number);
	}

	public static boolean qty(OrderBoqProductVo info) {
		return EtextUtils.isEmpty(info.qty);
	}

	public static boolean country(OrderBoqProductVo info) {
		return EtextUtils.isEmpty(info.country);
	}

	/**
	 * Among the X_RETURN_ fields, only the message has a static helper; status and total are read
	 * through their getters.
	 */
	public static boolean X_RETURN_MSG(OrderBoqProductVo info) {
		return EtextUtils.isEmpty(info.X_RETURN_MSG);
	}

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
	 * Returns the stored list reference, so changes a caller makes to it show up in this object.
	 */
	public List<OrderBoqStageVo> getStagelist() {
		return stagelist;
	}

	/**
	 * Stores the list as given; null is accepted and makes the stagelist helper see a null list.
	 */
	public void setStagelist(List<OrderBoqStageVo> stagelist) {
		this.stagelist = stagelist;
	}

	public String getBoqno()
    {
        return boqno;
    }

    /**
     * Keeps the caller's Date object, so later changes to that Date through setTime show up here.
     */
    public void setLastUpdateDate(java.util.Date lastUpdateDate)
    {
        this.lastUpdateDate = lastUpdateDate;
    }

    public String getAccount()
    {
        return account;
    }

    public void setBoqno(String boqno)
    {
        this.boqno = boqno;
    }

    public String getContractNO()
    {
        return contractNO;
    }

    public void setContractNO(String contractNO)
    {
        this.contractNO = contractNO;
    }

    /**
     * Returns the stored Date reference itself rather than a copy.
     */
    public java.util.Date getLastUpdateDate()
    {
        return lastUpdateDate;
    }

    public void setNetJSONString(String netJSONString)
    {
        this.netJSONString = netJSONString;
    }

    public void setAccount(String account)
    {
        this.account = account;
    }

    public String getNetJSONString()
    {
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

    public void setX_RETURN_STATUS(String X_RETURN_STATUS) {
        this.X_RETURN_STATUS = X_RETURN_STATUS;
    }

    public String getX_RETURN_TOTAL() {
        return X_RETURN_TOTAL;
    }

    /**
     * The parameter is lower-case x_RETURN_MSG, so the bare name on the left resolves to the field
     * without this.
     */
    public void setX_RETURN_MSG(String x_RETURN_MSG) {
        X_RETURN_MSG = x_RETURN_MSG;
    }

    public void setX_RETURN_TOTAL(String X_RETURN_TOTAL) {
        this.X_RETURN_TOTAL = X_RETURN_TOTAL;
    }
}
