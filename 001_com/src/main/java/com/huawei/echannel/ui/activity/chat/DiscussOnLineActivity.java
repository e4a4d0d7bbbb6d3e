/*
 * Runs a chat screen for one order, in which the user talks to the order's contract coordinator
 * over a shared XMPP connection. onCreate reads the order from the intent, and setData picks the
 * coordinator and asks for their details. The reply to that request (what 10020, or
 * OnLineErrorHandler on error) builds the list adapter and loads the first page of local history.
 * Incoming messages from vhandler, sends from the button and resends from vSendHandler all append
 * to the shared onLineDataVOs list, save the message to CommonDBHelper and refresh the recent-chat
 * summary through saveOnLineHistoryToDB. A pull-down loads older pages, first from the database
 * and then from the server. The unsent draft is stored per account and contract in onDestroy and
 * restored in initData.
 */
package com.huawei.echannel.ui.activity.chat;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.echannel.R;
import com.huawei.echannel.common.AppPreferences;
import com.huawei.echannel.common.CommonUtil;
import com.huawei.echannel.db.CommonDBHelper;
import com.huawei.echannel.model.ChatLog;
import com.huawei.echannel.model.ChatLogInfo;
import com.huawei.echannel.model.ChattingRecordsInfo;
import com.huawei.echannel.model.IndividualInfo;
import com.huawei.echannel.model.OrderDetailInfo;
import com.huawei.echannel.model.OrderInfo;
import com.huawei.echannel.model.PersonInfo;
import com.huawei.echannel.model.RecentChatInfo;
import com.huawei.echannel.network.service.IOrderService;
import com.huawei.echannel.network.service.ISystemService;
import com.huawei.echannel.network.service.IUserService;
import com.huawei.echannel.network.service.impl.InternalUserService;
import com.huawei.echannel.network.service.impl.OrderService;
import com.huawei.echannel.network.service.impl.SystemService;
import com.huawei.echannel.ui.activity.BasicActivity;
import com.huawei.echannel.ui.activity.order.OrderDetailActivity;
import com.huawei.echannel.ui.adapter.DiscussOnLineAdapter;
import com.huawei.echannel.ui.widget.HeadView;
import com.huawei.echannel.ui.widget.ImageButton;
import com.huawei.echannel.utils.AppUtils;
import com.huawei.echannel.utils.DateUtils;
import com.huawei.echannel.utils.DialogUtils;
import com.huawei.echannel.utils.InputMethodUtils;
import com.huawei.echannel.utils.Preferences;
import com.huawei.echannel.xmpp.ChatEmoji;
import com.huawei.echannel.xmpp.FaceAdapter;
import com.huawei.echannel.xmpp.FaceConversionUtil;
import com.huawei.echannel.xmpp.FaceViewPagerAdapter;
import com.huawei.echannel.xmpp.XmppConnection;
import com.huawei.it.hwa.android.mobstat.StatService;
import com.huawei.mjet.core.cache.MPCache;
import com.huawei.mjet.request.error.MPHttpErrorHandler;
import com.huawei.mjet.utility.Commons;
import com.huawei.mjet.widget.dialog.IDialog;
import com.huawei.mjet.widget.pulltorefresh.library.PullToRefreshBase;
import com.huawei.mjet.widget.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 在线讨论
 *
 */
public class DiscussOnLineActivity extends BasicActivity implements AdapterView.OnItemClickListener
{
    /**
     * onActivityResult changes mnewInterest only for results that carry this request code.
     */
    private static final int CN_REQUESTCODE = 2002;
    
    /**
     * Result code meaning the interest flag became "Y". It is read in onActivityResult and sent
     * back by backInterest.
     */
    private static final int CN_RESULTCODE = 1;
    
    private ListView mListView;
    
    private Button btnSend;
    
    private EditText et_sendmessage;
    
    private ImageView img_discuss_online_face;// 表情
    
    /**
     * onItemClick uses this page index to choose the FaceAdapter that the clicked grid position
     * belongs to.
     */
    private int current = 0;// 当前显示的表情页
    
    private ViewPager vp_face;
    
    private RelativeLayout lay_discuss_online_face;
    
    // 表情下小圆点
    private LinearLayout layout_point;
    
    /**
     * The last message handled: one received, one sent, or the newest one after a server fetch.
     * saveOnLineHistoryToDB copies its date, content and direction into the recent-chat summary.
     */
    private ChattingRecordsInfo onLineDataVO; // 最新一条消息
    
    /**
     * Messages ordered oldest first, so the last index is the newest. The list stays null until
     * getDbData or upData creates it, which is why the handlers check for null. Older pages are
     * inserted at index 0.
     */
    private List<ChattingRecordsInfo> onLineDataVOs;
    
    private DiscussOnLineAdapter adapter;
    
    private PullToRefreshListView pullToRefreshListView;
    
    private OrderInfo mOrderListVO;
    
    private TextView mOrderNane, mOrderNum;
    
    private String strhwContractName;
    
    private String strhwContractNO;
    
    /**
     * Account of the other party. Null or empty makes setData finish the screen. It is the
     * recipient in every sendMessage call and the key for queryChatLogs.
     */
    private String contractCoordinator = null;
    
    /**
     * Taken from the cached "user_info" object in setData. It stays null if that cache is empty.
     */
    private String strMeName;
    
