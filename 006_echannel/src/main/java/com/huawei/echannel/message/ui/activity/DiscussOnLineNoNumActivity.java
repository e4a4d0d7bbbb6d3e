/*
 * Runs a one-to-one chat with the contract coordinator of an order passed in the intent. The order
 * sets the coordinator account, and setIntentData posts a message to mHandler, which calls
 * loadUserInfo. When that request succeeds, the header phone button is set up, the first page of
 * local history is loaded, and XmppConnection is told to route this coordinator's messages here.
 * Incoming messages reach vhandler, which is registered with XmppConnection when the view is
 * built; sent messages come from the send button. Both kinds are appended to onLineDataVOs and
 * saved through MessageDBHelper, and pulling down prepends older pages. On back, the latest
 * message is written as a recent-chat summary and a result code is chosen from the two interest
 * flags.
 */
package com.huawei.echannel.message.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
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

import com.huawei.echannel.message.R;
import com.huawei.echannel.message.bean.OrderInfo;
import com.huawei.echannel.message.bean.chat.ChattingRecordsInfo;
import com.huawei.echannel.message.bean.chat.PersonInfo;
import com.huawei.echannel.message.bean.chat.RecentChatInfo;
import com.huawei.echannel.message.db.pomessage.MessageDBHelper;
import com.huawei.echannel.message.network.holder.DiscussOnLineNoNumItemHolder;
import com.huawei.echannel.message.network.request.BaseHolder;
import com.huawei.echannel.message.network.request.holder.PullToRefreshListViewHolder;
import com.huawei.echannel.message.network.response.NetworkReqeustHelper;
import com.huawei.echannel.message.ui.widget.LoadingDialog;
import com.huawei.echannel.message.ui.widget.pulltorefresh.library.IRefreshListener2;
import com.huawei.echannel.message.ui.widget.pulltorefresh.library.PullToRefreshBase;
import com.huawei.echannel.message.ui.widget.pulltorefresh.library.PullToRefreshListView;
import com.huawei.echannel.message.utils.AppUtils;
import com.huawei.echannel.message.xmpp.ChatEmoji;
import com.huawei.echannel.message.xmpp.FaceAdapter;
import com.huawei.echannel.message.xmpp.FaceConversionUtil;
import com.huawei.echannel.message.xmpp.XmppConnection;
import com.huawei.echannel.utils.AppPreferences;
import com.huawei.echannel.utils.EDateUtils;
import com.huawei.echannel.utils.InputToolUtils;
import com.huawei.echannel.utils.JsonUtils;
import com.huawei.echannel.utils.adapter.SimpleViewPagerAdapter;
import com.huawei.echannel.utils.language.IntererLanguageUtil;
import com.huawei.echannel.utils.log.LogUtils;
import com.huawei.echannel.utils.login.NetworkCallBack;
import com.huawei.echannel.utils.ui.BasicActivity;
import com.huawei.it.hwa.android.mobstat.StatService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 与唯一的合同协调人聊天的联机对话首页
 */
