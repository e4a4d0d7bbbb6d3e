/*
 * List page for the first tab of the order query screen. It shows orders through
 * OrderListTrackHwenAdapter in type 0, queries from a fixed parameter map and opens
 * HWOrderDetailActivity for a tapped order while logging a stats event.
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
import com.huawei.echannel.utils.AppUtils;
import com.huawei.echannel.utils.DateUtils;
import com.huawei.it.hwa.android.mobstat.StatService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderListLeftHwenFragment extends BaseOrderListFragment {

	/**
	 * Type passed to OrderListTrackHwenAdapter; the three-month page passes 1 to the same adapter.
	 */
	final int LAST_MONTH_TYPE = 0; //最近一个月与最近三个月公用一套订单列表跳转

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// A transparent selector removes the highlight on pressed list rows.
		pullToRefreshListView.getRefreshableView().setSelector(
				R.color.transparent);
	}

	@Override
	protected BaseAdapter getAdapter(List<OrderInfo> orderList) {
		return new OrderListTrackHwenAdapter(getActivity(), orderList,
				LAST_MONTH_TYPE);
	}

	@Override
	protected void setParams(Map<String, String> map) {
		// Both branches put the same values: empty keyword and status, a start date from
		// DateUtils.getLastDate2(), an empty end date and null exception and interest flags. The
		// map argument is not read.
		boolean isOuter = AppUtils.isUniportalAccount(); // 判断内外网

		if (!isOuter) { // 内网
			// 内网的参数
			Map<String, String> paraMap = new HashMap<String, String>();
			paraMap.put("fuzzyCondition", ""); // 模糊检索关键字
			paraMap.put("poStatus", ""); // 订单状态
			paraMap.put("submitDateFrom", DateUtils.getLastDate2());
			paraMap.put("submitDateTo", "");
			paraMap.put("exception", null); // 异常标识
			paraMap.put("interest", null); // 关注标识
			super.setParams(paraMap);
		} else {
			// 外网的参数
			Map<String, String> paraMap = new HashMap<String, String>();
			paraMap.put("fuzzyCondition", ""); // 模糊检索关键字
			paraMap.put("poStatus", ""); // 订单状态
			paraMap.put("submitDateFrom", DateUtils.getLastDate2());
			paraMap.put("submitDateTo", "");
			paraMap.put("exception", null); // 异常标识
			paraMap.put("interest", null); // 关注标识
			super.setParams(paraMap);
		}
	}

	@Override
	protected Intent getIntent(Intent intent) {
		// Logged on each call, before the detail intent is built. The passed intent is discarded
		// for one aimed at HWOrderDetailActivity, carrying the contract number and creation date
		// of the order at itemIndex.
		StatService.onEvent(context, "EnterPrise Business_Last Month_OrderDetails", "EnterPrise Business_Last Month_OrderDetails", true);
		intent = new Intent(getActivity(), HWOrderDetailActivity.class);
		intent.putExtra("hwContractNO", getOrderList().get(itemIndex)
				.getAgreementNumber());
		intent.putExtra("creationDate", getOrderList().get(itemIndex).getCreationDate());
		return super.getIntent(intent);
	}

}
