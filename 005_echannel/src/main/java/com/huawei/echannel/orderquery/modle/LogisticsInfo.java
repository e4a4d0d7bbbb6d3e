/*
 * Holds one logistics record for a shipment batch as strings, plus a list of TrackingInfo entries,
 * along with whatever BaseResponse carries. Each of fourteen static methods takes an instance and
 * returns EtextUtils.isEmpty on one raw field, so callers can test fields without going through
 * the getters. Most getters and setters pass values through unchanged. getEta and getPodUploadDate
 * instead reformat the stored text through CommonUtil.getTime on every read, so the value read
 * back can differ from what was set. No state is shared across instances, and no call order is
 * required.
 */
package com.huawei.echannel.orderquery.modle;

import com.huawei.echannel.orderquery.utils.CommonUtil;
import com.huawei.echannel.utils.EtextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 物流管理信息详情
 *
 */
public class LogisticsInfo extends BaseResponse implements Serializable {

	/**
	 * Fixed serialization id; changing it makes previously serialized instances unreadable by this
	 * class.
	 */
	private static final long serialVersionUID = 3415980624961994533L;

	/**
	 * 包含物流信息(包含发货信息)的项目名称
	 */
	private String contractName;
	/**
	 * 包含物流信息(包含发货信息)的合同编号
	 */
	private String hwContractNO;
	/**
	 * 发货批次
	 */
	private String shipmentBatch;
	/**
	 * 配送批次
	 */
	private String batchNo;
	/**
	 * 交付地点
	 */
	private String deliveryCity;

	/**
	 * 预计抵达时间
	 */
	private String eta;

	/**
	 * 物流公司
	 */
	private String logisticsCompany;
	/**
	 * 运单号
	 */
	private String billNo;

	/**
	 * 收货方详细地址
	 */
	private String detailDeliveryAddress;

	/**
	 * 物流信息最后更新时间
	 */
	private String batchUpdateDate;
	/**
	 * 物流方式
	 */
	private String transMode;
	/**
	 * 收货联系人
	 */
	private String linkMan;
	/**
	 * 收货方联系电话
	 */
	private String linkPhone;
	/**
	 * 物流跟踪信息
	 */
	private List<TrackingInfo> trackingVOs;
	/**
	 * 物流跟踪信息最后更新时间
	 */
	private String podUploadDate;
	/**
	 * 履行内容
	 */
	private String fulfillmentSet;
	/**
	 * 收货联系人（中文）
	 */
	private String linkManCN;
	/**
	 * 收货联系人（英文）
	 */
	private String linkManEN;

	/**
	 * Each of these static checks reads the field directly on the argument, so a null argument
	 * throws NullPointerException rather than returning a result.
	 */
	public static boolean contractName(LogisticsInfo logisticsInfo) {
		return EtextUtils.isEmpty(logisticsInfo.contractName);
	}

	public static boolean hwContractNO(LogisticsInfo logisticsInfo) {
		return EtextUtils.isEmpty(logisticsInfo.hwContractNO);
	}

	public static boolean shipmentBatch(LogisticsInfo logisticsInfo) {
		return EtextUtils.isEmpty(logisticsInfo.shipmentBatch);
	}

	public static boolean batchNo(LogisticsInfo logisticsInfo) {
		return EtextUtils.isEmpty(logisticsInfo.batchNo);
	}

	public static boolean deliveryCity(LogisticsInfo logisticsInfo) {
		return EtextUtils.isEmpty(logisticsInfo.deliveryCity);
	}

	/**
	 * Tests the raw stored eta, not the text that getEta returns after CommonUtil.getTime.
	 */
	public static boolean eta(LogisticsInfo logisticsInfo) {
		return EtextUtils.isEmpty(logisticsInfo.eta);
	}

	public static boolean logisticsCompany(LogisticsInfo logisticsInfo) {
		return EtextUtils.isEmpty(logisticsInfo.logisticsCompany);
	}

	public static boolean billNo(LogisticsInfo logisticsInfo) {
		return EtextUtils.isEmpty(logisticsInfo.billNo);
	}

	public static boolean detailDeliveryAddress(LogisticsInfo logisticsInfo) {
		return EtextUtils.isEmpty(logisticsInfo.detailDeliveryAddress);
	}

	public static boolean transMode(LogisticsInfo logisticsInfo) {
		return EtextUtils.isEmpty(logisticsInfo.transMode);
	}

	public static boolean linkMan(LogisticsInfo logisticsInfo) {
		return EtextUtils.isEmpty(logisticsInfo.linkMan);
	}

	public static boolean linkPhone(LogisticsInfo logisticsInfo) {
		return EtextUtils.isEmpty(logisticsInfo.linkPhone);
	}

	/**
	 * Passes the whole list, not its elements, to EtextUtils.isEmpty.
	 */
	public static boolean trackingVOs(LogisticsInfo logisticsInfo) {
		return EtextUtils.isEmpty(logisticsInfo.trackingVOs);
	}

