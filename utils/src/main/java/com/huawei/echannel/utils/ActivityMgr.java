/*
 * A single shared instance keeps a lock-guarded list of activities that callers register and
 * unregister themselves; finishAllActivity finishes everything still listed and leaves the list
 * empty, so activities opened afterwards must be added again.
 */
package com.huawei.echannel.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录已打开的 Activity，退出登录或切换语言时一次关闭。
 */
public final class ActivityMgr {

    private static final ActivityMgr INSTANCE = new ActivityMgr();

    private final List<Activity> mActivities = new ArrayList<Activity>();

    private ActivityMgr() {
    }

    public static ActivityMgr getInstance() {
        return INSTANCE;
    }

    /**
     * Null and an activity that is already listed are ignored, so each activity appears at most
     * once.
     */
    public synchronized void addActivity(Activity activity) {
        if (activity != null && !mActivities.contains(activity)) {
            mActivities.add(activity);
        }
    }

    public synchronized void removeActivity(Activity activity) {
        mActivities.remove(activity);
    }

    /**
     * Finishes every recorded activity and empties the list.
     */
    public synchronized void finishAllActivity() {
        // It iterates over a copy and clears the list first, so a removeActivity call made during
        // the loop cannot change the list being iterated.
        List<Activity> activities = new ArrayList<Activity>(mActivities);
        mActivities.clear();
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
