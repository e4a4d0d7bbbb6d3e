/*
 * Drives the PO search screen hosted by MainActivity against an in-process StandInServer, with a
 * fresh server for each test. Each test builds MainActivity, which starts loading the first page
 * on its own. The test then types into the search box, clicks the search button and uses await to
 * pump the main looper until the expected list or toast appears. The cases cover a single-match
 * search that opens the order detail, an empty search box, and both a rejected sign-in and a
 * stopped server.
 */
package com.huawei.echannel.povisibility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.EditText;
import android.widget.ListView;

import com.huawei.echannel.povisibility.ui.OrderPoDetailActivity;
import com.huawei.echannel.povisibility.ui.widget.refresh.lib.PullToRefreshListView;
import com.huawei.echannel.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** The standalone PO search (launcher MainActivity with OrderPoSearchFragment) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class PoSearchTest
{
    private StandInServer server;
    
    @Before
    public void setUp()
    {
        server = StandInServer.start(0);
        // The base URL is published as echannel.host before any test builds its activity, so each
        // run points at this test's own server.
        System.setProperty("echannel.host", server.getBaseUrl());
        // Signs a user in on the server so the first page load is accepted; the third test
        // overrides this with a null user.
        server.signIn("chenwei");
    }
    
    @After
    public void tearDown()
    {
        server.stop();
    }
    
    static void await(Callable<Boolean> done) throws Exception
    {
        // Polls at most 200 times, with a 25 ms sleep and a looper idle each round, so roughly
        // five seconds in all. A timeout is not an error here; the assertion after the call
        // reports it.
        for (int i = 0; i < 200 && !done.call(); i++)
        {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One more idle runs whatever the last response posted, and it is the only idle when done
        // already holds on entry.
        shadowOf(Looper.getMainLooper()).idle();
    }
    
    @Test
    public void searchesByPoAndOpensTheDetail() throws Exception
    {
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final ListView list = ((PullToRefreshListView)activity.findViewById(R.id.poLv)).getRefreshableView();
        await(new Callable<Boolean>()
        {
            public Boolean call()
            {
                // The adapter is null until the first page is bound, and a count above one marks
                // that page as arrived, so the search below does not race the initial load.
                return list.getAdapter() != null && list.getAdapter().getCount() > 1;
            }
        });
        ((EditText)activity.findViewById(R.id.orderSearchEdt)).setText("1Y01601001");
        activity.findViewById(R.id.press_search).performClick();
        await(new Callable<Boolean>()
        {
            public Boolean call()
            {
                return list.getAdapter().getCount() == 2;
            }
        });
        assertEquals(2, list.getAdapter().getCount());
        // Position 1 is clicked as the row of the single match. The click only records the intent,
        // which getNextStartedActivity then takes.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderPoDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1Y01601001", next.getStringExtra("contractno"));
    }
    
    @Test
    public void emptySearchBoxAsksForText()
    {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.press_search).performClick();
        assertEquals(activity.getString(R.string.po_search_null), ShadowToast.getTextOfLatestToast());
    }
    
    @Test
    public void aRefusedSignInAndAnUnreachableServerAreReported() throws Exception
    {
        // Clearing the signed-in user before the activity is built makes its first load fail with
        // the session-timeout toast.
        server.signIn(null);
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final String expired = activity.getString(R.string.login_txt_timeout);
        await(new Callable<Boolean>()
        {
            public Boolean call()
            {
                return expired.equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals(expired, ShadowToast.getTextOfLatestToast());
        
        // With the server down, the search request cannot connect and must surface as the query
        // error toast.
        server.stop();
        ((EditText)activity.findViewById(R.id.orderSearchEdt)).setText("1Y01601001");
        activity.findViewById(R.id.press_search).performClick();
        final String failed = activity.getString(R.string.query_request_error);
        await(new Callable<Boolean>()
        {
            public Boolean call()
            {
                // String.valueOf keeps the check from failing on a null toast text. Only the
                // prefix is compared, so text appended after the error string still matches.
                return String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith(failed);
            }
        });
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(failed));
        // A new server replaces the stopped one, so tearDown stops a running instance.
        server = StandInServer.start(0);
    }
}
