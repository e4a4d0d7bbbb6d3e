/*
 * Supplies order list rows: the constructor stores the context and builds one LayoutInflater,
 * which initRootView1 reuses to inflate the English order item layout.
 */
package com.huawei.echannel.orderquery.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.huawei.echannel.orderquery.R;
import com.huawei.echannel.orderquery.modle.OrderInfo;

import java.util.List;

public class EcHWOrderListHolder extends OrderBaseholder<OrderInfo> {
	
	private OrderInfo mdata;
	private List<OrderInfo> list;
	private Context context;
	private LayoutInflater layoutInflater;
	private int monthType = -1; 
	
	
	public EcHWOrderListHolder(Context context){
		super(context);
		this.context = context;
		this.list = list;
		layoutInflater = LayoutInflater.from(this.context);
	}
	
	@Override
	public View initRootView1() {
		View v =null;
		// Inflated without a parent, so the item's root is returned detached.
		v = layoutInflater.inflate(R.layout.order_query_list_item_en, null);
		return v;
	}
}
