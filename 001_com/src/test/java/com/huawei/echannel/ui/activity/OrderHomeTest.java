/*
 * Checks the home after sign-in and where its tiles lead, all against the shared test server. It
 * also covers refusing an account, the double back press, and a chat conflict that sends the app
 * back to sign-in. One test edits an order in the server's data and puts its fields back in a
 * finally block. Another reads the receivers Robolectric records for the application to check the
 * permission each one requires.
 */
package com.huawei.echannel.ui.activity;

import static com.huawei.echannel.utils.Touch.assertShownWhole;
import static com.huawei.echannel.utils.Touch.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.huawei.echannel.R;
import com.huawei.echannel.db.CommonDBHelper;
import com.huawei.echannel.server.Json;
import com.huawei.echannel.ui.activity.message.MessageListActivity;
import com.huawei.echannel.ui.activity.order.OrderMainActivity;
import com.huawei.echannel.xmpp.TaxiConnectionListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

/** The order home after sign-in: the profile from the server and the tiles. */
@RunWith(RobolectricTestRunner.class)
public class OrderHomeTest extends OrderTestBase {

    @Test
    public void signInOpensTheOrderHomeWithTheProfile() throws Exception {
        MainActivity home = signIn("star_partner", "Star@2016");

        // The name field must show the profile name the server returned for star_partner.
        assertEquals("王芳", ((TextView) home.findViewById(R.id.ff_tv_name)).getText().toString());
    }

    @Test
    public void orderTileListsTheCustomersOrders() throws Exception {
        MainActivity home = signIn("star_partner", "Star@2016");
        // one set of tiles is shown, as the account type picks
        List<String> shown = SupplyTestSupport.texts(home.getWindow().getDecorView());
        // Each tile title must appear exactly once among the home's texts, so only one set of
        // tiles is showing.
        for (int title : new int[] {R.string.text_order_query, R.string.home_mine_attention, R.string.home_mine_information,
            R.string.home_goods_query, R.string.home_online_connect}) {
            assertEquals(shown.toString(), 1, Collections.frequency(shown, home.getString(title)));
        }
        touch(home.findViewById(R.id.ll_order_query), home.getString(R.string.text_order_query));
        Intent next = nextStarted(home);
        assertEquals(OrderMainActivity.class.getName(), next.getComponent().getClassName());

        OrderMainActivity orders = open(next);
        ListView list = ((com.huawei.echannel.ui.widget.MultifunctionListView) orders.findViewById(R.id.lay_pulllistview))
                .getRefreshableView();
        List<String> numbers = rows(list, R.id.order_query_item_no);
        assertTrue(numbers.toString(), numbers.size() > 0);
        // the list has the screen's body: its first order row shows whole
        assertShownWhole(list.getChildAt(list.getHeaderViewsCount()));
    }

