/*
 * Drives the order list's filter pane for an inner account by touch. It checks both the extras of
 * the intent the pane's confirm starts and the orders the result screen then lists. The country
 * choices come from a popup window found through Robolectric's shadow of the application, not from
 * the pane's own views.
 */
package com.huawei.echannel.ui.activity;

import static com.huawei.echannel.utils.Touch.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.echannel.R;
import com.huawei.echannel.ui.activity.order.FiltrateResultActivity;
import com.huawei.echannel.ui.activity.order.OrderMainActivity;
import com.huawei.echannel.ui.widget.MultifunctionListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The order list's filter pane: one of its choices, a country from its popup and a status chip narrow the results. */
@RunWith(RobolectricTestRunner.class)
public class OrderFilterTest extends OrderTestBase {

    @Test
    public void choiceCountryAndStatusListOnlyThoseOrders() throws Exception {
        // an inner account, who has the region, country and office rows; the sign-in asks for the app, the order app by default
        OrderMainActivity orders = innerOrderList();
        touch(orders.findViewById(R.id.center_frame).findViewById(R.id.btn_right_right));
        View pane = orders.findViewById(R.id.right_frame);
        touch(pane, "我关注的");
        // The followed choice is touched first and all-orders second. The extras below show the
        // second replaced the first: screen_all is true and screen_eye is false.
        touch(pane, "全部订单");
        ViewGroup country = (ViewGroup) pane.findViewById(R.id.ll_fragment_filtrate_option_country);
        assertEquals("国家", ((TextView) country.getChildAt(0)).getText().toString());
        touch(country, "请选择");
        // The country popup is the latest popup window the application shadow recorded. Its
        // content view is a ListView.
        ListView popup = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        List<String> names = new ArrayList<String>();
        // Names are read through the adapter's getView from the first row after the headers, so
        // rows not laid out on screen still count.
        for (int i = popup.getHeaderViewsCount(); i < popup.getAdapter().getCount(); i++) {
            names.add(((TextView) popup.getAdapter().getView(i, null, popup)).getText().toString());
        }
        assertEquals("[中国, 马来西亚, 泰国, 巴西]", names.toString());
        touch(popup, "中国");
        touch(pane, "已提交");
        touch(pane, "确定");
        Intent next = nextStarted(orders);
        assertEquals(FiltrateResultActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("screen_all", false));
        assertFalse(next.getBooleanExtra("screen_eye", true));
        // The chosen country goes out as the key "CN", and the one status touched goes out as a
        // comma-ended list in screen_state.
        assertEquals("CN", next.getStringExtra("countryKey"));
        assertEquals("30,", next.getStringExtra("screen_state"));

        FiltrateResultActivity results = open(next);
        ListView list = ((MultifunctionListView) results.findViewById(R.id.lay_pulllistview)).getRefreshableView();
        // Only one order matches the choice, the country and the status together.
        assertEquals("[1Y01601003]", rows(list, R.id.order_query_item_no).toString());
    }
}
