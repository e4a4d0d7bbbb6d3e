// Stands in for the Baidu push SDK's PushManager: records what was started, stopped and registered.
package com.baidu.android.pushservice;

import android.content.Context;
import android.util.SparseArray;

/**
 * No push server is contacted. The state is kept so the app (or a test) can see whether push
 * work is running, with which key, and which notification builders were registered.
 */
public final class PushManager {

    private static boolean working;
    private static boolean bound;
    private static int loginType;
    private static String apiKey;
    private static final SparseArray<CustomPushNotificationBuilder> BUILDERS =
            new SparseArray<CustomPushNotificationBuilder>();

    private PushManager() {
    }

    /** Starts push work for the app key; loginType says how the key is given (0: API key). */
    public static synchronized void startWork(Context context, int loginType, String apiKey) {
        PushManager.loginType = loginType;
        PushManager.apiKey = apiKey;
        working = true;
        bound = true;
    }

    public static synchronized void stopWork(Context context) {
        working = false;
    }

    /** Drops the binding made by startWork; a later startWork binds again. */
    public static synchronized void unbind(Context context) {
        bound = false;
    }

    public static synchronized void setNotificationBuilder(Context context, int builderId,
            CustomPushNotificationBuilder builder) {
        BUILDERS.put(builderId, builder);
    }

    /** True between startWork and stopWork. */
    public static synchronized boolean isPushEnabled(Context context) {
        return working;
    }
}
