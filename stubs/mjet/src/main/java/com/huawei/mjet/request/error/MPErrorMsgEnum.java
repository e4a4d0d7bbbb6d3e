// Stands in for the MJet SDK's MPErrorMsgEnum (error codes and texts of failed requests).
package com.huawei.mjet.request.error;

import android.content.Context;

public enum MPErrorMsgEnum {
	UNKNOW_EXCEPTION(1000, "Unknown error"),
	SERVER_EXCEPTION(1001, "The server returned an error"),
	JSON_FORMAT_ERROR(1002, "The server reply is not valid JSON"),
	SOCKET_TIMEOUT(1003, "The request timed out"),
	IOEXCEPTION(1004, "Network read or write failed"),
	SYSTEM_ERROR(1005, "System error"),
	FILE_NOT_EXITS(1006, "The file does not exist"),
	FILE_IS_EMPTY(1007, "The file is empty"),
	VERIFY_UNSUCCESSFULLY(1008, "Verification failed"),
	/** The host can't be reached (unknown host, connection refused): lists show their error view. */
	UNKNOWHOST_EXCEPTION(1009, "The server can't be reached, please check the network"),
	NOT_SUPPORT_BREAKPOINT(1010, "The server does not support resuming downloads"),
	DOWNLOAD_SAVE_PATH_IS_NULL(1011, "No download path was given"),
	FAILED_GET_FILE_SIZE(1012, "The file size could not be read");

	public final int code;
	private final String message;

	MPErrorMsgEnum(int code, String message) {
		this.code = code;
		this.message = message;
	}

	/** The error text with its code in brackets, e.g. "The request timed out(1003)". */
	public static String getErrorMsg(Context context, MPErrorMsgEnum error) {
		return error.message + "(" + error.code + ")";
	}

	/** The text for an HTTP status other than 200, with the status in brackets. */
	public static String getHttpErrorMsg(int httpStatus) {
		return SERVER_EXCEPTION.message + "(" + httpStatus + ")";
	}
}
