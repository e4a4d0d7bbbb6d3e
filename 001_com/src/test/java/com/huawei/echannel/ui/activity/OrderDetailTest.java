/*
 * Tests an order's detail screen and the screens it leads to, each reached by touches after a
 * fresh sign-in against the test server. The static helpers walk the path home → order list →
 * earlier orders' tab → row → detail, then either batch stages → tracking or finance tab → finance
 * screen. OrderSearchTest also uses them. Views are found by id across a whole window, because
 * several list panes reuse the same ids. Two tests change the server's order data or the default
 * locale and restore them in finally blocks.
 */
package com.huawei.echannel.ui.activity;

import static com.huawei.echannel.utils.Touch.assertShownWhole;
import static com.huawei.echannel.utils.Touch.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.huawei.echannel.R;
import com.huawei.echannel.server.Json;
import com.huawei.echannel.ui.activity.order.CargoBatchActivity;
import com.huawei.echannel.ui.activity.order.FiltrateResultActivity;
import com.huawei.echannel.ui.activity.order.FinanceDetailActivity;
import com.huawei.echannel.ui.activity.order.HWOrderDetailActivity;
import com.huawei.echannel.ui.activity.order.LogisticTrackingActivity;
import com.huawei.echannel.ui.activity.order.OrderDetailActivity;
import com.huawei.echannel.ui.activity.order.OrderMainActivity;
import com.huawei.echannel.ui.widget.MultifunctionListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** An order's detail and the screens it opens: batches, logistics, owing materials, finance. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailTest extends OrderTestBase {

    /** Signs in, opens the order list, shows the earlier orders' tab and taps the order with the given number. */
    static OrderDetailActivity order(String number) throws Exception {
        // The tap used is OrderTestBase.clickRow. Other callers of tapOrderRow can pass a
        // different gesture through RowTap.
        Intent next = tapOrderRow(number, OrderTestBase::clickRow);
        assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());
        return open(next);
    }

    /** A tap on a row of the order list. */
    interface RowTap {
        /**
         * Lets a caller choose how the found row is tapped while tapOrderRow keeps the navigation
         * to it in one place.
         */
        void tap(ListView list, int row);
    }

    /** Signs in, opens the order list, shows the earlier orders' tab, taps the given order's row and returns the screen it starts. */
    static Intent tapOrderRow(String number, RowTap tap) throws Exception {
        MainActivity home = signIn("star_partner", "Star@2016");
        home.findViewById(R.id.ll_order_query).performClick();
        OrderMainActivity orders = open(nextStarted(home));
        // This button shows the earlier orders' tab. The 1500 ms idle lets that tab's list load
        // before its rows are read.
        orders.findViewById(R.id.bt_order_query_right).performClick();
        idle(1500);
        // More than one pane holds a list with this id, so each is searched in tree order and the
        // first list containing the number is tapped. If none has it, an AssertionError names the
        // order.
        for (View v : withId(orders.getWindow().getDecorView(), R.id.lay_pulllistview, new ArrayList<View>())) {
            ListView list = ((MultifunctionListView) v).getRefreshableView();
            int row = rows(list, R.id.order_query_item_no).indexOf(number);
            if (row >= 0) {
                tap.tap(list, row);
                return nextStarted(orders);
            }
        }
        throw new AssertionError("no order " + number);
    }

    /**
     * Collects depth first, the root before its children and earlier children before later ones.
     * Every view with the id goes into out, and out is returned, so callers can pass a new list
     * and index the result inline.
     */
    static List<View> withId(View root, int id, List<View> out) {
        if (root.getId() == id) {
            out.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                withId(((ViewGroup) root).getChildAt(i), id, out);
            }
        }
        return out;
    }

    /** Touches the finance tab, then its invoice row by the state it shows, and checks the whole row shows, its state not squeezed. */
    static void touchInvoiceRow(Activity detail, String state) {
        // lay_right is the finance tab. The next touch picks the invoice row by the state text it
        // shows.
        touch(detail.findViewById(R.id.lay_right));
        touch(detail.getWindow().getDecorView(), state);
        // Index 1 is the second view with this id in depth-first order, taken as the invoice row's
        // state text. Its row must be shown whole, and the text view must be at least as tall as
        // its laid-out text, so a wrapped state is not clipped.
        TextView shows = (TextView) withId(detail.getWindow().getDecorView(), R.id.order_detail_finance_item_content, new ArrayList<View>()).get(1);
        assertShownWhole((View) shows.getParent());
        assertTrue(shows.getHeight() >= shows.getLayout().getHeight());
    }

    @Test
    public void rowOpensTheOrdersDetail() throws Exception {
        OrderDetailActivity detail = order("1Y01601001");

        String name = ((TextView) detail.findViewById(R.id.tv_contractName)).getText().toString();
        // The contract name must be non-empty. The name is the failure message, so a failure shows
        // what was read.
        assertTrue(name, name.length() > 0);
    }

    @Test
    public void batchRowOpensTheBatchesStages() throws Exception {
        OrderDetailActivity detail = order("1Y01601001");
        // The first batch row found in the tree is touched. The extras checked below tie it to
        // contract 1Y01601001 and batch "1".
        touch(withId(detail.getWindow().getDecorView(), R.id.order_detail_item_batchNo, new ArrayList<View>()).get(0));
        Intent next = nextStarted(detail);

        assertEquals(CargoBatchActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1Y01601001", next.getStringExtra("hwContractNo"));
        assertEquals("1", next.getStringExtra("batchNo"));
    }

    @Test
    public void batchStageOpensTheShipmentsTracking() throws Exception {
        LogisticTrackingActivity logistics = tracking(order("1Y01601001"));
        assertEquals("1Y01601001", ((TextView) logistics.findViewById(R.id.tv_hwContractNO)).getText().toString());
        assertTrue(((ViewGroup) logistics.findViewById(R.id.lay_follow_list)).getChildCount() > 0);
    }

    @Test
    public void trackingShowsAnEventDatedWithoutATime() throws Exception {
        // Walks the server's data down to 1Y01601001's first batch, its logistics, and its first
        // tracking event. That event is an array whose element 0 is replaced by a date with no
        // time part.
        JsonObject batch = Json.arr(Json.find(Json.arr(server.data("orders"), "orders"), "hwContractNO", "1Y01601001"), "batches").get(0).getAsJsonObject();
        JsonArray event = Json.arr(Json.obj(batch, "logistics"), "tracking").get(0).getAsJsonArray();
        JsonElement kept = event.get(0);
        event.set(0, new JsonPrimitive("05/21/2016"));
        try {
            List<String> texts = SupplyTestSupport.texts(tracking(order("1Y01601001")).getWindow().getDecorView());
            // The date is expected as "2016/05/21". The finally block puts the original element
            // back, so other tests see unchanged data.
            assertTrue(texts.toString(), texts.contains("2016/05/21"));
        } finally {
            event.set(0, kept);
        }
    }

    /** Tracks the order's first batch by touch: its batch row, then its stages' tracking button. */
    static LogisticTrackingActivity tracking(OrderDetailActivity detail) throws Exception {
        touch(withId(detail.getWindow().getDecorView(), R.id.order_detail_item_batchNo, new ArrayList<View>()).get(0));
        CargoBatchActivity stages = open(nextStarted(detail));
        ExpandableListView list = (ExpandableListView) stages.findViewById(R.id.ofcb_listview_content);
        list.setSelection(list.getCount() - 1); // scrolled down to the stage with the tracking button
        // The idle lets the list lay out the rows it scrolled to before touch searches them for
        // the tracking label.
        idle(100);
        touch(list, "物流跟踪");
        return open(nextStarted(stages));
    }

    /** Picks all orders of the given status in the filter pane by touch, touches the listed order's row and tracks its first batch. */
    static LogisticTrackingActivity tracking(OrderMainActivity orders, String status, String number) throws Exception {
        // The filter button sits in the center frame and its pane in the right frame. The
        // all-orders choice, then the status, then the confirm word are touched in that order
        // before the results screen starts.
        touch(orders.findViewById(R.id.center_frame).findViewById(R.id.btn_right_right));
        View pane = orders.findViewById(R.id.right_frame);
        touch(pane, "全部订单");
        touch(pane, status);
        touch(pane, "确定");
        FiltrateResultActivity results = open(nextStarted(orders));
        touch(results.findViewById(R.id.lay_pulllistview), number);
        // The type witness tells the generic open which activity the detail is.
        return tracking(OrderTestBase.<OrderDetailActivity>open(nextStarted(results)));
    }

    /** chenwei, not a Uniportal account, reads a China order's logistics contact but not a foreign order's. */
    @Test
    public void trackingShowsTheContactOfChinaOrdersOnly() throws Exception {
        OrderMainActivity orders = innerOrderList();
        // Both filters start from the same order list screen, so the second run opens its pane
        // again on that screen.
        List<String> china = SupplyTestSupport.texts(tracking(orders, "已发货", "1Y01601001").getWindow().getDecorView());
        List<String> malaysia = SupplyTestSupport.texts(tracking(orders, "已到货", "1Y03601004").getWindow().getDecorView());

        // Both the contact's name and number must show for the China order. Neither may show for
        // the Malaysian order.
        assertTrue(china.toString(), china.contains("张工") && china.contains("13900000011"));
        assertFalse(malaysia.toString(), malaysia.contains("艾哈迈德") || malaysia.contains("+60 3 0000 0004"));
    }

    @Test
    public void financeShowsThePaymentAndInvoiceGroups() throws Exception {
        OrderDetailActivity detail = order("1Y01601001");
        // "部分开票" is the state 1Y01601001's invoice row shows. Touching it starts the finance
        // screen.
        touchInvoiceRow(detail, "部分开票");
        Intent next = nextStarted(detail);
        assertEquals(FinanceDetailActivity.class.getName(), next.getComponent().getClassName());

        FinanceDetailActivity screen = open(next);
        ExpandableListView groups = (ExpandableListView) screen.findViewById(R.id.fd_listview_content);
        // The finance screen must group its items into exactly two groups, payment and invoice.
        assertEquals(2, groups.getExpandableListAdapter().getGroupCount());
    }

    /** On a device set to German the finance amounts keep their comma grouping before the dot fraction. */
    @Test
    public void financeAmountsKeepCommaGroupingOnAGermanDevice() throws Exception {
        OrderDetailActivity detail = order("1Y01601001");
        touchInvoiceRow(detail, "部分开票");
        // The default locale changes only after the detail exists and before the finance screen
        // opens, so only that screen formats under German. German would group with dots and use a
        // decimal comma, so finding "CNY 1,280,000.00" shows the amount does not follow the
        // default locale.
        Locale given = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            FinanceDetailActivity screen = open(nextStarted(detail));
            List<String> shown = SupplyTestSupport.texts(screen.getWindow().getDecorView());
            assertTrue(shown.toString(), shown.contains("CNY 1,280,000.00"));
        } finally {
            Locale.setDefault(given);
        }
    }

    @Test
    public void overseasAccountGetsTheOverseasListAndDetail() throws Exception {
        // siam_dl's order entry is ll_order_query2, not the inner account's ll_order_query.
        MainActivity home = signIn("siam_dl", "Siam@2016");
        home.findViewById(R.id.ll_order_query2).performClick();
        OrderMainActivity orders = open(nextStarted(home));
        orders.findViewById(R.id.bt_order_query_right).performClick();
        idle(1500);
        for (View v : withId(orders.getWindow().getDecorView(), R.id.lay_pulllistview, new ArrayList<View>())) {
            ListView list = ((MultifunctionListView) v).getRefreshableView();
            // Only a list with data rows beyond its headers is checked. The first such list
            // decides the test, which returns after it.
            if (list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount()) {
                View row = list.getChildAt(list.getHeaderViewsCount());
                // The first data row may not be taller than its list, so one row fits on the
                // screen.
                assertTrue(row.getHeight() + " px row in a " + list.getHeight() + " px list", row.getHeight() <= list.getHeight());
                assertEquals("SD-2016-551", ((TextView) row.findViewById(R.id.order_query_customer_po)).getText().toString());
                clickRow(list, 0);
                Intent next = nextStarted(orders);
                assertEquals(HWOrderDetailActivity.class.getName(), next.getComponent().getClassName());
                HWOrderDetailActivity detail = open(next);
                // The detail's number is read from the extra keyed "hwContractNO".
                assertEquals("1Y04601005", next.getStringExtra("hwContractNO"));
                // The overseas detail shows its invoice state in English.
                touchInvoiceRow(detail, "Invoiced");
                assertEquals(FinanceDetailActivity.class.getName(), nextStarted(detail).getComponent().getClassName());
                return;
            }
        }
        throw new AssertionError("no overseas order listed");
    }
}
