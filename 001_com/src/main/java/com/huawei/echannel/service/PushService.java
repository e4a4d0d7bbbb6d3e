/*
 * Polls for new messages and alerts the user. Each start command spawns a PollingThread, which
 * posts MSG_CODE_START_JOB to the handler. The handler then stops the service when all
 * notifications are off, skips the query during the night-mode window, or else calls
 * systemService.queryMessage. The same handler takes what 10009 carrying a list; a non-empty list
 * is stamped, saved and announced by broadcast. It then clears notifications if the message list
 * is on top, or else posts a single notification. A receiver registered in onCreate clears all
 * notifications until onDestroy unregisters it.
 */
package com.huawei.echannel.service;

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
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;

import com.huawei.echannel.R;
import com.huawei.echannel.common.CommonUtil;
import com.huawei.echannel.db.CommonDBHelper;
import com.huawei.echannel.model.MessageInfo;
import com.huawei.echannel.network.service.ISystemService;
import com.huawei.echannel.network.service.impl.SystemService;
import com.huawei.echannel.ui.activity.message.MessageListActivity;
import com.huawei.echannel.utils.AppUtils;
import com.huawei.echannel.utils.DateUtils;
import com.huawei.mjet.utility.LogTools;

import java.util.List;

/**
 * 系统消息推送服务类，用于获取系统将要推送的消息，并在系统状态框中进行提醒。
 */
@SuppressLint("HandlerLeak")
public class PushService extends Service {

    /**
     * This is kept distinct from 10009, since both codes share one handler.
     */
    private static final int MSG_CODE_START_JOB = 101;
    private Context context;

    /**
     * This is static, so it is shared across instances. processMessage fills it before
     * notifyMessage uses it directly.
     */
    private static NotificationManager notificationManager;
    /**
     * This is reset on each start command; parseMessage stamps it on every saved message.
     */
    private String currentAccount;
    private ISystemService systemService;

