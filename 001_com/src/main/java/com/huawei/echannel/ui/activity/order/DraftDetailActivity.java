/*
 * Shows the detail of one project report (draft). On creation it marks a pushed message as read
 * when the screen was opened from one, binds the views, and asks DraftService for the detail using
 * the "draftNO" extra. DraftService reports back through vhandler. The detail result fills the
 * text fields and is handed to the status page; the history result is reversed and given to the
 * history page. The history query runs when the history fragment calls requestDraftHistory. The
 * two pages sit in a ViewPager at indexes 0 and 1, two buttons switch between them, and the
 * page-change listener restyles the buttons.
 */
package com.huawei.echannel.ui.activity.order;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.echannel.R;
import com.huawei.echannel.common.CommonUtil;
import com.huawei.echannel.db.CommonDBHelper;
import com.huawei.echannel.model.DraftDetailInfo;
import com.huawei.echannel.model.DraftHistoryLogInfo;
import com.huawei.echannel.model.MessageInfo;
import com.huawei.echannel.network.service.impl.DraftService;
import com.huawei.echannel.ui.activity.BasicActivity;
import com.huawei.echannel.ui.adapter.order.DraftStatuPageAdapter;
import com.huawei.echannel.ui.fragment.order.DraftHistoryFragment;
import com.huawei.echannel.ui.fragment.order.DraftStatuFragment;
import com.huawei.echannel.ui.widget.HeadView;
import com.huawei.echannel.utils.AppUtils;
import com.huawei.echannel.utils.DateUtils;
import com.huawei.it.hwa.android.mobstat.StatService;
import com.huawei.mjet.utility.DisplayUtils;

import java.util.Collections;
import java.util.List;

/**
 * 项目报备单详情
 */
public class DraftDetailActivity extends BasicActivity implements DraftHistoryFragment.QueryDraftHistory{
	/**
	 * Text fields filled by setDatas from a DraftDetailInfo.
	 */
	private TextView tv_quoteNo, tv_hwContractNO, tv_draft_cmmit_time,
			tv_chanceDotName, tv_finally_client, tv_signed_account, tv_duchy,
			tv_create_by, tv_create_date, tv_contractName, ofcb_txt_check_detail;
	private ImageView imggeneralstate10, imggeneralstate20, imggeneralstate40;
	private TextView txtgeneralstate10, txtgeneralstate20, txtgeneralstate40;

