/*
 * Collects a four-part star rating and a written review for one contract and submits it. onCreate
 * reads the contract number, contract name, account and customer name from the launching Intent,
 * then builds EvaluateService with vhandler so that the service's reply comes back on that
 * handler. Star changes land in four int fields that start at 5 and are read only when submit is
 * pressed. A 20004 message carrying true closes the screen and broadcasts that a review was sent.
 */
package com.huawei.echannel.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.echannel.R;
import com.huawei.echannel.network.service.impl.EvaluateService;
import com.huawei.echannel.ui.widget.HeadView;

import java.util.HashMap;
import java.util.Map;

public class EvaluateActivity extends BasicActivity  
implements RatingBar.OnRatingBarChangeListener{
	
	private RatingBar mArrivalTimeLy;
	private RatingBar mOrderTimely;
	private RatingBar mTransportService;
	private RatingBar mQualiteService;
	private EditText mEvaluate;
	private Button mSubmit;
	private EvaluateService mEvaluateService;
	private ImageView mClear;
	private int timelyRating = 5;		//及时性默认好评
	private int orderTimelRating = 5;    //接单及时性默认好评
	private int ualite_sendTimeRating = 5;	//发货及时性默认好评
	private String mHwContractNO;
	private int ualite_serviceRating = 5;	//承运服务默认好评
	private String mHwContractName;
	private String mW3Account;
	private String mCustomerName;
	private TextView mCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mHwContractName = getIntent().getStringExtra("hwContractName");
		mW3Account = getIntent().getStringExtra("w3Account");
		mCustomerName = getIntent().getStringExtra("customerName");
		mHwContractNO = getIntent().getStringExtra("hwContractNO");
		setContentView(R.layout.activity_evaluate);
		// vhandler is a field initializer, so it already exists when onCreate runs and can be
		// handed to the service here.
		mEvaluateService = new EvaluateService(context, vhandler);
		initView();
		initEvent();
		initData();
	}

	/**
	 * 绑定布局
	 */
	private void initView() {
		mArrivalTimeLy = (RatingBar) findViewById(R.id.rb_arrival_timely);
		mOrderTimely = (RatingBar) findViewById(R.id.rb_order_timely);
		mTransportService = (RatingBar) findViewById(R.id.rb_transport_service);
		mQualiteService = (RatingBar) findViewById(R.id.rb_qualite_service);
		mEvaluate =  (EditText) findViewById(R.id.et_evaluate_text);
		mSubmit = (Button) findViewById(R.id.bt_submit);
		mClear = (ImageView) findViewById(R.id.btn_comment_clear);
		mCount = (TextView) findViewById(R.id.tv_comment_count);
	}

	/**
	 * 事件监听
	 */
	private void initEvent() {
		//服务评价-星星bar事件监听
		mArrivalTimeLy.setOnRatingBarChangeListener(this);
		mOrderTimely.setOnRatingBarChangeListener(this);
		mQualiteService.setOnRatingBarChangeListener(this);
		mTransportService.setOnRatingBarChangeListener(this);
		
		
		//提交按钮-点击事件
		mSubmit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				String evaluateContent = mEvaluate.getText().toString();
				// Only an empty box is refused; a review made of spaces passes and is sent as
				// typed.
				if(TextUtils.isEmpty(evaluateContent)){
					Toast.makeText(EvaluateActivity.this, getString(R.string.envalation_cannot_null), 0).show();
				}else{
					Map<String, String> bodyParams = new HashMap<String, String>();
					// Each bar's field goes to its own key: rb_order_timely to fractionOrder,
					// rb_arrival_timely to fractionStockup, rb_transport_service to
					// fractionTransport and rb_qualite_service to fractionShip. A bar the user
					// never touched sends "5".
					bodyParams.put("hwContractNO", mHwContractNO);
					bodyParams.put("fractionOrder", String.valueOf(orderTimelRating));
					bodyParams.put("fractionStockup", String.valueOf(timelyRating));
					bodyParams.put("fractionTransport", String.valueOf(ualite_serviceRating));
					bodyParams.put("fractionShip", String.valueOf(ualite_sendTimeRating));
					bodyParams.put("appraise", evaluateContent);
					bodyParams.put("w3Account", mW3Account);
					bodyParams.put("hwContractName", mHwContractName);
					bodyParams.put("customerName", mCustomerName);
					// String.valueOf(true) sends the literal text "true".
					bodyParams.put("appraiseType", String.valueOf(true));
					mEvaluateService.summitEvaluate(bodyParams);
				}
			}
		});
		
		//点击叉号清除评价
		mClear.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				mEvaluate.setText("");
			}
		});
		
		//显示剩余可输入字数
		mEvaluate.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// The label counts down from 200 by the current length, so 15 typed characters
				// show 185. Clearing through mClear or the cancel button also fires this watcher,
				// which puts the label back to 200.
				mCount.setText(200 - s.length()+"");
			}
		});
	}
	

	/**
	 * 初始化加载数据
	 */
	private void initData() {
		// Sets the starting count because afterTextChanged is not called until the text first
		// changes.
		mCount.setText("200");
	}
	
	/**
	 * 	初始化标题栏
	 */
	@Override
	protected void initHeadView(HeadView headView) {
		super.initHeadView(headView);
		headView.setTitleText(getString(R.string.envalation_to_huawei));
		headView.setRightFirstButtonTextCorlor(getString(R.string.text_cancel));
		headView.setRightFirstButtonClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//清空评价并重置评论的星星
				mEvaluate.setText("");
				// RatingBar calls its change listener for programmatic value changes too, with
				// fromUser false. These calls therefore also reset the four rating fields to 5
				// through onRatingChanged.
				mArrivalTimeLy.setRating(5L);
				mOrderTimely.setRating(5L);
				mQualiteService.setRating(5L);
				mTransportService.setRating(5L);
			}
		});
	}
	
	/**
	 * 评级星星点击事件
	 */
	@Override
	public void onRatingChanged(RatingBar view, float rating, boolean fromUser) {
		// The bar id picks which field to set, and fromUser is ignored. The int cast cuts toward
		// zero, so a rating of 3.5 is stored as 3.
		switch (view.getId()) {
		case R.id.rb_order_timely:
			//接单及时性
			orderTimelRating = (int) rating;
			break;
		
		case R.id.rb_arrival_timely:
			//及时性
			timelyRating = (int) rating;
			
			break;

		case R.id.rb_qualite_service:
			//发货及时性
			ualite_sendTimeRating = (int) rating;
			
			break;

		case R.id.rb_transport_service:
			//承运服务
			ualite_serviceRating = (int) rating;
			
			break;
		default:
			break;
		}
	}
	
	/**
	 * Handler
	 */
	private Handler vhandler = new Handler(new Handler.Callback() {
		
		@Override
		public boolean handleMessage(Message msg) {
			// Only 20004 is acted on, and msg.obj must be a Boolean because it is unboxed here.
			// Returning false lets Handler also run its own handleMessage.
			if(msg.what == 20004){
				boolean evaluate =  (boolean) msg.obj;
				if(evaluate){
					// Disabling the button before finish keeps a second tap from sending another
					// review while the screen closes.
					mSubmit.setEnabled(false);
					mSubmit.setBackgroundColor(getResources().getColor(R.color.gray));
					Toast.makeText(EvaluateActivity.this, getString(R.string.envalate_success), 0).show();
					//发送评价完成广播
					sendBroadcast(new Intent("com.huawei.echannel.action.broadcastreceiver.evaluate"));
					EvaluateActivity.this.finish();
					
				}else{
					Toast.makeText(EvaluateActivity.this, getString(R.string.envalate_fail), 0).show();
				}
			}
			return false;
		}
	});
}
