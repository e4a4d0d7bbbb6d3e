/*
 * Order list used for choosing an order to discuss. The base list fragment loads orders with the
 * parameters set here, fills an OrderListAdapter and opens the intent built by getIntent when a
 * row is tapped. Tapping a row opens the online discussion screen for the order at itemIndex, with
 * request code 2002.
 */
package com.huawei.echannel.ui.fragment.chat;

import android.content.Intent;
import android.widget.BaseAdapter;

import com.huawei.echannel.common.CommonUtil;
import com.huawei.echannel.model.OrderInfo;
import com.huawei.echannel.ui.activity.chat.DiscussOnLineActivity;
import com.huawei.echannel.ui.adapter.OrderListAdapter;
import com.huawei.echannel.ui.fragment.order.BaseOrderListFragment;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DiscussAllOrderFragment extends BaseOrderListFragment{

	
	@Override
	protected BaseAdapter getAdapter(List<OrderInfo> orderList) {
		return new OrderListAdapter(getActivity(), orderList);
	}
	
	/**
	 * 一般权限查询70,80,90状态的订单,其他权限查询30,40,50状态的订单
	 */
	@Override
	protected void setParams(Map<String, String> map) {
		// A fresh map is filled and passed up; the map argument itself is not read. Only poStatus
		// differs between the branches.
		Map<String, String> paraMap = new HashMap<String, String>();
		if(!CommonUtil.isGeneralLevel()){
			paraMap.put("fuzzyCondition", "");
			paraMap.put("poStatus", "30,40,50");
			paraMap.put("submitDateFrom", null);
			paraMap.put("submitDateTo", null);
			paraMap.put("exception", null);
			paraMap.put("interest", null);
			super.setParams(paraMap);
		}else{
			paraMap.put("fuzzyCondition", "");
			paraMap.put("poStatus", "70,80,90");
			paraMap.put("submitDateFrom", null);
			paraMap.put("submitDateTo", null);
			paraMap.put("exception", null);
			paraMap.put("interest", null);
			super.setParams(paraMap);
		}
		
	
	}
	
	@Override
	protected Intent getIntent(Intent intent) {
		// The incoming intent is replaced by one aimed at DiscussOnLineActivity; the selected
		// order is looked up by the base class's itemIndex.
		Intent intent1=new Intent(getActivity(), DiscussOnLineActivity.class);
		
		intent1.putExtra("OrderListVO",(Serializable)getOrderList().get(itemIndex));
	    intent1.putExtra("requestCode",2002);
		return super.getIntent(intent1);
	}
	
}
