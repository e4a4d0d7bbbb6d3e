/*
 * Carries a descriptioncode/dotstatus string pair and an attached OrderMRDnListResponseVo, with
 * static helpers that report when either string is empty according to EtextUtils.isEmpty. The two
 * strings are public fields as well as bean properties, so code can change them without going
 * through the setters. equals, clone and finalize only defer to Object, so two instances are equal
 * only when they are the same object.
 */
package com.huawei.echannel.provisibility.modle;

import com.huawei.echannel.utils.EtextUtils;

import java.io.Serializable;

public class OrderSiteStatusInfoVo implements Serializable {
    private static final long serialVersionUID = 8867691147041774176L;
    public String descriptioncode;
    /**
     * Starts as "1", so a status value exists before any setter runs; descriptioncode has no
     * default and starts null.
     */
    public String dotstatus = "1";

    private OrderMRDnListResponseVo info;


    public String getDescriptioncode() {
        return this.descriptioncode;
    }

    public void setDescriptioncode(String descriptioncode) {
        this.descriptioncode = descriptioncode;
    }

    public String getDotstatus() {
        return this.dotstatus;
    }
    
    public void setDotstatus(String dotstatus) {
        this.dotstatus = dotstatus;
    }
    public OrderMRDnListResponseVo getInfo() {
  		return info;
  	}

  	public void setInfo(OrderMRDnListResponseVo info) {
  		this.info = info;
  	}
  	
  	/**
  	 * Calls a getter on the argument, so a null instance throws NullPointerException; both compare
  	 * helpers delegate the emptiness test to EtextUtils.isEmpty.
  	 */
  	public static boolean compareDescriptioncode(OrderSiteStatusInfoVo orderSiteStatusInfoVo){
		if(EtextUtils.isEmpty(orderSiteStatusInfoVo.getDescriptioncode())){
			return true;
		}
		
		return false;
	}
  	
  	public static boolean compareDotstatus(OrderSiteStatusInfoVo orderSiteStatusInfoVo){
		if(EtextUtils.isEmpty(orderSiteStatusInfoVo.getDotstatus())){
			return true;
		}
		
		return false;
	}

    public String toString() {
        return super.toString();
    }

    /**
     * The class does not implement Cloneable, so Object.clone throws CloneNotSupportedException
     * when this is called.
     */
    protected Object clone()
            throws CloneNotSupportedException {
        return super.clone();
    }

    public boolean equals(Object object) {
        return super.equals(object);
    }

    protected void finalize()
            throws Throwable {
        super.finalize();
    }
}
