package com.huawei.echannel.utils;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.huawei.echannel.utils.log.LogUtils;

/**
 * 插件与容器之间的公共操作：取当前进程的 Application，收发带权限的广播。
 */
public final class ContainerBundleUtils {

    private static final String TAG = "ContainerBundleUtils";

    private ContainerBundleUtils() {
    }

    /**
     * The Application of the running process (the container's, which hosts every bundle), null
     * before it has been created.
     */
    public static Application getPluginApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            // 没有 Android 运行环境；不记日志，日志目录本身要靠这里取得
            return null;
        }
    }

    /**
     * Registers on the Application so the receiver outlives the screen; only senders holding
     * permission reach it.
     */
    public static void registerPermissionBroadcast(BroadcastReceiver receiver, IntentFilter filter,
            String permission) {
        Application app = getPluginApplication();
        if (Build.VERSION.SDK_INT >= 33) {
            app.registerReceiver(receiver, filter, permission, null, Context.RECEIVER_EXPORTED);
        } else {
            app.registerReceiver(receiver, filter, permission, null);
        }
    }

    public static void unregisterPermissionBroadcast(BroadcastReceiver receiver) {
        try {
            getPluginApplication().unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            // 未注册过的接收器
            LogUtils.logWarn(TAG, e);
        }
    }

    /**
     * Sends action to the receivers that hold permission.
     */
    public static void sendPermissionBroadcast(String permission, String action) {
        getPluginApplication().sendBroadcast(new Intent(action), permission);
    }
}