	public static boolean batchUpdateDate(LogisticsInfo logisticsInfo) {
		return EtextUtils.isEmpty(logisticsInfo.batchUpdateDate);
	}

	public String getFulfillmentSet() {
		return fulfillmentSet;
	}

	public void setFulfillmentSet(String fulfillmentSet) {
		this.fulfillmentSet = fulfillmentSet;
	}

	/**
	 * 日期部分经 CommonUtil.getTime 转换，时间保留到分钟
	 */
	public String getPodUploadDate() {
		// A null or empty stored value skips the block and is returned as it is, without calling
		// CommonUtil.getTime.
		String date = podUploadDate;
		if (podUploadDate != null && !"".equals(podUploadDate) && podUploadDate.length() != 0) {
			// Takes a date and a time separated by one space, with the time split by colons into
			// hours and minutes; without both, the date is given alone. For "2019-03-05 14:30:12"
			// the result is CommonUtil.getTime("2019-03-05") followed by " 14:30".
			String[] dateAndTime = podUploadDate.split(" ");

			// With no space in the value there is no time part, so the array stays empty and only
			// the converted date is returned.
			String[] timeParts = dateAndTime.length > 1 ? dateAndTime[1].split(":") : new String[0];

			String day = CommonUtil.getTime(dateAndTime[0]);

			// Needs at least two colon-separated pieces, so "2019-03-05 14" gives one piece and
			// only the date, and seconds are always dropped. Two spaces, as in "2019-03-05
			// 14:30", put an empty string at index 1, which also leaves only the date.
			date = timeParts.length > 1 ? day + " " + timeParts[0] + ":" + timeParts[1] : day;
		}
		return date;
	}

	/**
	 * Stores the text unformatted; the cut to minutes happens only on each read through
	 * getPodUploadDate.
	 */
	public void setPodUploadDate(String podUploadDate) {
		this.podUploadDate = podUploadDate;
	}

	public String getContractName() {
		return contractName;
	}

	public void setContractName(String contractName) {
		this.contractName = contractName;
	}

	public String getHwContractNO() {
		return hwContractNO;
	}

	public void setHwContractNO(String hwContractNO) {
		this.hwContractNO = hwContractNO;
	}

	public String getShipmentBatch() {
		return shipmentBatch;
	}

	public void setShipmentBatch(String shipmentBatch) {
		this.shipmentBatch = shipmentBatch;
	}

	public String getBatchNo() {
		return batchNo;
	}

	public void setBatchNo(String batchNo) {
		this.batchNo = batchNo;
	}

	public String getDeliveryCity() {
		return deliveryCity;
	}

	public void setDeliveryCity(String deliveryCity) {
		this.deliveryCity = deliveryCity;
	}

	public String getEta() {
		// Converts on every read and passes the stored value to CommonUtil.getTime even when it is
		// null, whereas getPodUploadDate checks for null and empty first.
		return CommonUtil.getTime(eta);
	}

	public void setEta(String eta) {
		this.eta = eta;
	}

	public String getLogisticsCompany() {
		return logisticsCompany;
	}

	public void setLogisticsCompany(String logisticsCompany) {
		this.logisticsCompany = logisticsCompany;
	}

	public String getBillNo() {
		return billNo;
	}

	public void setBillNo(String billNo) {
		this.billNo = billNo;
	}

	public String getDetailDeliveryAddress() {
		return detailDeliveryAddress;
	}

	public void setDetailDeliveryAddress(String detailDeliveryAddress) {
		this.detailDeliveryAddress = detailDeliveryAddress;
	}

	public String getBatchUpdateDate() {
		return batchUpdateDate;
	}

	public void setBatchUpdateDate(String batchUpdateDate) {
		this.batchUpdateDate = batchUpdateDate;
	}

	public String getTransMode() {
		return transMode;
	}

	public void setTransMode(String transMode) {
		this.transMode = transMode;
	}

	public String getLinkMan() {
		return linkMan;
	}

	public void setLinkMan(String linkMan) {
		this.linkMan = linkMan;
	}

	public String getLinkPhone() {
		return linkPhone;
	}

	/**
	 * Declared among the accessors; like podUploadDate, fulfillmentSet, linkManCN and linkManEN,
	 * it has no static emptiness check.
	 */
	private String country;

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public void setLinkPhone(String linkPhone) {
		this.linkPhone = linkPhone;
	}

	public List<TrackingInfo> getTrackingVOs() {
		return trackingVOs;
	}

	public void setTrackingVOs(List<TrackingInfo> trackingVOs) {
		this.trackingVOs = trackingVOs;
	}

	public String getLinkManCN() {
		return linkManCN;
	}

	public void setLinkManCN(String linkManCN) {
		this.linkManCN = linkManCN;
	}

	public String getLinkManEN() {
		return linkManEN;
	}

	public void setLinkManEN(String linkManEN) {
		this.linkManEN = linkManEN;
	}

}
