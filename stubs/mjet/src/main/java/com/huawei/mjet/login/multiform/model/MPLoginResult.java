// Stands in for the MJet SDK's MPLoginResult (the sign-in server's answer; getResult() is the user JSON).
package com.huawei.mjet.login.multiform.model;

import com.huawei.mjet.request.receiver.MPHttpResult;

public class MPLoginResult extends MPHttpResult {
	private boolean loginSuccess;
	private boolean userNameOrPasswordError;
	private boolean needUpgradeClient;
	private MPLoginUserInfo loginUserInfo = new MPLoginUserInfo();
	private MPAccountExpiredInfo accountExpiredInfo = new MPAccountExpiredInfo();
	private MPLoginErrorInfo loginErrorInfo;

	public boolean isLoginSuccuss() {
		return loginSuccess;
	}

	public void setLoginSuccess(boolean loginSuccess) {
		this.loginSuccess = loginSuccess;
	}

	public boolean isUserNameOrPasswordError() {
		return userNameOrPasswordError;
	}

	public boolean isNeedUpgradeClient() {
		return needUpgradeClient;
	}

	public MPLoginUserInfo getLoginUserInfo() {
		return loginUserInfo;
	}

	public MPAccountExpiredInfo getAccountExpiredInfo() {
		return accountExpiredInfo;
	}

	public MPLoginErrorInfo getLoginErrorInfo() {
		return loginErrorInfo;
	}

	/** Marks the result as a wrong name or password. */
	public void setLoginErrorInfo(MPLoginErrorInfo loginErrorInfo) {
		this.loginErrorInfo = loginErrorInfo;
		this.userNameOrPasswordError = loginErrorInfo != null;
	}
}
