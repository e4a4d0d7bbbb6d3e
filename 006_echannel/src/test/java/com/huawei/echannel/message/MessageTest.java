/*
 * Robolectric tests run the message plug-in's screens and its bus service against a local HTTP
 * server that each test starts. setUp sets English, starts the server on a free port and publishes
 * its URL in the echannel.host property. It then registers a RecordingBundle under three bus
 * aliases, so the plug-in's calls into other bundles land in calls and lastIntent, and signs the
 * default user in. Replies arrive off the main thread, so the static helpers idle the main looper
 * and poll until a condition holds. Tests then read adapters, toasts, dialogs, started intents and
 * the server's data, and tearDown stops whatever server the field holds.
 */
package com.huawei.echannel.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.huawei.echannel.message.bean.MessageInfo;
import com.huawei.echannel.message.db.model.Person;
import com.huawei.echannel.message.db.pomessage.MessageDBHelper;
import com.huawei.echannel.message.ui.MainActivity;
import com.huawei.echannel.message.ui.activity.OrderMymsgListActivity;
import com.huawei.echannel.message.ui.activity.OrderPOAbnormalListActivity;
import com.huawei.echannel.message.ui.activity.OrderPOStatuesUpdateListActivity;
import com.huawei.echannel.message.ui.activity.order.MessageListActivity;
import com.huawei.echannel.message.ui.activity.order.StatusSettingActivity;
import com.huawei.echannel.message.ui.activity.order.StatusSettingHwenActivity;
import com.huawei.echannel.message.ui.widget.pulltorefresh.library.PullToRefreshBase;
import com.huawei.echannel.message.ui.widget.pulltorefresh.library.PullToRefreshListView;
import com.huawei.echannel.message.ui.widget.UISwitchButton;
import com.huawei.echannel.midl.MessageBundleService;
import com.huawei.echannel.server.Json;
import com.huawei.echannel.server.Reply;
import com.huawei.echannel.server.Request;
import com.huawei.echannel.server.StandInServer;
import com.huawei.echannel.utils.AppPreferences;
import com.huawei.echannel.utils.language.IntererLanguageUtil;
import com.huawei.echannel.utils.DBUtils;
import com.huawei.echannel.utils.Touch;
import com.huawei.hae.mcloud.rt.mbus.access.BaseServiceProvider;
import com.huawei.hae.mcloud.rt.mbus.access.MBusAccessProviderService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The message plug-in as the container runs it: MessageApp registers EchannelMessageBundle, the
 * screens talk to the stand-in server, the other plug-ins are recording bundles on the bus.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageTest
{
    /**
     * Replaced in setUp for each test and again by the tests that stop it mid-run, so tearDown
     * always stops the latest instance.
     */
    private StandInServer server;

    /**
     * Method names recorded in call order. Tests compare calls.toString() to a bracketed list such
     * as "[startPoActivity]", so an extra or repeated call fails them. JUnit builds a new
     * MessageTest for each test method, so the list starts empty every time.
     */
    private final List<String> calls = new ArrayList<String>();

    /**
     * Holds the intent of the most recent recorded call only; each new call overwrites it.
     */
    private Intent lastIntent;

    /** Records the calls another plug-in's bundle gets as "method". */
    public class RecordingBundle extends BaseServiceProvider
    {
        /**
         * The four public methods take the (Context, Intent) pair the plug-in passes to another
         * bundle; none of them starts anything, they only record.
         */
        public void startOrderDetailActivity(Context context, Intent intent)
        {
            record("startOrderDetailActivity", intent);
        }

        public void startHWOrderDetailActivity(Context context, Intent intent)
        {
            record("startHWOrderDetailActivity", intent);
        }

        public void startPoActivity(Context context, Intent intent)
        {
            record("startPoActivity", intent);
        }

        public void startPoDetailForCountryActivity(Context context, Intent intent)
        {
            record("startPoDetailForCountryActivity", intent);
        }

        /**
         * RecordingBundle is a non-static inner class, so record writes straight into the
         * enclosing test's fields. The bundles registered in setUp therefore report to the test
         * that is running.
         */
        private void record(String method, Intent intent)
        {
            calls.add(method);
            lastIntent = intent;
        }
    }

    @Before
    public void setUp()
    {
        // the words these tests read are English: the language the user chose
        IntererLanguageUtil.setAppLanguage("en");
        // Port 0 lets the server pick any free port; getBaseUrl carries the real one. It is
        // published before any screen or bus call can read echannel.host.
        server = StandInServer.start(0);
        System.setProperty("echannel.host", server.getBaseUrl());
        // Each alias gets its own RecordingBundle, but all of them append to this test's single
        // calls list.
        for (String alias : new String[] {"EchannelOrderQueryBundle", "EchannelPoVisibilityBundle",
            "EchannelLogisticsVisibityBundle"})
        {
            MBusAccessProviderService.setServiceProvider(alias, new RecordingBundle());
        }
        // Every test starts as this user; tests that need other server data call signIn again
        // after setUp.
        signIn("chenwei");
    }

    @After
    public void tearDown()
    {
        server.stop();
    }

    private void signIn(String login)
    {
        // Both sides must agree: the server picks whose data to answer with, and AppPreferences
        // holds the login name the plug-in reads locally.
        server.signIn(login);
        AppPreferences.saveLoginName(login);
    }

    /**
     * Polls with a 10 second budget. The condition is checked once right after the looper is
     * idled, then rechecked after each 20 ms sleep plus idle. A condition still false after the
     * deadline fails with "timed out", and exceptions thrown by the condition propagate.
     */
    static void waitFor(Callable<Boolean> condition) throws Exception
    {
        long end = System.currentTimeMillis() + 10000;
        // Idling before the first check lets a condition that needs only already-posted
        // main-thread work pass with no sleep at all.
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.call())
        {
            // The deadline is tested before each sleep, so a slow condition costs at most about 10
            // s plus one 20 ms step.
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Only the latest toast counts: if a matching toast is followed by another one, this waits
     * until the timeout fails it.
     */
    static void waitForToast(final String text) throws Exception
    {
        waitFor(new Callable<Boolean>()
        {
            @Override
            public Boolean call()
            {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /**
     * The list screens keep their list under android.R.id.list, which is how every test finds it.
     */
    static ListView list(Activity activity)
    {
        return (ListView)activity.findViewById(android.R.id.list);
    }

    /**
     * The count must match exactly, not be at least rows. That lets a test see a list of 15 rows
     * shrink back to 10 after a reload.
     */
    static void waitForRows(final ListView list, final int rows) throws Exception
    {
        waitFor(new Callable<Boolean>()
        {
            @Override
            public Boolean call()
            {
                return list.getAdapter() != null && list.getAdapter().getCount() == rows;
            }
        });
    }

    /**
     * Asks the adapter for the row with no view to recycle, so the result reflects the adapter's
     * data at the time of the call. This is why tests call row again after a change.
     */
    static View row(ListView list, int position)
    {
        return list.getAdapter().getView(position, null, list);
    }

    static String rowText(ListView list, int position, int id)
    {
        return ((TextView)row(list, position).findViewById(id)).getText().toString();
    }

    /**
     * The position also serves as the row id, and the listener receives the freshly built row
     * view.
     */
    static void click(ListView list, int position)
    {
        list.performItemClick(row(list, position), position, position);
    }

    static String startedClass(Activity activity)
    {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** The bus opens the plug-in's screens, builds the list intent and counts unread messages. */
    @Test
    public void busOpensScreensAndCounts()
    {
        Application app = RuntimeEnvironment.getApplication();
        // Every bus call below goes through this proxy rather than through the screens.
        MessageBundleService bus = MessageBundleService.Proxy.asInterface();
        bus.startMessageListActivity(app, null);
        // getNextStartedActivity consumes the intent it returns, so each assertion checks the next
        // screen opened by the line before it.
        assertEquals(MessageListActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        bus.startSupplyMessageListActivity(app, new Intent());
        assertEquals(OrderMymsgListActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The same call picks its screen from the in-China preference. With the default preference
        // it opens StatusSettingActivity; after setLoginInChina(false) it opens
        // StatusSettingHwenActivity.
        bus.startMessageStatusSetting(app, null);
        assertEquals(StatusSettingActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        AppPreferences.setLoginInChina(false);
        bus.startMessageStatusSetting(app, null);
        assertEquals(StatusSettingHwenActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(MessageListActivity.class.getName(), bus.getMessageListIntent(app).getComponent().getClassName());
        // Nothing has been loaded from the server yet, so both unread counts start at zero.
        assertEquals(0L, bus.queryUnReadMessageCount(app, "chenwei"));
        assertEquals(0L, bus.queryUnReadPoMessageCount(app));
    }

    /** The push service's refresh stores the new messages; the badge counts them. */
    @Test
    public void queryMessageListStoresNewMessagesForTheBadge() throws Exception
    {
        final Application app = RuntimeEnvironment.getApplication();
        // This user's server data holds one message, so a full refresh should leave exactly one
        // unread.
        signIn("star_partner");
        // The refresh completes asynchronously, so the count is polled until it reaches 1.
        MessageBundleService.Proxy.asInterface().queryMessageList(app, null);
        waitFor(new Callable<Boolean>()
        {
            @Override
            public Boolean call()
            {
                return MessageBundleService.Proxy.asInterface().queryUnReadMessageCount(app, "") == 1L;
            }
        });
        // Only the last broadcast is inspected; it must announce the count change with
        // isNewMessage set.
        Intent sent = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals("com.huawei.echannel.count_message", sent.getAction());
        assertTrue(sent.getBooleanExtra("isNewMessage", false));
        // Clearing the data cache removes the stored messages, so the count falls back to zero.
        MessageBundleService.Proxy.asInterface().clearDataCache(app, null);
        assertEquals(0L, MessageBundleService.Proxy.asInterface().queryUnReadMessageCount(app, ""));
    }

    /** The list shows the stored messages (times in the device's zone); a tap opens the order detail and marks it read; a long press deletes. */
    @Test
    public void messageListOpensDetailMarksReadAndDeletes() throws Exception
    {
        // The fourth server message gets a known lastTimes before the screen loads, so the shown
        // time can be predicted.
        Json.objects(Json.arr(server.data("system"), "messages")).get(3).addProperty("lastTimes", "12/15/2026");
        MessageListActivity activity = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        ListView list = list(activity);
        waitForRows(list, 1);
        assertEquals("杭州园区交换网络扩容", rowText(list, 0, R.id.tv_hwcontractName));
        // The expected text reads that day as 10:00 at UTC+8 and converts it to the JVM's default
        // zone. The assertion therefore holds on a machine in any time zone.
        assertEquals(OffsetDateTime.parse("2026-12-15T10:00+08:00").atZoneSameInstant(ZoneId.systemDefault())
            .format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")), rowText(list, 0, R.id.tv_lastTimes));
        // Before the tap, the only row is still unread.
        assertEquals(1L, MessageDBHelper.getInstance(activity).queryUnReadMessageCount("chenwei"));

        // A tap goes through the order bundle rather than starting an activity here. It passes the
        // contract number as hwContractNO and marks the message read, dropping the count to zero.
        click(list, 0);
        // The bundle call may be posted to the main thread, so the looper is idled before calls is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[startOrderDetailActivity]", calls.toString());
        assertEquals("1Y01601002", lastIntent.getStringExtra("hwContractNO"));
        assertEquals(0L, MessageDBHelper.getInstance(activity).queryUnReadMessageCount("chenwei"));

        // The long-click listener is called directly; it shows a confirmation dialog, and
        // confirming deletes the row and toasts "Deleted".
        list.getOnItemLongClickListener().onItemLongClick(list, row(list, 0), 0, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_confirm).performClick();
        assertEquals("Deleted", ShadowToast.getTextOfLatestToast());
        assertEquals(0, list.getAdapter().getCount());

        // the server sends the message again: a deleted one stays deleted
        final MessageListActivity again = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        waitFor(new Callable<Boolean>()
        {
            @Override
            public Boolean call()
            {
                return list(again).getAdapter() != null;
            }
        });
        assertEquals(0, list(again).getAdapter().getCount());
        assertTrue(MessageDBHelper.getInstance(activity).queryMessageList("chenwei", 1, 10).isEmpty());
    }

    /** The push service's refresh reaches the open list, which reloads with the new message; pull-down stays on. */
    @Test
    public void messageListReloadsOnNewMessages() throws Exception
    {
        MessageListActivity activity = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        ListView list = list(activity);
        waitForRows(list, 1);
        // The list's parent is the pull-to-refresh wrapper; after loading, it must still allow
        // pull-down from the start.
        assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, ((PullToRefreshListView)list.getParent()).getMode());
        // A deep copy is taken so the original entry is left unchanged. A different batchNo makes
        // the copy count as a new message, giving two rows.
        JsonObject pushed = Json.objects(Json.arr(server.data("system"), "messages")).get(3).deepCopy();
        pushed.addProperty("batchNo", "2");
        Json.arr(server.data("system"), "messages").add(pushed);
        MessageBundleService.Proxy.asInterface().queryMessageList(activity.getApplication(), null);
        waitForRows(list, 2);
    }

    /** New messages reaching a list paged past its first page reload it from the top, each row once. */
    @Test
    public void messageListPagedUpReloadsOnNewMessagesFromTheTop() throws Exception
    {
        List<MessageInfo> stored = new ArrayList<MessageInfo>();
        // Stores 14 local messages, contract numbers 1Y0010 to 1Y0023, with lastTimes built from
        // i.
        for (int i = 10; i < 24; i++)
        {
            MessageInfo m = new MessageInfo();
            m.setUserName("chenwei");
            m.setHwcontractNo("1Y00" + i);
            m.setHwcontractName("Stored contract " + i);
            m.setLastTimes("01/" + i + "/2026");
            stored.add(m);
        }
        MessageDBHelper.getInstance(RuntimeEnvironment.getApplication()).saveMessages(stored);
        MessageListActivity activity = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        ListView list = list(activity);
        // With the server's message there are 15 in all. The first page shows 10 and one pull-up
        // adds the remaining 5: 10 + 5 = 15.
        waitForRows(list, 10);
        Touch.pullUp(list);
        waitForRows(list, 15);
        JsonObject pushed = Json.objects(Json.arr(server.data("system"), "messages")).get(3).deepCopy();
        pushed.addProperty("batchNo", "2");
        Json.arr(server.data("system"), "messages").add(pushed);
        MessageBundleService.Proxy.asInterface().queryMessageList(activity.getApplication(), null);
        // After the push, the list must return to a first page of exactly 10 rows rather than
        // appending to the 15 already shown.
        waitForRows(list, 10);
        assertEquals("杭州园区交换网络扩容", rowText(list, 1, R.id.tv_hwcontractName));
    }

    /** Edit mode selects all rows and deletes them together; with nothing selected it asks to select. */
    @Test
    public void messageListEditModeDeletesSelected() throws Exception
    {
        // This user's server data holds two messages.
        signIn("star_partner");
        MessageListActivity activity = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        ListView list = list(activity);
        waitForRows(list, 2);
        // The header's second right button enters edit mode, which shows the delete bar and a
        // check box on each row.
        activity.getHeaderView().findViewById(R.id.layout_right2).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.delete_layout).getVisibility());
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.delete_check).getVisibility());
        // Deleting with nothing selected only toasts; no dialog opens and no row is removed.
        activity.findViewById(R.id.delete_delete).performClick();
        assertEquals("Select the messages to delete", ShadowToast.getTextOfLatestToast());

        // In edit mode a tap selects the row instead of opening it. Select-all then marks both
        // rows, and the label shows the selected count as "Clear(2)".
        click(list, 0);
        activity.findViewById(R.id.select_text).performClick();
        assertEquals("Clear(2)", ((TextView)activity.findViewById(R.id.select_text)).getText().toString());
        activity.findViewById(R.id.delete_delete).performClick();
        // The deletion only happens after the dialog is confirmed; afterwards the list is empty
        // and edit mode has closed.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.delete_layout).getVisibility());
    }

    /** When the server fails the list still comes from the local store, with a toast. */
    @Test
    public void messageListServerErrorShowsStoredMessages() throws Exception
    {
        // One message is saved locally before the server goes down, so it is the only source for
        // the list.
        MessageInfo stored = new MessageInfo();
        stored.setUserName("chenwei");
        stored.setHwcontractNo("1Y0000");
        stored.setHwcontractName("Stored contract");
        stored.setLastTimes("01/01/2026");
        List<MessageInfo> one = new ArrayList<MessageInfo>();
        one.add(stored);
        MessageDBHelper.getInstance(RuntimeEnvironment.getApplication()).saveMessages(one);
        server.stop();
        MessageListActivity activity = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        // The toast comes from the failed request, yet the stored row still fills the list.
        waitForToast("Request failed, please try again");
        waitForRows(list(activity), 1);
        assertEquals("Stored contract", rowText(list(activity), 0, R.id.tv_hwcontractName));
        // Restarted so that tearDown has a running server to stop.
        server = StandInServer.start(0);
    }

    /** The switches show the saved types; a change is saved on the server, a failed one is reverted. */
    @Test
    public void statusSettingSavesAndRevertsSwitches() throws Exception
    {
        StatusSettingActivity activity = Robolectric.buildActivity(StatusSettingActivity.class).setup().get();
        // The first child of view_container holds one row per message type, six in all.
        final ViewGroup group = (ViewGroup)((ViewGroup)activity.findViewById(R.id.view_container)).getChildAt(0);
        assertEquals(6, group.getChildCount());
        // The saved types arrive asynchronously, so the test waits until row 0's switch reflects
        // them.
        waitFor(new Callable<Boolean>()
        {
            @Override
            public Boolean call()
            {
                return switchOf(group, 0).isChecked();
            }
        });
        assertEquals("Submitted", ((TextView)group.getChildAt(0).findViewById(R.id.tv_text)).getText().toString());
        assertFalse(switchOf(group, 1).isChecked());
        assertTrue(switchOf(group, 2).isChecked());

        // Switching on row 1 saves on the server. The user's stored codes then read
        // "10","20","30", and "20" is the code row 1 adds, as the new-user test shows.
        switchOf(group, 1).performClick();
        waitForToast("Setting saved");
        JsonArray saved = Json.arr(Json.obj(server.data("system"), "conditions"), "chenwei");
        assertEquals("[\"10\",\"20\",\"30\"]", saved.toString());

        // With the server down, row 3's change fails, and the switch must return to off after the
        // "Setting failed" toast.
        server.stop();
        switchOf(group, 3).performClick();
        waitForToast("Setting failed");
        assertFalse(switchOf(group, 3).isChecked());
        server = StandInServer.start(0);
    }

    /** A user with no saved types yet switches one on, and it is saved on the server. */
    @Test
    public void statusSettingSavesTheFirstSwitchOfANewUser() throws Exception
    {
        // An empty array means this user has no types switched on.
        Json.obj(server.data("system"), "conditions").add("chenwei", new JsonArray());
        StatusSettingActivity activity = Robolectric.buildActivity(StatusSettingActivity.class).setup().get();
        ViewGroup group = (ViewGroup)((ViewGroup)activity.findViewById(R.id.view_container)).getChildAt(0);
        // The test waits until the latest dialog is no longer showing, so the screen's load has
        // finished before the switch is touched.
        waitFor(new Callable<Boolean>()
        {
            @Override
            public Boolean call()
            {
                return !ShadowDialog.getLatestDialog().isShowing();
            }
        });
        // A dispatched touch is used here instead of performClick; with an empty saved list, the
        // server must end up with just "20".
        Touch.touch(switchOf(group, 1));
        waitForToast("Setting saved");
        assertEquals("[\"20\"]", Json.arr(Json.obj(server.data("system"), "conditions"), "chenwei").toString());
    }

    /**
     * Each type row carries its switch under btn_switch.
     */
    static UISwitchButton switchOf(ViewGroup group, int row)
    {
        return (UISwitchButton)group.getChildAt(row).findViewById(R.id.btn_switch);
    }

    /** PO messages are loaded, stored and marked loaded; a tap opens the screen of its type. */
    @Test
    public void poMessagesAreStoredMarkedAndOpenTheirScreens() throws Exception
    {
        ActivityController<OrderMymsgListActivity> controller = Robolectric.buildActivity(OrderMymsgListActivity.class).setup();
        OrderMymsgListActivity activity = controller.get();
        ListView list = list(activity);
        // Three PO messages load, and row 0 shows the label of its type.
        waitForRows(list, 3);
        assertEquals("PO status update", rowText(list, 0, R.id.tv_po_account));
        // The server records, per user, which messages the screen reported as loaded; that report
        // arrives after the rows appear, so it is polled.
        waitFor(new Callable<Boolean>()
        {
            @Override
            public Boolean call()
            {
                return Json.arr(Json.obj(server.data("messages"), "loaded"), "chenwei").size() == 3;
            }
        });

        // Two types open screens inside the plug-in: status updates with batch "2" and node "ASD",
        // and abnormal POs with msg_time "E-SZ-01".
        click(list, 0);
        Intent status = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderPOStatuesUpdateListActivity.class.getName(), status.getComponent().getClassName());
        assertEquals("2", status.getStringExtra("p_batch_number"));
        assertEquals("ASD", status.getStringExtra("node_name"));
        click(list, 1);
        Intent abnormal = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderPOAbnormalListActivity.class.getName(), abnormal.getComponent().getClassName());
        assertEquals("E-SZ-01", abnormal.getStringExtra("msg_time"));
        // The third type goes to the PO bundle on the bus, passing po and contactNo, after the
        // looper is idled.
        click(list, 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[startPoActivity]", calls.toString());
        assertEquals("PO-SZ-2016-0101", lastIntent.getStringExtra("po"));
        assertEquals("1Y01601001", lastIntent.getStringExtra("contactNo"));

        // The three messages count as unread while the screen is alive; tearing the screen down
        // brings the count to zero.
        assertEquals(3L, MessageBundleService.Proxy.asInterface().queryUnReadPoMessageCount(activity));
        controller.pause().stop().destroy();
        assertEquals(0L, MessageBundleService.Proxy.asInterface().queryUnReadPoMessageCount(activity));
    }

    /** Edit mode shows the check boxes, select all and delete empties the list and the store. */
    @Test
    public void poMessagesEditModeDeletesAll() throws Exception
    {
        OrderMymsgListActivity activity = Robolectric.buildActivity(OrderMymsgListActivity.class).setup().get();
        ListView list = list(activity);
        waitForRows(list, 3);
        // The header's right button enters edit mode. lly_left then selects every row, and
        // lly_right deletes them with no confirmation dialog.
        activity.getHeaderView().findViewById(R.id.layout_right).performClick();
        assertEquals(View.VISIBLE, row(list, 2).findViewById(R.id.cbx_item).getVisibility());
        activity.findViewById(R.id.lly_left).performClick();
        assertTrue(((CheckBox)row(list, 1).findViewById(R.id.cbx_item)).isChecked());
        activity.findViewById(R.id.lly_right).performClick();
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.select_layout).getVisibility());
        // The deletion also reaches the store, so the unread PO count drops to zero.
        assertEquals(0L, MessageBundleService.Proxy.asInterface().queryUnReadPoMessageCount(activity));
    }

    /** With no messages the header refuses edit mode. */
    @Test
    public void poMessagesEmptyRefusesEditMode() throws Exception
    {
        // This user has no PO messages, so the list loads empty.
        signIn("star_partner");
        OrderMymsgListActivity activity = Robolectric.buildActivity(OrderMymsgListActivity.class).setup().get();
        waitFor(new Callable<Boolean>()
        {
            @Override
            public Boolean call()
            {
                return list(activity).getAdapter() != null;
            }
        });
        // On an empty list, the header only toasts "No data" and edit mode stays closed.
        activity.getHeaderView().findViewById(R.id.layout_right).performClick();
        assertEquals("No data", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.select_layout).getVisibility());
    }

    /** Opened again while the server's reply holds no entry, the screen still shows the stored messages. */
    @Test
    public void poMessagesReplyWithoutEntryKeepsStoredRows() throws Exception
    {
        // The first visit stores the three messages, and then the screen is destroyed.
        ActivityController<OrderMymsgListActivity> first = Robolectric.buildActivity(OrderMymsgListActivity.class).setup();
        waitForRows(list(first.get()), 3);
        first.pause().stop().destroy();
        // Only msgLoad is overridden, answering an empty array and using gateway form when the
        // request came through the gateway; every other method keeps the default reply.
        server.route("getCustomerScmServer", new StandInServer.Handler()
        {
            @Override
            public Reply handle(Request request)
            {
                if (!"msgLoad".equals(request.param("methodName")))
                {
                    return server.scmReply(request);
                }
                return request.viaGateway() ? Reply.gateway(new JsonArray()) : Reply.json(new JsonArray());
            }
        });
        // The second visit gets no entries from the server yet still shows the three stored rows.
        OrderMymsgListActivity again = Robolectric.buildActivity(OrderMymsgListActivity.class).setup().get();
        waitForRows(list(again), 3);
        assertEquals("PO status update", rowText(list(again), 0, R.id.tv_po_account));
    }

    /** The abnormal POs of the message; follow toggles on the server; a tap opens the PO for its country. */
    @Test
    public void abnormalPosFollowAndOpen() throws Exception
    {
        // msg_time selects which message's abnormal POs are listed, two rows for "E-SZ-01".
        Intent start = new Intent(RuntimeEnvironment.getApplication(), OrderPOAbnormalListActivity.class);
        start.putExtra("msg_time", "E-SZ-01");
        OrderPOAbnormalListActivity activity = Robolectric.buildActivity(OrderPOAbnormalListActivity.class, start).setup().get();
        final ListView list = list(activity);
        waitForRows(list, 2);
        assertEquals("PO-SZ-2016-0145", rowText(list, 1, R.id.poNO));
        final View second = row(list, 1);
        // Following adds the user to that PO's followers on the server. A freshly built row then
        // shows the icon_sc_gl drawable.
        second.findViewById(R.id.btnCollect).performClick();
        waitForToast("Followed");
        assertEquals("[\"chenwei\"]", Json.arr(Json.find(Json.arr(server.data("pos"), "pos"), "po_number", "PO-SZ-2016-0145"), "followers").toString());
        assertEquals(R.drawable.icon_sc_gl, shadowOf(((ImageView)row(list, 1).findViewById(R.id.btnCollect)).getDrawable()).getCreatedFromResId());

        // Opening a PO goes through the bus asynchronously, so the test polls until a call is
        // recorded.
        click(list, 0);
        waitFor(new Callable<Boolean>()
        {
            @Override
            public Boolean call()
            {
                return !calls.isEmpty();
            }
        });
        assertEquals("[startPoDetailForCountryActivity]", calls.toString());
        assertEquals("CN", lastIntent.getStringExtra("country"));
        assertEquals("PO-SZ-2016-0101", lastIntent.getStringExtra("pono"));
    }

    /** After a next page fails to load, the next pull-up brings that page, none is skipped. */
    @Test
    public void abnormalPosPullUpAfterFailureLoadsTheNextPage() throws Exception
    {
        // Adds 13 copies, PO-SZ-2016-0210 to 0222, listed as abnormal for "E-SZ-01". With the two
        // existing POs that makes 15.
        JsonArray pos = Json.arr(server.data("pos"), "pos");
        JsonArray errored = Json.arr(Json.obj(server.data("messages"), "erroredPos"), "E-SZ-01");
        for (int i = 10; i < 23; i++)
        {
            JsonObject po = Json.objects(pos).get(0).deepCopy();
            po.addProperty("po_number", "PO-SZ-2016-02" + i);
            pos.add(po);
            errored.add("PO-SZ-2016-02" + i);
        }
        // A one-element array lets the anonymous handler read a flag that the test flips later.
        final boolean[] down = new boolean[1];
        server.route("getCustomerIsupplyServer", new StandInServer.Handler()
        {
            @Override
            public Reply handle(Request request)
            {
                // While down is set, every isupply request fails with HTTP 500; otherwise it gets
                // the normal reply.
                return down[0] ? Reply.error(500, "down") : server.scmReply(request);
            }
        });
        Intent start = new Intent(RuntimeEnvironment.getApplication(), OrderPOAbnormalListActivity.class);
        start.putExtra("msg_time", "E-SZ-01");
        OrderPOAbnormalListActivity activity = Robolectric.buildActivity(OrderPOAbnormalListActivity.class, start).setup().get();
        ListView list = list(activity);
        // With pages of ten, the first load shows rows 1 to 10.
        waitForRows(list, 10);
        down[0] = true;
        Touch.pullUp(list);
        waitForToast("Request failed, please try again");
        down[0] = false;
        // The retry must ask for the same second page again. It brings rows 11 to 15, ending with
        // the last copy, 0222. Had the failed attempt advanced the page, the list would have
        // stayed at 10.
        Touch.pullUp(list);
        waitForRows(list, 15);
        assertEquals("PO-SZ-2016-0222", rowText(list, 14, R.id.poNO));
    }

    /** The tab of the node opens; the tab lists the status rows, a row expands its batches. */
    @Test
    public void poStatusUpdatesOpenTheNodeTabAndExpandBatches() throws Exception
    {
        // Batch "2" with node "ASD" must open the pager on tab 1.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), OrderPOStatuesUpdateListActivity.class);
        start.putExtra("p_batch_number", "2");
        start.putExtra("node_name", "ASD");
        OrderPOStatuesUpdateListActivity activity = Robolectric.buildActivity(OrderPOStatuesUpdateListActivity.class, start).setup().get();
        ViewPager pager = (ViewPager)activity.findViewById(R.id.order_postatus_detail_vp);
        assertEquals(1, pager.getCurrentItem());
        // The array carries the list found inside the callback out to the assertions.
        final ListView[] rows = new ListView[1];
        final OrderPOStatuesUpdateListActivity screen = activity;
        waitFor(new Callable<Boolean>()
        {
            @Override
            public Boolean call()
            {
                // Among the pager's fragments, the test looks for the one whose index argument is
                // 1 and whose view has been created.
                for (android.support.v4.app.Fragment f : screen.getSupportFragmentManager().getFragments())
                {
                    if (f.getArguments().getInt("index") == 1 && f.getView() != null)
                    {
                        rows[0] = (ListView)f.getView().findViewById(android.R.id.list);
                    }
                }
                return rows[0] != null && rows[0].getAdapter() != null && !rows[0].getAdapter().isEmpty();
            }
        });
        assertEquals(1, rows[0].getAdapter().getCount());
        assertEquals("批次2已发货", rowText(rows[0], 0, R.id.tv_update_content));
        // Clicking the header loads the row's batches asynchronously into lly_container, one here;
        // a second click hides the container again.
        row(rows[0], 0).findViewById(R.id.click_layout).performClick();
        waitFor(new Callable<Boolean>()
        {
            @Override
            public Boolean call()
            {
                return ((ViewGroup)row(rows[0], 0).findViewById(R.id.lly_container)).getChildCount() == 1;
            }
        });
        assertEquals(View.VISIBLE, row(rows[0], 0).findViewById(R.id.lly_container).getVisibility());
        row(rows[0], 0).findViewById(R.id.click_layout).performClick();
        assertEquals(View.GONE, row(rows[0], 0).findViewById(R.id.lly_container).getVisibility());
        // The arrival button moves the pager to tab 2 and colours its own text with ec_ms_02a8f2.
        activity.findViewById(R.id.bt_postatus_arrival).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertEquals(activity.getResources().getColor(R.color.ec_ms_02a8f2),
            ((TextView)activity.findViewById(R.id.bt_postatus_arrival)).getCurrentTextColor());
    }

    /** The demo screen opens under its head view and stores its two persons in its own database. */
    @Test
    public void demoScreenOpensAndStoresPersons() throws Exception
    {
        // The demo screen's title view reads "Messages".
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Messages", ((TextView)activity.findViewById(R.id.title_textview)).getText().toString());
        // The database is opened by directory and file name under the external cache directory. It
        // must hold the two persons the screen wrote, the second with id 1124.
        File db = new File(activity.getExternalCacheDir(), "databases/test1_echannel.db");
        List<Person> persons = DBUtils.getCreatDB(activity, db.getParent(), db.getName()).findAll(Person.class);
        assertEquals(2, persons.size());
        assertEquals(1124, persons.get(1).getPersionID());
    }
}
