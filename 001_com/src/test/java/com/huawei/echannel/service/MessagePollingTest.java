package com.huawei.echannel.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.huawei.echannel.common.AppPreferences;
import com.huawei.echannel.db.CommonDBHelper;
import com.huawei.echannel.model.MessageInfo;
import com.huawei.echannel.server.StandInServer;
import com.huawei.echannel.ui.activity.SupplyTestSupport;
import com.huawei.echannel.utils.AppUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Message polling: the close-all switch starts or stops the repeating alarm; the service it fires
 * keeps the server's new messages and posts a notification unless every notice is closed; a push
 * notice fetches the messages too.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagePollingTest {
    private StandInServer server;
    private Context app;

    @Before
    public void start() {
        server = SupplyTestSupport.startServer("star_partner");
        app = RuntimeEnvironment.getApplication();
        AppPreferences.saveLoginName("star_partner");
        // the message store outlives a test; each starts with none
        CommonDBHelper.getInstance(app).clearAllMessage();
        // the home screen is the task's top activity
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, "com.huawei.echannel.ui.activity.MainActivity");
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(task));
    }

    @After
    public void stop() {
        server.stop();
    }

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void alarmStartsPollingThatKeepsMessagesAndNotifies() throws Exception {
        AppUtils.handlePushService(app, false);
        PendingIntent alarm = alarms().getNextScheduledAlarm().operation;
        Intent fired = shadowOf(alarm).getSavedIntent();
        assertEquals(PushService.class.getName(), fired.getComponent().getClassName());

        ServiceController<PushService> service = Robolectric.buildService(PushService.class, fired).create();
        service.startCommand(0, 1);
        SupplyTestSupport.waitFor(() -> shadowOf(notifications()).size() == 1);
        assertEquals(2, CommonDBHelper.getInstance(app).queryMessageCount("star_partner"));
        // the list drops messages older than a week: yesterday's stays, the one of 20 days ago goes
        assertEquals("[2]", batches(CommonDBHelper.getInstance(app).queryAllMessage("star_partner")));
    }

    private static String batches(List<MessageInfo> messages) {
        List<String> out = new ArrayList<String>();
        for (MessageInfo m : messages) {
            out.add(m.getBatchNo());
        }
        return out.toString();
    }

    @Test
    public void aPushNoticeFetchesTheMessages() throws Exception {
        final AtomicInteger counted = new AtomicInteger();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                counted.incrementAndGet();
            }
        }, new IntentFilter("com.huawei.echannel.count_message"));
        app.sendBroadcast(new Intent("com.baidu.android.pushservice.action.notification.SHOW"));
        // counted once the fetched messages are kept, again once the list is loaded in the
        // background (loading drops those older than a week): only then is the store settled
        SupplyTestSupport.waitFor(() -> counted.get() == 2);
        assertEquals(1, CommonDBHelper.getInstance(app).queryMessageCount("star_partner"));
        assertEquals("[2]", batches(CommonDBHelper.getInstance(app).queryAllMessage("star_partner")));
    }

    @Test
    public void aPollWithNoLiveTaskStillNotifies() throws Exception {
        // the app was swiped away: no task is running
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.<ActivityManager.RunningTaskInfo>emptyList());
        ServiceController<PushService> service = Robolectric.buildService(PushService.class).create();
        service.startCommand(0, 1);
        SupplyTestSupport.waitFor(() -> shadowOf(notifications()).size() == 1);
    }

    @Test
    public void closingAllNoticesStopsPolling() throws Exception {
        AppUtils.handlePushService(app, false);
        AppPreferences.saveCloseAllNotifySetting(true);
        AppUtils.handlePushService(app, true);
        assertNull(alarms().getNextScheduledAlarm());

        ServiceController<PushService> service = Robolectric.buildService(PushService.class).create();
        service.startCommand(0, 1);
        SupplyTestSupport.waitFor(() -> shadowOf(service.get()).isStoppedBySelf());
        assertEquals(0, shadowOf(notifications()).size());
    }
}
