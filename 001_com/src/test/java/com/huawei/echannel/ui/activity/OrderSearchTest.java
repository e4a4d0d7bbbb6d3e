package com.huawei.echannel.ui.activity;

import static com.huawei.echannel.utils.Touch.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.huawei.echannel.R;
import com.huawei.echannel.db.CommonDBHelper;
import com.huawei.echannel.model.SearchHistoryInfo;
import com.huawei.echannel.server.Json;
import com.huawei.echannel.ui.activity.order.BaseOrderListActivity;
import com.huawei.echannel.ui.activity.order.OrderMainActivity;
import com.huawei.echannel.ui.activity.order.SearchResultActivity;
import com.huawei.echannel.ui.activity.order.SearchResultHwenActivity;
import com.huawei.echannel.ui.widget.MultifunctionListView;
import com.huawei.echannel.utils.Touch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The order list's search: a keyword lists the matching orders and is kept as search history of type 1. */
@RunWith(RobolectricTestRunner.class)
public class OrderSearchTest extends OrderTestBase {

    /** Signs in, opens the home's order entry and touches the list pane's search button; returns the search screen it starts. */
    static BaseOrderListActivity searchScreen(String login, String password, int entry, Class<?> screen) throws Exception {
        MainActivity home = signIn(login, password);
        home.findViewById(entry).performClick();
        OrderMainActivity orders = open(nextStarted(home));
        // the list pane's own head bar (the screen's is hidden)
        for (android.view.View b : OrderDetailTest.withId(orders.getWindow().getDecorView(), R.id.btn_right_left,
                new ArrayList<android.view.View>())) {
            if (b.isShown()) {
                touch(b);
            }
        }
        Intent next = nextStarted(orders);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return open(next);
    }

    static SearchResultActivity searchScreen() throws Exception {
        return (SearchResultActivity) searchScreen("star_partner", "Star@2016", R.id.ll_order_query, SearchResultActivity.class);
    }

    /** Touches the head bar's search box, types the term into it and touches the head bar's search button: the orders listed. */
    static List<String> typeAndSearch(BaseOrderListActivity search, String term) throws Exception {
        Touch.type(search.findViewById(R.id.searchview_edittext), term);
        touch(search.getHeadView().getRightFirstButton());
        idle(1500);
        return listed(search);
    }

    /** The numbers of the orders the search screen lists. */
    static List<String> listed(BaseOrderListActivity search) {
        return rows(((MultifunctionListView) search.findViewById(R.id.lay_pulllistview)).getRefreshableView(), R.id.order_query_item_no);
    }

    /** Pulls the list up at its end by finger, until the screen lists more orders or says why not: the orders listed. */
    static List<String> pullUp(BaseOrderListActivity search) throws Exception {
        int rows = listed(search).size();
        int toasts = ShadowToast.shownToastCount();
        Touch.pullUp(((MultifunctionListView) search.findViewById(R.id.lay_pulllistview)).getRefreshableView());
        SupplyTestSupport.waitFor(() -> listed(search).size() != rows || ShadowToast.shownToastCount() != toasts);
        return listed(search);
    }

    @Test
    public void keywordTypedInTheHeadBarListsTheMatchingOrdersAndIsRemembered() throws Exception {
        SearchResultActivity search = searchScreen();
        assertEquals("[1Y01601001]", typeAndSearch(search, "PO-SZ-2016-0101").toString());
        List<String> history = new ArrayList<String>();
        for (SearchHistoryInfo h : CommonDBHelper.getInstance(search).querySearchHistory("1")) {
            history.add(h.getSearchContent());
        }
        // newest first (the history outlives a test)
        assertEquals("PO-SZ-2016-0101", history.get(0));

        BaseOrderListActivity overseas = searchScreen("siam_dl", "Siam@2016", R.id.ll_order_query2, SearchResultHwenActivity.class);
        assertEquals("[1Y04601005]", typeAndSearch(overseas, "SD-2016").toString());
        // the row colours its status white: it stands on a badge of another colour
        TextView status = (TextView) overseas.findViewById(R.id.order_query_item_status);
        assertEquals(Color.WHITE, status.getCurrentTextColor());
        Bitmap badge = ((BitmapDrawable) status.getBackground()).getBitmap();
        assertNotEquals(Color.WHITE, badge.getPixel(badge.getWidth() / 2, badge.getHeight() / 2));
    }

