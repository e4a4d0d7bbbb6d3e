// Stands in for the MJet SDK's CR (resource ids looked up by name).
package com.huawei.mjet.utility;

import android.content.Context;

public final class CR {
	private CR() {
	}

	/** Id of the string resource with this name in the application's package, 0 if none. */
	public static int getStringsId(Context context, String name) {
		return context.getResources().getIdentifier(name, "string", context.getPackageName());
	}
}
