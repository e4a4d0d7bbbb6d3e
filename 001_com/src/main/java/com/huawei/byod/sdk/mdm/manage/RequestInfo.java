package com.huawei.byod.sdk.mdm.manage;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.huawei.byod.util.NetManager;
import com.huawei.idesk.mdm.manage.IRequestInfo;

import org.json.JSONObject;

public class RequestInfo implements IRequestInfo {
	private String data;
	private String username = ""; //申请帐号
	private String register_time = ""; //注册时间
	private String mac = ""; //Mac 地址
	private String emei = ""; //设备ID
	private String deviceType = ""; //设备类型
	private String device_name = ""; //设备型号
	private String app_name = ""; //应用名称
	private String app_version = ""; //应用版本
	private String clientVersion = ""; //客户端版本号
	private String last_login_time = "";//最后一次登录时间
	private String curIP = "";
	private int device_state = 0;
	private String packageName = "";
	private Context context = null;
	public RequestInfo(Context context, String userName)
	{
		this.context = context;
		initData(userName);
	}
	public String getData()
	{
		return data;
	}
	public void setData(String data)
	{
		this.data = data;
	}
	/**
	 * @return the packageName
	 */
	public String getPackageName() {
		return packageName;
	}
	/**
	 * @param packageName the packageName to set
	 */
	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
	/**
	 * @return the username
	 */
	public String getUsername() {
		return username;
	}
	/**
	 * @param username the username to set
	 */
	public void setUsername(String username) {
		this.username = username;
	}
	/**
	 * @return the register_time
	 */
	public String getRegister_time() {
		return register_time;
	}
	/**
	 * @param register_time the register_time to set
	 */
	public void setRegister_time(String register_time) {
		this.register_time = register_time;
	}
	/**
	 * @return the mac
	 */
	public String getMac() {
		return mac;
	}
	/**
	 * @param mac the mac to set
	 */
	public void setMac(String mac) {
		this.mac = mac;
	}
	/**
	 * @return the emei
	 */
	public String getEmei() {
		return emei;
	}
	/**
	 * @param emei the emei to set
	 */
	public void setEmei(String emei) {
		this.emei = emei;
	}
	/**
	 * @return the deviceType
	 */
	public String getDeviceType() {
		return deviceType;
	}
	/**
	 * @param deviceType the deviceType to set
	 */
	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}
	/**
	 * @return the device_name
	 */
	public String getDevice_name() {
		return device_name;
	}
	/**
	 * @param device_name the device_name to set
	 */
	public void setDevice_name(String device_name) {
		this.device_name = device_name;
	}
	/**
	 * @return the app_name
	 */
	public String getApp_name() {
		return app_name;
	}
	/**
	 * @param app_name the app_name to set
	 */
	public void setApp_name(String app_name) {
		this.app_name = app_name;
	}
	/**
	 * @return the app_version
	 */
	public String getApp_version() {
		return app_version;
	}
	/**
	 * @param app_version the app_version to set
	 */
	public void setApp_version(String app_version) {
		this.app_version = app_version;
	}
	/**
	 * @return the clientVersion
	 */
	public String getClientVersion() {
		return clientVersion;
	}
	/**
	 * @param clientVersion the clientVersion to set
	 */
	public void setClientVersion(String clientVersion) {
		this.clientVersion = clientVersion;
	}
	/**
	 * @return the last_login_time
	 */
	public String getLast_login_time() {
		return last_login_time;
	}
	/**
	 * @param last_login_time the last_login_time to set
	 */
	public void setLast_login_time(String last_login_time) {
		this.last_login_time = last_login_time;
	}
	/**
	 * @return the curIP
	 */
	public String getCurIP() {
		return curIP;
	}
	/**
	 * @param curIP the curIP to set
	 */
	public void setCurIP(String curIP) {
		this.curIP = curIP;
	}
	/**
	 * @return the device_state
	 */
	public int getDevice_state() {
		return device_state;
	}
	/**
	 * @param device_state the device_state to set
	 */
	public void setDevice_state(int device_state) {
		this.device_state = device_state;
	}
	public String ToReportJsonStr() throws Exception
	{
		JSONObject json = new JSONObject();
		String strategy = "<?xml version=\"1.0\" encoding=\"GBK\" ?>"
							+ "<root>"
								+ "<report>"
									+ "<datatype>mdm_appinfo</datatype>"//固定节点信息，报告终端MDM服务器
										+ "<common>"//通用信息
										+ "<username>" + xmlText(username) + "</username>"//用户名
										+ "<deviceType>" + xmlText(deviceType) + "</deviceType>"//设备类型
										+ "<emei>" + xmlText(emei) + "</emei>"//设备ID
										+ "<mac>" + xmlText(mac) + "</mac>"//设备物理地址
										+ "<curip>" + xmlText(curIP) + "</curip><clientVersion>"
										+ xmlText(clientVersion) + "</clientVersion>"
									+ "</common>"
									+ "<info>"//报告信息
										+ "<device_state>" + device_state + "</device_state>"
										+ "<device_name>" + xmlText(device_name) + "</device_name>"//终端型号
										+ "<app_name>" + xmlText(app_name) + "</app_name>"//应用软件名称
										+ "<app_version>" + xmlText(app_version) + "</app_version>"//应用软件版本号
										+ "<package_name>" + xmlText(packageName) + "</package_name>"//应用包名
										+ "<register_time>" + xmlText(register_time) + "</register_time>"//最初注册时间
										+ "<last_login_time>" + xmlText(last_login_time) + "</last_login_time>"//最近有效的登录信息
								+ "</info>"
							+ "</report>"
							+ "</root>";
		json.put("action", "appinforofmdm");
		json.put("computerCode", emei);
		json.put("username", username);
		json.put("strategy", strategy);
		return json.toString();
	}
	public String ToQueryJsonStr() throws Exception
	{
		JSONObject json = new JSONObject();
		String strategy ="<info id=\"id\">"
						+ "<packagename>"
							+ xmlText(packageName)
						+ "</packagename>"
						+ "</info>";

		json.put("username", username);
		json.put("deviceType", deviceType);
		json.put("emei", emei);
		json.put("action", "queryofmdm");
		json.put("strategy", strategy);
	
		json.put("mac", mac);
		json.put("curIP", curIP);
		json.put("clientVersion", clientVersion);
		return json.toString();
	}
	
	private static String xmlText(Object value)
	{
		return TextUtils.htmlEncode(String.valueOf(value));
	}
	
	private void initData(String userName)
	{
		NetManager option = new NetManager(context);
		PackageInfo pInfo = option.getPackageInfo(context);
		username = userName;
		deviceType = "android";
		mac = option.getLocalMacAddress(context);
		curIP = option.getIpAddress();
		emei = option.getImei(context, "864090010018857");
		clientVersion = pInfo.versionName;
		device_state = 0;
		device_name = option.getDeviceInfo();
		packageName = pInfo.packageName;
		register_time = NetManager.getCurrentTimeFormatStr();
		last_login_time = NetManager.getCurrentTimeFormatStr();
	}
}
