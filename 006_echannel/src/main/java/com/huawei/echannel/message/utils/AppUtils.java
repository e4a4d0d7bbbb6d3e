/*
 * Reads the current account's saved login password from the app preferences.
 */
package com.huawei.echannel.message.utils;

import com.huawei.echannel.utils.AppPreferences;

/**
 * 当前账号的信息
 */
public final class AppUtils {

    private AppUtils() {
    }

    /** 当前账号登录时保存的密码（在线讨论登录用） */
    public static String getCurAccountPasswd() {
        return AppPreferences.getLoginPass();
    }
}
