/*
 * Runs a one-to-one chat screen about a single order, between the logged-in user and the order's
 * contract coordinator. Startup is a chain of steps: setIntentData picks the coordinator and
 * queues a user-info lookup on mHandlerMes. When that lookup succeeds, it loads the newest local
 * page of history and queues the order-detail lookup. The list in onLineDataVOs keeps a blank
 * placeholder at index 0: new messages are appended at the end, and older pages, from the local
 * database and later from the chat server, are inserted just after the placeholder. Outgoing
 * messages go through XmppConnection, incoming ones arrive on vhandler, and each is stored and
 * copied into a recent-chat summary row.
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
import com.huawei.echannel.message.bean.OrderInfo;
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

/**
 * 在线讨论
 *
 */
public class DiscussOnLineActivity extends BasicActivity implements DiscussOnLineItemHolder.OnChatMessageListener, AdapterView.OnItemClickListener{
            
    /**
     * Header strip holding the order name and number; tapping it opens order detail or finishes
     * this screen, depending on isNextViewClick.
     */
    private LinearLayout mLayout;
            
    private TextView mOrderNane_mes;
    
    private TextView mOrderNum_mes;
    
    /**
     * Backing list for the chat rows; whenever it is created it starts with an empty
     * ChattingRecordsInfo at index 0, so real messages begin at index 1 and onGetChatMessageData
     * shifts positions by one.
     */
    private List<ChattingRecordsInfo> onLineDataVOs;
    
    private PullToRefreshListView pullToRefreshListView;
    
    /**
     * Wraps the pull-to-refresh list and its adapter; row holders come from the getHolder override
     * in createContentView.
     */
    private PullToRefreshListViewHolder<ChattingRecordsInfo> pullHolder;
    
    private Button btnSend;
    
    private EditText et_sendmessage;
    
    private ListView mListView;
    
    /**
     * Latest record sent, received or fetched from the server; saveOnLineHistoryToDB copies its
     * direction, date and content into the recent-chat summary row.
     */
    private ChattingRecordsInfo onLineDataVO;
    
    private LoadingDialog dialog_mes;
    
    private FrameLayout container;
    
    private ViewPager vp_face;
    /** 表情列表集合 */
    private List<List<ChatEmoji>> emojis;
    /** 表情的视图列表 */
    private List<View> pageViews;
    /** 容放小圆点的 LinearLayout */
    private LinearLayout llt_point;
    
    private ImageView img_discuss_online_face;
    
    /**
     * Emoji panel; hidden at start, on taps on the input box, and on presses outside the input
     * controls.
     */
    private RelativeLayout lay_discuss_online_face23;
    
    private static final String TAG = "DiscussOnLineCarrierAct";
    
    /**
     * Message codes for mHandlerMes: user-info lookup, order-detail lookup, one server page of
     * chat log, and ending the pull-to-refresh spinner.
     */
    private static final int MESSAGE_USER_INFO = 272;
    
    private static final int MESSAGE_ORDER_DETAIL = 273;
    
    private static final int MESSAGE_CHAT_LOG = 274;
    
    private static final int MESSAGE_REFRESH_FINISH = 275;
    
    /**
     * Comes from the NextViewClick extra and defaults to true; when false, a tap on the order
     * header finishes this screen instead of opening order detail.
     */
    private boolean isNextViewClick = true;
    
    /**
     * Server time of the record at list index 1, the first real message; sent as logTime when the
     * server is asked for earlier messages, and set to a one-year-back date while empty.
     */
    private String lastCreationDate = "";
        
    /**
     * Chat partner account, taken from the order's W3 account or else its reserve coordinator; an
     * empty value makes setIntentData end the activity.
     */
    private String contractCoordinator = null;
    /** 表情适配器列表 */
    private List<FaceAdapter> faceMsgAdapters;
    
    /**
     * Index of the emoji page now shown; the ViewPager listener keeps it current so that
     * onItemClick reads the matching FaceAdapter.
     */
    private int current = 0;
    
    private String strhwContractName;
    
    /**
     * Coordinator's display name from the user lookup; null until that lookup succeeds.
     */
    private String strName;
    
    private String strhwContractNO;
    
    /**
     * Login name of the current user, used as the sender and stored in the summary row.
     */
    private String strMeName;
    
    private OrderInfo mOrderListVO_mes;
    /** 当前页数 */
    private int mCurPage = 1;
    
    /**
     * Set once a local database page comes back empty or with fewer than 10 rows; from then on
     * each pull-down goes straight to the server.
     */
    private boolean isRequest = false;
    /** 原订阅标识 */
    private String mOldinterestX = "N";
    /** 最新“订阅”标识 */
    private String mNewInterestX = "N";
    /** 订阅页面的requestCode */
    private static final int CN_REQUESTCODE = 2002;
    /** resultCode：订阅 */
    private static final int CN_RESULTCODE = 1;
        
    @Override
    protected void prepareData() {
        super.prepareData();
        // The order must be present, since setIntentData reads its fields without a null check.
        mOrderListVO_mes = (OrderInfo) getIntent().getSerializableExtra("OrderListVO");
        isNextViewClick = getIntent().getBooleanExtra("NextViewClick", true);
        // Emoji lists come from the shared FaceConversionUtil instance; initViewPager and the dot
        // builders make one page and one dot per list.
        emojis = FaceConversionUtil.getInstace().emojiLists;
    }
    
