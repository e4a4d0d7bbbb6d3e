/*
 * Robolectric tests that open ItemDetailActivity for a project and drive its tabs against the
 * shared server data. They cover the PO list with following, opening, evaluation, paging and its
 * empty state; the parsing of a BO reply; the site chart with its bar filter and search; the
 * product list with paging and search; and sharing to WeChat. Tests that need their own POs add
 * them under a project code of their own, because every test in the class uses the same server
 * data. A PoBundle registered on the bus before the activity opens records the intents the PO
 * screens would receive.
 */
package com.huawei.echannel.provisibility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.huawei.echannel.povisibility.service.WeChatService;
import com.huawei.echannel.provisibility.modle.OrderPoInfoVo;
import com.huawei.echannel.provisibility.modle.SiteInfoBean;
import com.huawei.echannel.provisibility.ui.activity.DuTaitaoListActivity;
import com.huawei.echannel.provisibility.ui.activity.ItemDetailActivity;
import com.huawei.echannel.provisibility.ui.activity.OrderDUSiteDetailBrazilActivity;
import com.huawei.echannel.provisibility.ui.fragment.OrderPoBoqFragment;
import com.huawei.echannel.provisibility.ui.fragment.SiteFragment2;
import com.huawei.echannel.provisibility.ui.fragment.SiteOrderPoSearchFragment;
import com.huawei.echannel.provisibility.ui.wight.library.PullToRefreshListView;
import com.huawei.echannel.provisibility.utils.PopupWindowUtils;
import com.huawei.echannel.provisibility.utils.XmlData;
import com.huawei.echannel.utils.widget.PagerTabGroup;
import com.huawei.hae.mcloud.rt.mbus.access.BaseServiceProvider;
import com.huawei.hae.mcloud.rt.mbus.access.MBusAccessProviderService;
import com.tencent.mm.sdk.openapi.RecordingWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** A project's PO, site and product tabs; sharing the project to WeChat. */
@RunWith(RobolectricTestRunner.class)
public class ProjectDetailTest extends Screens {

    /** Stands in for the PO plug-in on the bus: keeps the intents it is asked to open. */
    public static class PoBundle extends BaseServiceProvider {
        /**
         * Intents from both methods, kept in call order, so tests read the first one at index 0.
         */
        final List<Intent> opened = new ArrayList<Intent>();

        /**
         * Records the intent instead of opening a screen, so a test can check its extras.
         */
        public void startPoDetailForCountryActivity(Context context, Intent intent) {
            opened.add(intent);
        }

        public void startEvaluateActivity(Context context, Intent intent) {
            opened.add(intent);
        }
    }

