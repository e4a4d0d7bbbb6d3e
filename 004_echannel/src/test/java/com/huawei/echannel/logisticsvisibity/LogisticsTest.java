/*
 * Runs the plug-in's screens under Robolectric against a local HTTP server that setUp starts and
 * tearDown stops around every test. A test signs an account in on the server, writes the host's
 * settings through config or carrier, opens an activity, then uses waitFor to idle the main looper
 * until replies from background threads land, and asserts on views, toasts, started intents and
 * the data the server kept. The static helpers only read views or drive input; the server is the
 * only instance state.
 */
package com.huawei.echannel.logisticsvisibity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.android.gms.maps.MapView;
import com.google.gson.JsonObject;
import com.huawei.echannel.logisticsvisibity.service.BluetoothService;
import com.huawei.echannel.logisticsvisibity.ui.activity.AnalysListActivity;
import com.huawei.echannel.logisticsvisibity.ui.activity.DnLogisticsGDMapActivity;
import com.huawei.echannel.logisticsvisibity.ui.activity.DnLogisticsMapActivity;
import com.huawei.echannel.logisticsvisibity.ui.activity.ElectricSignFragment;
import com.huawei.echannel.logisticsvisibity.ui.activity.EvaluationActivity;
import com.huawei.echannel.logisticsvisibity.ui.activity.GoogleMapsActivity;
import com.huawei.echannel.logisticsvisibity.ui.activity.LogisticActivity;
import com.huawei.echannel.logisticsvisibity.ui.activity.LogisticDetailActivity;
import com.huawei.echannel.logisticsvisibity.ui.activity.POActivity;
import com.huawei.echannel.logisticsvisibity.ui.activity.PlLogisticsGDMapActivity;
import com.huawei.echannel.logisticsvisibity.ui.activity.PlLogisticsMapActivity;
import com.huawei.echannel.logisticsvisibity.ui.activity.ScanForDeliveryActivity;
import com.huawei.echannel.logisticsvisibity.ui.activity.ScanMainActivity;
import com.huawei.echannel.logisticsvisibity.ui.activity.SearchActivity;
import com.huawei.echannel.logisticsvisibity.ui.activity.StriptracingActivity;
import com.huawei.echannel.logisticsvisibity.db.DBHelper;
import com.huawei.echannel.midl.LogisticsVisibityBundleService;
import com.huawei.echannel.server.Json;
import com.huawei.hae.mcloud.rt.mbus.access.BaseServiceProvider;
import com.huawei.hae.mcloud.rt.mbus.access.MBusAccessProviderService;
import com.huawei.echannel.server.StandInServer;
import com.huawei.echannel.utils.ConfigUtils;
import com.huawei.echannel.utils.Touch;
import com.huawei.echannel.utils.language.IntererLanguageUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.concurrent.Callable;

import jxl.Workbook;

/**
 * The logistics plug-in as the container runs it: LogisticsVisibityApp is the application, its
 * screens talk to the stand-in server started here.
 */
@RunWith(RobolectricTestRunner.class)
public class LogisticsTest
{
    /**
     * Read back by the receipt and evaluation tests through data() to check what the screens sent.
     */
    private StandInServer server;
    
    @Before
    public void setUp()
    {
        server = StandInServer.start(0);
        // Must be in place before a test opens its first screen, which is why it is set here
        // rather than in the tests.
        System.setProperty("echannel.host", server.getBaseUrl());
        // the screens read their words in the language the user chose
        IntererLanguageUtil.setAppLanguage("zh");
    }
    
    @After
    public void tearDown()
    {
        // Stopped after every test, passing or failing, so the next setUp can start its own.
        server.stop();
    }
    