    /**
     * An inner account's order list: the abnormal China order shows its exception, a normal order none, nor an
     * abnormal overseas order below it, bound into the China row's views as the list reuses a row scrolled off.
     */
    @Test
    public void orderListShowsTheExceptionOfAnAbnormalChinaOrderOnly() throws Exception {
        JsonArray all = Json.arr(server.data("orders"), "orders");
        JsonObject thai = Json.find(all, "hwContractNO", "1Y04601005");
        // A deep copy is taken before the edits so the finally block can put the original values
        // back.
        JsonObject kept = thai.deepCopy();
        // submitted the day the abnormal China order was, so it lists right below it
        thai.add("submitDate", Json.find(all, "hwContractNO", "1Y01601002").get("submitDate"));
        // The overseas order now carries an exception code and description, so hiding its
        // exception view has to come from the row's binding, not from empty data.
        thai.addProperty("exceptionCode", "E02");
        thai.addProperty("exceptionDesc", "清关延迟");
        try {
            OrderMainActivity orders = innerOrderList();
            ListView list = ((com.huawei.echannel.ui.widget.MultifunctionListView) orders.findViewById(R.id.lay_pulllistview))
                    .getRefreshableView();
            List<String> numbers = rows(list, R.id.order_query_item_no);
            int first = list.getHeaderViewsCount();
            // Passing null as the convert view builds fresh rows. A data row's adapter position is
            // its index among the numbers plus the header count.
            View china = list.getAdapter().getView(first + numbers.indexOf("1Y01601002"), null, list);
            TextView abnormal = (TextView) china.findViewById(R.id.order_query_item_exception_type);
            View normal = list.getAdapter().getView(first + numbers.indexOf("1Y01601003"), null, list)
                    .findViewById(R.id.order_query_item_exception_type);

            assertEquals(View.VISIBLE, abnormal.getVisibility());
            assertEquals("物料齐套延迟", abnormal.getText().toString());
            assertEquals(View.GONE, normal.getVisibility());
            assertTrue(numbers.toString(), numbers.indexOf("1Y04601005") > numbers.indexOf("1Y01601002"));
            // Passing the China row as the convert view rebinds the overseas order into the same
            // views. The exception view taken from that row must then turn GONE rather than keep
            // the China order's exception.
            list.getAdapter().getView(first + numbers.indexOf("1Y04601005"), china, list);
            assertEquals(View.GONE, abnormal.getVisibility());
        } finally {
            // Each field the copy held is added back, undoing the changed submit date.
            for (String field : kept.keySet()) {
                thai.add(field, kept.get(field));
            }
        }
    }

    @Test
    public void overseasResellerIsRefused() throws Exception {
        LoginActivity screen = submitSignIn("kl_px", "Kl@2016");
        // The 3000 ms idle covers the sign-in round trip. The refusal is the no_login toast, and
        // no next screen is started.
        idle(3000);

        assertEquals(screen.getString(R.string.no_login), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void messageTileCountsTheUnreadPushedMessages() throws Exception {
        MainActivity home = signIn("star_partner", "Star@2016");
        idle(1500);
        // the message list polls again: each pushed message is kept once (the one older than a week is dropped)
        android.view.View tile = home.findViewById(R.id.ll_my_message);
        touch(tile, home.getString(R.string.home_mine_information));
        MessageListActivity messages = open(nextStarted(home));
        ListView list = ((com.huawei.echannel.ui.widget.MultifunctionListView) messages.findViewById(R.id.lay_pulllistview))
                .getRefreshableView();

        // One message row after the headers, one counted in the database for star_partner, and
        // "(1)" on the tile must all agree.
        assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount());
        assertEquals(1, CommonDBHelper.getInstance(home).queryMessageCount("star_partner"));
        assertEquals("(1)", ((TextView) tile.findViewById(R.id.item_title_message)).getText().toString());
    }

    @Test
    public void backTwiceLeavesTheHome() throws Exception {
        MainActivity home = signIn("star_partner", "Star@2016");
        // The first back press only shows the press-again toast and keeps the home. The second one
        // finishes it.
        home.onBackPressed();

        assertEquals(home.getString(R.string.text_press_again_to_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void chatConflictSendsTheHomeToSignInOverTheAppsOwnPermission() throws Exception {
        MainActivity home = signIn("bluesky_sb", "Blue@2016");
        // A connection closed with a conflict error must finish the home and start the sign-in
        // screen, with login_flag as the string "true".
        new TaxiConnectionListener(home.getApplicationContext()).connectionClosedOnError(new Exception("stream:error (conflict)"));
        Intent next = nextStarted(home);

        assertTrue(home.isFinishing());
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("true", next.getStringExtra("login_flag"));
        // the screens' conflict receivers take the broadcast from senders holding the app's own permission only
        int receivers = 0;
        // Only receivers filtering action "100001" are checked, and each must require the app's
        // permission. The count makes sure at least one was checked, so an empty loop cannot pass.
        for (ShadowApplication.Wrapper receiver : shadowOf(home.getApplication()).getRegisteredReceivers()) {
            if (receiver.getIntentFilter().hasAction("100001")) {
                assertEquals("com.huawei.echannel.permission.XmppExitPermission", receiver.broadcastPermission);
                receivers++;
            }
        }
        assertTrue(receivers > 0);
    }
}
