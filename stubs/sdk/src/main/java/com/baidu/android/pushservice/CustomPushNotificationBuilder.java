// Stands in for the Baidu push SDK's custom notification builder: holds the layout, ids and flags it is given.
package com.baidu.android.pushservice;

/**
 * Only stores the given layout, view ids, flags, defaults and icons; nothing here reads them or
 * builds a notification.
 */
public class CustomPushNotificationBuilder {

    private final int layoutId;
    private final int iconViewId;
    private final int titleViewId;
    private final int textViewId;
    private int notificationFlags;
    private int notificationDefaults;
    private int statusbarIcon;
    private int layoutDrawable;

    public CustomPushNotificationBuilder(int layoutId, int iconViewId, int titleViewId, int textViewId) {
        this.layoutId = layoutId;
        this.iconViewId = iconViewId;
        this.titleViewId = titleViewId;
        this.textViewId = textViewId;
    }

    public void setNotificationFlags(int flags) {
        this.notificationFlags = flags;
    }

    public void setNotificationDefaults(int defaults) {
        this.notificationDefaults = defaults;
    }

    public void setStatusbarIcon(int icon) {
        this.statusbarIcon = icon;
    }

    public void setLayoutDrawable(int drawableId) {
        this.layoutDrawable = drawableId;
    }
}
