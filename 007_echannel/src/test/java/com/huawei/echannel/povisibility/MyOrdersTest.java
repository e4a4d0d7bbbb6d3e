/*
 * Checks how the bus entry points route to screens and what the my-orders screen shows on its
 * overview, PO list and project list tabs. Routing tests read the host's next started intent and
 * its extras. Screen tests take the started MyOrdersActivity, switch tabs with
 * PagerTabGroup.check, and wait for list adapters to fill from server replies. Calls out to
 * another plug-in are caught by registering a Recorder with MBusAccessProviderService, and server
 * data read through the Json helpers confirms follow changes and the state behind an overview
 * slice. findView walks the view tree to reach the donut chart.
 */
package com.huawei.echannel.povisibility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import org.robolectric.Robolectric;
import com.huawei.echannel.povisibility.ui.widget.AnnularChartView;
import android.view.ViewGroup;
import android.view.MotionEvent;
import android.os.SystemClock;
import static org.junit.Assert.assertFalse;
import java.util.List;
import java.util.ArrayList;
import org.robolectric.shadows.ShadowToast;
import com.huawei.hae.mcloud.rt.mbus.access.MBusAccessProviderService;
import com.huawei.hae.mcloud.rt.mbus.access.BaseServiceProvider;
import com.huawei.echannel.server.Json;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonObject;
import android.widget.TextView;
import android.view.View;
import android.content.Context;
import android.widget.ListView;

