// Stands in for the SVN VPN SDK's SvnCallBack: told of the VPN client's status changes and log lines.
package com.huawei.svn.sdk.server;

public interface SvnCallBack {
    void statusNotify(int iStatus, int iErrorCode);

    void writeLog(String strLog, int iLevel);
}
