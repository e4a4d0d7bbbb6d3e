/*
 * Lets the user choose which side of the app to enter: the order side (MainActivity) or the supply
 * side (MainSupplyActivity). isSelectOne holds the choice as 1 for order and 2 for supply. It
 * starts from the "fromWhich" extra and then follows the radio group. Confirming starts the chosen
 * activity, stores its sign-in route in MainPreferences and calls finishAllActivity on
 * MPApplication.
 */
package com.huawei.echannel.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.huawei.echannel.R;
import com.huawei.echannel.ui.widget.HeadView;
import com.huawei.echannel.utils.MainPreferences;
import com.huawei.mjet.app.MPApplication;

/**
 * 切换应用页面
 **/

public class SwitchApp extends BasicActivity {
	private RadioGroup mRg;
	private RadioButton mSwitchIsupply;
	private RadioButton mSwitchOrder;
	private Button mSure;
	private String mFromWhich;
	private int isSelectOne = 2;
	private SwitchApp switchApp;
	@Override 
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_switch_app);
		mFromWhich = this.getIntent().getStringExtra("fromWhich");
		// Only the exact value "order" selects 1; any other value, null included, defaults to the
		// supply option.
		if("order".equals(mFromWhich)){
			isSelectOne = 1;
		}else{
			isSelectOne = 2;
		}
		initView();
		initEvent();

	}

	@Override
	protected void initHeadView(HeadView headView) {
		super.initHeadView(headView);
		headView.setTitleText(R.string.isupply_me_swich_app);
	}

	private void initView() {
		mRg = (RadioGroup) findViewById(R.id.rg_isupply_me_switch_app);
		mSwitchIsupply = (RadioButton) findViewById(R.id.rb_isupply_me_switch_isupply);
		mSwitchOrder = (RadioButton) findViewById(R.id.rb_isupply_me_switch_order);
		// Mirrors the choice made in onCreate, so the checked button and isSelectOne agree before
		// the user touches anything.
		if("order".equals(mFromWhich)){
			mRg.check(R.id.rb_isupply_me_switch_order);
		}else{
			mRg.check(R.id.rb_isupply_me_switch_isupply);
		}
		
		mSure = (Button) findViewById(R.id.bt_activity_switch_app_sure);
	}

	private void initEvent() {
		mRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				isSelectOne = checkedId;
				// Only the order button gives 1; any other checked id counts as supply.
				if (checkedId == R.id.rb_isupply_me_switch_order) {
					isSelectOne = 1;
				} else {
					isSelectOne = 2;
				}
			}
		});
		mSure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (1 == isSelectOne) {
					Intent intent = new Intent(SwitchApp.this,MainActivity.class);
					startActivity(intent);
					// Stores the route the next automatic sign-in takes: 8193 is the order app.
					MainPreferences.put("loginWhichAuto", 8193);
					((MPApplication) getApplication()).finishAllActivity();
				} else {
					Intent intent = new Intent(SwitchApp.this,
							MainSupplyActivity.class);
					startActivity(intent);
					// 8194 is stored together with the route to MainSupplyActivity.
					MainPreferences.put("loginWhichAuto", 8194);
					((MPApplication) getApplication()).finishAllActivity();
				}
			}
		});
		
	}
	@Override
	protected void onPause() {
		// Finishing on pause means that leaving this screen, by confirming or by going to the
		// background, closes it instead of keeping it in the back stack.
		super.onPause();
		finish();
	}
	
}
