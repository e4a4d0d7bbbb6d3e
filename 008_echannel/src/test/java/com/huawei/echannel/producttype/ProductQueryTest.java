/*
 * Robolectric tests that drive the product screens end to end against a StandInServer whose
 * product data each class run extends. Every query runs on a real background thread, so waitFor
 * polls a condition while idling the main looper, where vHandler applies each reply. pullUp fakes
 * a release at the bottom by dispatching touch events to the pull container. The server-down tests
 * point echannel.host at an address whose server was started and stopped, and they restore it in
 * finally so later steps reach the working server.
 */
package com.huawei.echannel.producttype;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.huawei.echannel.midl.ProductTypeBundleService;
import com.huawei.echannel.producttype.db.CommonDBHelper;
import com.huawei.echannel.producttype.ui.BaseProductQueryActivity;
import com.huawei.echannel.producttype.ui.ProductNameActivity;
import com.huawei.echannel.producttype.ui.ProductSearchActivity;
import com.huawei.echannel.producttype.ui.widget.refreshlibray.PullToRefreshListView;
import com.huawei.echannel.server.StandInServer;
import com.huawei.echannel.utils.language.IntererLanguageUtil;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class ProductQueryTest
{
    /**
     * Shared by every test; started in startServer and stopped in stopServer.
     */
    private static StandInServer server;
    
    @BeforeClass
    public static void startServer()
    {
        server = StandInServer.start(0);
        // The request host is taken from this system property, which the failure tests swap out
        // and put back.
        System.setProperty("echannel.host", server.getBaseUrl());
        // this test's own products beside the data file's: 22 test routers (more than one page of
        // 20), 3 test switches, 2 test servers
        JsonArray products = server.data("products").getAsJsonArray("products");
        // Names run from TR101 to TR122; browseOneLinePagesWithPullUp expects TR101 Testrouter
        // first.
        for (int i = 1; i <= 22; i++)
        {
            products.add(product("TR" + (100 + i) + " Testrouter", "Test Network", "Test Routers"));
        }
        // These three names are what the search testswitch finds, which gives the count of 3
        // checked later.
        for (String name : new String[] {"TS5720 Testswitch", "TS6720 Testswitch", "TC6800 Testswitch"})
        {
            products.add(product(name, "Test Network", "Test Switches"));
        }
        // Two servers are fewer than a page, which emptyLaterPageSaysNoMoreData relies on.
        products.add(product("TH2288 Testserver", "Test IT", "Test Servers"));
        products.add(product("TT200 Testserver", "Test IT", "Test Servers"));
    }
    
    /**
     * Builds one entry with the field names ProductInfo reads; every test product has sla 7.
     */
    private static JsonObject product(String name, String type, String line)
    {
        JsonObject p = new JsonObject();
        p.addProperty("productName", name);
        p.addProperty("productType", type);
        p.addProperty("productLine", line);
        p.addProperty("sla", "7");
        return p;
    }
    
    /** The words these tests read are English: the language the user chose. */
    @Before
    public void chooseEnglish()
    {
        IntererLanguageUtil.setAppLanguage("en");
    }
    
    @AfterClass
    public static void stopServer()
    {
        server.stop();
    }
    
    /** The goods tile of the order home page calls the bundle with a null intent: the search opens in search mode. */
    @Test
    public void busEntryOpensTheSearch()
    {
        Application app = RuntimeEnvironment.getApplication();
        ProductTypeBundleService.Proxy.asInterface().startPluginActivity(app, null);
        // Reads the intent that the bundle call recorded, so the screen it chose can be checked
        // before that screen is built.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ProductSearchActivity.class.getName(), started.getComponent().getClassName());
        // setup runs the lifecycle through resume, so content and listeners exist.
        ProductSearchActivity activity = Robolectric.buildActivity(ProductSearchActivity.class, started).setup().get();
        EditText box = (EditText)activity.findViewById(R.id.et_search);
        assertEquals(View.VISIBLE, box.getVisibility());
        assertEquals("Enter a product name", box.getHint().toString());
    }
    
    /** Browsing one type and line shows its first page of 20 under the line's title; a pull-up appends the rest. */
    @Test
    public void browseOneLinePagesWithPullUp()
    {
        ProductNameActivity activity = Robolectric.buildActivity(ProductNameActivity.class, browse("Test Routers")).setup().get();
        assertEquals("Test Routers", ((TextView)activity.findViewById(R.id.tv_title)).getText().toString());
        ListView list = list(activity);
        // 20 rows is one full page; the other two routers can only come from an append.
        waitFor(activity, () -> list.getAdapter() != null && list.getAdapter().getCount() == 20);
        assertEquals("TR101 Testrouter", ((com.huawei.echannel.producttype.model.ProductInfo)list.getAdapter().getItem(0)).getProductName());
        pullUp(activity);
        // 22 shows page 2 was added to page 1 rather than replacing it.
        waitFor(activity, () -> list.getAdapter().getCount() == 22);
        // after paging, a new search asks for the first page again
        ((EditText)activity.findViewById(R.id.et_search)).setText("Testrouter");
        ((EditText)activity.findViewById(R.id.et_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Back to 20 rather than 22, which shows the new search replaced the list starting from
        // page 1.
        waitFor(activity, () -> list.getAdapter().getCount() == 20);
    }
    
    /** A pull-up that fails (server down) asks for the same page again on the next pull-up, which appends it. */
    @Test
    public void failedPullUpLoadsThatPageNextTime()
    {
        ProductNameActivity activity = Robolectric.buildActivity(ProductNameActivity.class, browse("Test Routers")).setup().get();
        ListView list = list(activity);
        waitFor(activity, () -> list.getAdapter() != null && list.getAdapter().getCount() == 20);
        String host = System.getProperty("echannel.host");
        // A server started and stopped at once leaves an address where nothing answers, so the
        // request throws and the handler receives null.
        StandInServer down = StandInServer.start(0);
        down.stop();
        System.setProperty("echannel.host", down.getBaseUrl());
        try
        {
            pullUp(activity);
            // The failure is reported as No more data, because an appending reply without rows is
            // handled the same way as a failure, and currentPage is stepped back.
            waitFor(activity, () -> "No more data".equals(ShadowToast.getTextOfLatestToast()));
        }
        finally
        {
            System.setProperty("echannel.host", host);
        }
        // With the working host back, page 2 is requested again and appended.
        pullUp(activity);
        waitFor(activity, () -> list.getAdapter().getCount() == 22);
    }
    
    /** A line whose only page is short: pulling up for more toasts no_more_data and keeps the rows. */
    @Test
    public void emptyLaterPageSaysNoMoreData()
    {
        ProductNameActivity activity = Robolectric.buildActivity(ProductNameActivity.class, browse("Test Servers")).setup().get();
        ListView list = list(activity);
        // Both servers fit on the first page.
        waitFor(activity, () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        pullUp(activity);
        waitFor(activity, () -> "No more data".equals(ShadowToast.getTextOfLatestToast()));
        // The empty append leaves the rows already shown untouched.
        assertEquals(2, list.getAdapter().getCount());
    }
    
    /** The name screen started in search mode ("isSearch", as every launcher sends it) shows the box, not a browse. */
    @Test
    public void nameScreenTakesTheSearchFlag()
    {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductNameActivity.class);
        intent.putExtra("isSearch", true);
        intent.putExtra("productName", "");
        ProductNameActivity activity = Robolectric.buildActivity(ProductNameActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.et_search).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_title).getVisibility());
    }
    
    /** A typed name is searched and saved; the history row re-runs it, the last row clears all; an empty box saves nothing. */
    @Test
    public void searchByNameAndHistory()
    {
        Application app = RuntimeEnvironment.getApplication();
        ProductSearchActivity activity = Robolectric.buildActivity(ProductSearchActivity.class, search()).setup().get();
        // Clears category 2 so the counts below depend only on this test's own searches.
        CommonDBHelper.getInstance(app).clearSearchHistory("2");
        ListView list = list(activity);
        EditText box = (EditText)activity.findViewById(R.id.et_search);
        box.setText("");
        // An empty box lists the first page of every product, yet adds no history entry.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(activity, () -> list.getAdapter() != null && list.getAdapter().getCount() == 20);
        assertTrue(CommonDBHelper.getInstance(app).querySearchHistory("2").isEmpty());
        
        box.setText("testswitch");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(activity, () -> list.getAdapter().getCount() == 3);
        box.setText("testserver");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(activity, () -> list.getAdapter().getCount() == 2);
        
        // A fresh screen loads history in initListener, so the two saved searches appear.
        ProductSearchActivity again = Robolectric.buildActivity(ProductSearchActivity.class, search()).setup().get();
        ListView history = (ListView)again.findViewById(R.id.search_history);
        assertEquals(View.VISIBLE, history.getVisibility());
        // title row, "testserver", "testswitch", clear row
        assertEquals(4, history.getAdapter().getCount());
        // Position 2 is the testswitch row; clicking it re-runs that search and puts the text in
        // the box.
        history.performItemClick(null, 2, 2);
        ListView results = list(again);
        waitFor(again, () -> results.getAdapter() != null && results.getAdapter().getCount() == 3);
        assertEquals("testswitch", ((EditText)again.findViewById(R.id.et_search)).getText().toString());
        
        // Clicking the box reopens the history because the list still holds rows.
        again.findViewById(R.id.et_search).performClick();
        assertEquals(View.VISIBLE, history.getVisibility());
        // Position 3 is the last row, so the click clears stored history and hides the list.
        history.performItemClick(null, 3, 3);
        assertEquals(View.GONE, history.getVisibility());
        assertTrue(CommonDBHelper.getInstance(app).querySearchHistory("2").isEmpty());
    }
    
    /** Nothing found toasts query_request_error, and so does a server that can't be reached. */
    @Test
    public void emptyFirstPageAndServerErrorToastRequestError()
    {
        ProductSearchActivity activity = Robolectric.buildActivity(ProductSearchActivity.class, search()).setup().get();
        EditText box = (EditText)activity.findViewById(R.id.et_search);
        box.setText("no such product");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // No data found is the English query_request_error text, shown because the first page came
        // back empty.
        waitFor(activity, () -> "No data found".equals(ShadowToast.getTextOfLatestToast()));
        
        // Reset so the next wait cannot pass on the toast already shown.
        ShadowToast.reset();
        String host = System.getProperty("echannel.host");
        StandInServer down = StandInServer.start(0);
        down.stop();
        System.setProperty("echannel.host", down.getBaseUrl());
        try
        {
            box.setText("switch");
            box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            // A failed first-page request takes the same reset branch and shows the same text.
            waitFor(activity, () -> "No data found".equals(ShadowToast.getTextOfLatestToast()));
        }
        finally
        {
            System.setProperty("echannel.host", host);
        }
    }
    
    /** The search screen opened in browse mode switches to search mode with its right button: the box shows. */
    @Test
    public void rightButtonSwitchesBrowseToSearch()
    {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductSearchActivity.class);
        intent.putExtra("productType", "Test IT");
        intent.putExtra("productLine", "Test Servers");
        ProductSearchActivity activity = Robolectric.buildActivity(ProductSearchActivity.class, intent).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.et_search).getVisibility());
        activity.findViewById(R.id.img_right).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.et_search).getVisibility());
        // isShown is false when the view or any of its parents is not visible.
        assertFalse(activity.findViewById(R.id.tv_title).isShown());
    }
    
    private static Intent browse(String line)
    {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductNameActivity.class);
        // Maps Test Routers to Test Network and any other line to Test IT, matching the types set
        // up in startServer.
        intent.putExtra("productType", "Test Routers".equals(line) ? "Test Network" : "Test IT");
        intent.putExtra("productLine", line);
        return intent;
    }
    
    private static Intent search()
    {
        // Search mode with an empty name, the same extras the name-screen test uses.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductSearchActivity.class);
        intent.putExtra("isSearch", true);
        intent.putExtra("productName", "");
        return intent;
    }
    
    private static ListView list(BaseProductQueryActivity activity)
    {
        // The ListView inside the pull container holds the adapter whose rows the tests count.
        return ((PullToRefreshListView)activity.findViewById(R.id.lay_pulllistview)).getRefreshableView();
    }
    
    /** Scrolls the results to their end and drags up on them. */
    private static void pullUp(BaseProductQueryActivity activity)
    {
        PullToRefreshListView pull = (PullToRefreshListView)activity.findViewById(R.id.lay_pulllistview);
        ListView list = pull.getRefreshableView();
        // Scrolls to the last row and idles so layout settles and isReadyForPullEnd sees the last
        // child in view.
        list.setSelection(list.getAdapter().getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        long t = SystemClock.uptimeMillis();
        float x = pull.getWidth() / 2f;
        // Down at y 400, move to 100, release at 100. The -300 move passes touch slop, so the
        // container intercepts, and the release fires onPullUpToRefresh when the screen allows
        // pulls from the end.
        for (int[] step : new int[][] {{MotionEvent.ACTION_DOWN, 400}, {MotionEvent.ACTION_MOVE, 100}, {MotionEvent.ACTION_UP, 100}})
        {
            MotionEvent ev = MotionEvent.obtain(t, t, step[0], x, step[1], 0);
            pull.dispatchTouchEvent(ev);
            ev.recycle();
        }
    }
    
    private static void waitFor(BaseProductQueryActivity activity, Callable<Boolean> condition)
    {
        // Ten-second deadline, checked after each failed poll.
        long end = System.currentTimeMillis() + 10000;
        try
        {
            while (!condition.call())
            {
                if (System.currentTimeMillis() > end)
                {
                    throw new AssertionError("timed out waiting");
                }
                // The sleep gives the background request time to finish; idling then runs the
                // posted vHandler message on the main looper.
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        catch (RuntimeException | Error e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new AssertionError(e);
        }
    }
}
