// Stands in for the MJet SDK's ServiceUrl (gateway URLs built on the echannel.host setting).
package com.huawei.mjet.utility;

import android.content.Context;

public final class ServiceUrl {
	private ServiceUrl() {
	}

	public static String getProxy(Context context) {
		return MPUtils.getProxy(context);
	}

	/** Where crash logs are posted. */
	public static String getCrashLogUrl(Context context) {
		return getProxy(context) + "/m/Service/MEAPRESTServlet?service=mjet_crashlog";
	}
}
