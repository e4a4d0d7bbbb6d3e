/*
 * Shows one order's details, fetched by the contract number from the launching intent, as header
 * fields, a popup menu and a two-tab pager. onCreate builds the order and user services around
 * vhandler, which receives their replies. The detail list goes to setData, which fills the fields,
 * asks for a coordinator's phone, builds the pager pages into mViews and hands that list to
 * ViewPagerAdapter. Which pages appear depends on CommonUtil.isGeneralLevel,
 * AppUtils.isUniportalAccount and status codes. The popup offers calling, toggling interest,
 * online chat and evaluation, and backOrder reports a changed interest to the caller through the
 * result code.
 */
package com.huawei.echannel.ui.activity.order;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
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
import com.huawei.echannel.common.AppPreferences;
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
import com.huawei.it.hwa.android.mobstat.StatService;
import com.huawei.mjet.utility.DisplayUtils;
import com.huawei.mjet.utility.NetworkUtils;
import com.huawei.mjet.widget.dialog.IDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * NewApi lint warnings are suppressed for the whole activity, so calls to newer framework APIs
 * anywhere below are not flagged.
 */
@SuppressLint("NewApi")
public class OrderDetailActivity extends BasicActivity {
	/**
	 * Created only in setData once the detail has loaded, so it stays null while the query is
	 * pending or when it returned no rows.
	 */
	private ViewPagerAdapter mAdapter = null;
	// 订单信息基础页面
	private TextView mLeftView;

	private LinearLayout mLeftLayout;
	private LinearLayout mRightLayout;

	private TextView mLeftTextView;
	private TextView mRightTextView;

	private TextView mRightView;

	private ViewPager lay_detail_list;
	private LinearLayout mOnlineLayout;

	private PopupWindow mListPopupWindow;
	private IOrderService iOrderService;
	private IUserService userService;
	private ImageButton btn_head_more;
	private LinearLayout lay_popu_num;
	private LinearLayout lay_popu_state;
	private ImageView img_popu_num;
	private TextView txt_popu_num;
	private ImageView img_popu_state;
	private TextView txt_popu_state;
	private String strhwContractNO;
	/**
	 * First record of the detail reply. It stays null until setData gets a non-empty list, and the
	 * popup, call and interest handlers read it without a null check, so they rely on the popup
	 * being shown only after data arrived.
	 */
	private OrderDetailInfo mdata;
	/**
	 * Interest flag as it was when the detail loaded. backOrder compares it with the current flag
	 * to tell whether the user toggled interest on this screen. The "N" default only matters
	 * before data arrives, and backOrder's null check on mdata covers that case.
	 */
	private String moldInterest = "N";
	/**
	 * Taken from the launching intent and later overwritten by the evaluate broadcast. An empty
	 * value sends the evaluate item to EvaluateActivity and a non-empty one to
	 * QueryEvaluateActivity, and it also picks the pencil icon in setData.
	 */
	private String mCreationDate;

	private LinearLayout mInevaluate;
	private LinearLayout mTxt_popu_evaluate;
	private ImageView mQianbi;

	/**
	 * Non-null exactly while a receiver is registered. register and unregister use this to stay
	 * idempotent.
	 */
	private EvaluateBroadcastReceiver mEvaluateBroadcastReceiver;

