/*
 * The exit call is handed straight to the app-wide SysApp singleton, so both classes close the
 * same set of screens.
 */
package com.huawei.echannel.povisibility.ui.utils;

import android.app.Application;

/**
 * 插件的 Application 基类：exit 关闭插件打开的所有界面
 */
public class SysApp extends Application {

    public void exit() {
        com.huawei.echannel.utils.SysApp.getInstance_2().exit();
    }
}
