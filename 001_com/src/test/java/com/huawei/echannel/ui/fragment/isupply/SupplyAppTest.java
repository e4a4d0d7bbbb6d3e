/*
 * Exercises the supply screens under Robolectric against a server started for each test, with the
 * login name saved before any screen is built. The home screen's tiles are clicked. The intent
 * each tile starts is checked through the Robolectric shadow, and that same intent is then used to
 * build the next screen, so it receives the extras the home screen set. Tests cover PO search and
 * its pages, favourites paging across a failed request, a paged request with no list, and a
 * project's PO detail with its batch and BOQ tabs. Some tests add copies of a PO to the server's
 * data to create extra pages. Every check polls, because replies arrive asynchronously.
 */
package com.huawei.echannel.ui.fragment.isupply;

import static com.huawei.echannel.utils.Touch.pullUp;
import static com.huawei.echannel.utils.Touch.touch;
import static com.huawei.echannel.utils.Touch.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.huawei.echannel.R;
import com.huawei.echannel.common.AppPreferences;
import com.huawei.echannel.model.OrderMyfaviInfo;
import com.huawei.echannel.model.order.OrderPoInfoVo;
import com.huawei.echannel.model.order.OrderProjectVo;
import com.huawei.echannel.network.isupplyreqeust.refresh.OnPullRefreshHolderListenerImpl;
import com.huawei.echannel.network.isupplyreqeust.response.PullToRefreshOrderRequest;
import com.huawei.echannel.server.Json;
import com.huawei.echannel.server.Reply;
import com.huawei.echannel.server.StandInServer;
import com.huawei.echannel.ui.activity.MainSupplyActivity;
import com.huawei.echannel.ui.activity.OrderTestBase;
import com.huawei.echannel.ui.activity.SupplyTestSupport;
import com.huawei.echannel.ui.activity.isupply.OrderBatchErrorActivity;
import com.huawei.echannel.ui.activity.isupply.OrderMyFaviListActivity;
import com.huawei.echannel.ui.activity.isupply.OrderPoDetailActivity;
import com.huawei.echannel.ui.activity.isupply.OrderPoListActivity;
import com.huawei.echannel.ui.widget.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * The supply app: its PO tile opens the PO search, which lists the server's POs; a project's PO
 * list opens a PO's detail with the PO it reads.
 */
@RunWith(RobolectricTestRunner.class)
public class SupplyAppTest {
    private StandInServer server;

