/*
 * Pairs a full transit or delivery address with its address code. Both are unchecked strings that
 * start null.
 */
package com.huawei.echannel.model.order;

/**
 * @项目  中转及交付地址的VO
 */

public class OrderTransitDeliveryAddrVo  extends IsupplyBaseEntityVO{

	private static final long serialVersionUID = 1L;

	private String deliveryaddress;//地址全称
	
	private String deliverycode;//地址编码

	public String getDeliveryaddress() {
		return deliveryaddress;
	}

	public void setDeliveryaddress(String deliveryaddress) {
		this.deliveryaddress = deliveryaddress;
	}

	public String getDeliverycode() {
		return deliverycode;
	}

	public void setDeliverycode(String deliverycode) {
		this.deliverycode = deliverycode;
	}


	
}
