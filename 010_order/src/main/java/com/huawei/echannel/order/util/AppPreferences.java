package com.huawei.echannel.order.util;

/**
 * Abstract with only static methods, so it is called through the class name and cannot be
 * instantiated.
 */
public abstract class AppPreferences {
    
    /**
     * Close All Notices
     * @param closesAllNotices
     */
    public static void saveCloseAllNotifySetting(final String closesAllNotices) {
    }
    
    /**
     * Open night models
     * @param nightModelSetting
     */
    public static void saveNightModelSetting(final String nightModelSetting) {
    }
    
    /**
     *  Only notify focus
     * @param onlyNotifyFocusSetting
     */
    public static void saveOnlyNotifyFocusSetting(final String onlyNotifyFocusSetting) {
    }
    
    /**
     * Order timeout automatically canceled
     * @param autoCancelSetting
     */
    public static void saveAutoCancelSetting(final String autoCancelSetting) {
    }
}
