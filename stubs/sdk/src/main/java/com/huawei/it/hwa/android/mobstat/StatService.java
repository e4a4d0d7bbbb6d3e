// Stands in for the HWA analytics SDK's StatService: usage events are accepted and dropped.
package com.huawei.it.hwa.android.mobstat;

import android.content.Context;

/**
 * Analytics entry points. Nothing is collected or sent; every call returns at once.
 */
public final class StatService {

    private StatService() {
    }

    public static void setMainPackageName(String packageName) {
    }

    public static void sendUserId(Context context, String userId) {
    }

    public static void onEvent(Context context, String eventId, String label, boolean immediately) {
    }

    public static void onPageStart(Context context, String pageName, boolean immediately) {
    }

    public static void onPageStart(Context context, String pageId, String pageName, boolean immediately) {
    }

    public static void onPageEnd(Context context, String pageName, boolean immediately) {
    }

    public static void onPageEnd(Context context, String pageId, String pageName, boolean immediately) {
    }

    public static void onResume(Context context, String pageName, boolean immediately) {
    }

    public static void onPause(Context context, String pageName, boolean immediately) {
    }
}
