/*
 * Handles clicks on upgrade download notifications. onReceive reads a "notificationData" bundle
 * from the broadcast and accepts it only when its "type" is "upgrade" and it has a "url". It then
 * either cancels that URL's download and removes its notification, or installs the downloaded APK
 * named by "savePath". Any other action, and any missing intent, action or bundle, is ignored.
 */
package com.huawei.mjet.upgrade.manager;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.huawei.mjet.request.download.MPDownloadWithNoticeManager;
import com.huawei.mjet.utility.LogTools;
import com.huawei.mjet.utility.PackageUtils;

/**
 * <p>
 * This class implements BroadcastReceiver and processes the notification
 * messages received by the Notification Manager.
 * </p>
 * 
 * 
 */
public class MPUpgradeNotificationReceiver extends BroadcastReceiver {

    private final String LOG_TAG = getClass().getSimpleName();

    /**
     * It receives the notification when user cancel,ok download and among W3
     * client's notice.
     * 
     * @param context Android context
     * @param intent Android intent
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        LogTools.p(LOG_TAG, "[Method:onReceive]");
        if(null == intent) {
            LogTools.p(LOG_TAG, "[Method:onReceive] intent is null...");
            return;
        }
        String action = intent.getAction();
        // All data comes from this nested bundle, not from the intent's top-level extras.
        Bundle bundle = intent.getBundleExtra("notificationData");

        if (bundle == null) {
            return;
        }
        // Read before the action checks; it may be null, but isAcceptedAction then rejects the
        // bundle.
        String url = bundle.getString("url");

        if (action == null || !isAcceptedAction(bundle)) {
            return;
        }
        if ("com.huawei.mjet.NOTIFY_DOWNLOAD_CANCE_CLICK".equals(action)) {
            cancelDownloadByNotification(context, url, bundle);
        } else if ("com.huawei.mjet.NOTI_FILEDOWNLOAD_CLICK".equals(action)) {
            installApkByNotification(context, url, bundle);
        }
    }
    /**
     * @param bundle
     * @return
     */
    protected boolean isAcceptedAction(Bundle bundle) {
        // Accepts only upgrade notifications that carry a URL; since the method is protected,
        // subclasses can widen it.
        String serialID = bundle.getString("type");
        String url = bundle.getString("url");
        if(url != null && serialID != null && serialID.equals("upgrade")){
            return true;
        }
        return false;
    } 

    /**
     * @param context
     * @param url
     * @param bundle
     */
    protected void installApkByNotification(Context context, String url, Bundle bundle) {

        LogTools.d(LOG_TAG, "[Method:installApkByNotification] ");
        String savePath = bundle.getString("savePath");
        /*
         * bundle not null and have the String of data(apk absolute path)
         */
        if (!TextUtils.isEmpty(savePath) && savePath.endsWith(".apk")) {
            PackageUtils.installPackage(context.getApplicationContext(),savePath);
        } else {
            LogTools.e(LOG_TAG, "[Method:onReceive]  bundle is null or not have the String of data");
        }
    }
    
    /**
     * @param context
     * @param url
     * @param bundle
     */
    protected void cancelDownloadByNotification(Context context, String url, Bundle bundle) {

        // The download is cancelled by URL first, even when the bundle holds no notificationId.
        MPDownloadWithNoticeManager.getInstance_3().cancelDownload(url);
        if    (bundle != null && bundle.containsKey("notificationId")) {
            // The notification with this id is then removed through the system
            // NotificationManager.
            int notificationId = bundle.getInt("notificationId");
            LogTools.p(LOG_TAG, "[Method:onReceive] notificationId:" + notificationId);
            NotificationManager notifyManager = (NotificationManager) context.getApplicationContext()
                                                .getSystemService(android.content.Context.NOTIFICATION_SERVICE);
            notifyManager.cancel(notificationId);
        }
    }
}
