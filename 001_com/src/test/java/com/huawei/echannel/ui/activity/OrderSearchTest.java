package com.huawei.echannel.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.huawei.echannel.R;
import com.huawei.echannel.db.CommonDBHelper;
import com.huawei.echannel.model.SearchHistoryInfo;
import com.huawei.echannel.ui.activity.order.OrderMainActivity;
import com.huawei.echannel.ui.activity.order.SearchResultActivity;
import com.huawei.echannel.ui.widget.MultifunctionListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The order list's search: a keyword lists the matching orders and is kept as search history of type 1. */
@RunWith(RobolectricTestRunner.class)
public class OrderSearchTest extends OrderTestBase {

    static SearchResultActivity searchScreen() throws Exception {
        MainActivity home = signIn("star_partner", "Star@2016");
        home.findViewById(R.id.ll_order_query).performClick();
        OrderMainActivity orders = open(nextStarted(home));
        // the list pane's own head bar (the screen's is hidden)
        for (android.view.View b : OrderDetailTest.withId(orders.getWindow().getDecorView(), R.id.btn_right_left,
                new ArrayList<android.view.View>())) {
            if (b.hasOnClickListeners()) {
                b.performClick();
            }
        }
        Intent next = nextStarted(orders);
        assertEquals(SearchResultActivity.class.getName(), next.getComponent().getClassName());
        return open(next);
    }

    @Test
    public void keywordListsTheMatchingOrdersAndIsRemembered() throws Exception {
        SearchResultActivity search = searchScreen();
        ((EditText) search.findViewById(R.id.searchview_edittext)).setText("PO-SZ-2016-0101");
        search.getHeadView().getRightFirstButton().performClick();
        idle(1500);

        ListView list = ((MultifunctionListView) search.findViewById(R.id.lay_pulllistview)).getRefreshableView();
        assertEquals("[1Y01601001]", rows(list, R.id.order_query_item_no).toString());
        List<String> history = new ArrayList<String>();
        for (SearchHistoryInfo h : CommonDBHelper.getInstance(search).querySearchHistory("1")) {
            history.add(h.getSearchContent());
        }
        assertEquals("[PO-SZ-2016-0101]", history.toString());
    }

    static int count(List<SearchHistoryInfo> history) {
        return history == null ? 0 : history.size();
    }

    @Test
    public void emptySearchBoxSendsNothing() throws Exception {
        SearchResultActivity search = searchScreen();
        ListView list = ((MultifunctionListView) search.findViewById(R.id.lay_pulllistview)).getRefreshableView();
        Object before = list.getAdapter();
        int history = count(CommonDBHelper.getInstance(search).querySearchHistory("1"));
        search.getHeadView().getRightFirstButton().performClick();
        idle(1000);

        assertEquals(before, list.getAdapter());
        assertEquals(history, count(CommonDBHelper.getInstance(search).querySearchHistory("1")));
    }
}
