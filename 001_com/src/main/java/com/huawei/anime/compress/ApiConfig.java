/*
 * Holds SDK-wide settings as public, non-final static fields: full alpha and beta endpoint URLs
 * for reporting and uploading, host-less service paths, and device and app descriptors that other
 * code assigns at runtime. Because nothing is final, any caller can overwrite a value and every
 * reader sees the latest assignment.
 */
package com.huawei.anime.compress;

/**
 * SDK公共参数类
 * 
 */
public class ApiConfig {

	public static String reportUrlAlpha = "http://alpha.apm-gateway.example/mcloud/mag/FreeProxyForText/APMMobileMonitor/services/datareport/mobile";
	public static String reportUrlBeta = "http://beta.apm-gateway.example/mcloud/mag/FreeProxyForText/APMMobileMonitor/services/datareport/mobile";

	public static String uploadUrlAlpha = "http://alpha.apm-gateway.example/mcloud/mag/FreeProxyForUpload/APMMobileMonitor/servlet/uploadMobile";
	public static String uploadUrlBeta = "http://beta.apm-gateway.example/mcloud/mag/FreeProxyForUpload/APMMobileMonitor/servlet/uploadMobile";

	/**
	 * Each path is the part of the matching full URL after the gateway prefix, so it can be joined
	 * to whichever host is chosen.
	 */
	public static String reportPath = "FreeProxyForText/APMMobileMonitor/services/datareport/mobile";
	public static String uploadPath = "FreeProxyForUpload/APMMobileMonitor/servlet/uploadMobile";
	public static String secretPath = "FreeProxyForText/APMMobileMonitor/services/mobile/secret";

	public static String monitorPath = "FreeProxyForText/APMMobileMonitor/services/mobilemonitor/monitor";

	/* 手机型号 */
	public static String deviceModel;

	/* 操作系统版本 */
	public static String romVersion;

	/* APP版本号 */
	public static String appVersion;
	/* 网络连接方式 */
	public static String networkType;
	/* SDK版本号 */
	public static String sdkVersion;

}
