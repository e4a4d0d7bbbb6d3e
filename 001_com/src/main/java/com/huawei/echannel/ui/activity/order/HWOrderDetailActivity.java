/*
 * Shows the details of one contract's order, whose number arrives as the "hwContractNO" intent
 * extra, and lets the user act on it from a drop-down popup: call the contact, watch or unwatch
 * the order, evaluate it, or open an online discussion. onCreate creates the two services with
 * vhandler as their callback and starts the detail query. Replies come back to vhandler by message
 * code, and the detail reply drives setData. setData builds one or two pages into mViews according
 * to PO status and account level, then hands mViews to a ViewPager whose two tabs follow the page.
 * Leaving through the head button or the back key goes through backOrder, which reports to the
 * caller whether the watch state changed.
 */
package com.huawei.echannel.ui.activity.order;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.huawei.echannel.R;
import com.huawei.echannel.common.CommonUtil;
import com.huawei.echannel.db.CommonDBHelper;
import com.huawei.echannel.model.MessageInfo;
import com.huawei.echannel.model.OrderDetailInfo;
import com.huawei.echannel.model.OrderInfo;
import com.huawei.echannel.model.PersonInfo;
import com.huawei.echannel.network.service.IOrderService;
import com.huawei.echannel.network.service.IUserService;
import com.huawei.echannel.network.service.impl.InternalUserService;
import com.huawei.echannel.network.service.impl.OrderService;
import com.huawei.echannel.ui.activity.BasicActivity;
import com.huawei.echannel.ui.activity.EvaluateActivity;
import com.huawei.echannel.ui.activity.QueryEvaluateActivity;
import com.huawei.echannel.ui.activity.chat.DiscussOnLineActivity;
import com.huawei.echannel.ui.widget.HeadView;
import com.huawei.echannel.ui.widget.ImageButton;
import com.huawei.echannel.utils.AppUtils;
import com.huawei.echannel.utils.DateUtils;
import com.huawei.echannel.utils.DialogUtils;
import com.huawei.echannel.utils.Preferences;
import com.huawei.echannel.utils.Utils;
import com.huawei.it.hwa.android.mobstat.StatService;
import com.huawei.mjet.utility.DisplayUtils;
import com.huawei.mjet.utility.NetworkUtils;
import com.huawei.mjet.widget.dialog.IDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 订单详情
 */
@SuppressLint("NewApi")
public class HWOrderDetailActivity extends BasicActivity {
	/**
	 * Result code handed to the caller when the user switched the order to watched during this
	 * visit. It is set in backOrder alongside RESULT_CANCELED and RESULT_OK.
	 */
	private final static int ORDER_WATCH = 1;// 关注订单

	/**
	 * Posts its replies to vhandler: message 10005 carries the detail list and 10018 carries the
	 * result of a watch toggle.
	 */
	private IOrderService iOrderService;

	/**
	 * Posts the coordinator's person record to vhandler as message 10020.
	 */
	private IUserService userService;

	// ViewPager页面列表
	private List<View> mViews;

	/**
	 * Built in setData only after mViews is filled, so the pager never shows a partly built list.
	 */
	private ViewPagerAdapter mAdapter = null;

	/** 订单详情数据 */
	private OrderDetailInfo mdata;

	/** 订单合同号 */
	private String strhwContractNO;

	/** 评价创建时间 */
	private String mCreationDate;

	/** 原关注状态 */
	private String moldInterest = "N";

	/** 是否可点击 */
	private boolean isNextViewClick;

	// 财务状态
	private String[] FinanceStatus = new String[2];

	/** 最左侧 */
	private LinearLayout mLeftLayout;

	/** 右侧 */
	private LinearLayout mRightLayout;

	/**
	 * Tab captions; changeItem switches their colour between the selected and unselected colours.
	 */
	private TextView mLeftTextView, mRightTextView;

	/** 在线讨论*/
	private LinearLayout mOnlineLayout;

	/** 竖着列表的popupwindow按钮 */
	private PopupWindow mListPopupWindow;

	// ************控件区************
	private TextView tv_customerPONo,
					 tv_contractName,
					 tv_hwContractNO,
					 tv_signDate,
					 tv_completedShipment,
					 tv_quoteNo,
					 tv_productLineName;

	// 商品详情列表
	private ViewPager lay_detail_list;

	// 评价
	private LinearLayout mTxt_popu_evaluate ,mInevaluate;

	/**
	 * Pencil icon of the evaluate entry: the blue image means not yet evaluated and the grey image
	 * means already evaluated.
	 */
	private ImageView mQianbi,
					  img_popu_num,
					  img_popu_state;
	
	private TextView  txt_popu_num,
					  txt_popu_state;//popupwindow显示的控件
	
	private LinearLayout lay_popu_num,
						 lay_popu_state;

	/**
	 * Underline bars below the two tabs, shown only under the selected tab.
	 */
	private TextView mLeftView, mRightView; // 左 右部位置底下的线

	private ImageButton btn_head_more;// 头部更多按钮
	// ************控件区end************

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Each step depends on the one before it. handlePushMessage only reads the intent.
		// initVeiws inflates the popup views that setListeners then wires. getData comes last
		// because its reply reaches setData, which needs all views to exist.
		super.onCreate(savedInstanceState);

		setContentView(R.layout.hw_activity_order_detail);
		// Defaults to true. The chat screen is opened with false, so a detail screen reached from
		// chat finishes on the discuss entry instead of stacking another chat.
		isNextViewClick = getIntent().getBooleanExtra("NextViewClick", true);// 是否可点击
		strhwContractNO = getIntent().getStringExtra("hwContractNO");// 合同号
		mCreationDate = getIntent().getStringExtra("creationDate");// 评价创建时间

		// vhandler is a field initializer, so it already exists when the services are created
		// here.
		iOrderService = new OrderService(this, vhandler);
		userService = new InternalUserService(this, vhandler);

