package com.huawei.echannel.povisibility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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
        assertEquals(MyOrdersActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        
        // a pending share link opens the PO detail at the shared position
        MainPreferences.put("share_flag", true);
        Intent share = new Intent().putExtra("country", "CN").putExtra("contract_no", "1Y01601001")
            .putExtra("position", "2").putExtra("po_postion", "1");
        bus.startPluginActivity(host, share);
        settle();
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals(OrderPoDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(2, detail.getIntExtra("po_postion", 0));
        assertEquals("1", detail.getStringExtra("page_pos"));
        
        bus.startPoDetailForCountryActivity(host, new Intent().putExtra("country", "BR").putExtra("contractno", "X"));
        assertEquals(OrderPoDetailBrazilActivity.class.getName(),
            shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        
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
        assertTrue(showsText(activity, "Overview"));
        assertTrue(showsText(activity, "深圳地铁无线覆盖"));
        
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
        assertTrue(showsText(activity, "1Y01601001"));
        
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
}
