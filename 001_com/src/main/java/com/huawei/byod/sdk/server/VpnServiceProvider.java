package com.huawei.byod.sdk.server;

import android.content.Context;

import com.huawei.idesk.sdk.server.IVpnApiService;
import com.huawei.idesk.sdk.server.IVpnServiceProvider;

/**
 * Hands out the VPN client; IDeskService loads this class by name.
 */
public class VpnServiceProvider implements IVpnServiceProvider {
    public IVpnApiService getiDeskVpnApi(Context ct) {
        return new VpnApiService(ct);
    }
}
