/*
 * Holds the device, user and application details of a request, with the device state as an int and
 * everything else as strings, and turns them into JSON text, where ToQueryJsonStr and
 * ToReportJsonStr give separate forms for query and report requests.
 */
package com.huawei.idesk.mdm.manage;

public interface IRequestInfo {
	String getPackageName();
	String getClientVersion();
	
	void setPackageName(String packageName);
	
	void setClientVersion(String clientVersion);
	
	void setData(String data);	
	int getDevice_state();
	String getMac();
	String getDeviceType();
	String getDevice_name();
	String getData();
	String getEmei();
	String getApp_name();
	/** 当前登录IP地址 */
	String getCurIP();
	String getUsername();
	String getApp_version();
	String getRegister_time();
	String getLast_login_time();
		
	void setDevice_state(int deviceState);
	void setDeviceType(String deviceType);
	void setMac(String mac);
	void setDevice_name(String deviceName);
	void setEmei(String emei);
	void setApp_name(String appName);
	void setApp_version(String appVersion);
	void setCurIP(String curIP);
	void setUsername(String username);
	void setRegister_time(String registerTime);
	void setLast_login_time(String lastLoginTime);
	
	/**
	 * Both serializers declare a checked Exception, so every caller must handle a failed
	 * conversion.
	 */
	String ToQueryJsonStr() throws Exception;

	String ToReportJsonStr() throws Exception;

}