import com.huawei.echannel.midl.PoVisibilityBundleService;
import com.huawei.echannel.povisibility.ui.MyOrdersActivity;
import com.huawei.echannel.povisibility.ui.OrderBatchDetailActivity;
import com.huawei.echannel.povisibility.ui.OrderPoDetailActivity;
import com.huawei.echannel.povisibility.ui.OrderPoDetailBrazilActivity;
import com.huawei.echannel.povisibility.ui.widget.refresh.lib.PullToRefreshListView;
import com.huawei.echannel.utils.MainPreferences;
import com.huawei.echannel.utils.widget.PagerTabGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/** The bus entry and the "my orders" screen: overview, PO list and project list tabs. */
@RunWith(RobolectricTestRunner.class)
public class MyOrdersTest extends PoVisibilityTestBase
{
    @Test
    public void busOpensTheScreensWithTheCallersExtras() throws Exception
    {
        PoVisibilityBundleService bus = PoVisibilityBundleService.Proxy.asInterface();
        bus.startPluginActivity(host, new Intent());
        settle();
        // With no extras and no pending share, the plug-in entry opens the my-orders screen.
        assertEquals(MyOrdersActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        
        // a pending share link opens the PO detail at the shared position
        MainPreferences.put("share_flag", true);
        // The position extras arrive as strings and are remapped. The "2" in position comes out as
        // the int extra po_postion 2, and the "1" in po_postion comes out as the string page_pos
        // "1".
        Intent share = new Intent().putExtra("country", "CN").putExtra("contract_no", "1Y01601001")
            .putExtra("position", "2").putExtra("po_postion", "1");
        bus.startPluginActivity(host, share);
        settle();
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals(OrderPoDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(2, detail.getIntExtra("po_postion", 0));
        assertEquals("1", detail.getStringExtra("page_pos"));
        
        // A country of BR picks the Brazil detail screen.
        bus.startPoDetailForCountryActivity(host, new Intent().putExtra("country", "BR").putExtra("contractno", "X"));
        assertEquals(OrderPoDetailBrazilActivity.class.getName(),
            shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        
        // The batch status and completed-batch extras must reach the batch screen unchanged.
        bus.startOrderBatchDetailActivity(host, new Intent().putExtra("batchStutas", "Arrival").putExtra("compleBatch", "3"));
        Intent batch = shadowOf(host).getNextStartedActivity();
        assertEquals(OrderBatchDetailActivity.class.getName(), batch.getComponent().getClassName());
        assertEquals("Arrival", batch.getStringExtra("batchStutas"));
        assertEquals("3", batch.getStringExtra("compleBatch"));
    }
    
    @Test
    public void overviewShowsFulfilmentAndTheTabsListPosAndProjects() throws Exception
    {
        PoVisibilityBundleService.Proxy.asInterface().startPluginActivity(host, new Intent());
        settle();
        final MyOrdersActivity activity = startedActivity();
        await(new Callable<Boolean>()
        {
            public Boolean call()
            {
                return showsText(activity, "深圳地铁无线覆盖");
            }
        });
        // The overview tab is shown first, with the project name of the seeded data.
        assertTrue(showsText(activity, "Overview"));
        assertTrue(showsText(activity, "深圳地铁无线覆盖"));
        
        PagerTabGroup tabs = (PagerTabGroup)activity.findViewById(R.id.nav_tab);
        // Tab index 1 is the PO list. The wait asks for more than one adapter item because the
        // check below reads the contract number of a listed PO.
        tabs.check(1);
        settle();
        final ListView list = ((PullToRefreshListView)activity.findViewById(R.id.po_list_lv)).getRefreshableView();
        await(new Callable<Boolean>()
        {
            public Boolean call()
            {
                return list.getAdapter() != null && list.getAdapter().getCount() > 1;
            }
        });
        assertTrue(showsText(activity, "1Y01601001"));
        
        // Tab index 2 is the project list; it shows a project's name and its code.
        tabs.check(2);
        settle();
        await(new Callable<Boolean>()
        {
            public Boolean call()
            {
                return showsText(activity, "湖北传输网扩容");
            }
        });
        assertTrue(showsText(activity, "P-HB-002"));
    }
    
    /** Stands for another plug-in's bundle: records the screens asked for. */
    public static class Recorder extends BaseServiceProvider
    {
        /**
         * Intents are kept in call order; both methods add to the same list, so the list does not
         * say which screen was asked for.
         */
        final List<Intent> opened = new ArrayList<Intent>();
        
        public void startItemDetailActivity(Context context, Intent intent)
        {
            opened.add(intent);
        }
        
        public void startLogisticActivity(Context context, Intent intent)
        {
            opened.add(intent);
        }
    }
    
    @Test
    public void aPoRowFollowsAndUnfollowsAndAProjectRowOpensTheProjectPlugIn() throws Exception
    {
        Recorder projects = new Recorder();
        // Registering under the project bundle's name sends the project row's click here, so the
        // test can inspect the intent.
        MBusAccessProviderService.setServiceProvider("EchannelProVisibilityBundle", projects);
        PoVisibilityBundleService.Proxy.asInterface().startPluginActivity(host, new Intent());
        settle();
        final MyOrdersActivity activity = startedActivity();
        PagerTabGroup tabs = (PagerTabGroup)activity.findViewById(R.id.nav_tab);
        tabs.check(1);
        settle();
        final ListView list = ((PullToRefreshListView)activity.findViewById(R.id.po_list_lv)).getRefreshableView();
        await(new Callable<Boolean>()
        {
            public Boolean call()
            {
                return list.getAdapter() != null && list.getAdapter().getCount() > 1;
            }
        });
        final JsonObject po = Json.find(Json.arr(server.data("pos"), "pos"), "contract_number", "1Y01601001");
        // Precondition: the seeded PO is already followed by the test user, so the click on follow
        // must unfollow it.
        assertTrue(Json.arr(po, "followers").contains(new JsonPrimitive("chenwei")));
        // Adapter position 1 is taken as the row of 1Y01601001, and the next assertion confirms
        // this before the click.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("1Y01601001", ((TextView)row.findViewById(R.id.contactNo)).getText().toString());
        row.findViewById(R.id.followBtn).performClick();
        await(new Callable<Boolean>()
        {
            public Boolean call()
            {
                // the server is changed before its reply (and the toast) reaches the app
                return !Json.arr(po, "followers").contains(new JsonPrimitive("chenwei"))
                    && ShadowToast.getTextOfLatestToast() != null;
            }
        });
        // Once the reply arrives, the user is gone from the server's followers and the
        // follow_cancel toast confirms it.
        assertFalse(Json.arr(po, "followers").contains(new JsonPrimitive("chenwei")));
        assertEquals(activity.getString(R.string.follow_cancel), ShadowToast.getTextOfLatestToast());
        
        tabs.check(2);
        settle();
        final ListView projectList = ((PullToRefreshListView)activity.findViewById(R.id.project_list_lv)).getRefreshableView();
        await(new Callable<Boolean>()
        {
            public Boolean call()
            {
                return projectList.getAdapter() != null && projectList.getAdapter().getCount() > 1;
            }
        });
        // Clicks project row 1, passing 1 as both position and id.
        projectList.performItemClick(projectList.getAdapter().getView(1, null, projectList), 1, 1);
        settle();
        // Exactly one call must have reached the recorder, and its projectcode extra must be a
        // project code such as P-HB-002.
        assertEquals(1, projects.opened.size());
        assertTrue(projects.opened.get(0).getStringExtra("projectcode").startsWith("P-"));
    }
    
    @Test
    public void aSliceOfTheOverviewOpensThePosInThatState() throws Exception
    {
        PoVisibilityBundleService.Proxy.asInterface().startPluginActivity(host, new Intent());
        settle();
        final MyOrdersActivity activity = startedActivity();
        await(new Callable<Boolean>()
        {
            public Boolean call()
            {
                return showsText(activity, "深圳地铁无线覆盖");
            }
        });
        // The chart is searched for by type because it sits somewhere inside the overview layout.
        final View chart = findView(activity.findViewById(R.id.po_overview_layout), AnnularChartView.class);
        final Intent[] tapped = new Intent[1];
        // the donut's counts come in a reply of their own: tap round the ring till a slice answers
        await(new Callable<Boolean>()
        {
            public Boolean call()
            {
                // Tries a point every 5 degrees, up to 72 points, and stops at the first one that
                // starts an activity. The radius is 30% of the smaller side: for a 400x300 chart r
                // is 90, so 0 degrees taps (290,150) and 90 degrees taps (200,240), below the
                // centre since y grows downward.
                for (int degrees = 0; degrees < 360 && tapped[0] == null; degrees += 5)
                {
                    double a = Math.toRadians(degrees);
                    float r = Math.min(chart.getWidth(), chart.getHeight()) * 0.3f;
                    float x = chart.getWidth() / 2f + (float)(r * Math.cos(a));
                    float y = chart.getHeight() / 2f + (float)(r * Math.sin(a));
                    long now = SystemClock.uptimeMillis();
                    chart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
                    // getNextStartedActivity consumes the intent, so it is kept in tapped[0],
                    // which also ends the loop.
                    tapped[0] = shadowOf(activity).getNextStartedActivity();
                }
                return tapped[0] != null;
            }
        });
        Intent slice = tapped[0];
        // A slice opens MyOrdersActivity again in overview mode with the slice's state. The
        // activity built from that intent must list only POs in that state.
        assertTrue(slice.getBooleanExtra("isOverview", false));
        String state = slice.getStringExtra("poStatus");
        final MyOrdersActivity list = Robolectric.buildActivity(MyOrdersActivity.class, slice).setup().get();
        final ListView rows = ((PullToRefreshListView)list.findViewById(R.id.po_list_lv)).getRefreshableView();
        await(new Callable<Boolean>()
        {
            public Boolean call()
            {
                return rows.getAdapter() != null && rows.getAdapter().getCount() > 1;
            }
        });
        String contract = ((TextView)rows.getAdapter().getView(1, null, rows).findViewById(R.id.contactNo)).getText().toString();
        // The first listed PO's status_code on the server must fit the slice's state. State "1"
        // accepts codes 1 or 2, "4" accepts 4 or 5, and any other state needs 3. For example,
        // state "4" with status "5" passes.
        String status = Json.str(Json.find(Json.arr(server.data("pos"), "pos"), "contract_number", contract), "status_code");
        assertTrue(state + " listed " + contract + " in " + status,
            "1".equals(state) ? "12".contains(status) : "4".equals(state) ? "45".contains(status) : "3".equals(status));
    }
    
    /**
     * Depth-first search: it returns the view itself if it matches, otherwise the first match
     * among its children in order, or null. A view that is not a ViewGroup ends the loop at once.
     */
    static View findView(View view, Class<?> type)
    {
        if (type.isInstance(view))
        {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup)view).getChildCount(); i++)
        {
            View found = findView(((ViewGroup)view).getChildAt(i), type);
            if (found != null)
            {
                return found;
            }
        }
        return null;
    }
}
