/*
 * Adapts the static SVN VPN service to the IVpnApiService interface, so callers get an instance
 * instead of static calls. Almost every method forwards its arguments to the SvnApiService method
 * of the same name and returns that result unchanged. The constructor starts the AccAgentStub
 * agent first. The login and initWithoutLogin paths also record the user name with that agent
 * before delegating. setCallBack wraps the caller's IVpnCallBack in an SvnCallBack, so status and
 * log events from the static service reach the interface callback. All connection, sandbox and
 * file-encryption state is held by the static service, not by this class.
 */
package com.huawei.byod.sdk.server;

import android.content.Context;

import com.base.AccAgentStub;
import com.huawei.idesk.sdk.server.IVpnApiService;
import com.huawei.idesk.sdk.server.IVpnCallBack;
import com.huawei.svn.sdk.server.CertificateInfo;
import com.huawei.svn.sdk.server.SvnApiService;
import com.huawei.svn.sdk.server.SvnCallBack;

class VpnApiService implements IVpnApiService {
    /**
     * The agent is started when the instance is built, so it is running before any interface
     * method can reach the static service.
     */
    VpnApiService(Context context) {
        AccAgentStub.startAccAgent(context);
    }

    /**
     * The encrypt and decrypt methods pass byte arrays straight through, and any null or failure
     * handling is whatever SvnApiService does.
     */
    public byte[] decryptContent(byte[] encContent) {
        return SvnApiService.decryptContent(encContent);
    }

    public int doCAChecking() {
        return SvnApiService.doCAChecking();
    }

    public byte[] encryptContent(byte[] oriContent) {
        return SvnApiService.encryptContent(oriContent);
    }

    public void exitEnv() {
        SvnApiService.exitEnv();
    }

    public String getIpAddress() {
        return SvnApiService.getIpAddress();
    }

    public int getVPNStatus() {
        return SvnApiService.getVPNStatus();
    }

    /**
     * The user name is given to the agent before the static call runs, so the agent holds it even
     * when the init call returns an error code.
     */
    public int initWithoutLogin(String username, String passwd, String gateway, String strPackagePath) {
        AccAgentStub.setUserLogin(username);
        return SvnApiService.initWithoutLogin(username, passwd, gateway, strPackagePath);
    }

    /**
     * The three login overloads follow the same two steps in the same order. They differ only in
     * the extra arguments forwarded: a certificate file name, or an app name and device id.
     */
    public int login(String username, String passwd, String gateway, String strPackagePath) {
        AccAgentStub.setUserLogin(username);
        return SvnApiService.login(username, passwd, gateway, strPackagePath);
    }

    public int login(String username, String passwd, String gateway, String strPackagePath, String cerFilename) {
        AccAgentStub.setUserLogin(username);
        return SvnApiService.login(username, passwd, gateway, strPackagePath, cerFilename);
    }

    public int login(String username, String passwd, String gateway, String strPackagePath, String appName, String deviceId) {
        AccAgentStub.setUserLogin(username);
        return SvnApiService.login(username, passwd, gateway, strPackagePath, appName, deviceId);
    }

    public int logout() {
        return SvnApiService.logout();
    }

    /**
     * The anonymous SvnCallBack captures the final parameter and forwards each statusNotify and
     * writeLog call with its arguments unchanged, so both callback types see the same status,
     * error code, log text and level.
     */
    public void setCallBack(final IVpnCallBack vpnCallBack) {
        SvnCallBack callBack = new SvnCallBack() {
            public void statusNotify(int iStatus, int iErrorCode) {
                vpnCallBack.statusNotify(iStatus, iErrorCode);
            }

            public void writeLog(String strLog, int iLevel) {
                vpnCallBack.writeLog(strLog, iLevel);
            }
        };
        SvnApiService.setCallBack(callBack);
    }

    public void setCertContent(byte[] certContent) {
        SvnApiService.setCertContent(certContent);
    }

    public void setCertPath(String certPath) {
        SvnApiService.setCertPath(certPath);
    }

    public void setFileEnable(String deviceId, String fileEncDir, boolean loginGatewayFlag) {
        SvnApiService.setFileEnable(deviceId, fileEncDir, loginGatewayFlag);
    }

    public int undoCAChecking() {
        return SvnApiService.undoCAChecking();
    }

    public void setGatewayPort(short port) {
        SvnApiService.setGatewayPort(port);
    }

    public void setTunnelMode(short tunnelMode) {
        SvnApiService.setTunnelMode(tunnelMode);
    }

    public void setWebViewUseVpn(boolean isUse) {
        SvnApiService.setWebViewUseVpn(isUse);
    }

    /**
     * The sandbox methods return the static service's int status codes as they are, and this class
     * does not interpret them.
     */
    public int clearSandbox() {
        return SvnApiService.clearSandbox();
    }

    public int eraseSandboxFile(String appIdentifier) {
        return SvnApiService.eraseSandboxFile(appIdentifier);
    }

    public void importClientCert(String clientCertPath, String clientKeyPath, String clientPassword) {
        SvnApiService.importClientCert(clientCertPath, clientKeyPath, clientPassword);
    }

    public int initSandbox(String appIdentifier) {
        return SvnApiService.initSandbox(appIdentifier);
    }

    public void setNetworkAvailable(boolean iNetState) {
        SvnApiService.setNetworkAvailable(iNetState);
    }

    public String[] parseURL(String strURL) {
        return SvnApiService.parseURL(strURL);
    }

    public void resetFileEncPath(String safePath) {
        SvnApiService.resetFileEncPath(safePath);
    }

    public void cleanFileEncEnv() {
        SvnApiService.cleanFileEncEnv();
    }

    public String getAccountName() {
        return SvnApiService.getAccountName();
    }

    public CertificateInfo getCertificate(String username) {
        return SvnApiService.getCertificate(username);
    }

    /**
     * initEnv and initFsmEnv only forward their path arguments and, unlike the login paths, record
     * no user with the agent.
     */
    public void initEnv(String strPackagePath) {
        SvnApiService.initEnv(strPackagePath);
    }

    public void initFsmEnv(String fileEncDir) {
        SvnApiService.initFsmEnv(fileEncDir);
    }
}
