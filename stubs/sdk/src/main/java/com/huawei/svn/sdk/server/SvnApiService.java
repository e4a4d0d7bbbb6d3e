// Stands in for the SVN VPN SDK's SvnApiService: no tunnel here; it keeps the client's state (signed-in account, gateway, settings) and tells the callback.
package com.huawei.svn.sdk.server;

import java.net.InetAddress;
import java.net.URI;

/**
 * Keeps the VPN client's state in static fields under the class lock. A login with a non-empty
 * username, a password, a gateway and the network marked available sets the account online and
 * returns 0; otherwise the status is left unchanged and -1 is returned. Logout, which exitEnv also
 * calls, sets it offline. After each of these, the registered callback is told the current status
 * and the error code outside the lock. The longer logins only add a certificate path or drop their
 * extra arguments. Port, tunnel mode and CA-checking settings are stored but never read here, and
 * the sandbox calls always return 0.
 */
public final class SvnApiService {

    public static final int STATUS_OFFLINE = 0;
    public static final int STATUS_ONLINE = 1;

    private static SvnCallBack callBack;
    private static int status = STATUS_OFFLINE;
    private static String account;
    private static String gateway;
    private static short gatewayPort;
    private static short tunnelMode;
    private static boolean webViewUseVpn;
    private static boolean networkAvailable = true;
    private static boolean caChecking;
    private static byte[] certContent;
    private static String certPath;
    private static String fileEncDir;

    private SvnApiService() {
    }

    /** The content as given: the stand-in's file system holds plain files. */
    public static byte[] decryptContent(byte[] encContent) {
        return encContent == null ? null : encContent.clone();
    }

    public static byte[] encryptContent(byte[] oriContent) {
        return oriContent == null ? null : oriContent.clone();
    }

    public static synchronized int doCAChecking() {
        caChecking = true;
        return 0;
    }

    public static synchronized int undoCAChecking() {
        caChecking = false;
        return 0;
    }

    public static synchronized void exitEnv() {
        logout();
        fileEncDir = null;
    }

    public static String getIpAddress() {
        try {
            return InetAddress.getLocalHost().getHostAddress();
        } catch (Exception e) {
            return "127.0.0.1";
        }
    }

    public static synchronized int getVPNStatus() {
        return status;
    }

    public static int initWithoutLogin(String username, String passwd, String gateway, String strPackagePath) {
        return login(username, passwd, gateway, strPackagePath);
    }

    /** Signs the account in to the gateway; 0 on success, -1 when a value is missing or no network. */
    public static int login(String username, String passwd, String gw, String strPackagePath) {
        int error;
        synchronized (SvnApiService.class) {
            if (username == null || username.isEmpty() || passwd == null || gw == null || !networkAvailable) {
                error = -1;
            } else {
                account = username;
                gateway = gw;
                status = STATUS_ONLINE;
                error = 0;
            }
        }
        notifyStatus(error);
        return error;
    }

    public static int login(String username, String passwd, String gateway, String strPackagePath, String cerFilename) {
        setCertPath(cerFilename);
        return login(username, passwd, gateway, strPackagePath);
    }

    public static int login(String username, String passwd, String gateway, String strPackagePath, String appName,
            String deviceId) {
        return login(username, passwd, gateway, strPackagePath);
    }

    public static int logout() {
        synchronized (SvnApiService.class) {
            status = STATUS_OFFLINE;
            account = null;
        }
        notifyStatus(0);
        return 0;
    }

    public static synchronized void setCallBack(SvnCallBack cb) {
        callBack = cb;
    }

    public static synchronized void setCertContent(byte[] content) {
        certContent = content;
    }

    public static synchronized void setCertPath(String path) {
        certPath = path;
    }

    public static synchronized void setFileEnable(String deviceId, String encDir, boolean loginGatewayFlag) {
        fileEncDir = encDir;
    }

    public static synchronized void setGatewayPort(short port) {
        gatewayPort = port;
    }

    public static synchronized void setTunnelMode(short mode) {
        tunnelMode = mode;
    }

    public static synchronized void setWebViewUseVpn(boolean isUse) {
        webViewUseVpn = isUse;
    }

    public static int clearSandbox() {
        return 0;
    }

    public static int eraseSandboxFile(String appIdentifier) {
        return 0;
    }

    public static void importClientCert(String clientCertPath, String clientKeyPath, String clientPassword) {
        setCertPath(clientCertPath);
    }

    public static int initSandbox(String appIdentifier) {
        return 0;
    }

    public static synchronized void setNetworkAvailable(boolean iNetState) {
        networkAvailable = iNetState;
    }

    /** {scheme, host, port, path} of the URL, or null when it is no URL. */
    public static String[] parseURL(String strURL) {
        try {
            URI uri = new URI(strURL);
            int port = uri.getPort() != -1 ? uri.getPort() : ("https".equalsIgnoreCase(uri.getScheme()) ? 443 : 80);
            return new String[] {uri.getScheme(), uri.getHost(), String.valueOf(port), uri.getRawPath()};
        } catch (Exception e) {
            return null;
        }
    }

    public static synchronized void resetFileEncPath(String safePath) {
        fileEncDir = safePath;
    }

    public static synchronized void cleanFileEncEnv() {
        fileEncDir = null;
    }

    public static synchronized String getAccountName() {
        return account;
    }

    public static synchronized CertificateInfo getCertificate(String username) {
        return username != null && username.equals(account) ? new CertificateInfo() : null;
    }

    public static void initEnv(String strPackagePath) {
    }

    public static synchronized void initFsmEnv(String encDir) {
        fileEncDir = encDir;
    }

    private static void notifyStatus(int error) {
        SvnCallBack cb;
        int now;
        synchronized (SvnApiService.class) {
            cb = callBack;
            now = status;
        }
        if (cb != null) {
            cb.statusNotify(now, error);
        }
    }
}
