/*
 * Headerless base activity: initContentView runs subclass hooks in a fixed order, so data prepared
 * in prepareData is ready before initView builds the content, listeners attach to that content,
 * then initDatas fills it.
 */
package com.huawei.echannel.orderquery.ui;

import android.view.View;
import android.view.ViewGroup;

public abstract class BasicActivity extends com.huawei.echannel.utils.ui.BasicActivity {
	
	@Override
	protected ViewGroup initViewHead() {
		return null;
	}
	
	protected void initContentView(View view) {
		prepareData();
		setContentView(initView());
		initListener();
		initDatas();
	}
	
	/**
	 * 返回当前视图
	 *
	 * @return 返回创建的view
	 */
	protected abstract View initView();
	
	/**
	 * 准备数据，主要进行数据等一些数据的基本操作，但需要注意的是操作不能耗时 考虑到业务的需要，该处需要优先加载。
	 */
	protected abstract void prepareData();
	
	/**
	 * 超类要实现的对事件监听器的初始化操作
	 */
	protected abstract void initListener();
	
	/**
	 * 超类要实现的对控件内置数据的初始化操作
	 */
	protected void initDatas() {
		
	}
}
