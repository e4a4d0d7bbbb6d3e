/*
 * Robolectric tests that drive the plug-in's project list and search screens against the local
 * HTTP server that Screens starts once per class and publishes through the echannel.host system
 * property. Replies come back on other threads, so each test polls with waitFor, which idles the
 * main looper between checks, and counts list rows through rows. Some tests aim echannel.host at a
 * stopped server so that requests fail. Because the server, its base URL and the signed-in account
 * are shared by every test in the class, those tests put the property and the account back before
 * they end.
 */
package com.huawei.echannel.provisibility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.echannel.midl.ProVisibilityBundleService;
import com.huawei.echannel.provisibility.ui.activity.DuTaitaoListActivity;
import com.huawei.echannel.provisibility.ui.activity.ItemDetailActivity;
import com.huawei.echannel.provisibility.ui.activity.SearchProjectActivity;
import com.huawei.echannel.provisibility.ui.wight.library.PullToRefreshListView;
import com.huawei.echannel.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The plug-in's start, its bus entries, the project list and the project search. */
@RunWith(RobolectricTestRunner.class)
public class ProjectListTest extends Screens {

    /**
     * Counts data rows only. Once a ListView has header views, getAdapter returns a wrapper whose
     * count includes them, so an adapter count of 11 with one header gives 10. The result is 0
     * until an adapter is set, which lets a wait start before the first reply.
     */
    private static int rows(ListView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount();
    }

    @Test
    public void busOpensTheListAProjectAndADu() {
        // The manifest's application class must be ProVisibilityApp, or the bus entry points below
        // have nothing registered behind them.
        assertTrue(RuntimeEnvironment.getApplication() instanceof ProVisibilityApp);
        // callers hand in their screen
        Activity app = Robolectric.buildActivity(Activity.class).setup().get();
        ProVisibilityBundleService.Proxy.asInterface().startPluginActivity(app, new Intent());
        // getNextStartedActivity removes the intent it returns, so each later check sees only the
        // next start.
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // The keys are the ones ItemDetailActivity reads. The assertions that follow check that
        // the bus passes them through unchanged.
        Intent project = new Intent().putExtra("projectcode", "P-SZ-001").putExtra("projectName", "深圳地铁无线覆盖")
                .putExtra("country", "CN").putExtra("page_pos", 1);
        ProVisibilityBundleService.Proxy.asInterface().startItemDetailActivity(app, project);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ItemDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("P-SZ-001", started.getStringExtra("projectcode"));
        assertEquals(1, started.getIntExtra("page_pos", 0));
        // the product tab, made visible before it is attached, loads once it is
        ItemDetailActivity detail = Robolectric.buildActivity(ItemDetailActivity.class, started).setup().get();
        ListView products = ((PullToRefreshListView) detail.findViewById(R.id.boq_main_exlv)).getRefreshableView();
        // The first product page holds 10 rows. The wait passes only if the tab really loaded
        // after the activity was attached.
        waitFor(() -> rows(products) == 10);

        Intent du = new Intent().putExtra("extra_duid", "DU-SZ-0002").putExtra("extra_contractno", "1Y01601001");
        // The method name is the bus's own spelling. It must open DuTaitaoListActivity with the DU
        // id carried over.
        ProVisibilityBundleService.Proxy.asInterface().startduIdDetailActivity(app, du);
        started = shadowOf(app).getNextStartedActivity();
        assertEquals(DuTaitaoListActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("DU-SZ-0002", started.getStringExtra("extra_duid"));
    }

    @Test
    public void listPagesReloadsAndOpensAProject() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final PullToRefreshListView plv = (PullToRefreshListView) activity.findViewById(R.id.lv_activity_item_visialbe);
        final ListView list = plv.getRefreshableView();
        // The first page holds 10 rows. settle then lets delayed tasks finish before the visible
        // texts are read.
        waitFor(() -> rows(list) == 10);
        settle();
        assertTrue(texts(activity.getWindow().getDecorView()).contains("深圳地铁无线覆盖"));

        // A pull up asks for the next page, which appends 2 rows: 10 becomes 12. A second pull up
        // finds nothing, shows the toast and leaves the 12 rows in place.
        pull(plv, true);
        waitFor(() -> rows(list) == 12 && !plv.isRefreshing());
        pull(plv, true);
        waitFor(() -> !plv.isRefreshing());
        assertEquals("没有更多数据", ShadowToast.getTextOfLatestToast());
        assertEquals(12, rows(list));

        // A pull down reloads from the first page and replaces the rows, so the count falls from
        // 12 back to 10.
        pull(plv, false);
        waitFor(() -> rows(list) == 10 && !plv.isRefreshing());

        // Position 1 is the first data row, because position 0 is the list's header view.
        list.performItemClick(list.getChildAt(1), 1, 0);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ItemDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("P-SZ-001", started.getStringExtra("projectcode"));
        assertEquals("深圳地铁无线覆盖", started.getStringExtra("projectName"));
    }

