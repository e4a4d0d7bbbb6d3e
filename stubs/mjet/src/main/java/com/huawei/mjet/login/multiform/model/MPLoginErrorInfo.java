// Stands in for the MJet SDK's login error record (wrong name or password).
package com.huawei.mjet.login.multiform.model;

public class MPLoginErrorInfo {
	private final String errorCode;
	private final String errorMsg;

	public MPLoginErrorInfo(String errorCode, String errorMsg) {
		this.errorCode = errorCode;
		this.errorMsg = errorMsg;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public String getErrorMsg() {
		return errorMsg;
	}
}
