/*
 * Detects a rooted Android device with four checks joined by short-circuit OR: test-keys in the
 * build tags, known su paths on disk, output from which su, and an installed SuperSU package. A
 * static flag, off by default and shared by every caller, gates isDeviceRooted, while
 * isDeviceReallyRooted runs the checks regardless of it.
 */
package com.huawei.hae.mcloud.rt.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.huawei.hae.mcloud.bundle.logbundle.utils.LogTools;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

public class RootUtils {

	// 缺省是不检测
	private static boolean mCheckRoot = false;
	
	/**
	 * 是否检测是否为Root权限，缺省未检测
	 *
	 * @param checkRoot
	 *            是否检测root权限
	 */
	public static void setIsCheckDeviceRoot(boolean checkRoot) {
		// The flag is static, so setting it affects every later isDeviceRooted call in the
		// process.
		mCheckRoot = checkRoot;
	}

	/**
	 * 是否检测为Root权限
	 */
	public static boolean isCheckDeviceRoot() {
		return mCheckRoot;
	}

	/**
	 * 检测设备是否是Root（注意，这一项需要在mCheckRoot为true的情况下去作用）
	 */
	public static boolean isDeviceRooted(Context context){
		// With the flag off this returns false without running any check, so no process is started
		// and context is not used.
		return mCheckRoot && (checkRootMethod1() || checkRootMethod2() || checkRootMethod3() || checkRootMethod4(context));
	}
	
	/**
	 * 强行检测设备是否是Root（不受mCheckRoot影响）
	 */
	public static boolean isDeviceReallyRooted(Context context){
		// Later checks are skipped once one succeeds, so context is only dereferenced when the
		// first three checks all fail.
		return checkRootMethod1() || checkRootMethod2() || checkRootMethod3() || checkRootMethod4(context);
	}

	/**
	 * 判断Build.TAGS是否为test-keys。
	 */
	private static boolean checkRootMethod1() {
		String buildTags = Build.TAGS;
		boolean isRooted = (buildTags != null && buildTags.contains("test-keys"));
		if(isRooted){
			LogTools.getInstance().d("RootUtils", "Device build tag have test-keys, probably rooted");
		}
		return isRooted;
	}

	/**
	 * 判断su文件是否存在。
	 */
	private static boolean checkRootMethod2() {
		String[] paths = { "/system/app/Superuser.apk", "/sbin/su",
				"/system/bin/su", "/system/xbin/su",
				"/data/local/xbin/su", "/data/local/bin/su",
				"/system/sd/xbin/su", "/system/bin/failsafe/su",
				"/data/local/su" };
		for (String path : paths) {
			// The first existing path ends the scan and is the only one logged.
			if (new File(path).exists()){
				LogTools.getInstance().d("RootUtils", "Device have folder with: " + path +" existed, probably rooted");
				return true;
			}
		}
		return false;
	}

	/**
	 * 判断which su命令的执行结果。
	 */
	private static boolean checkRootMethod3() {
		Process process = null;
		try {
			process = Runtime.getRuntime().exec(new String[] { "/system/xbin/which", "su" });
			BufferedReader in = new BufferedReader(new InputStreamReader(
					process.getInputStream()));
			// Any line of output counts as finding su; a silent or failed command counts as not
			// rooted.
			if (in.readLine() != null){
				LogTools.getInstance().d("RootUtils", "Device have su permission, probably rooted");
				return true;
			}
			return false;
		} catch (Throwable t) {
			return false;
		} finally {
			if (process != null){
				// Destroying the process in finally ensures it is released on every path,
				// including the early true return.
				process.destroy();
			}
		}
	}

	/**
	 * 通过PackageManager类判断是否安装SuperSU应用。
	 */
	private static boolean checkRootMethod4(Context context) {
		boolean result = isPackageInstalled("eu.chainfire.supersu", context);
		if(result){
			LogTools.getInstance().d("RootUtils", "'eu.chainfire.supersu' have been installed, probably rooted");
		}
		return result;
	}

	private static boolean isPackageInstalled(String packagename, Context context) {
		PackageManager pm = context.getPackageManager();
		try {
			// Success of the lookup alone means installed; NameNotFoundException is the only
			// failure turned into false, and other exceptions propagate.
			pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
