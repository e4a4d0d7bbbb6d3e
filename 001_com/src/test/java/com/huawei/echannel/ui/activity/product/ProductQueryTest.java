/*
 * Drives the product query screens under Robolectric against a server started for each test. A
 * name search is run the way the goods screen's search button runs it: the test fills the box and
 * fires the keyboard's search action. A product type is followed to its lines and a line to its
 * products. Two tests page through 22 routers at 20 a page with pull-ups. They show that a refused
 * page is loaded by the next pull-up, and that a saved word touched after paging restarts from
 * page one. Tests poll the screens' adapters, because every reply arrives asynchronously.
 */
package com.huawei.echannel.ui.activity.product;

import static com.huawei.echannel.utils.Touch.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.huawei.echannel.model.ProductInfo;
import com.huawei.echannel.server.Fault;
import com.huawei.echannel.server.StandInServer;
import com.huawei.echannel.server.routes.ProductRoutes;
import com.huawei.echannel.ui.activity.SupplyTestSupport;
import com.huawei.echannel.utils.Touch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Goods query, opened as the goods screen's search button opens it: a name search lists the server's products; a type its lines, a line its products. */
@RunWith(RobolectricTestRunner.class)
public class ProductQueryTest {
    private StandInServer server;

    @Before
    public void start() {
        server = SupplyTestSupport.startServer("star_partner");
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Builds the search screen with isSearch true and an empty productName, then sends
     * IME_ACTION_SEARCH to the box as the keyboard's search key would. It returns at once, so
     * callers must wait for the adapter themselves.
     */
    private ProductSearchActivity search(String text) throws Exception {
        Intent intent = new Intent().putExtra("isSearch", true).putExtra("productName", "");
        ProductSearchActivity screen = Robolectric.buildActivity(ProductSearchActivity.class, intent).setup().get();
        EditText box = screen.edtSearch;
        box.setText(text);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return screen;
    }

    @Test
    public void searchByNameListsProducts() throws Exception {
        final ProductSearchActivity screen = search("AR1");
        // The adapter stays null until the first reply, so the wait checks for null before it
        // checks the count.
        SupplyTestSupport.waitFor(() -> screen.adapter != null && screen.adapter.getCount() > 0);
        assertTrue(SupplyTestSupport.texts(screen.getWindow().getDecorView()).contains("AR110 Router"));
    }

    @Test
    public void aTypeListsItsLinesAndALineItsProducts() throws Exception {
        // Only productType is passed; the lines screen is then expected to list a single line,
        // "Servers".
        Intent type = new Intent().putExtra("productType", "IT");
        final ProductLineActivity lines = Robolectric.buildActivity(ProductLineActivity.class, type).setup().get();
        SupplyTestSupport.waitFor(() -> lines.adapter != null && lines.adapter.getCount() > 0);
        assertEquals(1, lines.adapter.getCount());
        assertEquals("Servers", lines.adapter.getProductList().get(0).getProductLine());

        // The products screen needs both the type and the line; this line is expected to have
        // three products.
        Intent line = new Intent().putExtra("isSearch", false).putExtra("productType", "Enterprise Network")
                .putExtra("productLine", "Switches");
        final ProductNameActivity products = Robolectric.buildActivity(ProductNameActivity.class, line).setup().get();
        SupplyTestSupport.waitFor(() -> products.adapter != null && products.adapter.getCount() > 0);
        assertEquals(3, products.adapter.getCount());
    }

    /** The names of the products the screen lists. */
    private static List<String> names(ProductSearchActivity screen) {
        // Names follow the adapter's list order, so callers can assert on positions such as index
        // 0 or 21.
        List<String> out = new ArrayList<String>();
        for (ProductInfo p : screen.adapter.getProductList()) {
            out.add(p.getProductName());
        }
        return out;
    }

    /** Pulls the list up at its end by finger and lets the next page answer. */
    private static void pullUp(final ProductSearchActivity screen) throws Exception {
        // Waits for the screen's isRefresh flag to clear, so the assertion that follows sees the
        // result of this page request.
        Touch.pullUp(screen.listView);
        SupplyTestSupport.waitFor(() -> !screen.isRefresh);
    }

    @Test
    public void aPullUpTheServerRefusesLoadsItsPageOnTheNextPullUp() throws Exception {
        // 22 routers, 20 a page; the server refuses the first pull-up, then answers again
        final ProductSearchActivity screen = search("Router");
        SupplyTestSupport.waitFor(() -> screen.adapter != null && screen.adapter.getCount() > 0);
        // Replaces the queryProduct handler with one that throws, so the next pull-up gets a
        // "busy" fault and the list stays at its first 20.
        server.lepus("queryProduct", c -> {
            throw new Fault("busy");
        });
        pullUp(screen);
        assertEquals(20, names(screen).size());
        // Registering ProductRoutes again puts back the normal handler. The second pull-up must
        // then fetch page 2: 20 + 2 = 22.
        new ProductRoutes().register(server);
        pullUp(screen);
        assertEquals(22, names(screen).size());
    }

    @Test
    public void aSavedWordTouchedAfterAPullUpListsItsProductsFromPageOneAndThePullUpAfterItTheRest() throws Exception {
        // 22 routers, 20 a page
        final ProductSearchActivity screen = search("Router");
        SupplyTestSupport.waitFor(() -> screen.adapter != null && screen.adapter.getCount() > 0);
        // One pull-up brings the list to all 22 routers: 20 from page 1 and 2 from page 2.
        pullUp(screen);
        assertEquals(22, names(screen).size());

        // the box, typed into without a touch, takes the first touch as focus; the next only ends the search, the third opens the history
        touch(screen.edtSearch);
        touch(screen.edtSearch);
        touch(screen.edtSearch);
        // The current adapter is kept so the wait can tell when the history touch has set a new
        // adapter rather than changed the old one.
        final Object before = screen.adapter;
        touch(screen.searchHistoryLv, "Router");
        SupplyTestSupport.waitFor(() -> screen.adapter != before);
        // After the history touch the list restarts at page 1: 20 rows headed by AR110 Router. The
        // next pull-up then appends the last 2, ending with AR320 Router at index 21.
        assertEquals(20, names(screen).size());
        assertEquals("AR110 Router", names(screen).get(0));
        pullUp(screen);
        assertEquals(22, names(screen).size());
        assertEquals("AR320 Router", names(screen).get(21));
    }
}
