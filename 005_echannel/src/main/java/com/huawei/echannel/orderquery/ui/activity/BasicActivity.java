/*
 * Base activity that builds a shared title bar and then fills content through ordered hooks.
 * initViewHead creates the HeadView with the app name and a back control whose container finishes
 * the activity, pads the side buttons by 10dp, lets subclasses adjust the bar through
 * initHeadView, and returns its root view. initContentView runs init, prepareData, the initView
 * content, initListener and initDatas in that order. showSearchView relies on mHeadView, so it
 * must run after initViewHead.
 */
package com.huawei.echannel.orderquery.ui.activity;

import android.view.View;
import android.view.ViewGroup;

import com.huawei.echannel.orderquery.R;
import com.huawei.echannel.orderquery.ui.widget.HeadView;
import com.huawei.echannel.utils.DisplayUtils;

public abstract class BasicActivity extends com.huawei.echannel.utils.ui.BasicActivity {
	
	/**
	 * 头部视图
	 */
	private HeadView mHeadView;
	
	public void showSearchView() {
		mHeadView.showSearchView();
		// Unlike the default bar, here the left button itself gets the finish listener and a
		// selector background, and the right button shows the order_select icon.
		mHeadView.setLeftFirstButtonImageResource(R.drawable.head_left);
		mHeadView.setRightFirstButtonImageResource(R.drawable.order_select);
		
		mHeadView.getLeftFirstButton().setBackgroundResource(R.drawable.selector_nav_bar_button_bg);
		
		int padding = DisplayUtils.dip2px(BasicActivity.this,10);
		
		mHeadView.getLeftFirstButton().setPadding(padding, 0, padding, 0);
		mHeadView.getRightFirstButton().setPadding(padding, 0, padding, 0);
		
		mHeadView.setLeftFirstButtonClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BasicActivity.this.finish();
			}
		});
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
	protected void prepareData() {
		
	}
	
	/**
	 * 超类要实现的对事件监听器的初始化操作
	 */
	protected void initListener() {
		
	}
	
	/**
	 * 超类要实现的对控件内置数据的初始化操作
	 */
	protected void initDatas() {
		
	}

	@Override
	protected ViewGroup initViewHead() {
		mHeadView = new HeadView(View.inflate(this, R.layout.layout_head_view, null));
		mHeadView.setTitleText(R.string.app_name);
		mHeadView.setLeftContainerVisibility(View.VISIBLE); 
		mHeadView.setLeftFirstButtonVisibility(View.VISIBLE);
		mHeadView.setLeftFirstButtonImageResource(R.drawable.head_left);
		mHeadView.setLeftContainerClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BasicActivity.this.finish();
			}
		});
		
		// Clearing clickable on the left buttons and the first button's content view keeps them
		// from consuming taps, leaving the back action to the container listener set above.
		mHeadView.getLeftSecondButton().setClickable(false);
		mHeadView.getLeftFirstButton().getContentView().setClickable(false);
		mHeadView.getLeftFirstButton().setClickable(false);

		int padding = DisplayUtils.dip2px(context,10);
		mHeadView.getLeftFirstButton().setPadding(padding, 0, padding, 0);
		mHeadView.getRightFirstButton().setPadding(padding, 0, padding, 0);
		mHeadView.getRightSecondButton().setPadding(padding, 0, padding, 0);

		initHeadView(mHeadView);
		return (ViewGroup) mHeadView.getHeadView();
	}
	
	public void initHeadView(HeadView headView) {
	}
	
	
	protected void initContentView(android.view.View view) {
		
		init();
		
		prepareData();
		
		setContentView(initView());
		
		initListener();
		
		initDatas();
	}

	protected void init(){
	}

}
