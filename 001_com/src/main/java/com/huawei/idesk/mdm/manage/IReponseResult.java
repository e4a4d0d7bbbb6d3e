/*
 * Declares a result read from response text: getReponseResult builds an instance from the raw
 * string and may throw any Exception, while the getters and setters expose its fields, with the
 * result code held as an int, the package size as a double and every other field as a string.
 */
package com.huawei.idesk.mdm.manage;

public interface IReponseResult {
	IReponseResult getReponseResult(String responseData) throws Exception;
	
	int getResultCode();
	
	String getMsgcode();
	
	String getEnexplain();
	
	String getCnexplain();
	
	String getPackageName();
	
	String getClientVersion();
	
	String getAppGroup();
	/** 更新URL */
	String getUpdateUrl();
	
	String getRegFlag();
	
	String getApendData();
	
	String getResultDesc();
	
	String getAction();
	/** 安装包大小 */
	double getPackageSize();
	
	String toString();
	
	
	void setResultDesc(String resultDesc);


	void setPackageName(String packageName);


	void setClientVersion(String clientVersion);


	void setAppGroup(String appGroup);


	void setUpdateUrl(String updateUrl);


	void setRegFlag(String regFlag);


	void setApendData(String apendData);


	void setMsgcode(String msgcode);


	void setEnexplain(String enexplain);


	void setCnexplain(String cnexplain);


	void setAction(String action);


	void setPackageSize(double packageSize);
}
