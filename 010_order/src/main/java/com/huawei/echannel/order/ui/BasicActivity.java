/*
 * Base for this module's activities. Each one registers itself with OrderApp when created, can
 * build a standard title bar whose left side closes the screen, and sets up its content through
 * hooks called in a fixed order. Subclasses must supply initView and initListener and may override
 * prepareData and initDatas.
 */
package com.huawei.echannel.order.ui;

import android.os.Bundle;
import android.view.View;

import com.huawei.echannel.order.OrderApp;
import com.huawei.echannel.order.R;
import com.huawei.echannel.order.ui.widget.headview.HeadView;
import com.huawei.echannel.utils.DisplayUtils;

public abstract class BasicActivity extends com.huawei.echannel.utils.ui.BasicActivity{
	/**
	* Description: OrderApp add this Activity
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs after the superclass setup, so every instance is registered with the OrderApp
		// singleton once created.
		OrderApp.getInstance().addActivity(this);
	}
		protected HeadView mHeadView;
	
		protected void prepareData(){
		}
		
		protected void initDatas(){
		}
		
		protected View initViewHead(){
			mHeadView = new HeadView(View.inflate(this, R.layout.layout_head_view, null));
			mHeadView.setTitleText(R.string.app_name);
			mHeadView.setLeftContainerVisibility(View.VISIBLE);
			mHeadView.setLeftFirstButtonVisibility(View.VISIBLE);
				mHeadView.setLeftFirstButtonImageResource(R.drawable.head_left);
			// The whole left container takes the tap; the buttons inside are made non-clickable
			// below so they do not consume the touch meant for the container.
			mHeadView.setLeftContainerClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			mHeadView.getLeftSecondButton().getContentView().setClickable(false);
			mHeadView.getLeftSecondButton().setClickable(false);
			mHeadView.getLeftFirstButton().getContentView().setClickable(false);
			mHeadView.getLeftFirstButton().setClickable(false);
			
			// 10 dp converted to pixels for the display density, used as the horizontal padding of
			// the left-first button and both right buttons.
			int padding = DisplayUtils.dip2px(context, 10);
			mHeadView.getLeftFirstButton().setPadding(padding, 0, padding, 0);
			
			mHeadView.getRightFirstButton().setPadding(padding, 0, padding, 0);
			mHeadView.getRightSecondButton().setPadding(padding, 0, padding, 0);
			
			return mHeadView.getHeadView();
		}
	
		
		
		protected void initContentView(View mHeadView){
			// Order matters: prepareData runs before initView builds the layout, and initListener
			// and initDatas run only after the view is set, so they can reach its widgets.
			prepareData();
				setContentView(initView());
			initListener();
			initDatas();
		}
		
		protected abstract void initListener();
		protected abstract View initView();
}