public class DiscussOnLineNoNumActivity extends BasicActivity implements DiscussOnLineNoNumItemHolder.OnChatMessageListener, AdapterView.OnItemClickListener {
    private static final String TAG = DiscussOnLineNoNumActivity.class.getSimpleName();
    /**
     * 显示内容的布局
     */
    private FrameLayout container;
    /**
     * 跳转聊天的代码
     */
    private static final int CN_REQUESTCODE = 2002;
    /**
     * Result code meaning the user followed the chat: it is returned through setResult and also
     * compared in onActivityResult, where it turns mNewinterestM to "Y".
     */
    private static final int CN_RESULTCODE = 1;
    /**
     * What mHandler does for each code: 0x110 calls loadUserInfo and 0x113 ends the
     * pull-to-refresh animation.
     */
    private static final int MESSAGE_USER_INFO = 0x110;
    private static final int MESSAGE_REFRESH_FINISH = 0x113;
    private OrderInfo mOrderListVO;
    /**
     * Both interest flags start as "N", and only mNewinterestM changes, in onActivityResult.
     * Comparing the two picks the result: equal gives -1, a new "Y" gives 1, anything else gives
     * 0.
     */
    private String moldInterestM = "N";
    private String mNewinterestM = "N";
    private String strMeName;
    private String strName;
    /**
     * Coordinator account used three ways: as the XMPP peer, as the history database key and as
     * empNo in the user-info request. It stays null until setIntentData runs, and the screen
     * finishes if it is still empty there.
     */
    private String contractCoordinator = null;
    /**
     * Set true in upData once a history page comes back with fewer than 10 rows.
     */
    private boolean isRequest = false;
    /**
     * History page passed to queryOnLineHistory. It starts at 1 for getDbData and goes up by one
     * on each pull-down while the list is non-empty.
     */
    private int mCurrentPage = 1;
    /**
     * 加载数据的dialog
     */
    private LoadingDialog dialog;
    /**
     * 最近一条聊天记录
     */
    private ChattingRecordsInfo onLineDataVO;
    /**
     * 已在聊天的内容
     */
    private List<ChattingRecordsInfo> onLineDataVOs;
    /**
     * Builds one DiscussOnLineNoNumItemHolder per row in getHolder. Those holders read their
     * records back through onGetChatMessageData, which is how this activity acts as their data
     * source.
     */
    private PullToRefreshListViewHolder<ChattingRecordsInfo> pullHolder;
    private PullToRefreshListView pullToRefreshListView;
    /**
     * 消息回复显示的listview
     */
    private ListView mListView;
    private EditText et_sendmessage;
    private Button btnSend;
    private ImageView img_discuss_online_face;
    /**
     * gridview存放的viewPager
     */
    private ViewPager vp_face;
    private LinearLayout llt_no_point;
    private RelativeLayout lay_discuss_online_face;
    private List<View> pageNoViews;
    private ArrayList<ImageView> pointNoViews;
    /**
     * 存放表情的集合
     */
    private List<List<ChatEmoji>> emojis;
    /**
     * One adapter per emoji page, in the same order as emojis. onItemClick indexes into it with
     * mCurrent.
     */
    private List<FaceAdapter> faceAdapters;
    /**
     * 聊天表情的接口
     */
    private OnCorpusSelectedListener mListener;
    /**
     * Index of the emoji page on screen, kept in step by onPageSelected. onItemClick needs it
     * because every page's GridView shares the same click listener.
     */
    private int mCurrent = 0;
    /**
     * 拨号URI的前缀
     */
    private final static String TEL = "tel:";

