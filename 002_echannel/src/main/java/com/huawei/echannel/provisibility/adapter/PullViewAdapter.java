/*
 * Abstract adapter that adds nothing to BaseOrderAdapter and only forwards the constructor
 * arguments.
 */
package com.huawei.echannel.provisibility.adapter;

import android.content.Context;

import java.util.List;

/**
 * 列表数据适配器
 *
 */
public abstract class PullViewAdapter<T> extends BaseOrderAdapter<T>{

	public PullViewAdapter(Context context, List<T> mDatas) {
		super(context, mDatas);
	}

}
