// Stands in for the MCloud container's Cradle (listeners for permission results).
package com.huawei.hae.mcloud.rt.businesscradle;

import com.huawei.hae.mcloud.rt.utils.PermissionUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Cradle {

    private static final List<PermissionUtils.PermissionResultListener> sListeners =
            new CopyOnWriteArrayList<PermissionUtils.PermissionResultListener>();

    public static List<PermissionUtils.PermissionResultListener> getPermissionResultListener() {
        return sListeners;
    }
}
