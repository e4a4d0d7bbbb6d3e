// Stands in for the MJet SDK's MPLoginSetting (the login's options).
package com.huawei.mjet.login.multiform.model;

import java.io.Serializable;

public class MPLoginSetting implements Serializable {
	private static final long serialVersionUID = 1L;
	private boolean autoLogin;
	private boolean saveUserAndPassword = true;
	private boolean showProgressDialog = true;
	private boolean needAESKey;

	public boolean isAutoLogin() {
		return autoLogin;
	}

	public void setAutoLogin(boolean autoLogin) {
		this.autoLogin = autoLogin;
	}

	public boolean isSaveUserAndPassword() {
		return saveUserAndPassword;
	}

	public void setSaveUserAndPassword(boolean saveUserAndPassword) {
		this.saveUserAndPassword = saveUserAndPassword;
	}

	public boolean isShowProgressDialog() {
		return showProgressDialog;
	}

	public void setShowProgressDialog(boolean showProgressDialog) {
		this.showProgressDialog = showProgressDialog;
	}

	public boolean isNeedAESKey() {
		return needAESKey;
	}

	public void setNeedAESKey(boolean needAESKey) {
		this.needAESKey = needAESKey;
	}
}
