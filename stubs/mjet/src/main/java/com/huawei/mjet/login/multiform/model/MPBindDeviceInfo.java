// Stands in for the MJet SDK's MPBindDeviceInfo (the answer to a device binding).
package com.huawei.mjet.login.multiform.model;

public class MPBindDeviceInfo {
	private boolean bindSuccess;
	private boolean bindExchange;

	public boolean isBindSuccess() {
		return bindSuccess;
	}

	public boolean isBindExchange() {
		return bindExchange;
	}
}