    /**
     * 功能：电话呼叫处理
     *
     */
    private void callPhone(final CharSequence phoneNum)
    {
        // A null or empty number, such as the null passed from createContentView, leaves the dial
        // button disabled with the offline icon.
        if (TextUtils.isEmpty(phoneNum))
        {
            getHeaderView().setRightBtnEnable(false);
            getHeaderView().setRightBtnImg(R.drawable.online_phone);
            return;
        }
        
        getHeaderView().setRightBtnEnable(true);
        getHeaderView().setRightBtnImg(R.drawable.online_phone_online);
        getHeaderView().setRightBtnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call.
                Intent intent =
                    new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum));
                startActivity(intent);
            }
                    
        });
            
    }
    
    /**
     * Chooses the result for the caller. With no summary row for this contract, or with a
     * requestCode extra other than 2001, it reports 1 if the subscription flag changed to Y, 0 if
     * it changed to N, and -1 if it did not change; otherwise it reports 100.
     */
    @Override
    public void onBackPressed()
    {
        // 查询本地是否有此订单号的会话记录
        RecentChatInfo onLineListDataVO =
            MessageDBHelper.getInstance(this)
                .queryOnLineListHistoryToAgreementNumber(strhwContractNO);
        if (null == onLineListDataVO)
        {
            // Compares the flag set by onActivityResult with its starting value; the literals 0
            // and -1 equal Activity.RESULT_CANCELED and RESULT_OK.
            if (!mOldinterestX.equals(mNewInterestX))
            {
                if ("Y".equals(mNewInterestX))
                {
                    setResult(CN_RESULTCODE);
                }
                else
                {
                    setResult(0);
                }
            }
            else
            {
                setResult(-1);
            }
            // Without a summary row the screen finishes here and returns, skipping
            // super.onBackPressed.
            finish();
            return;
        }
        else
        {
            // A missing requestCode extra defaults to 2001, so that case also yields 100.
            if (getIntent().getIntExtra("requestCode", 2001) == 2001)
            {
                setResult(100);
            }
            else
            {
                if (!mOldinterestX.equals(mNewInterestX))
                {
                    if ("Y".equals(mNewInterestX))
                    {
                        setResult(CN_RESULTCODE);
                    }
                    else
                    {
                        setResult(0);
                    }
                }
                else
                {
                    setResult(-1);
                }
            }
        }
        super.onBackPressed();
    }
    
    @Override
    protected void initDatas()
    {
        // The dialog must exist before setIntentData, because the user-info step it queues shows
        // the dialog.
        dialog_mes = new LoadingDialog(this);
        setIntentData();
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
        android.content.Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the subscription screen (2002) count: result 1 sets the new flag to Y,
        // 0 sets it to N, and any other code leaves it unchanged.
        if (requestCode == CN_REQUESTCODE)
        {
            if (resultCode == CN_RESULTCODE)
            {
                mNewInterestX = "Y";
            }
            else if (resultCode == 0)
            {
                mNewInterestX = "N";
            }
        }
    }
        
    private void setIntentData()
    {
        strhwContractNO = mOrderListVO_mes.getAgreementNumber();
        strhwContractName = mOrderListVO_mes.getName();
        strMeName = AppPreferences.getLoginName();
        // Prefers a non-empty W3 account over the reserve coordinator; for example, an empty W3
        // account and a reserve value of "abc" give "abc".
        if (mOrderListVO_mes.getW3Account() != null
            && mOrderListVO_mes.getW3Account().length() != 0)
        {
            contractCoordinator = mOrderListVO_mes.getW3Account();
        }
        else if (mOrderListVO_mes.getReserveContractCoordinator() != null
            && mOrderListVO_mes.getReserveContractCoordinator().length() != 0)
        {
            contractCoordinator = mOrderListVO_mes.getReserveContractCoordinator();
        }
        
        if (TextUtils.isEmpty(contractCoordinator))
        {
            LogUtils.toast(this, R.string.discuss_no_contractCoordinator);
            DiscussOnLineActivity.this.finish();
            return;
        }
        // Queued rather than called, so loadUserInfo runs on a later turn of the main looper,
        // after initialisation returns.
        mHandlerMes.sendEmptyMessage(MESSAGE_USER_INFO);
    }
            
    /** 加载用户信息 */
    private void loadUserInfo()
    {            
        // 显示加载对话框
        dialog_mes.show();
        // The dialog shown above stays up through the order-detail request, which dismisses it; if
        // this lookup fails, the dialog is closed at once and the chain stops there.
        String lang = IntererLanguageUtil.getCurrentDisplayLang();
        Map<String, String> param_mes = new HashMap<String, String>();
        param_mes.put("empNo", contractCoordinator);
        param_mes.put("lang", lang);
        param_mes.put("full", "1");
        NetworkCallBack listener = new NetworkCallBack()
        {
            
            @Override
            public void onDualSuccess(String result)
            {
                PersonInfo ps_mes = null;
                try
                {
                    String infos_mes1 = new JSONObject(result).optString("result");
                    ps_mes = JsonUtils.parseJson2Object(infos_mes1, PersonInfo.class);
                }
                catch (Exception e)
                {
                    LogUtils.logError("DiscussOnLineActivity", e);
                }
                // Falls back to an empty PersonInfo when parsing fails, so the getters below still
                // run and the dial button takes whatever state its empty number gives.
                if (null == ps_mes)
                {
                    ps_mes = new PersonInfo();
                }
                callPhone(ps_mes.getPerson_Mobile_Code());
                String lang = IntererLanguageUtil.getCurrentDisplayLang();
                // A Chinese display language shows the last name and any other language shows the
                // English name; the result is later saved as the summary row's service name.
                if ("zh".equals(lang))
                {
                    strName = ps_mes.getLast_Name();
                }
                else
                {
                    strName = ps_mes.getEnglish_Name();
                }
                mOrderNane_mes.setText(strhwContractName);
                mOrderNum_mes.setText(strhwContractNO);
                // History is loaded only after the partner's name is known; the selection then
                // jumps to the end so the newest message is visible.
                getDbData();
                    
                if (null != onLineDataVOs)
                {
                    int count = onLineDataVOs.size();
                    mListView.setSelection(count);
                }
                // Tells XmppConnection that this contract's chat is showing; onResume and onPause
                // set tags 1 and 0.
                XmppConnection.getInstance().setmActivityTag(3, strhwContractNO);
                mHandlerMes.sendEmptyMessage(MESSAGE_ORDER_DETAIL);
            }
                    
            @Override
            public void onDualFail(String error)
            {
                if ("NetworkUnAvailable".equals(error))
                {
                    LogUtils.toast(context, R.string.no_network);
                }
                else
                {
                    LogUtils.toast(DiscussOnLineActivity.this, R.string.request_error);
                }
                dialog_mes.dismiss();
            }
        };
        NetworkReqeustHelper.onHttpGetUserInfoRequest(this,
            param_mes,
            0,
            listener);
    }
    
    private void queryOrderDetail()
    {
        // Fetches the order detail and, if the reply holds at least one entry, uses the first
        // entry's contract name for the header; the dialog from loadUserInfo is closed on both
        // success and failure.
        NetworkCallBack listener = new NetworkCallBack()
        {
            
            @Override
            public void onDualSuccess(String resultInfo)
            {
                String infos = "";
                try
                {
                    // If parseResult throws, infos stays empty and is passed to parseJson2List as
                    // is.
                    infos = NetworkReqeustHelper.parseResult(resultInfo);
                }
                catch (Exception e)
                {
                    LogUtils.logError(TAG, e);
                }
                List<OrderDetailInfo> lstDetailInfos =
                    JsonUtils.parseJson2List(infos, OrderDetailInfo.class);
                if (null != lstDetailInfos && !lstDetailInfos.isEmpty())
                {
                    OrderDetailInfo d = lstDetailInfos.get(0);
                    strhwContractName = d.getContractName();
                    mOrderNane_mes.setText(strhwContractName);
                    mOrderNum_mes.setText(strhwContractNO);
                }
                    
                dialog_mes.dismiss();
            }
                
            @Override
            public void onDualFail(String error)
            {
                if ("NetworkUnAvailable".equals(error))
                {
                    LogUtils.toast(context, R.string.no_network);
                }
                else
                {
                    LogUtils.toast(DiscussOnLineActivity.this, R.string.request_error);
                }
                dialog_mes.dismiss();
            }
        };
        
        // The GET path is fixed, and the body's msg entry carries the head parameters (service
        // name, method name, language) combined with hwContractNo.
        NetworkStringRequest request = new NetworkStringRequest(this, listener)
        {
            @Override
            protected String getHttpGetMethod()
            {
                return "services/contract/businessVisibleServer";
            }
                
            @Override
            protected Map<String, Object> getBodyRequestParams()
            {
                Map<String, String> defaultHeadParams =
                    ReqeustParamUtils.getDefaultHeadParams("lepusContractService",
                        "findOrderDetail",
                        IntererLanguageUtil.getCurrentDisplayLang());
                /** 请求的body参数 **/
                Map<String, String> bodyPm = new HashMap<String, String>();
                bodyPm.put("hwContractNo", strhwContractNO);
                String string =
                    (String) ReqeustParamUtils.getRequestParams(defaultHeadParams, bodyPm).get("msg");
                        
                // Starts from the base body parameters, so only the msg entry is replaced.
                Map<String, Object> pm = super.getBodyRequestParams();
                pm.put("msg", string);
                        
                return pm;
            }
        };
        request.initHttpMode(547).requestData();
    }
        
    private Map<String, String> getParamMaps()
    {
        // Read each time a row holder is created, so a holder made before loadUserInfo succeeds
        // sees strName as null.
        Map<String, String> paraMaps = new HashMap<String, String>();
        paraMaps.put("strhwContractName", strhwContractName);
        paraMaps.put("strName", strName);
        paraMaps.put("strhwContractNO", strhwContractNO);
        paraMaps.put("strMeName", strMeName);
        paraMaps.put("contractCoordinator", contractCoordinator);
        return paraMaps;
    }
        
    private void getDbData()
    {
        // Rebuilds the list from one database page, mCurPage: the placeholder first, then that
        // page's rows.
        List<ChattingRecordsInfo> records =
            MessageDBHelper.getInstance(this)
                .queryOnLineHistory(strhwContractNO, mCurPage);
        if (null == onLineDataVOs)
        {
            onLineDataVOs = new ArrayList<ChattingRecordsInfo>();
        }
        // Messages that arrived earlier are already stored, so the query above brought them back.
        onLineDataVOs.clear();
        onLineDataVOs.add(new ChattingRecordsInfo());
        if (null != records && !records.isEmpty())
        {
            // Rows are appended from the end of records back to its start, so the list shows them in
            // the reverse of the order the query returned.
            for (int i = records.size() - 1; i >= 0; i--)
            {
                onLineDataVOs.add(records.get(i));
            }   
            if (onLineDataVOs.size() > 1)
            {                      
                // Index 1 is the first real row, so its server time becomes the starting point for
                // asking the server for earlier messages.
                lastCreationDate = onLineDataVOs.get(1).getServertime();
            }
        }
            
        pullHolder.setData(onLineDataVOs);
    }
            
    @Override
    protected void initListener()
    {
            
        // Tapping the input closes the emoji panel, restores the smile icon and scrolls to the
        // newest message.
        et_sendmessage.setOnClickListener(new View.OnClickListener()
        {
                
            @Override
            public void onClick(View v)
            {
                if (lay_discuss_online_face23.getVisibility() != View.GONE)
                {
                    lay_discuss_online_face23.setVisibility(View.GONE);
                }
                img_discuss_online_face.setImageResource(R.drawable.online_smile);
                if (null != onLineDataVOs)
                {
                    int count = onLineDataVOs.size();
                    mListView.setSelection(count);
                }
            }
        });
        current = 0;
        vp_face.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageSelected(int position)
            {
                current = position;
                drawPoint(position);
            }
                
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2)
            {
                    
            }
                
            @Override
            public void onPageScrollStateChanged(int arg0)
            {
                    
            }
        });
        // Switches between the emoji panel and the soft keyboard; while the panel is open the icon
        // shows a keyboard.
        img_discuss_online_face.setOnClickListener(new View.OnClickListener()
        {
                
            @Override
            public void onClick(View v)
            {
                if (lay_discuss_online_face23.getVisibility() == View.GONE)
                {
                    hideKeyboard();
                    lay_discuss_online_face23.setVisibility(View.VISIBLE);
                    img_discuss_online_face.setImageResource(R.drawable.chat_keyboard_normal);
                }
                else
                {
                    lay_discuss_online_face23.setVisibility(View.GONE);
                    showKeyboard();
                    img_discuss_online_face.setImageResource(R.drawable.online_smile);
                }
            }
        });
        btnSend.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                try
                {
                    // 判断xmpp服务器是否已经登录
                    if (!XmppConnection.getInstance().isXmppLogin)
                    {
                        // When not logged in, the message is not sent and the typed text stays; a
                        // background re-login starts so that a later tap can succeed.
                        LogUtils.toast(DiscussOnLineActivity.this,
                            R.string.discuss_online_xmpp_message);
                        checkXmppLogin_mes();
                    }
                    else
                    {
                        String strcontent =
                            et_sendmessage.getText().toString().trim();
                        // Input made only of whitespace counts as empty after the trim.
                        if (TextUtils.isEmpty(strcontent))
                        {
                            LogUtils.toast(DiscussOnLineActivity.this,
                                R.string.message_no_null);
                            return;
                        }
                            
                        if (TextUtils.isEmpty(contractCoordinator))
                        {
                            return;
                        }
                        String date = EDateUtils.getCurrentTime();
                        // The record's timestamp is one second before now, as a millisecond
                        // string; sendMessage receives the unshifted current time.
                        String currentTimeMillis =
                            (System.currentTimeMillis() - 1 * 1000) + "";
                        // The input is cleared before sending, so after a failed send the text is
                        // gone and the list shows the record marked as failed.
                        et_sendmessage.setText("");
                        onLineDataVO = new ChattingRecordsInfo();
                            
                        onLineDataVO.setAgreementNumber(strhwContractNO);
                        onLineDataVO.setDate(date);
                        onLineDataVO.setTimeDtae(currentTimeMillis);
                        // IdTag 1 marks an outgoing record; saveOnLineHistoryToDB turns it into
                        // nTag 1.
                        onLineDataVO.setIdTag("1");
                        onLineDataVO.setContent(strcontent);
                        onLineDataVO.setRead(true);
                        onLineDataVO.setServertime(currentTimeMillis);
                            
                        if (XmppConnection.getInstance()
                            .sendMessage(System.currentTimeMillis(),
                                strMeName,
                                strhwContractNO,
                                strhwContractName,
                                contractCoordinator,
                                strcontent))
                        {
                            // sendStart is 1 after a successful send and -1 after a failed one;
                            // both kinds are listed and stored.
                            onLineDataVO.setSendStart("1");
                        }
                        else
                        {
                            onLineDataVO.setSendStart("-1");
                            LogUtils.toast(DiscussOnLineActivity.this,
                                R.string.discuss_online_message_error);
                        }
                        if (null != onLineDataVOs)
                        {
                            onLineDataVOs.add(onLineDataVO);
                            // Re-read from index 1 so that an empty history, where this new record
                            // becomes index 1, still gets a start time.
                            lastCreationDate =
                                onLineDataVOs.get(1).getServertime();
                            pullHolder.notifyDataSetChanged();
                            int cc = onLineDataVOs.size();
                            mListView.setSelection(cc);
                        }
                            
                        // The record is stored and the summary updated whether or not the send
                        // succeeded.
                        MessageDBHelper.getInstance(DiscussOnLineActivity.this)
                            .saveOnLineHistory(onLineDataVO);
                        saveOnLineHistoryToDB();
                    }
                }
                catch (Exception e)
                {
                    // Any exception in the send path shows the send-failed toast and is logged.
                    LogUtils.toast(DiscussOnLineActivity.this,
                        R.string.discuss_online_message_error);
                    Log.e(TAG, "cannot get chat server!" + e.toString());
                }
            }
        });
        
        pullToRefreshListView.setOnRefreshListener(new IRefreshListener2()
        {
            
            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView)
            {
                    
            }
                
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView)
            {
                // Once the placeholder exists the list is never empty, so each pull moves to the
                // next older page; page 1 is used only when no list exists yet.
                if (null != onLineDataVOs && !onLineDataVOs.isEmpty())
                {
                    mCurPage++;
                }
                else
                {
                    mCurPage = 1;
                }
                upData();
            }
        });
        // 去掉点击效果
        mListView.setSelector(new ColorDrawable(0));
            
    }
    
    /**
     * 更新上一页数据
     */
    private void upData()
    {
        // 本地数据库已取完，直接从服务器查询
        if (isRequest)
        {
            mHandlerMes.sendEmptyMessage(MESSAGE_CHAT_LOG);
        }
        else
        {
            // Reads page mCurPage from the database; for example, a page of 7 rows is shown and
            // also marks the database as used up, so the next pull goes to the server.
            List<ChattingRecordsInfo> lst =
                MessageDBHelper.getInstance(this)
                    .queryOnLineHistory(strhwContractNO, mCurPage);
            if (null == onLineDataVOs)
            {
                onLineDataVOs = new ArrayList<ChattingRecordsInfo>();
                onLineDataVOs.add(new ChattingRecordsInfo());
            }
            // Collections.EMPTY_LIST.equals compares contents, so this is an emptiness check.
            if (null != lst && !Collections.EMPTY_LIST.equals(lst))
            {
                if (lst.size() < 10)
                {
                    isRequest = true;
                }
                pullUpdata(lst);
                mHandlerMes.sendEmptyMessage(MESSAGE_REFRESH_FINISH);
            }
            else
            {
                // An empty page switches to server mode at once and fetches from the server within
                // the same pull.
                isRequest = true;
                mHandlerMes.sendEmptyMessage(MESSAGE_CHAT_LOG);
            }
        }
    }
    /**
     * 从服务器查询更早的聊天记录
     */
    private void queryChatLogs()
    {
        
        // Asks for up to 30 of the coordinator's messages before logTime (isAfter=false), always
        // as page 1, so only logTime moves the window back.
        StringBuffer method = new StringBuffer("services/userInfo/getUserChatInfoServer?");
        method.append("logTime=").append(getLastCreationDate())
            .append("&fromName=").append(Uri.encode(contractCoordinator))
            .append("&currPage=1").append("&pageSize=30&isAfter=false")
            .append("&needProperty=1");
        Map<String, String> params = new HashMap<String, String>();
        NetworkCallBack listener = new NetworkCallBack()
        {
            @Override
            public void onDualSuccess(String result)
            {
                ChatLog chatLog = null;
                try
                {
                    String infos = new JSONObject(result).optString("result", "");
                    chatLog = JsonUtils.parseJson2Object(infos, ChatLog.class);
                }
                catch (JSONException e)
                {
                    LogUtils.logError(TAG, e);
                }
                // The server entries are filtered with the contract number before use; a null
                // chatLog left by a parse failure is passed in as well.
                List<ChatLogInfo> chatinfo =
                    CommonUtils.chatDataClearNoOrderIdAndFineOrderId(chatLog, strhwContractNO);
                if (null != chatinfo
                    && !Collections.EMPTY_LIST.equals(chatinfo))
                {
                    // Server entries are stored locally first, then converted and inserted, and
                    // the list's last element becomes onLineDataVO so the summary row follows the
                    // newest message.
                    MessageDBHelper.getInstance(DiscussOnLineActivity.this)
                        .saveOnLineHistoryData(chatinfo, contractCoordinator);
                    List<ChattingRecordsInfo> chattingRecordsInfos =
                        CommonUtils.parseChatData(chatinfo, contractCoordinator);
                    pullUpdata(chattingRecordsInfos);
                        
                    onLineDataVO =
                        onLineDataVOs.get(onLineDataVOs.size() - 1);
                    saveOnLineHistoryToDB();
                }
                // The spinner stops after a success, an empty result or a failure alike.
                mHandlerMes.sendEmptyMessage(MESSAGE_REFRESH_FINISH);
            }
                
            @Override
            public void onDualFail(String error)
            {
                if ("NetworkUnAvailable".equals(error))
                {
                    LogUtils.toast(context, R.string.no_network);
                }
                else
                {
                    LogUtils.toast(DiscussOnLineActivity.this, R.string.request_error);
                }
                mHandlerMes.sendEmptyMessage(MESSAGE_REFRESH_FINISH);
                    
            }
        };
        NetworkReqeustHelper.onMethodGetRequest(context, params, method.toString(), 0, listener, false);
    }
        
    /**
     * 获取已加载的最早一条聊天记录时间，没有时取一年前的日期
     * 
     * @return String
     */
    private String getLastCreationDate()
    {
        // The fallback is stored, so later calls reuse the same date until a loaded record
        // replaces it.
        if (TextUtils.isEmpty(lastCreationDate))
        {
            lastCreationDate = EDateUtils.getOneYearDate();
        }
        return lastCreationDate;
    }
    
    /**
     * Created while the activity is built and bound to that thread's looper; returning false lets
     * Handler's own handleMessage run too, and it does nothing here.
     */
    private Handler mHandlerMes = new Handler(new Handler.Callback()
    {
        
        @Override
        public boolean handleMessage(Message msg)
        {
            switch(msg.what)
            {
                case MESSAGE_USER_INFO:
                    // 加载用户信息
                    loadUserInfo();
                    break;
                case MESSAGE_ORDER_DETAIL:
                    // 订单信息
                    queryOrderDetail();
                    break;
                case MESSAGE_CHAT_LOG:
                    // 从服务器加载聊天记录
                    queryChatLogs();
                    break;
                case MESSAGE_REFRESH_FINISH:
                    // 刷新完成
                    pullToRefreshListView.onRefreshComplete();
                    break;
                default:
                    break;
            
            }
            return false;
        }
    });
    
    /**
     * Receives incoming chat records from XmppConnection, which gets this handler in
     * createContentView; msg.obj must be a ChattingRecordsInfo. Each record is appended, stored,
     * scrolled to and copied into the summary row.
     */
    private Handler vhandler = new Handler(new Handler.Callback()
    {
        
        @Override
        public boolean handleMessage(Message msg)
        {
            onLineDataVO = (ChattingRecordsInfo)msg.obj;
            if (null == onLineDataVOs)
            {
                onLineDataVOs = new ArrayList<ChattingRecordsInfo>();
                onLineDataVOs.add(new ChattingRecordsInfo());
            }
            onLineDataVOs.add(onLineDataVO);
            MessageDBHelper.getInstance(DiscussOnLineActivity.this)
                .saveOnLineHistory(onLineDataVO);
            pullHolder.notifyDataSetChanged();
            mListView.setSelection(onLineDataVOs.size());
            saveOnLineHistoryToDB();
            return false;
        }
    });
        
    /**
     * 更新上一页的数据
     * 
     * @param lst 上一页的聊天记录
     */
    public void pullUpdata(List<ChattingRecordsInfo> lst)
    {
        // Inserting every item at index 1 reverses the batch: [a, b, c] becomes placeholder, c, b,
        // a, followed by the rows already shown.
        if (null != lst && !lst.isEmpty())
        {
                
            for (int i = 0; i < lst.size(); i++)
            {
                onLineDataVOs.add(1, lst.get(i));
                    
            }
                
            if (!onLineDataVOs.isEmpty() && onLineDataVOs.size() > 1)
            {
                // The new index 1 is the last item of the batch, and its server time becomes the
                // next logTime.
                lastCreationDate = onLineDataVOs.get(1).getServertime();
            }
                
            pullHolder.notifyDataSetChanged();
        }
    }
        
    public void saveOnLineHistoryToDB()
    {
        // Reuses the stored summary row for this contract or starts a new one, then copies in the
        // direction (nTag 1 for IdTag 1, otherwise 0), the date and the text of onLineDataVO.
        RecentChatInfo onLineListDataVO =
            MessageDBHelper.getInstance(this)
                .queryOnLineListHistoryToAgreementNumber(strhwContractNO);
        if (null != onLineDataVO)
        {
            if (null == onLineListDataVO)
            {
                onLineListDataVO = new RecentChatInfo();
            }
            if ("1".equals(onLineDataVO.getIdTag()))
            {
                onLineListDataVO.setnTag(1);
            }
            else
            {
                onLineListDataVO.setnTag(0);
            }
            onLineListDataVO.setDate(onLineDataVO.getDate());
            onLineListDataVO.setLastContent(onLineDataVO.getContent());
                
        }
        saveOnLineHistory(onLineListDataVO);
    }
        
    public void saveOnLineHistory(RecentChatInfo onLineListDataVO)
    {
        // Stamps the contract and participant fields and resets the unread count to 0; the save by
        // agreement number runs before the full row save.
        onLineListDataVO.setContractName(strhwContractName);
        onLineListDataVO.setAgreementNumber(strhwContractNO);
        onLineListDataVO.setContractCoordinator(contractCoordinator);
        onLineListDataVO.setMeName(strMeName);
        onLineListDataVO.setServiceName(strName);
            
        onLineListDataVO.setNoReadCount(0);
            
        MessageDBHelper.getInstance(this)
            .saveOnLineHistoryToAgreementNumber(onLineListDataVO.getAgreementNumber());
            
        MessageDBHelper.getInstance(this)
            .saveOnLineListHistory(onLineListDataVO);
            
    }
    
    @Override
    protected View createContentView()
    {
        // Builds the header texts, a pull-to-refresh list inside the frame container, the input
        // row, the hidden emoji panel and the incoming-message hook.
        setTitle(R.string.title_online_list);
        // Starts with the dial button disabled until the coordinator's number is known.
        callPhone(null);
        View view =
            View.inflate(this, R.layout.activity_discuss_online, null);
            
        mLayout = (LinearLayout)view.findViewById(R.id.ll_doitop_lay);
        mOrderNane_mes = (TextView)view.findViewById(R.id.tv_doitop_name);
        mOrderNum_mes =
            (TextView)view.findViewById(R.id.tv_doitop_agreementNumber);
            
        container = (FrameLayout)view.findViewById(R.id.frame_container);
            
        pullHolder =
            new PullToRefreshListViewHolder<ChattingRecordsInfo>(DiscussOnLineActivity.this)
            {
                    
                @Override
                protected BaseHolder<ChattingRecordsInfo> getHolder(int position)
                {
                    // Each row gets a new DiscussOnLineItemHolder with a freshly built parameter
                    // map.
                    return new DiscussOnLineItemHolder(mContext, getParamMaps());
                }
                    
            };
            
        // 无数据无列表显示
        pullHolder.setShowNoData(false);
        pullToRefreshListView = pullHolder.getPullTorefreshListView();
        // 表情放置
        vp_face = (ViewPager)view.findViewById(R.id.vp_contains);
        llt_point = (LinearLayout)view.findViewById(R.id.iv_image);
            
        // Pulling is allowed only from the top, which is where older messages are inserted.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mListView = pullToRefreshListView.getRefreshableView();
        mListView.setVerticalScrollBarEnabled(false);
        container.addView(pullHolder.getRootView());
            
        et_sendmessage = (EditText)view.findViewById(R.id.edt_discuss_online_content);
        // Uses one colour resource for the send button's text when the input is empty and another
        // otherwise; btnSend is assigned just below, and the watcher only runs on later edits,
        // after that assignment.
        et_sendmessage.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void onTextChanged(CharSequence text, int lon, int arg2,
                int arg3)
            {
                if (text.toString().length() == 0)
                {
                    btnSend.setTextColor(getResources()
                        .getColor(R.color.ec_ms_808080));
                }
                else
                {
                    btnSend.setTextColor(getResources()
                        .getColor(R.color.ec_ms_02a8f2));
                }
            }
                
            @Override
            public void beforeTextChanged(CharSequence arg0, int lon,
                int arg2, int arg3)
            {
                    
            }
                    
            @Override
            public void afterTextChanged(Editable ed)
            {
                            
            }
        });
        btnSend = (Button)view.findViewById(R.id.btn_discuss_online_send);
        img_discuss_online_face =
            (ImageView)view.findViewById(R.id.img_discuss_online_face);
            
        lay_discuss_online_face23 =
            (RelativeLayout)view.findViewById(R.id.lay_discuss_online_face);
            
        lay_discuss_online_face23.setVisibility(View.GONE);
            
        // Registers vhandler for incoming messages; onDestroy unregisters it and clears its queue.
        XmppConnection.getInstance().SetOnLineHanlder(vhandler);
            
        mLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                // Opens the order detail screen, either the China-login one or the other, with
                // NextViewClick set to false; a screen opened with that flag false just finishes
                // on a tap.
                if (isNextViewClick)
                {
                    Intent intent = new Intent();
                    intent.putExtra("strhwContractName", strhwContractName);
                    intent.putExtra("hwContractNO", strhwContractNO);
                    intent.putExtra("creationDate",
                        mOrderListVO_mes.getCreationDate());
                    intent.putExtra("NextViewClick", false);
                    boolean isChina = AppPreferences.isLoginInChina();
                    if (isChina)
                    {
                        BundleMidlMethod.startOrderDetailActivity(DiscussOnLineActivity.this,
                            intent);
                    }
                    else
                    {
                        BundleMidlMethod.startHWOrderDetailActivity(DiscussOnLineActivity.this,
                            intent);
                    }
                }
                else
                {
                    DiscussOnLineActivity.this.finish();
                }
            }
        });
        // 初始化表情面板
        initViewPager();
        // Both need the emoji lists from prepareData; each builds one page or one dot per list.
        initPoint();
        return view;
    }
    
    private void initViewPager()
    {
        // One GridView per emoji list, 7 columns each; its FaceAdapter is kept in faceMsgAdapters
        // at the same index as its page, so onItemClick finds it through current.
        pageViews = new ArrayList<View>();
            
        faceMsgAdapters = new ArrayList<FaceAdapter>();
        for (int i = 0; i < emojis.size(); i++)
        {
            GridView view = new GridView(this);
            FaceAdapter adapter = new FaceAdapter(this, emojis.get(i));
            view.setAdapter(adapter);
            faceMsgAdapters.add(adapter);
            // Every grid reports clicks to this activity's onItemClick.
            view.setOnItemClickListener(this);
            view.setNumColumns(7);
            view.setBackgroundColor(Color.TRANSPARENT);
            view.setHorizontalSpacing(1);
            view.setVerticalSpacing(1);
            view.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
            view.setCacheColorHint(0);
            view.setPadding(5, 0, 5, 0);
            view.setSelector(new ColorDrawable(Color.TRANSPARENT));

            view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
            view.setGravity(Gravity.CENTER);
            pageViews.add(view);
        }
            
        vp_face.setAdapter(new SimpleViewPagerAdapter(pageViews));
    }
    
    private ArrayList<ImageView> mPointViews;
    
    private void initPoint()
    {
        // Adds one 8-by-8 dot per emoji page to llt_point and highlights the first one.
        mPointViews = new ArrayList<ImageView>();
        for (int i = 0; i < emojis.size(); i++)
        {
            ImageView img = new ImageView(this);
            img.setBackgroundResource(R.drawable.face_d1);
            
            LinearLayout.LayoutParams lpOnLine = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            
            lpOnLine.leftMargin = 10;
            lpOnLine.rightMargin = 10;
            lpOnLine.width = 8;
            lpOnLine.height = 8;
            llt_point.addView(img, lpOnLine);
            if (i == 0)
            {
                img.setBackgroundResource(R.drawable.face_d2);
            }
            mPointViews.add(img);
        }
    }
    
    // 绘制表情面板上的小圆点
    public void drawPoint(int index)
    {
        // Removes and rebuilds every dot instead of changing backgrounds, and highlights only the
        // one at index; for example, with 3 pages and index 2 the last dot gets face_d2.
        llt_point.removeAllViews();
        for (int i = 0; i < emojis.size(); i++)
        {
            ImageView imageView = new ImageView(this);
            imageView.setBackgroundResource(R.drawable.face_d1);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            lp.leftMargin = 10;
            lp.rightMargin = 10;
            lp.width = 8;
            lp.height = 8;
            llt_point.addView(imageView, lp);
            if (i == index)
            {
                imageView.setBackgroundResource(R.drawable.face_d2);
            }
        }
    }
    
    public void checkXmppLogin_mes()
    {
        // Runs on a new thread: if still logged out, it closes the old connection and logs in
        // again with the stored account, and sets up the chat manager on success; failures are
        // only logged, and the user is not told the result.
        new Thread(new Runnable()
        {
            
            @Override
            public void run()
            {
                try
                {
                    if (!XmppConnection.getInstance().isXmppLogin)
                    {
                        XmppConnection.getInstance().SetContext(context);
                        String loginName_mes = AppPreferences.getLoginName();
                        String loginPwd_mes = AppUtils.getCurAccountPasswd();
                        XmppConnection.getInstance().closeConnection();
                        if (XmppConnection.getInstance()
                            .login(loginName_mes, loginPwd_mes))
                        {    
                            XmppConnection.getInstance().InitChatManager();
                            XmppConnection.getInstance().isXmppLogin = true;
                        }
                        else
                        {
                            XmppConnection.getInstance().isXmppLogin = false;
                        }
                    }
                }
                catch (Exception e)
                {
                    Log.e(TAG, "Connect failure!" + e.toString());
                }
            }
        }).start();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Tag 1 is set while visible and tag 0 on pause; loadUserInfo sets tag 3 together with the
        // contract number.
        XmppConnection.getInstance().setmActivityTag(1);
        StatService.onPageStart(this, "ChatPage",true);
    }
    
    private void hideKeyboard()
    {
        InputMethodManager imm =
            (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et_sendmessage.getWindowToken(), 0);
    }
    
    @Override
    protected void onDestroy()
    {
        // Unregisters the handler before super so the connection stops posting to this screen,
        // then drops any messages still pending.
        XmppConnection.getInstance().SetOnLineHanlder(null);
        vhandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
    
    @Override
    protected void onPause()
    {
        super.onPause();
        XmppConnection.getInstance().setmActivityTag(0);
        StatService.onPageEnd(this, "ChatPage",true);
    }
    
    @Override
    public ChattingRecordsInfo onGetChatMessageData(int position)
    {
        // Maps a row position to the record one place earlier in the list; for example, with 5
        // entries position 3 returns index 2, and position 5 or more returns null.
        if (onLineDataVOs.size() > position)
        {
            if (0 > position)
            {
                return onLineDataVOs.get(position);
            }
            else
            {
                return onLineDataVOs.get(position - 1);
            }
            
        }
        return null;
    }
    
    private void showKeyboard()
    {
        InputMethodManager imm =
            (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard's current state rather than only opening it.
        imm.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
        long id)
    {
        ChatEmoji emoji =
            (ChatEmoji)faceMsgAdapters.get(current).getItem(position);
        if (emoji.getId() == R.drawable.del_icon)
        {
            // For the delete key, if the character before the cursor is ] and an [ comes earlier,
            // the whole bracketed token goes; for example, "hi[ab]" with the cursor at 6 loses
            // indices 2 to 6 and leaves "hi". Otherwise one character is removed, and at cursor 0
            // nothing changes.
            int selection = et_sendmessage.getSelectionStart();
            String text = et_sendmessage.getText().toString();
            if (selection > 0)
            {
                String text2 = text.substring(selection - 1, selection);
                if ("]".equals(text2) && text.lastIndexOf("[", selection - 1) >= 0)
                {
                    int start = text.lastIndexOf("[", selection - 1);
                    int end = selection;
                    et_sendmessage.getText().delete(start, end);
                    return;
                }
                et_sendmessage.getText().delete(selection - 1, selection);
            }
        }
        // An emoji with a non-empty character code is appended as an image span at the end of the
        // text, not at the cursor.
        if (!TextUtils.isEmpty(emoji.getCharacter()))
        {
                
            SpannableString spannableString =
                FaceConversionUtil.getInstace().addFace(this, emoji.getId(),
                    emoji.getCharacter());
                
            et_sendmessage.append(spannableString);
                
        }
            
    }
    
    public boolean isShouldHideInput(View v, MotionEvent event)
    {
        if (v != null)
        {
            // Returns true when the touch lies outside v's rectangle in window coordinates, and
            // false inside it or when v is null; edges count as outside, so left 100 and width 200
            // give right 300, and x = 300 is outside.
            int[] leftTop = {0, 0};
            // 获取控件当前的location位置
            v.getLocationInWindow(leftTop);
            int top = leftTop[1];
            int left = leftTop[0];
            int right = left + v.getWidth();
            int bottom = top + v.getHeight() ;
            if (event.getX() > left && event.getX() < right
                && event.getY() > top && event.getY() < bottom)
            {
                // 点击在控件区域内，保留该控件的点击事件
                return false;
            }
            else
            {
                return true;
            }
        }
        return false;
    }
    
    @Override
    public boolean dispatchTouchEvent(MotionEvent event)
    {
        // Only a press outside all four views (send button, input, emoji icon, emoji panel) hides
        // the keyboard and closes the panel; the event is always passed on afterwards.
        if (event.getAction() == MotionEvent.ACTION_DOWN && isShouldHideInput(btnSend, event) && isShouldHideInput(et_sendmessage, event) && isShouldHideInput(img_discuss_online_face, event) && isShouldHideInput(lay_discuss_online_face23, event) )
        {
            InputToolUtils.hideInput(this, event);
            lay_discuss_online_face23.setVisibility(View.GONE);
            img_discuss_online_face.setImageResource(R.drawable.online_smile);
        }
        return super.dispatchTouchEvent(event);
    }
}