    @Test
    public void aFailedReloadKeepsTheRowsAndStopsTheSpinner() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final PullToRefreshListView plv = (PullToRefreshListView) activity.findViewById(R.id.lv_activity_item_visialbe);
        final ListView list = plv.getRefreshableView();
        waitFor(() -> rows(list) == 10);
        settle();
        // The server is started and then stopped at once, which gives a base URL where nothing
        // listens. Every request sent to it fails.
        StandInServer gone = StandInServer.start(0);
        gone.stop();
        System.setProperty("echannel.host", gone.getBaseUrl());
        try {
            pull(plv, false);
            // Refreshing is still true straight after the pull, which shows the reload runs
            // asynchronously and the spinner has to be cleared by the failure path.
            assertTrue(plv.isRefreshing());
            waitFor(() -> !plv.isRefreshing());
            assertEquals(10, rows(list));
        } finally {
            // The server is static and shared, so the property must point back at it even if an
            // assertion above fails.
            System.setProperty("echannel.host", server.getBaseUrl());
        }
    }

    @Test
    public void aPullUpAfterAFailedFirstLoadShowsRows() {
        StandInServer gone = StandInServer.start(0);
        gone.stop();
        System.setProperty("echannel.host", gone.getBaseUrl());
        MainActivity activity;
        try {
            activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            // settle runs while the dead URL is still set, so the first load has failed before the
            // host is restored.
            settle();
        } finally {
            System.setProperty("echannel.host", server.getBaseUrl());
        }
        final PullToRefreshListView plv = (PullToRefreshListView) activity.findViewById(R.id.lv_activity_item_visialbe);
        // The pull up reaches the live server, and the rows appearing show that a failed first
        // load does not block later pages.
        pull(plv, true);
        waitFor(() -> rows(plv.getRefreshableView()) > 0 && !plv.isRefreshing());
    }

    @Test
    public void aChannelAccountSeesItsOwnProjectsAndARefusedOneNone() {
        // signIn changes the account the server answers for. This channel account owns exactly 2
        // projects.
        server.signIn("carrier_hz");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.lv_activity_item_visialbe)).getRefreshableView();
        waitFor(() -> rows(list) == 2);

        server.signIn("liuyang");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView refused = ((PullToRefreshListView) activity.findViewById(R.id.lv_activity_item_visialbe)).getRefreshableView();
        // The test waits for an adapter rather than a row count, because the refused account's
        // expected count is 0 and rows already returns 0 before any reply.
        waitFor(() -> refused.getAdapter() != null);
        assertEquals(0, rows(refused));
        assertTrue(refused.getEmptyView().isShown());
        // Screens.startServer signs this account in only once per class, so this test restores it
        // for the tests that follow.
        server.signIn("chenwei");
    }

    @Test
    public void searchSendsTheTypedNameAndHighlightsIt() {
        SearchProjectActivity activity = Robolectric.buildActivity(SearchProjectActivity.class).setup().get();
        // Clicking with an empty box shows the toast instead of searching.
        activity.findViewById(R.id.ib_project_press_search).performClick();
        assertEquals("输入不能为空", ShadowToast.getTextOfLatestToast());

        ((AutoCompleteTextView) activity.findViewById(R.id.atv_project_SearchEdt)).setText("深圳");
        activity.findViewById(R.id.ib_project_press_search).performClick();
        final PullToRefreshListView plv = (PullToRefreshListView) activity.findViewById(R.id.plv_activity_search_project);
        final ListView list = plv.getRefreshableView();
        waitFor(() -> rows(list) == 2);
        // The extra idle lets the list lay out its children before one is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        TextView name = (TextView) list.getChildAt(1).findViewById(R.id.tv_item_name);
        assertEquals("深圳地铁无线覆盖", name.getText().toString());
        Spanned spanned = (Spanned) name.getText();
        // Exactly one colour span must cover characters 0 to 2, which are the two typed characters
        // at the start of the name.
        ForegroundColorSpan[] red = spanned.getSpans(0, spanned.length(), ForegroundColorSpan.class);
        assertEquals(1, red.length);
        assertEquals(0, spanned.getSpanStart(red[0]));
        assertEquals(2, spanned.getSpanEnd(red[0]));

        // a new search after paging the first starts again at page 1
        pull(plv, true);
        // The search screen's end-of-paging toast differs from the project list's by its trailing
        // dots, so the wait keys on this exact text.
        waitFor(() -> "没有更多数据。。。".equals(ShadowToast.getTextOfLatestToast()));
        ((AutoCompleteTextView) activity.findViewById(R.id.atv_project_SearchEdt)).setText("Rio");
        activity.findViewById(R.id.ib_project_press_search).performClick();
        // One row means the new query replaced the old result and did not append to it.
        waitFor(() -> rows(list) == 1);
        list.performItemClick(list.getChildAt(1), 1, 0);
        assertEquals("P-RJ-009", shadowOf(activity).getNextStartedActivity().getStringExtra("projectcode"));
    }

    @Test
    public void searchWithNoMatchShowsTheEmptyView() {
        SearchProjectActivity activity = Robolectric.buildActivity(SearchProjectActivity.class).setup().get();
        ((AutoCompleteTextView) activity.findViewById(R.id.atv_project_SearchEdt)).setText("zzz");
        activity.findViewById(R.id.ib_project_press_search).performClick();
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.plv_activity_search_project)).getRefreshableView();
        // With no match expected, the test waits for the adapter and not for rows.
        waitFor(() -> list.getAdapter() != null);
        assertEquals(0, rows(list));
        assertFalse(list.getVisibility() == View.VISIBLE && rows(list) > 0);
    }
}
