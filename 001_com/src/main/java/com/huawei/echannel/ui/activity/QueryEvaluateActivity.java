/*
 * Shows a saved evaluation for one contract. onCreate takes the contract number from the Intent
 * extra "hwContractNO", and initData sends it as the "hwContractNo" body parameter through
 * EvaluateService. The reply reaches vhandler as a message with what 20005, and its EvaluateBean
 * fills four rating bars and the comment text.
 */
package com.huawei.echannel.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.RatingBar;
import android.widget.TextView;

import com.huawei.echannel.R;
import com.huawei.echannel.model.EvaluateBean;
import com.huawei.echannel.network.service.impl.EvaluateService;
import com.huawei.echannel.ui.widget.HeadView;

import java.util.HashMap;
import java.util.Map;

/**
 * 查看评价页面
 **/

public class QueryEvaluateActivity extends BasicActivity {
	private RatingBar mArrivalTimeLy;
	private RatingBar mOrderTimely;
	private RatingBar mQualiteService;
	private RatingBar mTransportService;
	private TextView mEvaluate;
	private String mHwContractNO;
	private EvaluateService mEvaluateService;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mHwContractNO = this.getIntent().getStringExtra("hwContractNO");
		setContentView(R.layout.activity_query_evaluate);
		// vhandler is a field initializer, so it already exists when passed here; initView runs
		// before initData so the bars are found before a reply can fill them.
		mEvaluateService = new EvaluateService(context,vhandler);
		initView();
		initData();
	}
	private void initView(){
		mArrivalTimeLy = (RatingBar) findViewById(R.id.rb_arrival_timely);
		mOrderTimely =  (RatingBar) findViewById(R.id.rb_order_timely);
		mTransportService =  (RatingBar) findViewById(R.id.rb_transport_service);
		mQualiteService =  (RatingBar) findViewById(R.id.rb_qualite_service);
		mEvaluate =  (TextView) findViewById(R.id.tv_evaluate_text);
	}
	private void initData(){
		Map<String, String> bodyParams = new HashMap<String, String>();
		bodyParams.put("hwContractNo", mHwContractNO);
		mEvaluateService.QueryEvaluate(bodyParams);
	}
	@Override
	protected void initHeadView(HeadView headView) {
		super.initHeadView(headView);
		headView.setTitleText(getString(R.string.envalation_to_huawei));
	}
	private Handler vhandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			if (msg.what == 20005) {
				setData((EvaluateBean) msg.obj);
			}
			// Returning false lets the Handler's own handleMessage run as well; other message
			// codes are ignored here.
			return false;
		}
	});

	protected void setData(EvaluateBean obj) {
		// Setting the star count and the rating to the same score makes every shown star full: a
		// score of 3 shows three filled stars and no empty ones.
		mArrivalTimeLy.setNumStars(obj.getFractionStockup());
		mOrderTimely.setNumStars(obj.getFractionOrder());
		// The quality bar takes the ship score and the transport bar takes the transport score.
		mQualiteService.setNumStars(obj.getFractionShip());
		mTransportService.setNumStars(obj.getFractionTransport());
		
		mArrivalTimeLy.setRating(obj.getFractionStockup());
		mOrderTimely.setRating(obj.getFractionOrder());
		mQualiteService.setRating(obj.getFractionShip());
		mTransportService.setRating(obj.getFractionTransport());
		
		mEvaluate.setText(obj.getAppraise());
	}

}
