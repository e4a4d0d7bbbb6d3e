// Stands in for the MJet SDK's DocSiteVO (an EDM site and how fast it answered).
package com.huawei.mjet.request.edm.model;

public class DocSiteVO {
	private String serverName;
	private String url;
	private long consumedTime;
	private boolean responsed;

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public long getConsumedTime() {
		return consumedTime;
	}

	public void setConsumedTime(long consumedTime) {
		this.consumedTime = consumedTime;
	}

	public boolean isResponsed() {
		return responsed;
	}

	public void setResponsed(boolean responsed) {
		this.responsed = responsed;
	}
}
