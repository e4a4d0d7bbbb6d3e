package com.huawei.echannel.ui.activity.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.huawei.echannel.server.StandInServer;
import com.huawei.echannel.ui.activity.SupplyTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
        SupplyTestSupport.waitFor(() -> screen.adapter != null && screen.adapter.getCount() > 0);
        assertTrue(SupplyTestSupport.texts(screen.getWindow().getDecorView()).contains("AR110 Router"));
    }

    @Test
    public void aTypeListsItsLinesAndALineItsProducts() throws Exception {
        Intent type = new Intent().putExtra("productType", "IT");
        final ProductLineActivity lines = Robolectric.buildActivity(ProductLineActivity.class, type).setup().get();
        SupplyTestSupport.waitFor(() -> lines.adapter != null && lines.adapter.getCount() > 0);
        assertEquals(1, lines.adapter.getCount());
        assertEquals("Servers", lines.adapter.getProductList().get(0).getProductLine());

        Intent line = new Intent().putExtra("isSearch", false).putExtra("productType", "Enterprise Network")
                .putExtra("productLine", "Switches");
        final ProductNameActivity products = Robolectric.buildActivity(ProductNameActivity.class, line).setup().get();
        SupplyTestSupport.waitFor(() -> products.adapter != null && products.adapter.getCount() > 0);
        assertEquals(3, products.adapter.getCount());
    }
}
