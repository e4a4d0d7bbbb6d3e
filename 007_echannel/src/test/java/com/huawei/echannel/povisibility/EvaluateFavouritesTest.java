/*
 * Drives the evaluation, evaluation-list and favourites screens through the bus proxy and checks
 * both what they show and what the server's JSON data holds afterwards. Each test opens a screen
 * with a call on PoVisibilityBundleService.Proxy.asInterface() and takes the activity it started.
 * Because server replies arrive asynchronously, each test then waits on a condition before
 * asserting. The server data is read, and in one test seeded, through the Json helpers, so a check
 * sees exactly what the app's requests changed.
 */
package com.huawei.echannel.povisibility;

import static com.huawei.echannel.utils.Touch.pullUp;
import static com.huawei.echannel.utils.Touch.touch;
import static com.huawei.echannel.utils.Touch.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.RatingBar;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.huawei.echannel.midl.PoVisibilityBundleService;
import com.huawei.echannel.povisibility.ui.EvaluateIsuplyActivity;
import com.huawei.echannel.povisibility.ui.OrderMyFaveriteActivity;
import com.huawei.echannel.povisibility.ui.QueryEvaluateISListActivity;
import com.huawei.echannel.povisibility.ui.widget.refresh.lib.PullToRefreshExpandableListView;
import com.huawei.echannel.server.Json;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** Evaluating a PO, the evaluation list, and "my favourites" with cancel all. */
@RunWith(RobolectricTestRunner.class)
public class EvaluateFavouritesTest extends PoVisibilityTestBase
{
    @Test
    public void aLowScoreNeedsACommentThenTheEvaluationIsStoredAndListed() throws Exception
    {
        // The contract number extra decides which contract the evaluation is stored under; the
        // lookup on "contract_number" further down depends on the same value.
        PoVisibilityBundleService.Proxy.asInterface().startEvaluateActivity(host,
            new Intent().putExtra("hwContractNO", "1Y01601001"));
        final EvaluateIsuplyActivity evaluate = startedActivity();
        ((RatingBar)evaluate.findViewById(R.id.rb_arrival_timely)).setRating(2);
        // A score this low with an empty comment is refused: the first submit must produce the
        // evaluate_suggestion toast, not the success toast.
        evaluate.findViewById(R.id.bt_submit).performClick();
        assertEquals(evaluate.getString(R.string.evaluate_suggestion), ShadowToast.getTextOfLatestToast());
        
        ((EditText)evaluate.findViewById(R.id.et_evaluate_text)).setText("二批次晚到三天");
        evaluate.findViewById(R.id.bt_submit).performClick();
        // The success toast only appears after the server replies, so the test waits for it rather
        // than checking straight after the click.
        await(new Callable<Boolean>()
        {
            public Boolean call()
            {
                return evaluate.getString(R.string.envalate_success).equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals(evaluate.getString(R.string.envalate_success), ShadowToast.getTextOfLatestToast());
        // Reads back what the server stored under "evaluations" for this contract; the lowered
        // rating must come first, giving [2,5,5,5,5].
        JsonObject stored = Json.find(Json.arr(server.data("povisibility"), "evaluations"), "contract_number", "1Y01601001");
        assertEquals("[2,5,5,5,5]", Json.arr(stored, "scores").toString());
        
        // The list is opened afterwards to show that the stored evaluation is listed, with the
        // label asserted below, once its contract number appears.
        PoVisibilityBundleService.Proxy.asInterface().startQueryEvaluateISListActivity(host, new Intent());
        final QueryEvaluateISListActivity list = startedActivity();
        await(new Callable<Boolean>()
        {
            public Boolean call()
            {
                return showsText(list, "1Y01601001");
            }
        });
        assertTrue(showsText(list, "Good(2)"));
    }
    
    @Test
    public void clearingTheSearchAfterAPullUpListsAllEvaluationsAgain() throws Exception
    {
        // Two evaluations are added to the server data before the screen opens; together with what
        // the server already holds, the wait below expects three groups in all.
        for (String contract : new String[] {"1Y01601001", "1Y01601003"})
        {
            Json.arr(server.data("povisibility"), "evaluations").add(JsonParser.parseString("{\"contract_number\": \""
                + contract + "\", \"user\": \"chenwei\", \"user_name\": \"陈伟\", \"scores\": [5, 5, 5, 5, 5], \"comment\": \"好\"}"));
        }
        PoVisibilityBundleService.Proxy.asInterface().startQueryEvaluateISListActivity(host, new Intent());
        final QueryEvaluateISListActivity list = startedActivity();
        // The adapter whose groups are counted belongs to the ExpandableListView inside the
        // pull-to-refresh wrapper, not to the wrapper itself.
        final ExpandableListView rows = ((PullToRefreshExpandableListView)list.findViewById(R.id.lv_evalatet_list))
            .getRefreshableView();
        await(new Callable<Boolean>()
        {
            public Boolean call()
            {
                return rows.getExpandableListAdapter() != null && rows.getExpandableListAdapter().getGroupCount() == 3;
            }
        });
        // Searching for one contract must narrow the list to a single group.
        type(list.findViewById(R.id.search_edit), "1Y01601003");
        pressSearchKey(list);
        await(new Callable<Boolean>()
        {
            public Boolean call()
            {
                return rows.getExpandableListAdapter().getGroupCount() == 1;
            }
        });
        // A pull-up on the filtered list asks for a further page; the no_more_data toast shows
        // that none came.
        pullUp(rows);
        await(new Callable<Boolean>()
        {
            public Boolean call()
            {
                return list.getString(R.string.no_more_data).equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // The clear icon empties the search box, and a second search must then bring all three
        // groups back, even though a pull-up was made on the filtered list before.
        touch(list.findViewById(R.id.icon_edit_delete));
        pressSearchKey(list);
        await(new Callable<Boolean>()
        {
            public Boolean call()
            {
                return rows.getExpandableListAdapter().getGroupCount() == 3;
            }
        });
        assertEquals(3, rows.getExpandableListAdapter().getGroupCount());
    }
    
    @Test
    public void favouritesListTheFollowedPosAndCancelAllUnfollows() throws Exception
    {
        // settle() lets the bus start go through before startedActivity() takes the favourites
        // activity.
        PoVisibilityBundleService.Proxy.asInterface().startPoConcerActivity(host, new Intent());
        settle();
        final OrderMyFaveriteActivity favourites = startedActivity();
        await(new Callable<Boolean>()
        {
            public Boolean call()
            {
                return showsText(favourites, "1Y01601001");
            }
        });
        // Only followed POs are listed, so this contract must not be among them.
        assertFalse(showsText(favourites, "1Y05601006"));
        
        // The cancel-all control is pressed through its first child with a raw down/up pair rather
        // than performClick, so the touch path of the view is what runs.
        View button = ((ViewGroup)favourites.findViewById(R.id.btn_remove_fav)).getChildAt(0);
        int[] at = new int[2];
        button.getLocationInWindow(at);
        float x = at[0] + button.getWidth() / 2f;
        float y = at[1] + button.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        // Cancel all asks for confirmation first; the confirm button of the latest dialog carries
        // it out.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        await(new Callable<Boolean>()
        {
            public Boolean call()
            {
                return !showsText(favourites, "1Y01601001");
            }
        });
        assertFalse(showsText(favourites, "1Y01601001"));
        // On the server, the followers array of the PO must end up empty.
        assertTrue(Json.arr(Json.find(Json.arr(server.data("pos"), "pos"), "contract_number", "1Y01601001"), "followers").size() == 0);
    }
}