		handlePushMessage();
		initVeiws();
		setListeners();
		getData();
	}

	/**
	 * Picks the result code by comparing the watch state captured on load with the current one.
	 * Example: loaded "N" and now "Y" gives ORDER_WATCH; loaded "Y" and now "N" gives
	 * RESULT_CANCELED; no change, or no data loaded yet, gives RESULT_OK. TextUtils.equals treats
	 * two nulls as equal.
	 */
	private void backOrder() {
		if (mdata != null && !TextUtils.equals(moldInterest, mdata.getInterest())) {
			if ("Y".equals(mdata.getInterest())) {
				setResult(ORDER_WATCH);
			}else {
				setResult(Activity.RESULT_CANCELED);
			}
		}else{
			setResult(Activity.RESULT_OK);
		}
		finish();
	}

	/**
	 * Sets the title, routes the left head button through backOrder, and makes the right head
	 * button open or close the popup menu.
	 */
	@Override
	protected void initHeadView(HeadView headView) {
		super.initHeadView(headView);
		headView.setTitleText(R.string.title_order_detail);

		headView.setLeftContainerClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				backOrder();
			}

		});
		// The button is hidden here and made visible again at the end of this method. setData
		// later shows it when data arrives, or hides it when none does.
		headView.setRightFirstButtonVisibility(View.GONE);
		int padding = DisplayUtils.dip2px(context, 20);
		headView.getRightFirstButton().setImageResource(R.drawable.hw_order_detail_9);
		headView.getRightFirstButton().setPadding(padding, 0, padding, 0);
		headView.setRightFirstButtonClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 当前无网络
				if (!NetworkUtils.isConnectivityAvailable(HWOrderDetailActivity.this)) {
					AppUtils.toast(HWOrderDetailActivity.this,R.string.no_network_txt);
				}else if (mListPopupWindow.isShowing()) {
					mListPopupWindow.dismiss();
				}else {
					// The popup opens only once detail data exists, because every entry reads
					// mdata.
					if (mdata != null) {
						// With no contact phone, the call entry is disabled and drawn in the
						// pressed colour. setEnabled(false) keeps its click listener from firing.
						if (TextUtils.isEmpty(mdata.getResllerContactPhone())) {
							lay_popu_num.setEnabled(false);
							img_popu_num.setImageResource(R.drawable.hw_order_detail_4_on);
							txt_popu_num.setTextColor(getResources()
									.getColor(R.color.hw_order_detail_pop_press_color));
						} else {
							lay_popu_num.setEnabled(true);
							img_popu_num.setImageResource(R.drawable.hw_order_detail_4);
							txt_popu_num.setTextColor(getResources().getColor(R.color.white));
						}
						
						// 设置订单关注状态
						if ("Y".equals(mdata.getInterest())) {
							
							img_popu_state.setImageResource(R.drawable.hw_order_detail_6);
							txt_popu_state
									.setText(getResources().getString(R.string.order_detail_onmyfavorites_off_en));
							txt_popu_state.setTextColor(getResources().getColor(R.color.white));
						} else {
							
							img_popu_state.setImageResource(R.drawable.hw_order_detail_6_on);
							txt_popu_state
									.setText(getResources().getString(R.string.order_detail_onmyfavorites_on_en));
							txt_popu_state.setTextColor(getResources()
									.getColor(R.color.hw_order_detail_pop_press_color));
						}
						mListPopupWindow.showAsDropDown(v);
					}
				}
			}
		});
		btn_head_more = headView.getRightFirstButton();
		btn_head_more.setVisibility(View.VISIBLE);
	}

	/**
	 * Starts the page-time statistic here and ends it in onPause.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		StatService.onPageStart(this, "OrderDetailPage", true);
		// The null guard inside makes repeated resumes a no-op. The receiver stays registered
		// while paused and is removed in finish or onDestroy.
		registerEvaluateBroadcastReceiver();
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPageEnd(this, "OrderDetailPage", true);
	}

	/**
	 * Unregistering here and again in onDestroy is harmless: unregisterEvaluateBroadcastReceiver
	 * clears the field, so the second call does nothing.
	 */
	@Override
	public void finish() {
		unregisterEvaluateBroadcastReceiver();// 注销评价广播
		super.finish();
	}

	@Override
	protected void onDestroy() {
		unregisterEvaluateBroadcastReceiver();// 注销评价广播
		super.onDestroy();
	}

	/**
	 * 
	 * 初始化控件
	 */
	private void initVeiws() {
		mViews = new ArrayList<View>();

		mLeftLayout = (LinearLayout) findViewById(R.id.lay_left);
		mLeftTextView = (TextView) findViewById(R.id.lay_left_text);
		mLeftView = (TextView) findViewById(R.id.lay_left_red);

		mRightLayout = (LinearLayout) findViewById(R.id.lay_right);
		mRightTextView = (TextView) findViewById(R.id.lay_right_text);
		mRightView = (TextView) findViewById(R.id.lay_right_red);

		tv_customerPONo = (TextView) findViewById(R.id.tv_order_customer_po);
		tv_contractName = (TextView) findViewById(R.id.tv_contractName);
		tv_hwContractNO = (TextView) findViewById(R.id.tv_hwContractNO);
		tv_signDate = (TextView) findViewById(R.id.tv_signDate);
		tv_productLineName = (TextView) findViewById(R.id.tv_productLineName);
		tv_quoteNo = (TextView) findViewById(R.id.tv_quoteNo);
		tv_completedShipment = (TextView) findViewById(R.id.tv_completedShipment);

		lay_detail_list = (ViewPager) findViewById(R.id.lay_detail_list);

		// 下拉列表布局

		View convertView = LayoutInflater.from(HWOrderDetailActivity.this).inflate(
				R.layout.order_detail_popupwindow_en, null);
		mOnlineLayout = (LinearLayout) convertView.findViewById(R.id.lay_popu_online);

		lay_popu_num = (LinearLayout) convertView.findViewById(R.id.lay_popu_num);
		img_popu_num = (ImageView) convertView.findViewById(R.id.img_popu_num);
		txt_popu_num = (TextView) convertView.findViewById(R.id.txt_popu_num);

		lay_popu_state = (LinearLayout) convertView.findViewById(R.id.lay_popu_state);
		img_popu_state = (ImageView) convertView.findViewById(R.id.img_popu_state);
		txt_popu_state = (TextView) convertView.findViewById(R.id.txt_popu_state);

		mTxt_popu_evaluate = (LinearLayout) convertView
				.findViewById(R.id.lay_popu_evaluate);
		mQianbi = (ImageView) convertView.findViewById(R.id.img_popu_evaluate);
		// Uses the same id as mTxt_popu_evaluate, so both fields hold one view. The listener that
		// setData attaches later replaces the one set below.
		mInevaluate = (LinearLayout) convertView.findViewById(R.id.lay_popu_evaluate);

		// The popup sizes itself to its content. Being focusable, it takes key events while shown.
		mListPopupWindow = new PopupWindow(convertView,
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, false);
		// A non-null background plus outside-touchable lets the platform dismiss the popup when
		// the user touches outside it, on older releases in particular.
		mListPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mListPopupWindow.setOutsideTouchable(true);
		mListPopupWindow.setFocusable(true);

		// 左TAB监听
		mLeftLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				changeItem(0);

			}
		});

		// 右TAB监听
		mRightLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				changeItem(1);

			}
		});
		// 评价图标
		mTxt_popu_evaluate.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Turns the pencil grey only once an evaluation date exists on the loaded data.
				if (!TextUtils.isEmpty(mdata.getCreationDate())) {
					mQianbi.setBackgroundResource(R.drawable.order_list_hui_qianbi);
				}
			}
		});

		// 在线讨论
		mOnlineLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 统计
				StatService.onEvent(HWOrderDetailActivity.this, "chat", "chat", true);

				// Records the chat event first, then either opens the discussion screen or, when
				// opened from chat, just closes this one.
				if (isNextViewClick) {
					Intent intent = new Intent(HWOrderDetailActivity.this,
							DiscussOnLineActivity.class);
					/** 合同协调人账号 */
					String w3Account = null;
					// W3账号
					if (mdata.getW3Account() != null && mdata.getW3Account().length() != 0) {
						w3Account = mdata.getW3Account();
					} else if (mdata.getReserveContractCoordinator() != null
							&& mdata.getReserveContractCoordinator().length() != 0) {
						w3Account = mdata.getReserveContractCoordinator();
					}
					
					/** 合同号 */
					if (TextUtils.isEmpty(strhwContractNO)) {
						AppUtils.toast(HWOrderDetailActivity.this, getResources().getString(
								R.string.order_detail_no_numcall));
						return;
					} else {
						// Packs the contract number, contract name and account into an OrderInfo,
						// which is what the chat screen reads from the "OrderListVO" extra.
						OrderInfo orderListVO = new OrderInfo();
						orderListVO.setAgreementNumber(strhwContractNO);
						orderListVO.setName(mdata.getContractName());
						orderListVO.setW3Account(w3Account);
						intent.putExtra("OrderListVO", orderListVO);

						intent.putExtra("NextViewClick", false);
						startActivity(intent);
					}
				} else {
					finish();
				}
			}
		});

	}

	/**
	 * 
	 * 改变滑动位置 @param item
	 */
	private void changeItem(int item) {
		lay_detail_list.setCurrentItem(item);

		if (item == 0) {
			mLeftTextView.setTextColor(getResources().getColor(R.color.deepskyblue));
			mLeftView.setVisibility(View.VISIBLE);

			mRightTextView.setTextColor(getResources().getColor(R.color.settings_text));
			mRightView.setVisibility(View.INVISIBLE);

		} else if (item == 1) {
			mLeftTextView.setTextColor(getResources().getColor(R.color.settings_text));
			mLeftView.setVisibility(View.INVISIBLE);

			mRightTextView.setTextColor(getResources().getColor(R.color.deepskyblue));
			mRightView.setVisibility(View.VISIBLE);

		}

	}

	/**
	 * Asynchronous: the result returns to vhandler as message 10005 and is then passed to setData.
	 */
	private void getData() {
		iOrderService.queryOrderDetail(strhwContractNO);
	}

	/**
	 * Receives the detail list from message 10005. Only the first entry becomes mdata; the whole
	 * list goes on to showBibasicItem for batch rows. A null or empty list shows a toast, hides
	 * the more button and sets RESULT_OK.
	 */
	private void setData(List<OrderDetailInfo> lst) {

		if (lst != null && !lst.isEmpty()) {
			headView.setRightFirstButtonVisibility(View.VISIBLE);
			mdata = lst.get(0);
			// Looks up the coordinator's contact, with the reserve coordinator as fallback. The
			// reply, message 10020, fills in the phone number used by the call entry.
			if(mdata.getContractCoordinator() != null && mdata.getContractCoordinator().length() != 0){
				userService.queryPersonInfo(AppUtils.getAccountEmpNo(mdata
						.getContractCoordinator()));
			} else if (mdata.getReserveContractCoordinator() != null && mdata.getReserveContractCoordinator().length() != 0 ){
				userService.queryPersonInfo(AppUtils.getAccountEmpNo(mdata
						.getReserveContractCoordinator()));
			}
			// Baseline for backOrder: only a change away from this value alters the result code.
			moldInterest = mdata.getInterest();
			tv_contractName.setText(mdata.getContractName());
			tv_hwContractNO.setText(mdata.getHwContractNO());
			// mCreationDate comes from the intent or from the evaluate broadcast. Empty means not
			// yet evaluated, so the icon is blue.
			if (TextUtils.isEmpty(mCreationDate)) {
				mQianbi.setImageResource(R.drawable.order_list_lan_qianbi);
			} else {
				mQianbi.setImageResource(R.drawable.order_list_hui_qianbi);
			}

			/** 评价入口只在中文版、一般级别、Uniportal账号且订单已到货签收时显示 */
			SharedPreferences preferences = context.getApplicationContext()
					.getSharedPreferences("echannel_prefs",
							Context.MODE_PRIVATE);
			// A missing key counts as true, so the evaluate entry is still governed by the other
			// checks when the preference was never written.
			boolean isChina = preferences.getBoolean("is_China", true);
			if (isChina) {
				if (CommonUtil.isGeneralLevel()) {
					if (AppUtils.isUniportalAccount()) {
						// The evaluate entry shows only when all four checks pass: is_China,
						// general level, Uniportal account, and a PO status name of either the
						// Chinese delivered text or "delivered" in any case.
						if ("到货签收".equals(mdata.getPoStatusName()) || "delivered".equalsIgnoreCase(mdata.getPoStatusName())) {
							mInevaluate.setVisibility(View.VISIBLE);
						}else {
							mInevaluate.setVisibility(View.GONE);
						}
						
					}else {
						mInevaluate.setVisibility(View.GONE);
					}
				}else {
					mInevaluate.setVisibility(View.GONE);
				}
			}else {
				mInevaluate.setVisibility(View.GONE);
			}
			
			
			// Attached on every load, replacing any earlier listener. The mCreationDate test runs
			// at tap time, so an evaluation reported by broadcast takes effect without a reload.
			mInevaluate.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {

					// Not evaluated: open the evaluation form for a result. Already evaluated:
					// open the read-only view of the evaluation.
					if (TextUtils.isEmpty(mCreationDate)) {
						Intent intent = new Intent(HWOrderDetailActivity.this,
								EvaluateActivity.class);
						intent.putExtra("hwContractName", mdata.getContractName());
						intent.putExtra("w3Account", mdata.getW3Account());
						intent.putExtra("customerName", mdata.getCustomerName());
						intent.putExtra("hwContractNO", strhwContractNO);
						startActivityForResult(intent, 0);
					} else {
						Intent mIntent = new Intent(context, QueryEvaluateActivity.class);
						mIntent.putExtra("hwContractNO", strhwContractNO);
						context.startActivity(mIntent);
					}
				}
			});

			tv_customerPONo.setText(mdata.getCustomerPONo());
			tv_signDate.setText(DateUtils.dateFormat(mdata.getSignDate(),
					"MM/dd/yyyy", "yyyy-MM-dd"));
			tv_productLineName.setText(mdata.getProductLineName());
			tv_quoteNo.setText(mdata.getQuoteNo());
			if ("Y".equals(mdata.getCompletedShipment())) {
				tv_completedShipment.setText(getResources().getString(R.string.order_detail_y));
			} else {
				tv_completedShipment.setText(getResources().getString(R.string.order_detail_n));
			}

			// 财务数据
			FinanceStatus = new String[] {//
			mdata.getPaymentStatusName(),//
					mdata.getInvoiceStatusName(),//
			};
			// General-level users always get showGeneralItem; a Uniportal account only also shows
			// the more button. Other users get showBibasicItem, with the "0" count selecting the
			// single timeline page when the arrival batch count is "0".
			if (CommonUtil.isGeneralLevel()) {
				if (AppUtils.isUniportalAccount()) {
					btn_head_more.setVisibility(View.VISIBLE);
					showGeneralItem(mdata);
				} else {
					showGeneralItem(mdata);
				}
			} else {
				btn_head_more.setVisibility(View.VISIBLE);
				if (!"0".equals(mdata.getArrivalBatchesCount())) {
					showBibasicItem(lst, null, mdata);
				} else {
					showBibasicItem(lst, "0", mdata);
				}
			}

			// The adapter wraps mViews itself, so its page count equals the number of pages just
			// built: one or two.
			mAdapter = new ViewPagerAdapter(mViews);
			lay_detail_list.setAdapter(mAdapter);
			lay_detail_list.setOnPageChangeListener(new OnPageChangeListener() {

				@Override
				public void onPageScrollStateChanged(int arg0) {

				}

				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {

				}

				@Override
				public void onPageSelected(int position) {
					changeItem(position);
				}
			});
		} else {
			AppUtils.toast(this, getResources().getString(R.string.order_detail_no_data));
			headView.setRightFirstButtonVisibility(View.INVISIBLE);
			setResult(Activity.RESULT_OK);
		}
	}

	/**
	 * Every branch ends in setViewPagerHight, so the outcome is the same whatever the status or
	 * list sizes.
	 */
	private void setView(OrderDetailInfo orderDetailInfo, List<OrderDetailInfo> lst) {
		if (CommonUtil.isGeneralLevel()) {
			if (AppUtils.isUniportalAccount()) {
				if ("120".equals(orderDetailInfo.getPoStatus())) {
					setViewPagerHight();

				} else if (orderDetailInfo.getDetailList() != null
						&& orderDetailInfo.getDetailList().size() > 1) {
					setViewPagerHight();

				} else {
					setViewPagerHight();

				}

			} else {
				if (orderDetailInfo.getDetailList() == null
						|| orderDetailInfo.getDetailList().size() == 0) {
					if ("120".equals(orderDetailInfo.getPoStatus())) {
						setViewPagerHight();

					} else if (orderDetailInfo.getDetailList() != null
							&& orderDetailInfo.getDetailList().size() > 1) {
						setViewPagerHight();

					} else {
						setViewPagerHight();

					}
				} else if (orderDetailInfo.getDetailList().size() > 1) {
					setViewPagerHight();

				} else {
					setViewPagerHight();

				}

			}
		} else {
			if ("0".equals(orderDetailInfo.getArrivalBatchesCount())) {
				if (lst != null && lst.size() > 1) {
					setViewPagerHight();
				} else {
					setViewPagerHight();
				}
			} else {
				if (lst != null && lst.size() > 1) {
					setViewPagerHight();
				} else {
					setViewPagerHight();
				}
			}

		}
	}

	@SuppressLint("NewApi")
	private void setViewPagerHight() {
		int widths = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		int higt = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		lay_detail_list.measure(widths, higt);
		ViewTreeObserver vto = lay_detail_list.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				// The listener removes itself on its first call, so the resize happens once per
				// setViewPagerHight call.
				lay_detail_list.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				int mViewPaperHight = lay_detail_list.getHeight();
				View leftView = null;
				View rightView = null;
				// Needs both pages to be attached as children 0 and 1. With a single page, or
				// children not yet added, it returns without resizing.
				if (mViews.size() > 1) {
					leftView = lay_detail_list.getChildAt(0); // 详情列表
					rightView = lay_detail_list.getChildAt(1);
				}

				if (leftView == null || rightView == null) {
					return;
				}

				leftView.measure(widths, higt);
				rightView.measure(widths, higt);

				int targetHeight = 0;
				if (leftView.getMeasuredHeight() > rightView.getMeasuredHeight()) {
					targetHeight = leftView.getMeasuredHeight();
				} else {
					targetHeight = rightView.getMeasuredHeight();
				}
				LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT,
						LayoutParams.WRAP_CONTENT);
				if (targetHeight > lay_detail_list.getHeight()) {
					params.height = targetHeight + 100;
					lay_detail_list.setLayoutParams(params);
				}
			}
		});

	}

	/**
	 * Wires the call and watch entries of the popup. It must run after initVeiws, which creates
	 * those views.
	 */
	public void setListeners() {
		lay_popu_num.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 统计
				StatService.onEvent(HWOrderDetailActivity.this, "callPhone", "callPhone",
						true);
				// 联系人的电话号码
				IDialog dialog = DialogUtils.createDialog(HWOrderDetailActivity.this);
				if (dialog != null) {
					dialog.setTitleVisibility(View.GONE);
					// The number shown and dialled is read from mdata at tap time, so it reflects
					// the coordinator lookup from message 10020.
					dialog.setBodyText(mdata.getResllerContactPhone());
					dialog.setRightButton(getResources().getString(R.string.order_detail_call),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
									// ACTION_CALL places the call directly rather than opening the
									// dialler, which requires the CALL_PHONE permission.
									Intent call_phone = new Intent(Intent.ACTION_CALL, Uri
											.parse("tel:"+mdata.getResllerContactPhone()));
									startActivity(call_phone);

								}
							});
					dialog.setLeftButton(getResources().getString(R.string.text_cancel),
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							});
					dialog.show();
				}

			}
		});

		lay_popu_state.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sends the opposite of the current watch state. mdata's interest flag flips only
				// in the 10018 handler after the server reports success, while the label colour
				// changes right away.
				mListPopupWindow.dismiss();
				// 设置订单关注状态
				if ("Y".equals(mdata.getInterest())) {// 取消
					// 统计
					StatService.onEvent(HWOrderDetailActivity.this, "cancelAttention ",
							"cancelAttention", true);
					iOrderService.updateOrderInterestStatus(mdata.getHwContractNO(), false);
					txt_popu_state.setTextColor(getResources().getColor(
							R.color.hw_order_detail_pop_press_color));
				} else {
					// 统计
					StatService.onEvent(HWOrderDetailActivity.this, "addAttention ",
							"addAttention", true);
					iOrderService.updateOrderInterestStatus(mdata.getHwContractNO(), true);
					txt_popu_state.setTextColor(getResources().getColor(R.color.white));
				}
			}

		});

	}

	/**
	 * Receives service replies on the main thread, keyed by code: 10005 detail list, 10018 watch
	 * toggle result, 10020 contact person. Unknown codes are ignored.
	 */
	private Handler vhandler = new Handler(new Handler.Callback() {
		@SuppressWarnings("unchecked")
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 10005:// 订单详情

				List<OrderDetailInfo> lst = (List<OrderDetailInfo>) msg.obj;
				setData(lst);
				break;
			case 10018:// 关注状态更新

				// A null or non-Boolean payload counts as failure, which leaves the interest flag
				// unchanged.
				boolean success = Boolean.TRUE.equals(msg.obj);

				if (success) {
					if ("Y".equals(mdata.getInterest())) {
						mdata.setInterest("N");
						AppUtils.toast(HWOrderDetailActivity.this,
								R.string.order_detail_watch_n);
					} else {
						mdata.setInterest("Y");
						AppUtils.toast(HWOrderDetailActivity.this,
								R.string.order_detail_watch_y);
					}
				}

				break;
			case 10020:// 联系人信息
				PersonInfo ps = (PersonInfo) msg.obj;
				// A non-empty mobile number becomes the contact phone and enables the call entry.
				// Otherwise the phone is cleared, so the popup shows the entry disabled the next
				// time it opens.
				if(!TextUtils.isEmpty(ps.getPerson_Mobile_Code()) ){
					
					mdata.setResllerContactPhone(ps.getPerson_Mobile_Code());
					if (TextUtils.isEmpty(ps.getPerson_Mobile_Code())) {
						lay_popu_num.setEnabled(false);
						img_popu_num.setImageResource(R.drawable.hw_order_detail_4_on);
					} else {
						lay_popu_num.setEnabled(true);
						img_popu_num.setImageResource(R.drawable.hw_order_detail_4);
					}
				}else {
					mdata.setResllerContactPhone("");
				}
				
				break;
			default:
				break;
			}

			// Returning false lets the Handler's own handleMessage run after this callback.
			return false;
		}
	});

	/**
	 * Builds pages from PO status. "110" gives a single red notice page with both tabs drawn
	 * unselected and disabled. "120" gives a status timeline plus the finance page. Any other
	 * status gives the batch list plus the finance page.
	 */
	private void showGeneralItem(OrderDetailInfo lst) {
		lay_detail_list.removeAllViews();
		if("110".equals(lst.getPoStatus())){
			mLeftTextView.setTextColor(getResources().getColor(R.color.settings_text));
			mLeftView.setVisibility(View.INVISIBLE);
			mLeftLayout.setVisibility(View.VISIBLE);
			mLeftLayout.setEnabled(false);
			if (AppUtils.isUniportalAccount()) {
				mRightLayout.setVisibility(View.VISIBLE);
				mRightView.setVisibility(View.INVISIBLE);
				mRightTextView.setTextColor(getResources().getColor(R.color.settings_text));
				mRightLayout.setEnabled(false);
			}
			LinearLayout linearLayout = new LinearLayout(HWOrderDetailActivity.this);
			linearLayout.setOrientation(LinearLayout.HORIZONTAL);
			linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			linearLayout.setBackgroundColor(getResources().getColor(R.color.color_main_bg));
			TextView tv = new TextView(HWOrderDetailActivity.this);
			tv.setPadding(30, 0, 0, 0);
			tv.setGravity(Gravity.CENTER_VERTICAL);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			tv.setBackgroundColor(getResources().getColor(R.color.white));
			tv.setText(getResources().getString(R.string.order_detail_quash));
			tv.setHeight(DisplayUtils.dip2px(context, 50));
			tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			tv.setTextColor(getResources().getColor(R.color.red));
			linearLayout.addView(tv);
			mViews.add(linearLayout);
		}else if ("120".equals(lst.getPoStatus())) {
			mLeftLayout.setVisibility(View.VISIBLE);
			// The tabs are disabled while the pages are added and re-enabled once both exist.
			mLeftLayout.setEnabled(false);
			View view = getLayoutInflater().inflate(R.layout.hwcargobath_listview_title_general_item,
					null);
			addViewRuan(view, lst, View.VISIBLE);
			mViews.add(view);
			mRightLayout.setVisibility(View.VISIBLE);
			mLeftLayout.setEnabled(true);
			mRightLayout.setEnabled(true);
			addFinanceItem();
		} else {
			mLeftLayout.setVisibility(View.VISIBLE);
			mLeftLayout.setEnabled(false);
			addBatchItem(lst.getDetailList());
			mRightLayout.setVisibility(View.VISIBLE);
			mLeftLayout.setEnabled(true);
			mRightLayout.setEnabled(true);
			addFinanceItem();
		}

	}

	/**
	 * Keeps only the left tab and hides the right one. A count of "0" adds a two-step
	 * publish/submit timeline page; otherwise each entry of lst becomes a batch row.
	 */
	private void showBibasicItem(List<OrderDetailInfo> lst, String count, OrderDetailInfo odf) {
		lay_detail_list.removeAllViews();
		mLeftTextView.setTextColor(getResources().getColor(R.color.settings_text));
		mLeftView.setVisibility(View.VISIBLE);
		mLeftTextView.setVisibility(View.VISIBLE);
		mLeftLayout.setVisibility(View.VISIBLE);
		mRightLayout.setVisibility(View.INVISIBLE);
		mRightLayout.setEnabled(false);
		mLeftLayout.setEnabled(false);
		if ("0".equals(count)) {
			View view = getLayoutInflater().inflate(R.layout.cargobath_listview_title_item, null);
			RelativeLayout botomLayout = (RelativeLayout) view.findViewById(R.id.list_botom_layout);
			TextView ofcb_txt_publishtime = (TextView) view.findViewById(R.id.ofcb_txt_publishtime);
			TextView ofcb_txt_ordertime = (TextView)view.findViewById(R.id.ofcb_txt_ordertime);
			ImageView ofcb_img_publish = (ImageView) view.findViewById(R.id.ofcb_img_publish);
			ImageView ofcb_img_order = (ImageView) view.findViewById(R.id.ofcb_img_order);
			String publishTimeStr = DateUtils.dateFormat(odf.getPublishDate(),
					"MM/dd/yyyy", "yyyy-MM-dd");
			String orderTimeStr = DateUtils.dateFormat(odf.getSubmitDate(), "MM/dd/yyyy",
					"yyyy-MM-dd");

			ofcb_txt_publishtime.setText(publishTimeStr);
			ofcb_txt_ordertime.setText(orderTimeStr);
			// Statuses "120" and "70" light both steps and show the bottom layout regardless of
			// the dates.
			if("120".equals(odf.getPoStatus()) || "70".equals(odf.getPoStatus())){
				ofcb_img_order.setImageResource(R.drawable.flowiconhove);
				ofcb_img_publish.setImageResource(R.drawable.flowiconhove);
				
				botomLayout.setVisibility(View.VISIBLE);
				mViews.add(view);
			}else{
				// A submit date implies publishing already happened, so it lights both steps. A
				// publish date alone lights only the first. Example: publish "2020-01-05" and no
				// submit date gives hove then plain.
				if(!TextUtils.isEmpty(orderTimeStr)){
					ofcb_img_publish.setImageResource(R.drawable.flowiconhove);
					ofcb_img_order.setImageResource(R.drawable.flowiconhove);
				}else if(!TextUtils.isEmpty(publishTimeStr)){
					ofcb_img_publish.setImageResource(R.drawable.flowiconhove);
					ofcb_img_order.setImageResource(R.drawable.flowicon);
				}else {
					ofcb_img_publish.setImageResource(R.drawable.flowicon);
					ofcb_img_order.setImageResource(R.drawable.flowicon);
				}
				mViews.add(view);
			}
		} else {
			addBatchItem(lst);
		}
	}

	/**
	 * Adds a scrollable page of two rows, payment then invoice. Each row pairs a label in sy with
	 * the status at the same index of FinanceStatus, which setData must fill first.
	 */
	private void addFinanceItem() {
		LinearLayout linearLayout = new LinearLayout(HWOrderDetailActivity.this);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		linearLayout.setBackgroundColor(getResources().getColor(R.color.color_main_bg));
		linearLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		String[] sy = new String[] { getString(R.string.order_detail_txt_paystate),
				getString(R.string.order_detail_txt_receiptstate) };
		int[] images = new int[] { R.drawable.order_pay, R.drawable.order_kaipiao };

		for (int i = 0; i < 2; i++) {
			View view = LayoutInflater.from(HWOrderDetailActivity.this).inflate(
					R.layout.order_detail_finance_item_en, null);
			/** 状态图片 */
			ImageView imgpostatus = (ImageView) view
					.findViewById(R.id.order_detail_finance_item_postatus);
			/** 状态标题 */
			TextView txtstatus = (TextView) view
					.findViewById(R.id.order_detail_finance_item_status);
			/** 标题内容 */
			TextView txtcontent = (TextView) view
					.findViewById(R.id.order_detail_finance_item_content);
			ImageView cargobatch_img = (ImageView) view
					.findViewById(R.id.cargobatch_img);
			cargobatch_img.setVisibility(View.VISIBLE);
			// 中文版一般级别且当前角色为Y时不可查看财务详情，箭头不显示
			SharedPreferences preferences = context.getApplicationContext()
					.getSharedPreferences("echannel_prefs",
							Context.MODE_PRIVATE);
			boolean isChina = preferences.getBoolean("is_China", true);
			// Uses the same condition as the click handler below: where the tap does nothing, the
			// arrow is hidden as well.
			if (isChina) {
				if (CommonUtil.isGeneralLevel()) {
					if ("Y".equals(Preferences.getValue("currentRoleCode"))) {
						cargobatch_img.setVisibility(View.INVISIBLE);
					}
				}	
			}
			txtstatus.setText(sy[i]);
			txtcontent.setText(FinanceStatus[i]);
			view.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// 中文版一般级别且当前角色为Y时点击无反应，其余跳转财务详情
					SharedPreferences preferences = context.getApplicationContext()
							.getSharedPreferences("echannel_prefs",
									Context.MODE_PRIVATE);
					boolean isChina = preferences.getBoolean("is_China", true);
					if (isChina) {
						if (CommonUtil.isGeneralLevel()) {
							if ("Y".equals(Preferences.getValue("currentRoleCode"))) {
							}else {
								Intent intent = new Intent(HWOrderDetailActivity.this,
										FinanceDetailActivity.class);
								intent.putExtra("hwContractNo", strhwContractNO);
								startActivity(intent);
							}
						}else {
							Intent intent = new Intent(HWOrderDetailActivity.this,
									FinanceDetailActivity.class);
							intent.putExtra("hwContractNo", strhwContractNO);
							startActivity(intent);
						}	
					}else {
						Intent intent = new Intent(HWOrderDetailActivity.this,
								FinanceDetailActivity.class);
						intent.putExtra("hwContractNo", strhwContractNO);
						startActivity(intent);
					}		
				}
			});
			linearLayout.addView(view);
		}
		ScrollView scrollView = new ScrollView(HWOrderDetailActivity.this);
		scrollView.setFillViewport(true);
		scrollView.addView(linearLayout);
		mViews.add(scrollView);

	}

	/** 在mViews中加入批次列表界面 */
	private void addBatchItem(List<OrderDetailInfo> lst) {
		ScrollView scrollView = new ScrollView(HWOrderDetailActivity.this);
		scrollView.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		scrollView.setFillViewport(true);
		LinearLayout linearLayout = new LinearLayout(HWOrderDetailActivity.this);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		linearLayout.setBackgroundColor(getResources().getColor(R.color.color_main_bg));
		linearLayout.setFocusable(true);
		linearLayout.setFocusableInTouchMode(true);
		if (lst == null || lst.isEmpty()) {// 无批次

			mLeftLayout.setVisibility(View.VISIBLE);
			mRightLayout.setVisibility(View.VISIBLE);
			View view = getLayoutInflater().inflate(
					R.layout.hwcargobath_listview_title_general_item, null);

			addViewRuan(view, mdata, View.GONE);
			mViews.add(view);

			return;
		} else {
			// A single batch fills the page height instead of wrapping.
			if (lst.size() == 1) {
				linearLayout.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.MATCH_PARENT));
			}
			OrderDetailInfo d;
			for (int i = 0; i < lst.size(); i++) {
				d = lst.get(i);
				View view = LayoutInflater.from(HWOrderDetailActivity.this).inflate(
						R.layout.order_detail_item, null);

				/** 订单状态 */
				ImageView imgpostatus = (ImageView) view
						.findViewById(R.id.order_detail_item_postatus);
				/** 批次号 */
				TextView txtbatchNo = (TextView) view
						.findViewById(R.id.order_detail_item_batchNo);
				/** 批次状态 */
				TextView txtbatchStatus = (TextView) view
						.findViewById(R.id.order_detail_item_batchStatus);
				/** 欠货详情按钮 */
				TextView btnowedetail = (TextView) view
						.findViewById(R.id.order_detail_item_btn);

				TextView order_order_buhuo = (TextView) view.findViewById(R.id.order_order_buhuo);

				// 底部分隔线
				View dividend = view.findViewById(R.id.order_line);
				dividend.setBackgroundResource(R.color.color_main_bg);
				dividend.getLayoutParams().height = Utils.dip2px(HWOrderDetailActivity.this, 5);
				if("Y".equals(d.getMakeupFlag())){
					order_order_buhuo.setVisibility(View.VISIBLE);
				}else{
					order_order_buhuo.setVisibility(View.GONE);
				}
				// Caption is title1 + batch number + title2.
				txtbatchNo.setText(new StringBuilder(getResources().getString(
						R.string.cargo_batch_title1))//
						.append(d.getBatchNo())//
						.append(getResources().getString(R.string.cargo_batch_title2))//
						.toString());

				// 隐藏订单状态
				imgpostatus.setVisibility(View.GONE);

				// 批次状态 delivered 到货签收
				String statusName = d.getBatchStatusName();
				txtbatchStatus.setText(statusName);
				if ("delivered".equalsIgnoreCase(statusName)) {
					txtbatchStatus.setTextColor(context.getResources().getColor(
							R.color.hw_order_detail_font_color4));       // 到货签收
				}else {
					txtbatchStatus.setTextColor(context.getResources().getColor(
							R.color.hw_order_detail_font_colo1r));       // 其他状态
				}
				// 设置tag值
				view.setTag(d);
				view.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						OrderDetailInfo d = (OrderDetailInfo) v.getTag();
						Intent intent = new Intent(HWOrderDetailActivity.this,
								CargoBatchHwenActivity.class);
						intent.putExtra("contractId", d.getContractId());
						intent.putExtra("hwContractNo", d.getHwContractNO());
						intent.putExtra("batchNo", d.getBatchNo());
						startActivity(intent);
					}
				});
				// shortFlag : 短货标识 （Y/N）
				if ("Y".equals(d.getShortFlag())) {
					btnowedetail.setVisibility(View.VISIBLE);
				} else {
					btnowedetail.setVisibility(View.INVISIBLE);
				}
				// 设置tag值
				btnowedetail.setTag(d);
				btnowedetail.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						OrderDetailInfo d = (OrderDetailInfo) v.getTag();
						Intent intent = new Intent(HWOrderDetailActivity.this,
								OweListActivity.class);
						intent.putExtra("contractId", d.getContractId());
						intent.putExtra("hwContractNo", d.getHwContractNO());
						intent.putExtra("batchNo", d.getBatchNo());
						startActivity(intent);
					}
				});
				linearLayout.addView(view);
			}

			scrollView.addView(linearLayout);

			// When mViews already holds pages, the batch page goes to index 0, making it the left
			// tab's page.
			if (mViews == null || !mViews.isEmpty()) {
				mViews.add(0, scrollView);
				return;
			}
			mViews.add(scrollView);
		}
	}

	/**
	 * Serves prebuilt pages from the shared list: instantiateItem attaches the stored view and
	 * returns it as its own key. destroyItem only detaches it, so the same view can be attached
	 * again later.
	 */
	class ViewPagerAdapter extends PagerAdapter {

		// 界面列表
		private List<View> views;

		public ViewPagerAdapter(List<View> views) {
			this.views = views;
		}

		@Override
		public int getCount() {
			return views.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(views.get(position));
			return views.get(position);
		}

	}

	/***
	 * 根据消息推送打开界面
	 */
	private void handlePushMessage() {
		boolean fromMessage = getIntent().getBooleanExtra("fromMessage", false);
		if (fromMessage) {
			MessageInfo info = (MessageInfo) getIntent()
					.getSerializableExtra("message");
			if (info != null) {
				info.setRead(true);
				CommonDBHelper.getInstance(this).updateMessage(info);
			}
			CommonUtil.sendBroadcastForMessage(this);
		}
	}

	/**
	 * Back goes through backOrder so the caller gets the watch result code. Returning true stops
	 * the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			backOrder();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Lights a four-step timeline: publish, submit, accept, sign. The latest step that has a
	 * formatted date lights that step and every earlier one. Example: publish and submit dates
	 * present, accept and sign empty, lights steps 10 and 20 and leaves 30 and 40 plain.
	 * visibility shows or hides the bottom block.
	 */
	private void addViewRuan(View view, OrderDetailInfo info, int visibility) {
		/** 总状态 */
		ImageView ofcb_img_general_state10 = (ImageView) view
				.findViewById(R.id.ofcb_img_general_state10);
		ImageView ofcb_img_general_state20 = (ImageView) view
				.findViewById(R.id.ofcb_img_general_state20);
		ImageView ofcb_img_general_state30 = (ImageView) view
				.findViewById(R.id.ofcb_img_general_state30);
		ImageView ofcb_img_general_state40 = (ImageView) view
				.findViewById(R.id.ofcb_img_general_state40);
		TextView ofcb_txt_general_state10 = (TextView) view
				.findViewById(R.id.ofcb_txt_general_state10);
		TextView ofcb_txt_general_state20 = (TextView) view
				.findViewById(R.id.ofcb_txt_general_state20);
		TextView ofcb_txt_general_state30 = (TextView) view
				.findViewById(R.id.ofcb_txt_general_state30);
		TextView ofcb_txt_general_state40 = (TextView) view
				.findViewById(R.id.ofcb_txt_general_state40);
		RelativeLayout botomLayout = (RelativeLayout) view.findViewById(R.id.cargobath_botom_layout);

		botomLayout.setVisibility(visibility);
		String publishTimeStr = DateUtils.dateFormat(info.getPublishDate(),
				"MM/dd/yyyy", "yyyy-MM-dd");
		String orderTimeStr = DateUtils.dateFormat(info.getSubmitDate(),
				"MM/dd/yyyy", "yyyy-MM-dd");
		String getOrderTimeStr = DateUtils.dateFormat(info.getAcceptDate(),
				"MM/dd/yyyy", "yyyy-MM-dd");
		String signTimeStr = DateUtils.dateFormat(info.getSingDate(), "MM/dd/yyyy",
				"yyyy-MM-dd");
		if(!TextUtils.isEmpty(signTimeStr)){
			ofcb_img_general_state10.setImageResource(R.drawable.flowiconhove);
			ofcb_img_general_state20.setImageResource(R.drawable.flowiconhove);
			ofcb_img_general_state30.setImageResource(R.drawable.flowiconhove);
			ofcb_img_general_state40.setImageResource(R.drawable.flowiconhove);
		}else if(!TextUtils.isEmpty(getOrderTimeStr)){
			ofcb_img_general_state10.setImageResource(R.drawable.flowiconhove);
			ofcb_img_general_state20.setImageResource(R.drawable.flowiconhove);
			ofcb_img_general_state30.setImageResource(R.drawable.flowiconhove);
			ofcb_img_general_state40.setImageResource(R.drawable.flowicon);
		}else if(!TextUtils.isEmpty(orderTimeStr)){
			ofcb_img_general_state10.setImageResource(R.drawable.flowiconhove);
			ofcb_img_general_state20.setImageResource(R.drawable.flowiconhove);
			ofcb_img_general_state30.setImageResource(R.drawable.flowicon);
			ofcb_img_general_state40.setImageResource(R.drawable.flowicon);
		}else if(!TextUtils.isEmpty(publishTimeStr)){
			ofcb_img_general_state10.setImageResource(R.drawable.flowiconhove);
			ofcb_img_general_state20.setImageResource(R.drawable.flowicon);
			ofcb_img_general_state30.setImageResource(R.drawable.flowicon);
			ofcb_img_general_state40.setImageResource(R.drawable.flowicon);
		}else{
			ofcb_img_general_state10.setImageResource(R.drawable.flowicon);
			ofcb_img_general_state20.setImageResource(R.drawable.flowicon);
			ofcb_img_general_state30.setImageResource(R.drawable.flowicon);
			ofcb_img_general_state40.setImageResource(R.drawable.flowicon);
		}
		ofcb_txt_general_state10.setText(publishTimeStr);
		ofcb_txt_general_state20.setText(orderTimeStr);
		ofcb_txt_general_state30.setText(getOrderTimeStr);
		ofcb_txt_general_state40.setText(signTimeStr);
	}

	/**
	 * Null while not registered. It is the guard both register and unregister rely on.
	 */
	private EvaluateBroadcastReceiver mEvaluateBroadcastReceiver;

	public void registerEvaluateBroadcastReceiver() {
		if (mEvaluateBroadcastReceiver == null) {
			mEvaluateBroadcastReceiver = new EvaluateBroadcastReceiver();
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("com.huawei.echannel.action.broadcastreceiver.evaluate");
			this.registerReceiver(mEvaluateBroadcastReceiver, intentFilter);
		}
	}

	public void unregisterEvaluateBroadcastReceiver() {
		if (mEvaluateBroadcastReceiver != null) {
			unregisterReceiver(mEvaluateBroadcastReceiver);
			mEvaluateBroadcastReceiver = null;
		}
	}

	/**
	 * After an evaluation is submitted, the broadcast greys the pencil and sets mCreationDate to
	 * today, so the next tap on the entry opens the read-only view.
	 */
	private class EvaluateBroadcastReceiver extends BroadcastReceiver {
		@SuppressLint("SimpleDateFormat")
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("com.huawei.echannel.action.broadcastreceiver.evaluate".equals(action)) {
				mQianbi.setImageResource(R.drawable.order_list_hui_qianbi);
				// Formats today's date with the default locale in the same yyyy-MM-dd shape used
				// for dates elsewhere in this screen.
				SimpleDateFormat Format = new SimpleDateFormat("yyyy-MM-dd");
				mCreationDate = Format.format(new Date());
			}
		}

	}

}
