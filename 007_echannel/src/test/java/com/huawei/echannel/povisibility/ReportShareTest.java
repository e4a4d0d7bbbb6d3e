/*
 * Exercises two flows through the plugin bus, both started from the base class's host activity. In
 * the first, the order overview's drag menu opens the report detail, whose own menu exports an
 * .xls file and mails the report. In the second, the PO detail's share popup sends a WeChat
 * request. Activities started by the code under test are only recorded, so each test builds the
 * next screen from the recorded intent and waits with await or settle for server responses.
 * Assertions read the UI texts, the exported workbook through jxl, the server's stored sentMails
 * and the requests kept by RecordingWXAPI.
 */
package com.huawei.echannel.povisibility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.huawei.echannel.midl.PoVisibilityBundleService;
import com.huawei.echannel.povisibility.service.WeChatService;
import com.huawei.echannel.povisibility.ui.DiagramDetailActivity;
import com.huawei.echannel.povisibility.ui.MyOrdersActivity;
import com.huawei.echannel.povisibility.ui.OrderPoDetailActivity;
import com.huawei.echannel.server.Json;
import com.huawei.echannel.utils.AppPreferences;
import com.huawei.echannel.utils.MainPreferences;
import com.tencent.mm.sdk.openapi.RecordingWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.Callable;

import jxl.Sheet;
import jxl.Workbook;

