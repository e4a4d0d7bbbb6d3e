/*
 * Exercises the PO detail screens and the screens reached from them (China batch detail, shortage,
 * transit, contact, batch exceptions, Brazil detail and the standalone search) against the
 * server's "pos" data. Most tests either start an activity through the bus proxy or build it
 * straight from an intent with Robolectric, then wait for reply-driven text or an adapter count
 * before asserting. Some tests first edit the server's JSON, for example emptying products,
 * removing and then restoring addresses, adding shortage rows, or routing an endpoint to an error.
 * This is how they reach the empty, refresh, paging and failure paths. Messages records the chats
 * the Brazil screen opens over the bus, and boqPage finds the BOQ tab's view in a detail activity.
 */
package com.huawei.echannel.povisibility;

import static com.huawei.echannel.utils.Touch.assertShownWhole;
import static com.huawei.echannel.utils.Touch.drag;
import static com.huawei.echannel.utils.Touch.pullUp;
import static com.huawei.echannel.utils.Touch.touch;
import static com.huawei.echannel.utils.Touch.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.ExpandableListView;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.huawei.echannel.midl.PoVisibilityBundleService;
import com.huawei.echannel.povisibility.ui.OrderBatchDetailChinaActivity;
import com.huawei.echannel.povisibility.ui.OrderBatchErrorActivity;
import com.huawei.echannel.povisibility.ui.fragment.OrderPoBoqFragment;
import com.huawei.echannel.povisibility.ui.model.OrderBatchShortAgeVO;
import com.huawei.echannel.povisibility.ui.model.OrderPoInfoVo;
import com.huawei.echannel.povisibility.ui.widget.refresh.lib.PullToRefreshListView;
import com.huawei.echannel.povisibility.ui.widget.refresh.lib.PullToRefreshScrollView;
import com.huawei.echannel.utils.MainPreferences;
import com.huawei.echannel.povisibility.ui.widget.refresh.lib.PullToRefreshExpandableListView;
import com.huawei.echannel.povisibility.ui.OrderPoDetailActivity;
import com.huawei.echannel.povisibility.ui.OrderPoDetailBrazilActivity;
import com.huawei.echannel.povisibility.ui.OrderShortAgeDetailActivity;
import com.huawei.echannel.povisibility.ui.OrderTranSitDetailActivity;
import com.huawei.echannel.povisibility.ui.ProfileInfoActivity;
import com.huawei.echannel.server.Json;
import com.huawei.echannel.server.Reply;
import com.huawei.echannel.server.Request;
import com.huawei.echannel.server.StandInServer;
import com.huawei.hae.mcloud.rt.mbus.access.BaseServiceProvider;
import com.huawei.hae.mcloud.rt.mbus.access.MBusAccessProviderService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** PO detail (header, stages, batch tab), Brazil detail, batch detail, shortage, transit and contact screens. */
@RunWith(RobolectricTestRunner.class)
public class PoDetailTest extends PoVisibilityTestBase
{
    /** Stands for the message plug-in: records the chats opened. */
    public static class Messages extends BaseServiceProvider
    {
        /**
         * The intents of the chats that were opened, in call order.
         */
        final List<Intent> chats = new ArrayList<Intent>();
        
        public void startDiscussOnLineCarrierActivity(Context context, Intent intent)
        {
            chats.add(intent);
        }
    }
    
    /**
     * Keeps the last OrderPoBoqFragment among the activity's fragments. The detail must already
     * have created that fragment: if none is found, boq stays null and getView() throws a
     * NullPointerException.
     */
    private static View boqPage(OrderPoDetailActivity detail)
    {
        OrderPoBoqFragment boq = null;
        for (Fragment f : detail.getSupportFragmentManager().getFragments())
        {
            boq = f instanceof OrderPoBoqFragment ? (OrderPoBoqFragment)f : boq;
        }
        return boq.getView();
    }
    
