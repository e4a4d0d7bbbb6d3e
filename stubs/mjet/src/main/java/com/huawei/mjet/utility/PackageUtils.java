// Stands in for the MJet SDK's PackageUtils (installs a downloaded package; reads this application's version).
package com.huawei.mjet.utility;

import java.io.File;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

public final class PackageUtils {
	private PackageUtils() {
	}

	/** Opens the system installer on the package file. */
	public static void installPackage(Context context, String apkPath) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			LogTools.e("PackageUtils", "no installer for " + apkPath, e);
		} catch (RuntimeException e) {
			LogTools.e("PackageUtils", "can't hand " + apkPath + " to the installer", e);
		}
	}

	/** versionCode of this application, 0 when it can't be read. */
	public static long getVersionCode(Context context) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			return info.getLongVersionCode();
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}
	/** True when a package of that name is installed. */
	public static boolean isPackageIntalled(Context context, String packageName) {
		return getPackageInfoByName(context, packageName) != null;
	}

	/** The installed package of that name, null when there is none. */
	public static PackageInfo getPackageInfoByName(Context context, String packageName) {
		try {
			return context.getPackageManager().getPackageInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
