// Stands in for the MJet SDK's account expiry record of a login.
package com.huawei.mjet.login.multiform.model;

public class MPAccountExpiredInfo {
	private boolean expired;

	public boolean isExpired() {
		return expired;
	}

	public void setExpired(boolean expired) {
		this.expired = expired;
	}
}
