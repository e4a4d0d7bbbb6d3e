package com.huawei.echannel.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;

import com.huawei.echannel.R;
import com.huawei.echannel.ui.activity.order.FiltrateResultActivity;
import com.huawei.echannel.ui.activity.order.OrderMainActivity;
import com.huawei.echannel.ui.widget.MultifunctionListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The order list's filter pane: a status chip narrows the results. */
@RunWith(RobolectricTestRunner.class)
public class OrderFilterTest extends OrderTestBase {

    @Test
    public void statusChipListsOnlyOrdersInThatStatus() throws Exception {
        MainActivity home = signIn("star_partner", "Star@2016");
        home.findViewById(R.id.ll_order_query).performClick();
        OrderMainActivity orders = open(nextStarted(home));
        ViewGroup statuses = (ViewGroup) orders.findViewById(R.id.layout_status_container);
        for (int i = 0; i < statuses.getChildCount(); i++) {
            CheckBox chip = (CheckBox) statuses.getChildAt(i);
            if ("30".equals(chip.getTag())) {
                chip.performClick();
            }
        }
        orders.findViewById(R.id.btn_screen_send).performClick();
        Intent next = nextStarted(orders);
        assertEquals(FiltrateResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("30,", next.getStringExtra("screen_state"));

        FiltrateResultActivity results = open(next);
        ListView list = ((MultifunctionListView) results.findViewById(R.id.lay_pulllistview)).getRefreshableView();
        assertEquals("[1Y01601003]", rows(list, R.id.order_query_item_no).toString());
    }
}
