// Stands in for the MJet SDK's CrashInfo (a stored crash log).
package com.huawei.mjet.core.crash;

import com.huawei.mjet.datastorage.db.annotation.Table;

@Table(name = "mjet_crash_info")
public class CrashInfo {
	private String id;
	private String msg;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