    @Test
    public void detailShowsHeaderAndBatchesAndARowOpensTheChinaBatchDetail() throws Exception
    {
        PoVisibilityBundleService.Proxy.asInterface().startOrderPoDetailActivity(host,
            new Intent().putExtra("pono", "PO-SZ-2016-0101").putExtra("contractno", "1Y01601001"));
        settle();
        final OrderPoDetailActivity detail = startedActivity();
        await(new Callable<Boolean>()
        {
            public Boolean call()
            {
                // Waits for the batch list, the batch count and the stage text together, since
                // each of them is asserted or touched below.
                return showsText(detail, "Batch 02") && showsText(detail, "All batches(2)") && showsText(detail, "In transit");
            }
        });
        assertTrue(showsText(detail, "PO-SZ-2016-0101"));
        assertTrue(showsText(detail, "1Y01601001"));
        assertTrue(showsText(detail, "深圳星网通信有限公司"));
        assertTrue(showsText(detail, "Batch 01 (1)"));
        assertTrue(showsText(detail, "All batches(2)"));
        
        // every stage row, the last one (Acceptance) too, shows whole with its name and date once scrolled to
        ListView stages = (ListView)detail.findViewById(R.id.poinfoLyt);
        // The stage list holds four rows, and the last of them, at index 3, is Acceptance.
        assertEquals(4, stages.getChildCount());
        View last = stages.getChildAt(3);
        assertEquals("Acceptance", ((TextView)last.findViewById(R.id.stage_code_txv)).getText().toString());
        // The scroll request uses the last row's own top and bottom; assertShownWhole then checks
        // that its name and date views are fully visible.
        stages.requestRectangleOnScreen(new Rect(0, last.getTop(), last.getWidth(), last.getBottom()), true);
        assertShownWhole(last.findViewById(R.id.stage_code_txv));
        assertShownWhole(last.findViewById(R.id.stage_finisheddate_txv));
        
        // the batch page keeps its own height after the BOQ page loads beside it
        touch(detail.getWindow().getDecorView(), "Batch 02 (2)");
        assertEquals("2", shadowOf(detail).getNextStartedActivity().getStringExtra("batchno"));
        ViewPager pages = (ViewPager)detail.findViewById(R.id.viewPager);
        // The round trip to the BOQ tab and back happens before Batch 01 is touched, so that touch
        // lands after the BOQ page has loaded.
        touch(detail.getWindow().getDecorView(), detail.getString(R.string.po_detail_tab_boq));
        assertEquals(1, pages.getCurrentItem());
        touch(detail.getWindow().getDecorView(), detail.getString(R.string.diagram_dtl_col_ship_batch));
        assertEquals(0, pages.getCurrentItem());
        touch(detail.getWindow().getDecorView(), "Batch 01 (1)");
        Intent china = shadowOf(detail).getNextStartedActivity();
        assertEquals(OrderBatchDetailChinaActivity.class.getName(), china.getComponent().getClassName());
        assertEquals("1", china.getStringExtra("batchno"));
        // totoalAccount carries the batch total, the same 2 shown in "All batches(2)".
        assertEquals("2", china.getStringExtra("totoalAccount"));
        
        // The China batch screen is built from the captured intent and must show the batch's
        // delivery address from the server.
        final OrderBatchDetailChinaActivity batch = Robolectric.buildActivity(OrderBatchDetailChinaActivity.class, china)
            .setup().get();
        await(new Callable<Boolean>()
        {
            public Boolean call()
            {
                return showsText(batch, "深圳市福田区深南大道1号");
            }
        });
        assertTrue(showsText(batch, "深圳市福田区深南大道1号"));
    }
    
    @Test
    public void aBatchWithoutProductsShowsItsAddress() throws Exception
    {
        // Empties the product array of this contract's first batch, so the batch screen has no
        // product rows and must still show the address.
        Json.arr(Json.find(Json.arr(server.data("pos"), "pos"), "contract_number", "1Y01601001"), "batches").get(0)
            .getAsJsonObject().add("products", new JsonArray());
        Intent intent = new Intent(app, OrderBatchDetailChinaActivity.class).putExtra("contractno", "1Y01601001")
            .putExtra("batchno", "1");
        final OrderBatchDetailChinaActivity batch = Robolectric.buildActivity(OrderBatchDetailChinaActivity.class, intent)
            .setup().get();
        await(new Callable<Boolean>()
        {
            public Boolean call()
            {
                return showsText(batch, "深圳市福田区深南大道1号");
            }
        });
        assertTrue(showsText(batch, "深圳市福田区深南大道1号"));
    }
    
