/*
 * Adds nothing to BaseOrderAdapter; subclasses still supply getHolder and pass the context and
 * list through unchanged.
 */
package com.huawei.echannel.network.isupplyreqeust.refresh.adapter;

import android.content.Context;

import com.huawei.echannel.network.isupplyreqeust.refresh.BaseOrderAdapter;

import java.util.List;

public abstract class PullViewAdapter<T> extends BaseOrderAdapter<T> {

	public PullViewAdapter(Context context, List<T> mDatas) {
		super(context, mDatas);
	}
}
