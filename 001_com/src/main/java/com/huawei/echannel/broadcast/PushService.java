/*
 * Keeps a started service that, on each start command, checks the notification settings and, when
 * they allow it, asks the message bundle for new messages and then posts one custom notification.
 * onStartCommand starts a PollingThread, which only posts MSG_CODE_START_JOB to handler, so the
 * settings checks and the query run on the handler's thread. The query result reaches
 * messageCallBack, which either clears notifications or calls notifyMessage. A receiver is
 * registered in onCreate and unregistered in onDestroy, and it clears every notification when it
 * gets its broadcast action. The NotificationManager is cached in a static field.
 */
package com.huawei.echannel.broadcast;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import java.util.List;

import com.huawei.echannel.R;
import com.huawei.echannel.midl.MessageBundleService;
import com.huawei.echannel.utils.ContainerBundleUtils;
import com.huawei.echannel.utils.EDateUtils;
import com.huawei.echannel.utils.app.AppUtils;
import com.huawei.echannel.utils.log.LogUtils;
import com.huawei.hae.mcloud.rt.mbus.access.Callback;

/**
 * 消息推送服务
 *
 */
@SuppressLint("HandlerLeak")
public class PushService extends Service {

    private static final String TAG = "PushService";

    /**
     * Static lazy cache filled by getNotificationManager, so later service instances reuse the
     * manager fetched by the first one.
     */
    private static NotificationManager notificationManager;

    /**
     * Set to this in onCreate and read by queryMessageList and by the PendingIntent in
     * notifyMessage, so it is null until onCreate has run.
     */
    private Context context;

    /**
     * Only message code handled by handler; any other code falls through to default and is
     * ignored.
     */
    private static final int MSG_CODE_START_JOB = 101;

    /**
     * The no-argument Handler binds to the looper of the thread that creates the service, so
     * messages posted from PollingThread are handled there and not on the polling thread.
     */
    private final Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case MSG_CODE_START_JOB:
                    // With all notifications turned off, the service stops itself and makes no
                    // query.
                    if (AppUtils.isCloseAllNotify()) {
                        stopSelf();
                        return;
                    }

                    // Night mode blocks the query only inside the night time window; outside it,
                    // or with night mode off, both branches query the same way.
                    if (AppUtils.isNightModel()) {
                        if (AppUtils.isNightModelTime()) {
                            LogUtils.logInfo(TAG, "Night time");
                        } else {
                            queryMessageList();
                        }
                    } else {
                        queryMessageList();
                    }

                    break;
                default:
                    break;
            }
        }

        private void queryMessageList() {

            Intent intent = new Intent();
            // The isNewMessage flag goes with the query, and the outcome arrives later in
            // messageCallBack with a Void result, so only its success flag carries information.
            intent.putExtra("isNewMessage", true);
            MessageBundleService.Proxy.asInterface().queryMessageListAsync(messageCallBack, context, intent);
        }

    };

    private Callback<Void> messageCallBack = new Callback<Void>() {

        @Override
        public void callResult(boolean isSuccess, Void result) {
            // The foreground task decides the outcome. If the message list is already on top,
            // existing notifications are cleared instead of a new one being posted. A failed query
            // posts nothing.
            if (!isSuccess) {
                return;
            }
            ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);

            // Only the single topmost task is requested. The list may be empty when no task is live.
            List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
            // When no task is returned the class name stays null, and the equals call on the
            // literal below then takes the notify branch instead of throwing.
            ComponentName cn = tasks.isEmpty() ? null : tasks.get(0).topActivity;
            String className = cn == null ? null : cn.getClassName();

            if ("com.huawei.echannel.message.ui.activity.order.MessageListActivity".equals(className)) {
                getNotificationManager().cancelAll();
            } else {
                notifyMessage();
            }
        }
    };

    /**
     * Reacts only to the action added in registerBroadcastReceiver, and only senders holding the
     * permission given there can reach it.
     */
    private BroadcastReceiver clearNotificationReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Compares the Binder calling uid with this process's uid; on a mismatch the broadcast
            // is ignored and notifications stay up.
            boolean comesFromInside = Binder.getCallingUid() == android.os.Process.myUid();
            if (comesFromInside) {
                getNotificationManager().cancelAll();
            }
        }
    };

    public PushService getInstanse() {
        return new PushService();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must be set before any message is handled, because queryMessageList and notifyMessage
        // read this field.
        context = this;
        registerBroadcastReceiver();
    }

    @Override
    public void onDestroy() {
        LogUtils.logInfo(TAG, "消息推送服务销毁，PushService destroy");
        super.onDestroy();
        // Pairs with the registration in onCreate so that the receiver does not outlive the
        // service.
        unregisterReceiver(clearNotificationReceiver);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start command starts a new PollingThread, so repeated starts queue repeated
        // settings checks and queries.
        startJob(this, intent);
        // Service's default return value decides how the system restarts the service after it is
        // killed.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 启动任务
     *
     * @param context
     * @param intent
     */
    public void startJob(Context context, Intent intent) {
        Thread pollThread = new PollingThread();
        pollThread.start();
    }

    // 轮询线程
    public class PollingThread extends Thread {

        @Override
        public void run() {
            // Message.obtain takes a pooled message, and sendMessage hands it to handler's queue
            // on the handler's thread.
            Message message = Message.obtain();
            message.what = MSG_CODE_START_JOB;
            handler.sendMessage(message);
            LogUtils.logDebug(TAG, "消息推送服务，当前时间：" + EDateUtils.getCurrentTime());
        }
    }

    /**
     * Asks the message bundle for the intent that opens the message list, then builds and posts
     * the notification inside the callback, passing the plugin application as the context.
     */
    private void notifyMessage() {

        MessageBundleService.Proxy.asInterface().getMessageListIntentAsync(new Callback<Intent>() {
            @Override
            public void callResult(boolean b, Intent intent) {
                int iconId = R.drawable.home_order_message;

                // 使用自定义的布局文件
                RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.notification_message_layout);
                contentView.setImageViewResource(R.id.iv_message, iconId);
                contentView.setTextViewText(R.id.tv_notiy_title,
                        getResources().getText(R.string.message_notifycation_text));
                NotificationCompat.Builder builder = new NotificationCompat.Builder(PushService.this);
                Notification notification = builder.setContent(contentView).setContentText("").setSmallIcon(iconId)
                        .setAutoCancel(true).build();

                // dismiss the notification when clicked
                notification.flags |= Notification.FLAG_AUTO_CANCEL;

                // setFlags replaces any flags the bundle put on the intent, so only
                // FLAG_ACTIVITY_CLEAR_TOP applies and activities above an existing target in the
                // task are finished.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces
                // its extras, so the latest intent from the bundle wins.
                PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
                notification.contentIntent = contentIntent;
                // The id is fixed at 0, so each new notification replaces the previous one instead
                // of stacking.
                getNotificationManager().notify(0, notification);
            }
        }, ContainerBundleUtils.getPluginApplication());

    }

    /**
     * Fetches the system service on first use and caches it in the static field.
     */
    public NotificationManager getNotificationManager() {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }

    public void registerBroadcastReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.huawei.echannel.service.clear_notification");
        // Registered with a permission string, so only broadcasters holding that permission can
        // reach clearNotificationReceiver.
        registerReceiver(clearNotificationReceiver, filter, "com.huawei.echannel.permission.ClearNotifyPermission", null);
    }

}
