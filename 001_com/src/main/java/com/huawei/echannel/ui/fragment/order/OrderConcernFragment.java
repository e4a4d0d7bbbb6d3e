/*
 * Shows the list of orders marked as of interest, built on BaseOrderListFragment. It supplies the
 * list adapter and a fixed request with "interest" set to "true". It drops an order from the list
 * when its status is refreshed, and it builds the intent for the order detail screen.
 */
package com.huawei.echannel.ui.fragment.order;

import android.content.Intent;
import android.widget.BaseAdapter;

import com.huawei.echannel.model.OrderInfo;
import com.huawei.echannel.ui.activity.order.OrderDetailActivity;
import com.huawei.echannel.ui.adapter.OrderListAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我关心的订单
 * @所属模块 echannel
 */
public class OrderConcernFragment extends BaseOrderListFragment {
	
	@Override
	protected BaseAdapter getAdapter(List<OrderInfo> orderList) {
		return new OrderListAdapter(getActivity(), orderList);
	}

	@Override
	protected void setParams(Map<String, String> params) {
		// The params argument is ignored; a fresh map goes to super. Fuzzy search and status are
		// empty strings, while dates and exception are null.
		Map<String, String> reqparams = new HashMap<String, String>();
		reqparams.put("fuzzyCondition", "");
		reqparams.put("poStatus", "");
		reqparams.put("submitDateFrom", null);
		reqparams.put("submitDateTo", null);
		reqparams.put("exception", null);
		reqparams.put("interest", "true");
		super.setParams(reqparams);
	}

	@Override
	protected void refreshOrderStatus(String remark, int itemIndex) {
		// The row is removed instead of updated, because a changed order leaves this list.
		getOrderList().remove(itemIndex);
	}
	
	@Override
	protected Intent getIntent(Intent intent) {
		// The intent argument is not used. itemIndex here is an inherited field, not a parameter,
		// and must point at the tapped row when this runs.
		Intent intentDetail = new Intent(getActivity(), OrderDetailActivity.class);
		intentDetail.putExtra("hwContractNO", getOrderList().get(itemIndex).getAgreementNumber());
		intentDetail.putExtra("creationDate", getOrderList().get(itemIndex).getCreationDate());
		return super.getIntent(intentDetail);
	}
}
