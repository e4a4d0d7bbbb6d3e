package com.huawei.idesk.mdm;

import android.content.Context;

/**
 * Hands out the device information (IDeskService.iDeskDeviceInfo).
 */
public interface IDeviceInfoProvider {
    IDeviceInfo iDeskDeviceInfo(Context context);
}
