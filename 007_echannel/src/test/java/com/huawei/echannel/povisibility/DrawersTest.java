/*
 * Robolectric tests of the right-hand drawer of the orders screen, run against the server kept by
 * the base class. Each test opens the screen through the bundle service proxy and then drives the
 * views by clicks, waiting on conditions for results that arrive asynchronously. The filter test
 * checks that choosing one status changes the PO list. The popup tests check each level of the
 * region, office and country lists after the level above it is chosen. Other tests check the toast
 * and dialog when a lookup fails, and each toast the customer search shows in turn.
 */
package com.huawei.echannel.povisibility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.echannel.midl.PoVisibilityBundleService;
import com.huawei.echannel.povisibility.ui.MyOrdersActivity;
import com.huawei.echannel.server.StandInServer;
import com.huawei.echannel.utils.AppPreferences;
import com.huawei.echannel.utils.ConfigUtils;
import com.huawei.echannel.utils.MainPreferences;
import com.huawei.echannel.utils.widget.PagerTabGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** The right drawer of "my orders": the filter (Uniportal accounts) and the overview settings (others). */
@RunWith(RobolectricTestRunner.class)
public class DrawersTest extends PoVisibilityTestBase
{
    /**
     * Starts the plugin with an empty Intent and then takes the activity it started.
     */
    private MyOrdersActivity openMyOrders() throws Exception
    {
        PoVisibilityBundleService.Proxy.asInterface().startPluginActivity(host, new Intent());
        settle();
        MyOrdersActivity activity = startedActivity();
        settle();
        return activity;
    }
    
    @Test
    public void filterByStatusNarrowsThePoList() throws Exception
    {
        // The IS_UNIPORTAL preference is set before the screen opens, so the screen is built with
        // the filter drawer.
        MainPreferences.put(AppPreferences.IS_UNIPORTAL, true);
        final MyOrdersActivity activity = openMyOrders();
        ((PagerTabGroup)activity.findViewById(R.id.nav_tab)).check(1);
        await(new Callable<Boolean>()
        {
            public Boolean call()
            {
                return showsText(activity, "1Y01601001");
            }
        });
        // Leaves only the chip labelled "Arrived" checked and unchecks all the others.
        ViewGroup chips = (ViewGroup)activity.findViewById(R.id.layout_status_container);
        for (int i = 0; i < chips.getChildCount(); i++)
        {
            CheckBox chip = (CheckBox)chips.getChildAt(i);
            chip.setChecked("Arrived".equals(chip.getText().toString()));
        }
        // The send button applies the chosen statuses, and the list is then reloaded.
        activity.findViewById(R.id.btn_screen_send).performClick();
        await(new Callable<Boolean>()
        {
            public Boolean call()
            {
                return showsText(activity, "1Y04601005");
            }
        });
        // Checks both ways: the PO that matches the chosen status now shows, and the PO shown
        // before filtering is gone.
        assertTrue(showsText(activity, "1Y04601005"));
        assertFalse(showsText(activity, "1Y01601001"));
    }
    
    /** The filter popup's list (header row first), once it has the given number of rows. */
    private ListView popupRows(final int rows) throws Exception
    {
        await(new Callable<Boolean>()
        {
            public Boolean call()
            {
                // The popup can be missing while the request is still running, so this check comes
                // first.
                ListView list = shadowOf(app).getLatestPopupWindow() == null ? null : shownList();
                // An exact row count, header included, tells that the popup's list has loaded.
                return list != null && list.getAdapter() != null && list.getAdapter().getCount() == rows;
            }
        });
        return shownList();
    }
    
    /** The list of the popup shown last: the list itself, or the list under the office search box. */
    private ListView shownList()
    {
        View content = shadowOf(app).getLatestPopupWindow().getContentView();
        // A popup's content is either the list itself or a layout holding the list below a search
        // box.
        return content instanceof ListView ? (ListView)content : (ListView)content.findViewById(R.id.lv_office_search);
    }
    
    private static String rowText(ListView list, int position)
    {
        // Builds the row view directly with no convertView, and casts it on the assumption that
        // rows are TextViews.
        return ((TextView)list.getAdapter().getView(position, null, list)).getText().toString();
    }
    
    /** Countries are offered to Brazil users only (the others see no country button). */
    @Test
    public void filterDrawerListsRegionsTheirOfficesAndTheOfficesCountries() throws Exception
    {
        // With the country code "BR" the country button is shown, as the next assertion checks.
        ConfigUtils.setCommentValue("user_country", "BR");
        final MyOrdersActivity activity = openMyOrders();
        ((PagerTabGroup)activity.findViewById(R.id.nav_tab)).check(1);
        settle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_fragment_filtrate_option_country).getVisibility());
        activity.findViewById(R.id.bt_fragment_filtrate_option_region).performClick();
        // Row 0 is the header, so four rows mean three regions; the test picks the last of them.
        ListView list = popupRows(4);
        assertEquals("Southeast Asia Region", rowText(list, 3));
        list.performItemClick(null, 3, 0);
        activity.findViewById(R.id.bt_fragment_filtrate_option_office).performClick();
        // The office popup lists the offices of the region just picked.
        list = popupRows(3);
        assertEquals("Thailand Office", rowText(list, 2));
        list.performItemClick(null, 2, 0);
        activity.findViewById(R.id.bt_fragment_filtrate_option_country).performClick();
        // The country popup lists the countries of the office just picked.
        list = popupRows(2);
        assertEquals("Thailand", rowText(list, 1));
    }
    
    @Test
    public void aFailedLookupClosesTheLoadingDialogAndSaysSo() throws Exception
    {
        ConfigUtils.setCommentValue("user_country", "BR");
        final MyOrdersActivity activity = openMyOrders();
        // The server is stopped before the click, so the region lookup fails.
        server.stop();
        activity.findViewById(R.id.bt_fragment_filtrate_option_region).performClick();
        final String failed = activity.getString(R.string.order_no_data);
        await(new Callable<Boolean>()
        {
            public Boolean call()
            {
                // The test waits for the failure toast, because the error arrives asynchronously.
                return failed.equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals(failed, ShadowToast.getTextOfLatestToast());
        // The latest dialog is the loading dialog, and it must be closed after the failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // A new server is stored in the shared field so that later tests have one running.
        server = StandInServer.start(0);
    }
    
    @Test
    public void customerSearchNeedsACountryPermissionTextAndAChosenCountry() throws Exception
    {
        // With no user country set, the search first shows the country permission toast.
        MyOrdersActivity activity = openMyOrders();
        activity.findViewById(R.id.img_search).performClick();
        assertEquals(activity.getString(R.string.str_country_permission), ShadowToast.getTextOfLatestToast());
        
        ConfigUtils.setCommentValue("user_country", "CN");
        // A fresh screen with country code "CN" but an empty customer name shows the customer
        // warning.
        activity = openMyOrders();
        activity.findViewById(R.id.img_search).performClick();
        assertEquals(activity.getString(R.string.str_customer_warn), ShadowToast.getTextOfLatestToast());
        ((android.widget.EditText)activity.findViewById(R.id.et_customername)).setText("星网");
        // With a name filled in but no country chosen yet, the search asks for a country.
        activity.findViewById(R.id.img_search).performClick();
        assertEquals(activity.getString(R.string.str_ov_selectcountry), ShadowToast.getTextOfLatestToast());
    }
}
