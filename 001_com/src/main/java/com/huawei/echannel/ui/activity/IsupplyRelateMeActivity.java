/*
 * Shows the about-Isupply screen with two rows: one opens a check-new-version dialog, the other
 * opens IsupplyActivityTwoDimension. The dialog builder is made on first use and kept. Each click
 * inflates a fresh dialog layout and replaces mDialog.
 */
package com.huawei.echannel.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.huawei.echannel.R;
import com.huawei.echannel.ui.widget.HeadView;

public class IsupplyRelateMeActivity extends BasicActivity {

	private LinearLayout mChecknew;
	private LinearLayout mErweima;
	private AlertDialog.Builder mBuilder;
	private AlertDialog mDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_isupply_relateme);
		initView();
		initEvent();
	}

	private void initEvent() {
		//检查新版本监听
		mChecknew.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// setView is called again on every click before create, so each new dialog gets
				// the layout inflated on that click.
				if(mBuilder == null){
					mBuilder = new AlertDialog.Builder(IsupplyRelateMeActivity.this);
				}
				View dialogView = View.inflate(IsupplyRelateMeActivity.this,R.layout.item_isupply_check_new,null);
				CheckBox cb = (CheckBox) dialogView.findViewById(R.id.cb_item_check_new_no_remind);
				Button noUpdate = (Button) dialogView.findViewById(R.id.bt_item_check_new_no);
				noUpdate.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// mDialog points to the dialog created on the same click that inflated
						// this button, because create runs before the button can be tapped.
						mDialog.dismiss();
					}
				});
				Button goUpdate = (Button) dialogView.findViewById(R.id.bt_item_check_new_yes);
				goUpdate.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

					}
				});
				
				mBuilder.setView(dialogView);
				mDialog = mBuilder.create();
				mDialog.show();
			}
		});
		
		//打开二维码页面
		mErweima.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(IsupplyRelateMeActivity.this,IsupplyActivityTwoDimension.class);
				startActivity(intent);
			}
		});
	}

	private void initView() {
		mChecknew = (LinearLayout) findViewById(R.id.ly_isupply_relate_me_checknew);
		mErweima=(LinearLayout) findViewById(R.id.ly_isupply_relate_me_erweima);
		
	}
	
	/**
	 * 初始化标题栏
	 */
	@Override
	protected void initHeadView(HeadView headView) {
		super.initHeadView(headView);
		// A fixed string, so this title does not follow the app language.
		headView.setTitleText("关于Isupply");
	}
}