    /**
     * A Handler built without a Looper binds to the thread that constructs the service, so
     * handleMessage runs there and not on the PollingThread.
     */
    private final Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            case 10009:
                // Any other obj type, or an empty list, is dropped without saving or broadcasting.
                if (msg.obj instanceof List<?>) {
                    List<MessageInfo> messageList = (List<MessageInfo>) msg.obj;
                    if (!AppUtils.isEmpty(messageList)) {
                        processMessage(messageList);
                        // 发送广播，提示有新消息
                        CommonUtil.sendBroadcastForMessage(context);
                    }
                }
                break;
            case MSG_CODE_START_JOB:
                // 当全局关闭推送消息时，停止服务，不再查询消息
                if (AppUtils.isCloseAllNotify()) {
                    // Stopping the service leads to onDestroy, which unregisters the
                    // clear-notification receiver.
                    PushService.this.stopSelf();
                } else {
                    // 夜间模式且处于夜间时段时不查询消息
                    if (AppUtils.isNightModel() && AppUtils.isNightModelTime()) {
                        Log.i(PushService.class.getSimpleName(), "Night time");
                    }
                    else {
                        systemService.queryMessage();
                    }
                }
                break;
            default:
                break;
            }
        }
    };

    public PushService getInstanse() {
        return new PushService();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // A null result means clients cannot bind; the service is only started.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The service itself serves as the context for the broadcast and the notification intent.
        context = this;
        systemService = new SystemService(this, handler);
        // This registration must stay paired with the unregisterReceiver call in onDestroy;
        // unregistering a receiver that was never registered throws IllegalArgumentException.
        registerBroadcastReceiver();
    }

    @Override
    public void onDestroy() {
        LogTools.i("消息推送服务销毁，PushService destroy");
        super.onDestroy();
        unregisterReceiver(clearNotificationReceiver);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        currentAccount = AppUtils.getCurrentAccount();
        // Every start command spawns a new thread and so leads to one more query; startJob ignores
        // both of its arguments.
        startJob(this, intent);
        return super.onStartCommand(intent, flags, startId);
    }

    public class PollingThread extends Thread {

        @Override
        public void run() {
            // The thread only posts the job code; all of the work runs in the handler.
            Message message = Message.obtain();
            message.what = MSG_CODE_START_JOB;
            handler.sendMessage(message);
            LogTools.d("消息推送服务，当前时间：" + DateUtils.getCurrentTime());
        }

    }

    public void startJob(Context context, Intent intent) {
        new PollingThread().start();
    }

    private void processMessage(List<MessageInfo> messageList) {
        LogTools.i("获取到推送消息，开始处理");
        notificationManager = getNotificationManager();
        for (int i = 0; i < messageList.size(); i++) {
            MessageInfo message = messageList.get(i);
            // Null entries are skipped. Each saved entry is the same object that parseMessage
            // modified in place.
            if (message != null) {
                MessageInfo newMessage = parseMessage(message);
                LogTools.i("获取到的新消息：" + newMessage.toString());
                CommonDBHelper.getInstance(this).saveMessage(newMessage);
            }
        }

        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos;
        // getRunningTasks(1) returns at most the most recent task. A null or empty result leaves
        // className null, which leads to a notification.
        runningTaskInfos = am.getRunningTasks(1);
        ComponentName cn = (runningTaskInfos == null || runningTaskInfos.isEmpty()) ? null
                : runningTaskInfos.get(0).topActivity;
        String className = cn == null ? null : cn.getClassName();

        // 当前正在显示消息列表时直接清除通知，否则发送通知
        if (MessageListActivity.class.getName().equals(className)) {
            getNotificationManager().cancelAll();
        } else {
            notifyMessage();
        }
        LogTools.i("消息处理完成");
    }

    private MessageInfo parseMessage(MessageInfo message) {

        message.setUserName(currentAccount);
        message.setRead(false);
        String time = message.getLastTimes();
        // A null or empty time is written back unchanged; only a non-empty time is reformatted by
        // parseZonePattern.
        if (!AppUtils.isEmpty(time)) {
            time = DateUtils.parseZonePattern(message.getLastTimes());
        }
        message.setLastTimes(time);
        return message;
    }

    /**
     * 状态栏提醒信息发送
     */
    @SuppressWarnings("deprecation")
    private void notifyMessage() {
        int icon = R.drawable.home_order_message;
        RemoteViews remoteView = new RemoteViews(getPackageName(),
                R.layout.notification_message_layout);
        remoteView.setImageViewResource(R.id.iv_message, icon);
        remoteView.setTextViewText(R.id.tv_notiy_title,
                getResources().getText(R.string.message_notifycation_text));

        // Version that stays compatible with platform versions older than 4.1.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(
                PushService.this);
        Notification notification = builder.setContent(remoteView)
                .setContentText("").setSmallIcon(icon).setAutoCancel(true)
                .build();
        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        Intent notificationIntent = new Intent(context,
                MessageListActivity.class);
        // With CLEAR_TOP, if a MessageListActivity is already in the task, the activities above it
        // are closed instead of stacking a new copy.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and updates it, rather
        // than creating a new one for each notification.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // 设置点击通知时的Intent
        notification.contentIntent = contentIntent;
        // Because the id is fixed at 0, each notify replaces the previous one, so at most one
        // message notification is shown.
        notificationManager.notify(0, notification);
    }

    public NotificationManager getNotificationManager() {
        // The manager is looked up lazily and cached in the static field for later calls.
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }

    private BroadcastReceiver clearNotificationReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // 清除所有通知
            getNotificationManager().cancelAll();
        }

    };

    public void registerBroadcastReceiver() {
        IntentFilter filter = new IntentFilter();
        // Only broadcasts with this exact action string reach the receiver that clears all
        // notifications.
        filter.addAction("com.huawei.echannel.service.clear_notification");
        registerReceiver(clearNotificationReceiver, filter);
    }

}
