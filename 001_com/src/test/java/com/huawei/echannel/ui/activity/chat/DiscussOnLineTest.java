package com.huawei.echannel.ui.activity.chat;

import static com.huawei.echannel.utils.Touch.drag;
import static com.huawei.echannel.utils.Touch.pullUp;
import static com.huawei.echannel.utils.Touch.touch;
import static com.huawei.echannel.utils.Touch.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.huawei.echannel.R;
import com.huawei.echannel.common.AppPreferences;
import com.huawei.echannel.model.ChattingRecordsInfo;
import com.huawei.echannel.model.IndividualInfo;
import com.huawei.echannel.model.OrderInfo;
import com.huawei.echannel.model.RecentChatInfo;
import com.huawei.echannel.db.CommonDBHelper;
import com.huawei.echannel.db.DBHelper;
import com.huawei.echannel.ui.widget.MultifunctionListView;
import com.huawei.echannel.server.Json;
import com.huawei.echannel.server.StandInServer;
import com.huawei.echannel.ui.activity.OrderTestBase;
import com.huawei.echannel.ui.activity.SupplyTestSupport;
import com.huawei.echannel.ui.activity.order.OrderDetailActivity;
import com.huawei.echannel.xmpp.XmppConnection;
import com.huawei.echannel.xmpp.server.XmppRelay;
import com.huawei.mjet.core.cache.MPCache;
import com.huawei.mjet.widget.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Online chat: the recent chats kept on the device; a contract's chat, opened as the order detail
 * opens it, fetches the coordinator's chat logs from the server on a pull; opened from the chat list's
 * all-orders tab, it sends a message to the order's coordinator over the stand-in chat server. The chat
 * list's order search lists each new term from page 1, and a drag on its empty result asks again.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscussOnLineTest {
    private StandInServer server;

    private XmppRelay relay;

    @Before
    public void start() throws Exception {
        server = SupplyTestSupport.startServer("star_partner");
        AppPreferences.saveLoginName("star_partner");
        AppPreferences.saveLoginPass("Star@2016");
        IndividualInfo me = new IndividualInfo();
        me.setUserName("star_partner");
        MPCache.saveCache(me, "user_info", RuntimeEnvironment.getApplication());
        // each test keeps its chats in its own database, as a sign-in opens the account's
        DBHelper.init(RuntimeEnvironment.getApplication());
        CommonDBHelper.setDbHelper(null);
        relay = new XmppRelay(XmppRelay.sampleAccounts(), 0);
        System.setProperty("echannel.xmpp.port", String.valueOf(relay.getPort()));
    }

    @After
    public void stop() throws Exception {
        XmppConnection.getInstance().closeConnection();
        relay.close();
        server.stop();
        System.clearProperty("echannel.xmpp.port");
    }

    private DiscussOnLineActivity open() {
        OrderInfo order = new OrderInfo();
        order.setAgreementNumber("1Y01601001");
        order.setName("深圳地铁无线覆盖二期");
        order.setW3Account("chenwei");
        Intent intent = new Intent().putExtra("OrderListVO", order);
        return Robolectric.buildActivity(DiscussOnLineActivity.class, intent).setup().get();
    }

    /** Opens the order's chat as a user does: the chat list's all-orders tab, then the order's row. */
    private static DiscussOnLineActivity openFromAllOrders(String no) throws Exception {
        final DiscussListActivity chats = Robolectric.buildActivity(DiscussListActivity.class).setup().get();
        final View pages = chats.findViewById(R.id.fm_discuss_vp);
        touch(chats.findViewById(R.id.bt_discuss_right));
        SupplyTestSupport.waitFor(() -> SupplyTestSupport.texts(pages).contains(no));
        touch(pages, no);
        Intent next = Shadows.shadowOf(chats).getNextStartedActivity();
        assertEquals(DiscussOnLineActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(DiscussOnLineActivity.class, next).setup().get();
    }

    private static void pullDown(PullToRefreshListView list) {
        long t = SystemClock.uptimeMillis();
        list.onInterceptTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 0, 0));
        list.onInterceptTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 600, 0));
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 600, 0));
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 600, 0));
    }

    /** The chat records the list holds (its first row is the title). */
    private static List<String> contents(PullToRefreshListView list) {
        List<String> out = new ArrayList<String>();
        ListAdapter adapter = list.getRefreshableView().getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof ChattingRecordsInfo
                    && ((ChattingRecordsInfo) adapter.getItem(i)).getContent() != null) {
                out.add(((ChattingRecordsInfo) adapter.getItem(i)).getContent());
            }
        }
        return out;
    }

    /** The text shows, with a size, inside the given part (e.g. a chat row's left or right part) under root. */
    private static boolean shownIn(View root, String text, int part) {
        ArrayList<View> found = new ArrayList<View>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            ViewParent p = v.getParent();
            while (p instanceof View && ((View) p).getId() != part) {
                p = p.getParent();
            }
            if (p instanceof View && v.isShown() && v.getWidth() > 0 && v.getHeight() > 0
                    && text.contentEquals(((TextView) v).getText())) {
                return true;
            }
        }
        return false;
    }

    /** Opens the discussion search as a user does: the chat list's head-bar search button. */
    private static DiscussOnLineSearchActivity searchScreen() {
        DiscussListActivity chats = Robolectric.buildActivity(DiscussListActivity.class).setup().get();
        touch(chats.getHeadView().getRightFirstButton());
        Intent next = Shadows.shadowOf(chats).getNextStartedActivity();
        assertEquals(DiscussOnLineSearchActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(DiscussOnLineSearchActivity.class, next).setup().get();
    }

    /** Types the term into the head bar's search box and touches its search button; returns the orders then listed. */
    private static List<String> search(DiscussOnLineSearchActivity screen, String term) throws Exception {
        type(screen.getHeadView().getSearchEditText(), term);
        ListView list = ((MultifunctionListView) screen.findViewById(R.id.lay_pulllistview)).getRefreshableView();
        Object before = list.getAdapter();
        touch(screen.getHeadView().getRightFirstButton());
        SupplyTestSupport.waitFor(() -> list.getAdapter() != before);
        return listed(list);
    }

    /** The numbers of the orders the search's list holds. */
    private static List<String> listed(ListView list) {
        List<String> out = new ArrayList<String>();
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
            out.add(((OrderInfo) list.getAdapter().getItem(i)).getAgreementNumber());
        }
        return out;
    }

    /** Adds copies of the partner's order 1Y01601001 to the server's orders, numbered 1Y01602001, 1Y01602002… */
    private void addOrders(int count) {
        JsonArray orders = Json.arr(server.data("orders"), "orders");
        for (int i = 1; i <= count; i++) {
            JsonObject copy = Json.find(orders, "hwContractNO", "1Y01601001").deepCopy();
            copy.addProperty("hwContractNO", String.format("1Y016020%02d", i));
            orders.add(copy);
        }
    }

    @Test
    public void pullingDownShowsTheServerChatLogs() throws Exception {
        final DiscussOnLineActivity screen = open();
        PullToRefreshListView list = (PullToRefreshListView) screen.findViewById(R.id.fm_discuss_online);
        pullDown(list);
        SupplyTestSupport.waitFor(() -> contents(list).contains("预计三天后到货。"));
        assertEquals(3, contents(list).size());
        // the coordinator's message stands in the row's left part; the head bar opens the order
        SupplyTestSupport.waitFor(() -> shownIn(list, "预计三天后到货。", R.id.ldoi_rl_left));
        touch(screen.findViewById(R.id.ll_doitop_lay), "深圳地铁无线覆盖二期");
        Intent next = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void recentChatsListTheKeptConversations() throws Exception {
        RecentChatInfo recent = new RecentChatInfo();
        recent.setAgreementNumber("1Y01601001");
        recent.setContractName("深圳地铁无线覆盖二期");
        recent.setContractCoordinator("chenwei");
        recent.setServiceName("陈伟");
        recent.setLastContent("预计三天后到货。");
        recent.setDate("2026-12-15 09:40:00");
        recent.setNoReadCount(2);
        CommonDBHelper.getInstance(RuntimeEnvironment.getApplication()).saveOnLineListHistory(recent);
        final DiscussListActivity screen = Robolectric.buildActivity(DiscussListActivity.class).setup().get();
        SupplyTestSupport.waitFor(() -> {
            ListView list = ((MultifunctionListView) screen.findViewById(R.id.lay_pulllistview)).getRefreshableView();
            ListAdapter adapter = list.getAdapter();
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                if (adapter.getItem(i) instanceof RecentChatInfo
                        && "1Y01601001".equals(((RecentChatInfo) adapter.getItem(i)).getAgreementNumber())) {
                    return true;
                }
            }
            return false;
        });
        SupplyTestSupport.waitFor(() -> shownIn(screen.findViewById(R.id.lay_pulllistview), "2", R.id.lay_noread_count));
    }

    @Test
    public void pullingUpTheRecentChatsShowsTheNextPage() throws Exception {
        for (int i = 10; i < 22; i++) {
            RecentChatInfo recent = new RecentChatInfo();
            recent.setAgreementNumber("1Y016010" + i);
            recent.setContractName("深圳地铁无线覆盖二期");
            CommonDBHelper.getInstance(RuntimeEnvironment.getApplication()).saveOnLineListHistory(recent);
        }
        final DiscussListActivity screen = Robolectric.buildActivity(DiscussListActivity.class).setup().get();
        ListView list = ((MultifunctionListView) screen.findViewById(R.id.lay_pulllistview)).getRefreshableView();
        pullUp(list);
        // the rows the list itself counts and scrolls through
        SupplyTestSupport.waitFor(() -> list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 12);
    }

    @Test
    public void aMessageGoesToTheCoordinatorOverTheChatServer() throws Exception {
        // the order's own coordinator (its w3Account), not the reserve one
        final DiscussOnLineActivity screen = openFromAllOrders("1Y01601001");
        PullToRefreshListView list = (PullToRefreshListView) screen.findViewById(R.id.fm_discuss_online);
        SupplyTestSupport.waitFor(() -> XmppConnection.getInstance().isXmppLogin && list.getRefreshableView().getAdapter() != null);
        ((EditText) screen.findViewById(R.id.edt_discuss_online_content)).setText("第二批到了吗？");
        // the face button opens the panel, whose first face goes into the text
        assertFalse(screen.findViewById(R.id.vp_contains).isShown());
        touch(screen.findViewById(R.id.img_discuss_online_face));
        ViewGroup faces = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.vp_contains)).getChildAt(0);
        touch(faces.getChildAt(0));
        screen.findViewById(R.id.btn_discuss_online_send).performClick();
        SupplyTestSupport.waitFor(() -> !relay.relayed.isEmpty());
        String sent = relay.relayed.get(0);
        assertTrue(sent, sent.contains("to=\"chenwei@") && sent.contains(">1Y01601001<"));
        assertEquals("[第二批到了吗？[微笑]]", contents(list).toString());
        SupplyTestSupport.waitFor(() -> shownIn(list, "第二批到了吗？[微笑]", R.id.ldoi_rl_right));
    }

    @Test
    public void theDeleteFaceRemovesALoneClosingBracket() throws Exception {
        DiscussOnLineActivity screen = open();
        EditText box = (EditText) screen.findViewById(R.id.edt_discuss_online_content);
        type(box, "好]");
        touch(screen.findViewById(R.id.img_discuss_online_face));
        ViewGroup faces = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.vp_contains)).getChildAt(0);
        // each page's last face is the delete key
        touch(faces.getChildAt(faces.getChildCount() - 1));
        assertEquals("好", box.getText().toString());
    }

    @Test
    public void aNewSearchAfterAPullUpListsItsOrdersFromTheFirstPage() throws Exception {
        addOrders(11);
        DiscussOnLineSearchActivity search = searchScreen();
        MultifunctionListView pull = (MultifunctionListView) search.findViewById(R.id.lay_pulllistview);
        assertEquals(10, search(search, "1Y01602").size());
        pullUp(pull.getRefreshableView());
        SupplyTestSupport.waitFor(() -> listed(pull.getRefreshableView()).size() == 11);
        // the partner's two orders shown in the search (of its statuses), not page 2 of them
        assertEquals("[1Y01601001, 1Y01601007]", search(search, "1Y01601").toString());
    }

    @Test
    public void aPullDownOnAnEmptyResultAsksAgain() throws Exception {
        DiscussOnLineSearchActivity search = searchScreen();
        assertEquals("[]", search(search, "1Y01602").toString());
        // the order comes meanwhile: a drag on the empty view's words pulls and lists it
        addOrders(1);
        MultifunctionListView pull = (MultifunctionListView) search.findViewById(R.id.lay_pulllistview);
        drag(pull.findViewById(R.id.warn_info), 200);
        SupplyTestSupport.waitFor(() -> listed(pull.getRefreshableView()).equals(Arrays.asList("1Y01602001")));
    }
}