    @Test
    public void aPoWithoutProductsShowsAnEmptyProductPage() throws Exception
    {
        PoVisibilityBundleService.Proxy.asInterface().startOrderPoDetailActivity(host,
            new Intent().putExtra("pono", "PO-SZ-2016-0145").putExtra("contractno", "1Y01601003"));
        final OrderPoDetailActivity detail = startedActivity();
        // lay_right switches to the BOQ tab; this PO has no products, so the page's empty view
        // must become visible.
        touch(detail.findViewById(R.id.lay_right));
        // The empty view is looked up once and then polled, because the products reply arrives
        // later.
        final View empty = boqPage(detail).findViewById(R.id.empty);
        await(new Callable<Boolean>()
        {
            public Boolean call()
            {
                return empty.isShown();
            }
        });
        assertTrue(empty.isShown());
    }
    
    @Test
    public void aKeyboardSearchAfterAPullUpListsOnlyTheFoundProducts() throws Exception
    {
        PoVisibilityBundleService.Proxy.asInterface().startOrderPoDetailActivity(host,
            new Intent().putExtra("pono", "PO-SZ-2016-0101").putExtra("contractno", "1Y01601001"));
        final OrderPoDetailActivity detail = startedActivity();
        touch(detail.findViewById(R.id.lay_right));
        final View page = boqPage(detail);
        final ListView products = (ListView)page.findViewById(R.id.boq_main_exlv);
        await(new Callable<Boolean>()
        {
            public Boolean call()
            {
                // Two products are listed before any paging or search.
                return products.getAdapter() != null && products.getAdapter().getCount() == 2;
            }
        });
        // The pull-up goes to the detail's outer scroll view, not to the product list, and the
        // no_more_data toast shows that no further page came.
        pullUp(((PullToRefreshScrollView)detail.findViewById(R.id.po_info_slv)).getRefreshableView());
        await(new Callable<Boolean>()
        {
            public Boolean call()
            {
                return detail.getString(R.string.no_more_data).equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // A keyboard search for BBU after that pull-up must replace the two rows with the single
        // match.
        type(page.findViewById(R.id.search_edit), "BBU");
        pressSearchKey(detail);
        await(new Callable<Boolean>()
        {
            public Boolean call()
            {
                return products.getAdapter().getCount() == 1;
            }
        });
        assertEquals(1, products.getAdapter().getCount());
    }
    
    @Test
    public void anUnknownPoShowsNoBatches() throws Exception
    {
        // For an unknown PO and contract, the batch tab's count must read zero.
        PoVisibilityBundleService.Proxy.asInterface().startOrderPoDetailActivity(host,
            new Intent().putExtra("pono", "PO-NONE").putExtra("contractno", "1Y09999999"));
        final OrderPoDetailActivity detail = startedActivity();
        await(new Callable<Boolean>()
        {
            public Boolean call()
            {
                return showsText(detail, "All batches(0)");
            }
        });
        assertTrue(showsText(detail, "All batches(0)"));
    }
    
    @Test
    public void brazilDetailOpensItsBatchTabTheDialerAndTheChatOverTheBus() throws Exception
    {
        Messages messages = new Messages();
        // Registering under the message bundle's name sends the "Online discussion" choice into
        // messages.chats.
        MBusAccessProviderService.setServiceProvider("EchannelMessageBundle", messages);
        PoVisibilityBundleService.Proxy.asInterface().startPoDetailForCountryActivity(host,
            new Intent().putExtra("country", "BR").putExtra("pono", "PO-SZ-2016-0101").putExtra("contractno", "1Y01601001"));
        final OrderPoDetailBrazilActivity detail = startedActivity();
        await(new Callable<Boolean>()
        {
            public Boolean call()
            {
                return showsText(detail, "深圳星网通信有限公司");
            }
        });
        assertTrue(showsText(detail, "1Y01601001"));
        // The "Shipment batch" tab is page 1 of the Brazil pager.
        touch(detail.getWindow().getDecorView(), "Shipment batch");
        assertEquals(1, ((ViewPager)detail.findViewById(R.id.vp_po_brazil)).getCurrentItem());
        // layout_right opens a popup menu. "Call" must start a dial intent, and the menu is opened
        // again before the second choice is touched.
        detail.findViewById(com.huawei.echannel.utils.R.id.layout_right).performClick();
        touch(shadowOf(app).getLatestPopupWindow().getContentView(), "Call");
        assertEquals(Intent.ACTION_DIAL, shadowOf(detail).getNextStartedActivity().getAction());
        detail.findViewById(com.huawei.echannel.utils.R.id.layout_right).performClick();
        touch(shadowOf(app).getLatestPopupWindow().getContentView(), "Online discussion");
        // settle() lets the bus call finish before the chats are counted.
        settle();
        assertEquals(1, messages.chats.size());
    }
    
    @Test
    public void transitShowsTheRouteAndTheContactShowsTheHandler() throws Exception
    {
        // Transit for batch 1 of this contract in CN must list the route's warehouse and the
        // delivery address.
        Intent transit = new Intent(app, OrderTranSitDetailActivity.class).putExtra("contractno", "1Y01601001")
            .putExtra("batchno", "1").putExtra("country", "CN");
        final OrderTranSitDetailActivity route = Robolectric.buildActivity(OrderTranSitDetailActivity.class, transit).setup().get();
        await(new Callable<Boolean>()
        {
            public Boolean call()
            {
                return showsText(route, "东莞仓");
            }
        });
        assertTrue(showsText(route, "深圳市福田区深南大道1号"));
        
        // The contact screen loads the user's phone and mail for the given account, and its phone
        // icon must start a dial intent.
        Intent contact = new Intent(app, ProfileInfoActivity.class).putExtra("userAccount", "chenwei");
        final ProfileInfoActivity profile = Robolectric.buildActivity(ProfileInfoActivity.class, contact).setup().get();
        await(new Callable<Boolean>()
        {
            public Boolean call()
            {
                return showsText(profile, "13800000001");
            }
        });
        assertTrue(showsText(profile, "chenwei@corp.example"));
        profile.findViewById(R.id.img_icon_tel).performClick();
        assertEquals(Intent.ACTION_DIAL, shadowOf(profile).getNextStartedActivity().getAction());
    }
    
    @Test
    public void addressesThatComeBackOnARefreshAreShownAgain() throws Exception
    {
        // The first batch's transit object is taken and its addresses kept aside; they are
        // replaced with an empty array so the first load returns none.
        JsonObject transit = Json.obj(Json.arr(Json.find(Json.arr(server.data("pos"), "pos"), "contract_number", "1Y01601001"),
            "batches").get(0).getAsJsonObject(), "transit");
        JsonArray addresses = Json.arr(transit, "addresses");
        transit.add("addresses", new JsonArray());
        Intent intent = new Intent(app, OrderTranSitDetailActivity.class).putExtra("contractno", "1Y01601001")
            .putExtra("batchno", "1").putExtra("country", "CN");
        final OrderTranSitDetailActivity route = Robolectric.buildActivity(OrderTranSitDetailActivity.class, intent).setup().get();
        await(new Callable<Boolean>()
        {
            public Boolean call()
            {
                return showsText(route, "东莞仓");
            }
        });
        // The addresses are put back on the server before the drag, so the refresh that follows
        // must show the address view with its text.
        transit.add("addresses", addresses);
        drag(route.findViewById(R.id.order_delivery_slv), 300);
        final View address = route.findViewById(R.id.delivery_address_val);
        await(new Callable<Boolean>()
        {
            public Boolean call()
            {
                return address.isShown();
            }
        });
        assertEquals("深圳市福田区深南大道1号", ((TextView)address).getText().toString());
        assertTrue(address.isShown());
    }
    
    @Test
    public void aFailingContactRequestClosesTheWaitDialog() throws Exception
    {
        // Routes the contact endpoint to a 500 reply; the wait dialog opened for the request must
        // still close.
        server.route("services/customer/getCustomerOtherIsupplyServer", new StandInServer.Handler()
        {
            public Reply handle(Request request)
            {
                return Reply.error(500, "busy");
            }
        });
        Intent contact = new Intent(app, ProfileInfoActivity.class).putExtra("userAccount", "chenwei");
        Robolectric.buildActivity(ProfileInfoActivity.class, contact).setup();
        // The latest dialog is captured straight after setup, so it is the one opened for the
        // contact request.
        final Dialog wait = ShadowDialog.getLatestDialog();
        await(new Callable<Boolean>()
        {
            public Boolean call()
            {
                return !wait.isShowing();
            }
        });
        assertFalse(wait.isShowing());
    }
    
    @Test
    public void shortageListsTheShortItems() throws Exception
    {
        // Batch 2 carries the shortage data. Once loaded, its Shortage entry starts
        // OrderShortAgeDetailActivity, which is built from that intent.
        Intent intent = new Intent(app, OrderBatchDetailChinaActivity.class).putExtra("contractno", "1Y01601001")
            .putExtra("batchno", "2");
        final OrderBatchDetailChinaActivity batch = Robolectric.buildActivity(OrderBatchDetailChinaActivity.class, intent)
            .setup().get();
        await(new Callable<Boolean>()
        {
            public Boolean call()
            {
                return showsText(batch, "Shortage");
            }
        });
        touch(batch.getWindow().getDecorView(), "Shortage");
        final OrderShortAgeDetailActivity shortage = Robolectric.buildActivity(OrderShortAgeDetailActivity.class,
            shadowOf(batch).getNextStartedActivity()).setup().get();
        await(new Callable<Boolean>()
        {
            public Boolean call()
            {
                return showsText(shortage, "14100BBB");
            }
        });
        assertTrue(showsText(shortage, "1/2英寸馈线"));
    }
    
    @Test
    public void aPullUpAfterAnUnusablePageAsksForThatPageAgain() throws Exception
    {
        // Adds ten deep copies of the second batch's first shortage item, giving eleven rows.
        // deepCopy keeps edits from touching the original item.
        JsonArray items = Json.arr(Json.arr(Json.find(Json.arr(server.data("pos"), "pos"), "contract_number", "1Y01601001"),
            "batches").get(1).getAsJsonObject(), "shortage");
        for (int i = 1; i <= 10; i++)
        {
            JsonObject item = items.get(0).getAsJsonObject().deepCopy();
            // Copies 1 to 9 get codes such as "14100B03" for i = 3, and copy 10 gets an empty
            // code. The first ten rows therefore fill page 1, and the blank-coded eleventh row
            // starts page 2.
            item.addProperty("shoritem", i < 10 ? "14100B0" + i : "");
            items.add(item);
        }
        Intent intent = new Intent(app, OrderShortAgeDetailActivity.class).putExtra("contractno", "1Y01601001")
            .putExtra("batchno", "2");
        final OrderShortAgeDetailActivity shortage = Robolectric.buildActivity(OrderShortAgeDetailActivity.class, intent)
            .setup().get();
        await(new Callable<Boolean>()
        {
            public Boolean call()
            {
                return showsText(shortage, "14100BBB");
            }
        });
        final ListView rows = ((PullToRefreshListView)shortage.findViewById(R.id.order_shortage_lsv)).getRefreshableView();
        // page 2 starts with a row the screen can't use: it is left out
        pullUp(rows);
        settle();
        // The eleventh row, at index 10, is given a usable code before the second pull-up, which
        // must ask for page 2 again and add it.
        items.get(10).getAsJsonObject().addProperty("shoritem", "14100B10");
        pullUp(rows);
        await(new Callable<Boolean>()
        {
            public Boolean call()
            {
                // Only data rows are counted, with header and footer views subtracted.
                return rows.getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount() == 11;
            }
        });
        assertEquals(11, rows.getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount());
        // getItemAtPosition counts header views too, so the eleventh data row sits at the header
        // count plus 10.
        assertEquals("14100B10", ((OrderBatchShortAgeVO)rows.getItemAtPosition(rows.getHeaderViewsCount() + 10)).getItem_code());
    }
    
    @Test
    public void batchExceptionsListTheStagesAndTheHandlerOpensTheContact() throws Exception
    {
        // The exception list for batch 2 must show the stage's exception text.
        Intent intent = new Intent(app, OrderBatchErrorActivity.class).putExtra("contractno", "1Y01601001")
            .putExtra("batchno", "2");
        final OrderBatchErrorActivity errors = Robolectric.buildActivity(OrderBatchErrorActivity.class, intent).setup().get();
        await(new Callable<Boolean>()
        {
            public Boolean call()
            {
                return showsText(errors, "馈线缺货，补发中");
            }
        });
        ExpandableListView list = ((PullToRefreshExpandableListView)errors.findViewById(R.id.batch_error_elv)).getRefreshableView();
        // The child view of group 0, child 0 is built straight from the adapter. Clicking its
        // handler area starts ProfileInfoActivity, seen through the application, with the
        // handler's account.
        View child = list.getExpandableListAdapter().getChildView(0, 0, true, null, list);
        child.findViewById(R.id.batch_errorhandler_rlt).performClick();
        Intent contact = shadowOf(app).getNextStartedActivity();
        assertEquals(ProfileInfoActivity.class.getName(), contact.getComponent().getClassName());
        assertEquals("chenwei", contact.getStringExtra("userAccount"));
    }
    
    @Test
    public void theBusOpensTheStandaloneSearch() throws Exception
    {
        PoVisibilityBundleService.Proxy.asInterface().startOrderPoSearchActivity(host, 4, "深圳地铁");
        Intent started = shadowOf(host).getNextStartedActivity();
        // The bus search call must open OrderPoSearchActivity with the project name as the proname
        // extra.
        assertEquals(OrderPoSearchActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("深圳地铁", started.getStringExtra("proname"));
        final OrderPoSearchActivity search = Robolectric.buildActivity(OrderPoSearchActivity.class, started).setup().get();
        await(new Callable<Boolean>()
        {
            public Boolean call()
            {
                return showsText(search, "深圳地铁无线覆盖");
            }
        });
        assertTrue(showsText(search, "深圳地铁无线覆盖"));
        // only the project's POs
        ListView rows = ((PullToRefreshListView)search.findViewById(R.id.poLv)).getRefreshableView();
        // Loops over data rows only, skipping header and footer views, and each PO must belong to
        // the searched project.
        for (int i = rows.getHeaderViewsCount(); i < rows.getCount() - rows.getFooterViewsCount(); i++)
        {
            assertEquals("深圳地铁无线覆盖", ((OrderPoInfoVo)rows.getItemAtPosition(i)).getProjectname());
        }
    }
    
    @Test
    public void aSharedLinkToTheBoqPageListsAndSearchesTheProducts() throws Exception
    {
        // With the share flag set, po_postion "1" becomes page_pos "1". That is the BOQ page,
        // index 1 of the detail's pager, which boqPage then reads.
        MainPreferences.put("share_flag", true);
        PoVisibilityBundleService.Proxy.asInterface().startPluginActivity(host, new Intent().putExtra("country", "CN")
            .putExtra("pono", "PO-SZ-2016-0101").putExtra("contract_no", "1Y01601001").putExtra("po_postion", "1"));
        settle();
        final View page = boqPage(startedActivity());
        final ListView products = (ListView)page.findViewById(R.id.boq_main_exlv);
        await(new Callable<Boolean>()
        {
            public Boolean call()
            {
                return products.getAdapter() != null && products.getAdapter().getCount() == 2;
            }
        });
        assertEquals(2, products.getAdapter().getCount());
        ((EditText)page.findViewById(R.id.search_edit)).setText("BBU");
        page.findViewById(R.id.search_icon).performClick();
        await(new Callable<Boolean>()
        {
            public Boolean call()
            {
                return products.getAdapter().getCount() == 1;
            }
        });
        assertEquals(1, products.getAdapter().getCount());
    }
}
