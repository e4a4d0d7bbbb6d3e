/*
 * Covers the draft screens under Robolectric against a server started for each test: the draft
 * list and its filter button, the orders tab, the draft search and its pages, a draft's detail,
 * and its review board. Drafts are read by walking the view tree and collecting the draft number
 * of each DraftInfo held by any list's adapter. The paging test adds drafts to the server's data
 * in place and puts back the saved array in a finally block, so other tests see the original
 * drafts. Each wait polls until the screen's asynchronous reply has filled the lists.
 */
package com.huawei.echannel.ui.fragment.draft;

import static com.huawei.echannel.utils.Touch.pullUp;
import static com.huawei.echannel.utils.Touch.touch;
import static com.huawei.echannel.utils.Touch.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.huawei.echannel.R;
import com.huawei.echannel.server.Json;
import com.huawei.echannel.server.StandInServer;
import com.huawei.echannel.ui.activity.SupplyTestSupport;
import com.huawei.echannel.model.DraftInfo;
import com.huawei.echannel.ui.activity.order.DraftCheckActivity;
import com.huawei.echannel.ui.activity.order.DraftMainActivity;
import com.huawei.echannel.ui.activity.order.FiltrateResultActivity;
import com.huawei.echannel.ui.activity.order.DraftDetailActivity;
import com.huawei.echannel.ui.activity.order.DraftSearchtActivity;
import com.huawei.echannel.ui.widget.MultifunctionListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Drafts: the list and its filter, the search and its pages, the detail a row opens, and its review board read from the host setting. */
@RunWith(RobolectricTestRunner.class)
public class DraftTest {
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
     * Collects the draftNO of each DraftInfo item in a ListView's adapter, in adapter order, and
     * skips items of other types. A ListView's own children are not walked, and a ListView with no
     * adapter is walked like any other group.
     */
    private static void drafts(View v, List<String> out) {
        if (v instanceof ListView && ((ListView) v).getAdapter() != null) {
            ListAdapter adapter = ((ListView) v).getAdapter();
            for (int i = 0; i < adapter.getCount(); i++) {
                if (adapter.getItem(i) instanceof DraftInfo) {
                    out.add(((DraftInfo) adapter.getItem(i)).getDraftNO());
                }
            }
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                drafts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    @Test
    public void draftListAndItsFilter() throws Exception {
        final DraftMainActivity screen = Robolectric.buildActivity(DraftMainActivity.class).setup().get();
        final List<String> shown = new ArrayList<String>();
        // The list is cleared on each poll, so repeated polls do not pile up duplicate numbers.
        SupplyTestSupport.waitFor(() -> {
            shown.clear();
            drafts(screen.getWindow().getDecorView(), shown);
            return !shown.isEmpty();
        });
        assertTrue(shown.contains("DR-2016-001"));
        // The filter button is expected to start FiltrateResultActivity. The shadow records the
        // intent without launching the screen.
        screen.findViewById(R.id.btn_screen_send).performClick();
        assertEquals(FiltrateResultActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theOrdersTabShowsTheOrders() throws Exception {
        final DraftMainActivity screen = Robolectric.buildActivity(DraftMainActivity.class).setup().get();
        // Touching the right tab moves the pager to page 1, whose view is then polled until the
        // order number appears.
        touch(screen.findViewById(R.id.bt_order_query_right));
        final ViewPager pages = (ViewPager) screen.findViewById(R.id.fm_order_query_vp);
        assertEquals(1, pages.getCurrentItem());
        SupplyTestSupport.waitFor(() -> SupplyTestSupport.texts(pages.getChildAt(1)).contains("1Y01601001"));
    }

    /** Types the term into the draft search's box and touches the head bar's search button: the drafts then listed. */
    private static List<String> typeAndSearch(DraftSearchtActivity search, ListView list, String term) throws Exception {
        // Takes a snapshot first; the wait ends only when the listed drafts differ from it. A
        // search that lists the same drafts as before would therefore never be seen as finished.
        final List<String> before = new ArrayList<String>();
        drafts(list, before);
        type(search.findViewById(R.id.searchview_edittext), term);
        // The search is started by the head bar's first right button, not by the keyboard.
        touch(search.getHeadView().getRightFirstButton());
        final List<String> shown = new ArrayList<String>();
        SupplyTestSupport.waitFor(() -> {
            shown.clear();
            drafts(list, shown);
            return !shown.equals(before);
        });
        return shown;
    }

    /**
     * The draft search, opened with no term as the draft list opens it: a pull-up after a head-bar search appends
     * that term's page 2, and a new search after the pull-up lists the new term from page 1.
     */
    @Test
    public void draftSearchPagesTheSearchedTermAndANewSearchListsFromPageOne() throws Exception {
        // The server's drafts array is changed in place. A deep copy is kept so the finally block
        // can restore it.
        JsonArray all = Json.arr(server.data("drafts"), "drafts");
        JsonArray kept = all.deepCopy();
        // 11 more drafts of the 存储 project, so its search has a second page (of 10)
        List<String> storage = new ArrayList<String>(Arrays.asList("DR-2016-001"));
        // i runs from 10 to 20, which gives 11 copies, DR-2017-010 to DR-2017-020. Together with
        // DR-2016-001 that makes 12 matches: 10 on page 1 and 2 on page 2.
        for (int i = 10; i <= 20; i++) {
            JsonObject d = Json.find(all, "draftNO", "DR-2016-001").deepCopy();
            d.addProperty("draftNO", "DR-2017-0" + i);
            d.addProperty("draftID", "D1" + i);
            all.add(d);
            storage.add("DR-2017-0" + i);
        }
        try {
            DraftSearchtActivity search = Robolectric.buildActivity(DraftSearchtActivity.class,
                    new Intent().putExtra("ordernameornum", "")).setup().get();
            final ListView list = ((MultifunctionListView) search.findViewById(R.id.lay_pulllistview)).getRefreshableView();
            // Page 1 is the first 10 of the storage list, in order: DR-2016-001, then DR-2017-010
            // to DR-2017-018.
            assertEquals(storage.subList(0, 10), typeAndSearch(search, list, "存储"));
            // pulled up at the list's end: the searched term's page 2 follows
            pullUp(list);
            final List<String> shown = new ArrayList<String>();
            // Polls until more than 10 drafts are listed. The whole list is then compared, so the
            // two page-2 drafts must follow in order.
            SupplyTestSupport.waitFor(() -> {
                shown.clear();
                drafts(list, shown);
                return shown.size() > 10;
            });
            assertEquals(storage, shown);
            // A new term searched after the pull-up must list only its own draft, from page 1,
            // with nothing left over from the paged term.
            assertEquals(Arrays.asList("DR-2016-002"), typeAndSearch(search, list, "无线"));
        } finally {
            // Gson's JsonObject.add replaces the existing "drafts" member, which puts back the
            // untouched copy whether the test passed or failed.
            server.data("drafts").add("drafts", kept);
        }
    }

    @Test
    public void detailShowsTheDraft() throws Exception {
        // The detail screen needs both draftNO and draftId. A non-empty contract name is the sign
        // that the reply is in, and the quote number is checked after it.
        Intent intent = new Intent().putExtra("draftNO", "DR-2016-001").putExtra("draftId", "D001");
        final DraftDetailActivity screen = Robolectric.buildActivity(DraftDetailActivity.class, intent).setup().get();
        final TextView project = (TextView) screen.findViewById(R.id.tv_contractName);
        SupplyTestSupport.waitFor(() -> project.getText().length() > 0);
        assertEquals("DR-2016-001", ((TextView) screen.findViewById(R.id.tv_quoteNo)).getText().toString());
    }

    @Test
    public void reviewBoardListsTheRounds() throws Exception {
        Intent intent = new Intent().putExtra("draftId", "D001");
        final DraftCheckActivity screen = Robolectric.buildActivity(DraftCheckActivity.class, intent).setup().get();
        final ListView reviews = (ListView) screen.findViewById(R.id.check_list);
        final ListView approvals = (ListView) screen.findViewById(R.id.role_list);
        // The wait holds until three review rows are shown. The approvals list is checked only
        // after that, and is expected to have two rows.
        SupplyTestSupport.waitFor(() -> reviews.getAdapter() != null && reviews.getAdapter().getCount() == 3);
        assertEquals(2, approvals.getAdapter().getCount());
    }
}