	/**
	 * Order matters here. The services get vhandler before getData fires the query, so the reply
	 * can only go to the handler. initVeiws must run before setListeners, because the listeners
	 * attach to popup views that initVeiws inflates.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_detail);
		// Defaults to true. When false, the online-chat item finishes this screen instead of
		// opening a new chat screen.
		isNextViewClick = getIntent().getBooleanExtra("NextViewClick", true);
		strhwContractNO = getIntent().getStringExtra("hwContractNO");
		mCreationDate = getIntent().getStringExtra("creationDate");
		// Both services post their results to vhandler. It is a field initializer, so it is
		// already assigned when onCreate runs.
		iOrderService = new OrderService(this, vhandler);
		userService = new InternalUserService(this, null, vhandler);
		// Runs before the views are built because it only touches the intent, the database and a
		// broadcast.
		handlePushMessage();
		initVeiws();
		setListeners();
		getData();
	}

	/**
	 * Dispatches the asynchronous service replies by msg.what on the main thread. Returning false
	 * means the message counts as unhandled by this callback.
	 */
	@SuppressLint("HandlerLeak")
	private Handler vhandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			// Carries the order detail list, which may be null or empty; setData handles both.
			case 10005:
				List<OrderDetailInfo> lst = (List<OrderDetailInfo>) msg.obj;
				setData(lst);
				break;
			// Reply to updateOrderInterestStatus. The local flag is flipped only on success, so
			// the popup and backOrder's result code follow what the server accepted. For example,
			// "N" with a true reply becomes "Y" and shows the watch-on toast.
			case 10018:
				boolean success = Boolean.TRUE.equals(msg.obj);
				if (success) {
					if ("Y".equals(mdata.getInterest())) {
						mdata.setInterest("N");
						AppUtils.toast(OrderDetailActivity.this,
								R.string.order_detail_watch_n);
					} else {
						mdata.setInterest("Y");
						AppUtils.toast(OrderDetailActivity.this,
								R.string.order_detail_watch_y);
					}
				}
				break;
			// Reply to queryPersonInfo. The person's mobile becomes the order's contact phone, and
			// an empty mobile clears it, which disables the call row the next time the popup
			// opens.
			case 10020:
				PersonInfo ps = (PersonInfo) msg.obj;
				if (!TextUtils.isEmpty(ps.getPerson_Mobile_Code())) {
					mdata.setResllerContactPhone(ps.getPerson_Mobile_Code());
					if (TextUtils.isEmpty(ps.getPerson_Mobile_Code())) {
						lay_popu_num.setEnabled(false);
						img_popu_num.setImageResource(R.drawable.online_phone);
					} else {
						lay_popu_num.setEnabled(true);
						img_popu_num.setImageResource(R.drawable.online_phone1);
					}
				} else {
					mdata.setResllerContactPhone("");
				}
				break;
			}
			return false;
		}

	});
	private TextView tv_hwContractNO;
	private TextView tv_signDate;
	private TextView tv_productLineName;
	private TextView tv_quoteNo;
	private TextView tv_completedShipment;
	private TextView tv_customerCode;
	private TextView tv_contractName;

	/**
	 * 返回键回到订单列表
	 */
	private void backOrder() {
		// Sets the result for the list screen, then finishes. Unchanged interest or no data gives
		// RESULT_OK. A new value of "Y" gives RESULT_FIRST_USER, and anything else gives
		// RESULT_CANCELED. For example, moldInterest "N" toggled to "Y" yields RESULT_FIRST_USER.
		if (mdata == null || TextUtils.equals(moldInterest, mdata.getInterest())) {
			setResult(RESULT_OK);
		} else {
			if ("Y".equals(mdata.getInterest())) {
				setResult(RESULT_FIRST_USER);
			} else {
				setResult(RESULT_CANCELED);
			}
		}
		finish();
	}

	/**
	 * Sets the title, routes the left header container to backOrder, and turns the first right
	 * button into the popup toggle. It reads mListPopupWindow and the popup rows when clicked, so
	 * initVeiws must have built them by then.
	 */
	@Override
	protected void initHeadView(HeadView headView) {
		super.initHeadView(headView);
		headView.setTitleText(R.string.title_order_detail);
		headView.setLeftContainerClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				backOrder();
			}
		});
		headView.setRightFirstButtonVisibility(View.GONE);
		// Pads the right button horizontally by 20dp converted to pixels, so the touch target is
		// wider than its icon.
		int padding = DisplayUtils.dip2px(context, 20);
		headView.getRightFirstButton().setPadding(padding, 0, padding, 0);
		headView.setRightFirstButtonClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Without connectivity the popup is not opened at all, because every item in it
				// starts a network or phone action.
				if (!NetworkUtils
						.isConnectivityAvailable(OrderDetailActivity.this)) {
					AppUtils.toast(OrderDetailActivity.this,
							R.string.no_network_txt);
				} else {
					// Clicking while the popup is showing closes it, so the button works as a
					// toggle.
					if (mListPopupWindow.isShowing()) {
						mListPopupWindow.dismiss();
					} else {
						// The popup rows are refreshed on every opening from the current mdata, so
						// the call row and interest label reflect changes made by vhandler since
						// the last opening. Nothing opens before data has loaded.
						if (mdata != null) {
							if (TextUtils.isEmpty(mdata.getResllerContactPhone())) {
								lay_popu_num.setEnabled(false);
								img_popu_num
										.setImageResource(R.drawable.online_phone);
								txt_popu_num.setTextColor(getResources()
										.getColor(R.color.settings_text));
							} else {
								lay_popu_num.setEnabled(true);
								img_popu_num
										.setImageResource(R.drawable.blue_phone);
								txt_popu_num.setTextColor(getResources()
										.getColor(R.color.black));
							}
							if ("Y".equals(mdata.getInterest())) {
								img_popu_state
										.setImageResource(R.drawable.order_list_popu_fullxin);
								txt_popu_state.setText(getResources()
										.getString(R.string.order_detail_nowatch));
							} else {
								img_popu_state
										.setImageResource(R.drawable.order_list_popu_nonxin);
								txt_popu_state.setText(getResources()
										.getString(R.string.order_detail_addwatch));
							}
							mListPopupWindow.showAsDropDown(v);
						}
					}
				}
			}
		});
		// The button is made visible again after being hidden above. setData later decides whether
		// it stays visible.
		btn_head_more = headView.getRightFirstButton();
		btn_head_more.setVisibility(View.VISIBLE);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		StatService.onPageStart(this, "OrderDetailPage", true);
		// The receiver is registered only once, since registration is skipped while a receiver
		// exists, and is released in finish or onDestroy rather than in onPause so an evaluation
		// broadcast still arrives while another screen is on top.
		registerEvaluateBroadcastReceiver();
	}

	/**
	 * Ends the statistics page session that onResume started under the same page name.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPageEnd(this, "OrderDetailPage", true);
	}

	/**
	 * The receiver is released before the superclass tears the activity down. Its null check makes
	 * this harmless when finish already released it.
	 */
	@Override
	protected void onDestroy() {
		unregisterEvaluateBroadcastReceiver();
		super.onDestroy();
	}

	/**
	 * Releases the receiver as soon as the screen is closing, without waiting for onDestroy.
	 */
	@Override
	public void finish() {
		unregisterEvaluateBroadcastReceiver();
		super.finish();
	}

	/**
	 * Creates the page list, finds the tab and header fields, and inflates the popup menu once.
	 * Its views are kept in fields so initHeadView and setListeners can update and wire them.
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
		tv_customerCode = (TextView) findViewById(R.id.tv_customerCode);

		lay_detail_list = (ViewPager) findViewById(R.id.lay_detail_list);

		View view = LayoutInflater.from(this).inflate(
				R.layout.order_detail_popupwindow, null);
		mOnlineLayout = (LinearLayout) view.findViewById(R.id.lay_popu_online);

		lay_popu_num = (LinearLayout) view.findViewById(R.id.lay_popu_num);
		img_popu_num = (ImageView) view.findViewById(R.id.img_popu_num);
		txt_popu_num = (TextView) view.findViewById(R.id.txt_popu_num);

		lay_popu_state = (LinearLayout) view.findViewById(R.id.lay_popu_state);
		img_popu_state = (ImageView) view.findViewById(R.id.img_popu_state);
		txt_popu_state = (TextView) view.findViewById(R.id.txt_popu_state);

		// mTxt_popu_evaluate and mInevaluate point to the same view, so the listener that setData
		// installs later takes the place of the one set below.
		mTxt_popu_evaluate = (LinearLayout) view
				.findViewById(R.id.lay_popu_evaluate);
		mQianbi = (ImageView) view.findViewById(R.id.img_popu_evaluate);
		mInevaluate = (LinearLayout) view.findViewById(R.id.lay_popu_evaluate);

		// The popup is non-focusable at construction and made focusable below. The empty
		// BitmapDrawable background lets touches outside the popup dismiss it.
		mListPopupWindow = new PopupWindow(view, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, false);
		mListPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mListPopupWindow.setOutsideTouchable(true);
		mListPopupWindow.setFocusable(true);

		mLeftLayout.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				changeItem(0);
			}
		});
		mRightLayout.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				changeItem(1);
			}
		});
		// Only swaps the pencil background when a creation date exists on the record.
		mTxt_popu_evaluate.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				if (!TextUtils.isEmpty(mdata.getCreationDate())) {
					mQianbi.setBackgroundResource(R.drawable.order_list_hui_qianbi);
				}
			}
		});

		// Opens the online chat for this order, preferring the W3 account and falling back to the
		// reserve coordinator. Without a contract number it only shows a toast.
		mOnlineLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				StatService.onEvent(OrderDetailActivity.this, "chat", "chat",
						true);
				if (isNextViewClick) {
					Intent intent = new Intent(OrderDetailActivity.this,
							DiscussOnLineActivity.class);
					String contractCoordinator = null;
					if (mdata.getW3Account() != null
							&& mdata.getW3Account().length() != 0) {
						contractCoordinator = mdata.getW3Account();
					} else if (mdata.getReserveContractCoordinator() != null
							&& mdata.getReserveContractCoordinator().length() != 0) {
						contractCoordinator = mdata
								.getReserveContractCoordinator();
					}
					if (TextUtils.isEmpty(strhwContractNO)) {
						AppUtils.toast(OrderDetailActivity.this, getResources()
								.getString(R.string.order_detail_no_numcall));
					} else {
						OrderInfo orderListVO = new OrderInfo();
						orderListVO.setAgreementNumber(strhwContractNO);
						orderListVO.setName(mdata.getContractName());
						orderListVO.setW3Account(contractCoordinator);
						intent.putExtra("OrderListVO", orderListVO);
						// The chat screen receives NextViewClick false, so screens it opens in
						// turn can close back to it instead of stacking further chats.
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
	 * 订单信息列表选中标记
	 */
	private void changeItem(int id) {
		// Moves the pager to the tab and highlights it. Only ids 0 and 1 restyle the tabs; any
		// other id only moves the pager.
		lay_detail_list.setCurrentItem(id);
		if (id == 0) {
			mLeftTextView.setTextColor(getResources().getColor(
					R.color.deepskyblue));
			mLeftView.setVisibility(View.VISIBLE);
			mRightTextView.setTextColor(getResources().getColor(
					R.color.settings_text));
			mRightView.setVisibility(View.INVISIBLE);
		} else if (id == 1) {
			mLeftTextView.setTextColor(getResources().getColor(
					R.color.settings_text));
			mLeftView.setVisibility(View.INVISIBLE);
			mRightTextView.setTextColor(getResources().getColor(
					R.color.deepskyblue));
			mRightView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Copied from the intent extra in onCreate and read by the online-chat click.
	 */
	private boolean isNextViewClick;

	/**
	 * 订单详细信息
	 */
	private void getData() {
		// Starts the asynchronous detail query. The result arrives later in vhandler as message
		// 10005.
		iOrderService.queryOrderDetail(strhwContractNO);
	}

	/**
	 * Builds the screen from the reply. An empty or null list only shows a toast, hides the menu
	 * button and sets RESULT_OK. Otherwise only the first record drives the header and pages. The
	 * user lookup uses the contract coordinator first and the reserve coordinator second, and
	 * sends no query when both are empty.
	 */
	@SuppressWarnings("deprecation")
	private void setData(List<OrderDetailInfo> lst) {
		if (lst == null || lst.isEmpty()) {
			AppUtils.toast(OrderDetailActivity.this,
					getResources().getString(R.string.order_detail_no_data));
			headView.setRightFirstButtonVisibility(View.INVISIBLE);
			setResult(RESULT_OK);
		} else {
			headView.setRightFirstButtonVisibility(View.VISIBLE);
			mdata = lst.get(0);
			if (mdata.getContractCoordinator() != null
					&& mdata.getContractCoordinator().length() != 0) {
				userService.queryPersonInfo(AppUtils.getAccountEmpNo(mdata
						.getContractCoordinator()));
			} else if (mdata.getReserveContractCoordinator() != null
					&& mdata.getReserveContractCoordinator().length() != 0) {
				userService.queryPersonInfo(AppUtils.getAccountEmpNo(mdata
						.getReserveContractCoordinator()));
			}

			// Recorded only now, so that later toggles can be detected against the loaded value.
			moldInterest = mdata.getInterest();
			tv_contractName.setText(mdata.getContractName());
			tv_hwContractNO.setText(mdata.getHwContractNO());
			if (TextUtils.isEmpty(mCreationDate)) {
				mQianbi.setImageResource(R.drawable.order_list_lan_qianbi);
			} else {
				mQianbi.setImageResource(R.drawable.order_list_hui_qianbi);
			}

			// 是否国内或国际版本
			boolean isChina = context.getApplicationContext()
					.getSharedPreferences("echannel_prefs", 0)
					.getBoolean("is_China", true);
			// The evaluate item shows only when all four conditions hold. These are the China
			// preference, a general-level user, a uniportal account, and a status name equal to
			// either a fixed escaped string or "delivered" ignoring case. Any failed check hides
			// it.
			if (isChina) {
				if (CommonUtil.isGeneralLevel()) {
					if (AppUtils.isUniportalAccount()) {
						if ("\u5230\u8d27\u7b7e\u6536".equals(mdata.getPoStatusName())
								|| "delivered".equalsIgnoreCase(mdata
										.getPoStatusName())) {
							// 要显示签收
							mInevaluate.setVisibility(View.VISIBLE);
						} else {
							mInevaluate.setVisibility(View.GONE);
						}
					} else {
						mInevaluate.setVisibility(View.GONE);
					}
				} else {
					mInevaluate.setVisibility(View.GONE);
				}
			} else {
				mInevaluate.setVisibility(View.GONE);
			}
			// With no creation date, EvaluateActivity is started for a result. Otherwise the
			// existing evaluation is opened through QueryEvaluateActivity.
			mInevaluate.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					if (TextUtils.isEmpty(mCreationDate)) {
						Intent intent = new Intent(OrderDetailActivity.this,
								EvaluateActivity.class);
						intent.putExtra("hwContractName",
								mdata.getContractName());
						intent.putExtra("w3Account", mdata.getW3Account());
						intent.putExtra("customerName",
								mdata.getCustomerName());
						intent.putExtra("hwContractNO", strhwContractNO);
						startActivityForResult(intent, 0);
					} else {
						Intent intent = new Intent(context,
								QueryEvaluateActivity.class);
						intent.putExtra("hwContractNO", strhwContractNO);
						context.startActivity(intent);
					}
				}
			});

			tv_customerPONo.setText(mdata.getCustomerPONo());
			// Converts the sign date from MM/dd/yyyy to yyyy-MM-dd, for example 03/15/2020 becomes
			// 2020-03-15.
			tv_signDate.setText(DateUtils.dateFormat(mdata.getSignDate(),
					"MM/dd/yyyy", "yyyy-MM-dd"));
			tv_productLineName.setText(mdata.getProductLineName());
			tv_quoteNo.setText(mdata.getQuoteNo());
			if ("Y".equals(mdata.getCompletedShipment())) {
				tv_completedShipment.setText(getResources().getString(
						R.string.order_detail_y));
			} else {
				tv_completedShipment.setText(getResources().getString(
						R.string.order_detail_n));
			}
			tv_customerCode.setText(mdata.getCustomerName());
			// Must be filled before showGeneralItem runs, because addFinanceItem reads both
			// entries while building its rows. Index 0 is the payment status and index 1 is the
			// invoice status.
			FinanceStatus = new String[] { mdata.getPaymentStatusName(),
					mdata.getInvoiceStatusName() };
			// General-level users get the status-driven pages from showGeneralItem. The online
			// item also needs a uniportal account and CommonUtil.isShowGeneralPhone.
			if (CommonUtil.isGeneralLevel()) {
				if (AppUtils.isUniportalAccount()) {
					if (CommonUtil.isShowGeneralPhone(lst.get(0).getPoStatus())) {
						mOnlineLayout.setVisibility(View.VISIBLE);
					} else {
						mOnlineLayout.setVisibility(View.GONE);
					}
					btn_head_more.setVisibility(View.VISIBLE);
					showGeneralItem(mdata);
				} else {
					mOnlineLayout.setVisibility(View.GONE);
					showGeneralItem(mdata);
				}
			} else {
				// For other users every record in the list is treated as a batch. An arrival batch
				// count of exactly "0" shows the publish and submit timeline instead of the batch
				// list.
				btn_head_more.setVisibility(View.VISIBLE);
				if (CommonUtil.isShowPhone(lst.get(0).getPoStatus())) {
					mOnlineLayout.setVisibility(View.VISIBLE);
				} else {
					mOnlineLayout.setVisibility(View.GONE);
				}
				if (!"0".equals(mdata.getArrivalBatchesCount())) {
					showBibasicItem(lst, null, mdata);
				} else {
					showBibasicItem(lst, "0", mdata);
				}
			}
			// The adapter holds the same mViews list, so the pages built above, and their order,
			// become the pager's pages.
			mAdapter = new ViewPagerAdapter(mViews);
			lay_detail_list.setAdapter(mAdapter);
			lay_detail_list.setOnPageChangeListener(new OnPageChangeListener() {
				public void onPageSelected(int position) {
					changeItem(position);
				}

				public void onPageScrolled(int arg0, float arg1, int arg2) {

				}

				public void onPageScrollStateChanged(int arg0) {

				}
			});
		}
	}

	/**
	 * Every branch ends in setViewPagerHight, so the result is the same whatever the level, status
	 * or list size.
	 */
	private void setView(OrderDetailInfo detailInfo, List<OrderDetailInfo> lst) {
		if (CommonUtil.isGeneralLevel()) {
			if (AppUtils.isUniportalAccount()) {
				if ("120".equals(detailInfo.getPoStatus())) {
					setViewPagerHight();
				} else {
					if (detailInfo.getDetailList() != null
							&& detailInfo.getDetailList().size() > 1) {
						setViewPagerHight();
					} else {
						setViewPagerHight();
					}
				}
			} else {
				if (detailInfo.getDetailList() == null
						|| detailInfo.getDetailList().size() == 0) {
					if ("120".equals(detailInfo.getPoStatus())) {
						setViewPagerHight();
					} else {
						if (detailInfo.getDetailList() != null
								&& detailInfo.getDetailList().size() > 1) {
							setViewPagerHight();
						} else {
							setViewPagerHight();
						}
					}
				} else {
					if (detailInfo.getDetailList().size() > 1) {
						setViewPagerHight();
					} else {
						setViewPagerHight();
					}
				}
			}
		} else {
			if (!"0".equals(detailInfo.getArrivalBatchesCount())) {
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

	/**
	 * Waits for the next global layout, then grows the pager to fit its taller page. Both pages
	 * are measured with UNSPECIFIED specs, and if the larger height exceeds the pager's height,
	 * the pager gets that height plus 100px. For example, pages of 600 and 900 in a 500px pager
	 * give 1000px.
	 */
	private void setViewPagerHight() {
		final int widths = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		final int higt = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		lay_detail_list.measure(widths, higt);

		ViewTreeObserver vto = lay_detail_list.getViewTreeObserver();

		vto.addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// The listener removes itself first so the resize runs only once, on the first
				// layout after this call.
				lay_detail_list.getViewTreeObserver()
						.removeGlobalOnLayoutListener(this);

				lay_detail_list.getHeight();

				View leftView = null;
				View rightView = null;
				// Only with at least two pages and two attached children is there anything to
				// compare; a single page keeps the pager's own height.
				if (mViews.size() > 1) {
					leftView = lay_detail_list.getChildAt(0);
					rightView = lay_detail_list.getChildAt(1);
				}

				if (leftView != null && rightView != null) {

					leftView.measure(widths, higt);
					rightView.measure(widths, higt);

					int targetHeight;
					if (leftView.getMeasuredHeight() > rightView
							.getMeasuredHeight())
						targetHeight = leftView.getMeasuredHeight();
					else
						targetHeight = rightView.getMeasuredHeight();

					// New LinearLayout params replace the pager's existing ones, so the pager's
					// parent must be a LinearLayout.
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					if (targetHeight > lay_detail_list.getHeight()) {
						params.height = targetHeight + 100;
						lay_detail_list.setLayoutParams(params);
					}
				}
			}
		});
	}

	/**
	 * Wires the call and interest rows of the popup. Both read mdata when clicked, which relies on
	 * the popup opening only after data is loaded.
	 */
	public void setListeners() {
		lay_popu_num.setOnClickListener(new OnClickListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {
				StatService.onEvent(OrderDetailActivity.this, "callPhone",
						"callPhone", true);
				// createDialog may return null, in which case nothing is shown and no call is
				// placed.
				IDialog dialog = DialogUtils
						.createDialog(OrderDetailActivity.this);
				if (dialog != null) {
					dialog.setTitleVisibility(View.GONE);
					dialog.setBodyText(mdata.getResllerContactPhone());
					dialog.setRightButton(
							getResources().getString(
									R.string.order_detail_call),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
									// ACTION_CALL dials the number at once instead of opening the
									// dialer, using the contact phone set by vhandler.
									Intent intent = new Intent(
											Intent.ACTION_CALL,
											Uri.parse("tel:"
													+ mdata.getResllerContactPhone()));
									startActivity(intent);
								}
							});
					dialog.setLeftButton(
							getResources().getString(R.string.text_cancel),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							});
					dialog.show();
				}
			}
		});
		// Sends the opposite of the current flag: false when it is "Y", true otherwise. The local
		// flag only changes when message 10018 reports success.
		lay_popu_state.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mListPopupWindow.dismiss();
				if ("Y".equals(mdata.getInterest())) {
					StatService.onEvent(OrderDetailActivity.this,
							"cancelAttention ", "cancelAttention", true);
					iOrderService.updateOrderInterestStatus(
							mdata.getHwContractNO(), false);
				} else {
					StatService.onEvent(OrderDetailActivity.this,
							"addAttention ", "addAttention", true);
					iOrderService.updateOrderInterestStatus(
							mdata.getHwContractNO(), true);
				}
			}
		});
	}

	/**
	 * Builds pages for general-level users by PO status. "110" gives a single page with one red
	 * text row and disabled tabs. "120" gives the four-step timeline then the finance page. Any
	 * other status gives the batch list from the record's detail list, then the finance page.
	 */
	private void showGeneralItem(OrderDetailInfo lst) {
		// Clears the pager's attached children. The pages themselves are collected in mViews.
		lay_detail_list.removeAllViews();
		if ("110".equals(lst.getPoStatus())) {
			mLeftTextView.setTextColor(getResources().getColor(
					R.color.settings_text));
			mLeftView.setVisibility(View.INVISIBLE);
			mLeftLayout.setVisibility(View.VISIBLE);
			mLeftLayout.setEnabled(false);
			if (AppUtils.isUniportalAccount()) {
				mRightLayout.setVisibility(View.VISIBLE);
				mRightView.setVisibility(View.INVISIBLE);
				mRightTextView.setTextColor(getResources().getColor(
						R.color.settings_text));
				mRightLayout.setEnabled(false);
			}

			LinearLayout layout = new LinearLayout(OrderDetailActivity.this);
			layout.setOrientation(LinearLayout.HORIZONTAL);
			layout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT));
			layout.setBackgroundColor(getResources().getColor(
					R.color.color_main_bg));

			TextView textView = new TextView(OrderDetailActivity.this);
			textView.setPadding(30, 0, 0, 0);
			textView.setGravity(Gravity.CENTER_VERTICAL);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			textView.setBackgroundColor(getResources().getColor(R.color.white));
			textView.setText(getResources().getString(
					R.string.order_detail_quash));
			textView.setHeight(DisplayUtils.dip2px(context, 50));
			textView.setLayoutParams(new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			textView.setTextColor(getResources().getColor(R.color.red));
			layout.addView(textView);
			
			mViews.add(layout);
		} else if ("120".equals(lst.getPoStatus())) {
			// The left tab is disabled and then re-enabled after the pages are added, so both tabs
			// end up clickable.
			mLeftLayout.setVisibility(View.VISIBLE);
			mLeftLayout.setEnabled(false);

			View view = getLayoutInflater().inflate(
					R.layout.cargobath_listview_title_general_item, null);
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
	 * Builds the left page for non-general users and leaves the right tab hidden and disabled. A
	 * count of "0" gives the publish and submit timeline; any other value, including null, gives
	 * the batch list built from lst.
	 */
	private void showBibasicItem(List<OrderDetailInfo> lst, String count,
			OrderDetailInfo orderDetailInfo) {
		lay_detail_list.removeAllViews();
		mLeftTextView.setTextColor(getResources().getColor(
				R.color.settings_text));
		mLeftView.setVisibility(View.VISIBLE);
		mLeftTextView.setVisibility(View.VISIBLE);
		mLeftLayout.setVisibility(View.VISIBLE);
		mRightLayout.setVisibility(View.INVISIBLE);
		mRightLayout.setEnabled(false);
		mLeftLayout.setEnabled(false);

		if ("0".equals(count)) {
			View view = getLayoutInflater().inflate(
					R.layout.cargobath_listview_title_item, null);
			RelativeLayout layout = (RelativeLayout) view
					.findViewById(R.id.list_botom_layout);
			TextView publishtime = (TextView) view
					.findViewById(R.id.ofcb_txt_publishtime);
			TextView ordertime = (TextView) view
					.findViewById(R.id.ofcb_txt_ordertime);

			ImageView publishImg = (ImageView) view
					.findViewById(R.id.ofcb_img_publish);
			ImageView orderImg = (ImageView) view
					.findViewById(R.id.ofcb_img_order);

			String publishDate = DateUtils.dateFormat(
					orderDetailInfo.getPublishDate(), "MM/dd/yyyy",
					"yyyy-MM-dd");
			String submitDate = DateUtils.dateFormat(
					orderDetailInfo.getSubmitDate(), "MM/dd/yyyy", "yyyy-MM-dd");
			publishtime.setText(publishDate);
			ordertime.setText(submitDate);
			// Statuses "120" and "70" light both steps and show the bottom layout whatever the
			// dates. Otherwise the icons follow the dates: a submit date lights both, a publish
			// date alone lights only publish, and neither lights none.
			if ("120".equals(orderDetailInfo.getPoStatus())
					|| "70".equals(orderDetailInfo.getPoStatus())) {
				orderImg.setImageResource(R.drawable.flowiconhove);
				publishImg.setImageResource(R.drawable.flowiconhove);
				layout.setVisibility(View.VISIBLE);
				mViews.add(view);
			} else {
				if (!TextUtils.isEmpty(submitDate)) {
					publishImg.setImageResource(R.drawable.flowiconhove);
					orderImg.setImageResource(R.drawable.flowiconhove);
				} else {
					if (!TextUtils.isEmpty(publishDate)) {
						publishImg.setImageResource(R.drawable.flowiconhove);
						orderImg.setImageResource(R.drawable.flowicon);
					} else {
						publishImg.setImageResource(R.drawable.flowicon);
						orderImg.setImageResource(R.drawable.flowicon);
					}
				}
				mViews.add(view);
			}
		} else {
			addBatchItem(lst);
		}
	}

	/**
	 * Filled by setData before the finance page is built; the two slots line up with the titles in
	 * addFinanceItem.
	 */
	private String[] FinanceStatus = new String[2];

	/**
	 * Builds the finance page with a payment row and an invoice row, in a ScrollView appended as
	 * the last page. Each row opens FinanceDetailActivity for this contract, except in the
	 * restricted case below.
	 */
	private void addFinanceItem() {
		LinearLayout layout = new LinearLayout(OrderDetailActivity.this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(getResources().getColor(R.color.color_main_bg));
		layout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));

		String[] titles = {
				getString(R.string.order_detail_txt_paystate),
				getString(R.string.order_detail_txt_receiptstate) };
		int[] imgs = { R.drawable.order_pay, R.drawable.order_kaipiao };
		for (int i = 0; i < titles.length; i++) {
			View view = LayoutInflater.from(OrderDetailActivity.this).inflate(
					R.layout.order_detail_finance_item, null);
			ImageView imgpostatus = (ImageView) view
					.findViewById(R.id.order_detail_finance_item_postatus);
			TextView txtstatus = (TextView) view
					.findViewById(R.id.order_detail_finance_item_status);
			TextView txtcontent = (TextView) view
					.findViewById(R.id.order_detail_finance_item_content);
			ImageView arrow = (ImageView) view
					.findViewById(R.id.cargobatch_img);
			arrow.setVisibility(View.VISIBLE);

			// 是否国内或国际版本
			boolean isChina = getApplicationContext()
					.getSharedPreferences("echannel_prefs", 0)
					.getBoolean("is_China", true);
			// With the China preference set, a general-level user and a currentRoleCode of "Y",
			// the arrow is hidden. The click handler checks the same conditions and returns early,
			// so these users cannot open the finance details.
			if (isChina) {
				// 当国内版本，且国内在线订单，且一般用户时，不允许查看发票信息
				if (CommonUtil.isGeneralLevel()) {
					// 用户普通用户
					String currentRoleCode = Preferences.getValue("currentRoleCode");
					if("Y".equals(currentRoleCode))
							arrow.setVisibility(View.INVISIBLE);
				}
			}
			imgpostatus.setImageResource(imgs[i]);
			txtstatus.setText(titles[i]);
			// FinanceStatus[i] matches titles[i]: 0 is the payment status and 1 is the invoice
			// status.
			txtcontent.setText(FinanceStatus[i]);

			view.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// 是否国内或国际版本
					boolean isChina = getApplicationContext()
							.getSharedPreferences("echannel_prefs", 0)
							.getBoolean("is_China", true);
					if (isChina) {
						// 当国内版本，且国内在线订单，且一般用户时，不允许查看发票信息
						if (CommonUtil.isGeneralLevel()) {
							// 用户普通用户
							String currentRoleCode = Preferences.getValue("currentRoleCode");
							// 不跳转
							if("Y".equals(currentRoleCode)) 
							return;
						}
					}
					Intent intent = new Intent(OrderDetailActivity.this,
							FinanceDetailActivity.class);
					intent.putExtra("hwContractNo", strhwContractNO);
					startActivity(intent);
				}
			});

			layout.addView(view);
		}
		ScrollView scroll = new ScrollView(OrderDetailActivity.this);
		scroll.setFillViewport(true);
		scroll.addView(layout);
		mViews.add(scroll);
	}

	/**
	 * Builds the batch-list page in a ScrollView. An empty or null list instead adds the general
	 * timeline from mdata with its bottom layout hidden, and no scroll page.
	 */
	private void addBatchItem(List<OrderDetailInfo> lst) {
		ScrollView scroll = new ScrollView(OrderDetailActivity.this);
		scroll.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		scroll.setFillViewport(true);

		LinearLayout layout = new LinearLayout(OrderDetailActivity.this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(getResources().getColor(R.color.color_main_bg));

		if (lst == null || lst.isEmpty()) {
			mLeftLayout.setVisibility(View.VISIBLE);
			mRightLayout.setVisibility(View.VISIBLE);
			View view = getLayoutInflater().inflate(
					R.layout.cargobath_listview_title_general_item, null);
			addViewRuan(view, mdata, View.GONE);
			mViews.add(view);
		} else {
			// With a single batch the list fills the viewport instead of wrapping its one row.
			if (lst.size() == 1) {
				layout.setLayoutParams(new LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			}

			for (int i = 0; i < lst.size(); i++) {
				OrderDetailInfo d = lst.get(i);
				View view = LayoutInflater.from(OrderDetailActivity.this)
						.inflate(R.layout.order_detail_item, null);
				ImageView imgpostatus = (ImageView) view
						.findViewById(R.id.order_detail_item_postatus);
				TextView txtbatchNo = (TextView) view
						.findViewById(R.id.order_detail_item_batchNo);
				TextView txtbatchStatus = (TextView) view
						.findViewById(R.id.order_detail_item_batchStatus);
				TextView btnowedetail = (TextView) view
						.findViewById(R.id.order_detail_item_btn);
				TextView buHuoTextView = (TextView) view
						.findViewById(R.id.order_order_buhuo);
				if ("Y".equals(d.getMakeupFlag())) {
					buHuoTextView.setVisibility(View.VISIBLE);
				} else {
					buHuoTextView.setVisibility(View.GONE);
				}

				txtbatchNo.setText(getResources()
						.getString(R.string.cargo_batch_title1) + d.getBatchNo()
						+ getResources().getString(R.string.cargo_batch_title2));
				// Icon, label and colour rules differ by user level. General users get the
				// server's status name, and status "100" is orange. Other users get a label from
				// CommonUtil, and status "60" is orange. Every other status is green.
				if (CommonUtil.isGeneralLevel()) {
					imgpostatus.setImageResource(CommonUtil
							.getGeneralPostatus(d.getBatchStatus()));
					txtbatchStatus.setText(d.getBatchStatusName());
					if ("100".equals(d.getBatchStatus())) {
						txtbatchStatus.setTextColor(context.getResources()
								.getColor(R.color.order_status_orange));
					} else {
						txtbatchStatus.setTextColor(context.getResources()
								.getColor(R.color.order_status_green));
					}
				} else {
					imgpostatus.setImageResource(CommonUtil.getPostatus(d
							.getBatchStatus()));
					txtbatchStatus.setText(CommonUtil.getPostatusToString(
							OrderDetailActivity.this, d.getBatchStatus()));
					if ("60".equals(d.getBatchStatus())) {
						txtbatchStatus.setTextColor(context.getResources()
								.getColor(R.color.order_status_orange));
					} else {
						txtbatchStatus.setTextColor(context.getResources()
								.getColor(R.color.order_status_green));
					}
				}

				// Each row and its shortfall button carry their own record as a tag, and the
				// listeners read it back from the clicked view.
				view.setTag(d);
				view.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						OrderDetailInfo d = (OrderDetailInfo) v.getTag();
						@SuppressWarnings("rawtypes")
						Class activityClass = AppPreferences.isLoginInChina() ? CargoBatchActivity.class
								: CargoBatchHwenActivity.class;
						Intent intent = new Intent(OrderDetailActivity.this, activityClass);
						intent.putExtra("contractId", d.getContractId());
						intent.putExtra("hwContractNo", d.getHwContractNO());
						intent.putExtra("batchNo", d.getBatchNo());
						startActivity(intent);
					}
				});
				// INVISIBLE rather than GONE keeps the button's space, so rows stay aligned
				// whether or not a shortfall exists.
				if ("Y".equals(d.getShortFlag())) {
					btnowedetail.setVisibility(View.VISIBLE);
				} else {
					btnowedetail.setVisibility(View.INVISIBLE);
				}
				btnowedetail.setTag(d);
				btnowedetail.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						OrderDetailInfo d = (OrderDetailInfo) v.getTag();
						Intent intent = new Intent(OrderDetailActivity.this,
								OweListActivity.class);
						intent.putExtra("contractId", d.getContractId());
						intent.putExtra("hwContractNo", d.getHwContractNO());
						intent.putExtra("batchNo", d.getBatchNo());
						startActivity(intent);
					}
				});

				layout.addView(view);
			}

			scroll.addView(layout);
			// An empty page list gets the batch page appended. Otherwise it is inserted at index
			// 0, so the batch list is always the left page.
			if (mViews != null && mViews.isEmpty()) {
				mViews.add(scroll);
			} else {
				mViews.add(0, scroll);
			}
		}
	}

	/**
	 * Marks the order evaluated while this screen lives. It sets the grey pencil and today's date
	 * as yyyy-MM-dd, so the evaluate item then opens QueryEvaluateActivity instead of
	 * EvaluateActivity. Actions other than the evaluate action are ignored.
	 */
	private class EvaluateBroadcastReceiver extends BroadcastReceiver {

		@SuppressWarnings("deprecation")
		@SuppressLint("SimpleDateFormat")
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("com.huawei.echannel.action.broadcastreceiver.evaluate".equals(intent.getAction())) {
				mQianbi.setImageResource(R.drawable.order_list_hui_qianbi);
				mCreationDate = new SimpleDateFormat("yyyy-MM-dd")
						.format(new Date());
			}
		}

	}

	/**
	 * When the screen is opened from a message, that message is marked read and saved. A broadcast
	 * then goes out so other screens can refresh; it is sent even when the message extra is
	 * missing.
	 */
	private void handlePushMessage() {
		boolean isFromMessage = getIntent().getBooleanExtra("fromMessage",
				false);
		if (isFromMessage) {
			MessageInfo message = (MessageInfo) getIntent()
					.getSerializableExtra("message");
			if (message != null) {
				message.setRead(true);
				CommonDBHelper.getInstance(this).updateMessage(message);
			}
			CommonUtil.sendBroadcastForMessage(this);
		}
	}

	/**
	 * The back key is consumed and sent through backOrder, so the list screen always gets a result
	 * code. Other keys fall through to the superclass.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			backOrder();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}

		return result;
	}

	/**
	 * Pages in pager order, shared by reference with ViewPagerAdapter. It is created in initVeiws
	 * and filled by the show and add methods during setData.
	 */
	private List<View> mViews;
	private TextView tv_customerPONo;

	/**
	 * Serves the prebuilt views in mViews as pages. Each view is its own key object, which is why
	 * isViewFromObject compares by identity.
	 */
	class ViewPagerAdapter extends PagerAdapter {
		private List<View> views;

		public ViewPagerAdapter(List<View> view) {
			this.views = view;
		}

		@Override
		public int getCount() {
			// The count is read live from the shared list on every call.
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

	/**
	 * Fills a four-step timeline from the publish, submit, accept and sing dates, each reformatted
	 * from MM/dd/yyyy to yyyy-MM-dd. The latest non-empty date lights its step and all earlier
	 * ones. For example, an accept date with no sing date lights three icons, even when an earlier
	 * date is empty.
	 */
	private void addViewRuan(View view, OrderDetailInfo info, int visibility) {
		ImageView imggeneralstate10 = (ImageView) view
				.findViewById(R.id.ofcb_img_general_state10);
		ImageView imggeneralstate20 = (ImageView) view
				.findViewById(R.id.ofcb_img_general_state20);
		ImageView imggeneralstate30 = (ImageView) view
				.findViewById(R.id.ofcb_img_general_state30);
		ImageView imggeneralstate40 = (ImageView) view
				.findViewById(R.id.ofcb_img_general_state40);
		TextView txtgeneralstate10 = (TextView) view
				.findViewById(R.id.ofcb_txt_general_state10);
		TextView txtgeneralstate20 = (TextView) view
				.findViewById(R.id.ofcb_txt_general_state20);
		TextView txtgeneralstate30 = (TextView) view
				.findViewById(R.id.ofcb_txt_general_state30);
		TextView txtgeneralstate40 = (TextView) view
				.findViewById(R.id.ofcb_txt_general_state40);
		RelativeLayout layout = (RelativeLayout) view
				.findViewById(R.id.cargobath_botom_layout);
		// visibility comes from the caller: VISIBLE for the "120" page and GONE for the empty
		// batch-list fallback.
		layout.setVisibility(visibility);
		String publishDate = DateUtils.dateFormat(info.getPublishDate(),
				"MM/dd/yyyy", "yyyy-MM-dd");
		String submitDate = DateUtils.dateFormat(info.getSubmitDate(),
				"MM/dd/yyyy", "yyyy-MM-dd");
		String acceptDate = DateUtils.dateFormat(info.getAcceptDate(),
				"MM/dd/yyyy", "yyyy-MM-dd");
		String singDate = DateUtils.dateFormat(info.getSingDate(),
				"MM/dd/yyyy", "yyyy-MM-dd");
		if (!TextUtils.isEmpty(singDate)) {
			imggeneralstate10.setImageResource(R.drawable.flowiconhove);
			imggeneralstate20.setImageResource(R.drawable.flowiconhove);
			imggeneralstate30.setImageResource(R.drawable.flowiconhove);
			imggeneralstate40.setImageResource(R.drawable.flowiconhove);
		} else {
			if (!TextUtils.isEmpty(acceptDate)) {
				imggeneralstate10.setImageResource(R.drawable.flowiconhove);
				imggeneralstate20.setImageResource(R.drawable.flowiconhove);
				imggeneralstate30.setImageResource(R.drawable.flowiconhove);
				imggeneralstate40.setImageResource(R.drawable.flowicon);
			} else {
				if (!TextUtils.isEmpty(submitDate)) {
					imggeneralstate10.setImageResource(R.drawable.flowiconhove);
					imggeneralstate20.setImageResource(R.drawable.flowiconhove);
					imggeneralstate30.setImageResource(R.drawable.flowicon);
					imggeneralstate40.setImageResource(R.drawable.flowicon);
				} else {
					if (!TextUtils.isEmpty(publishDate)) {
						imggeneralstate10
								.setImageResource(R.drawable.flowiconhove);
						imggeneralstate20.setImageResource(R.drawable.flowicon);
						imggeneralstate30.setImageResource(R.drawable.flowicon);
						imggeneralstate40.setImageResource(R.drawable.flowicon);
					} else {
						imggeneralstate10.setImageResource(R.drawable.flowicon);
						imggeneralstate20.setImageResource(R.drawable.flowicon);
						imggeneralstate30.setImageResource(R.drawable.flowicon);
						imggeneralstate40.setImageResource(R.drawable.flowicon);
					}
				}
			}
		}
		txtgeneralstate10.setText(publishDate);
		txtgeneralstate20.setText(submitDate);
		txtgeneralstate30.setText(acceptDate);
		txtgeneralstate40.setText(singDate);
	}

	/**
	 * Registers a new receiver for the evaluate action only when none is held, so repeated
	 * onResume calls do not register duplicates.
	 */
	public void registerEvaluateBroadcastReceiver() {
		if (mEvaluateBroadcastReceiver == null) {
			mEvaluateBroadcastReceiver = new EvaluateBroadcastReceiver();
			IntentFilter filter = new IntentFilter();
			filter.addAction("com.huawei.echannel.action.broadcastreceiver.evaluate");
			registerReceiver(mEvaluateBroadcastReceiver, filter);
		}
	}

	/**
	 * Clearing the field after unregistering makes a second call a no-op, which matters because
	 * finish and onDestroy both call this.
	 */
	public void unregisterEvaluateBroadcastReceiver() {
		if (mEvaluateBroadcastReceiver != null) {
			unregisterReceiver(mEvaluateBroadcastReceiver);
			mEvaluateBroadcastReceiver = null;
		}
	}
}
