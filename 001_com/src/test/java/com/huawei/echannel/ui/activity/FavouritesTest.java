/*
 * Tests following and unfollowing orders, and keeping a row unchanged when the server refuses the
 * change. toggleFollow opens the order detail's popup menu and touches the entry by its label,
 * where the word tells follow from unfollow. followedList picks out the favourites list among the
 * views that carry the pull-list id. The first test follows an order and finds it listed, then
 * unfollows it from its detail and hands the detail's result back to the favourites screen; it
 * then does the same for overseas favourites using the row's star. The second test makes the
 * server fault on upsertInterestOrder and checks that the order's interest is unchanged, putting
 * the normal routes back afterwards.
 */
package com.huawei.echannel.ui.activity;

import static com.huawei.echannel.utils.Touch.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.huawei.echannel.R;
import com.huawei.echannel.model.OrderInfo;
import com.huawei.echannel.server.Fault;
import com.huawei.echannel.server.routes.OrderRoutes;
import com.huawei.echannel.ui.activity.order.BaseOrderListActivity;
import com.huawei.echannel.ui.activity.order.AttentionHwenActivity;
import com.huawei.echannel.ui.activity.order.AttentionMainActivity;
import com.huawei.echannel.ui.activity.order.OrderDetailActivity;
import com.huawei.echannel.ui.activity.order.SearchResultHwenActivity;
import com.huawei.echannel.ui.adapter.OrderListAdapter;
import com.huawei.echannel.ui.widget.MultifunctionListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Following an order from its detail puts it in the favourites; unfollowing from there, or from an overseas favourites row, removes the row. */
@RunWith(RobolectricTestRunner.class)
public class FavouritesTest extends OrderTestBase {

    /** Opens the detail's menu and touches its follow entry, which shows the given word. */
    static void toggleFollow(OrderDetailActivity detail, String word) throws Exception {
        touch(detail.findViewById(R.id.btn_right_right));
        touch(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), word);
        idle(1500);
    }

    static ListView followedList(Activity favourites) {
        // Every view with this id is checked in turn; the first whose list wraps an
        // OrderListAdapter is returned, and null if none does.
        for (View v : OrderDetailTest.withId(favourites.getWindow().getDecorView(), R.id.lay_pulllistview, new ArrayList<View>())) {
            ListView list = ((MultifunctionListView) v).getRefreshableView();
            // A ListView with header views wraps its adapter in HeaderViewListAdapter, so the
            // check looks at the wrapped adapter; a list without headers never matches.
            if (list.getAdapter() instanceof android.widget.HeaderViewListAdapter
                    && ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() instanceof OrderListAdapter) {
                return list;
            }
        }
        return null;
    }

    @Test
    public void followedOrderIsListedAndUnfollowingRemovesIt() throws Exception {
        // The order is followed from its own detail screen first; the favourites are opened only
        // after a fresh sign-in below.
        toggleFollow(OrderDetailTest.order("1Y01601001"), "关注");

        MainActivity home = signIn("star_partner", "Star@2016");
        home.findViewById(R.id.ll_my_attention).performClick();
        Intent next = nextStarted(home);
        assertEquals(AttentionMainActivity.class.getName(), next.getComponent().getClassName());
        AttentionMainActivity favourites = open(next);
        // After this click, idling lets the favourites load before the rows are read.
        favourites.findViewById(R.id.bt_order_query_right).performClick();
        idle(1500);
        ListView list = followedList(favourites);
        List<String> rows = rows(list, R.id.order_query_item_no);
        assertEquals("[1Y01601001]", rows.toString());

        // Row 0 is the only followed order, as the assertion above shows.
        clickRow(list, 0);
        Intent detailIntent = nextStarted(favourites);
        OrderDetailActivity detail = open(detailIntent);
        toggleFollow(detail, "取消关注");
        // The back key goes through onKeyDown, which must finish the detail and leave a result
        // code on it.
        detail.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(detail.isFinishing());
        // Robolectric does not hand results back by itself, so the detail's result code is passed
        // to the favourites screen here; the row is then checked gone.
        shadowOf(favourites).receiveResult(detailIntent, shadowOf(detail).getResultCode(), null);
        idle(500);

        assertFalse(rows(list, R.id.order_query_item_no).contains("1Y01601001"));

        // overseas favourites: unfollowing with the row's star removes the row
        home = signIn("siam_dl", "Siam@2016");
        // The overseas favourites sit behind a different entry for a second user.
        home.findViewById(R.id.ll_my_attention2).performClick();
        AttentionHwenActivity overseas = open(nextStarted(home));
        list = ((MultifunctionListView) overseas.findViewById(R.id.lay_pulllistview)).getRefreshableView();
        assertEquals("[1Y04601005]", rows(list, R.id.order_query_item_no).toString());
        // The star sits in the first data row, at the header count, and clicking it unfollows
        // straight from the list.
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.order_list_item_interest).performClick();
        idle(1500);
        assertEquals("[]", rows(list, R.id.order_query_item_no).toString());
    }

    @Test
    public void aFollowChangeTheServerRefusesLeavesTheOverseasRowAsItWas() throws Exception {
        // The overseas results come from OrderSearchTest's helpers, searched with a text that
        // matches one order.
        BaseOrderListActivity overseas = OrderSearchTest.searchScreen("siam_dl", "Siam@2016", R.id.ll_order_query2, SearchResultHwenActivity.class);
        assertEquals("[1Y04601005]", OrderSearchTest.typeAndSearch(overseas, "SD-2016").toString());
        ListView list = ((MultifunctionListView) overseas.findViewById(R.id.lay_pulllistview)).getRefreshableView();
        // The order object at the first data position is kept, so its interest can be compared on
        // that same object after the refused click.
        OrderInfo order = (OrderInfo) list.getItemAtPosition(list.getHeaderViewsCount());
        String interest = order.getInterest();
        // The handler for upsertInterestOrder is replaced by one that throws Fault("busy"), so the
        // follow change gets a fault reply.
        server.lepus("upsertInterestOrder", c -> {
            throw new Fault("busy");
        });
        try {
            list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.order_list_item_interest).performClick();
            idle(1500);
        } finally {
            // The normal order routes are registered again in finally, so the server answers
            // normally afterwards even if the click or the idle throws.
            new OrderRoutes().register(server);
        }
        // The same OrderInfo must keep its interest value; a change made before the reply and not
        // undone would show here.
        assertEquals(interest, order.getInterest());
    }
}