    /**
     * Display name of the coordinator: the last name when the system language is "zh", the English
     * name otherwise. OnLineErrorHandler uses the account itself instead.
     */
    private String strName;
    
    private List<List<ChatEmoji>> emojis;
    
    private List<View> pageViews;
    
    private List<ImageView> pointViews;
    
    private List<FaceAdapter> faceAdapters;
    
    private LinearLayout mLayout;
    
    private IUserService userService;
    
    private IOrderService iOrderService; // 订单数据请求处理类
    
    private ISystemService iSystemService; // 聊天记录数据请求处理类
    
    /**
     * Read from the "NextViewClick" extra, defaulting to true. When false, tapping the order
     * header finishes this screen instead of opening the order detail. The value is also passed to
     * the adapter.
     */
    private boolean isNextViewClick = true;
    
    /**
     * Filled only from a 10020 reply with a non-empty mobile code. The phone button is enabled
     * only while this is non-empty.
     */
    private String personMobile;// 会话人联系电话
    
    private ImageButton phoneBtn;
    
    /**
     * Both interest flags start as "N". Only onActivityResult changes mnewInterest, and
     * backInterest compares the two to choose the result code.
     */
    private String moldInterest = "N";
    
    private String mnewInterest = "N";
    
    /**
     * Page number of local history. Page 1 is loaded by getDbData, and each pull-down moves one
     * page further while the list is non-empty.
     */
    private int mPage = 1;
    
    /**
     * Becomes true once the database returns a short or empty page. From then on every pull-down
     * asks the server instead of the database.
     */
    private boolean isRequest = false;
    
