/*
 * Owing-material row holder that only forwards the context to its base class and returns null as
 * its root view.
 */
package com.huawei.echannel.orderquery.holder;

import android.content.Context;
import android.view.View;

import com.huawei.echannel.orderquery.modle.OwingMaterialInfo;

public class OrderOweListHolder extends OrderBaseholder<OwingMaterialInfo> {
	
	public OrderOweListHolder(Context context){
		super(context);
	}

	@Override
	public View initRootView1() {
		return null;
	}
}
