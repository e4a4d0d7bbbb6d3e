// Stands in for the MJet SDK's login user record (who logged in, with the key kept for them).
package com.huawei.mjet.login.multiform.model;

public class MPLoginUserInfo {
	private String userName;
	private String password;
	private String userType;
	private String userAESKey;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getUserType() {
		return userType;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public String getUserAESKey() {
		return userAESKey;
	}

	public void setUserAESKey(String userAESKey) {
		this.userAESKey = userAESKey;
	}
}
