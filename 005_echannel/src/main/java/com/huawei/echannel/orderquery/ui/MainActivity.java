/*
 * Entry screen on the headerless base activity; its content is the inflated fragment_main layout
 * with no parent, and its data and listener hooks are empty.
 */
package com.huawei.echannel.orderquery.ui;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;

import com.huawei.echannel.orderquery.R;

public class MainActivity extends BasicActivity  {

	@SuppressLint("InflateParams")
	@Override
	protected View initView() {
		return LayoutInflater.from(this).inflate(R.layout.fragment_main, null);
	}

	@Override
	protected void prepareData() {

	}

	@Override
	protected void initListener() {

	}
}
