/*
 * Shows the followed-orders list for a second title and adapter variant on the shared order-list
 * screen. Its title uses title_attention_en, and its rows use OrderListHwenAdapter, built with its
 * flag set to true. Its query parameters match the other followed-orders screen, so the request is
 * filtered to followed orders. It logs its own stats event when an order's details are opened.
 * When a follow state comes back, the row is removed.
 */
package com.huawei.echannel.ui.activity.order;

import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;

import com.huawei.echannel.R;
import com.huawei.echannel.model.OrderInfo;
import com.huawei.echannel.ui.adapter.OrderListHwenAdapter;
import com.huawei.echannel.ui.widget.HeadView;
import com.huawei.it.hwa.android.mobstat.StatService;

import java.util.List;
import java.util.Map;

public class AttentionHwenActivity extends BaseOrderListActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		findData2();
	}

	protected void initHeadView(HeadView headView) {
		super.initHeadView(headView);
		headView.setTitleText(R.string.title_attention_en);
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
		// The third argument is a fixed true, set only for this screen's adapter.
		return new OrderListHwenAdapter(this, orderList, true);
	}

	protected void setParams(Map<String, String> params) {
		params.put("fuzzyCondition", "");
		params.put("poStatus", "");
		params.put("submitDateFrom", null);
		params.put("submitDateTo", null);
		params.put("exception", null);
		// The interest filter is the only one given a value; the others are blank or null.
		params.put("interest", "true");
		super.setParams(params);
	}

	@Override
	protected void refreshOrderStatus(String interest, int itemIndex) {
		// A changed follow state drops the row at itemIndex, whatever interest holds.
		getOrderList().remove(itemIndex);
	}
	
	@Override
	protected void getIntentDetailStat() {
		// The same text is passed as both the event id and its label.
		StatService.onEvent(this, "EnterPrise Business_OrderDetails", "EnterPrise Business_OrderDetails", true);
	}
}
