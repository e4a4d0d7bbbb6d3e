/*
 * Robolectric tests for the detail screens below a project: a DU's instances and their batches, a
 * site's contracts with their MRs and DNs, and a DN's status and logistics tabs. They use the
 * shared server and helpers from Screens. Site screens receive a SiteInfoBean that siteIntent
 * parses from the SITE JSON. The logistics test registers a LogisticsBundle under the bus name the
 * DN screen calls, then checks which map method it recorded.
 */
package com.huawei.echannel.provisibility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.huawei.echannel.provisibility.modle.SiteInfoBean;
import com.huawei.echannel.provisibility.ui.activity.DuTaitaoListActivity;
import com.huawei.echannel.provisibility.ui.activity.OrderDNStatusDetailActivity;
import com.huawei.echannel.provisibility.ui.activity.OrderDUSiteDetailActivity;
import com.huawei.echannel.provisibility.ui.activity.OrderDUSiteDetailBrazilActivity;
import com.huawei.echannel.provisibility.ui.wight.library.PullToRefreshExpandableListView;
import com.huawei.echannel.utils.widget.PagerTabGroup;
import com.huawei.hae.mcloud.rt.mbus.access.BaseServiceProvider;
import com.huawei.hae.mcloud.rt.mbus.access.MBusAccessProviderService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** A DU's instances and batches, a site's contracts, MRs and DNs, a DN's status and logistics. */
@RunWith(RobolectricTestRunner.class)
public class SiteScreensTest extends Screens {

    /** Stands in for the logistics plug-in on the bus: keeps which map it is asked to open. */
    public static class LogisticsBundle extends BaseServiceProvider {
        /**
         * The test reads this list to see which method was called and with which DN number.
         */
        final List<String> opened = new ArrayList<String>();

        /**
         * Records "GD" plus the DN number. This is the map variant that the DN screen is expected
         * to choose.
         */
        public void startDnLogisticsGDMapActivity(Context context, Intent intent) {
            opened.add("GD " + intent.getStringExtra("dnno"));
        }

        public void startDnLogisticsMapActivity(Context context, Intent intent) {
            opened.add("map " + intent.getStringExtra("dnno"));
        }
    }

    /**
     * Gson's fromJson reads leniently, so the single-quoted JSON still parses. The three status
     * entries all have dotstatus 1.
     */
    private static final String SITE = "{'duorsitecode':'DU-SZ-0001','siteid':'SZ-FT-01','contractNumber':'1Y01601001',"
            + "'sitestatuslist':[{'descriptioncode':'1','dotstatus':'1'},{'descriptioncode':'2','dotstatus':'1'},"
            + "{'descriptioncode':'3','dotstatus':'1'}]}";