    private String charLog;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discuss_online);
        // 验证XMPPConnection登录状态
        checkXmppLogin();
        emojis = FaceConversionUtil.getInstace().emojiLists;
        onLineDataVO = null;
        // Both services deliver their replies to vdatahandler, which switches on msg.what.
        iOrderService = new OrderService(DiscussOnLineActivity.this, vdatahandler);
        iSystemService = new SystemService(DiscussOnLineActivity.this, vdatahandler);
        isNextViewClick = getIntent().getBooleanExtra("NextViewClick", true);
        mOrderListVO = (OrderInfo) getIntent().getSerializableExtra("OrderListVO");
        // setData must run before initData, because the draft key uses strhwContractNO. If setData
        // calls finish(), onCreate still goes on to build the views.
        setData(mOrderListVO);
        initViews();
        initData();
        initViewPager();
        initPoint();
        setListeners();
        // This runs after initViewPager so that pageViews already holds one grid per emoji page.
        vp_face.setAdapter(new FaceViewPagerAdapter(pageViews));
    }
    
    private void initData()
    {
        String strAccount = AppPreferences.getLoginName();
        // The key is login name + "charlog" + contract number, the same key onDestroy writes. A
        // missing key restores an empty draft.
        String charLog = Preferences.getValue(strAccount + "charlog" + strhwContractNO, "");
        et_sendmessage.setText(charLog);
        // Puts the cursor after the restored draft; for example, a draft of "hi" gives selection
        // 2.
        et_sendmessage.setSelection(charLog.length());
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back is sent through backInterest so a result code is always set before finishing;
        // returning true consumes the key.
        boolean isReturn = false;
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            backInterest();
            isReturn = true;
        }
        else
        {
            isReturn = super.onKeyDown(keyCode, event);
        }
        return isReturn;
    }
    
    /**
     * 回退时设置返回结果并关闭页面
     */
    private void backInterest()
    {
        // If there is no summary row for this contract, the result depends only on the interest
        // flags. If a row exists and the "requestCode" intent extra is 2001 (also the default when
        // absent), the result is 100. Example: old "N" and new "Y" gives CN_RESULTCODE (1); old
        // and new both "N" gives RESULT_OK.
        RecentChatInfo onLineListDataVO = CommonDBHelper.getInstance(this).queryOnLineListHistoryToAgreementNumber(strhwContractNO);
        if (onLineListDataVO == null)
        {
            if (moldInterest.equals(mnewInterest))
            {
                setResult(RESULT_OK);
            }
            else if ("Y".equals(mnewInterest))
            {
                setResult(CN_RESULTCODE);
            }
            else
            {
                setResult(0);
            }
            finish();
        }
        else
        {
            // This is an intent extra set by the caller, not the request code Android used to
            // start this activity.
            if (getIntent().getIntExtra("requestCode", 2001) == 2001)
            {
                setResult(100);
            }
            else
            {
                if (moldInterest.equals(mnewInterest))
                {
                    setResult(RESULT_OK);
                }
                else if ("Y".equals(mnewInterest))
                {
                    setResult(CN_RESULTCODE);
                }
                else
                {
                    setResult(0);
                }
            }
            finish();
        }
    }
    
    @Override
    protected void initHeadView(HeadView headView)
    {
        super.initHeadView(headView);
        headView.setTitleText(R.string.title_online_list);
        headView.setLeftContainerClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                backInterest();
            }
        });
        
        // The button is kept so the 10020 reply can enable it and change its icon later.
        phoneBtn = headView.getRightFirstButton();
        if (TextUtils.isEmpty(personMobile))
        {
            headView.getRightFirstButton().setEnabled(false);
            headView.setRightFirstButtonImageResource(R.drawable.online_phone);
        }
        else
        {
            headView.getRightFirstButton().setEnabled(true);
            headView.setRightFirstButtonImageResource(R.drawable.online_phone_online);
            
        }
        headView.setRightFirstButtonClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // If the dialog cannot be created, the tap does nothing.
                final IDialog dialog = DialogUtils.createDialog(DiscussOnLineActivity.this);
                if (null != dialog)
                {
                    dialog.setTitleVisibility(View.GONE);
                    dialog.setBodyText(personMobile);
                    dialog.setRightButton(DiscussOnLineActivity.this.getResources().getString(R.string.order_detail_call),
                        new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                dialog.dismiss();
                                // ACTION_CALL dials the number straight away and needs the
                                // CALL_PHONE permission.
                                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + personMobile));
                                startActivity(intent);
                            }
                        });
                    dialog.setLeftButton(DiscussOnLineActivity.this.getResources().getString(R.string.text_cancel),
                        new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                dialog.dismiss();
                            }
                        });
                    dialog.show();
                }
            }
        });
    }
    
    /**
     * Registered with XmppConnection in initViews. Each message carries one received
     * ChattingRecordsInfo in msg.obj.
     */
    private Handler vhandler = new Handler(new Handler.Callback()
    {// 接收消息处理函数
        
        @Override
        public boolean handleMessage(Message msg)
        {
            onLineDataVO = (ChattingRecordsInfo) msg.obj;
            if (adapter == null || onLineDataVOs == null)
            {
                // 列表尚未创建：只保存到数据库，创建列表时由getDbData读出
                CommonDBHelper.getInstance(DiscussOnLineActivity.this).saveOnLineHistory(onLineDataVO);
                return false;
            }
            // Received messages go to the end because the list is ordered oldest first.
            onLineDataVOs.add(onLineDataVO);
            CommonDBHelper.getInstance(DiscussOnLineActivity.this).saveOnLineHistory(onLineDataVO); // 保存到数据库
            adapter.addData(onLineDataVO);
            // 跳到最底部
            if (onLineDataVOs != null)
            {
                mListView.setSelection(onLineDataVOs.size());
            }
            // Makes the received message the last content shown in the recent-chat summary.
            saveOnLineHistoryToDB();
            return false;
        }
    });
    
    @Override
    protected void onResume()
    {
        super.onResume();
        StatService.onPageStart(this, "ChatPage", true);
    }
    
    @Override
    protected void onPause()
    {
        super.onPause();
        StatService.onPageEnd(this, "ChatPage", true);
    }
    
    /**
     * 接口返回数据处理
     */
    private Handler vdatahandler = new Handler(new Handler.Callback()
    {
        
        @SuppressWarnings({"unchecked"})
        @Override
        public boolean handleMessage(Message msg)
        {
            // The cases are 10005 for order detail, 10020 for the coordinator's person info and
            // 10022 for chat logs from the server.
            switch (msg.what)
            {
                case 10005:// 订单详情
                    List<OrderDetailInfo> lst = (List<OrderDetailInfo>) msg.obj;
                    if (lst != null)
                    {
                        // Only the first entry's contract name is used. The adapter already exists
                        // here because order detail is requested only after the adapter is built.
                        OrderDetailInfo dataVO = lst.get(0);
                        strhwContractName = dataVO.getContractName();
                        adapter.setOrderNameAndNum(strhwContractName, strhwContractNO);
                        mOrderNane.setText(strhwContractName);
                        mOrderNum.setText(strhwContractNO);
                    }
                    break;
                case 10020:// 个人信息
                    PersonInfo ps = (PersonInfo) msg.obj;
                    // A reply without a mobile code keeps any number already stored.
                    if (!TextUtils.isEmpty(ps.getPerson_Mobile_Code()))
                    {
                        personMobile = ps.getPerson_Mobile_Code();
                    }
                    if (TextUtils.isEmpty(personMobile))
                    {
                        phoneBtn.setEnabled(false);
                        phoneBtn.setImageResource(R.drawable.online_phone);
                    }
                    else
                    {
                        phoneBtn.setEnabled(true);
                        phoneBtn.setImageResource(R.drawable.online_phone_online);
                    }
                    String currentLanguage = Commons.getSystemLanguage(context);
                    if ("zh".equals(currentLanguage))
                        strName = ps.getLast_Name();
                    else
                    {
                        strName = ps.getEnglish_Name();
                    }
                    Map<String, String> paraMaps = new HashMap<String, String>();
                    paraMaps.put("strhwContractName", strhwContractName);
                    paraMaps.put("strhwContractNO", strhwContractNO);
                    paraMaps.put("strMeName", strMeName);
                    paraMaps.put("contractCoordinator", contractCoordinator);
                    paraMaps.put("strName", strName);
                    
                    // The adapter is built only now, so the coordinator's display name is known
                    // before any message is drawn.
                    adapter = new DiscussOnLineAdapter(DiscussOnLineActivity.this,
                        paraMaps,
                        userService,
                        vSendHandler,
                        isNextViewClick);
                    mListView.setAdapter(adapter);
                    mOrderNane.setText(strhwContractName);
                    mOrderNum.setText(strhwContractNO);
                    
                    // Loads page mPage (1 at startup) from the database into onLineDataVOs before
                    // handing the list to the adapter.
                    getDbData();
                    adapter.setData(onLineDataVOs);
                    
                    if (onLineDataVOs != null)
                    {
                        // 跳到最底部
                        mListView.setSelection(onLineDataVOs.size());
                    }
                    XmppConnection.getInstance().setmActivityTag(3);
                    // Orders listed without a contract name trigger a detail query, which comes
                    // back as 10005 and fills the header.
                    if (TextUtils.isEmpty(strhwContractName))
                    {
                        iOrderService.queryOrderDetail(strhwContractNO);
                    }
                    break;
                case 10022:
                    ChatLog chatLog = (ChatLog) msg.obj;
                    // Keeps only the log entries that CommonUtil matches to this contract number.
                    List<ChatLogInfo> chatinfo = CommonUtil.chatDataClearNoOrderIdAndFineOrderId(chatLog, strhwContractNO);
                    // Collections.EMPTY_LIST.equals compares contents, so an empty result is
                    // skipped as well as null.
                    if (chatinfo != null && !Collections.EMPTY_LIST.equals(chatinfo))
                    {
                        CommonDBHelper.getInstance(DiscussOnLineActivity.this)
                            .saveOnLineHistoryData(chatinfo, contractCoordinator);
                        List<ChattingRecordsInfo> chattingRecordsInfos = CommonUtil.parseChatData(chatinfo, contractCoordinator);
                        // Inserting each parsed record at index 0 in order reverses them. Parsed
                        // [a, b, c] puts c, b, a at the front of the list.
                        for (int i = 0; i < chattingRecordsInfos.size(); i++)
                        {
                            onLineDataVOs.add(0, chattingRecordsInfos.get(i));
                        }
                        adapter.pullUpdata(chattingRecordsInfos);
                        // The newest message, the last in the list, becomes onLineDataVO so the
                        // summary matches the end of the conversation.
                        onLineDataVO = onLineDataVOs.get(onLineDataVOs.size() - 1);
                        saveOnLineHistoryToDB();
                    }
                    // Ends the pull-down spinner whether or not any logs arrived. The server
                    // branch of upData relies on this call.
                    pullToRefreshListView.onRefreshComplete();
                    break;
                default:
                    break;
            }
            return false;
        }
    });
    
    // 在线讨论重新发送消息
    private Handler vSendHandler = new Handler(new Handler.Callback()
    {
        @Override
        public boolean handleMessage(Message msg)
        {
            try
            {
                // When not logged in, the resend is dropped and a new login is started instead.
                if (XmppConnection.getInstance().isXmppLogin)
                {
                    ChattingRecordsInfo dataVO = null;
                    // msg.obj is the time string of the message to resend. The loop finds the
                    // first list item whose getTimeDtae matches it.
                    String msgTimeDate = (String) msg.obj;
                    int i;
                    for (i = 0; i < onLineDataVOs.size(); i++)
                    {
                        dataVO = onLineDataVOs.get(i);
                        if (msgTimeDate.equals(dataVO.getTimeDtae()))
                            break;
                    }
                    if (dataVO != null && !TextUtils.isEmpty(contractCoordinator))
                    {
                        // Send status "1" means sent and "-1" means failed. adapter.upData uses
                        // the time string to find the row whose status changes.
                        String strstart = "-1";
                        if (XmppConnection.getInstance()
                            .sendMessage(System.currentTimeMillis(), strMeName, strhwContractNO, strhwContractName, contractCoordinator, dataVO.getContent()))
                        {
                            strstart = "1";
                            onLineDataVOs.get(i).setSendStart("1");
                        }
                        else
                        {
                            onLineDataVOs.get(i).setSendStart("-1");
                            AppUtils.toast(DiscussOnLineActivity.this, R.string.discuss_online_message_error);
                        }
                        
                        // Writes the changed send status back to the database.
                        CommonDBHelper.getInstance(DiscussOnLineActivity.this).saveOnLineHistory(dataVO); // 修改到数据库
                        adapter.upData(msgTimeDate, strstart);
                        saveOnLineHistoryToDB();
                        if (onLineDataVOs != null)// 跳到最底部
                            mListView.setSelection(onLineDataVOs.size());
                    }
                    
                }
                else
                {
                    AppUtils.toast(DiscussOnLineActivity.this, R.string.discuss_online_xmpp_message);
                    checkXmppLogin();
                }
            }
            catch (Exception e)
            {
                Log.e(tag, "cannot get chat server!" + e.toString());
                AppUtils.toast(DiscussOnLineActivity.this, R.string.discuss_online_message_error);
            }
            return false;
        }
    });
    
    /**
     * 验证XMPPConnection登录状态，未登录时重新登录
     */
    public void checkXmppLogin()
    {
        // The thread does work only when isXmppLogin is false. It closes any old connection, logs
        // in with the stored account and sets the flag from the result. If an exception is thrown,
        // it is only logged and the flag keeps its value.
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
                        String loginName = AppUtils.getCurrentAccount();
                        String loginPwd = AppUtils.getCurrentAccountPass();
                        XmppConnection.getInstance().closeConnection();
                        if (XmppConnection.getInstance().login(loginName, loginPwd))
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
                    Log.e(tag, "Connect failure!" + e.toString());
                }
            }
        }).start();
    }
    
    /**
     * 向在线讨论数据表中插入数据<br/>
     * 注意：onLineListDataVO不为空
     *
     * @param onLineListDataVO 数据类
     */
    public void saveOnLineHistory(RecentChatInfo onLineListDataVO)
    {
        // Fills the summary from this screen's state. The unread count is reset to 0 because the
        // user is viewing the chat.
        onLineListDataVO.setContractName(strhwContractName);
        onLineListDataVO.setAgreementNumber(strhwContractNO);
        onLineListDataVO.setContractCoordinator(contractCoordinator);
        onLineListDataVO.setMeName(strMeName);
        onLineListDataVO.setServiceName(strName);
        onLineListDataVO.setNoReadCount(0); // 未读消息全部设为零
        // Saves the contract number through saveOnLineHistoryToAgreementNumber before the summary
        // row itself is written.
        CommonDBHelper.getInstance(this).saveOnLineHistoryToAgreementNumber(onLineListDataVO.getAgreementNumber());
        CommonDBHelper.getInstance(this).saveOnLineListHistory(onLineListDataVO);
        
    }
    
    public void saveOnLineHistoryToDB()
    {
        // Reuses the stored summary row if there is one, otherwise creates a new one, and
        // overwrites its last message fields.
        RecentChatInfo onLineListDataVO = CommonDBHelper.getInstance(this).queryOnLineListHistoryToAgreementNumber(strhwContractNO);
        if (null != onLineDataVO)
        {
            if (onLineListDataVO == null)
            {
                onLineListDataVO = new RecentChatInfo();
            }
            // An idTag of "1" marks a message the user sent, which gives nTag 1; any other value
            // gives 0.
            if ("1".equals(onLineDataVO.getIdTag()))
            {
                onLineListDataVO.setnTag(1);
            }
            else
            {// 对方的消息
                onLineListDataVO.setnTag(0);
            }
            
            onLineListDataVO.setDate(onLineDataVO.getDate());
            onLineListDataVO.setLastContent(onLineDataVO.getContent());
        }
        saveOnLineHistory(onLineListDataVO);
    }
    
    @Override
    protected void handleTouchEvent(MotionEvent event)
    {
    
    }
    
    @Override
    public boolean dispatchTouchEvent(MotionEvent event)
    {
        
        // On a touch down, the keyboard and emoji panel are hidden only if the touch is outside
        // all four views. Because a null view returns false, a missing view turns this off. The
        // event is always passed on afterwards.
        if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
            if (isShouldHideInput(btnSend, event) && isShouldHideInput(et_sendmessage, event) && isShouldHideInput(img_discuss_online_face, event)
                && isShouldHideInput(lay_discuss_online_face, event))
            {
                InputMethodUtils.hideInput(this, event);
                lay_discuss_online_face.setVisibility(View.GONE);
                img_discuss_online_face.setImageResource(R.drawable.online_smile);
            }
        }
        return super.dispatchTouchEvent(event);
    }
    
    public boolean isShouldHideInput(View v, MotionEvent event)
    {
        boolean isShouldHideInput = false;
        if (v != null)
        {
            // getLocationInWindow gives window coordinates, which are compared with the event
            // position. Example: a view at (0, 1000) that is 1080 by 120 treats a touch at y 1050
            // as inside and returns false. The bounds are strict, so a touch exactly on an edge
            // counts as outside.
            int[] leftTop = new int[2];
            //获取控件当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            //点击位置在控件区域内时不隐藏，区域外时隐藏
            if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom)
            {
                // 点击的是控件区域，保留点击事件
                isShouldHideInput = false;
            }
            else
            {
                isShouldHideInput = true;
            }
        }
        return isShouldHideInput;
    }
    
    private void initViews()
    {
        mLayout = (LinearLayout) findViewById(R.id.ll_doitop_lay);
        mOrderNane = (TextView) findViewById(R.id.tv_doitop_name);
        mOrderNum = (TextView) findViewById(R.id.tv_doitop_agreementNumber);
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.fm_discuss_online);
        // Pull-up is turned off; only pull-down is used, and it loads older messages.
        pullToRefreshListView.setPullUpEnable(false);
        mListView = pullToRefreshListView.getRefreshableView();
        vp_face = (ViewPager) findViewById(R.id.vp_contains);
        layout_point = (LinearLayout) findViewById(R.id.iv_image);
        
        et_sendmessage = (EditText) findViewById(R.id.edt_discuss_online_content);
        // The watcher uses btnSend, which is assigned just below. It only fires on later text
        // changes, such as the draft set in initData, so btnSend is set by then.
        et_sendmessage.addTextChangedListener(new TextWatcher()
        {
            
            @Override
            public void onTextChanged(CharSequence text, int arg1, int arg2, int arg3)
            {
                if (text.toString().length() == 0)
                {
                    btnSend.setTextColor(getResources().getColor(R.color.gray));
                }
                else
                {
                    btnSend.setTextColor(getResources().getColor(R.color.deepskyblue));
                }
            }
            
            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3)
            {
                
            }
            
            @Override
            public void afterTextChanged(Editable arg0)
            {
            }
        });
        btnSend = (Button) findViewById(R.id.btn_discuss_online_send);
        img_discuss_online_face = (ImageView) findViewById(R.id.img_discuss_online_face);
        lay_discuss_online_face = (RelativeLayout) findViewById(R.id.lay_discuss_online_face);
        // 表情默认不显示
        lay_discuss_online_face.setVisibility(View.GONE);
        
        // From here on, incoming chat messages reach vhandler.
        XmppConnection.getInstance().SetOnLineHanlder(vhandler);
        
        mLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                if (isNextViewClick)
                {
                    Intent intent = new Intent(context, OrderDetailActivity.class);
                    intent.putExtra("hwContractNO", strhwContractNO);
                    intent.putExtra("creationDate", mOrderListVO.getCreationDate());
                    intent.putExtra("NextViewClick", false);
                    // A negative request code means no result comes back, so this launch never
                    // reaches onActivityResult.
                    startActivityForResult(intent, -1);
                }
                else
                {
                    //从订单详情跳转而至的，返回上一级
                    finish();
                }
            }
        });
    }
    
    // 设置监听
    private void setListeners()
    {
        
        // 定位最后一行
        et_sendmessage.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Tapping the input closes the emoji panel so the keyboard and the panel are never
                // both open.
                if (lay_discuss_online_face.getVisibility() != View.GONE)
                {
                    lay_discuss_online_face.setVisibility(View.GONE);
                }
                img_discuss_online_face.setImageResource(R.drawable.online_smile);
                if (onLineDataVOs != null)// 跳到最底部
                {
                    mListView.setSelection(onLineDataVOs.size());
                }
            }
        });
        
        current = 0;
        // 设置监听
        vp_face.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            
            @Override
            public void onPageSelected(int position)
            {
                current = position;
                // Rebuilds the page dots so the selected page's dot is highlighted.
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
        
        img_discuss_online_face.setOnClickListener(new View.OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
                // Switches between the emoji panel and the keyboard, and the toggle icon shows
                // which one a tap will open.
                if (lay_discuss_online_face.getVisibility() == View.GONE)
                {
                    // 显示表情之前隐藏键盘
                    hideKeyboard();
                    lay_discuss_online_face.setVisibility(View.VISIBLE);
                    img_discuss_online_face.setImageResource(R.drawable.chat_keyboard_normal);
                }
                else
                {
                    lay_discuss_online_face.setVisibility(View.GONE);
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
                    // When not logged in, the text stays in the box and a new login is started in
                    // the background.
                    if (!XmppConnection.getInstance().isXmppLogin)
                    {
                        AppUtils.toast(DiscussOnLineActivity.this, R.string.discuss_online_xmpp_message);
                        checkXmppLogin();
                    }
                    else
                    {
                        String strcontent = et_sendmessage.getText().toString().trim();
                        // Text that is blank after trimming, or a missing coordinator, sends
                        // nothing.
                        if (!TextUtils.isEmpty(strcontent) && !TextUtils.isEmpty(contractCoordinator))
                        {// 发送内容
                            String date = DateUtils.getCurrentTime();
                            // The time minus 1000 ms becomes both the message's time key and its
                            // server time. That string is what a resend uses later to find the
                            // message.
                            String currentTimeMillis = (System.currentTimeMillis() - 1000) + "";
                            et_sendmessage.setText(""); // 发送之后清空Text
                            
                            onLineDataVO = new ChattingRecordsInfo();
                            onLineDataVO.setAgreementNumber(strhwContractNO);
                            onLineDataVO.setDate(date);
                            onLineDataVO.setTimeDtae(currentTimeMillis);
                            onLineDataVO.setIdTag("1"); // 我发送的消息
                            onLineDataVO.setContent(strcontent);
                            onLineDataVO.setRead(true); // 自己发送的消息认为已读
                            onLineDataVO.setServertime(currentTimeMillis);
                            // The message is shown before sending; its send status is set
                            // afterwards from the result of sendMessage.
                            adapter.addData(onLineDataVO);
                            boolean isSuccess = XmppConnection.getInstance()
                                .sendMessage(System.currentTimeMillis(), strMeName, strhwContractNO, strhwContractName, contractCoordinator, strcontent);
                            if (isSuccess)
                            {
                                onLineDataVO.setSendStart("1");
                            }
                            else
                            {
                                onLineDataVO.setSendStart("-1");
                                AppUtils.toast(DiscussOnLineActivity.this, R.string.discuss_online_message_error);
                            }
                            
                            onLineDataVOs.add(onLineDataVO);
                            // 跳到最底部
                            if (onLineDataVOs != null)
                            {
                                mListView.setSelection(onLineDataVOs.size());
                            }
                            // The message is stored with its send status, so a failed message
                            // stays failed after a reload.
                            CommonDBHelper.getInstance(DiscussOnLineActivity.this).saveOnLineHistory(onLineDataVO); // 保存到数据库
                            saveOnLineHistoryToDB();
                        }
                    }
                }
                catch (Exception e)
                {
                    AppUtils.toast(DiscussOnLineActivity.this, R.string.discuss_online_message_error);
                    Log.e(tag, "cannot get chat server!" + e.toString());
                }
            }
        });
        
        // 刷新事件
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2()
        {
            @Override
            public void onPullDownToRefresh()
            {
                // An empty list restarts at page 1; otherwise the next older page is asked for.
                if (onLineDataVOs != null && !onLineDataVOs.isEmpty())
                {
                    mPage = mPage + 1;
                }
                else
                {
                    mPage = 1;
                }
                upData();
            }
            
            @Override
            public void onPullUpToRefresh()
            {
            
            }
        });
      
    }
    
    private void upData()
    {
        // After local history has run out, each pull-down asks the server for logs older than the
        // adapter's last creation date. The reply arrives as what 10022.
        if (isRequest)
        {
            iSystemService.queryChatLogs(contractCoordinator, adapter.getLastCreationDate());
        }
        else
        {
            List<ChattingRecordsInfo> lst = CommonDBHelper.getInstance(DiscussOnLineActivity.this).queryOnLineHistory(strhwContractNO,
                mPage);
            if (onLineDataVOs == null)
            {
                onLineDataVOs = new ArrayList<ChattingRecordsInfo>();
            }
            if (lst != null && !Collections.EMPTY_LIST.equals(lst))
            {
                // A page with fewer than 10 rows is taken as the last local page, so the next
                // pull-down goes to the server.
                if (lst.size() < 10)
                {
                    isRequest = true;
                }
                // Inserting each row at index 0 in order reverses lst, which gives the same
                // oldest-first order getDbData gets by walking backwards. For example, lst [c, b,
                // a] puts a, b, c at the front.
                for (int i = 0; i < lst.size(); i++)
                {
                    onLineDataVOs.add(0, lst.get(i));
                }
                adapter.pullUpdata(lst);
                // Only the database branch ends the spinner here; the server branch ends it in the
                // 10022 case.
                pullToRefreshListView.onRefreshComplete();
            }
            else
            {
                // An empty local page sends the request to the server at once and marks later
                // pulls for the server too.
                isRequest = true;
                iSystemService.queryChatLogs(contractCoordinator, adapter.getLastCreationDate());
            }
            
        }
    }
    
    private void getDbData()
    {
        List<ChattingRecordsInfo> lst = CommonDBHelper.getInstance(this).queryOnLineHistory(strhwContractNO, mPage);
        
        if (onLineDataVOs == null)
        {
            onLineDataVOs = new ArrayList<ChattingRecordsInfo>();
        }
        if (lst != null)
        {
            // Walks lst backwards so rows are appended oldest first, matching the order upData
            // prepends in.
            for (int i = lst.size() - 1; i >= 0; i--)
            {
                onLineDataVOs.add(lst.get(i));
            }
        }
    }
    
    private void setData(OrderInfo data)
    {
        strhwContractNO = data.getAgreementNumber();
        strhwContractName = data.getName();
        IndividualInfo individualInfoVO = (IndividualInfo) MPCache.readCache("user_info", this);
        if (null != individualInfoVO)
        {
            strMeName = individualInfoVO.getUserName();
        }
        // A non-empty W3 account is used first, then the reserve coordinator. If both are empty,
        // the screen shows a notice and finishes.
        if (data.getW3Account() != null && data.getW3Account().length() != 0)
        {
            contractCoordinator = data.getW3Account();
        }
        else if (data.getReserveContractCoordinator() != null && data.getReserveContractCoordinator().length() != 0)
        {
            contractCoordinator = data.getReserveContractCoordinator();
        }
        
        if (!TextUtils.isEmpty(contractCoordinator))
        {
            // Replies go to vdatahandler. If a request reports an error, OnLineErrorHandler builds
            // the chat list anyway.
            userService = new InternalUserService(this, new OnLineErrorHandler(this), vdatahandler);
            // The picture is loaded into a new ImageView that is never attached to the layout.
            userService.queryPictureInfo(contractCoordinator, new ImageView(this, null));
            userService.queryPersonInfo(contractCoordinator);
        }
        else
        {
            AppUtils.toast(this, R.string.discuss_no_contractCoordinator);
            finish();
        }
    }
    
    /**
     * 初始化viewpager
     */
    private void initViewPager()
    {
        pageViews = new ArrayList<View>();
        faceAdapters = new ArrayList<FaceAdapter>();
        // One seven-column grid per emoji page. Every grid sends item clicks to this activity's
        // onItemClick.
        for (int i = 0; i < emojis.size(); i++)
        {
            GridView view = new GridView(this);
            FaceAdapter adapter = new FaceAdapter(this, emojis.get(i));
            view.setAdapter(adapter);
            faceAdapters.add(adapter);
            view.setOnItemClickListener(this);
            view.setNumColumns(7);
            view.setBackgroundColor(Color.TRANSPARENT);
            view.setHorizontalSpacing(1);
            view.setVerticalSpacing(1);
            view.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
            view.setCacheColorHint(0);
            view.setPadding(5, 0, 5, 0);
            view.setSelector(new ColorDrawable(Color.TRANSPARENT));
            view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
            view.setGravity(Gravity.CENTER);
            pageViews.add(view);
        }
    }
    
    /**
     * 初始化表情小圆点
     */
    private void initPoint()
    {
        pointViews = new ArrayList<ImageView>();
        ImageView imageView;
        // One dot per emoji page, and the first starts highlighted to match page 0.
        for (int i = 0; i < emojis.size(); i++)
        {
            imageView = new ImageView(this);
            imageView.setBackgroundResource(R.drawable.face_d1);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
            layoutParams.leftMargin = 10;
            layoutParams.rightMargin = 10;
            layoutParams.width = 8;
            layoutParams.height = 8;
            layout_point.addView(imageView, layoutParams);
            if (i == 0)
            {
                imageView.setBackgroundResource(R.drawable.face_d2);
            }
            pointViews.add(imageView);
        }
    }
    
    /**
     * 绘制表情小圆点
     *
     * @param index 当前选中的表情页
     */
    public void drawPoint(int index)
    {
        // All dots are rebuilt instead of changing the ones in pointViews. With 3 pages and index
        // 1, only the second dot gets face_d2.
        layout_point.removeAllViews();
        ImageView imageView;
        for (int i = 0; i < emojis.size(); i++)
        {
            imageView = new ImageView(this);
            imageView.setBackgroundResource(R.drawable.face_d1);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
            layoutParams.leftMargin = 10;
            layoutParams.rightMargin = 10;
            layoutParams.width = 8;
            layoutParams.height = 8;
            layout_point.addView(imageView, layoutParams);
            if (i == index)
            {
                imageView.setBackgroundResource(R.drawable.face_d2);
            }
            
        }
    }
    
    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3)
    {
        // Relies on current being the page whose grid was clicked, since position is within
        // that page's adapter.
        ChatEmoji emoji = (ChatEmoji) faceAdapters.get(current).getItem(position);
        // The delete icon looks at the text from just before the cursor to the end. That remainder
        // is "]" only when the cursor sits after a final "]". In that case everything from the
        // last "[" to the cursor is removed: "ab[x]" with the cursor at 5 becomes "ab". Otherwise
        // one character before the cursor is deleted, and a cursor at 0 deletes nothing.
        if (emoji.getId() == R.drawable.del_icon)
        {
            int selection = et_sendmessage.getSelectionStart();
            String text = et_sendmessage.getText().toString();
            if (selection > 0)
            {
                String tail = text.substring(selection - 1);
                if ("]".equals(tail) && text.lastIndexOf("[") >= 0)
                {
                    int start = text.lastIndexOf("[");
                    int end = selection;
                    et_sendmessage.getText().delete(start, end);
                    return;
                }
                et_sendmessage.getText().delete(selection - 1, selection);
            }
        }
        // Every emoji with a non-empty character code is appended at the end of the text as a span
        // made by FaceConversionUtil.
        if (!TextUtils.isEmpty(emoji.getCharacter()))
        {
            if (mListener != null)
                mListener.onCorpusSelected(emoji);
            SpannableString spannableString = FaceConversionUtil.getInstace()
                .addFace(DiscussOnLineActivity.this, emoji.getId(), emoji.getCharacter());
            et_sendmessage.append(spannableString);
        }
        
    }
    
    /**
     * onItemClick calls onCorpusSelected when a listener is set, before the face is added to the
     * input.
     */
    public static interface OnCorpusSelectedListener
    {
        void onCorpusSelected(ChatEmoji emoji);
        
        void onCorpusDeleted();
    }
    
    private OnCorpusSelectedListener mListener;
    
    public void setOnCorpusSelectedListener(OnCorpusSelectedListener listener)
    {
        mListener = listener;
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == CN_REQUESTCODE)
        {
            // Result codes other than 1 and 0 leave mnewInterest as it was.
            if (resultCode == CN_RESULTCODE)
            {
                mnewInterest = "Y";
            }
            else if (resultCode == 0)
            {
                mnewInterest = "N";
            }
        }
    }
    
    /**
     * 隐藏输入键盘
     */
    private void hideKeyboard()
    {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // 隐藏软键盘
        imm.hideSoftInputFromWindow(et_sendmessage.getWindowToken(), 0);
    }
    
    /**
     * 显示输入键盘
     */
    private void showKeyboard()
    {
        InputMethodManager inputMgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput switches the keyboard's state, so it shows the keyboard only when it is
        // hidden.
        inputMgr.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
    
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // The trimmed draft overwrites the stored one, so after a send an empty string is saved
        // and nothing is restored next time.
        String charLog = et_sendmessage.getText().toString().trim();
        String strAccount = AppPreferences.getLoginName();
        Preferences.put(strAccount + "charlog" + strhwContractNO, charLog);
    }
    
    class OnLineErrorHandler extends MPHttpErrorHandler
    {
        
        public OnLineErrorHandler(Context baseContext)
        {
            super(baseContext);
        }
        
        /**
         * Runs when a request made through userService reports an error. It uses the coordinator's
         * account as the display name and builds the list the same way the 10020 case does. It
         * does not update the phone button or set the connection's activity tag.
         */
        @Override
        protected void handleErrorMessage(Message msg)
        {
            strName = contractCoordinator;
            Map<String, String> paraMaps = new HashMap<String, String>();
            paraMaps.put("strhwContractName", strhwContractName);
            paraMaps.put("strhwContractNO", strhwContractNO);
            paraMaps.put("strMeName", strMeName);
            paraMaps.put("contractCoordinator", contractCoordinator);
            paraMaps.put("strName", strName);
            
            adapter = new DiscussOnLineAdapter(DiscussOnLineActivity.this,
                paraMaps,
                userService,
                vSendHandler,
                isNextViewClick);
            mListView.setAdapter(adapter);
            mOrderNane.setText(strhwContractName);
            mOrderNum.setText(strhwContractNO);
            
            getDbData();
            adapter.setData(onLineDataVOs);
            
            if (onLineDataVOs != null)
            {
                // 跳到最底部
                mListView.setSelection(onLineDataVOs.size());
            }
            if (TextUtils.isEmpty(strhwContractName))
            {
                iOrderService.queryOrderDetail(strhwContractNO);
            }
        }
    }
    
}
