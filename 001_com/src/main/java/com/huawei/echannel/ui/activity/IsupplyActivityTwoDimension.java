/*
 * Shows the Isupply QR code screen: onCreate sets activity_isupply_two_dimentsion as its content,
 * and initHeadView sets its title.
 */
package com.huawei.echannel.ui.activity;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.huawei.echannel.R;
import com.huawei.echannel.ui.widget.HeadView;

public class IsupplyActivityTwoDimension extends BasicActivity {

	private LinearLayout mChecknew;
	private LinearLayout mErweima;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_isupply_two_dimentsion);
		initView();
		initEvent();
	}

	private void initEvent() {
		
	}

	private void initView() {
		
	}
	
	/**
	 * 初始化标题栏
	 */
	@Override
	protected void initHeadView(HeadView headView) {
		super.initHeadView(headView);
		// The title is a fixed string rather than a resource, so it stays the same in every app
		// language.
		headView.setTitleText("Isupply二维码");
	}
}
