package com.huawei.idesk.sdk.server;

import com.huawei.svn.sdk.server.CertificateInfo;

/**
 * Contract for VPN login, sandbox files and content encryption; most operations report an int
 * result rather than throwing a checked exception.
 */
public interface IVpnApiService {

	public abstract String getAccountName();

	public abstract void setWebViewUseVpn(boolean webView);

	/**
	 * Inits the fsm env.
	 * 
	 */
	public abstract void initFsmEnv(String socketInfo);

	public abstract void cleanFileEncEnv();

	public abstract void resetFileEncPath(String fileDir);

	public abstract void exitEnv();

	/**
	 * Inits the env. login, 初始化FVS环境。
	 * 
	 * @param sevInfos simpPagePath:首页路径，安见Portal主页地址，如https://ip:port/
	 *            userName: 用户登录用的用户名
	 *            password：用户登录用的密码sysppassword：系统链接保护口令，传null
	 */
	public abstract void initEnv(String sevInfos);

	/**
	 * Gets the certificate.
	 *
	 * @param orgUrl the org url
	 * @return the certificate
	 */
	public abstract CertificateInfo getCertificate(String orgUrl);

	/**
	 * Login.
	 *
	 * @param orgUrl the org url
	 * @param userName the user name
	 * @param userPassword the user password
	 * @param authType the auth type
	 * @return the int
	 */
	public abstract int login(String orgUrl, String userName, String userPassword, String authType);

	/**
	 * Gets the vPN status.
	 *
	 * @return the vPN status
	 */
	public abstract int getVPNStatus();

	/**
	 * Gets the ip address.
	 *
	 * @return the ip address
	 */
	public abstract String getIpAddress();

	/**
	 * Do ca checking.
	 *
	 * @return the int
	 */
	public abstract int doCAChecking();

	/**
	 * Undo ca checking.
	 *
	 * @return the int
	 */
	public abstract int undoCAChecking();

	/**
	 * Login, 用户登陆VPN系统
	 *
	 * @param ipAddr the ip addr
	 * @param userName the user name
	 * @param pwd the pwd
	 * @param sysCode the sys code
	 * @return the int
	 */
	public abstract int login(String ipAddr, String userName, String pwd, String sysCode,
			String scheme);

	/**
	 * Login overloads differ only in arity: with four strings the last is authType, with five or
	 * six the fourth is sysCode, then scheme and extraParam.
	 */
	public abstract int login(String ipAddr, String userName, String pwd, String sysCode,
			String scheme, String extraParam);

	public abstract void importClientCert(String UID, String password, String nameToStore);

	/**
	 * Parses the url.
	 *
	 * @param url the url
	 * @return the string[]
	 */
	public abstract String[] parseURL(String url);

	/**
	 * Logout, 用户登出VPN系统
	 *
	 * @return the int
	 */
	public abstract int logout();

	/**
	 * Inits the sandbox.
	 *
	 * @param path the path
	 * @return the int
	 */
	public abstract int initSandbox(String path);

	/**
	 * Clear sandbox.
	 *
	 * @return the int
	 */
	public abstract int clearSandbox();

	/**
	 * Erase sandbox file.
	 *
	 * @param filePath the file path
	 * @return the int
	 */
	public abstract int eraseSandboxFile(String filePath);

	public abstract void setFileEnable(String extension, String wrapperPackageName,
			boolean enabled);

	public abstract void setCertPath(String certPath);

	public abstract void setCertContent(byte[] cert);

	/**
	 * Mode and port are shorts, so a port above 32767 must be cast and arrives negative, e.g.
	 * 44300 becomes -21236.
	 */
	void setTunnelMode(short modeSC);

	void setGatewayPort(short port);

	void setNetworkAvailable(boolean isAvailable);

	/**
	 * Same four strings as the four-argument login, but the last one here is sysCode, not
	 * authType; swapping the two calls still compiles.
	 */
	public abstract int initWithoutLogin(String ipAddr, String userName, String pwd,
			String sysCode);

	public abstract void setCallBack(IVpnCallBack callBack);

	/**
	 * 
	 * 
	 * Des :加密内容
	 * 
	 * @MethodName : encryptContent 
	 * @param contentToEncrypt : 明文文件数据
	 * @return 加密后的文件数据
	 * 
	 */
	public abstract byte[] encryptContent(byte[] contentToEncrypt);

	/**
	 * 
	 * 
	 * Des :解密内容
	 * 
	 * @MethodName : decryptContent 
	 * @param contentToEncrypt : 密文文件数据
	 * @return 解密后的文件数据
	 * 
	 */
	public abstract byte[] decryptContent(byte[] contentToEncrypt);

}