    @Before
    public void start() {
        server = SupplyTestSupport.startServer("chenwei");
        // Saved before any screen is built, so the value is already stored when the screens start.
        AppPreferences.saveLoginName("chenwei");
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Returns the OrderPoInfoVo items of the inner ListView's adapter in order. It returns an
     * empty list while the adapter is null and skips items of other types.
     */
    private static List<OrderPoInfoVo> rows(PullToRefreshListView list) {
        List<OrderPoInfoVo> out = new ArrayList<OrderPoInfoVo>();
        ListAdapter adapter = list.getRefreshableView().getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof OrderPoInfoVo) {
                out.add((OrderPoInfoVo) adapter.getItem(i));
            }
        }
        return out;
    }

    /**
     * Builds the home screen with the logname and customercoede extras and clicks the PO tile. It
     * asserts that the started intent targets OrderPoSearchActivity and then builds that screen
     * from the intent.
     */
    private OrderPoSearchActivity openSearchFromTheTile() {
        Intent intent = new Intent().putExtra("logname", "chenwei").putExtra("customercoede", "");
        MainSupplyActivity home = Robolectric.buildActivity(MainSupplyActivity.class, intent).setup().get();
        home.findViewById(R.id.ll_po_visialbe).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(OrderPoSearchActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(OrderPoSearchActivity.class, next).setup().get();
    }

    @Test
    public void poTileOpensTheSearchThatListsPos() throws Exception {
        OrderPoSearchActivity search = openSearchFromTheTile();
        final PullToRefreshListView list = (PullToRefreshListView) search.findViewById(R.id.poLv);
        // More than one row means the initial, unfiltered PO list has arrived.
        SupplyTestSupport.waitFor(() -> rows(list).size() > 1);
        EditText box = (EditText) search.findViewById(R.id.orderSearchEdt);
        box.setText("1Y01601001");
        // The search button is found by its shown text anywhere in the window.
        touch(search.getWindow().getDecorView(), search.getString(R.string.po_search_btn));
        // Searching the contract number narrows the list to exactly one PO.
        SupplyTestSupport.waitFor(() -> rows(list).size() == 1);
        assertEquals("PO-SZ-2016-0101", rows(list).get(0).getPono());
        // The clear icon empties the box, and the back text finishes the screen.
        touch(search.findViewById(R.id.clearIcon));
        assertEquals("", box.getText().toString());
        touch(search.getWindow().getDecorView(), search.getString(R.string.po_search_back));
        assertTrue(search.isFinishing());
    }

    /** Adds count copies of PO-SZ-2016-0101 to the stand-in's POs, numbered PO-SZ-2016-0201 on. */
    private void addCopiesOfAPo(int count) {
        // Each copy is a deep copy of PO-SZ-2016-0101, so it matches the same searches. The
        // two-digit format gives i = 1 -> PO-SZ-2016-0201 and i = 22 -> PO-SZ-2016-0222.
        JsonArray pos = Json.arr(server.data("pos"), "pos");
        for (int i = 1; i <= count; i++) {
            JsonObject copy = Json.find(pos, "po_number", "PO-SZ-2016-0101").deepCopy();
            copy.addProperty("po_number", String.format("PO-SZ-2016-02%02d", i));
            pos.add(copy);
        }
    }

    @Test
    public void pullingUpListsTheThirdPageOfASearch() throws Exception {
        // Pages hold 10 rows, so the waits go 10, 20, then 24. The third page holds 4: the 22
        // copies plus two other POs that match the prefix.
        addCopiesOfAPo(22);
        OrderPoSearchActivity search = openSearchFromTheTile();
        final PullToRefreshListView list = (PullToRefreshListView) search.findViewById(R.id.poLv);
        SupplyTestSupport.waitFor(() -> rows(list).size() > 1);
        type(search.findViewById(R.id.orderSearchEdt), "PO-SZ-2016");
        touch(search.getWindow().getDecorView(), search.getString(R.string.po_search_btn));
        // the list shows again once the search's first page is in
        SupplyTestSupport.waitFor(() -> list.isShown() && rows(list).size() == 10);
        pullUp(list.getRefreshableView());
        SupplyTestSupport.waitFor(() -> rows(list).size() == 20);
        pullUp(list.getRefreshableView());
        SupplyTestSupport.waitFor(() -> rows(list).size() == 24);
    }

    @Test
    public void anEmptySearchBoxAsksForText() throws Exception {
        OrderPoSearchActivity search = openSearchFromTheTile();
        // Pressing search with an empty box is expected to show the po_search_null toast instead
        // of making a request.
        touch(search.findViewById(R.id.press_search));
        assertEquals(search.getString(R.string.po_search_null), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Depth-first search that returns the first PullToRefreshListView it meets, or null if there
     * is none. It does not look inside a list it has already found.
     */
    private static PullToRefreshListView findList(android.view.View v) {
        if (v instanceof PullToRefreshListView) {
            return (PullToRefreshListView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                PullToRefreshListView found = findList(((android.view.ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void favouritesTileListsTheFollowedPos() throws Exception {
        Intent intent = new Intent().putExtra("logname", "chenwei").putExtra("customercoede", "");
        MainSupplyActivity home = Robolectric.buildActivity(MainSupplyActivity.class, intent).setup().get();
        // The favourites tile is expected to start the favourites list. Its intent is used to
        // build the screen, whose followed POs are then polled.
        home.findViewById(R.id.ll_my_farvert).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        final OrderMyFaviListActivity favourites = Robolectric.buildActivity(OrderMyFaviListActivity.class, next).setup().get();
        SupplyTestSupport.waitFor(() -> !followedPos(favourites).isEmpty());
        assertTrue(followedPos(favourites).contains("PO-SZ-2016-0101"));
    }

    /** The PO numbers the favourites screen lists. */
    private static List<String> followedPos(OrderMyFaviListActivity screen) {
        List<String> pos = new ArrayList<String>();
        // Requires a PullToRefreshListView somewhere in the screen's window, because findList
        // returns null when there is none. An adapter that is still null yields an empty list.
        ListAdapter adapter = findList(screen.getWindow().getDecorView()).getRefreshableView().getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof OrderMyfaviInfo) {
                pos.add(((OrderMyfaviInfo) adapter.getItem(i)).getPo_number());
            }
        }
        return pos;
    }

    @Test
    public void aFavouritesPullUpThatFailedLoadsItsPageOnTheNextPullUp() throws Exception {
        // 15 followed POs, 10 a page; the first pull-up finds the server down
        addCopiesOfAPo(14);
        // A one-element array lets the route lambda read a flag that the test flips later, since a
        // lambda can capture only effectively final locals.
        final boolean[] down = new boolean[1];
        // While down is set, every security request gets a 500 error. Otherwise the request is
        // passed to the server's usual scmReply.
        server.route("rest/scmvisibiltyrestservice/security", request -> down[0] ? Reply.error(500, "down") : server.scmReply(request));
        final OrderMyFaviListActivity screen = Robolectric.buildActivity(OrderMyFaviListActivity.class).setup().get();
        SupplyTestSupport.waitFor(() -> followedPos(screen).size() == 10);
        down[0] = true;
        pullUp(findList(screen.getWindow().getDecorView()).getRefreshableView());
        // The query_request_error toast shows that the failed pull-up was reported to the user.
        SupplyTestSupport.waitFor(() -> screen.getString(R.string.query_request_error).equals(ShadowToast.getTextOfLatestToast()));
        down[0] = false;
        // With the server back, the next pull-up must fetch the page that failed: 10 + 5 = 15.
        pullUp(findList(screen.getWindow().getDecorView()).getRefreshableView());
        SupplyTestSupport.waitFor(() -> followedPos(screen).size() == 15);
    }

    @Test
    public void aPagedRequestWithoutAListHandsItsReplyToItsListener() throws Exception {
        // A bare Activity is enough to host a request that has no list.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // An anonymous subclass with a null second argument sets the head method and adds
        // hwContractNo to the parent's body parameters.
        PullToRefreshOrderRequest request = new PullToRefreshOrderRequest(activity, null) {
            @Override
            protected String getHeadRequestMethod() {
                return "findMaterielsDetail";
            }

            @Override
            protected Map<String, String> getBodyRequestParams() {
                Map<String, String> params = super.getBodyRequestParams();
                params.put("hwContractNo", "1Y01601001");
                return params;
            }
        };
        final List<JSONObject> replies = new ArrayList<JSONObject>();
        // The listener records each successful reply, and the wait expects exactly one after
        // loadData.
        request.setPullRefreshListener(new OnPullRefreshHolderListenerImpl(activity) {
            @Override
            public void onRefreshSuccess(JSONObject response, int pullMode) {
                replies.add(response);
            }
        });
        request.loadData();
        SupplyTestSupport.waitFor(() -> replies.size() == 1);
    }

    /** Taps the project's PO row on its list and opens the detail it starts. */
    private static OrderPoDetailActivity openProjectPo() throws Exception {
        // A project built in memory, with code P-SZ-001 and category "1", is passed to the PO
        // list.
        OrderProjectVo project = new OrderProjectVo();
        project.setProjectcode("P-SZ-001");
        project.setProjectname("深圳地铁无线覆盖");
        Intent intent = new Intent().putExtra("currProject", project).putExtra("currCategory", "1");
        OrderPoListActivity pos = Robolectric.buildActivity(OrderPoListActivity.class, intent).setup().get();
        final PullToRefreshListView list = (PullToRefreshListView) pos.findViewById(R.id.poList);
        SupplyTestSupport.waitFor(() -> !rows(list).isEmpty());
        ListView lv = list.getRefreshableView();
        // Taps the last row, using a row view made by the adapter, as a finger tap would.
        int row = lv.getCount() - 1;
        OrderPoInfoVo tapped = (OrderPoInfoVo) lv.getItemAtPosition(row);
        lv.performItemClick(lv.getAdapter().getView(row, null, lv), row, lv.getItemIdAtPosition(row));
        Intent next = shadowOf(pos).getNextStartedActivity();
        // The started intent must carry the tapped PO under orderPoInfoVo. The detail screen is
        // then built from that intent.
        assertEquals(tapped.getPono(), ((OrderPoInfoVo) next.getSerializableExtra("orderPoInfoVo")).getPono());
        return Robolectric.buildActivity(OrderPoDetailActivity.class, next).setup().get();
    }

    /** Touches the tab showing the word; the pager is then on its page. */
    private static void touchTab(OrderPoDetailActivity detail, int word, int page) throws Exception {
        // Finds the tab by its shown text in the window and checks that the pager moved to the
        // expected page.
        touch(detail.getWindow().getDecorView(), detail.getString(word));
        assertEquals(page, ((ViewPager) detail.findViewById(R.id.viewpager)).getCurrentItem());
    }

    @Test
    public void projectPoRowOpensItsDetail() throws Exception {
        OrderPoDetailActivity detail = openProjectPo();
        // The info layout is polled until it shows both the contract number and the acceptance
        // text.
        SupplyTestSupport.waitFor(() -> SupplyTestSupport.texts(detail.findViewById(R.id.po_info_lyt))
                .containsAll(Arrays.asList("1Y01601001", detail.getString(R.string.order_po_info_acceptance))));
        touchTab(detail, R.string.order_query_list_item_batch_name, 1);
        ListView batches = ((PullToRefreshListView) detail.findViewById(R.id.batchList)).getRefreshableView();
        SupplyTestSupport.waitFor(() -> batches.getCount() == 3);
        batches.setSelection(2); // scrolled to the second batch, which has an error
        SupplyTestSupport.waitFor(() -> SupplyTestSupport.texts(batches).contains("2"));
        // Only the rows currently laid out are checked. Each row with a visible error sign must
        // show the shipment status, and touching its sign starts a screen. The assertion after the
        // loop needs at least one such row.
        for (int i = 0; i < batches.getChildCount(); i++) {
            if (batches.getChildAt(i).findViewById(R.id.errSign).isShown()) {
                assertEquals(detail.getString(R.string.order_po_info_shipment),
                        ((TextView) batches.getChildAt(i).findViewById(R.id.batchStatus)).getText().toString());
                touch(batches.getChildAt(i).findViewById(R.id.errSign));
            }
        }
        // The error sign is expected to open OrderBatchErrorActivity. Switching back to tab 0 then
        // checks that the pager returns to the info page.
        assertEquals(OrderBatchErrorActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        touchTab(detail, R.string.po_detail_tab_info, 0);
    }

    @Test
    public void boqTabListsThePosBoqs() throws Exception {
        OrderPoDetailActivity detail = openProjectPo();
        touchTab(detail, R.string.po_detail_tab_boq, 2);
        // The BOQ tab is page 2. Its rows are polled until BBU3900 appears.
        ListView boqs = ((PullToRefreshListView) detail.findViewById(R.id.boq_main_exlv)).getRefreshableView();
        SupplyTestSupport.waitFor(() -> SupplyTestSupport.texts(boqs).contains("BBU3900"));
        // each product's chart has its ordered, shipped and arrived bars, drawn with a height on the row
        for (int i = 0; i < boqs.getChildCount(); i++) {
            BarChart chart = (BarChart) boqs.getChildAt(i).findViewById(R.id.productChart);
            // Rows without a chart are skipped. Each chart must have 3 entries in data set 1, and
            // a height above 0 shows it was laid out within the row.
            if (chart != null) {
                assertEquals(3, chart.getData().getDataSetByIndex(1).getEntryCount());
                assertTrue(chart.getHeight() > 0);
            }
        }
    }
}
