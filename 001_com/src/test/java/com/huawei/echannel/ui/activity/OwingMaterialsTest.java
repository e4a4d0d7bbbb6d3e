package com.huawei.echannel.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.echannel.R;
import com.huawei.echannel.ui.activity.order.OrderDetailActivity;
import com.huawei.echannel.ui.activity.order.OweDetailActivity;
import com.huawei.echannel.ui.activity.order.OweListActivity;
import com.huawei.echannel.ui.widget.MultifunctionListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** A batch's owing materials and one material's detail; a batch with none shows the empty list. */
@RunWith(RobolectricTestRunner.class)
public class OwingMaterialsTest extends OrderTestBase {

    /** As a batch row's owing button opens the list. */
    static Intent owing(String number, String batch) {
        // The list screen is opened with two extras, the contract number under hwContractNo and
        // the batch number under batchNo.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OweListActivity.class);
        intent.putExtra("hwContractNo", number);
        intent.putExtra("batchNo", batch);
        return intent;
    }

    @Test
    public void materialRowOpensItsDetail() throws Exception {
        OrderDetailActivity order = OrderDetailTest.order("1Y01601001");
        View owes = null;
        for (View v : OrderDetailTest.withId(order.getWindow().getDecorView(), R.id.order_detail_item_btn, new ArrayList<View>())) {
            // Hidden buttons leave owes unchanged, so after the loop it holds the last visible
            // button.
            owes = v.getVisibility() == View.VISIBLE ? v : owes; // only batch 2 owes materials
        }
        owes.performClick();
        OweListActivity screen = open(nextStarted(order));
        ListView list = ((MultifunctionListView) screen.findViewById(R.id.lay_pulllistview)).getRefreshableView();
        // rows skips the list's header views, so the single material row reads as "[馈线]".
        assertEquals("[馈线]", rows(list, android.R.id.text1).toString());

        // Index 0 means the first data row; clickRow adds the header count before it clicks.
        clickRow(list, 0);
        Intent next = nextStarted(screen);
        assertEquals(OweDetailActivity.class.getName(), next.getComponent().getClassName());
        OweDetailActivity detail = open(next);
        assertEquals("14100BBB", ((TextView) detail.findViewById(R.id.tv_owesMaterialCode)).getText().toString());
    }

    @Test
    public void batchWithoutOwingShowsTheEmptyList() throws Exception {
        // Sets the server's signed-in user directly, since this test skips the sign-in screens.
        server.signIn("star_partner");
        OweListActivity screen = open(owing("1Y01601001", "1"));

        assertEquals(screen.getString(R.string.query_request_error), ShadowToast.getTextOfLatestToast());
        assertEquals(screen.getString(R.string.order_nodata_found),
                ((TextView) screen.findViewById(R.id.warn_info)).getText().toString());
    }
}
