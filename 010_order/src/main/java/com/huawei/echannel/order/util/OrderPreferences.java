/*
 * Keeps the four order-reminder switches as booleans in the plug-in's Preferences under fixed
 * keys. Each save accepts either a Boolean or the server's "Y"/"N" text, and each read returns
 * false when nothing has been saved.
 */
package com.huawei.echannel.order.util;

import com.huawei.echannel.utils.Preferences;

/**
 * 订单提醒的四个开关的本地缓存。保存时接受服务端的 "Y"/"N"，也接受 Boolean
 */
public abstract class OrderPreferences
{
    private static final String SETTING_CLOSE_ALL = "setting_close_all";
    
    private static final String SETTING_NIGHT_MODEL = "setting_night_model";
    
    private static final String SETTING_AUTO_CANCEL = "setting_auto_cancel";
    
    private static final String SETTING_ONLY_NOTIFY_FOCUS = "setting_only_notify_focus";
    
    private static boolean isOn(Object status)
    {
        // A Boolean is used as is. Anything else is turned into text and compared to "Y" ignoring
        // case, so "y" is on, while "N", "true" and null (which becomes "null") are off.
        return status instanceof Boolean ? (Boolean)status : "Y".equalsIgnoreCase(String.valueOf(status));
    }
    
    public static void saveCloseAllNotifySetting(Object status)
    {
        Preferences.put(SETTING_CLOSE_ALL, isOn(status));
    }
    
    public static boolean isGetCloseAllNotifySetting()
    {
        return Preferences.getBoolean(SETTING_CLOSE_ALL, false);
    }
    
    public static void saveNightModelSetting(Object status)
    {
        Preferences.put(SETTING_NIGHT_MODEL, isOn(status));
    }
    
    public static boolean isGetNightModelSetting()
    {
        return Preferences.getBoolean(SETTING_NIGHT_MODEL, false);
    }
    
    public static void saveAutoCancelSetting(Object status)
    {
        Preferences.put(SETTING_AUTO_CANCEL, isOn(status));
    }
    
    public static boolean isGetAutoCancelSetting()
    {
        return Preferences.getBoolean(SETTING_AUTO_CANCEL, false);
    }
    
    public static void saveOnlyNotifyFocusSetting(Object status)
    {
        Preferences.put(SETTING_ONLY_NOTIFY_FOCUS, isOn(status));
    }
    
    public static boolean isGetOnlyNotifyFocusSetting()
    {
        return Preferences.getBoolean(SETTING_ONLY_NOTIFY_FOCUS, false);
    }
}