    /**
     * An empty or null number disables the header's right button and shows the offline icon.
     * Otherwise the button is enabled, and a click opens the dialer with "tel:" plus the number
     * already filled in; ACTION_DIAL does not place the call itself.
     */
    private void callPhone(final CharSequence phoneNum) {
        if (TextUtils.isEmpty(phoneNum)) {
            getHeaderView().setRightBtnEnable(false);
            getHeaderView().setRightBtnImg(R.drawable.online_phone);
        } else {
            getHeaderView().setRightBtnEnable(true);
            getHeaderView().setRightBtnImg(R.drawable.online_phone_online);
            getHeaderView().setRightBtnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(TEL + phoneNum));
                    startActivity(intent);
                }
            });

        }
    }
    /**
     * 更新加载数据
     */
    private Handler vhandler = new Handler(new Handler.Callback() {
        // msg.obj must be a ChattingRecordsInfo. The record is kept in onLineDataVO, so
        // onBackPressed later summarises it, then it is appended, saved to the database, and the
        // list is scrolled to the end. Returning false lets the handler's own handleMessage run as
        // well.
        @Override
        public boolean handleMessage(Message msgs) {
            onLineDataVO = (ChattingRecordsInfo) msgs.obj;
            if (onLineDataVOs == null) {
                onLineDataVOs = new ArrayList<ChattingRecordsInfo>();
            }
            onLineDataVOs.add(onLineDataVO);
            MessageDBHelper.getInstance(DiscussOnLineNoNumActivity.this).saveOnLineHistory(onLineDataVO);
            pullHolder.notifyDataSetChanged();
            mListView.setSelection(onLineDataVOs.size());
            return false;
        }
    });



    /**
     * Reads the stored recent-chat row for this coordinator. If a message was sent or received in
     * this session, its details overwrite that row, and a new row is created if none exists. With
     * no new message and no stored row, setOnLineDataResult sets the result and finishes, and
     * nothing is saved.
     */
    @Override
    public void onBackPressed() {
        RecentChatInfo onLineListDataVO = null;
        onLineListDataVO = MessageDBHelper.getInstance(this).queryOnLineListHistoryToContractCoordinatorNoNum(contractCoordinator);
        if (null != onLineDataVO) {
            onLineListDataVO = setOnLinListDataVo(onLineListDataVO);
        } else {
            // Returning here skips saving the summary and also skips super.onBackPressed, because
            // finish has already been called.
            if (setOnLineDataResult(onLineListDataVO))
                return;
        }
        // 为OnLIneListDateVo对象赋值
        onLineListDataVO.setContractCoordinator(contractCoordinator);
        onLineListDataVO.setMeName(strMeName);
        onLineListDataVO.setServiceName(strName);
        // The unread count is reset because the user has just seen the whole conversation.
        onLineListDataVO.setNoReadCount(0);
        // 保存最近一条聊天记录到数据库中
        MessageDBHelper.getInstance(this).saveOnLineHistoryToAgreementNumber(onLineListDataVO.getAgreementNumber());
        MessageDBHelper.getInstance(this).saveOnLineListHistory(onLineListDataVO);
        // 从订单界面跳转到聊天回复
        if (getIntent().getIntExtra("requestCode", 2001) == 2001) {
            setResult(100);
        } else {
            setReturnResult();
        }
        super.onBackPressed();
    }

    /**
     * Only acts when there is no stored recent-chat row. For example, if the flags started at "N"
     * and a child screen returned CN_RESULTCODE, mNewinterestM is "Y", so the result is 1;
     * unchanged flags give -1. It returns true once finish has been called.
     */
    private boolean setOnLineDataResult(RecentChatInfo onLineListDataVO) {
        if (null == onLineListDataVO) {
            // 返回给订单界面内容
            if (moldInterestM.equals(mNewinterestM)) {
                setResult(-1);
            } else {
                if ("Y".equals(mNewinterestM)) {
                    setResult(CN_RESULTCODE);
                } else {
                    setResult(0);
                }
            }
            finish();
            return true;
        } else {
            return false;
        }
    }

    @NonNull
    private RecentChatInfo setOnLinListDataVo(RecentChatInfo onLineListDataVO) {
        if (null == onLineListDataVO) {
            onLineListDataVO = new RecentChatInfo();
        }
        if ("1".equals(onLineDataVO.getIdTag())) {
            onLineListDataVO.setnTag(1);
        } else {
            onLineListDataVO.setnTag(0);
        }
        onLineListDataVO.setDate(onLineDataVO.getDate());
        onLineListDataVO.setLastContent(onLineDataVO.getContent());
        return onLineListDataVO;
    }

    /**
     * Uses the same mapping as setOnLineDataResult (-1 when the flags match, 1 for a new "Y",
     * otherwise 0) but leaves finishing to the caller.
     */
    private void setReturnResult() {
        if (!moldInterestM.equals(mNewinterestM)) {
            if ("Y".equals(mNewinterestM)) {
                setResult(CN_RESULTCODE);
            } else {
                setResult(0);
            }
        } else {
            setResult(-1);
        }
    }

    @Override
    protected void prepareData() {
        super.prepareData();
        mOrderListVO = (OrderInfo) getIntent().getSerializableExtra("OrderListVO");
        emojis = FaceConversionUtil.getInstace().emojiLists;
    }

    @Override
    protected void initDatas() {
        dialog = new LoadingDialog(this);
        setIntentData();
    }

    /**
     * 重写此方法，获取跳转回来的intent数据，以此来判断是否关注过
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only CN_REQUESTCODE is handled. Result 1 sets "Y" and 0 sets "N", while any other code,
        // such as a cancel, leaves the flag as it was.
        super.onActivityResult(requestCode, resultCode, intent);
        // requestCode标示请求的标示 resultCode表示有数据
        if (requestCode == CN_REQUESTCODE) {
            if (resultCode == CN_RESULTCODE) {
                // 关注过
                mNewinterestM = "Y";
            } else if (resultCode == 0) {
                mNewinterestM = "N";
            }
        }
    }

    private void setIntentData() {
        // The W3 account takes priority, and the reserve coordinator is used only when the W3
        // account is null or empty. Sending a message instead of calling loadUserInfo directly
        // runs the request on a later main-loop turn.
        strMeName = AppPreferences.getLoginName();
        if (null != mOrderListVO.getW3Account() && mOrderListVO.getW3Account().length() != 0) {
            contractCoordinator = mOrderListVO.getW3Account();
        } else {
            if (null != mOrderListVO.getReserveContractCoordinator() && mOrderListVO.getReserveContractCoordinator().length() != 0) {
                contractCoordinator = mOrderListVO.getReserveContractCoordinator();
            }
        }
        if (!TextUtils.isEmpty(contractCoordinator)) {
            mHandler.sendEmptyMessage(MESSAGE_USER_INFO);
        } else {
            LogUtils.toast(this, R.string.discuss_no_contractCoordinator);
            finish();
        }
    }

    /**
     * Asks for the coordinator's full profile in the current display language. On success a parse
     * failure is only logged, and an empty PersonInfo stands in so the screen still loads history.
     * On failure the user gets a toast and no history is loaded.
     */
    private void loadUserInfo() {
        dialog.show();
        final String lang = IntererLanguageUtil.getCurrentDisplayLang();
        Map<String, String> param = new HashMap<String, String>();
        param.put("empNo", contractCoordinator);
        param.put("lang", lang);
        param.put("full", "1");
        NetworkReqeustHelper.onHttpGetUserInfoRequest(this, param, 0, new NetworkCallBack() {
            @Override
            public void onDualSuccess(String result) {
                dialog.dismiss();
                PersonInfo psnInfo = null;
                try {
                    String infos = new JSONObject(result).optString("result");
                    psnInfo = JsonUtils.parseJson2Object(infos, PersonInfo.class);
                } catch (Exception e) {
                    LogUtils.logError("DiscussOnLineActivity", e);
                }
                if (psnInfo == null) {
                    psnInfo = new PersonInfo();
                }
                callPhone(psnInfo.getPerson_Mobile_Code());
                // A "zh" display language shows the last name; any other language shows the
                // English name.
                if ("zh".equals(lang)) {
                    strName = psnInfo.getLast_Name();
                } else {
                    strName = psnInfo.getEnglish_Name();
                }
                // 得到最新数据
                getDbData();
                if (null != onLineDataVOs) {
                    mListView.setSelection(onLineDataVOs.size());
                }
                // Tag 4 hands this coordinator's messages to this screen; onResume sets 1 and
                // onPause 0.
                XmppConnection.getInstance().setmActivityTag(4, contractCoordinator);
            }

            @Override
            public void onDualFail(String result) {
                if ("NetworkUnAvailable".equals(result)) {
                    LogUtils.toast(context, R.string.no_network);
                } else {
                    LogUtils.toast(context, R.string.request_error);
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * Created on the activity's thread, so loadUserInfo and onRefreshComplete both run on the UI
     * thread.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_USER_INFO:
                    loadUserInfo();
                    break;

                case MESSAGE_REFRESH_FINISH:
                    pullToRefreshListView.onRefreshComplete();
                    break;

                default:
                    break;
            }
            return false;
        }
    });

    /**
     * Builds a new map on each call from the current field values. A row holder therefore sees
     * whatever names were set when that holder was created.
     */
    private Map<String, String> getParamMaps() {
        Map<String, String> paraMaps = new HashMap<String, String>();
        paraMaps.put("strMeName", strMeName);
        paraMaps.put("contractCoordinator", contractCoordinator);
        paraMaps.put("strName", strName);
        return paraMaps;
    }

    /**
     * 得到本地历史记录数据
     */
    private void getDbData() {
        // Loads page mCurrentPage, which is 1 on the first call, for this coordinator. Rows are
        // added in reverse of the query order, after the blank first row.
        List<ChattingRecordsInfo> lst = MessageDBHelper.getInstance(this).queryOnLineHistory(contractCoordinator, mCurrentPage);
        if (onLineDataVOs == null) {
            onLineDataVOs = new ArrayList<ChattingRecordsInfo>();
        }
        // Row 0 is a blank record for the header; pullUpdata inserts older rows after it.
        onLineDataVOs.add(new ChattingRecordsInfo());
        if (null != lst && !lst.isEmpty()) {
            for (int i = lst.size() - 1; i >= 0; i--) {
                onLineDataVOs.add(lst.get(i));
            }
        }
        // Handing the list to the holder lets later add calls on onLineDataVOs show up after
        // notifyDataSetChanged.
        pullHolder.setData(onLineDataVOs);
    }

    @Override
    protected void initListener() {
        et_sendmessage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A visibility of 8 means View.GONE. Tapping the input field closes the emoji
                // panel and puts the smile icon back.
                if (lay_discuss_online_face.getVisibility() != 8) {
                    lay_discuss_online_face.setVisibility(View.GONE);
                }
                img_discuss_online_face.setImageResource(R.drawable.online_smile);
                if (null != onLineDataVOs) {
                    mListView.setSelection(onLineDataVOs.size());
                }
            }
        });
        mCurrent = 0;
        vp_face.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                mCurrent = position;
                drawPoint(position);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
        img_discuss_online_face.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Switches between the emoji panel and the keyboard. The icon always shows what
                // the next tap will switch to: a keyboard while the panel is open, a smile while
                // it is closed.
                if (lay_discuss_online_face.getVisibility() == 8) {
                    hideKeyboard();
                    lay_discuss_online_face.setVisibility(View.VISIBLE);
                    img_discuss_online_face.setImageResource(R.drawable.chat_keyboard_normal);
                } else {
                    lay_discuss_online_face.setVisibility(View.GONE);
                    showKeyboard();
                    img_discuss_online_face.setImageResource(R.drawable.online_smile);
                }
            }
        });
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // When not logged in, the text is left in the field and a background re-login
                    // starts, so the user can press send again once it succeeds.
                    if (!XmppConnection.getInstance().isXmppLogin) {
                        LogUtils.toast(DiscussOnLineNoNumActivity.this, R.string.discuss_online_xmpp_message);
                        checkXmppLogin();
                    } else {
                        String strcontent = et_sendmessage.getText().toString().trim();
                        if (TextUtils.isEmpty(strcontent)) {
                            LogUtils.toast(DiscussOnLineNoNumActivity.this, R.string.message_no_null);
                        } else {
                            if (!TextUtils.isEmpty(contractCoordinator)) {
                                String date = EDateUtils.getCurrentTime();
                                // Current milliseconds minus 1000, as a string; for example 5000
                                // becomes "4000". The same value is used for both timeDtae and
                                // servertime.
                                String timemser = System.currentTimeMillis() - 1000 + "";
                                et_sendmessage.setText("");
                                onLineDataVO = new ChattingRecordsInfo();
                                onLineDataVO.setAgreementNumber(contractCoordinator);
                                onLineDataVO.setDate(date);
                                onLineDataVO.setTimeDtae(timemser);
                                onLineDataVO.setIdTag("1");
                                onLineDataVO.setContent(strcontent);
                                onLineDataVO.setRead(true);
                                onLineDataVO.setServertime(timemser);
                                // sendStart is "1" when XmppConnection accepts the message and
                                // "-1" when it does not. The record is shown and saved either way.
                                if (XmppConnection.getInstance().sendMessage(strMeName, contractCoordinator, strcontent)) {
                                    onLineDataVO.setSendStart("1");
                                } else {
                                    onLineDataVO.setSendStart("-1");
                                    LogUtils.toast(DiscussOnLineNoNumActivity.this, R.string.discuss_online_message_error);
                                }
                                // The in-memory list is only updated once history has been loaded,
                                // but the database save below always happens.
                                if (null != onLineDataVOs) {
                                    onLineDataVOs.add(onLineDataVO);
                                    pullHolder.notifyDataSetChanged();
                                    mListView.setSelection(onLineDataVOs.size());
                                }
                                MessageDBHelper.getInstance(DiscussOnLineNoNumActivity.this).saveOnLineHistory(onLineDataVO);
                            }
                        }
                    }

                } catch (Exception e) {
                    LogUtils.toast(DiscussOnLineNoNumActivity.this, R.string.discuss_online_message_error);
                    LogUtils.logError(TAG, "cannot get chat server!", e);
                }

            }
        });
        pullToRefreshListView.setOnRefreshListener(new IRefreshListener2<ListView>() {

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // DO NOTHING
            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // getDbData always adds a blank first row, so after the first load the list is
                // non-empty and each pull asks for the next page: the first pull asks for page 2,
                // the next for page 3.
                if (null != onLineDataVOs && !onLineDataVOs.isEmpty()) {
                    mCurrentPage++;
                } else {
                    mCurrentPage = 1;
                }
                upData();
            }

        });
        // The transparent selector stops rows from showing a highlight when tapped.
        mListView.setSelector(new ColorDrawable(getResources().getColor(R.color.transparent)));
    }

    /**
     * Loads one older page into the list. A missing list is created with the blank first row,
     * because pullUpdata inserts at index 1. The finish message is sent even when the page is
     * empty, so the refresh animation always stops.
     */
    private void upData() {
        List<ChattingRecordsInfo> lst = MessageDBHelper.getInstance(this).queryOnLineHistory(contractCoordinator, mCurrentPage);
        if (onLineDataVOs == null) {
            onLineDataVOs = new ArrayList<ChattingRecordsInfo>();
            onLineDataVOs.add(new ChattingRecordsInfo());
        }
        // Collections.EMPTY_LIST.equals is true for any empty list, so this test works like
        // isEmpty.
        if (null != lst && !Collections.EMPTY_LIST.equals(lst)) {
            if (lst.size() < 10) {
                isRequest = true;
            }
            pullUpdata(lst);
        }
        mHandler.sendEmptyMessage(MESSAGE_REFRESH_FINISH);
    }

    /**
     * 刷新数据
     *
     * @param lst
     */
    public void pullUpdata(List<ChattingRecordsInfo> lst) {
        if (null != lst && !lst.isEmpty()) {
            for (int i = 0; i < lst.size(); i++) {
                onLineDataVOs.add(1, lst.get(i));
            }
            pullHolder.notifyDataSetChanged();
        }
    }

    @Override
    protected View createContentView() {
        setTitle(R.string.title_online_list);
        callPhone(null);
        View view = View.inflate(this, R.layout.activity_discuss_online, null);
        container = (FrameLayout) view.findViewById(R.id.frame_container);
        pullHolder = new PullToRefreshListViewHolder<ChattingRecordsInfo>(this) {

            @Override
            protected BaseHolder<ChattingRecordsInfo> getHolder(int position) {
                return new DiscussOnLineNoNumItemHolder(mContext, getParamMaps());
            }
        };

        pullHolder.setShowNoData(false);
        pullToRefreshListView = pullHolder.getPullTorefreshListView();
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mListView = pullToRefreshListView.getRefreshableView();
        mListView.setVerticalScrollBarEnabled(false);
        container.addView(pullHolder.getRootView());
        view.findViewById(R.id.ll_doitop_lay).setVisibility(View.GONE);
        vp_face = (ViewPager) view.findViewById(R.id.vp_contains);
        llt_no_point = (LinearLayout) view.findViewById(R.id.iv_image);
        et_sendmessage = (EditText) view.findViewById(R.id.edt_discuss_online_content);
        et_sendmessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The send button's text is grey while the field is empty and blue once it has
                // text.
                if (s.toString().length() == 0) {
                    btnSend.setTextColor(getResources().getColor(R.color.ec_ms_808080));
                } else {
                    btnSend.setTextColor(getResources().getColor(R.color.ec_ms_02a8f2));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // NOT used
            }

            @Override
            public void afterTextChanged(Editable s) {
                // NOT Used
            }
        });
        // The text watcher above uses btnSend, so this assignment has to happen before the user
        // can type.
        btnSend = (Button) view.findViewById(R.id.btn_discuss_online_send);
        img_discuss_online_face = (ImageView) view.findViewById(R.id.img_discuss_online_face);
        lay_discuss_online_face = (RelativeLayout) view.findViewById(R.id.lay_discuss_online_face);
        lay_discuss_online_face.setVisibility(View.GONE);
        // From here on, XmppConnection hands incoming messages to vhandler; onDestroy removes the
        // registration.
        XmppConnection.getInstance().SetOnLineHanlder(vhandler);
        // Both the face pager and its dots use emojis, which prepareData sets, so each gets one
        // page or dot per emoji list.
        initViewNewPager();
        initPoint();

        return view;
    }

    /**
     * Each emoji list becomes a seven-column GridView page with this activity as its click
     * listener. Page order matches faceAdapters, which onItemClick relies on.
     */
    private void initViewNewPager() {
        // 每页表情用一个GridView显示
        pageNoViews = new ArrayList<View>();
        faceAdapters = new ArrayList<FaceAdapter>();
        for (int i = 0; i < emojis.size(); i++) {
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
            pageNoViews.add(view);
        }
        vp_face.setAdapter(new SimpleViewPagerAdapter(pageNoViews));
    }

    /**
     * 初始化小标识点
     */
    private void initPoint() {
        // Adds one 8 by 8 dot per page with 10-pixel side margins. Only the first dot gets the
        // highlighted drawable, to match page 0.
        pointNoViews = new ArrayList<ImageView>();
        for (int i = 0; i < emojis.size(); i++) {
            ImageView imageView = new ImageView(this);
            // 设置小圆点图标
            imageView.setBackgroundResource(R.drawable.face_d1);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // 为指示标志的图标之间添加间隔
            layoutParams.leftMargin = 10;
            layoutParams.rightMargin = 10;
            layoutParams.width = 8;
            layoutParams.height = 8;
            llt_no_point.addView(imageView, layoutParams);
            if (i == 0) {
                // 首次进入设置第一个显示
                imageView.setBackgroundResource(R.drawable.face_d2);
            }
            pointNoViews.add(imageView);
        }
    }

    /**
     * 小圆点随着页面改变而改变
     *
     * @param index
     */
    public void drawPoint(int index) {
        llt_no_point.removeAllViews();
        for (int i = 0; i < emojis.size(); i++) {
            ImageView img = new ImageView(this);
            img.setBackgroundResource(R.drawable.face_d1);
            LinearLayout.LayoutParams lpNonum = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            lpNonum.leftMargin = 10;
            lpNonum.rightMargin = 10;
            lpNonum.width = 8;
            lpNonum.height = 8;
            llt_no_point.addView(img, lpNonum);
            if (i == index) {
                img.setBackgroundResource(R.drawable.face_d2);
            }
        }

    }

    /**
     * Description: 当前用户未登录xmpp时重新登录<br>
     */
    public void checkXmppLogin() {
        // Runs off the UI thread because it closes and reopens the XMPP connection. The stored
        // login name and password are used, and success also sets up the chat manager. Failures
        // are only logged, so the user has to press send again to find out.
        new Thread(new Runnable() {
            public void run() {
                try {
                    if (!XmppConnection.getInstance().isXmppLogin) {
                        XmppConnection.getInstance().SetContext(context);
                        String loginName = AppPreferences.getLoginName();
                        String pwd = AppUtils.getCurAccountPasswd();
                        XmppConnection.getInstance().closeConnection();
                        if (XmppConnection.getInstance().login(loginName, pwd)) {
                            XmppConnection.getInstance().InitChatManager();
                            XmppConnection.getInstance().isXmppLogin = true;
                        } else {
                            XmppConnection.getInstance().isXmppLogin = false;
                        }
                    }
                } catch (Exception ex) {
                    LogUtils.logError(TAG, "Connect failure!", ex);
                }

            }
        }).start();
    }

    @Override
    protected void onDestroy() {
        // Unregistering and clearing pending messages stops incoming messages from being added to
        // a destroyed screen.
        XmppConnection.getInstance().SetOnLineHanlder(null);
        vhandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Tag 0 on pause and tag 1 in onResume tell XmppConnection whether this screen is in the
        // foreground. The page-end event pairs with the page start in onResume under the same
        // "ChatPage" name.
        XmppConnection.getInstance().setmActivityTag(0);
        StatService.onPageEnd(this, "ChatPage", true);
    }

    /**
     * 隐藏键盘
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et_sendmessage.getWindowToken(), 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        XmppConnection.getInstance().setmActivityTag(1);
        StatService.onPageStart(this, "ChatPage", true);
    }

    public interface OnCorpusSelectedListener {
        void onCorpusSelected(ChatEmoji emoji);

        void onCorpusDeleted();
    }

    /**
     * 显示键盘
     */
    private void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard's state rather than only opening it.
        imm.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Looks up the adapter of the page on screen, because all pages share this listener.
        ChatEmoji emoji = (ChatEmoji) faceAdapters.get(mCurrent).getItem(position);
        if (emoji.getId() == R.drawable.del_icon) {
            int selection = et_sendmessage.getSelectionStart();
            String text = et_sendmessage.getText().toString();
            if (selection > 0) {
                // The substring runs from one character before the cursor to the end of the text,
                // so it equals "]" only when the cursor is at the end. For example, "hi[smile]"
                // with the cursor at 9 deletes from index 2 to 9, leaving "hi"; otherwise one
                // character before the cursor is removed.
                String text2 = text.substring(selection - 1);
                if ("]".equals(text2) && text.lastIndexOf("[") >= 0) {
                    int start = text.lastIndexOf("[");
                    int end = selection;
                    et_sendmessage.getText().delete(start, end);
                    return;
                }
                et_sendmessage.getText().delete(selection - 1, selection);
            }
        }
        // An emoji with a non-empty character is turned into an image span and appended to the end
        // of the text, not at the cursor.
        if (!TextUtils.isEmpty(emoji.getCharacter())) {
            if (null != mListener) {
                mListener.onCorpusSelected(emoji);
            }
            SpannableString spannableString = FaceConversionUtil.getInstace().addFace(this, emoji.getId(), emoji.getCharacter());
            et_sendmessage.append(spannableString);
        }

    }

    @Override
    public ChattingRecordsInfo onGetChatMessageData(int position) {
        // Adapter positions are shifted back by one: positions 0 and 1 both return index 0,
        // position p returns index p-1, and any position at or past the size returns null. For
        // example, with 5 records position 3 gives index 2 and position 5 gives null.
        return position < onLineDataVOs.size() ? (position > 0 ? onLineDataVOs.get(position - 1) : onLineDataVOs.get(position)) : null;
    }

    /**
     * 判断点击处是否为输入框或者表情视窗
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        // A null view counts as not outside, so this returns false for it. Coordinates are
        // window-based, and the edges themselves count as outside: for a view from x 100 with
        // width 50, only x values strictly between 100 and 150 are inside.
        if (v != null) {
            int[] leftTop = { 0, 0 };
            // 获取输入框当前的位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
                // 保留点击EditText和faceView的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The keyboard and emoji panel close only when an ACTION_DOWN lands outside all four
            // input views. The event is always passed on through super, so taps elsewhere still
            // reach their targets.
            if (isShouldHideInput(btnSend, event) && isShouldHideInput(et_sendmessage, event) && isShouldHideInput(img_discuss_online_face, event) && isShouldHideInput(lay_discuss_online_face, event)) {
                InputToolUtils.hideInput(this, event);
                lay_discuss_online_face.setVisibility(View.GONE);
                img_discuss_online_face.setImageResource(R.drawable.online_smile);
            }
        }
        return super.dispatchTouchEvent(event);
    }
}
