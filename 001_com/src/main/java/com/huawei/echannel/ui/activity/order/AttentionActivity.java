/*
 * Shows the list of orders the user follows, built on the shared order-list screen. It sets its
 * own title, hides the second right head button, and fixes the query parameters so the request is
 * filtered to followed orders. Page start and end are logged to the stats service. When an order's
 * follow state comes back from its detail screen, its row is removed rather than updated.
 */
package com.huawei.echannel.ui.activity.order;

import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;

import com.huawei.echannel.R;
import com.huawei.echannel.model.OrderInfo;
import com.huawei.echannel.ui.adapter.OrderListAdapter;
import com.huawei.echannel.ui.widget.HeadView;
import com.huawei.it.hwa.android.mobstat.StatService;

import java.util.List;
import java.util.Map;

/**
 * 我的关注
 */
public class AttentionActivity extends BaseOrderListActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The first load is started only after the base class has finished its own setup in
		// super.onCreate.
		findData2();
	}

	protected void initHeadView(HeadView headView) {
		super.initHeadView(headView);
		headView.setTitleText(R.string.title_attention);
		headView.getRightSecondButton().setVisibility(View.GONE);
	}

	protected void onResume() {
		super.onResume();
		StatService.onPageStart(this, "AttentionPage", true);
	}

	protected void onPause() {
		super.onPause();
		StatService.onPageEnd(this, "AttentionPage", true);
	}

	protected BaseAdapter getAdapter(List<OrderInfo> orderList) {
		return new OrderListAdapter(this, orderList);
	}

	protected void setParams(Map<String, String> params) {
		// Every filter except interest is blanked or nulled, so the only filter sent is interest
		// set to true.
		params.put("fuzzyCondition", "");
		params.put("poStatus", "");
		params.put("submitDateFrom", null);
		params.put("submitDateTo", null);
		params.put("exception", null);
		params.put("interest", "true");
		super.setParams(params);
	}

	@Override
	protected void refreshOrderStatus(String interest, int itemIndex) {
		// The interest value is ignored: the row at itemIndex is removed from the list.
		getOrderList().remove(itemIndex);
	}
}
