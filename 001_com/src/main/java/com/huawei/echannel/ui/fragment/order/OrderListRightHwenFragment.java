/*
 * List page for the second tab of the order query screen. It shows orders through
 * OrderListTrackHwenAdapter in type 1, always queries from DateUtils.getLastThreeDate() to
 * getLastDate1(), and opens HWOrderDetailActivity for a tapped order while logging a stats event.
 * The host creates it with isFindData cleared, so its first query runs when the tab is first
 * selected.
 */
package com.huawei.echannel.ui.fragment.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;

import com.huawei.echannel.R;
import com.huawei.echannel.model.OrderInfo;
import com.huawei.echannel.ui.activity.order.HWOrderDetailActivity;
import com.huawei.echannel.ui.adapter.OrderListTrackHwenAdapter;
import com.huawei.echannel.utils.DateUtils;
import com.huawei.it.hwa.android.mobstat.StatService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderListRightHwenFragment extends BaseOrderListFragment {

	/**
	 * Type passed to OrderListTrackHwenAdapter; the first-tab page passes 0 to the same adapter.
	 */
	final int LAST_THREE_MONTH_TYPE = 1;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// A transparent selector removes the pressed-row highlight, as on the first-tab page.
		pullToRefreshListView.getRefreshableView().setSelector(
				R.color.transparent);
	}

	@Override
	protected BaseAdapter getAdapter(List<OrderInfo> orderList) {
		return new OrderListTrackHwenAdapter(getActivity(), orderList,
				LAST_THREE_MONTH_TYPE);
	}

	@Override
	protected void setParams(Map<String, String> map) {
		// With isOuter fixed to true, only the else branch runs. The account type is not consulted
		// and no myOrder key is sent.
		boolean isOuter = true; // 始终按外网参数查询

		if (!isOuter) { // 内网
			// 内网的参数
			Map<String, String> paraMap = new HashMap<String, String>();
			paraMap.put("fuzzyCondition", ""); // 模糊检索关键字
			paraMap.put("poStatus", ""); // 订单状态
			paraMap.put("submitDateFrom", null);
			paraMap.put("submitDateTo", null);
			paraMap.put("exception", null); // 异常标识
			paraMap.put("interest", null); // 关注标识
			paraMap.put("interest", null); // 关注标识
			paraMap.put("myOrder", String.valueOf(true)); // 我的订单
			super.setParams(paraMap);
		} else {
			// 外网的参数
			Map<String, String> paraMap = new HashMap<String, String>();
			paraMap.put("fuzzyCondition", ""); // 模糊检索关键字
			paraMap.put("poStatus", ""); // 订单状态
			paraMap.put("submitDateFrom", DateUtils.getLastThreeDate()); // 右边三个月参数 调用方法
			paraMap.put("submitDateTo", DateUtils.getLastDate1());
			paraMap.put("exception", null); // 异常标识
			paraMap.put("interest", null); // 关注标识
			super.setParams(paraMap);
		}
	}

	@Override
	protected Intent getIntent(Intent intent) {
		// Logged on every tap, before the intent for HWOrderDetailActivity is built with the
		// contract number and creation date of the order at itemIndex; the passed intent is not
		// used.
		StatService.onEvent(context, "EnterPrise Business_Last Three Month_OrderDetails", "EnterPrise Business_Last Three Month_OrderDetails", true);
		intent = new Intent(getActivity(), HWOrderDetailActivity.class);
		intent.putExtra("hwContractNO", getOrderList().get(itemIndex)
				.getAgreementNumber());
		intent.putExtra("creationDate", getOrderList().get(itemIndex).getCreationDate());
		return super.getIntent(intent);
	}
}
