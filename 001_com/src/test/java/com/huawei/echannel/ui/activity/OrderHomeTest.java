package com.huawei.echannel.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.echannel.R;
import com.huawei.echannel.db.CommonDBHelper;
import com.huawei.echannel.ui.activity.order.OrderMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The order home after sign-in: the profile from the server and the tiles. */
@RunWith(RobolectricTestRunner.class)
public class OrderHomeTest extends OrderTestBase {

    @Test
    public void signInOpensTheOrderHomeWithTheProfile() throws Exception {
        MainActivity home = signIn("star_partner", "Star@2016");

        assertEquals("王芳", ((TextView) home.findViewById(R.id.ff_tv_name)).getText().toString());
    }

    @Test
    public void orderTileListsTheCustomersOrders() throws Exception {
        MainActivity home = signIn("star_partner", "Star@2016");
        home.findViewById(R.id.ll_order_query).performClick();
        Intent next = nextStarted(home);
        assertEquals(OrderMainActivity.class.getName(), next.getComponent().getClassName());

        OrderMainActivity orders = open(next);
        ListView list = ((com.huawei.echannel.ui.widget.MultifunctionListView) orders.findViewById(R.id.lay_pulllistview))
                .getRefreshableView();
        List<String> numbers = rows(list, R.id.order_query_item_no);
        assertTrue(numbers.toString(), numbers.size() > 0);
    }

    @Test
    public void overseasResellerIsRefused() throws Exception {
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.edt_order_login_name)).setText("kl_px");
        ((EditText) screen.findViewById(R.id.edt_order_login_pass)).setText("Kl@2016");
        screen.findViewById(R.id.btn_order_login).performClick();
        idle(3000);

        assertEquals(screen.getString(R.string.no_login), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void messageTileCountsTheUnreadPushedMessages() throws Exception {
        MainActivity home = signIn("star_partner", "Star@2016");
        idle(1500);

        long unread = CommonDBHelper.getInstance(home).queryMessageCount("star_partner");
        android.view.View tile = home.findViewById(R.id.ll_my_message);
        assertTrue(unread > 0);
        assertEquals("(" + unread + ")", ((TextView) tile.findViewById(R.id.item_title_message)).getText().toString());
    }

    @Test
    public void backTwiceLeavesTheHome() throws Exception {
        MainActivity home = signIn("star_partner", "Star@2016");
        home.onBackPressed();

        assertEquals(home.getString(R.string.text_press_again_to_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }
}