    /** The carrier account's configuration as the host leaves it after sign-in. */
    static void carrier()
    {
        // the host binds services for real; Robolectric needs to be given the service's binder
        BluetoothService service = Robolectric.setupService(BluetoothService.class);
        // Maps the service's component name to the binder from onBind, so a bindService call for
        // BluetoothService connects to this instance.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
            new ComponentName(RuntimeEnvironment.getApplication(), BluetoothService.class), service.onBind(null));
        // The carrier account is given two customer codes as one comma-separated value.
        config("carrier_hz", "K20001,K20002");
    }
    
    static void config(String login, String customers)
    {
        // isuniportal is written false here, so a test that needs true sets it after calling
        // config, as the seven-day test does.
        ConfigUtils.setCommentValue("is_China", "true");
        ConfigUtils.setCommentValue("isuniportal", "false");
        ConfigUtils.setCommentValue("login_name", login);
        ConfigUtils.setCommentValue("customer_code", customers);
        ConfigUtils.setCommentValue("user_country", "CN");
    }
    
    /** Idles the main looper until the condition holds (replies come from background threads). */
    static void waitFor(Callable<Boolean> condition) throws Exception
    {
        // Ten-second deadline. The first idle runs work already posted before the condition is
        // checked, so a condition met by then returns at once; otherwise each round sleeps 20 ms
        // and idles again, and a timeout fails with the latest toast in its message.
        long end = System.currentTimeMillis() + 10000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.call())
        {
            assertTrue("timed out, last toast: " + ShadowToast.getTextOfLatestToast(), System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
    
    static void waitForToast(final String text) throws Exception
    {
        // Compares only the latest toast, so a matching toast that a later one replaced is missed,
        // and one left from an earlier step matches at once.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
    
    static String text(Activity activity, int id)
    {
        return ((TextView)activity.findViewById(id)).getText().toString();
    }
    
    static String text(View root, int id)
    {
        return ((TextView)root.findViewById(id)).getText().toString();
    }
    
    /** The rows of a list without its header and footer views. */
    static int rows(ListView list)
    {
        // A list with header or footer views wraps its adapter in HeaderViewListAdapter. Example:
        // a PullToRefreshListView with one header, one footer and 11 data rows reports 13 from
        // getCount but 11 here.
        return list.getAdapter() instanceof HeaderViewListAdapter
            ? ((HeaderViewListAdapter)list.getAdapter()).getWrappedAdapter().getCount() : list.getAdapter().getCount();
    }
    
    /** The view of list row position (header views counted), laid out. */
    static View row(ListView list, int position)
    {
        // Builds the row with no view to recycle, so it reflects the adapter's data at the moment
        // of the call.
        return list.getAdapter().getView(position, null, list);
    }
    
    static Intent started()
    {
        // Removes the intent from the recorded queue, so successive calls return successive
        // starts.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
    
    static <T extends Activity> T open(Class<T> type, Intent intent)
    {
        // setup takes the activity through create, start, post-create, resume and visible before
        // it is returned.
        return Robolectric.buildActivity(type, intent).setup().get();
    }
    
    /** The GPS has a fix at the warehouse, where receipts are confirmed. */
    static void gpsFixAtTheWarehouse()
    {
        LocationManager lm = (LocationManager)RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // The provider is enabled before the fix is simulated; the receipt test then expects
        // latitude and longitude joined as 22.5431&114.0579.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(22.5431);
        here.setLongitude(114.0579);
        shadowOf(lm).simulateLocation(here);
    }
    
    /** Scans the boxes on the receipt screen and confirms the ASN that they complete. */
    static void scanAndConfirm(Activity activity, String asn, String... boxes) throws Exception
    {
        for (String box : boxes)
        {
            // Each code goes out as the scanner's broadcast in the value extra; idling after each
            // one lets the receiver handle them one at a time, in order.
            activity.sendBroadcast(new Intent("android.intent.action.SCANRESULT").putExtra("value", box));
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The confirmation appears once the last box completes the ASN, so the latest dialog is
        // the one to read.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("ASN " + asn + " 的箱子已全部扫描，确认收货吗？",
            ((TextView)confirm.findViewById(R.id.tv_content)).getText().toString());
        // Touching the confirm button sends the receipt; the toast is waited for because the reply
        // comes from a background thread.
        Touch.touch(confirm.findViewById(R.id.tv_delete_sure));
        waitForToast("收货已确认");
    }
    
    // ---- the bus entry ----
    
    /** Each start method opens its screen with the caller's extras; the shell's call has no intent. */
    @Test
    public void busEntryOpensEachScreenWithItsExtras()
    {
        Application app = RuntimeEnvironment.getApplication();
        LogisticsVisibityBundleService bus = LogisticsVisibityBundleService.Proxy.asInterface();
        // The null intent is the shell's call; each started() below consumes the start made by the
        // line before it.
        bus.startPluginActivity(app, null);
        assertEquals(ScanMainActivity.class.getName(), started().getComponent().getClassName());
        bus.startStriptracActivity(app, new Intent().putExtra("type", 1));
        Intent striptrac = started();
        assertEquals(StriptracingActivity.class.getName(), striptrac.getComponent().getClassName());
        assertEquals(1, striptrac.getIntExtra("type", 0));
        bus.startPoActivity(app, new Intent().putExtra("po", "PO4500010001").putExtra("contactNo", "CN16C001"));
        Intent po = started();
        assertEquals(POActivity.class.getName(), po.getComponent().getClassName());
        assertEquals("CN16C001", po.getStringExtra("contactNo"));
        bus.startLogisticActivity(app, new Intent().putExtra("po", "PO4500010001"));
        assertEquals(LogisticActivity.class.getName(), started().getComponent().getClassName());
        bus.startDnLogisticsMapActivity(app, new Intent().putExtra("dnno", "DN8000001"));
        assertEquals("DN8000001", started().getStringExtra("dnno"));
        bus.startDnLogisticsGDMapActivity(app, new Intent());
        assertEquals(DnLogisticsGDMapActivity.class.getName(), started().getComponent().getClassName());
        bus.startPlLogisticsMapActivity(app, new Intent());
        assertEquals(PlLogisticsMapActivity.class.getName(), started().getComponent().getClassName());
        bus.startPlLogisticsGDMapActivity(app, new Intent().putExtra("isSigned", true));
        Intent gd = started();
        assertEquals(PlLogisticsGDMapActivity.class.getName(), gd.getComponent().getClassName());
        assertTrue(gd.getBooleanExtra("isSigned", false));
    }
    
    // ---- PO logistics search ----
    
    /** A PO search of a channel user pages by ten, loads the rest and opens the PO of a row. */
    @Test
    public void poSearchPagesAndOpensThePo() throws Exception
    {
        server.signIn("star_partner");
        config("star_partner", "C10001");
        final LogisticActivity activity = open(LogisticActivity.class, new Intent());
        assertEquals("物流查询", activity.getTitle().toString());
        // The PO radio button is chosen before the search so the box text is searched as a PO
        // number.
        activity.findViewById(R.id.rb_po).performClick();
        ((EditText)activity.findViewById(R.id.edit_search)).setText("PO45000100");
        activity.findViewById(R.id.btn_search).performClick();
        final ListView list = (ListView)activity.findViewById(R.id.lv_search_result);
        // Position 1 holds the summary row and ten POs follow, giving 11 rows; after load-more the
        // summary plus all 12 POs give 13.
        waitFor(() -> rows(list) == 11);
        assertEquals("共找到 12 个PO", ((TextView)row(list, 1)).getText().toString());
        ((com.huawei.echannel.logisticsvisibity.ui.widget.PullToRefreshListView)list).startLoadMore();
        waitFor(() -> rows(list) == 13);
        View first = row(list, 2);
        assertEquals("PO4500010001", text(first, R.id.tv_po_number));
        // Position 2 counts the header and the summary row, so it is the first PO.
        list.performItemClick(first, 2, 2);
        Intent po = shadowOf(activity).getNextStartedActivity();
        assertEquals(POActivity.class.getName(), po.getComponent().getClassName());
        assertEquals("PO4500010001", po.getStringExtra("po"));
        assertEquals("CN16C001", po.getStringExtra("contactNo"));
    }
    
    /** A UniPortal user gets the next 7 days on opening; the header menu switches to the last 7 days. */
    @Test
    public void sevenDayListsOfAUniportalUser() throws Exception
    {
        server.signIn("chenwei");
        config("chenwei", "");
        // Overrides the false that config just wrote.
        ConfigUtils.setCommentValue("isuniportal", "true");
        LogisticActivity activity = open(LogisticActivity.class, new Intent());
        final ListView list = (ListView)activity.findViewById(R.id.lv_search_result);
        waitFor(() -> rows(list) == 11);
        activity.getHeaderView().findViewById(com.huawei.echannel.utils.R.id.layout_right).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.rbn_last_week).performClick();
        // Three rows: row 1 is not a PO, and the two POs sit at positions 2 and 3.
        waitFor(() -> rows(list) == 3);
        assertEquals("PO4500010004", text(row(list, 2), R.id.tv_po_number));
        assertEquals("PO4500010005", text(row(list, 3), R.id.tv_po_number));
    }
    
    /** An empty search box is refused; the filter screen's values alone make a search. */
    @Test
    public void emptySearchIsRefusedButAFilterSearches() throws Exception
    {
        server.signIn("star_partner");
        config("star_partner", "C10001");
        LogisticActivity activity = open(LogisticActivity.class, new Intent());
        activity.findViewById(R.id.btn_search).performClick();
        // An empty box with no filter is refused by toast at once, with no request to wait for.
        assertEquals("请输入搜索内容或选择筛选条件", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.tv_filter).performClick();
        // The filter screen is opened for a result; receiveResult hands back only a contract
        // number, with the other two inputs empty.
        Intent filter = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(filter, Activity.RESULT_OK,
            new Intent().putExtra("contact_input", "CN16C005").putExtra("PL_input", "").putExtra("sd_input", ""));
        final ListView list = (ListView)activity.findViewById(R.id.lv_search_result);
        waitFor(() -> rows(list) == 3);
        assertEquals("PO4500010009", text(row(list, 2), R.id.tv_po_number));
    }
    
    /** The read-only PO view searches its PO; a row opens the PO (rows counted without empty ones). */
    @Test
    public void poViewShowsItsPo() throws Exception
    {
        server.signIn("star_partner");
        config("star_partner", "C10001");
        // The PO extra both fills the title and is the search that runs on opening.
        final SearchActivity activity = open(SearchActivity.class, new Intent().putExtra("po", "PO4500010004"));
        assertEquals("PO: PO4500010004", activity.getTitle().toString());
        final ListView list = (ListView)activity.findViewById(R.id.lv_search_result);
        // The adapter is checked first because rows reads getAdapter, which is null until the
        // first reply sets it.
        waitFor(() -> list.getAdapter() != null && rows(list) == 2);
        View row = row(list, 2);
        assertEquals("Signed", text(row, R.id.tv_perform));
        list.performItemClick(row, 2, 2);
        assertEquals("PO4500010004", shadowOf(activity).getNextStartedActivity().getStringExtra("po"));
    }
    
    /** Pulling up the PO view's list adds the next page under the first, each PO once. */
    @Test
    public void poViewLoadsTheNextPageOnce() throws Exception
    {
        server.signIn("star_partner");
        config("star_partner", "C10001");
        SearchActivity activity = open(SearchActivity.class, new Intent().putExtra("po", "PO45000100"));
        final ListView list = (ListView)activity.findViewById(R.id.lv_search_result);
        waitFor(() -> list.getAdapter() != null && rows(list) == 6);
        // Pulled up after the first page of 6 rows; the next page brings the list to 11.
        Touch.pullUp(list);
        waitFor(() -> rows(list) == 11);
        // Positions 2 to 6 hold the first five POs, so the sixth PO is at 7 and the tenth at 11; a
        // repeated PO would push the count past 11.
        assertEquals("PO4500010006", text(row(list, 7), R.id.tv_po_number));
        assertEquals("PO4500010010", text(row(list, 11), R.id.tv_po_number));
    }
    
    /** The e-signature list shows the server's POs for the box's text; a row opens its signed deliveries. */
    @Test
    public void electricSignListShowsTheServersPos() throws Exception
    {
        server.signIn("star_partner");
        config("star_partner", "C10001");
        // the fragment's host screen: any activity of the app's process
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The fragment is built with its host and a null second argument, then attached with
        // commitNow so its views exist before findViewById runs.
        ElectricSignFragment fragment = new ElectricSignFragment(host, null);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        final ListView list = (ListView)host.findViewById(R.id.lv_search_result);
        waitFor(() -> list.getAdapter() != null && rows(list) == 6);
        ((EditText)host.findViewById(R.id.edit_search)).setText("PO4500010005");
        host.findViewById(R.id.search_icon).performClick();
        // Two rows remain, with the searched PO at position 2.
        waitFor(() -> rows(list) == 2);
        View row = row(list, 2);
        assertEquals("PO4500010005", text(row, R.id.tv_po_number));
        list.performItemClick(row, 2, 2);
        Intent analysis = shadowOf(host).getNextStartedActivity();
        assertEquals(AnalysListActivity.class.getName(), analysis.getComponent().getClassName());
        assertEquals("PO4500010005", analysis.getStringExtra("po_num"));
        // The delete icon empties the box, so the next search is refused with a prompt instead of
        // a request.
        host.findViewById(R.id.icon_edit_delete).performClick();
        host.findViewById(R.id.search_icon).performClick();
        assertEquals("请输入或扫描单号", ShadowToast.getTextOfLatestToast());
    }
    
    // ---- carrier receipts ----
    
    /** The carrier's ASNs are downloaded and stored; a search finds one locally, an unknown one nowhere. */
    @Test
    public void carrierSeesItsAsnsAndSearchesThem() throws Exception
    {
        server.signIn("carrier_hz");
        carrier();
        final ScanMainActivity activity = open(ScanMainActivity.class, new Intent());
        // Both are awaited: the count label and all four ASNs stored in the local database.
        waitFor(() -> text(activity, R.id.tv_sign_shipment).length() > 0
            && DBHelper.getInstance(activity).queryAllAsnInfo().size() == 4);
        assertEquals("4 个ASN待收货", text(activity, R.id.tv_sign_shipment));
        ((EditText)activity.findViewById(R.id.edit_search)).setText("7000002");
        activity.findViewById(R.id.img_search).performClick();
        assertEquals("1 个ASN待收货", text(activity, R.id.tv_sign_shipment));
        ((EditText)activity.findViewById(R.id.edit_search)).setText("ASN999");
        activity.findViewById(R.id.img_search).performClick();
        assertEquals("没有待收货的ASN", text(activity, R.id.tv_sign_shipment));
    }
    
    /** Opened offline, the receipt screen still finds the stored ASNs and says it is offline for others. */
    @Test
    public void offlineReceiptSearchesTheStoredAsns() throws Exception
    {
        server.signIn("carrier_hz");
        carrier();
        final ScanMainActivity online = open(ScanMainActivity.class, new Intent());
        waitFor(() -> DBHelper.getInstance(online).queryAllAsnInfo().size() == 4);
        ConnectivityManager network = (ConnectivityManager)RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the second screen works offline; it finds the known ASN in the
        // database the first screen filled, and for the unknown one reports the network instead of
        // an empty result.
        shadowOf(network).setActiveNetworkInfo(null);
        ScanMainActivity activity = open(ScanMainActivity.class, new Intent());
        Touch.type(activity.findViewById(R.id.edit_search), "7000002");
        Touch.touch(activity.findViewById(R.id.img_search));
        assertEquals("1 个ASN待收货", text(activity, R.id.tv_sign_shipment));
        Touch.type(activity.findViewById(R.id.edit_search), "ASN999");
        Touch.touch(activity.findViewById(R.id.img_search));
        assertEquals("网络不可用", ShadowToast.getTextOfLatestToast());
    }
    
    /** The header's sort dialog asks the server for the ASNs due within the chosen days. */
    @Test
    public void sortDialogAsksForTheDaysChosen() throws Exception
    {
        server.signIn("carrier_hz");
        carrier();
        final ScanMainActivity activity = open(ScanMainActivity.class, new Intent());
        waitFor(() -> "4 个ASN待收货".equals(text(activity, R.id.tv_sign_shipment)));
        activity.getHeaderView().findViewById(com.huawei.echannel.utils.R.id.layout_right).performClick();
        // The dialog's content view holds the option rows; each is a clickable TextView, so
        // getTouchables returns them.
        ViewGroup options = (ViewGroup)ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        View sevenDays = null;
        for (View v : options.getTouchables())
        {
            // Keeps the row with the seven-day label; any other row leaves the earlier pick.
            sevenDays = "未来7天".equals(((TextView)v).getText().toString()) ? v : sevenDays;
        }
        sevenDays.performClick();
        // Only two of the four stored ASNs come back for the next seven days.
        waitFor(() -> "2 个ASN待收货".equals(text(activity, R.id.tv_sign_shipment)));
    }
    
    /** A PDA scan arrives as a broadcast and is searched code by code; the hits of every code are listed. */
    @Test
    public void pdaScanSearchesEveryCode() throws Exception
    {
        server.signIn("carrier_hz");
        carrier();
        final ScanMainActivity activity = open(ScanMainActivity.class, new Intent());
        waitFor(() -> DBHelper.getInstance(activity).queryAllAsnInfo().size() == 4);
        // One broadcast carries two codes separated by a space; the box shows the raw value while
        // the list holds a hit for each, the second code's ASN first.
        activity.sendBroadcast(new Intent("android.intent.action.SCANRESULT").putExtra("value", "ASN7000001 ASN7000003"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("ASN7000001 ASN7000003", text(activity, R.id.edit_search));
        assertEquals("2 个ASN待收货", text(activity, R.id.tv_sign_shipment));
        assertEquals("ASN7000003", text(row((ListView)activity.findViewById(R.id.lv_logistics), 1), R.id.tv_asn_no));
        assertEquals("ASN7000001", text(row((ListView)activity.findViewById(R.id.lv_logistics), 2), R.id.tv_asn_no));
    }
    
    /** Without the host's account rights the receipt screen refuses and closes. */
    @Test
    public void accountWithoutRightsIsRefused()
    {
        // Built and created only, without carrier or config, so the account has no receipt
        // settings.
        ScanMainActivity activity = Robolectric.buildActivity(ScanMainActivity.class).create().get();
        assertEquals("该账号没有收货权限", ShadowToast.getTextOfLatestToast());
        // isFinishing shows that finish was called during create.
        assertTrue(activity.isFinishing());
    }
    
    /** The carrier's receipt list, once its 4 ASNs are stored. */
    ActivityController<ScanMainActivity> carriersAsnList() throws Exception
    {
        server.signIn("carrier_hz");
        carrier();
        // The controller is returned, not the activity, so callers can pause and stop the list
        // screen later.
        ActivityController<ScanMainActivity> mainScreen = Robolectric.buildActivity(ScanMainActivity.class, new Intent()).setup();
        ScanMainActivity main = mainScreen.get();
        waitFor(() -> DBHelper.getInstance(main).queryAllAsnInfo().size() == 4);
        return mainScreen;
    }
    
    /** Scanning every box of an ASN asks to confirm; the receipt and the location reach the server. */
    @Test
    public void scannedBoxesAreConfirmedToTheServer() throws Exception
    {
        ActivityController<ScanMainActivity> mainScreen = carriersAsnList();
        final ScanMainActivity main = mainScreen.get();
        ListView list = (ListView)main.findViewById(R.id.lv_logistics);
        // Row 1 is the first ASN because position 0 is the header.
        View asn = row(list, 1);
        assertEquals("ASN7000001", text(asn, R.id.tv_asn_no));
        // The row's scan button starts the receipt screen for that one ASN.
        asn.findViewById(R.id.btn_scan_receive).performClick();
        Intent scan = shadowOf(main).getNextStartedActivity();
        assertEquals(ScanForDeliveryActivity.class.getName(), scan.getComponent().getClassName());
        // the receipt screen covers the list, which stops taking the scanner's codes
        mainScreen.pause().stop();
        
        // The fix is in place before the receipt screen opens.
        gpsFixAtTheWarehouse();
        
        final ScanForDeliveryActivity activity = open(ScanForDeliveryActivity.class, scan);
        // Scanning starts only once the ASN's three boxes are stored locally.
        waitFor(() -> DBHelper.getInstance(activity).queryBoxInfo("ASN7000001").size() == 3);
        activity.sendBroadcast(new Intent("android.intent.action.SCANRESULT").putExtra("value", "BX0000000-9"));
        // A box of no selected ASN is rejected by toast; the three real boxes then complete the
        // ASN.
        waitForToast("BX0000000-9 不是这些ASN的箱子");
        scanAndConfirm(activity, "ASN7000001", "BX7000001-1", "BX7000001-2", "BX7000001-3");
        // The server keeps receipts under logistics.asns; the received list and the
        // latitude&longitude string show what the confirmation sent.
        JsonObject stored = Json.find(Json.arr(server.data("logistics"), "asns"), "asn_no", "ASN7000001");
        assertEquals(3, Json.arr(stored, "received").size());
        assertEquals("22.5431&114.0579", Json.str(stored, "receivedAt"));
    }
    
    /** Confirming one finished ASN keeps the boxes already scanned of another, which reach the server with its receipt. */
    @Test
    public void confirmingOneAsnKeepsTheScansOfAnother() throws Exception
    {
        ActivityController<ScanMainActivity> mainScreen = carriersAsnList();
        final ScanMainActivity main = mainScreen.get();
        ListView list = (ListView)main.findViewById(R.id.lv_logistics);
        // Idling 100 ms lets the list lay out its child views, which getChildAt reads; child 0 is
        // the header.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("ASN7000001", text(list.getChildAt(1), R.id.tv_asn_no));
        assertEquals("ASN7000002", text(list.getChildAt(2), R.id.tv_asn_no));
        // Both ASNs are checked, the second one first, before the shared scan button starts one
        // receipt screen for them.
        Touch.touch(list.getChildAt(2).findViewById(R.id.cbx_asn));
        Touch.touch(list.getChildAt(1).findViewById(R.id.cbx_asn));
        Touch.touch(main.findViewById(R.id.btn_scan_delivery));
        Intent scan = shadowOf(main).getNextStartedActivity();
        mainScreen.pause().stop();
        
        gpsFixAtTheWarehouse();
        
        final ScanForDeliveryActivity activity = open(ScanForDeliveryActivity.class, scan);
        // Both selected ASNs' boxes must be stored before scanning: three for the first, two for
        // the second.
        waitFor(() -> DBHelper.getInstance(activity).queryBoxInfo("ASN7000001").size() == 3
            && DBHelper.getInstance(activity).queryBoxInfo("ASN7000002").size() == 2);
        // BX7000001-1 is scanned while ASN7000002 is still open; the final check of three received
        // boxes for ASN7000001, after only two more scans, shows that earlier scan was kept.
        scanAndConfirm(activity, "ASN7000002", "BX7000001-1", "BX7000002-2");
        // Clears the first confirmation's toast, which would otherwise satisfy the next
        // waitForToast at once.
        ShadowToast.reset();
        scanAndConfirm(activity, "ASN7000001", "BX7000001-2", "BX7000001-3");
        JsonObject stored = Json.find(Json.arr(server.data("logistics"), "asns"), "asn_no", "ASN7000001");
        assertEquals(3, Json.arr(stored, "received").size());
    }
    
    // ---- track maps ----
    
    /** The DN's GPS points go to the page (copied from the assets) with the truck icon. */
    @Test
    public void dnTrackIsHandedToThePage() throws Exception
    {
        server.signIn("chenwei");
        LogisticsVisibityBundleService.Proxy.asInterface().startDnLogisticsMapActivity(RuntimeEnvironment.getApplication(),
            new Intent().putExtra("dnno", "DN8000001"));
        // The intent recorded by the bus start is the one opened, so the extras arrive as a caller
        // would send them.
        DnLogisticsMapActivity activity = open(DnLogisticsMapActivity.class, started());
        final WebView page = (WebView)activity.findViewById(R.id.map_wv);
        File html = RuntimeEnvironment.getApplication().getFileStreamPath("google_map_v3_dn_logistics.html");
        // The map page must already be in the app's file directory, where the assets are copied.
        assertTrue(html.exists());
        waitFor(() -> shadowOf(page).getLastLoadedUrl().startsWith("javascript:loadMapTrajectory("));
        String js = shadowOf(page).getLastLoadedUrl();
        // Track points arrive as longitude&latitude pairs joined by commas, followed by the icon
        // file name.
        assertTrue(js, js.startsWith("javascript:loadMapTrajectory('113.904533&22.961080,114.2461&22.7207','transtype_truck.png'"));
    }
    
    /** A DN without GPS points says so. */
    @Test
    public void dnWithoutGpsSaysSo() throws Exception
    {
        server.signIn("chenwei");
        open(DnLogisticsMapActivity.class, new Intent().putExtra("dnno", "DN0000000"));
        waitForToast("没有GPS信息");
    }
    
    /** The Gaode DN page gets one line per transport equipment: the ship's, then the truck's last leg. */
    @Test
    public void dnTrackPerEquipmentOnTheGaodePage() throws Exception
    {
        server.signIn("psilva");
        DnLogisticsGDMapActivity activity = open(DnLogisticsGDMapActivity.class, new Intent().putExtra("dnno", "DN8000002"));
        final WebView page = (WebView)activity.findViewById(R.id.map_wv);
        waitFor(() -> shadowOf(page).getLastLoadedUrl().startsWith("javascript:loadTruckLine("));
        assertEquals("javascript:loadTruckLine('-46.6333&-23.5505','transtype_truck.png','transtype_vessel.png','0')",
            shadowOf(page).getLastLoadedUrl());
        // A DN with no track gets the default map instead of a line.
        DnLogisticsGDMapActivity none = open(DnLogisticsGDMapActivity.class, new Intent().putExtra("dnno", "DN0000000"));
        final WebView empty = (WebView)none.findViewById(R.id.map_wv);
        waitFor(() -> "javascript:loadDefaultMap()".equals(shadowOf(empty).getLastLoadedUrl()));
    }
    
    /** The P/L page gets the track with the warehouse the goods left from. */
    @Test
    public void plTrackStartsAtItsWarehouse() throws Exception
    {
        server.signIn("chenwei");
        PlLogisticsMapActivity activity = open(PlLogisticsMapActivity.class,
            new Intent().putExtra("plNo", "PL1001").putExtra("shipmentid", "SH20001"));
        final WebView page = (WebView)activity.findViewById(R.id.map_wv);
        // Polled because the track arrives from a background reply after the page is loaded.
        waitFor(() -> shadowOf(page).getLastLoadedUrl().startsWith("javascript:loadMapTrajectory("));
        // the warehouse point "113.904533&22.961080" goes to the page with its punctuation escaped
        String warehouse = "113\\u002e904533\\u002622\\u002e961080";
        assertTrue(shadowOf(page).getLastLoadedUrl(),
            shadowOf(page).getLastLoadedUrl().endsWith(",0,'transtype_truck.png','" + warehouse + "')"));
    }
    
    /** The unsigned P/L route runs from the default hub through the truck to the destination. */
    @Test
    public void plRouteGoesThroughTheTruck() throws Exception
    {
        server.signIn("chenwei");
        PlLogisticsGDMapActivity activity = open(PlLogisticsGDMapActivity.class, new Intent()
            .putExtra("plNo", "PL1001").putExtra("shipmentid", "SH20001").putExtra("isSigned", false));
        final WebView page = (WebView)activity.findViewById(R.id.map_wv);
        // The shadow WebView does not finish loading pages by itself, so the client's
        // onPageFinished is called by hand, after which the screen sends its route.
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        waitFor(() -> shadowOf(page).getLastLoadedUrl().startsWith("javascript:loadDotDrivingLine("));
        // The hub point appears twice, then the destination.
        assertEquals("javascript:loadDotDrivingLine(\"113.904533&22.961080,113.904533&22.961080,114.0579&22.5431\",0)",
            shadowOf(page).getLastLoadedUrl());
    }
    
    /** The truck and the destination are marked; the truck's bubble shows the driver and dials him. */
    @Test
    public void nativeMapShowsTheDriverAndDials() throws Exception
    {
        server.signIn("chenwei");
        GoogleMapsActivity activity = open(GoogleMapsActivity.class, new Intent().putExtra("shipmentID", "SH20001"));
        final MapView map = find(activity.getWindow().getDecorView(), MapView.class);
        // The tap is repeated in every poll because the truck marker exists only after the
        // server's reply; polling stops once the bubble shows the driver field.
        waitFor(() -> {
            tap(map, 22.7207, 114.2461);
            return map.getInfoWindowView() != null && map.getInfoWindowView().findViewById(R.id.tv_siji) != null;
        });
        View bubble = map.getInfoWindowView();
        assertEquals("司机: Zhang Wei", text(bubble, R.id.tv_siji));
        assertEquals("车牌: 粤B12345", text(bubble, R.id.tv_numble));
        // Tapping the bubble starts a dial intent with the driver's number, not a direct call.
        bubble.performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000001", dial.getDataString());
    }
    
    /** "Logistics" of an ASN in the receipt list opens the map of its shipment's truck. */
    @Test
    public void asnLogisticsShowsItsTruck() throws Exception
    {
        server.signIn("carrier_hz");
        carrier();
        final ScanMainActivity main = open(ScanMainActivity.class, new Intent());
        waitFor(() -> "4 个ASN待收货".equals(text(main, R.id.tv_sign_shipment)));
        // The logistics button of row 1 passes the ASN number as the shipmentID extra.
        row((ListView)main.findViewById(R.id.lv_logistics), 1).findViewById(R.id.btn_show_delivery).performClick();
        Intent logistics = shadowOf(main).getNextStartedActivity();
        assertEquals(LogisticDetailActivity.class.getName(), logistics.getComponent().getClassName());
        assertEquals("ASN7000001", logistics.getStringExtra("shipmentID"));
        Activity map = open(LogisticDetailActivity.class, logistics);
        final MapView view = find(map.getWindow().getDecorView(), MapView.class);
        waitFor(() -> {
            tap(view, 22.7207, 114.2461);
            return view.getInfoWindowView() != null && view.getInfoWindowView().findViewById(R.id.tv_phone) != null;
        });
        // This info window shows the phone field rather than the driver field of the other map
        // screen.
        assertEquals("电话: 13900000001", text(view.getInfoWindowView(), R.id.tv_phone));
    }
    
    /**
     * Converts the map coordinates to the view's pixel point, then sends a down and an up at that
     * point 50 ms apart and idles so the click handlers run.
     */
    static void tap(MapView map, double lat, double lng)
    {
        android.graphics.PointF p = map.toScreen(lat, lng);
        long t = SystemClock.uptimeMillis();
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, p.x, p.y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
    
    /**
     * Depth-first search that checks the root before its children and returns the first match in
     * child order, or null when none matches; a view that is not a ViewGroup ends the loop at
     * once.
     */
    @SuppressWarnings("unchecked")
    static <T extends View> T find(View root, Class<T> type)
    {
        if (type.isInstance(root))
        {
            return (T)root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup)root).getChildCount(); i++)
        {
            T found = find(((ViewGroup)root).getChildAt(i), type);
            if (found != null)
            {
                return found;
            }
        }
        return null;
    }
    
    // ---- a PO's bookings ----
    
    /** The PO's shipments (with the changed ETA); a shipment's detail; its P/L is written to Excel. */
    @Test
    public void bookingDetailWritesThePlToExcel() throws Exception
    {
        server.signIn("chenwei");
        // a device with a mounted SD card that has room
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registers free and available blocks for the storage directory so the download finds
        // space.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
        final POActivity activity = open(POActivity.class,
            new Intent().putExtra("po", "PO4500010001").putExtra("contactNo", "CN16C001"));
        final ListView list = (ListView)activity.findViewById(R.id.lv_fg_content);
        // the changed ETA comes from a second request, after the list
        final String changedEta = "预计到达: " + java.time.LocalDate.now().plusDays(3);
        // Waits for both rows and for the changed ETA, today plus three days, on row 1.
        waitFor(() -> rows(list) == 2 && changedEta.equals(text(row(list, 1), R.id.tv_eta)));
        View first = row(list, 1);
        assertEquals("SH20001", text(first, R.id.tv_shipment_id));
        // The second shipment keeps its ETA of yesterday.
        assertEquals("预计到达: " + java.time.LocalDate.now().minusDays(1), text(row(list, 2), R.id.tv_eta));
        list.performItemClick(first, 1, 1);
        // The detail's views exist only after the click, so their presence is awaited along with
        // the transport label.
        waitFor(() -> activity.findViewById(R.id.tv_item_name) != null
            && "汽运(FTL)".equals(text(activity, R.id.tv_trans)));
        assertEquals("Shenzhen Metro LTE", text(activity, R.id.tv_item_name));
        assertEquals("3.457 m³", text(activity, R.id.tv_volume));
        assertEquals("850.46 KG", text(activity, R.id.tv_weight));
        // Two P/L entries, each a TextView whose right drawable marks its download state.
        final ViewGroup pls = (ViewGroup)activity.findViewById(R.id._pl);
        assertEquals(2, pls.getChildCount());
        pls.getChildAt(0).performClick();
        final File excel = new File(ConfigUtils.getAppSystemDir() + "/download/PL1001.xls");
        // The file can exist before it is fully written, so it is then awaited until it is
        // non-empty and readable as a workbook.
        waitFor(excel::exists);
        waitFor(() -> excel.length() > 0 && readable(excel));
        // jxl's getCell takes column then row, so these read column 1 of row 6 and column 4 of row
        // 2, counted from zero.
        assertEquals("RRU", Workbook.getWorkbook(excel).getSheet(0).getCell(1, 6).getContents());
        assertEquals("P/L No.:PL1001", Workbook.getWorkbook(excel).getSheet(0).getCell(4, 2).getContents());
        // downloaded: a second tap opens it (a file URI, as the app's target SDK allows)
        waitFor(() -> ((TextView)pls.getChildAt(0)).getCompoundDrawables()[2] != null
            && shadowOf(((TextView)pls.getChildAt(0)).getCompoundDrawables()[2]).getCreatedFromResId() == R.drawable.pl_show);
        // The pl_show icon marks the P/L as downloaded; this second tap then asks a viewer to open
        // the file as an Excel sheet.
        pls.getChildAt(0).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(Uri.fromFile(excel), open.getData());
        assertEquals("application/vnd.ms-excel", open.getType());
        ViewGroup others = (ViewGroup)activity.findViewById(R.id.otherPo);
        // The first entry under the other POs opens that PO's own screen.
        others.getChildAt(0).performClick();
        assertEquals("PO4500010002", shadowOf(activity).getNextStartedActivity().getStringExtra("po"));
    }
    
    static boolean readable(File excel)
    {
        try
        {
            // Any failure to parse, as from a half-written file, returns false so waitFor keeps
            // polling.
            Workbook.getWorkbook(excel).close();
            return true;
        }
        catch (Exception e)
        {
            return false;
        }
    }
    
    /** A full-truck shipment shows its first and last events and its map of way points. */
    @Test
    public void deliveryEventsAndMapOfAShipment() throws Exception
    {
        server.signIn("chenwei");
        final POActivity activity = open(POActivity.class, new Intent().putExtra("po", "PO4500010001"));
        final ListView bookings = (ListView)activity.findViewById(R.id.lv_fg_content);
        waitFor(() -> rows(bookings) == 2);
        row(bookings, 1).findViewById(R.id.img_delivery).performClick();
        // The events come in a new list, so the wait demands a ListView other than the bookings
        // one.
        waitFor(() -> activity.findViewById(R.id.lv_fg_content) != bookings
            && rows((ListView)activity.findViewById(R.id.lv_fg_content)) == 2);
        ListView events = (ListView)activity.findViewById(R.id.lv_fg_content);
        View latest = row(events, 1);
        // The latest event is listed first and carries the map icon.
        assertEquals("IN TRANSIT", text(latest, R.id.tv_event));
        assertEquals("PICKED UP", text(row(events, 2), R.id.tv_event));
        assertEquals(View.VISIBLE, latest.findViewById(R.id.img_map).getVisibility());
        latest.findViewById(R.id.img_map).performClick();
        waitFor(() -> activity.findViewById(R.id.wb_fg_map) != null
            && shadowOf((WebView)activity.findViewById(R.id.wb_fg_map)).getLastLoadedUrl() != null);
        WebView page = (WebView)activity.findViewById(R.id.wb_fg_map);
        // The page is loaded from a copy under the app's databases directory, which is checked to
        // exist.
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/databases/google_map_v3_2.html"));
        assertTrue(new File(activity.getApplicationInfo().dataDir + "/databases/google_map_v3_2.html").exists());
        Object bridge = shadowOf(page).getJavascriptInterface("jsMap");
        // The bridge is registered under jsMap; its getCoordinates is called by reflection, with
        // setAccessible in case its class is not public.
        Method coordinates = bridge.getClass().getMethod("getCoordinates");
        coordinates.setAccessible(true);
        // The three way points as longitude&latitude pairs joined by commas.
        assertEquals("113.904533&22.96108,114.2461&22.7207,114.0579&22.5431", coordinates.invoke(bridge));
    }
    
    /** The service refuses a signed-out user: the booking list says why. */
    @Test
    public void bookingsOfASignedOutUserAreRefused() throws Exception
    {
        // No signIn, so the server refuses the request and the screen shows the refusal as a
        // toast.
        open(POActivity.class, new Intent().putExtra("po", "PO4500010001"));
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // contains rather than equals, since the refusal text can carry more than this phrase.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("请使用w3账号登录"));
    }
    
    /** Turning the device re-creates the PO screen and its shown booking list from saved state. */
    @Test
    public void bookingsSurviveRecreation() throws Exception
    {
        server.signIn("chenwei");
        ActivityController<POActivity> screen = Robolectric.buildActivity(POActivity.class,
            new Intent().putExtra("po", "PO4500010001")).setup();
        // Waits for the two bookings before recreating, so the saved state has a list to restore.
        waitFor(() -> rows((ListView)screen.get().findViewById(R.id.lv_fg_content)) == 2);
        // recreate destroys and rebuilds the activity; screen.get() is read inside the lambda so
        // the wait sees the new instance.
        screen.recreate();
        waitFor(() -> rows((ListView)screen.get().findViewById(R.id.lv_fg_content)) == 2);
    }
    
    // ---- signed deliveries ----
    
    /** The PO's signed shipment with its approved POD; its evaluation is stored by the server. */
    @Test
    public void signedDeliveryIsEvaluated() throws Exception
    {
        server.signIn("bluesky_sb");
        // Only this one setting is written here, without config.
        ConfigUtils.setCommentValue("isuniportal", "false");
        final AnalysListActivity activity = open(AnalysListActivity.class, new Intent().putExtra("po_num", "PO4500010001"));
        final ListView list = find(activity.getWindow().getDecorView(), ListView.class);
        // This list has no header, so the single signed shipment is at position 0; the wait also
        // covers the POD button becoming enabled.
        waitFor(() -> list.getAdapter().getCount() == 1 && row(list, 0).findViewById(R.id.tv_pod).isEnabled());
        View signed = row(list, 0);
        assertEquals("发货 SH20002: 已签收", text(signed, R.id.tv_batch));
        // The sign time ends with the zone's short name in brackets.
        assertTrue(text(signed, R.id.tv_sign_time).endsWith(" 10:30:00 (CST)"));
        signed.findViewById(R.id.evaluation).performClick();
        Intent evaluation = shadowOf(activity).getNextStartedActivity();
        // The shipment ID gains the HTM. prefix on its way to the evaluation screen.
        assertEquals("HTM.SH20002", evaluation.getStringExtra("shipmentid"));
        EvaluationActivity evaluate = open(EvaluationActivity.class, evaluation);
        evaluate.findViewById(R.id.btn_submit).performClick();
        // Refused at once, with no wait, so the check happens before any request.
        assertEquals("请先评分", ShadowToast.getTextOfLatestToast());
        ((android.widget.RatingBar)evaluate.findViewById(R.id.rb_score)).setRating(4);
        evaluate.findViewById(R.id.btn_submit).performClick();
        waitForToast("感谢您的评价");
        // The server keeps evaluations under logistics.evaluations; the score is stored as a
        // string.
        JsonObject stored = Json.objects(Json.arr(server.data("logistics"), "evaluations")).get(0);
        assertEquals("4", Json.str(stored, "score"));
        assertEquals("bluesky_sb", Json.str(stored, "user"));
    }
    
    // ---- barcode tracing ----
    
    /** A barcode in several boxes lists them; a box shows its detail; back returns to the list. */
    @Test
    public void barcodeTracingListsTheBoxes() throws Exception
    {
        server.signIn("star_partner");
        config("star_partner", "C10001");
        final StriptracingActivity activity = open(StriptracingActivity.class, new Intent().putExtra("type", 0));
        ((EditText)activity.findViewById(R.id.edit_scancode)).setText("SET-01");
        activity.findViewById(R.id.search_scan).performClick();
        waitForToast("正在查询条码，请稍候…");
        // Advances the looper clock five seconds so work the screen delayed after the query runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        final ListView boxes = (ListView)activity.findViewById(R.id.lv_barcode);
        // This list has no header, so its adapter count is the box count and position 1 is the
        // second box.
        waitFor(() -> boxes.getAdapter().getCount() == 2);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lay_barcode_list).getVisibility());
        boxes.performItemClick(row(boxes, 1), 1, 1);
        assertEquals("BOX-1001-2", text(activity, R.id.tv_scan_boxname));
        assertEquals("类型: AC", text(activity, R.id.dc_type));
        activity.onBackPressed();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lay_barcode_list).getVisibility());
        assertFalse(activity.isFinishing());
    }
    
    /** A scanned code (its "[)>" prefix dropped) is traced; the contract of the box opens the order. */
    @Test
    public void scannedBarcodeOpensTheOrderOfItsContract() throws Exception
    {
        server.signIn("star_partner");
        // A one-element array lets the anonymous provider record the intent from inside its
        // method.
        final Intent[] order = new Intent[1];
        // Registered under the order bundle's name, so the contract link's bus call lands in this
        // provider.
        MBusAccessProviderService.setServiceProvider("EchannelOrderQueryBundle", new BaseServiceProvider()
        {
            @SuppressWarnings("unused")
            public void startOrderDetailActivity(Context context, Intent intent)
            {
                order[0] = intent;
            }
        });
        final StriptracingActivity activity = open(StriptracingActivity.class, new Intent().putExtra("type", 0));
        activity.findViewById(R.id.img_scan).performClick();
        // The scan icon opens the capture screen for a result; receiveResult returns a code with
        // its prefix.
        Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("result", "[)>2102310ABC0001"));
        // The shown code has the prefix removed, and the trace starts without a search tap.
        assertEquals("2102310ABC0001", text(activity, R.id.edit_scancode));
        waitForToast("正在查询条码，请稍候…");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        waitFor(() -> "BOX-1001-1".equals(text(activity, R.id.tv_scan_boxname)));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lay_barcode_detail).getVisibility());
        activity.findViewById(R.id.tv_contractno).performClick();
        waitFor(() -> order[0] != null);
        assertEquals("CN16C001", order[0].getStringExtra("hwContractNO"));
        // The default is true, so this passes only when the extra is present and false.
        assertFalse(order[0].getBooleanExtra("fromMessage", true));
    }
    
    /** An unknown barcode is answered by the server's message. */
    @Test
    public void unknownBarcodeIsReported() throws Exception
    {
        server.signIn("star_partner");
        StriptracingActivity activity = open(StriptracingActivity.class, new Intent().putExtra("type", 1));
        ((EditText)activity.findViewById(R.id.edit_scancode)).setText("NOPE");
        activity.findViewById(R.id.search_scan).performClick();
        // The toast text is the server's own message for the code.
        waitForToast("Barcode NOPE not found");
        // The detail layout still exists after the error.
        assertNotNull(activity.findViewById(R.id.lay_barcode_detail));
    }
}
