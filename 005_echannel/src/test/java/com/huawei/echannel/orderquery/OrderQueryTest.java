/*
 * Robolectric tests that open the order-query screens, both directly and through the bundle
 * service proxy, against a local HTTP server whose data each test may edit through server.data.
 * Before each test the app language is set to Chinese, a server is started, the system property
 * echannel.host is pointed at it, and a default account is signed in. Tests that need another user
 * or region sign in again or set AppPreferences before opening any screen. Asynchronous loads are
 * awaited with waitFor, which alternates main-looper runs with short sleeps, and screen content is
 * read through texts, orderNumbers and the adapters.
 */
package com.huawei.echannel.orderquery;

import static com.huawei.echannel.utils.Touch.assertShownWhole;
import static com.huawei.echannel.utils.Touch.drag;
import static com.huawei.echannel.utils.Touch.pullUp;
import static com.huawei.echannel.utils.Touch.touch;
import static com.huawei.echannel.utils.Touch.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.huawei.echannel.midl.OrderQueryBundleService;
import com.huawei.echannel.orderquery.db.dao.SearchHistoryDaoImp;
import com.huawei.echannel.orderquery.modle.SearchHistoryInfo;
import com.huawei.echannel.orderquery.ui.activity.CargoBatchActivity;
import com.huawei.echannel.orderquery.ui.activity.CargoBatchHwenActivity;
import com.huawei.echannel.orderquery.ui.activity.CargobatchDetailHwenActivity;
import com.huawei.echannel.orderquery.ui.activity.EvaluateActivity;
import com.huawei.echannel.orderquery.ui.activity.FiltrateResultActivity;
import com.huawei.echannel.orderquery.ui.activity.FinanceDetailActivity;
import com.huawei.echannel.orderquery.ui.activity.HWEvaluateActivity;
import com.huawei.echannel.orderquery.ui.activity.HWOrderDetailActivity;
import com.huawei.echannel.orderquery.ui.activity.HWQueryEvaluateActivity;
import com.huawei.echannel.orderquery.ui.activity.LogisticTrackingActivity;
import com.huawei.echannel.orderquery.ui.activity.MainActivity;
import com.huawei.echannel.orderquery.ui.activity.OrderDetailActivity;
import com.huawei.echannel.orderquery.ui.activity.QueryEvaluateActivity;
import com.huawei.echannel.orderquery.ui.activity.QueryInterEvaluateListActivity;
import com.huawei.echannel.orderquery.ui.activity.SearchResultActivity;
import com.huawei.echannel.orderquery.ui.activity.SearchResultHwenActivity;
import com.huawei.echannel.orderquery.ui.widget.library.PullToRefreshExpandableListView;
import com.huawei.echannel.server.Json;
import com.huawei.echannel.server.StandInServer;
import com.huawei.echannel.utils.AppPreferences;
import com.huawei.echannel.utils.language.IntererLanguageUtil;
import com.huawei.echannel.utils.widget.MyRatingBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The order query plug-in as the container runs it: OrderQueryApp registers the bundle, the
 * screens talk to the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderQueryTest {

    /**
     * Started anew for each test and stopped after it.
     */
    private StandInServer server;

    @Before
    public void startServer() {
        // the words these tests read are Chinese: the language the user chose
        IntererLanguageUtil.setAppLanguage("zh");
        server = StandInServer.start(0);
        // Requests are steered through this property. Because it is reset here before every test,
        // tests that point it at an unreachable address need not restore it.
        System.setProperty("echannel.host", server.getBaseUrl());
        // The default account; tests for other users call signIn again before opening screens.
        server.signIn("chenwei");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Polls a condition for up to 10 seconds. Idling the main looper runs callbacks that
     * background work has posted, and the 20 ms sleep gives that work time to progress. On timeout
     * the assertion fails with "timed out"; the condition is checked before the clock, so one that
     * turns true on the last poll still passes.
     */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Visible texts of a view tree, in order. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<String>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // Only views on screen count, since isShown checks the view and every ancestor, and only
        // those with non-empty text; buttons and edit boxes are TextViews too, so their text is
        // included.
        if (view.isShown() && view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        // Depth-first, so a parent's text comes before its children's, and siblings follow in
        // index order.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** The order tile of the host calls the bundle with a null intent: the order home opens. */
    @Test
    public void busEntryOpensTheOrderHome() {
        Application app = RuntimeEnvironment.getApplication();
        OrderQueryBundleService.Proxy.asInterface().startPluginActivity(app, null);
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity removes the intent from the queue, so each check sees only the
        // next start.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
    }

    /** The order home lists the signed-in user's orders; a row opens its detail. */
    @Test
    public void orderHomeListsOrdersAndOpensDetail() throws Exception {
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final ListView list = (ListView) activity.findViewById(android.R.id.list);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Position 0 is the pull-hint header, so a count above 1 means at least one order
                // row.
                return list.getAdapter() != null && list.getAdapter().getCount() > 1;
            }
        });
        // Position and id 1 address the first order row, just after the header.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setClass rewrites the given intent to target the class, and setup drives the activity
        // through its start-up lifecycle to resumed.
        return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    /** Waits until the activity shows the text. */
    static void waitForText(final Activity activity, final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts(activity.getWindow().getDecorView()).contains(text);
            }
        });
    }

    static void waitForToast(final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Compares with the newest toast only, so an older toast with the same text does
                // not count.
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** Order numbers shown by the list, in order. */
    static List<String> orderNumbers(ListView list) {
        List<String> out = new ArrayList<String>();
        // Header rows are skipped, and every other item is expected to be an OrderInfo.
        for (int i = list.getHeaderViewsCount(); i < list.getCount(); i++) {
            out.add(((com.huawei.echannel.orderquery.modle.OrderInfo) list.getItemAtPosition(i)).getAgreementNumber());
        }
        return out;
    }

    /**
     * Home, search and filter-result screens expose their inner list under android.R.id.list.
     */
    static ListView orderList(Activity activity) {
        return (ListView) activity.findViewById(android.R.id.list);
    }

    static void waitForRows(final ListView list) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getCount() > list.getHeaderViewsCount();
            }
        });
    }

    /** An overseas user: the bus opens the overseas screens; the order detail carries the caller's extras. */
    @Test
    public void busEntryPicksScreensByCountryAndClearsHistory() {
        Application app = RuntimeEnvironment.getApplication();
        OrderQueryBundleService bus = OrderQueryBundleService.Proxy.asInterface();
        // Before setLoginInChina(false) the bus opens the China detail, which keeps the caller's
        // extras.
        bus.startOrderDetailActivity(app, new Intent().putExtra("hwContractNO", "1Y01601001").putExtra("fromMessage", false));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("1Y01601001", started.getStringExtra("hwContractNO"));

        // From here on the bus opens the overseas screens.
        AppPreferences.setLoginInChina(false);
        bus.startOrderDetailActivity(app, new Intent().putExtra("hwContractNO", "1Y03601004"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(HWOrderDetailActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        bus.startAttentionActivity(app, null);
        shadowOf(Looper.getMainLooper()).idle();
        Intent attention = shadowOf(app).getNextStartedActivity();
        // The attention entry opens the overseas filter result with the followed flag set.
        assertEquals("com.huawei.echannel.orderquery.ui.activity.FiltrateResultHwenActivity", attention.getComponent().getClassName());
        assertTrue(attention.getBooleanExtra("screen_eye", false));

        // Saves one type-"1" search entry so the clear call has something to remove.
        SearchHistoryInfo info = new SearchHistoryInfo();
        info.setSearchType("1");
        info.setSearchContent("1Y016");
        SearchHistoryDaoImp.getInstance(app).saveSearchHistory(info);
        bus.clearHistoryOrderDataCache(app, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(SearchHistoryDaoImp.getInstance(app).querySearchHistory("1").isEmpty());
    }

    /** Back from a detail where the order was followed: the row shows the follow mark. */
    @Test
    public void orderHomeShowsFollowStateAfterDetail() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = orderList(activity);
        waitForRows(list);
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(View.GONE, star(list).getVisibility());
        // Result code 1 is what the detail returns after a follow, as
        // orderDetailShowsHeaderAndFollows checks.
        shadowOf(activity).receiveResult(detail, 1, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, star(list).getVisibility());
    }

    /** The follow mark of the first order row, as the adapter draws it now. */
    private static View star(ListView list) {
        // A null convertView makes the adapter build a new row from its current data rather than
        // reuse a drawn one.
        return list.getAdapter().getView(1, null, list).findViewById(R.id.order_list_item_interest);
    }

    /** Pulling the list down reloads it from the server: an order added meanwhile appears. */
    @Test
    public void orderHomePullDownReloads() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final ListView list = orderList(activity);
        waitForRows(list);
        final int before = orderNumbers(list).size();
        JsonArray orders = Json.arr(server.data("orders"), "orders");
        // A copy of an existing order under a new number, added only on the server, so the list
        // can show it only after a reload.
        JsonObject copy = Json.find(orders, "hwContractNO", "1Y01601002").deepCopy();
        copy.addProperty("hwContractNO", "1Y01601009");
        orders.add(copy);
        // Up two parents: first the list's FrameLayout, then the PullToRefreshBase that handles
        // the pull.
        View pull = (View) list.getParent().getParent();
        long t = android.os.SystemClock.uptimeMillis();
        float x = pull.getWidth() / 2f;
        // Trace: DOWN at y 10 records the start. The MOVE to 60 is 50 px down, past the touch
        // slop, with the list at its top, so the wrapper intercepts. The MOVE to 400 shows the
        // release hint, since 390 px exceeds 60 dp at densities up to 6.5. The UP at 400 calls
        // onPullDownToRefresh.
        for (int[] step : new int[][] {{android.view.MotionEvent.ACTION_DOWN, 10}, {android.view.MotionEvent.ACTION_MOVE, 60},
            {android.view.MotionEvent.ACTION_MOVE, 400}, {android.view.MotionEvent.ACTION_UP, 400}}) {
            pull.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, step[0], x, step[1], 0));
        }
        // One order more than before shows that the list was reloaded from the server.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return orderNumbers(list).size() == before + 1;
            }
        });
        assertTrue(orderNumbers(list).contains("1Y01601009"));
    }

    /** The text the search opens with is searched at once; a typed search replaces it and is kept in the history. */
    @Test
    public void searchRunsOpeningTextThenTypedText() throws Exception {
        SearchResultActivity activity = open(SearchResultActivity.class, new Intent().putExtra("ordernameornum", "1Y01601002"));
        ListView list = orderList(activity);
        waitForRows(list);
        assertEquals(Arrays.asList("1Y01601002"), orderNumbers(list));

        ((EditText) activity.findViewById(R.id.et_search)).setText("Storage");
        // img_right starts a search with the text now in the box.
        activity.findViewById(R.id.img_right).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return orderNumbers(list).contains("1Y01601003");
            }
        });
        assertEquals(Arrays.asList("1Y01601003"), orderNumbers(list));
        List<String> history = new ArrayList<String>();
        for (SearchHistoryInfo h : SearchHistoryDaoImp.getInstance(activity).querySearchHistory("1")) {
            history.add(h.getSearchContent());
        }
        // History comes back newest first: the typed search, then the opening text.
        assertEquals(Arrays.asList("Storage", "1Y01601002"), history);
    }

    /** An empty box sends nothing; a term nothing matches clears the list and says so. */
    @Test
    public void searchRefusesEmptyBoxAndReportsNoMatch() throws Exception {
        final SearchResultActivity activity = open(SearchResultActivity.class, new Intent().putExtra("ordernameornum", "1Y01601002"));
        final ListView list = orderList(activity);
        waitForRows(list);
        ((EditText) activity.findViewById(R.id.et_search)).setText("");
        activity.findViewById(R.id.img_right).performClick();
        // Only the looper is run, not waitFor: an empty box must not start a load, so the list can
        // be checked at once.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("1Y01601002"), orderNumbers(list));

        ((EditText) activity.findViewById(R.id.et_search)).setText("no such order");
        activity.findViewById(R.id.img_right).performClick();
        // This toast signals the no-match case; after it the list holds no order rows.
        waitForToast("没有查到数据");
        assertTrue(orderNumbers(list).isEmpty());
    }

    /** The filter drawer: "followed" sends the result screen the flag, which lists the followed orders only. */
    @Test
    public void filterDrawerOpensFollowedOrders() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.openDrawer();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.cbx_screen_eye).performClick();
        main.findViewById(R.id.btn_screen_send).performClick();
        Intent sent = shadowOf(main).getNextStartedActivity();
        assertEquals(FiltrateResultActivity.class.getName(), sent.getComponent().getClassName());
        assertTrue(sent.getBooleanExtra("screen_eye", false));
        // Sending also closes the drawer.
        assertFalse(main.isDrawerOpen());

        // The result screen is built from the exact intent the drawer sent, so it reads those
        // extras.
        FiltrateResultActivity result = Robolectric.buildActivity(FiltrateResultActivity.class, sent).setup().get();
        ListView list = orderList(result);
        waitForRows(list);
        assertEquals(Arrays.asList("1Y01601001"), orderNumbers(list));
    }

    /** "To evaluate" in the filter drawer lists the caller's signed orders it hasn't appraised. */
    @Test
    public void filterDrawerOpensOrdersToEvaluate() throws Exception {
        // A different account whose orders include 1Y04601005; Uniprotal is set before the home
        // screen opens.
        server.signIn("siam_dl");
        AppPreferences.setUniprotal(true);
        JsonArray orders = Json.arr(server.data("orders"), "orders");
        JsonObject appraised = Json.find(orders, "hwContractNO", "1Y04601005");
        // Two copies of the order that differ only in number and poStatus. Only the copy with
        // poStatus 90 is expected in the result, and the original order is not.
        for (String[] o : new String[][] {{"1Y04601008", "80"}, {"1Y04601009", "90"}}) {
            JsonObject copy = appraised.deepCopy();
            copy.addProperty("hwContractNO", o[0]);
            copy.addProperty("poStatus", o[1]);
            orders.add(copy);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.openDrawer();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.cbx_screen_evalue).performClick();
        main.findViewById(R.id.btn_screen_send).performClick();
        Intent sent = shadowOf(main).getNextStartedActivity();
        ListView list = orderList(Robolectric.buildActivity(FiltrateResultActivity.class, sent).setup().get());
        waitForRows(list);
        assertEquals(Arrays.asList("1Y04601009"), orderNumbers(list));
    }

    /**
     * Picks one region, office and country from the server's lists and waits for the picked row; the office
     * list opens only once the picked region's offices have come, so its button is pressed again till then.
     */
    private static void pick(final Activity activity, final int button, final String row) throws Exception {
        // Each poll works as follows. When no popup is showing, the button is clicked again and
        // the poll fails, which covers a list still waiting for server data. When a popup is
        // showing, its rows are searched by text.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                PopupWindow shown = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
                if (shown == null || !shown.isShowing()) {
                    activity.findViewById(button).performClick();
                    return false;
                }
                ListView options = (ListView) shown.getContentView();
                // Row 0 is skipped because it is the 请选择 row that clears the choice, as
                // filterDrawerClearsPickedCountry uses.
                for (int i = 1; i < options.getCount(); i++) {
                    // Each row is built fresh by the adapter and read as a plain TextView.
                    if (row.equals(((TextView) options.getAdapter().getView(i, null, options)).getText().toString())) {
                        options.performItemClick(null, i, i);
                        return true;
                    }
                }
                // The popup is open but the row is not there yet, so polling continues.
                return false;
            }
        });
        // Runs whatever the pick posted before the next pick starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The filter drawer with 中国区, 杭州代表处 and 中国 picked from the server's lists. */
    private MainActivity drawerWithPlacePicked() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.openDrawer();
        shadowOf(Looper.getMainLooper()).idle();
        pick(main, R.id.bt_fragment_filtrate_option_region, "中国区");
        pick(main, R.id.bt_fragment_filtrate_option_office, "杭州代表处");
        pick(main, R.id.bt_fragment_filtrate_option_country, "中国");
        return main;
    }

    /** Region, office and country come from the server, one after the other; the result lists that place's orders. */
    @Test
    public void filterDrawerPicksPlaceFromServerLists() throws Exception {
        MainActivity main = drawerWithPlacePicked();
        main.findViewById(R.id.btn_screen_send).performClick();
        Intent sent = shadowOf(main).getNextStartedActivity();
        // The picked names are sent as server keys, not as the shown texts.
        assertEquals(Arrays.asList("R01", "O02", "CN"), Arrays.asList(sent.getStringExtra("regionKey"),
                sent.getStringExtra("officeKey"), sent.getStringExtra("countryKey")));
        FiltrateResultActivity result = Robolectric.buildActivity(FiltrateResultActivity.class, sent).setup().get();
        ListView list = orderList(result);
        waitForRows(list);
        assertEquals(Arrays.asList("1Y01601002"), orderNumbers(list));
    }

    /** A country picked and then cleared with the list's 请选择 row is not sent as a filter. */
    @Test
    public void filterDrawerClearsPickedCountry() throws Exception {
        MainActivity main = drawerWithPlacePicked();
        // The country list was loaded by the earlier pick, so its popup is used at once without
        // polling.
        main.findViewById(R.id.bt_fragment_filtrate_option_country).performClick();
        ((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).performItemClick(null, 0, 0);
        main.findViewById(R.id.btn_screen_send).performClick();
        Intent sent = shadowOf(main).getNextStartedActivity();
        // A cleared country leaves countryKey absent, which reads as null.
        assertEquals(Arrays.asList("R01", "O02", null), Arrays.asList(sent.getStringExtra("regionKey"),
                sent.getStringExtra("officeKey"), sent.getStringExtra("countryKey")));
    }

    /** A user the server refuses: the home list shows its empty view instead of rows. */
    @Test
    public void orderHomeShowsEmptyViewWhenServerRefuses() throws Exception {
        server.signIn("liuyang");
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for the empty view's text; after that, no rows may remain beyond the header.
        waitForText(activity, "没有订单");
        assertEquals(0, orderList(activity).getCount() - orderList(activity).getHeaderViewsCount());
    }

    /** China detail: header fields from the server; follow from the popup reaches the server and is returned as 1. */
    @Test
    public void orderDetailShowsHeaderAndFollows() throws Exception {
        final OrderDetailActivity activity = open(OrderDetailActivity.class, new Intent().putExtra("hwContractNO", "1Y01601002"));
        waitForText(activity, "1Y01601002");
        // layout_right opens the detail's popup menu, and lay_popu_state in that menu toggles
        // following.
        activity.findViewById(com.huawei.echannel.utils.R.id.layout_right).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.lay_popu_state).performClick();
        waitForToast("关注成功");
        JsonObject order = Json.find(Json.arr(server.data("orders"), "orders"), "hwContractNO", "1Y01601002");
        // The server's order record now lists the signed-in account among its followers.
        assertTrue(Json.arr(order, "followers").toString().contains("chenwei"));
        // imv_left leaves the screen with result code 1, which the home list reacts to in
        // orderHomeShowsFollowStateAfterDetail.
        activity.findViewById(com.huawei.echannel.utils.R.id.imv_left).performClick();
        assertEquals(1, shadowOf(activity).getResultCode());
    }

    /** China detail: the date row shows the order's sign date, not its ETA, its label before it in the same row. */
    @Test
    public void chinaDetailShowsTheSignDate() throws Exception {
        OrderDetailActivity activity = open(OrderDetailActivity.class, new Intent().putExtra("hwContractNO", "1Y01601001"));
        waitForText(activity, "1Y01601001");
        View date = activity.findViewById(R.id.tv_signDate);
        View label = activity.findViewById(R.id.sign_date);
        // The expected text is the date 30 days before today in yyyy-MM-dd, the form
        // LocalDate.toString gives.
        assertEquals(LocalDate.now().minusDays(30).toString(), ((TextView) date).getText().toString());
        assertEquals("签订日期", ((TextView) label).getText().toString());
        touch(label);
        assertShownWhole(label);
        assertShownWhole(date);
        int[] labelAt = new int[2];
        int[] dateAt = new int[2];
        label.getLocationOnScreen(labelAt);
        date.getLocationOnScreen(dateAt);
        // Same row means an equal top y. Label first means its right edge (x plus width) is at or
        // left of the date's left edge.
        assertTrue(labelAt[1] == dateAt[1] && labelAt[0] + label.getWidth() <= dateAt[0]);
    }

    /**
     * China and overseas details: the finance tab's invoice row shows its title and state whole; a touch on
     * the China one opens the finance detail (the overseas rows open nothing).
     */
    @Test
    public void financeInvoiceRowShowsWholeAndOpensTheFinanceDetail() throws Exception {
        final Activity china = open(OrderDetailActivity.class, new Intent().putExtra("hwContractNO", "1Y01601001"));
        touchInvoiceRow(china, "部分开票");
        // peekNextStartedActivity leaves the intent queued, so the next line can still take it.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(china).peekNextStartedActivity() != null;
            }
        });
        assertEquals(FinanceDetailActivity.class.getName(), shadowOf(china).getNextStartedActivity().getComponent().getClassName());
        // Overseas detail under another account; only the row checks in touchInvoiceRow apply, as
        // no screen is expected to open.
        server.signIn("psilva");
        touchInvoiceRow(open(HWOrderDetailActivity.class, new Intent().putExtra("hwContractNO", "1Y03601004")), "已开票");
    }

    private static void touchInvoiceRow(Activity detail, String state) throws Exception {
        waitForText(detail, state);
        // lay_right switches to the finance tab before the invoice row is touched.
        touch(detail.findViewById(R.id.lay_right));
        touch(detail.getWindow().getDecorView(), state);
        ArrayList<View> found = new ArrayList<View>();
        detail.getWindow().getDecorView().findViewsWithText(found, state, View.FIND_VIEWS_WITH_TEXT);
        // The first view with the state text is taken as the row's status view, and its parent as
        // the row.
        View row = (View) found.get(0).getParent();
        assertShownWhole(row.findViewById(R.id.order_detail_finance_item_status));
        assertShownWhole(row.findViewById(R.id.order_detail_finance_item_content));
    }

    /**
     * China detail of a signed order, for a uniportal account: its menu offers 评价 while the POD sign date lies
     * within 90 days (the stand-in's order signed three weeks ago), and not once it lies further back.
     */
    @Test
    public void orderDetailOffersEvaluationWithinNinetyDaysOfSigning() throws Exception {
        AppPreferences.setUniprotal(true);
        OrderDetailActivity signed = open(OrderDetailActivity.class, new Intent().putExtra("hwContractNO", "1Y01601007"));
        waitForText(signed, "1Y01601007");
        touch(signed.findViewById(com.huawei.echannel.utils.R.id.layout_right));
        touch(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "评价");
        assertEquals(EvaluateActivity.class.getName(), shadowOf(signed).getNextStartedActivity().getComponent().getClassName());

        JsonObject order = Json.find(Json.arr(server.data("orders"), "orders"), "hwContractNO", "1Y01601007");
        // Moves the POD sign date 120 days back, past the 90-day limit, written in MM/dd/yyyy.
        order.addProperty("podSignDate", LocalDate.now().minusDays(120).format(DateTimeFormatter.ofPattern("MM/dd/yyyy")));
        OrderDetailActivity late = open(OrderDetailActivity.class, new Intent().putExtra("hwContractNO", "1Y01601007"));
        waitForText(late, "1Y01601007");
        touch(late.findViewById(com.huawei.echannel.utils.R.id.layout_right));
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        // The menu still opens, but it has no 评价 entry.
        assertFalse(texts(menu.getContentView()).contains("评价"));
    }

    /** The detail the bus opens: of an order's two batches, the first row opens the first shipment batch. */
    @Test
    public void chinaDetailBatchRowOpensItsBatch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        OrderQueryBundleService.Proxy.asInterface().startOrderDetailActivity(app, new Intent().putExtra("hwContractNO", "1Y01601001"));
        shadowOf(Looper.getMainLooper()).idle();
        final Activity activity = Robolectric.buildActivity(OrderDetailActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // The batch rows exist once a batchNo view is present.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.findViewById(R.id.order_detail_item_batchNo) != null;
            }
        });
        // Touches the first batch row by its shown label; the started intent must name that row's
        // shipment batch.
        touch(activity.getWindow().getDecorView(), "发货批次 1");
        Intent batch = shadowOf(activity).getNextStartedActivity();
        assertEquals("1Y01601001-1", batch.getStringExtra("shipmentBatch"));
    }

    /** The overseas detail the bus opens: its chat entry opens the order's chat in the message plug-in. */
    @Test
    public void overseasDetailChatGoesToMessagePlugin() throws Exception {
        server.signIn("psilva");
        AppPreferences.setLoginInChina(false);
        final List<String> chats = new ArrayList<String>();
        // Registers a provider under the message bundle's name. Its method records the contract
        // number and account, so the assertion sees what the detail handed over.
        com.huawei.hae.mcloud.rt.mbus.access.MBusAccessProviderService.setServiceProvider("EchannelMessageBundle",
                new com.huawei.hae.mcloud.rt.mbus.access.BaseServiceProvider() {
                    // Nothing in this file calls the method, hence the suppression.
                    @SuppressWarnings("unused")
                    public void startDiscussOnLineActivity(android.content.Context context, Intent intent, String no,
                            String name, String account, boolean hasDiscuss) {
                        chats.add(no + " " + account);
                    }
                });
        Application app = RuntimeEnvironment.getApplication();
        OrderQueryBundleService.Proxy.asInterface().startOrderDetailActivity(app, new Intent().putExtra("hwContractNO", "1Y03601004"));
        shadowOf(Looper.getMainLooper()).idle();
        Activity activity = Robolectric.buildActivity(HWOrderDetailActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        waitForText(activity, "1Y03601004");
        activity.findViewById(com.huawei.echannel.utils.R.id.layout_right).performClick();
        touch(shadowOf(app).getLatestPopupWindow().getContentView(), "在线讨论");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !chats.isEmpty();
            }
        });
        // Exactly one chat, for the order shown and the signed-in account.
        assertEquals(Arrays.asList("1Y03601004 psilva"), chats);
    }

    /** Overseas detail: the batch row opens the batch screen for that shipment batch. */
    @Test
    public void overseasDetailOpensBatch() throws Exception {
        server.signIn("psilva");
        HWOrderDetailActivity activity = open(HWOrderDetailActivity.class, new Intent().putExtra("hwContractNO", "1Y03601004"));
        waitForText(activity, "1Y03601004-1");
        touch(activity.getWindow().getDecorView(), "1Y03601004-1");
        // The batch number's row must be fully on screen, not clipped.
        assertShownWhole((View) activity.findViewById(R.id.order_detail_item_batchNo).getParent());
        Intent batch = shadowOf(activity).getNextStartedActivity();
        assertEquals(CargoBatchHwenActivity.class.getName(), batch.getComponent().getClassName());
        assertEquals("1Y03601004-1", batch.getStringExtra("shipmentBatch"));
    }

    /** China batch: a touch on the order's status row at the end of the list leaves the list as it is. */
    @Test
    public void chinaCargoBatchKeepsRowsWhenStatusRowIsTouched() throws Exception {
        CargoBatchActivity activity = open(CargoBatchActivity.class, new Intent()
                .putExtra("hwContractNo", "1Y01601001").putExtra("shipmentBatch", "1Y01601001-1").putExtra("batchNo", "1"));
        final ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.ofcb_listview_content);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getExpandableListAdapter() != null;
            }
        });
        int rows = list.getCount();
        // canScrollVertically(1) is true while more content lies below, so the loop ends with the
        // list's last rows in view.
        while (list.canScrollVertically(1)) {
            drag(list, -200);
        }
        // The last laid-out child is the status row at the end. Touching it must not expand or
        // collapse anything, so the row count stays the same.
        touch(list.getChildAt(list.getChildCount() - 1));
        assertEquals(rows, list.getCount());
    }

    /** Overseas batch: the batch's performance row with its owner's name and phone looked up. */
    @Test
    public void cargoBatchShowsPerformanceRows() throws Exception {
        CargoBatchHwenActivity activity = open(CargoBatchHwenActivity.class, new Intent()
                .putExtra("hwContractNo", "1Y01601001").putExtra("shipmentBatch", "1Y01601001-2").putExtra("batchNo", "2"));
        // Waits for the owner's name and number, then checks for the phone number looked up with
        // it.
        waitForText(activity, "陈伟 00100001");
        assertTrue(texts(activity.getWindow().getDecorView()).contains("13800000001"));
    }

    /** An owner the user directory doesn't know: the batch is still shown, without a name. */
    @Test
    public void cargoBatchShowsRowsWhenOwnerLookupFails() throws Exception {
        JsonObject order = Json.find(Json.arr(server.data("orders"), "orders"), "hwContractNO", "1Y01601001");
        // An account the user directory does not know.
        order.addProperty("w3Account", "nobody");
        final CargoBatchHwenActivity activity = open(CargoBatchHwenActivity.class, new Intent()
                .putExtra("hwContractNo", "1Y01601001").putExtra("shipmentBatch", "1Y01601001-2").putExtra("batchNo", "2"));
        final ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.ofcb_listview_content);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getExpandableListAdapter() != null;
            }
        });
        // The adapter exists, so the rows were shown, yet no owner name appears.
        assertFalse(texts(activity.getWindow().getDecorView()).contains("陈伟 00100001"));
    }

    /** The evaluate broadcast reloads an overseas search with its own text, not the whole list. */
    @Test
    public void overseasSearchReloadsItsTextOnEvaluateBroadcast() throws Exception {
        AppPreferences.setLoginInChina(false);
        SearchResultHwenActivity activity = open(SearchResultHwenActivity.class, new Intent().putExtra("ordernameornum", "Storage"));
        final ListView list = orderList(activity);
        waitForRows(list);
        JsonObject order = Json.find(Json.arr(server.data("orders"), "orders"), "hwContractNO", "1Y01601002");
        // A second order now matches the search text, which only a reload can reveal.
        order.addProperty("contractNameEN", "Hangzhou Storage Expansion");
        // The evaluate broadcast, sent with the evaluate permission.
        com.huawei.echannel.utils.ContainerBundleUtils.sendPermissionBroadcast(
                com.huawei.echannel.utils.PermisionUtils.getEvaluatePermission(), "com.huawei.echannel.action.broadcastreceiver.evaluate");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return orderNumbers(list).size() == 2;
            }
        });
        // The reload keeps the search text: only the two matches come back, not the whole list,
        // with the new match after the original one.
        assertEquals(Arrays.asList("1Y01601003", "1Y01601002"), orderNumbers(list));
    }

    /** Batch materials: the pull-to-refresh list of the batch's materials. */
    @Test
    public void batchDetailListsMaterials() throws Exception {
        CargobatchDetailHwenActivity activity = open(CargobatchDetailHwenActivity.class, new Intent()
                .putExtra("hwContractNo", "1Y01601001").putExtra("shipmentBatch", "1Y01601001-2").putExtra("batchNo", "2")
                .putExtra("customercode", "PO-1"));
        // Waits for a material code from the batch to appear.
        waitForText(activity, "02310AAC");
    }

    /** Logistics timeline of one shipment batch: one row per tracking event, in the server's order. */
    @Test
    public void logisticsShowsTimeline() throws Exception {
        // the screen reads event times as "MM/dd/yyyy HH:mm:ss"
        JsonObject order = Json.find(Json.arr(server.data("orders"), "orders"), "hwContractNO", "1Y01601001");
        JsonObject batch = Json.find(Json.arr(order, "batches"), "shipmentBatch", "1Y01601001-2");
        for (com.google.gson.JsonElement event : Json.arr(Json.obj(batch, "logistics"), "tracking")) {
            // Each event is a JSON array whose element 0 is its time; the time gets " 08:30:00"
            // appended.
            event.getAsJsonArray().set(0, new com.google.gson.JsonPrimitive(event.getAsJsonArray().get(0).getAsString() + " 08:30:00"));
        }
        LogisticTrackingActivity activity = open(LogisticTrackingActivity.class, new Intent()
                .putExtra("hwContractNo", "1Y01601001").putExtra("shipmentBatch", "1Y01601001-2").putExtra("shipmentBatchGather", "FS2"));
        waitForText(activity, "运输中");
        List<String> texts = texts(activity.getWindow().getDecorView());
        // The event earlier in the server's array must appear earlier in the view's text order.
        assertTrue(texts.indexOf("已出库") < texts.indexOf("运输中"));
    }

    /** Overseas evaluation the bus opens: five ratings and a text typed in its box go to the server, the view screen opens with them. */
    @Test
    public void evaluationIsSubmittedAndShown() throws Exception {
        server.signIn("kl_px");
        AppPreferences.setLoginInChina(false);
        Application app = RuntimeEnvironment.getApplication();
        OrderQueryBundleService.Proxy.asInterface().startEvaluateActivity(app, new Intent().putExtra("hwContractNO", "1Y03601004")
                .putExtra("hwContractName", "KL Core").putExtra("w3Account", "kl_px").putExtra("customerName", "KL Link Sdn Bhd"));
        shadowOf(Looper.getMainLooper()).idle();
        HWEvaluateActivity activity = Robolectric.buildActivity(HWEvaluateActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        int[] bars = {R.id.rb_arrival_timely, R.id.rb_order_timely, R.id.rb_transport_service, R.id.Oder_visibility_performance,
            R.id.Oder_total_satify};
        // Child 3 is the fourth star, so every bar is rated 4; the saved fractionIntegral "4" and
        // the rating of 4f checked below follow from this.
        for (int id : bars) {
            ((MyRatingBar) activity.findViewById(id)).getChildAt(3).performClick();
        }
        type(activity.findViewById(R.id.et_evaluate_text), "Good");
        activity.findViewById(R.id.bt_submit).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The screen finishes after a successful send.
                return activity.isFinishing();
            }
        });
        Intent shown = shadowOf(activity).getNextStartedActivity();
        assertEquals(HWQueryEvaluateActivity.class.getName(), shown.getComponent().getClassName());
        JsonObject saved = Json.find(Json.arr(server.data("system"), "appraisals"), "hwContractNO", "1Y03601004");
        assertEquals("Good", Json.str(saved, "appraise"));
        assertEquals("4", Json.str(saved, "fractionIntegral"));

        HWQueryEvaluateActivity view = open(HWQueryEvaluateActivity.class, new Intent().putExtra("hwContractNO", "1Y03601004"));
        waitForText(view, "Good");
        assertEquals(4f, ((android.widget.RatingBar) view.findViewById(R.id.Oder_total_satify)).getRating(), 0f);
    }

    /** An overseas evaluation that can't reach the server says it failed and stays open. */
    @Test
    public void overseasEvaluationThatCannotBeSentSaysItFailed() throws Exception {
        HWEvaluateActivity activity = open(HWEvaluateActivity.class, new Intent().putExtra("hwContractNO", "1Y03601004"));
        // Pointed at an unreachable address after the screen opened, so the submit's request
        // cannot be delivered.
        System.setProperty("echannel.host", "http://127.0.0.1:1");
        activity.findViewById(R.id.bt_submit).performClick();
        waitForToast("评价失败");
        // Unlike after a successful send, the screen stays open.
        assertFalse(activity.isFinishing());
    }

    /** China evaluation: refused until every item is rated; then saved, and the view screen opens with the ratings. */
    @Test
    public void chinaEvaluationNeedsEveryRating() throws Exception {
        final EvaluateActivity activity = open(EvaluateActivity.class, new Intent().putExtra("hwContractNO", "1Y01601001")
                .putExtra("hwContractName", "Shenzhen Metro").putExtra("w3Account", "chenwei"));
        int[] bars = {R.id.rb_pack, R.id.rb_query_arrival_timely, R.id.rb_qualite_service, R.id.q_rb_on_time_shipment, R.id.rb_total};
        ((MyRatingBar) activity.findViewById(bars[0])).getChildAt(4).performClick();
        // Only the first bar is rated. The refusal toast is checked at once, with no wait, since
        // nothing is sent.
        activity.findViewById(R.id.sure).performClick();
        assertEquals("请为每一项打分", ShadowToast.getTextOfLatestToast());
        // Child 4, the fifth star, on every bar gives the 5s checked below; the next screen
        // receives "5.0", while the server stores "5".
        for (int id : bars) {
            ((MyRatingBar) activity.findViewById(id)).getChildAt(4).performClick();
        }
        activity.findViewById(R.id.sure).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        Intent shown = shadowOf(activity).getNextStartedActivity();
        assertEquals(QueryEvaluateActivity.class.getName(), shown.getComponent().getClassName());
        assertEquals("5.0", shown.getStringExtra("fractionIntegral"));
        JsonObject saved = Json.find(Json.arr(server.data("system"), "appraisals"), "hwContractNO", "1Y01601001");
        assertEquals("5", Json.str(saved, "fractionPacking"));
    }

    /** The evaluations of an order, grouped by the appraiser's role. */
    @Test
    public void evaluationListGroupsByRole() throws Exception {
        final QueryInterEvaluateListActivity activity = open(QueryInterEvaluateListActivity.class, new Intent()
                .putExtra("hwContractNO", "1Y04601005").putExtra("country", "CN").putExtra("name", "Bangkok"));
        waitForText(activity, "Delivered on time.");
    }

    /** A pull-up that finds no network ends, and the next pull-up loads the page it missed. */
    @Test
    public void evaluationListLoadsAgainThePageOfAFailedPullUp() throws Exception {
        JsonArray appraisals = Json.arr(server.data("system"), "appraisals");
        JsonObject first = Json.find(appraisals, "hwContractNO", "1Y04601005");
        // Ten more copies make 11 appraisals for the order. The first load shows 10, so the
        // eleventh needs a second page.
        for (int i = 1; i <= 10; i++) {
            JsonObject copy = first.deepCopy();
            copy.addProperty("appraise", "Appraisal " + i);
            appraisals.add(copy);
        }
        final QueryInterEvaluateListActivity activity = open(QueryInterEvaluateListActivity.class, new Intent()
                .putExtra("hwContractNO", "1Y04601005").putExtra("country", "CN").putExtra("name", "Bangkok"));
        final PullToRefreshExpandableListView pull = (PullToRefreshExpandableListView) activity.findViewById(R.id.lv_evalatet_list);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return appraisalRows(pull.getRefreshableView()) == 10;
            }
        });
        // The next pull-up cannot reach the server.
        System.setProperty("echannel.host", "http://127.0.0.1:1");
        pullUp(pull.getRefreshableView());
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The failed pull-up must still end its refreshing state, because the wrapper
                // refuses new pulls while refreshing.
                return !pull.isRefreshing();
            }
        });
        // Back to the server; the retry must ask again for the page that failed, which gives 11
        // rows.
        System.setProperty("echannel.host", server.getBaseUrl());
        pullUp(pull.getRefreshableView());
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return appraisalRows(pull.getRefreshableView()) == 11;
            }
        });
    }

    /** Appraisals the list holds, over all its groups. */
    private static int appraisalRows(ExpandableListView list) {
        int rows = 0;
        // Counts the children of every group; with no adapter yet, the count is 0.
        for (int g = 0; list.getExpandableListAdapter() != null && g < list.getExpandableListAdapter().getGroupCount(); g++) {
            rows += list.getExpandableListAdapter().getChildrenCount(g);
        }
        return rows;
    }

    /** Every screen of the manifest opens with the extras its callers give and keeps running. */
    @Test
    public void everyScreenOpens() throws Exception {
        // Both spellings of the contract key are given, since screens in this file read either
        // hwContractNO or hwContractNo.
        Intent order = new Intent().putExtra("hwContractNO", "1Y01601001").putExtra("hwContractNo", "1Y01601001")
                .putExtra("shipmentBatch", "1Y01601001-1").putExtra("batchNo", "1").putExtra("country", "CN")
                .putExtra("name", "Shenzhen Metro").putExtra("customercode", "C10001");
        String[] screens = {"SearchResultActivity", "SearchResultHwenActivity", "FiltrateResultActivity",
            "FiltrateResultHwenActivity", "OrderDetailActivity", "HWOrderDetailActivity", "CargoBatchActivity",
            "CargoBatchHwenActivity", "CargobatchDetailHwenActivity", "LogisticTrackingActivity", "LogisticTrackingHwenActivity",
            "OweListActivity", "FinanceDetailActivity", "EvaluateActivity", "HWEvaluateActivity", "QueryEvaluateActivity",
            "HWQueryEvaluateActivity", "QueryInterEvaluateListActivity"};
        for (String name : screens) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(
                    "com.huawei.echannel.orderquery.ui.activity." + name);
            // A copy of the shared intent, since open calls setClass on the intent it receives.
            Activity activity = open(type, new Intent(order));
            // About 300 ms of sleeps and looper runs gives each screen's background work time to
            // post its results before the check.
            for (int i = 0; i < 10; i++) {
                Thread.sleep(30);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertFalse(name, activity.isFinishing());
        }
        // The MainActivity in the ui package, distinct from the ui.activity one used above.
        Activity legacy = Robolectric.buildActivity(com.huawei.echannel.orderquery.ui.MainActivity.class).setup().get();
        assertFalse(legacy.isFinishing());
    }
}