    /**
     * The bean goes into the intent as an extra. This compiles only because SiteInfoBean is
     * Serializable or Parcelable.
     */
    private static Intent siteIntent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("siteInfoBean", new Gson().fromJson(SITE, SiteInfoBean.class)).putExtra("projectcode", "P-SZ-001");
    }

    @Test
    public void duInstancesLoadTheirBatchesOnExpandAndMore() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DuTaitaoListActivity.class)
                .putExtra("extra_duid", "DU-SZ-0002").putExtra("extra_contractno", "1Y01601001").putExtra("extra_siteid", "SZ-NS-02");
        DuTaitaoListActivity activity = Robolectric.buildActivity(DuTaitaoListActivity.class, intent).setup().get();
        final ExpandableListView list = ((PullToRefreshExpandableListView) activity.findViewById(R.id.taitao_expand_list))
                .getRefreshableView();
        // the first instance opens by itself with its one batch and the load-more row
        waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 2
                && list.getExpandableListAdapter().getChildrenCount(0) == 2);
        list.expandGroup(1);
        // The second instance shows 10 batches plus the load-more row, which makes 11 children.
        waitFor(() -> list.getExpandableListAdapter().getChildrenCount(1) == 11);
        settle();
        assertTrue(texts(list).toString().contains("RRU3959 套装"));

        // Child 10 is that load-more row. Building it with a null convertView gives a fresh view
        // whose button triggers the next page.
        View more = list.getExpandableListAdapter().getChildView(1, 10, true, null, list);
        more.findViewById(R.id.btn_loadmore).performClick();
        // 12 children mean one more batch arrived. The load-more row then moves to index 11.
        waitFor(() -> list.getExpandableListAdapter().getChildrenCount(1) == 12);
        more = list.getExpandableListAdapter().getChildView(1, 11, true, null, list);
        more.findViewById(R.id.btn_loadmore).performClick();
        // The second load-more finds nothing and shows the toast synchronously, with no wait
        // needed.
        assertEquals("没有更多数据", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void siteContractsShowTheirMrsAndOpenADn() {
        OrderDUSiteDetailBrazilActivity activity = Robolectric.buildActivity(OrderDUSiteDetailBrazilActivity.class,
                siteIntent(OrderDUSiteDetailBrazilActivity.class)).setup().get();
        final ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.exlv_site);
        waitFor(() -> texts(list).contains("MR-0001"));
        List<String> shown = texts(list);
        assertTrue(shown.contains("合同号: 1Y01601001"));
        assertTrue(shown.contains("合同号: 1Y01601003"));
        assertTrue(shown.contains("DN-1001"));
        assertTrue(shown.contains("站点签收"));

        View dn = null;
        // The first touchable with the detail arrow's id belongs to the first DN, DN-1001 under
        // MR-0001.
        for (View v : list.getTouchables()) {
            if (v.getId() == R.id.iv_turn_detail) {
                dn = v;
                break;
            }
        }
        dn.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderDNStatusDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("DN-1001", started.getStringExtra("dnno"));
        assertEquals("MR-0001", started.getStringExtra("mrno"));
    }

    @Test
    public void siteTimelineShowsTheMrsUnderApplied() {
        // This screen also reads the site_id extra, besides the bean and the project code.
        OrderDUSiteDetailActivity activity = Robolectric.buildActivity(OrderDUSiteDetailActivity.class,
                siteIntent(OrderDUSiteDetailActivity.class).putExtra("site_id", "SZ-FT-01")).setup().get();
        final View root = activity.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("MR-0001"));
        List<String> shown = texts(root);
        assertTrue(shown.contains("DU/站点: DU-SZ-0001"));
        assertTrue(shown.contains("配置确认"));
        assertTrue(shown.contains("DN-1002"));
    }

    @Test
    public void dnShowsItsStatusThenItsLogisticsAndOpensTheMap() {
        LogisticsBundle logistics = new LogisticsBundle();
        // The DN screen reaches the logistics plug-in through the bus by this name, so the
        // registered provider receives its map call.
        MBusAccessProviderService.setServiceProvider("EchannelLogisticsVisibityBundle", logistics);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDNStatusDetailActivity.class)
                .putExtra("dnno", "DN-1001").putExtra("mrno", "MR-0001");
        OrderDNStatusDetailActivity activity = Robolectric.buildActivity(OrderDNStatusDetailActivity.class, intent).setup().get();
        final View root = activity.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("MR已申请"));
        assertTrue(texts(root).contains("DN号: DN-1001"));

        ((PagerTabGroup) activity.findViewById(R.id.nav_tab)).check(1);
        waitFor(() -> texts(root).contains("站点交付 福田站"));
        settle();
        assertTrue(texts(root).contains("客户仓到货"));
        activity.findViewById(R.id.open_map_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one call is recorded, to the GD variant, for DN-1001.
        assertEquals("[GD DN-1001]", logistics.opened.toString());
    }

    @Test
    public void anUnknownDnShowsNoSteps() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDNStatusDetailActivity.class)
                .putExtra("dnno", "DN-9999").putExtra("mrno", "MR-0001");
        OrderDNStatusDetailActivity activity = Robolectric.buildActivity(OrderDNStatusDetailActivity.class, intent).setup().get();
        settle();
        List<String> shown = texts(activity.getWindow().getDecorView());
        // An unknown DN still shows its number from the intent, but no status steps come back for
        // it.
        assertTrue(shown.toString(), !shown.contains("MR已申请") && shown.contains("DN号: DN-9999"));
    }
}
