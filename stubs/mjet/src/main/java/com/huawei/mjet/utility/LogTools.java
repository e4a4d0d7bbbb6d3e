// Stands in for the MJet SDK's LogTools (static logging over android.util.Log).
package com.huawei.mjet.utility;

import android.util.Log;

public final class LogTools {
	private static final String TAG = "MJet";

	private LogTools() {
	}

	public static void d(String msg) {
		d(TAG, msg);
	}

	public static void d(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void d(String tag, Throwable tr) {
		Log.d(tag, String.valueOf(tr), tr);
	}

	public static void d(String tag, String msg, Throwable tr) {
		Log.d(tag, String.valueOf(msg), tr);
	}

	public static void i(String msg) {
		i(TAG, msg);
	}

	public static void i(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}

	public static void i(String tag, String msg, Throwable tr) {
		Log.i(tag, String.valueOf(msg), tr);
	}

	/** Prints a trace line of the SDK's own flow. */
	public static void p(String msg) {
		p(TAG, msg);
	}

	public static void p(String tag, String msg) {
		Log.v(tag, String.valueOf(msg));
	}

	public static void p(String tag, String msg, Throwable tr) {
		Log.v(tag, String.valueOf(msg), tr);
	}

	public static void e(String msg) {
		e(TAG, msg);
	}

	public static void e(Throwable tr) {
		Log.e(TAG, String.valueOf(tr), tr);
	}

	public static void e(String msg, Throwable tr) {
		Log.e(TAG, String.valueOf(msg), tr);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}

	public static void e(String tag, String msg, Throwable tr) {
		Log.e(tag, String.valueOf(msg), tr);
	}
}