    /**
     * The country extra decides the tabs: in these tests the second tab is products with CN and
     * the site tab with TH. setup() takes the activity through create, start and resume.
     */
    private static ItemDetailActivity open(String project, String country) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ItemDetailActivity.class)
                .putExtra("projectcode", project).putExtra("projectName", "深圳地铁无线覆盖").putExtra("country", country);
        return Robolectric.buildActivity(ItemDetailActivity.class, intent).setup().get();
    }

    /**
     * Takes the first attached fragment of the given type; if the tab's fragment is absent, an
     * AssertionError naming the type fails the test.
     */
    private static View fragmentView(ItemDetailActivity activity, Class<? extends Fragment> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static int rows(ListView list) {
        // Counts data rows only, with header rows subtracted: a PullToRefreshListView whose
        // adapter counts 3 has 2 rows, and a list with no adapter yet counts as 0.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount();
    }

    /** The shown list row holding the text. */
    private static View row(ListView list, String text) {
        // Searches only the children laid out on screen, so a row scrolled out of view is not
        // found.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).toString().contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row with " + text + " in " + texts(list));
    }

    @Test
    public void poTabListsFollowsAndOpensThePoPlugIn() {
        PoBundle poBundle = new PoBundle();
        // Registered before the activity opens, so the PO rows reach this bundle.
        MBusAccessProviderService.setServiceProvider("EchannelPoVisibilityBundle", poBundle);
        ItemDetailActivity activity = open("P-SZ-001", "CN");
        View po = fragmentView(activity, SiteOrderPoSearchFragment.class);
        final ListView list = ((PullToRefreshListView) po.findViewById(R.id.poLv)).getRefreshableView();
        // The project's two POs must load before their rows can be searched.
        waitFor(() -> rows(list) == 2);
        settle();
        assertEquals("共 2 个PO", ((TextView) po.findViewById(R.id.po_count)).getText().toString());
        // cn: no site tab
        assertEquals(2, ((ViewGroup) activity.findViewById(R.id.nav_tab)).getChildCount());

        // Tapping follow on this row should produce the expected toast; the row count stays at 2,
        // so the change does not remove the PO from the list.
        row(list, "PO-SZ-2016-0101").findViewById(R.id.followBtn).performClick();
        waitFor(() -> "已取消关注".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, rows(list));

        View r = row(list, "PO-SZ-2016-0145");
        // The position comes from the list, so it already includes the header offset. Idling the
        // main looper runs the work queued on the main thread before the bundle is checked.
        list.performItemClick(r, list.getPositionForView(r), 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, poBundle.opened.size());
        assertEquals("PO-SZ-2016-0145", poBundle.opened.get(0).getStringExtra("pono"));
        assertEquals("1Y01601003", poBundle.opened.get(0).getStringExtra("contractno"));
    }

    /** Adds a Chinese PO of customer C10001, signed the given number of days ago, to the server's POs. */
    private static void addPo(JsonArray pos, String po, String contract, String project, String status, int daysAgo) {
        JsonObject p = new JsonObject();
        p.addProperty("po_number", po);
        p.addProperty("contract_number", contract);
        p.addProperty("project_number", project);
        p.addProperty("khm", "C10001");
        p.addProperty("status_code", status);
        // ISO date of today minus daysAgo: a daysAgo of 1 gives yesterday, so POs added in a loop
        // get distinct, older dates as the index grows.
        p.addProperty("sign_date", java.time.LocalDate.now().minusDays(daysAgo).toString());
        p.addProperty("country_number", "CN");
        pos.add(p);
    }

    @Test
    public void aPoRowsEvaluationOpensItsOwnContract() {
        JsonArray pos = server.data("pos").getAsJsonArray("pos");
        for (int i = 1; i <= 2; i++) {
            // Two POs of status 5: EV-PO-1 with contract EV-C-1, signed yesterday, and EV-PO-2
            // with EV-C-2, signed two days ago.
            addPo(pos, "EV-PO-" + i, "EV-C-" + i, "P-EV-001", "5", i);
        }
        PoBundle poBundle = new PoBundle();
        MBusAccessProviderService.setServiceProvider("EchannelPoVisibilityBundle", poBundle);
        View po = fragmentView(open("P-EV-001", "CN"), SiteOrderPoSearchFragment.class);
        final ListView list = ((PullToRefreshListView) po.findViewById(R.id.poLv)).getRefreshableView();
        waitFor(() -> rows(list) == 2);
        settle();
        // the first row's evaluation, once the second row is bound too
        row(list, "EV-PO-1").findViewById(R.id.evaluteBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The evaluation intent carries the contract of the tapped row, not of the row bound last.
        assertEquals("EV-C-1", poBundle.opened.get(0).getStringExtra("hwContractNO"));
    }

    @Test
    public void poSearchPagesByTwentyAndStopsAfterAShortPage() {
        // this test's own 30 POs, in a project of their own (the class's server is shared by its tests)
        JsonArray pos = server.data("pos").getAsJsonArray("pos");
        for (int i = 1; i <= 30; i++) {
            // POs TST-PO-101 to TST-PO-130, with contracts TST-C-101 to TST-C-130, signed 1 to 30
            // days ago.
            addPo(pos, "TST-PO-" + (100 + i), "TST-C-" + (100 + i), "P-TST-001", "1", i);
        }
        ItemDetailActivity activity = open("P-TST-001", "CN");
        View po = fragmentView(activity, SiteOrderPoSearchFragment.class);
        final PullToRefreshListView plv = (PullToRefreshListView) po.findViewById(R.id.poLv);
        final ListView list = plv.getRefreshableView();
        // A page holds 20, so the first load shows 20 of the 30.
        waitFor(() -> rows(list) == 20);
        ((EditText) po.findViewById(R.id.orderSearchEdt)).setText("TST-");
        po.findViewById(R.id.press_search).performClick();
        // A search matching all 30 starts again from the first page, so the count is 20 again, not
        // 40.
        waitFor(() -> rows(list) == 20);
        settle();
        pull(plv, true);
        // The pull fetches the next page, which holds only the remaining 10.
        waitFor(() -> rows(list) == 30);
        settle();
        pull(plv, true);
        settle();
        // After a page shorter than 20, the further pull fetches nothing: the list is no longer
        // refreshing and still holds 30.
        assertFalse(plv.isRefreshing());
        assertEquals(30, rows(list));
    }

    @Test
    public void poTabOfAProjectWithoutPosShowsNoData() {
        ItemDetailActivity activity = open("P-GZ-005", "CN");
        View po = fragmentView(activity, SiteOrderPoSearchFragment.class);
        final ListView list = ((PullToRefreshListView) po.findViewById(R.id.poLv)).getRefreshableView();
        // P-GZ-005 has no POs in the server data, so the count label is expected to report zero.
        waitFor(() -> "共 0 个PO".equals(((TextView) po.findViewById(R.id.po_count)).getText().toString()));
        settle();
        assertEquals(0, rows(list));
        assertTrue(list.getEmptyView().isShown());
    }

    /** A PO reply whose BO holds two entries is no single PO: null, not a list in its place. */
    @Test
    public void aBoOfTwoEntriesParsesToNoSinglePo() throws Exception {
        // resultMsg is a JSON string of an array whose first object has a BO array of two POs.
        JSONObject reply = new JSONObject().put("resultMsg", "[{\"BO\":[{\"po_number\":\"PO-1\"},{\"po_number\":\"PO-2\"}]}]");
        OrderPoInfoVo po = XmlData.parseBoMessage(reply, OrderPoInfoVo.class);
        assertNull(po);
    }

    @Test
    public void siteTabChartsCountsAndFiltersByBarAndSearch() {
        ItemDetailActivity activity = open("P-SZ-001", "TH");
        ((PagerTabGroup) activity.findViewById(R.id.nav_tab)).check(1);
        View site = fragmentView(activity, SiteFragment2.class);
        final ListView list = ((PullToRefreshListView) site.findViewById(R.id.lv_site_list)).getRefreshableView();
        final BarChart chart = (BarChart) site.findViewById(R.id.sitcountbarchart_all);
        // Both the chart data and the four site rows must arrive before the bars are checked.
        waitFor(() -> chart.getData() != null && rows(list) == 4);
        settle();
        BarData data = chart.getData();
        assertEquals(3, data.getDataSetCount());
        // stage 3 (applied): 2 sites done, 1 partly, 1 not begun
        assertEquals(2f, data.getDataSetByIndex(0).getEntryForXIndex(2).getVal(), 0f);
        assertEquals(1f, data.getDataSetByIndex(1).getEntryForXIndex(2).getVal(), 0f);
        assertEquals(1f, data.getDataSetByIndex(2).getEntryForXIndex(2).getVal(), 0f);

        // a tap on the undone bar of stage 3, as the chart library reports it (the series have
        // highlighting off, which the library only uses for drawing; the stand-in won't report it)
        OnChartValueSelectedListener tap = ReflectionHelpers.getField(chart, "selectionListener");
        // Passes the undone entry of stage 3, which is data set 2 at x index 2, to the chart's
        // selection listener read by reflection.
        tap.onValueSelected(data.getDataSetByIndex(2).getEntryForXIndex(2), 2, new Highlight(2, 2));
        // Only the one undone site of stage 3 stays in the list.
        waitFor(() -> rows(list) == 1);
        settle();
        assertTrue(texts(list).toString().contains("DU-SZ-0003/SZ-LH-03/罗湖站"));
        // Child 1 and position 1 are used because the hidden refreshing header takes child 0 and
        // position 0 while the list is at its top.
        list.performItemClick(list.getChildAt(1), 1, 0);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderDUSiteDetailBrazilActivity.class.getName(), started.getComponent().getClassName());
        // The tapped site is passed whole, as the serializable siteInfoBean extra.
        assertEquals("DU-SZ-0003", ((SiteInfoBean) started.getSerializableExtra("siteInfoBean")).getDuorsitecode());

        ((EditText) site.findViewById(R.id.et_content)).setText("0002");
        site.findViewById(R.id.clickSearch).performClick();
        // Searching for 0002 leaves DU-SZ-0002 alone in the list.
        waitFor(() -> rows(list) == 1 && texts(list).toString().contains("DU-SZ-0002"));
        list.performItemClick(list.getChildAt(1), 1, 0);
        started = shadowOf(activity).getNextStartedActivity();
        // This row opens a different screen, with its DU id and contract number as string extras.
        assertEquals(DuTaitaoListActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("DU-SZ-0002", started.getStringExtra("extra_duid"));
        assertEquals("1Y01601001", started.getStringExtra("extra_contractno"));
    }

    @Test
    public void productTabPagesAndReplacesItsRowsOnSearch() {
        ItemDetailActivity activity = open("P-SZ-001", "CN");
        ((PagerTabGroup) activity.findViewById(R.id.nav_tab)).check(1);
        View product = fragmentView(activity, OrderPoBoqFragment.class);
        final PullToRefreshListView plv = (PullToRefreshListView) product.findViewById(R.id.boq_main_exlv);
        final ListView list = plv.getRefreshableView();
        // The first page shows 10 products, and a pull adds the 2 left, for 12 in all.
        waitFor(() -> rows(list) == 10);
        settle();
        pull(plv, true);
        waitFor(() -> rows(list) == 12);

        ((EditText) product.findViewById(R.id.et_content)).setText("BBU");
        product.findViewById(R.id.clickSearch).performClick();
        // A search replaces the rows instead of adding to them: only BBU3900 matches BBU.
        waitFor(() -> rows(list) == 1);
        settle();
        assertEquals(1, rows(list));
        assertTrue(texts(list).contains("BBU3900"));

        ((EditText) product.findViewById(R.id.et_content)).setText("zzz");
        product.findViewById(R.id.clickSearch).performClick();
        // A search matching nothing leaves no rows.
        waitFor(() -> rows(list) == 0);
    }

    @Test
    public void shareSendsTheProjectPageToWeChat() {
        ItemDetailActivity activity = open("P-SZ-001", "TH");
        // Opening the activity asks for WeChatService, but Robolectric only records that start, so
        // the test creates the service itself and waits for its API object.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(WeChatService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(WeChatService.class, service).create();
        waitFor(() -> WeChatService.getApi() != null);
        final View share = activity.getHeaderView().findViewById(com.huawei.echannel.utils.R.id.layout_right);
        // Clicks are only tried once the share button in the header is enabled.
        waitFor(() -> share.isEnabled());

        share.performClick();
        // The popup is read from the private field of the PopupWindowUtils instance for this
        // activity.
        PopupWindow popup = ReflectionHelpers.getField(PopupWindowUtils.getInstance(activity), "popupWindow");
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.share_news_wechat).performClick();
        // The API reports the app as not installed here, so the test expects the not-installed
        // toast and no sent request.
        assertEquals("未安装微信，无法分享", ShadowToast.getTextOfLatestToast());
        RecordingWXAPI api = (RecordingWXAPI) WeChatService.getApi();
        assertTrue(api.getSentRequests().isEmpty());

        // The installed flag is static, so the finally block restores it even if a click throws,
        // which keeps the other tests on the not-installed path.
        RecordingWXAPI.setWXAppInstalled(true);
        try {
            share.performClick();
            // Read again after the new click, which may have built a new popup.
            popup = ReflectionHelpers.getField(PopupWindowUtils.getInstance(activity), "popupWindow");
            popup.getContentView().findViewById(R.id.share_news_moment).performClick();
        } finally {
            RecordingWXAPI.setWXAppInstalled(false);
        }
        assertEquals(1, api.getSentRequests().size());
        SendMessageToWX.Req req = (SendMessageToWX.Req) api.getSentRequests().get(0);
        // The moment option sends the message to the timeline scene.
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        // The title carries the project name from the intent, the description carries PO numbers
        // and the web page URL carries the project code; the popup closes after sending.
        assertTrue(req.message.title.contains("深圳地铁无线覆盖"));
        assertTrue(req.message.description.contains("PO-SZ-2016-0"));
        assertTrue(((WXWebpageObject) req.message.mediaObject).webpageUrl.contains("projectNo=P-SZ-001"));
        assertFalse(popup.isShowing());
    }
}
