/*
 * Serializable profile bean for one individual, carrying region, address, user name, role,
 * certification with separate Chinese and English labels, a number, dealer type, company name and
 * reminder text. Every accessor is a direct field read or write. Because nothing is imported, the
 * BaseResponse it extends is the one in its own package com.huawei.echannel.order.modle.
 */
package com.huawei.echannel.order.modle;

import java.io.Serializable;

public class IndividualInfo extends BaseResponse implements Serializable{
	/**
	 * Fixed serialization id that ties serialized data to this class's field layout; changing it
	 * breaks reading older serialized instances.
	 */
	private static final long serialVersionUID = 1937684979105844072L;
	private String geographyCountry;//地区
	private String capAddress;//地址
	private String userName;
	private String roleCode;//角色
	/**
	 * No setter derives certificationCN or certificationEN from this value, so each label has to
	 * be set on its own.
	 */
	private String certification;
	private String cisNumber;
	private String dealersType;//代理商类型
	private String companyName;//公司名
	private String infoReminder;//信息提醒
	
	private String certificationCN;//证书类型中文
	private String certificationEN;//证书类型英文
	public String getGeographyCountry() {
		return geographyCountry;
	}
	public void setGeographyCountry(String geographyCountry) {
		this.geographyCountry = geographyCountry;
	}
	public String getCapAddress() {
		return capAddress;
	}
	public void setCapAddress(String capAddress) {
		this.capAddress = capAddress;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getRoleCode() {
		return roleCode;
	}
	public void setRoleCode(String roleCode) {
		this.roleCode = roleCode;
	}
	public String getCertification() {
		return certification;
	}
	public void setCertification(String certification) {
		this.certification = certification;
	}
	public String getCisNumber() {
		return cisNumber;
	}
	public void setCisNumber(String cisNumber) {
		this.cisNumber = cisNumber;
	}
	public String getDealersType() {
		return dealersType;
	}
	public void setDealersType(String dealersType) {
		this.dealersType = dealersType;
	}
	public String getCompanyName() {
		return companyName;
	}
	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}
	public String getInfoReminder() {
		return infoReminder;
	}
	public void setInfoReminder(String infoReminder) {
		this.infoReminder = infoReminder;
	}
	public String getCertificationCN() {
		return certificationCN;
	}
	public void setCertificationCN(String certificationCN) {
		this.certificationCN = certificationCN;
	}
	public String getCertificationEN() {
		return certificationEN;
	}
	public void setCertificationEN(String certificationEN) {
		this.certificationEN = certificationEN;
	}
	
}
