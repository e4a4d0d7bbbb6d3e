package com.huawei.idesk.sdk.server;

import android.content.Context;

/**
 * Hands out the VPN client (IDeskService.iDeskVpnApi).
 */
public interface IVpnServiceProvider {
    IVpnApiService getiDeskVpnApi(Context ct);
}
