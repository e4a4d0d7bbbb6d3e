package com.huawei.idesk.sdk.server;

/**
 * Told of the VPN client's events (IVpnApiService.setCallBack).
 */
public interface IVpnCallBack {
    void statusNotify(int iStatus, int iErrorCode);

    void writeLog(String strLog, int iLevel);
}
