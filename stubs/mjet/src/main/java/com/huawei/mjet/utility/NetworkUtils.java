// Stands in for the MJet SDK's NetworkUtils.
package com.huawei.mjet.utility;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

public final class NetworkUtils {
	private NetworkUtils() {
	}

	/** True when the device has a connected network. */
	public static boolean isConnectivityAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager == null) {
			return false;
		}
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** Like isConnectivityAvailable; when offline it also tells the user so. */
	public static boolean getAlertOfNetWork(Context context) {
		if (isConnectivityAvailable(context)) {
			return true;
		}
		Toast.makeText(context, "No network connection", Toast.LENGTH_SHORT).show();
		return false;
	}
}