    @Test
    public void aSavedWordTouchedInTheHistoryListsItsOrdersAgainAndTheLastRowClearsTheHistory() throws Exception {
        SearchResultActivity search = searchScreen();
        typeAndSearch(search, "PO-SZ-2016-0101");
        assertEquals("[1Y01601003]", typeAndSearch(search, "PO-SZ-2016-0145").toString());
        ListView history = (ListView) search.findViewById(R.id.search_history);
        android.view.View box = search.findViewById(R.id.searchview_edittext);
        // the first touch on the box after a search only ends the search; the next opens the history
        touch(box);
        touch(box);
        touch(history, "PO-SZ-2016-0101");
        idle(1500);
        assertEquals("[1Y01601001]", listed(search).toString());
        assertFalse(history.isShown());

        touch(box);
        touch(history, search.getString(R.string.search_clean));
        assertFalse(history.isShown());
        assertEquals(0, count(CommonDBHelper.getInstance(search).querySearchHistory("1")));
    }

    @Test
    public void aNewSearchPulledUpListsItsSecondPage() throws Exception {
        JsonObject orders = server.data("orders");
        JsonArray kept = Json.arr(orders, "orders").deepCopy();
        List<String> added = new ArrayList<String>();
        // 12 more orders of the signed-in partner match PO-SZ-2017: a page of 10 and 2 after it
        for (int i = 10; i < 22; i++) {
            JsonObject o = Json.find(kept, "hwContractNO", "1Y01601001").deepCopy();
            o.addProperty("hwContractNO", "1Y017017" + i);
            o.addProperty("customerPONo", "PO-SZ-2017-07" + i);
            Json.arr(orders, "orders").add(o);
            added.add("1Y017017" + i);
        }
        try {
            SearchResultActivity search = searchScreen();
            typeAndSearch(search, "PO-SZ-2016");
            // the first term's 3 orders have no page 2; the next term's paging starts again at page 1
            pullUp(search);
            assertEquals(search.getString(R.string.no_more_data), ShadowToast.getTextOfLatestToast());
            assertEquals(added.subList(0, 10), typeAndSearch(search, "PO-SZ-2017"));
            assertEquals(added, pullUp(search));
        } finally {
            orders.add("orders", kept);
        }
    }

    static int count(List<SearchHistoryInfo> history) {
        return history == null ? 0 : history.size();
    }

    @Test
    public void emptySearchBoxSendsNothing() throws Exception {
        SearchResultActivity search = searchScreen();
        ListView list = ((MultifunctionListView) search.findViewById(R.id.lay_pulllistview)).getRefreshableView();
        Object before = list.getAdapter();
        int history = count(CommonDBHelper.getInstance(search).querySearchHistory("1"));
        search.getHeadView().getRightFirstButton().performClick();
        idle(1000);

        assertEquals(before, list.getAdapter());
        assertEquals(history, count(CommonDBHelper.getInstance(search).querySearchHistory("1")));
    }

    /** An evaluation saved elsewhere reloads the screen's list; with nothing typed, no request goes out and the screen stays usable. */
    @Test
    public void evaluationSavedBeforeASearchLeavesTheSearchBoxUsable() throws Exception {
        SearchResultActivity search = searchScreen();
        search.sendBroadcast(new Intent("com.huawei.echannel.action.broadcastreceiver.evaluate"));
        idle(500);

        assertEquals("[1Y01601001]", typeAndSearch(search, "PO-SZ-2016-0101").toString());
    }
}
