package com.huawei.idesk.mdm.manage;

import android.content.Context;

/**
 * Hands out the device management client (IDeskService.iDeskMDMManager).
 */
public interface IMDMManagerProvider {
    IMDMManager iDeskMDMManager(Context context);
}
