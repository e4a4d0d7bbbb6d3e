/*
 * Runs a one-to-one chat screen for a single contract, with the coordinator account taken from the
 * launching intent. setIntentData posts MESSAGE_USER_INFO to mHandler_mes. loadUserInfo then fills
 * the header and loads the first page of local history from MessageDBHelper into onLineDatas,
 * which the pull-to-refresh holder renders through DiscussOnLineItemHolder. Incoming messages
 * reach vhandler, which is registered with the XmppConnection singleton, and outgoing ones are
 * sent from the send button. Both kinds are appended to onLineDatas, stored, and summarized into a
 * RecentChatInfo row by saveOnLineHistoryToDB. Pulling down reads older database pages first and
 * switches to server queries once local pages run short.
 */
package com.huawei.echannel.message.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.echannel.message.R;
import com.huawei.echannel.message.bean.OrderDetailInfo;
import com.huawei.echannel.message.bean.chat.ChatLog;
import com.huawei.echannel.message.bean.chat.ChatLogInfo;
import com.huawei.echannel.message.bean.chat.ChattingRecordsInfo;
import com.huawei.echannel.message.bean.chat.PersonInfo;
import com.huawei.echannel.message.bean.chat.RecentChatInfo;
import com.huawei.echannel.message.db.pomessage.MessageDBHelper;
import com.huawei.echannel.message.network.holder.DiscussOnLineItemHolder;
import com.huawei.echannel.message.network.request.BaseHolder;
import com.huawei.echannel.message.network.request.holder.PullToRefreshListViewHolder;
import com.huawei.echannel.message.network.response.NetworkReqeustHelper;
import com.huawei.echannel.message.ui.widget.LoadingDialog;
import com.huawei.echannel.message.ui.widget.pulltorefresh.library.IRefreshListener2;
import com.huawei.echannel.message.ui.widget.pulltorefresh.library.PullToRefreshBase;
import com.huawei.echannel.message.ui.widget.pulltorefresh.library.PullToRefreshListView;
import com.huawei.echannel.message.utils.AppUtils;
import com.huawei.echannel.message.utils.BundleMidlMethod;
import com.huawei.echannel.message.utils.CommonUtils;
import com.huawei.echannel.message.xmpp.ChatEmoji;
import com.huawei.echannel.message.xmpp.FaceAdapter;
import com.huawei.echannel.message.xmpp.FaceConversionUtil;
import com.huawei.echannel.message.xmpp.XmppConnection;
import com.huawei.echannel.utils.AppPreferences;
import com.huawei.echannel.utils.EDateUtils;
import com.huawei.echannel.utils.InputToolUtils;
import com.huawei.echannel.utils.JsonUtils;
import com.huawei.echannel.utils.ReqeustParamUtils;
import com.huawei.echannel.utils.adapter.SimpleViewPagerAdapter;
import com.huawei.echannel.utils.language.IntererLanguageUtil;
import com.huawei.echannel.utils.log.LogUtils;
import com.huawei.echannel.utils.login.NetworkCallBack;
import com.huawei.echannel.utils.login.NetworkStringRequest;
import com.huawei.echannel.utils.ui.BasicActivity;
import com.huawei.it.hwa.android.mobstat.StatService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DiscussOnLineCarrierActivity extends BasicActivity implements
		DiscussOnLineItemHolder.OnChatMessageListener,
		AdapterView.OnItemClickListener {

	/** TAG */
	private static final String TAG = "DiscussOnLineCarrierAct";

	/**
	 * Called from onItemClick only when it is non-null and the picked emoji has a character.
	 */
	private OnCorpusSelectedListener mMsgListener;

	/** agreementNumber 合同号 **/
	private String strhwContractNO;
	/**
	 * Read from the "NextViewClick" extra (default true); decides whether a click on the order
	 * header opens the order detail screen or just closes this screen.
	 */
	private boolean isNextViewClick = true;
	private  String strhwContractName;
	/**
	 * Forwarded as the "pono" extra when the order detail screen is opened.
	 */
	private String pono;
	/** chatName 对方账号 **/
	private String contractCoordinator;

	/** strMeName 当前的登录用户名 **/
	private String strMeName;

	/**
	 * Coordinator display name: the last name when the display language is "zh", otherwise the
	 * English name. It is handed to item holders and stored as the service name of the recent-chat
	 * row.
	 */
	private String strName;

	private TextView mOrderNane;

	private TextView mOrderNum;

	private LinearLayout mLayout;

	/**
	 * Rows shown by pullHolder. Every path that creates or resets this list puts a blank
	 * ChattingRecordsInfo at index 0, so real messages start at index 1. New messages are appended
	 * at the end and older pages are inserted at index 1.
	 */
	private List<ChattingRecordsInfo> onLineDatas;

	/**
	 * Most recent message sent, received or fetched; saveOnLineHistoryToDB copies its content and
	 * date into the recent-chat summary.
	 */
	private ChattingRecordsInfo onLineOnDataVO;

	private FrameLayout container;

	private PullToRefreshListViewHolder<ChattingRecordsInfo> pullHolder;

	private PullToRefreshListView pullToRefreshListView;

	private ListView mListView;
	private EditText etSendmessage;

	private ImageView img_discuss_online_face22;

	private RelativeLayout lay_discuss_online_face;

	private ViewPager vp_face;

	private LinearLayout layout_point;

	private ArrayList<ImageView> pointViews; // 小圆点容器

	private List<FaceAdapter> faceAdapters;

	private List<View> pageViews;

	private Button btnSend;

	private List<List<ChatEmoji>> emojis;

	private LoadingDialog dialog;

	/**
	 * Server time of element 1, the oldest loaded message. It is sent as logTime when older
	 * records are fetched; while it is empty, getLastCreationDate substitutes
	 * EDateUtils.getOneYearDate().
	 */
	private String lastCreationDate = "";

	/**
	 * onActivityResult only reacts to results returned for this request code.
	 */
	private static final int CN_REQUESTCODE = 2002;

	/**
	 * Result code that both means interest "Y" when received and is returned by backInterest when
	 * mnewInterest became "Y".
	 */
	private static final int CN_RESULTCODE = 1;

	/**
	 * Index of the emoji page currently shown; onItemClick uses it to pick the adapter the clicked
	 * item came from.
	 */
	private int current = 0;

	/**
	 * One-based page number for database history; each pull-down with a non-empty list moves it to
	 * the next older page.
	 */
	private int mCurPage = 1;

	/**
	 * Once true, every later pull-down skips the database and queries the server.
	 */
	private boolean isRequest = false;

	/**
	 * backInterest compares this with mnewInterest to decide whether the interest flag changed
	 * while the screen was open.
	 */
	private String mOldInterest = "N";

	private String mnewInterest = "N";

	/**
	 * The emoji page lists come from the FaceConversionUtil singleton; initViewPager, initPoint
	 * and drawPoint all size themselves from this list.
	 */
	@Override
	protected void prepareData() {
		super.prepareData();
		isNextViewClick=getIntent().getBooleanExtra("NextViewClick",true);
		emojis = FaceConversionUtil.getInstace().emojiLists;
	}

	/**
	 * Sets the result code and finishes. With no recent-chat row for the contract: unchanged
	 * interest gives -1 (RESULT_OK), a change to "Y" gives 1, and a change to "N" gives 0. With a
	 * row: a "requestCode" extra of 2001 (also the default) always gives 100; any other value uses
	 * the same mapping as before.
	 */
	protected void backInterest() {
		RecentChatInfo vo = MessageDBHelper.getInstance(this)
				.queryOnLineListHistoryToAgreementNumber(strhwContractNO);
		if (null == vo) {
			if (mOldInterest.equals(mnewInterest)) {
				this.setResult(-1);
			} else if ("Y".equals(mnewInterest)) {
				this.setResult(CN_RESULTCODE);
			} else {
				this.setResult(0);
			}
			this.finish();
		} else {
			if (getIntent().getIntExtra("requestCode", 2001) == 2001) {
				this.setResult(100);
			} else {
				if (!mOldInterest.equals(mnewInterest)) {
					if ("Y".equals(mnewInterest)) {
						this.setResult(CN_RESULTCODE);
					} else {
						this.setResult(0);
					}
				} else {
					this.setResult(-1);
				}
			}
			this.finish();
		}
	}

	@Override
	protected void initDatas() {
		super.initDatas();
		dialog = new LoadingDialog(this);
		setIntentData();		
	}

	/**
	 * Result codes other than CN_RESULTCODE and 0 leave mnewInterest unchanged.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == CN_REQUESTCODE) {
			if (resultCode == CN_RESULTCODE) {
				mnewInterest = "Y";
			} else if (resultCode == 0) {
				mnewInterest = "N";
			}
		}
	}

	/**
	 * Codes dispatched by mHandler_mes; network callbacks post MESSAGE_REFRESH_FINISH to stop the
	 * pull-to-refresh spinner.
	 */
	private static final int MESSAGE_USER_INFO = 0x110;
	private static final int MESSAGE_ORDER_DETAIL = 0x111;
	private static final int MESSAGE_CHAT_LOG = 0x112;
	private static final int MESSAGE_REFRESH_FINISH = 0x113;

	/**
	 * Created as a field, so it is bound to the main looper and all queued loads and UI updates
	 * run on the UI thread. Returning false lets the Handler's own handleMessage run as well.
	 */
	private Handler mHandler_mes = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message message) {
            switch (message.what){
                case MESSAGE_USER_INFO:{
                    loadUserInfo();
                    break;
                }
                case MESSAGE_ORDER_DETAIL:{
                    queryOrderDetail();
                    break;
                }
                case MESSAGE_CHAT_LOG:{
                    queryChatLogs();
                    break;
                }
                case MESSAGE_REFRESH_FINISH:{
                    pullToRefreshListView.onRefreshComplete();
                    break;
                }
            }
			return false;
		}
	});

	// 获取用户信息
	private void loadUserInfo() {
		// Shows the loading dialog, then fetches the coordinator's full profile in the current
		// display language; the dialog is dismissed on both success and failure.
		dialog.show();
        String lang = IntererLanguageUtil.getCurrentDisplayLang();
		Map<String, String> paramMes = new HashMap<String, String>();
		paramMes.put("empNo", contractCoordinator);
		paramMes.put("full", "1");
        paramMes.put("lang",lang);
		NetworkReqeustHelper.onHttpGetUserInfoRequest(
				this, paramMes, 0, new NetworkCallBack() {
					@Override
					public void onDualSuccess(String result) {
						// A parse failure or a missing "result" falls back to an empty PersonInfo,
						// so the header is still filled and the call button ends up disabled
						// because the mobile number is empty.
						PersonInfo ps = null;
						try {
							JSONObject resultObject = new JSONObject(result);
							String infos = resultObject.optString("result");
							ps = JsonUtils.parseJson2Object(infos,
									PersonInfo.class);
						} catch (Exception e) {
							LogUtils.logError("DiscussOnLineActivity", e);
						}
						if (null == ps) {
							ps = new PersonInfo();
						}
						updateCallbtn(ps.getPerson_Mobile_Code());
						String lang = IntererLanguageUtil
								.getCurrentDisplayLang();
						if ("zh".equals(lang)) {
							strName = ps.getLast_Name();
						} else {
							strName = ps.getEnglish_Name();
						}
						mOrderNum.setText(strhwContractNO);
						mOrderNane.setText(strhwContractName);
						// Loads the first database page before scrolling, so that
						// setSelection(size) lands on the newest message.
						getDbData();
						if (null != onLineDatas) {
							mListView.setSelection(onLineDatas.size());
						}
						// Passes the contract number to the XMPP singleton with tag 3 once the
						// conversation is ready; onResume and onPause set tags 1 and 0.
						XmppConnection.getInstance().setmActivityTag(3, strhwContractNO);
						dialog.dismiss();
					}

					@Override
					public void onDualFail(String error) {
						// The error string "NetworkUnAvailable" selects the no-network toast; any
						// other error shows the generic request error.
						if ("NetworkUnAvailable".equals(error)) {
							LogUtils.toast(context, R.string.no_network);
						} else {
							LogUtils.toast(context, R.string.request_error);
						}
						dialog.dismiss();
					}
				});
	}

	/**
	 * Looks up the order detail for strhwContractNO and, if at least one record comes back, shows
	 * the first record's contract name in the header. A failed or empty result leaves the header
	 * untouched.
	 */
	private void queryOrderDetail() {
		NetworkStringRequest request = new NetworkStringRequest(this,
				new NetworkCallBack() {
					@Override
					public void onDualFail(String error) {
						if ("NetworkUnAvailable".equals(error)) {
							LogUtils.toast(context, R.string.no_network);
						} else {
							LogUtils.toast(context, R.string.request_error);
						}
						dialog.dismiss();
					}

					@Override
					public void onDualSuccess(String result) {
						String infos = "";
						try {
							infos = NetworkReqeustHelper
									.parseResult(result);
						} catch (Exception e) {
							LogUtils.logError("DiscussOnLineCarrierAct", e);
						}
						List<OrderDetailInfo> lst = JsonUtils.parseJson2List(
								infos, OrderDetailInfo.class);
						// Only the first record is used; the others are ignored.
						if (lst != null && !lst.isEmpty()) {
							OrderDetailInfo d = lst.get(0);
							strhwContractName = d.getContractName();
							mOrderNane.setText(strhwContractName);
							mOrderNum.setText(strhwContractNO);
						}
						dialog.dismiss();
					}
				}) {
			@Override
			protected Map<String, Object> getBodyRequestParams() {
				Map<String, String> defaultHeadParams = ReqeustParamUtils
						.getDefaultHeadParams("lepusContractService",
								"findOrderDetail",
								IntererLanguageUtil.getCurrentDisplayLang());
				Map<String, String> bodyParams = new HashMap<String, String>();
				bodyParams.put("hwContractNo", strhwContractNO);
				// The body "msg" is built from the default head parameters for the findOrderDetail
				// call plus the contract number, and is then merged into the base class body
				// parameters.
				String string = (String) ReqeustParamUtils.getRequestParams(
						defaultHeadParams, bodyParams).get("msg");
				Map<String, Object> param = super.getBodyRequestParams();
				param.put("msg", string);
				return param;
			}

			@Override
			protected String getHttpGetMethod() {
				return "services/contract/businessVisibleServer";
			}
		};
		request.initHttpMode(547);
		request.requestData();
	}

	/**
	 * Copies the current identity strings into a new map each time an item holder is created, so
	 * holders built after loadUserInfo see strName, while earlier ones may carry null.
	 */
	private Map<String, String> getParamMaps() {
		Map<String, String> paraMaps = new HashMap<String, String>();
		paraMaps.put("strhwContractName", strhwContractName);
		paraMaps.put("strhwContractNO", strhwContractNO);
		paraMaps.put("strMeName", strMeName);
		paraMaps.put("contractCoordinator", contractCoordinator);
		paraMaps.put("strName", strName);
		return paraMaps;
	}

	/**
	 * Receives messages pushed by XmppConnection after createContentView registers it. msg.obj
	 * must be a ChattingRecordsInfo. The message is appended, stored, shown, scrolled to and
	 * written into the recent-chat summary.
	 */
	private Handler vhandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			onLineOnDataVO = (ChattingRecordsInfo) msg.obj;
			// Creates the list with its blank head row if no history has been loaded yet, keeping
			// incoming rows at index 1 or later.
			if (onLineDatas == null) {
				onLineDatas = new ArrayList<ChattingRecordsInfo>();
				onLineDatas.add(new ChattingRecordsInfo());
			}
			onLineDatas.add(onLineOnDataVO);
			MessageDBHelper.getInstance(DiscussOnLineCarrierActivity.this)
					.saveOnLineHistory(onLineOnDataVO);
			pullHolder.notifyDataSetChanged();
			mListView.setSelection(onLineDatas.size());
			saveOnLineHistoryToDB();
			return false;
		}
	});

	/**
	 * Rebuilds onLineDatas in place from database page mCurPage. The same list instance is kept so
	 * that pullHolder and onGetChatMessageData keep seeing it.
	 */
	private void getDbData() {
		List<ChattingRecordsInfo>  lst = MessageDBHelper.getInstance(this)
				.queryOnLineHistory(strhwContractNO, mCurPage);
		if (onLineDatas == null){
			onLineDatas = new ArrayList<ChattingRecordsInfo>();
		}
		onLineDatas.clear();
		onLineDatas.add(new ChattingRecordsInfo());
		if (lst != null)
		{
			if (!lst.isEmpty()){
				// Appends the page in reverse. For example, a page [c, b, a] becomes [blank, a, b,
				// c], and lastCreationDate takes a's server time.
				for (int i = (lst.size()-1); i >= 0; i--)
					onLineDatas.add(lst.get(i));
				if (onLineDatas.size() > 1){
					lastCreationDate = onLineDatas.get(1).getServertime();
				}
			}
		}
		pullHolder.setData(onLineDatas);
	}

	@Override
	protected void initListener() {
		// Tapping the input closes the emoji panel, restores the smile icon and scrolls to the
		// newest message.
		etSendmessage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(lay_discuss_online_face.getVisibility() != View.GONE){
					lay_discuss_online_face.setVisibility(View.GONE);
				}
				img_discuss_online_face22.setImageResource(R.drawable.online_smile);
				if (null != onLineDatas) {
					mListView.setSelection(onLineDatas.size());
				}
				
			}
		});
		// Starts at page 0 to match the first dot that initPoint highlights.
		current = 0;
		vp_face.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			public void onPageSelected(int position) {
				current = position;
				drawPoint(position);
			}

			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
			}

			public void onPageScrollStateChanged(int state) {
			}
		});
		
		// Toggles between the emoji panel and the soft keyboard and swaps the icon to show which
		// one a tap will bring back.
		img_discuss_online_face22.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (lay_discuss_online_face.getVisibility() == View.GONE){
					// 隐藏键盘
					hideKeyboard();
					lay_discuss_online_face.setVisibility(View.VISIBLE);
					img_discuss_online_face22.setImageResource(R.drawable.chat_keyboard_normal);

				} else {
					lay_discuss_online_face.setVisibility(View.GONE);
					showKeyboard();
					img_discuss_online_face22.setImageResource(R.drawable.online_smile);
				}
				
			}
		});
		// Sends the typed text over XMPP and records it locally. The checks run in order: XMPP
		// login, non-empty trimmed text, then a coordinator account. Any failed check returns
		// before the input is cleared.
		btnSend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// When not logged in, nothing is sent; a background reconnect is started and
					// the user must tap send again.
					if (!XmppConnection.getInstance().isXmppLogin) {
						LogUtils.toast(DiscussOnLineCarrierActivity.this,
								R.string.discuss_online_xmpp_message);
						checkXmppLogin();
						return;
					}
					String strcontent =  etSendmessage.getText().toString().trim();
					if (TextUtils.isEmpty(strcontent)) {
						LogUtils.toast(DiscussOnLineCarrierActivity.this,
								R.string.message_no_null);
						return;
					}
					if (TextUtils.isEmpty(contractCoordinator))
						return;
					String date = EDateUtils.getCurrentTime();
					// The current time minus one second, as a string, serves as both timeDtae and
					// servertime of the local record.
					String currentTimeMillis = (System.currentTimeMillis() - 1000) + "";
					etSendmessage.setText("");
					onLineOnDataVO = new ChattingRecordsInfo();
					onLineOnDataVO.setAgreementNumber(strhwContractNO);
					onLineOnDataVO.setDate(date);
					onLineOnDataVO.setTimeDtae(currentTimeMillis);
					// idTag "1" marks the message as the user's own; saveOnLineHistoryToDB turns
					// it into nTag 1.
					onLineOnDataVO.setIdTag("1");
					onLineOnDataVO.setContent(strcontent);
					onLineOnDataVO.setRead(true);
					onLineOnDataVO.setServertime(currentTimeMillis);
					// sendStart records the outcome, "1" for sent and "-1" for failed; the record
					// is stored in the database either way, so failed messages stay in history.
					boolean result = XmppConnection.getInstance().sendMessage(System
									.currentTimeMillis(), strMeName,
							strhwContractNO, strhwContractName,
							 contractCoordinator, strcontent);
					if (result) {
						onLineOnDataVO.setSendStart("1");
					} else {
						onLineOnDataVO.setSendStart("-1");
						LogUtils.toast(DiscussOnLineCarrierActivity.this,
								R.string.discuss_online_message_error);
					}
					if (onLineDatas != null) {
						onLineDatas.add(onLineOnDataVO);
						// Element 1 exists here because the list holds the blank head row plus the
						// message just added.
						lastCreationDate = onLineDatas.get(1).getServertime();
						pullHolder.notifyDataSetChanged();
						mListView.setSelection(onLineDatas.size());
					}
					MessageDBHelper.getInstance(
							DiscussOnLineCarrierActivity.this).saveOnLineHistory(
							onLineOnDataVO);
					saveOnLineHistoryToDB();
				} catch (Exception e) {
					Log.e(TAG, "cannot get chat server!" + e.toString());
					LogUtils.toast(DiscussOnLineCarrierActivity.this,
						R.string.discuss_online_message_error);
				}
			}
		});
		pullToRefreshListView.setOnRefreshListener(new IRefreshListener2() {
			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase refreshView) {

			}

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase refreshView) {
				// A loaded list always holds at least the blank head row, so the first pull after
				// loading asks for page 2.
				if ((onLineDatas != null) && (!onLineDatas.isEmpty())) {
					mCurPage++;
				} else {
					mCurPage = 1;
				}
				upData();
			}
		});
		// A fully transparent selector (color 0) removes the row highlight on touch.
		mListView.setSelector(new ColorDrawable(0));
	}

	/**
	 * Loads older history for a pull-down. While isRequest is false it reads database page
	 * mCurPage and falls through to the server when that page is empty.
	 */
	private void upData() {
		if (isRequest) {
			mHandler_mes.sendEmptyMessage(MESSAGE_CHAT_LOG);
		} else {
			List<ChattingRecordsInfo> lst = MessageDBHelper
					.getInstance(this).queryOnLineHistory(strhwContractNO,
							mCurPage);
			if (onLineDatas == null) {
				onLineDatas = new ArrayList<ChattingRecordsInfo>();
				onLineDatas.add(new ChattingRecordsInfo());
			}
			// Collections.EMPTY_LIST.equals holds for any empty list, so both null and empty pages
			// switch to the server.
			if (lst == null || Collections.EMPTY_LIST.equals(lst)){
				isRequest = true;
				mHandler_mes.sendEmptyMessage(MESSAGE_CHAT_LOG);
			} else {
				// A page with fewer than 10 rows is taken as the last local page. For example, 7
				// rows are shown and the next pull goes to the server.
				if (10 > lst.size()) {
					isRequest = true;
				}
				pullUpdata(lst);
				mHandler_mes.sendEmptyMessage(MESSAGE_REFRESH_FINISH);
			}
		}
	}

	/**
	 * Fetches up to 30 older records for the coordinator, using lastCreationDate as logTime.
	 * Because pullUpdata moves lastCreationDate to the oldest loaded row, each call continues
	 * where the previous one stopped while always asking for page 1.
	 */
	private void queryChatLogs(){
		StringBuffer method = new StringBuffer(
				"services/userInfo/getUserChatInfoServer?");
		// Only fromName is URI-encoded; logTime is appended as is.
		method.append("logTime=").append(getLastCreationDate())
		.append("&fromName=").append(Uri.encode(contractCoordinator))
		.append("&currPage=1").append("&pageSize=30")
		.append("&isAfter=false&needProperty=1");
        NetworkReqeustHelper.onMethodGetRequest(context, new HashMap<>(), method.toString(), 0, new NetworkCallBack() {
            @Override
            public void onDualFail(String error) {
                if ("NetworkUnAvailable".equals(error)) {
                    LogUtils.toast(context, R.string.no_network);
                } else {
                    LogUtils.toast(context, R.string.request_error);
                }
                mHandler_mes.sendEmptyMessage(MESSAGE_REFRESH_FINISH);
            }

            @Override
            public void onDualSuccess(String result) {
                ChatLog chatlog = null;
                try {
                    JSONObject jo = new JSONObject(result);
                    String info = jo.optString("result", "");
                    chatlog = JsonUtils.parseJson2Object(info, ChatLog.class);
                } catch (JSONException e) {
                    LogUtils.logError("DiscussOnLineCarrierAct", e);
                }
                List<ChatLogInfo> chatinfo = CommonUtils
                        .chatDataClearNoOrderIdAndFineOrderId(chatlog,
                                strhwContractNO);
                // Records are filtered down to this contract, saved to the database, converted to
                // display rows and inserted above the loaded ones.
                if (chatinfo != null && !chatinfo.isEmpty()) {
                    MessageDBHelper.getInstance(DiscussOnLineCarrierActivity.this)
                            .saveOnLineHistoryData(chatinfo,
                                    contractCoordinator);
                    List<ChattingRecordsInfo> chattingRecordsInfos = CommonUtils
                            .parseChatData(chatinfo,
                                    contractCoordinator);
                    pullUpdata(chattingRecordsInfos);
                    // The summary is rebuilt from the last row, so the recent-chat entry keeps
                    // showing the newest message rather than a fetched older one.
                    onLineOnDataVO = onLineDatas.get(onLineDatas.size() - 1);
                    saveOnLineHistoryToDB();
                }
                // Always stops the refresh spinner, even when nothing matched.
                mHandler_mes.sendEmptyMessage(MESSAGE_REFRESH_FINISH);
            }

        }, false);
	}
	/**
	 * Falls back to EDateUtils.getOneYearDate() while no message has been loaded, and stores that
	 * value for later calls.
	 */
	private String getLastCreationDate() {
		if (TextUtils.isEmpty(lastCreationDate)){
			lastCreationDate = EDateUtils.getOneYearDate();
		}
		return lastCreationDate;
	}

	/**
	 * Inserts each row at index 1, which reverses the input: [x, y, z] followed by older rows
	 * becomes [blank, z, y, x, ...]. onLineDatas must already exist.
	 */
	public void pullUpdata(List<ChattingRecordsInfo> lst) {
		if (lst != null && !lst.isEmpty()) {
			for (int i = 0; i < lst.size(); i++) {
				onLineDatas.add(1, lst.get(i));
			}
			if (!onLineDatas.isEmpty() && onLineDatas.size() > 1) {
				lastCreationDate = onLineDatas.get(1).getServertime();
			}
			pullHolder.notifyDataSetChanged();
		}
	}
	/**
	 * Reads or creates the recent-chat row for this contract and copies the tag, date and content
	 * of onLineOnDataVO into it. When onLineOnDataVO is null, the existing row is saved with only
	 * its identity fields refreshed.
	 */
	public void saveOnLineHistoryToDB() {
		RecentChatInfo onLineListDataVO = MessageDBHelper
					.getInstance(this).queryOnLineListHistoryToAgreementNumber(
							strhwContractNO);
		if (onLineOnDataVO != null) {
			if (onLineListDataVO == null) {
				onLineListDataVO = new RecentChatInfo();
			}
			if ("1".equals(onLineOnDataVO.getIdTag())) {
				onLineListDataVO.setnTag(1);
			} else {
				onLineListDataVO.setnTag(0);
			}
			onLineListDataVO.setDate(onLineOnDataVO.getDate());
			onLineListDataVO.setLastContent(onLineOnDataVO.getContent());
		}
		saveOnLineHistory(onLineListDataVO);
	}

	/**
	 * Overwrites the identity fields from this screen's state, then saves the agreement number and
	 * the row to the database.
	 */
	public void saveOnLineHistory(RecentChatInfo onLineListInDataVO) {
		onLineListInDataVO.setContractName(strhwContractName);
		onLineListInDataVO.setAgreementNumber(strhwContractNO);
		onLineListInDataVO.setContractCoordinator(contractCoordinator);
		onLineListInDataVO.setMeName(strMeName);
		onLineListInDataVO.setServiceName(strName);
		// The unread count is reset to 0 because the conversation is open on screen.
		onLineListInDataVO.setNoReadCount(0);
		MessageDBHelper.getInstance(this)
				.saveOnLineHistoryToAgreementNumber(
						onLineListInDataVO.getAgreementNumber());
		MessageDBHelper.getInstance(this).saveOnLineListHistory(
				onLineListInDataVO);
	}

	/**
	 * Builds the views and registers vhandler with XmppConnection. The call button starts disabled
	 * until loadUserInfo supplies a number.
	 */
	@Override
	protected View createContentView() {		
		setTitle(R.string.title_online_list);		
		getHeaderView().setLeftBtnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				backInterest();
			}
		});
		updateCallbtn(null);
		View view = View.inflate(this, R.layout.activity_discuss_online, null);

		mLayout = (LinearLayout) view.findViewById(R.id.ll_doitop_lay);
		mOrderNane = (TextView) view.findViewById(R.id.tv_doitop_name);
		mOrderNum = (TextView) view.findViewById(R.id.tv_doitop_agreementNumber);
		container = (FrameLayout) view.findViewById(R.id.frame_container);
		// Each list row gets its own DiscussOnLineItemHolder, which reads rows back through
		// onGetChatMessageData.
		pullHolder = new PullToRefreshListViewHolder<ChattingRecordsInfo>(this) {

			@Override
			protected BaseHolder<ChattingRecordsInfo> getHolder(int position) {
				return new DiscussOnLineItemHolder(mContext, DiscussOnLineCarrierActivity.this.getParamMaps());
			}
		};
		pullHolder.setShowNoData(false);
		pullToRefreshListView = pullHolder.getPullTorefreshListView();
		// Only pull-down is enabled, which matches the empty onPullUpToRefresh handler.
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		mListView = pullToRefreshListView.getRefreshableView();
		mListView.setVerticalScrollBarEnabled(false);
		container.addView(pullHolder.getRootView());
		
		vp_face = (ViewPager) view.findViewById(R.id.vp_contains);
		etSendmessage = (EditText) view.findViewById(R.id.edt_discuss_online_content);
		layout_point = (LinearLayout) view.findViewById(R.id.iv_image);
		// Switches the send button between two color resources depending on whether the input
		// holds any text.
		etSendmessage.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence argCharSequence,
					int argInt1, int argInt2, int argInt3) {
				
			}

			@Override
			public void onTextChanged(CharSequence text,
					int argInt1, int argInt2, int argInt3) {
				if (text.toString().length() == 0) {
					btnSend.setTextColor(getResources().getColor(R.color.ec_ms_808080));
				} else {
					btnSend.setTextColor(getResources().getColor(R.color.ec_ms_02a8f2));
				}
			}

			@Override
			public void afterTextChanged(Editable argEditable) {
			}
		});
		btnSend = (Button) view.findViewById(R.id.btn_discuss_online_send);
		img_discuss_online_face22 = (ImageView) view.findViewById(R.id.img_discuss_online_face);
		lay_discuss_online_face = (RelativeLayout) view.findViewById(R.id.lay_discuss_online_face);
		// The emoji panel starts hidden; the face icon and dispatchTouchEvent toggle it later.
		lay_discuss_online_face.setVisibility(View.GONE);
		XmppConnection.getInstance().SetOnLineHanlder(vhandler);
		mLayout.setVisibility(View.GONE);
		// The order header starts hidden. When shown, a click either opens the order detail screen
		// or closes this screen, depending on isNextViewClick.
		mLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isNextViewClick) {
					Intent intent = new Intent();
					intent.putExtra("contractno", strhwContractNO);
					intent.putExtra("pono", pono);
					intent.putExtra("isbatcherrored", "N");
					BundleMidlMethod.startOrderPoDetailActivity(DiscussOnLineCarrierActivity.this, intent);
				} else {
					finish();
				}
			}
		});
		initViewPager();
		initPoint();
		return view;
	}
	
	/**
	 * A null or empty number disables the call button with the idle icon. Otherwise the button is
	 * enabled, and a click logs a stat event and opens the dialer with a tel: URI (ACTION_DIAL
	 * only prefills the number and does not place the call).
	 */
	private void updateCallbtn(final String personMobile) {
		if (TextUtils.isEmpty(personMobile)) {
			getHeaderView().setRightBtnEnable(false);
			getHeaderView().setRightBtnImg(R.drawable.online_phone);
		} else {
			getHeaderView().setRightBtnEnable(true);
			getHeaderView().setRightBtnImg(R.drawable.online_phone_online);
			getHeaderView().setRightBtnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					com.huawei.it.hwa.android.mobstat.StatService
        			.onEvent(DiscussOnLineCarrierActivity.this, "P0197", "右上角“拨打电话”",true);
					Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+personMobile));
					startActivity(intent);
				}
			});
		}
	}

	
	/**
	 * Builds one 7-column GridView page per emoji list. Adapters are kept in faceAdapters in page
	 * order so that current indexes the right one, and each grid reports clicks to onItemClick.
	 */
	private void initViewPager() {
		pageViews = new ArrayList<View>();
		faceAdapters = new ArrayList<FaceAdapter>();
		for (int i = 0; i < emojis.size(); i++) {
			GridView gdView = new GridView(this);
			FaceAdapter adapter = new FaceAdapter(this, emojis.get(i));
			gdView.setAdapter(adapter);
			faceAdapters.add(adapter);
			gdView.setOnItemClickListener(this);
			gdView.setNumColumns(7);
			gdView.setBackgroundColor(Color.TRANSPARENT);
			gdView.setHorizontalSpacing(1);
			gdView.setVerticalSpacing(1);
			gdView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
			gdView.setCacheColorHint(0);
			gdView.setPadding(5, 0, 5, 0);
			gdView.setSelector(new ColorDrawable(Color.TRANSPARENT));
			gdView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT));
			gdView.setGravity(Gravity.CENTER);
			pageViews.add(gdView);
		}
		vp_face.setAdapter(new SimpleViewPagerAdapter(pageViews));
	}
	
	/**
	 * Adds one 8 by 8 dot with 10-unit side margins per emoji page; only the first dot gets the
	 * selected background face_d2.
	 */
	private void initPoint() {
		pointViews = new ArrayList<ImageView>();
		ImageView img;
		LinearLayout.LayoutParams layoutParams;
		for (int i = 0; i < emojis.size(); i++) {
			img = new ImageView(this);
			img.setBackgroundResource(R.drawable.face_d1);
			layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
			layoutParams.leftMargin = 10;
			layoutParams.rightMargin = 10;
			layoutParams.width = 8;
			layoutParams.height = 8;
			layout_point.addView(img, layoutParams);
			if (i == 0) {
				img.setBackgroundResource(R.drawable.face_d2);
			}
			pointViews.add(img);
		}
	}
	
	/**
	 * Removes and rebuilds every dot instead of reusing pointViews, highlighting only the dot at
	 * index.
	 */
	public void drawPoint(int index) {
		layout_point.removeAllViews();
		ImageView img;
		LinearLayout.LayoutParams layoutParams;
		for (int i = 0; i < emojis.size(); i++) {
			img = new ImageView(this);
			img.setBackgroundResource(R.drawable.face_d1);
			layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
			layoutParams.leftMargin = 10;
			layoutParams.rightMargin = 10;
			layoutParams.width = 8;
			layoutParams.height = 8;
			layout_point.addView(img, layoutParams);
			if (i == index) {
				img.setBackgroundResource(R.drawable.face_d2);
			}
		}
	}
	
	/**
	 * Logs in again off the UI thread, since login is a network call. The existing connection is
	 * closed first, and isXmppLogin is set from the login outcome. Exceptions are only logged, so
	 * the flag is left unchanged when one occurs.
	 */
	public void checkXmppLogin() {
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					if(!XmppConnection.getInstance().isXmppLogin ){
						XmppConnection.getInstance().SetContext(DiscussOnLineCarrierActivity.this.context);
						String name = AppPreferences.getLoginName();
						String pwd = AppUtils.getCurAccountPasswd();
						XmppConnection.getInstance().closeConnection();
						if(XmppConnection.getInstance().login(name, pwd)){
							XmppConnection.getInstance().InitChatManager();
							XmppConnection.getInstance().isXmppLogin=true;
						}else{
							XmppConnection.getInstance().isXmppLogin=false;
						}
					}
				}catch (Exception ex){
					Log.e(TAG, "Connect failure!" + ex.toString());
				}
			}
		}).start();
	}
	/**
	 * Sets the XMPP page tag to 1 while the screen is in the foreground; onPause resets it to 0.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		StatService.onPageStart(this, "Pg045", "运营商_在线沟通页", true);
		XmppConnection.getInstance().setmActivityTag(1);
		StatService.onPageStart(this, "ChatPage", true);
	}

	/**
	 * Unregisters vhandler from the XMPP singleton and drops any queued messages, so incoming chat
	 * no longer reaches this activity after it is destroyed.
	 */
	@Override
	protected void onDestroy() {
		XmppConnection.getInstance().SetOnLineHanlder(null);
		vhandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	protected void onPause() {
		super.onPause();
		XmppConnection.getInstance().setmActivityTag(0);
		StatService.onPageEnd(this, "ChatPage", true);
		StatService.onPageEnd(this, "Pg045", "运营商_在线沟通页", true);
	}
	/**
	 * Hides the keyboard using the input field's window token.
	 */
	private void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(etSendmessage.getWindowToken(),0);
	}
	/**
	 * Toggles the soft keyboard rather than forcing it open, so its result depends on whether the
	 * keyboard is currently showing.
	 */
	private void showKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * Maps list positions to rows with a one-step shift: position 0 returns element 0, and
	 * position p > 0 returns element p-1. For example, with 5 elements, position 3 returns element
	 * 2 and position 5 returns null.
	 */
	@Override
	public ChattingRecordsInfo onGetChatMessageData(int position) {
		return onLineDatas.size() > position ? (position > 0 ? onLineDatas
				.get(position - 1) : onLineDatas.get(position)) : null;
	}

	/**
	 * Handles a tap in an emoji grid, reading the item from the adapter of the visible page.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		ChatEmoji emoji = (ChatEmoji) faceAdapters.get(current).getItem(position);
		// The delete item removes the character before the cursor, or a whole bracketed token if
		// that character is "]". For example, "ab[xy]" with the cursor at 6 finds "[" at 2,
		// deletes 2 to 6 and leaves "ab". The same item then goes through the character check
		// below.
		if (emoji.getId() == R.drawable.del_icon) {
			int selection = etSendmessage.getSelectionStart();
			String text = etSendmessage.getText().toString();
			if (selection > 0) {
				// character right before the cursor
				String text2 = text.substring(selection - 1, selection);
				if ("]".equals(text2)) {
					int start = text.lastIndexOf("[", selection - 1);
					int end = selection;
					if (start >= 0) {
						etSendmessage
								.getText().delete(start, end);
						return;
					}
				}
				etSendmessage.getText().delete(selection - 1,
						selection);
			}
		}
		// An emoji with a non-empty character is converted by FaceConversionUtil into a span and
		// appended at the end of the input.
		if (!TextUtils.isEmpty(emoji.getCharacter())) {
			if (mMsgListener != null) {
				mMsgListener.onCorpusSelected(emoji);
			}
			SpannableString spannableString = FaceConversionUtil.getInstace()
					.addFace(this, emoji.getId(), emoji.getCharacter());
			etSendmessage.append(spannableString);
		}
		
	}
	
	/**
	 * Returns true when the touch lies outside the view's window rectangle. The bounds are
	 * exclusive, so a touch exactly on an edge counts as outside. A null view returns false.
	 */
	public boolean isShouldHideInput(View view,MotionEvent ev){
		if (view != null) {
			int[] xy={0,0};
			view.getLocationInWindow(xy);
			int left=xy[0];
			int top=xy[1];
			int bottom=top+view.getHeight();
			int right=left+view.getWidth();
			if((ev.getX()>left&&ev.getX()<right) && (ev.getY()>top&&ev.getY()<bottom)){
				return false;
			}else{
				return true;
			}
		}
		return false;
	}
	
	/**
	 * On ACTION_DOWN outside the send button, the input, the face icon and the emoji panel, hides
	 * the keyboard and closes the panel. The event is always passed on to super so the touch still
	 * reaches its target.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if(ev.getAction()==MotionEvent.ACTION_DOWN){
			if(isShouldHideInput(btnSend, ev) && isShouldHideInput(etSendmessage, ev) && isShouldHideInput(img_discuss_online_face22, ev) && isShouldHideInput(lay_discuss_online_face,ev)){
				InputToolUtils.hideInput(this, ev);
				lay_discuss_online_face.setVisibility(View.GONE);
				img_discuss_online_face22.setImageResource(R.drawable.online_smile);
			}
		}
		return super.dispatchTouchEvent(ev);
	}
	
	/**
	 * Callback for emoji picks; the code here calls only onCorpusSelected.
	 */
	public interface OnCorpusSelectedListener {

		void onCorpusSelected(ChatEmoji emoji);

		void onCorpusDeleted();
	}
	
	/**
	 * Reads the contract number, PO number, contract name and coordinator account from the intent,
	 * and the login name from preferences.
	 */
	private void setIntentData() {
		strhwContractNO = getIntent().getStringExtra("contractno");
		pono=getIntent().getStringExtra("pono");
		strhwContractName = getIntent().getStringExtra("name");
		contractCoordinator = getIntent().getStringExtra("w3_account");
		strMeName = AppPreferences.getLoginName();
		// The coordinator account is required. Without it the screen shows a toast and finishes;
		// with it, the profile load is queued to run on a later main-loop turn.
		if(!TextUtils.isEmpty(contractCoordinator)){
			mHandler_mes.sendEmptyMessage(MESSAGE_USER_INFO);
		}else{
			LogUtils.toast(this, R.string.discuss_no_contractCoordinator);
			finish();
		}
	}
}