	private Button btnDraftLayStatu;
	private Button  btnDraftHistory;
	private ViewPager mDraftViewPage;
	/**
	 * Built in onCreate with vhandler, so each query result it produces comes back as a message to
	 * vhandler.
	 */
	private DraftService draftService;
	/**
	 * Report number read from the intent; it is the key for the detail query.
	 */
	private String draftNO;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_draft_detail);
		// Read before getData runs, since getData passes it straight to the detail query.
		draftNO = getIntent().getStringExtra("draftNO");
		draftService = new DraftService(context, vhandler);
		// The push-message bookkeeping only touches the intent, the local database and a
		// broadcast, so it can run before the views exist.
		handlePushMessage();
		// Views are bound before setListeners and before the query is sent, because both the
		// listeners and the handler dereference mDraftViewPage and the buttons.
		initVeiws();
		setListeners();
		getData();
	}

	/**
	 * The header's back area and the hardware back key both end here, so going back simply closes
	 * this screen.
	 */
	private void backOrder() {
		finish();
	}

	@Override
	protected void initHeadView(HeadView headView) {
		super.initHeadView(headView);
		headView.setTitleText(R.string.title_draft_detail);
		headView.setLeftContainerClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				backOrder();
			}
		});
		// Converts 20 dp to pixels so the right header button gets the same physical side padding
		// on any screen density.
		int PadValue= DisplayUtils.dip2px(context, 20.0F);
		headView.getRightFirstButton().setPadding(PadValue, 0, PadValue, 0);
	}
	protected void onResume() {
		super.onResume();
		// Page statistics are started here and ended in onPause, so each visible period is counted
		// once.
		StatService.onPageStart(this, "DraftDetailPage",true);
	}
	protected void onPause() {
		super.onPause();
		StatService.onPageEnd(this, "DraftDetailPage",true);
	}

	private void initVeiws() {

		tv_quoteNo = (TextView) findViewById(R.id.tv_quoteNo);
		tv_hwContractNO = (TextView) findViewById(R.id.tv_hwContractNO);
		tv_draft_cmmit_time = (TextView) findViewById(R.id.tv_draft_cmmit_time);
		tv_chanceDotName = (TextView) findViewById(R.id.tv_chanceDotName);
		tv_finally_client = (TextView) findViewById(R.id.tv_finally_client);
		tv_signed_account = (TextView) findViewById(R.id.tv_signed_account);
		tv_duchy = (TextView) findViewById(R.id.tv_duchy);
		tv_create_by = (TextView) findViewById(R.id.tv_create_by);
		tv_create_date = (TextView) findViewById(R.id.tv_create_date);
		tv_contractName = (TextView) findViewById(R.id.tv_contractName);

		// 状态/历史切换按钮及页面

		btnDraftLayStatu = (Button) findViewById(R.id.bt_draft_lay_left);
		btnDraftHistory = (Button) findViewById(R.id.bt_draft_history_right);
		mDraftViewPage = (ViewPager) findViewById(R.id.draft_query_detail_vp);
		// The adapter is set here, before any handler message can arrive and ask it for pages.
		initDraftPage();

	}

	private void initDraftPage() {
		// The adapter fixes the page order. The handler and setDatas cast index 0 to
		// DraftStatuFragment and index 1 to DraftHistoryFragment, so that order must hold.
		DraftStatuPageAdapter adapter = new DraftStatuPageAdapter(this.getSupportFragmentManager());
		mDraftViewPage.setAdapter(adapter);
	}

	private void initStauts() {
		imggeneralstate10 = (ImageView) findViewById(R.id.ofcb_img_general_state10);
		imggeneralstate20 = (ImageView) findViewById(R.id.ofcb_img_general_state20);
		imggeneralstate40 = (ImageView) findViewById(R.id.ofcb_img_general_state40);
		txtgeneralstate10 = (TextView) findViewById(R.id.ofcb_txt_general_state10);
		txtgeneralstate20 = (TextView) findViewById(R.id.ofcb_txt_general_state20);
		txtgeneralstate40 = (TextView) findViewById(R.id.ofcb_txt_general_state40);
	}

	private void getData() {
		// Fire-and-forget; the result arrives later in vhandler's detail case.
		draftService.queryDraftDetail(draftNO);
	}

	/**
	 * Receives DraftService results on the main thread, keyed by msg.what, with the payload in
	 * msg.obj.
	 */
	private Handler vhandler = new Handler(new Handler.Callback() {

		public boolean handleMessage(Message msg) {

			switch (msg.what) {
				// 报备单详情查询成功
				case 11002:
					setDatas((DraftDetailInfo) msg.obj);

					break;
				// 历史记录查询成功
				case 20006:
					if (mDraftViewPage.getAdapter() != null) {

						// Asks the adapter for the page at index 1 and returns its existing
						// fragment or a new one, so the data reaches the live history page.
						DraftHistoryFragment fragment = (DraftHistoryFragment) mDraftViewPage.getAdapter()
								.instantiateItem(mDraftViewPage, 1);

						List<DraftHistoryLogInfo> listDraftHistoryLogInfo = (List<DraftHistoryLogInfo>) msg.obj;
						// A null or empty result leaves the history page as it was.
						if (listDraftHistoryLogInfo != null && !listDraftHistoryLogInfo.isEmpty()) {
							Collections.reverse(listDraftHistoryLogInfo);//反序时间轴倒序（最新一条,放在最上方）
							fragment.setQueryDraftHistoryData(listDraftHistoryLogInfo);
						}


					}

					break;
				default:
					break;
			}
			// Returning false lets Handler fall back to its own handleMessage, which this plain
			// Handler leaves empty.
			return false;
		}
	});

	/**
	 * A null result only shows a toast and leaves the fields unchanged; otherwise every field is
	 * overwritten and the record is passed on to the status page.
	 */
	private void setDatas(DraftDetailInfo vo) {
		if (vo == null) {

			AppUtils.toast(this, getResources().getString(R.string.order_detail_no_data));
		} else {
			String subTime="";

			tv_quoteNo.setText(vo.getQuoteNo());

			tv_hwContractNO.setText(vo.getHwContractNO());


			subTime = DateUtils.dateFormat(vo.getSubmitDate(), "MM/dd/yyyy", "yyyy/MM/dd");
			tv_draft_cmmit_time.setText(subTime);


			tv_chanceDotName.setText(vo.getChanceDotName());
			tv_finally_client.setText(vo.getFinallyClient());
			tv_signed_account.setText(vo.getSignedAccount());
			tv_duchy.setText(vo.getDuchy());
			tv_create_by.setText(vo.getCreateBy());
			String createDate = vo.getCreateDate();
			// The create date is reformatted only when non-empty; an empty value is shown as is.
			if (!TextUtils.isEmpty(createDate)) {
				createDate = DateUtils.dateFormat(createDate, "MM/dd/yyyy", "yyyy/MM/dd");

			}
			tv_create_date.setText(createDate);
			tv_contractName.setText(vo.getProjectName());


			if (mDraftViewPage.getAdapter() != null) {

				// Index 0 holds the status page; the null check skips the hand-off if no fragment
				// comes back.
				DraftStatuFragment fragment = (DraftStatuFragment) mDraftViewPage.getAdapter().instantiateItem(mDraftViewPage, 0);
				if (fragment != null) {
					fragment.setPic(vo);
				}

			}

		}
	}

	/**
	 * 
	 * <详情下的终端，状态一般含有2个>
	 * 
	 * @param vo
	 *            报备单详情
	 */
	@SuppressWarnings("unused")
	private void setPic(DraftDetailInfo vo) {
		String FKDate = DateUtils.dateFormat(vo.getSyndicDate(), "MM/dd/yyyy", "yyyy-MM-dd");
		
		String subTime = DateUtils.dateFormat(vo.getSubmitDate(), "MM/dd/yyyy", "yyyy-MM-dd");
		
		// 状态
		String checkStus = vo.getDraftState();// 基本状态
		boolean isCheck = false;
		

		if (!"Inactive".equals(checkStus)
				&& !"Decision Passed".equals(checkStus)
				&& !"Returned".equals(checkStus)) {
			isCheck = true;
		}



		if ("Inactive".equals(checkStus)
				|| "Returned".equals(checkStus)) {// 非活化
			
		} else if (isCheck)// 查重中
		{
			ofcb_txt_check_detail.setVisibility(View.VISIBLE);
			// 申请单提交
			imggeneralstate10.setImageResource(R.drawable.flowiconhove);
			// 项目报备已创建
			imggeneralstate20.setImageResource(R.drawable.flowiconhove);
			// 显示时间
			txtgeneralstate10.setText(subTime);
			txtgeneralstate20.setText(FKDate);

		} else if (TextUtils.isEmpty(FKDate)) {
			
			if(! TextUtils.isEmpty(subTime)){

			// 申请单提交
			imggeneralstate10.setImageResource(R.drawable.flowiconhove);
			if (isCheck){
				ofcb_txt_check_detail.setVisibility(View.VISIBLE);
				// 申请单提交
				imggeneralstate10.setImageResource(R.drawable.flowiconhove);
				// 项目报备已创建
				imggeneralstate20.setImageResource(R.drawable.flowiconhove);
			}
			}
			txtgeneralstate10.setText(subTime);
			if ("Decision Passed".equals(checkStus)) {// 查重通过后
				// 报备中
				ofcb_txt_check_detail.setVisibility(View.VISIBLE);
				// 申请单提交
				imggeneralstate10.setImageResource(R.drawable.flowiconhove);
				// 项目报备已创建
				imggeneralstate20.setImageResource(R.drawable.flowiconhove);
				// 报备通过
				imggeneralstate40.setImageResource(R.drawable.flowiconhove);

			}
			

		} else {
			ofcb_txt_check_detail.setVisibility(View.VISIBLE);
			// 申请单提交
			imggeneralstate10.setImageResource(R.drawable.flowiconhove);
			// 项目报备已创建
			imggeneralstate20.setImageResource(R.drawable.flowiconhove);
			// 报备通过
			imggeneralstate40.setImageResource(R.drawable.flowiconhove);
			// 显示时间
			txtgeneralstate10.setText(subTime);
			txtgeneralstate20.setText(FKDate);
			txtgeneralstate40.setText(FKDate);

		}

	}


	
	/**
	 * Keeps the two switch buttons and the ViewPager in step. Button taps change the page, and
	 * every page change, by tap or swipe, restyles the buttons.
	 */
	public void setListeners() {
		
		mDraftViewPage.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				switch (position) {
				case 0:
					// The selected button gets the highlighted background and blue text, and the
					// other gets a transparent background and plain text.
					btnDraftLayStatu.setBackgroundResource(R.drawable.draft_history_switch_selected_bg);
					btnDraftHistory.setBackgroundResource(R.color.transparent);
					btnDraftLayStatu.setTextColor(getResources().getColor(R.color.deepskyblue));
					btnDraftHistory.setTextColor(getResources().getColor(R.color.settings_text));
					break;
				
				case 1:
					btnDraftLayStatu.setBackgroundResource(R.color.transparent);
					btnDraftHistory.setBackgroundResource(R.drawable.draft_history_switch_selected_bg);
					btnDraftLayStatu.setTextColor(getResources().getColor(R.color.settings_text));
					btnDraftHistory.setTextColor(getResources().getColor(R.color.deepskyblue));
					break;

				}

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		btnDraftLayStatu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Setting the current item fires onPageSelected, which applies the button styling.
				mDraftViewPage.setCurrentItem(0);

			}
		});
		btnDraftHistory.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDraftViewPage.setCurrentItem(1);
			}
		});
	}

	
	/**
	 * 处理推送消息
	 * <进行数据库更新，然后发更新通知的广播>
	 */
	private void handlePushMessage() {
		//从消息进入该界面时，更新消息为已读并发消息更新通知
		boolean isFromMessage = getIntent().getBooleanExtra("fromMessage", false);
		// Only an intent flagged "fromMessage" updates the database and sends the broadcast.
		if (isFromMessage) {

			MessageInfo message = (MessageInfo) getIntent().getSerializableExtra("message");
			if (message != null) {
				message.setRead(true);
			CommonDBHelper.getInstance(this).updateMessage(message);
			}
			// The broadcast goes out even when no message object came with the intent.
			CommonUtil.sendBroadcastForMessage(this);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isDispatchKey;
		// The back key finishes directly and returns true, so the base class never sees it.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			backOrder();
			isDispatchKey = true;
		}else{
			isDispatchKey = super.onKeyDown(keyCode, event);
		}
		return isDispatchKey;
	}

	@Override
	public void requestDraftHistory() {

		// Uses the "draftId" extra, a different key from the "draftNO" used for the detail; the
		// result returns to vhandler's history case.
		String draftIds = getIntent().getStringExtra("draftId");

		draftService.queryDraftHistoryLogResult(true,draftIds);

	}
}
