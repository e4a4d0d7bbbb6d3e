// Stands in for the MJet SDK's MPLoginParams (name, password and options of one login).
package com.huawei.mjet.login.multiform.model;

public class MPLoginParams {
	private final String userName;
	private final String password;
	private final MPLoginSetting loginSetting;

	public MPLoginParams(String userName, String password, MPLoginSetting loginSetting) {
		this.userName = userName;
		this.password = password;
		this.loginSetting = loginSetting;
	}

	public String getUserName() {
		return userName;
	}

	public String getPassword() {
		return password;
	}

	public MPLoginSetting getLoginSetting() {
		return loginSetting;
	}
}
