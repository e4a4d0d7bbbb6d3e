/*
 * Reply to the logistics query for an order batch, holding shipment-level details, delivery
 * addresses and per-batch transit rows. It implements Serializable directly instead of extending
 * IsupplyBaseResponseVo. So it has its own return code field but no message field and no success
 * or data checks. Every field is set and read through a plain accessor pair, with no parsing or
 * validation.
 */
package com.huawei.echannel.model.response;

import com.huawei.echannel.model.order.OrderBatchTransitVo;
import com.huawei.echannel.model.order.OrderTransitDeliveryAddrVo;

import java.io.Serializable;
import java.util.List;

public class OrderBatchTransitResponseVo implements Serializable{
	
	private String ordersource;
	private String packinglist;
	private String consignee;
	private String transportmode;
	private String lsp;
	/**
	 * Delivery addresses are held as OrderTransitDeliveryAddrVo items, separate from the transit
	 * rows in resultlist.
	 */
	private List<OrderTransitDeliveryAddrVo> deliveryaddresslist;
	private String hawb;
	private String mawb;
	private String customsentity;
	private String transportowner;
	/**
	 * Transit rows for the batch, one OrderBatchTransitVo each.
	 */
	private List<OrderBatchTransitVo> resultlist;
	/**
	 * This class has no isSuccess or hasData, so any success test must compare this raw value
	 * itself.
	 */
	private String returncode;
	
/**
 * 物流信息查询返回,公共参数
 */
	private static final long serialVersionUID = 1L;

	public String getPackinglist() {
		return packinglist;
	}

	public void setPackinglist(String packinglist) {
		this.packinglist = packinglist;
	}

	public String getOrdersource() {
		return ordersource;
	}

	public void setOrdersource(String ordersource) {
		this.ordersource = ordersource;
	}

	public String getConsignee() {
		return consignee;
	}

	public void setConsignee(String consignee) {
		this.consignee = consignee;
	}

	public String getTransportmode() {
		return transportmode;
	}

	public void setTransportmode(String transportmode) {
		this.transportmode = transportmode;
	}

	public String getLsp() {
		return lsp;
	}

	public void setLsp(String lsp) {
		this.lsp = lsp;
	}

	public List<OrderTransitDeliveryAddrVo> getDeliveryaddresslist() {
		return deliveryaddresslist;
	}

	public void setDeliveryaddresslist(
			List<OrderTransitDeliveryAddrVo> deliveryaddresslist) {
		this.deliveryaddresslist = deliveryaddresslist;
	}

	public String getHawb() {
		return hawb;
	}

	public void setHawb(String hawb) {
		this.hawb = hawb;
	}

	public String getMawb() {
		return mawb;
	}

	public void setMawb(String mawb) {
		this.mawb = mawb;
	}

	public String getCustomsentity() {
		return customsentity;
	}

	public void setCustomsentity(String customsentity) {
		this.customsentity = customsentity;
	}

	public String getTransportowner() {
		return transportowner;
	}

	public void setTransportowner(String transportowner) {
		this.transportowner = transportowner;
	}

	public List<OrderBatchTransitVo> getResultlist() {
		return resultlist;
	}

	public void setResultlist(List<OrderBatchTransitVo> resultlist) {
		this.resultlist = resultlist;
	}

	public String getReturncode() {
		return returncode;
	}

	public void setReturncode(String returncode) {
		this.returncode = returncode;
	}

}