/** The report detail (grid, .xls export, mail) reached from the overview menu, and the WeChat share of a PO. */
@RunWith(RobolectricTestRunner.class)
public class ReportShareTest extends PoVisibilityTestBase
{
    /** Taps the drag menu's item with the given index (the menu reports taps from its touch events). */
    static void tapMenu(Activity activity, int id, int index)
    {
        // The menu's first child holds the items. Each item is matched by an Integer tag equal to
        // index, so a tag of another type never matches, and an unmatched index sends no touch at
        // all.
        ViewGroup items = (ViewGroup)((ViewGroup)activity.findViewById(id)).getChildAt(0);
        for (int i = 0; i < items.getChildCount(); i++)
        {
            View item = items.getChildAt(i);
            if (Integer.valueOf(index).equals(item.getTag()))
            {
                int[] at = new int[2];
                item.getLocationInWindow(at);
                // The tap lands at the item's centre in window coordinates; for example, an item
                // at (100, 40) sized 80 by 60 is hit at (140, 70).
                float x = at[0] + item.getWidth() / 2f;
                float y = at[1] + item.getHeight() / 2f;
                long now = SystemClock.uptimeMillis();
                // Down and up share one time stamp and one point, making a tap with no movement.
                items.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
                items.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
    }
    
    @Test
    public void reportFromTheOverviewShowsRowsExportsAnXlsAndMailsIt() throws Exception
    {
        // The mail step later expects the server to record this address as the recipient, so it is
        // stored before the overview opens.
        MainPreferences.put(AppPreferences.LOGIN_EMAIL, "reports@corp.example");
        PoVisibilityBundleService.Proxy.asInterface().startPluginActivity(host, new Intent());
        settle();
        // startedActivity takes the intent the bus call recorded on the host and builds
        // MyOrdersActivity from it. The settle after it lets the first requests finish before the
        // menu is tapped.
        final MyOrdersActivity orders = startedActivity();
        settle();
        // Menu index 0 on the overview opens the report detail.
        tapMenu(orders, R.id.drag_menu_layout, 0);
        Intent next = shadowOf(orders).getNextStartedActivity();
        assertEquals(DiagramDetailActivity.class.getName(), next.getComponent().getClassName());
        
        final DiagramDetailActivity report = Robolectric.buildActivity(DiagramDetailActivity.class, next).setup().get();
        await(new Callable<Boolean>()
        {
            public Boolean call()
            {
                return showsText(report, "OSN8800");
            }
        });
        assertTrue(showsText(report, "1Y05601006"));
        
        // Index 1 on the report menu exports. The export shows itself by starting a viewer for the
        // written file, which is what the wait looks for.
        tapMenu(report, R.id.drag_menu_layout, 1);
        await(new Callable<Boolean>()
        {
            public Boolean call()
            {
                return shadowOf(report).peekNextStartedActivity() != null;
            }
        });
        Intent open = shadowOf(report).getNextStartedActivity();
        assertNotNull("export did not open the file", open);
        assertEquals("application/vnd.ms-excel", open.getType());
        // The file is read back from the path in the intent's data URI. Row 0 holds the column
        // titles, and the number being searched for is looked for in column 3 of every later row.
        Workbook book = Workbook.getWorkbook(new File(open.getData().getPath()));
        Sheet sheet = book.getSheet(0);
        assertEquals(report.getString(R.string.diagram_dtl_col_project_name), sheet.getCell(0, 0).getContents());
        boolean found = false;
        for (int row = 1; row < sheet.getRows(); row++)
        {
            found |= "1Y05601006".equals(sheet.getCell(3, row).getContents());
        }
        assertTrue(found);
        
        // Index 0 on the report menu mails the report, and the server appends each mail to its
        // sentMails array. The wait ends once the array is non-empty, and the test then checks for
        // exactly one entry.
        tapMenu(report, R.id.drag_menu_layout, 0);
        await(new Callable<Boolean>()
        {
            public Boolean call()
            {
                return Json.arr(server.data("povisibility"), "sentMails").size() > 0;
            }
        });
        assertEquals(1, Json.arr(server.data("povisibility"), "sentMails").size());
        assertEquals("reports@corp.example", Json.str(Json.arr(server.data("povisibility"), "sentMails").get(0).getAsJsonObject(), "to"));
    }
    
    @Test
    public void sharingAPoSendsItsLinkToWeChatAndWithoutWeChatSaysSo() throws Exception
    {
        // The test waits until getApi returns the API on which the share request will be recorded.
        Robolectric.buildService(WeChatService.class).create();
        await(new Callable<Boolean>()
        {
            public Boolean call()
            {
                return WeChatService.getApi() != null;
            }
        });
        PoVisibilityBundleService.Proxy.asInterface().startOrderPoDetailActivity(host,
            new Intent().putExtra("pono", "PO-SZ-2016-0101").putExtra("contractno", "1Y01601001"));
        settle();
        final OrderPoDetailActivity detail = startedActivity();
        await(new Callable<Boolean>()
        {
            public Boolean call()
            {
                // Both texts show that the detail has bound the server's batch data in English,
                // the language the base class stores.
                return showsText(detail, "All batches(2)") && showsText(detail, "In transit");
            }
        });
        
        // The installed flag is static on RecordingWXAPI, so each half of the test sets it
        // explicitly rather than relying on a default.
        RecordingWXAPI.setWXAppInstalled(false);
        // The right title-bar button opens the share popup. The popup is fetched from the
        // application shadow because it is not among the activity's views.
        detail.findViewById(com.huawei.echannel.utils.R.id.layout_right).performClick();
        PopupWindow share = shadowOf(app).getLatestPopupWindow();
        share.getContentView().findViewById(R.id.share_news_wechat).performClick();
        assertEquals(detail.getString(R.string.ichannel_share_failed), ShadowToast.getTextOfLatestToast());
        assertTrue(((RecordingWXAPI)WeChatService.getApi()).getSentRequests().isEmpty());
        
        RecordingWXAPI.setWXAppInstalled(true);
        detail.findViewById(com.huawei.echannel.utils.R.id.layout_right).performClick();
        // The popup is fetched again so that the click goes to the one this second tap opened.
        share = shadowOf(app).getLatestPopupWindow();
        share.getContentView().findViewById(R.id.share_news_wechat).performClick();
        // With the app installed, the first recorded request must target a chat session and link
        // to a page carrying the contract number.
        SendMessageToWX.Req req = (SendMessageToWX.Req)((RecordingWXAPI)WeChatService.getApi()).getSentRequests().get(0);
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertTrue(((WXWebpageObject)req.message.mediaObject).webpageUrl.contains("1Y01601001"));
    }
}
