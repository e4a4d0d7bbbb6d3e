/*
 * Robolectric tests of the message plug-in's discussion features. Each test runs against a local
 * HTTP server and a local XMPP relay, both created with port 0 and then queried for their
 * addresses. setUp points the app at both through system properties, registers a recording
 * provider for the PO visibility bus and signs the partner account in. tearDown closes the XMPP
 * session before it stops the relay and the server. receive injects a message from the coordinator
 * in the wire format that XmppConnection sends. The helpers imported from MessageTest wait until
 * rows, toasts or conditions appear.
 */
package com.huawei.echannel.message;

import static com.huawei.echannel.message.MessageTest.click;
import static com.huawei.echannel.message.MessageTest.list;
import static com.huawei.echannel.message.MessageTest.row;
import static com.huawei.echannel.message.MessageTest.rowText;
import static com.huawei.echannel.message.MessageTest.waitFor;
import static com.huawei.echannel.message.MessageTest.waitForRows;
import static com.huawei.echannel.message.MessageTest.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.echannel.message.bean.OrderInfo;
import com.huawei.echannel.message.bean.chat.ChattingRecordsInfo;
import com.huawei.echannel.message.bean.chat.RecentChatInfo;
import com.huawei.echannel.message.db.pomessage.MessageDBHelper;
import com.huawei.echannel.message.ui.activity.DiscussListActivity;
import com.huawei.echannel.message.ui.activity.DiscussOnLineActivity;
import com.huawei.echannel.message.ui.activity.DiscussOnLineCarrierActivity;
import com.huawei.echannel.message.ui.activity.DiscussOnLineNoNumActivity;
import com.huawei.echannel.message.ui.activity.DiscussOnLineSearchActivity;
import com.huawei.echannel.message.ui.fragment.DiscussAllOrderFragment;
import com.huawei.echannel.message.xmpp.XmppConnection;
import com.huawei.echannel.midl.MessageBundleService;
import com.huawei.echannel.server.Json;
import com.huawei.echannel.server.StandInServer;
import com.huawei.echannel.utils.AppPreferences;
import com.huawei.echannel.utils.language.IntererLanguageUtil;
import com.huawei.echannel.utils.EDateUtils;
import com.huawei.echannel.utils.Touch;
import com.huawei.echannel.xmpp.server.XmppRelay;
import com.huawei.hae.mcloud.rt.mbus.access.BaseServiceProvider;
import com.huawei.hae.mcloud.rt.mbus.access.MBusAccessProviderService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The discussion jobs: the bus, the discussion list and the three chats, against the stand-in
 * server and the stand-in chat server; the app's user is star_partner, the coordinator chenwei.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest
{
    private StandInServer server;

    private XmppRelay relay;

    /**
     * Names of the calls RecordingBundle received, in order.
     */
    private final List<String> calls = new ArrayList<String>();

    /**
     * Intent passed to the most recently recorded PO detail call.
     */
    private Intent lastIntent;

    /** Records the PO visibility plug-in's calls. */
    public class RecordingBundle extends BaseServiceProvider
    {
        /**
         * This method's name matches the proxy call the carrier chat makes, and the test relies on
         * that to record the call.
         */
        public void startOrderPoDetailActivity(Context context, Intent intent)
        {
            calls.add("startOrderPoDetailActivity");
            lastIntent = intent;
        }
    }

    @Before
    public void setUp() throws Exception
    {
        // the words these tests read are English: the language the user chose
        IntererLanguageUtil.setAppLanguage("en");
        // Port 0 is passed at start, and the base URL is read back afterwards, so each run uses
        // whatever port the server got.
        server = StandInServer.start(0);
        System.setProperty("echannel.host", server.getBaseUrl());
        relay = new XmppRelay(XmppRelay.sampleAccounts(), 0);
        // XmppConnection.login reads echannel.xmpp.port, so logins reach this relay, and the host
        // keeps its default of 127.0.0.1.
        System.setProperty("echannel.xmpp.port", String.valueOf(relay.getPort()));
        MBusAccessProviderService.setServiceProvider("EchannelPoVisibilityBundle", new RecordingBundle());
        server.signIn("star_partner");
        // Stores the same credentials that logIn passes to the bus.
        AppPreferences.saveLoginName("star_partner");
        AppPreferences.saveLoginPasswd("Star@2016");
    }

    @After
    public void tearDown() throws Exception
    {
        // The XmppConnection singleton lives beyond a single test, so its connection is closed
        // before the relay goes away.
        XmppConnection.getInstance().closeConnection();
        relay.close();
        server.stop();
    }

    private void logIn() throws Exception
    {
        // The bus call starts the login. waitFor then blocks until the singleton reports
        // isXmppLogin, which login itself does not set.
        MessageBundleService.Proxy.asInterface().startXmppServer(RuntimeEnvironment.getApplication(), "star_partner", "Star@2016");
        waitFor(new Callable<Boolean>()
        {
            @Override
            public Boolean call()
            {
                return XmppConnection.getInstance().isXmppLogin;
            }
        });
    }

    /** A message chenwei sends about contract no (no: none for a chat without contract number). */
    private void receive(String text, String no) throws Exception
    {
        // Without a contract number no properties are sent, so XmppConnection files the message
        // under the sender account. With a number, oderId and server.time use the keys that
        // sendMessage writes. sender.name is never sent, so the sender's account name is used as
        // the service name.
        String props = no == null ? "" : "<properties xmlns=\"http://www.jivesoftware.com/xmlns/xmpp/properties\">"
            + "<property><name>oderId</name><value type=\"string\">" + no + "</value></property>"
            + "<property><name>server.time</name><value type=\"string\">" + System.currentTimeMillis() + "</value></property>"
            + "</properties>";
        // The body uses the same double-underscore Base64 wrapping as XmppConnection.send.
        // java.util.Base64 yields the same text as the app's NO_WRAP encoding.
        relay.sendAs("chenwei", "star_partner", "<body>__" + Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8))
            + "__</body>" + props);
    }

    /** The bus signs in at the XMPP server and signs out again; a wrong password stays signed out. */
    @Test
    public void busStartsAndStopsTheXmppSession() throws Exception
    {
        logIn();
        // After logIn the relay reports the partner account as online.
        assertTrue(relay.isOnline("star_partner"));
        // stopXmppServer must clear isXmppLogin. A login with a wrong password then returns false
        // because the XMPPException is caught and logged.
        MessageBundleService.Proxy.asInterface().stopXmppServer();
        assertTrue(!XmppConnection.getInstance().isXmppLogin);
        assertTrue(!XmppConnection.getInstance().login("star_partner", "wrong"));
    }

    /** Recent chats come from the local store; a message arriving while the list shows is stored and listed. */
    @Test
    public void discussListShowsRecentChatsAndArrivals() throws Exception
    {
        // One row is stored before the list opens, so the first page comes only from the local
        // store.
        RecentChatInfo stored = new RecentChatInfo();
        stored.setAgreementNumber("1Y01601001");
        stored.setContractName("Stored contract");
        stored.setContractCoordinator("chenwei");
        stored.setLastContent("hello");
        MessageDBHelper.getInstance(RuntimeEnvironment.getApplication()).saveOnLineListHistory(stored);
        logIn();
        Application app = RuntimeEnvironment.getApplication();
        // startDiscussListActivity only starts an intent. Robolectric records it, and the test
        // builds the activity from that intent.
        MessageBundleService.Proxy.asInterface().startDiscussListActivity(app, null);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(DiscussListActivity.class.getName(), started.getComponent().getClassName());
        DiscussListActivity activity = Robolectric.buildActivity(DiscussListActivity.class, started).setup().get();
        final ListView recent = list(activity);
        waitForRows(recent, 1);
        assertEquals("Stored contract", rowText(recent, 0, R.id.tv_contractName));

        // A message for a second contract arrives while the list is in front. onReceive stores it
        // and signals the list handler. The list then grows to two rows, with the new chat on top
        // and one unread message.
        receive("Batch 2 leaves tomorrow", "1Y01601002");
        waitForRows(recent, 2);
        assertEquals("Batch 2 leaves tomorrow", rowText(recent, 0, R.id.tv_meLastContent));
        assertEquals("1", rowText(recent, 0, R.id.tv_noread_count));
        // The message itself is stored under its own contract number.
        assertEquals(1, MessageDBHelper.getInstance(activity).queryOnLineHistory("1Y01601002", 1).size());

        // The header's right button opens the search page, and that page's back button finishes
        // it.
        activity.getHeaderView().findViewById(R.id.layout_right).performClick();
        assertEquals(DiscussOnLineSearchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        DiscussOnLineSearchActivity search = Robolectric.buildActivity(DiscussOnLineSearchActivity.class).setup().get();
        search.findViewById(R.id.head_left_container).performClick();
        assertTrue(search.isFinishing());

        // The arrival has pushed the stored contract down to row 1. Clicking it opens the contract
        // chat carrying that contract's OrderInfo.
        click(recent, 1);
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(DiscussOnLineActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("1Y01601001", ((OrderInfo)chat.getSerializableExtra("OrderListVO")).getAgreementNumber());
    }

    /** A message arriving after a pull-up keeps the pulled rows and lists the new chat with them. */
    @Test
    public void discussListKeepsPulledRowsOnArrival() throws Exception
    {
        // Twelve rows, 1Y01601010 to 1Y01601021, fill the first page of ten and leave two for a
        // pull-up.
        for (int i = 10; i < 22; i++)
        {
            RecentChatInfo stored = new RecentChatInfo();
            stored.setAgreementNumber("1Y016010" + i);
            stored.setContractName("Stored contract " + i);
            stored.setContractCoordinator("chenwei");
            stored.setLastContent("hello");
            MessageDBHelper.getInstance(RuntimeEnvironment.getApplication()).saveOnLineListHistory(stored);
        }
        logIn();
        DiscussListActivity activity = Robolectric.buildActivity(DiscussListActivity.class).setup().get();
        ListView recent = list(activity);
        waitForRows(recent, 10);
        // the list opens on its second row: one drag scrolls to the top, the next pulls down, which turns
        // pull-up on a second later as the first page is full
        Touch.drag(recent, 300);
        Touch.drag(recent, 300);
        // idleFor advances the main looper's clock so that the delayed step runs before the
        // pull-up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Touch.pullUp(recent);
        // Twelve rows after the pull-up. The arriving contract 1Y01601002 is not among the stored
        // ones, so a thirteenth row shows the pulled rows were kept and the list was not cut back
        // to one page.
        waitForRows(recent, 12);
        receive("Batch 2 leaves tomorrow", "1Y01601002");
        waitForRows(recent, 13);
        assertEquals("Batch 2 leaves tomorrow", rowText(recent, 0, R.id.tv_meLastContent));
    }

    /** The all-orders page lists the orders of the agency level; following one is saved on the server. */
    @Test
    public void allOrdersPageListsAndFollows() throws Exception
    {
        final DiscussListActivity activity = Robolectric.buildActivity(DiscussListActivity.class).setup().get();
        // The right button switches to the all-orders fragment, and idle runs the pending fragment
        // transaction.
        activity.findViewById(R.id.bt_discuss_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        final ListView[] orders = new ListView[1];
        // The fragment's list is found through android.R.id.list. The wait ends once its adapter
        // holds rows from the server.
        waitFor(new Callable<Boolean>()
        {
            @Override
            public Boolean call()
            {
                for (Fragment f : activity.getSupportFragmentManager().getFragments())
                {
                    if (f instanceof DiscussAllOrderFragment && f.getView() != null)
                    {
                        orders[0] = (ListView)f.getView().findViewById(android.R.id.list);
                    }
                }
                return orders[0] != null && orders[0].getAdapter() != null && !orders[0].getAdapter().isEmpty();
            }
        });
        assertEquals("1Y01601001", rowText(orders[0], 0, R.id.order_query_item_no));
        // Following the first order must show the toast and append the partner account after the
        // existing follower in the server's order data.
        row(orders[0], 0).findViewById(R.id.order_list_item_interest).performClick();
        waitForToast("Followed");
        assertEquals("[\"chenwei\",\"star_partner\"]",
            Json.arr(Json.find(Json.arr(server.data("orders"), "orders"), "hwContractNO", "1Y01601001"), "followers").toString());
    }

    private DiscussOnLineActivity openContractChat() throws Exception
    {
        Application app = RuntimeEnvironment.getApplication();
        // Passes a blank intent, the contract number, an empty name, the coordinator account and
        // false. The wait ends when the header name view has text.
        MessageBundleService.Proxy.asInterface().startDiscussOnLineActivity(app, new Intent(), "1Y01601001", "", "chenwei", false);
        Intent started = shadowOf(app).getNextStartedActivity();
        final DiscussOnLineActivity chat = Robolectric.buildActivity(DiscussOnLineActivity.class, started).setup().get();
        waitFor(new Callable<Boolean>()
        {
            @Override
            public Boolean call()
            {
                return ((TextView)chat.findViewById(R.id.tv_doitop_name)).getText().length() > 0;
            }
        });
        return chat;
    }

    /** The contract chat names the contract, dials the coordinator, sends over XMPP and stores what it sent. */
    @Test
    public void contractChatSendsAndStores() throws Exception
    {
        // There is no logIn here, so the first send happens before the session is up.
        final DiscussOnLineActivity chat = openContractChat();
        assertEquals("1Y01601001", ((TextView)chat.findViewById(R.id.tv_doitop_agreementNumber)).getText().toString());
        // The dial intent must carry the number that the server's test data holds for the
        // coordinator.
        chat.getHeaderView().findViewById(R.id.layout_right).performClick();
        Intent dial = shadowOf(chat).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000001", dial.getDataString());

        ((EditText)chat.findViewById(R.id.edt_discuss_online_content)).setText("When does batch 2 ship?");
        chat.findViewById(R.id.btn_discuss_online_send).performClick();
        // The first send is refused with a toast while there is no session. The page then gets
        // logged in without the test calling logIn, and the test waits for that.
        assertEquals("Connecting to the discussion server, please try again", ShadowToast.getTextOfLatestToast());
        waitFor(new Callable<Boolean>()
        {
            @Override
            public Boolean call()
            {
                return XmppConnection.getInstance().isXmppLogin;
            }
        });
        chat.findViewById(R.id.btn_discuss_online_send).performClick();
        waitFor(new Callable<Boolean>()
        {
            @Override
            public Boolean call()
            {
                return !relay.relayed.isEmpty();
            }
        });
        // The relayed stanza must address the coordinator, carry the contract number as a property
        // value and contain the Base64 body.
        String sent = relay.relayed.get(0);
        assertTrue(sent, sent.contains("to=\"chenwei@") && sent.contains(">1Y01601001<"));
        assertTrue(sent, sent.contains(Base64.getEncoder().encodeToString("When does batch 2 ship?".getBytes(StandardCharsets.UTF_8))));
        // The sent line is also stored locally with sendStart "1" and shown as the last row, on
        // the right side.
        List<ChattingRecordsInfo> stored = MessageDBHelper.getInstance(chat).queryOnLineHistory("1Y01601001", 1);
        assertEquals("When does batch 2 ship?", stored.get(0).getContent());
        assertEquals("1", stored.get(0).getSendStart());
        assertEquals("When does batch 2 ship?", rowText(list(chat), list(chat).getAdapter().getCount() - 1, R.id.ldoi_txt_rcontent));
    }

    /** An empty message is refused; a reply arriving on the open chat is shown on the left. */
    @Test
    public void contractChatRefusesEmptyAndShowsReplies() throws Exception
    {
        logIn();
        final DiscussOnLineActivity chat = openContractChat();
        // An empty input is refused with a toast.
        chat.findViewById(R.id.btn_discuss_online_send).performClick();
        assertEquals("Enter a message", ShadowToast.getTextOfLatestToast());
        final ListView rows = list(chat);
        final int before = rows.getAdapter().getCount();
        // A reply for the open contract matches the chat key, so it reaches the page's handler and
        // appears as one more row on the left.
        receive("Three days", "1Y01601001");
        waitForRows(rows, before + 1);
        assertEquals("Three days", rowText(rows, before, R.id.ldoi_txt_lcontent));
    }

    /** A chat without coordinator is refused and closed. */
    @Test
    public void chatWithoutCoordinatorCloses() throws Exception
    {
        // The OrderInfo has a contract number but no coordinator, so the page refuses it with a
        // toast and finishes during setup.
        OrderInfo order = new OrderInfo();
        order.setAgreementNumber("1Y01601002");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), DiscussOnLineActivity.class);
        start.putExtra("OrderListVO", order);
        DiscussOnLineActivity chat = Robolectric.buildActivity(DiscussOnLineActivity.class, start).setup().get();
        assertEquals("This contract has no coordinator to talk to", ShadowToast.getTextOfLatestToast());
        assertTrue(chat.isFinishing());
    }

    /** The carrier chat's header opens the PO detail of its contract and PO. */
    @Test
    public void carrierChatOpensThePoDetail() throws Exception
    {
        Application app = RuntimeEnvironment.getApplication();
        // Extras of the carrier chat: contract, PO, display name and coordinator account.
        Intent extras = new Intent();
        extras.putExtra("contractno", "1Y01601001");
        extras.putExtra("pono", "PO-SZ-2016-0101");
        extras.putExtra("name", "Metro");
        extras.putExtra("w3_account", "chenwei");
        MessageBundleService.Proxy.asInterface().startDiscussOnLineCarrierActivity(app, extras);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(DiscussOnLineCarrierActivity.class.getName(), started.getComponent().getClassName());
        DiscussOnLineCarrierActivity chat = Robolectric.buildActivity(DiscussOnLineCarrierActivity.class, started).setup().get();
        // Clicking the header area calls the PO visibility bus, and idle lets that call run.
        // RecordingBundle must then hold exactly one call with the same contract and PO.
        chat.findViewById(R.id.ll_doitop_lay).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[startOrderPoDetailActivity]", calls.toString());
        assertEquals("1Y01601001", lastIntent.getStringExtra("contractno"));
        assertEquals("PO-SZ-2016-0101", lastIntent.getStringExtra("pono"));
    }

    /**
     * The chat without contract number, opened from a coordinator's line in the discussion list, shows
     * that line, the first line sent and a reply, but not a line of a contract; reopened with 13 stored rows, it shows
     * the newest ten under the coordinator's header, and pulled down, all of them in order.
     */
    @Test
    public void chatWithoutNumberKeepsRecordsByCoordinator() throws Exception
    {
        logIn();
        Application app = RuntimeEnvironment.getApplication();
        MessageBundleService.Proxy.asInterface().startDiscussListActivity(app, null);
        DiscussListActivity discuss = Robolectric.buildActivity(DiscussListActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // A message without a contract number is filed under the coordinator's account and appears
        // as one row in the list.
        receive("Are you there?", null);
        waitForRows(list(discuss), 1);
        click(list(discuss), 0);
        Intent started = shadowOf(discuss).getNextStartedActivity();
        // The chat opens with two rows. Row 0 carries the header, and row 1 is the arrival, as the
        // asserts below read.
        DiscussOnLineNoNumActivity chat = Robolectric.buildActivity(DiscussOnLineNoNumActivity.class, started).setup().get();
        ListView rows = list(chat);
        waitForRows(rows, 2);
        ((EditText)chat.findViewById(R.id.edt_discuss_online_content)).setText("Any news?");
        chat.findViewById(R.id.btn_discuss_online_send).performClick();
        assertEquals("Are you there?", rowText(rows, 1, R.id.ldoi_txt_lcontent));
        assertEquals("Any news?", rowText(rows, 2, R.id.ldoi_txt_rcontent));
        // The contract message must not show in this chat and is stored under its own number. The
        // later message without a number does show, as row 3.
        receive("Batch 1 ships today", "1Y01601003");
        receive("Tomorrow", null);
        waitForRows(rows, 4);
        assertEquals("Tomorrow", rowText(rows, 3, R.id.ldoi_txt_lcontent));
        assertEquals(1, MessageDBHelper.getInstance(chat).queryOnLineHistory("1Y01601003", 1).size());
        // Ten more records, h04 to h13, are stored under the coordinator account, so with the
        // three earlier lines there are thirteen in all.
        chat.onBackPressed();
        for (int i = 4; i <= 13; i++)
        {
            ChattingRecordsInfo stored = new ChattingRecordsInfo();
            stored.setAgreementNumber("chenwei");
            stored.setDate(EDateUtils.getCurrentTime());
            stored.setContent(String.format("h%02d", i));
            MessageDBHelper.getInstance(chat).saveOnLineHistory(stored);
        }
        // On reopening, the page shows the header plus the newest ten lines, h04 to h13.
        ListView reopened = list(Robolectric.buildActivity(DiscussOnLineNoNumActivity.class, started).setup().get());
        waitForRows(reopened, 11);
        assertEquals("Chen Wei", rowText(reopened, 0, R.id.tv_title));
        assertEquals("h04", rowText(reopened, 1, R.id.ldoi_txt_lcontent));
        // A synthetic drag from y 10 to y 300 on the list's parent pulls down. This loads the
        // three older lines, so all thirteen show in order after the header.
        reopened.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP})
        {
            ((View)reopened.getParent()).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, action == MotionEvent.ACTION_DOWN ? 10 : 300, 0));
        }
        waitForRows(reopened, 14);
        // Rows 1 to 13 are read from the adapter, skipping the header at row 0.
        List<String> shown = new ArrayList<String>();
        for (int i = 1; i < 14; i++)
        {
            shown.add(((ChattingRecordsInfo)reopened.getAdapter().getItem(i)).getContent());
        }
        assertEquals("[Are you there?, Any news?, Tomorrow, h04, h05, h06, h07, h08, h09, h10, h11, h12, h13]", shown.toString());
    }
}
