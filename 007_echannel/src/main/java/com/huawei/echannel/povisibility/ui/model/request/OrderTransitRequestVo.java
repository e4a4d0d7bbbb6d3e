/*
 * Carries the parameters of a transit query: order, batch, delivery address, delivery code,
 * shipment id, a request-set string, an account, a cached request string and a last-update
 * timestamp. It offers plain getters and setters and two families of static field checks. The
 * compare* checks pass a field to EtextUtils.isEmpty and need a non-null request. The *IsNull
 * checks accept a null request and test only for null references, so to them an empty string
 * counts as present. The Date is stored and returned as the same reference the caller passed in.
 */
package com.huawei.echannel.povisibility.ui.model.request;

import com.huawei.echannel.utils.EtextUtils;

import java.io.Serializable;
import java.util.Date;

/**
 * 查询运输请求
 */
public class OrderTransitRequestVo implements Serializable{
	/**
	 * Fixed serialVersionUID; serialized forms stay compatible only while it is unchanged.
	 */
	private static final long serialVersionUID = 132064336463489150L;
	private String contractno;//订单号
	private String batchno;//批次号
	private String deliveryaddress;//送货地址
	private String deliverycode;//发货单号
	/**
	 * Reached through getShipment_id and setShipment_id, which use a different name from the
	 * field.
	 */
	private String ship_id;//运单号
	/**
	 * The upper-case field is reached through getX_ship_set and setX_ship_set.
	 */
	private String X_SHIP_SET;//网站的请求集合
	private Date lastUpdateDate;//从接口哪里获得的时间戳
	
	private String account;//w3帐号
	/**
	 * Nothing in this class fills this field; callers store it through setNetJSONString.
	 */
	private String netJSONString;//当前请求自动缓存的串
	
	
	public String getShipment_id() {
		return ship_id;
	}
	public void setShipment_id(String shipment_id) {
		this.ship_id = shipment_id;
	}
	public String getX_ship_set() {
		return X_SHIP_SET;
	}
	public void setX_ship_set(String x_ship_set) {
		X_SHIP_SET = x_ship_set;
	}
	public String getContractno() {
		return contractno;
	}
	public void setContractno(String contractno) {
		this.contractno = contractno;
	}
	public String getBatchno() {
		return batchno;
	}
	public void setBatchno(String batchno) {
		this.batchno = batchno;
	}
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
	
	public String getAccount() {
		return account;
	}
	public void setAccount(String account) {
		this.account = account;
	}
	public String getNetJSONString() {
		return netJSONString;
	}
	public void setNetJSONString(String netJSONString) {
		this.netJSONString = netJSONString;
	}
	public Date getLastUpdateDate() {
		return lastUpdateDate;
	}
	public void setLastUpdateDate(Date lastUpdateDate) {
		this.lastUpdateDate = lastUpdateDate;
	}
	/**
	 * Like every compare* helper here, it calls a getter on the argument directly, so a null
	 * request throws NullPointerException.
	 */
	public static boolean compareBatchno(OrderTransitRequestVo rquestVo){
		return EtextUtils.isEmpty(rquestVo.getBatchno());
	}
	public static boolean compareContractno(OrderTransitRequestVo rquestVo){
		return EtextUtils.isEmpty(rquestVo.getContractno());
	}
	
	public static boolean compareDeliveryaddress(OrderTransitRequestVo rquestVo){
		return EtextUtils.isEmpty(rquestVo.getDeliveryaddress());
	}
	public static boolean compareDeliverycode(OrderTransitRequestVo rquestVo){
		return EtextUtils.isEmpty(rquestVo.getDeliverycode());
	}
	public static boolean compareShipment_id(OrderTransitRequestVo rquestVo){
		return EtextUtils.isEmpty(rquestVo.getShipment_id());
	}
	/**
	 * Short-circuit order matters: the request is tested for null before its getter is called. For
	 * example, a request whose deliverycode is "" returns false here, while one with a null
	 * deliverycode returns true.
	 */
	public static boolean compareDeliverycodeIsNull(OrderTransitRequestVo rquestVo){
		return ((rquestVo==null)||(rquestVo.getDeliverycode()==null));
	}
	
	public static boolean compareShipment_idIsNull(OrderTransitRequestVo rquestVo){
		return ((rquestVo==null)||(rquestVo.getShipment_id()==null));
	}
	public static boolean compareContractnoIsNull(OrderTransitRequestVo rquestVo){
		return ((rquestVo==null)||(rquestVo.getContractno()==null));
	}
	public static boolean compareDeliveryaddressIsNull(OrderTransitRequestVo rquestVo){
		return ((rquestVo==null)||(rquestVo.getDeliveryaddress()==null));
	}
	/**
	 * Delegates to Object.toString, so the output is the class name and hash code, not any field
	 * values.
	 */
	@Override
	public String toString() {
		
		return super.toString();
	}

	
}
