/*
 * Exposes one shared instance that forwards activity registration and exit to
 * ActivityMgr.getInstance(), so all callers reach the same manager.
 */
package com.huawei.echannel.utils;

import android.app.Activity;

/**
 * 应用级的界面管理入口：记录打开的界面，退出时全部关闭。
 */
public final class SysApp {

    private static final SysApp INSTANCE = new SysApp();

    private SysApp() {
    }

    public static SysApp getInstance_2() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        ActivityMgr.getInstance().addActivity(activity);
    }

    /** 关闭所有界面 */
    public void exit() {
        ActivityMgr.getInstance().finishAllActivity();
    }
}
