/*
 * Shows one contract's details, with a drop-down menu for calling a contact, following the order,
 * evaluating it and starting an online chat. createContentView reads the intent extras, registers
 * the evaluation receiver and wires the views. initDatas sends the detail request; paseData turns
 * the reply into a list and hands it to setData. setData keeps the first record in mdata, fills
 * the header fields, sets up the evaluation entry, builds the ViewPager pages into mViews and then
 * attaches the adapter. mdata is null until that reply is parsed, and most listeners read it. The
 * follow toggle sends a request, handleMyFollow flips mdata's interest flag, and backOrder
 * compares that flag with moldInterest to choose the result code returned to the caller.
 */
package com.huawei.echannel.orderquery.ui.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.huawei.echannel.midl.MessageBundleService;
import com.huawei.echannel.orderquery.R;
import com.huawei.echannel.orderquery.modle.MessageInfo;
import com.huawei.echannel.orderquery.modle.OrderDetailInfo;
import com.huawei.echannel.orderquery.modle.PersonInfo;
import com.huawei.echannel.orderquery.request.NetworkReqeustHelper;
import com.huawei.echannel.orderquery.ui.fragment.EcBaseOrderListFragment;
import com.huawei.echannel.orderquery.ui.widget.LoadingDialog;
import com.huawei.echannel.orderquery.utils.CommonUtil;
import com.huawei.echannel.orderquery.utils.DateUtils;
import com.huawei.echannel.utils.AppPreferences;
import com.huawei.echannel.utils.ConfigUtils;
import com.huawei.echannel.utils.ContainerBundleUtils;
import com.huawei.echannel.utils.DisplayUtils;
import com.huawei.echannel.utils.JsonUtils;
import com.huawei.echannel.utils.MainPreferences;
import com.huawei.echannel.utils.PermisionUtils;
import com.huawei.echannel.utils.ReqeustParamUtils;
import com.huawei.echannel.utils.adapter.SimpleViewPagerAdapter;
import com.huawei.echannel.utils.language.IntererLanguageUtil;
import com.huawei.echannel.utils.log.LogUtils;
import com.huawei.echannel.utils.login.NetworkCallBack;
import com.huawei.echannel.utils.login.NetworkStringRequest;
import com.huawei.echannel.utils.ui.BasicActivity;
import com.huawei.hae.mcloud.rt.mbus.access.Callback;
import com.huawei.it.hwa.android.mobstat.StatService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单详情页面
 */
@SuppressLint("NewApi")
public class HWOrderDetailActivity extends BasicActivity {
    /**
     * Hosts the pages collected in mViews; changeItem and the page-change listener set in setData
     * keep the two tab headers styled to match the current page.
     */
    private ViewPager lay_detail_list;
    private LinearLayout linear_account_name;
    /**
     * Header fields filled once by setData from mdata; nothing clears them afterwards.
     */
    private TextView tv_customerPONo, tv_contractName, tv_hwContractNO, tv_signDate, tv_productLineName, txt_account_name,
            tv_quoteNo, tv_completedShipment;
    /**
     * Pages for the ViewPager, appended by showGeneralItem, showBibasicItem, addFinanceItem and
     * addBatchItem, which inserts at index 0 when the list already has pages. The adapter is
     * created from this list in setData, so it must be complete before that point.
     */
    private List<View> mViews;
    private SimpleViewPagerAdapter mAdapter = null;
    /**
     * Holds the first record of the detail response. It stays null until setData runs, and the
     * menu, phone, follow and evaluation listeners all read it.
     */
    private OrderDetailInfo mdata;// 保存数据的临时变量
    /**
     * Interest flag as it was when the data loaded, overwritten by setData. backOrder compares it
     * with the current flag in mdata to tell whether the user changed the follow state during this
     * visit.
     */
    private String moldInterest = "N";// 是否关注标识

    /**
     * Contract number from the "hwContractNO" extra; it is the key of the detail request and is
     * passed on to the chat, evaluation and evaluation-query screens.
     */
    private String strhwContractNO;
    /**
     * Evaluation date from the intent; empty means the order has not been evaluated yet.
     * EvaluateBroadcastReceiver sets it to today's date, so the evaluation entry then opens the
     * query screen instead of the evaluation form.
     */
    private String mCreationDate;//评价时间
    private String mCustomerPONO;//客户订单号
    /**
     * Drop-down menu built in createContentView and opened or closed by the header's right button
     * in initHead.
     */
    private PopupWindow mListPopupWindow;
    private ImageView img_popu_num, img_popu_state, mQianbi;
    private LinearLayout lay_popu_num, lay_popu_state, mTxt_popu_evaluate, mInevaluate;
    private TextView tv_popu_num, txt_popu_state, mEvaText;
    private LinearLayout mLeftLayout, mRightLayout;
    private LinearLayout mOnlineLayout;
    private TextView mLeftTextView;
    private TextView mRightTextView;
    private TextView mLeftView;
    private TextView mRightView;

    /**
     * Non-null exactly while the receiver is registered; the register and unregister methods use
     * it as a guard, so repeated calls to either method do nothing more.
     */
    private EvaluateBroadcastReceiver mEvaluateBroadcastReceiver;

    /**
     * Read from the "NextViewClick" extra with a default of true; the online-service entry uses it
     * to choose between opening the chat and closing this screen.
     */
    private boolean isNextViewClick;//判断是否是由下一个弹框点击跳入

    /**
     * Cleared by handlerEvalueView when the evaluation window has passed; later in that same
     * method it decides whether uniportal accounts see the evaluation entry.
     */
    private boolean isShow = true;
    /**
     * Index 0 holds the payment status name and index 1 the invoice status name. setData fills
     * both before the pages are built, and addFinanceItem pairs each index with the title at the
     * same position.
     */
    private String[] FinanceStatus = new String[2];
    private String mRoleCode;

    @Override
    @SuppressLint("InflateParams")
    protected View createContentView() {
        // The header's title and button listeners are set up before the content view is inflated;
        // the right button later shows the menu that is built further down in this method.
        initHead();
        // Every extra is read before the views are built, because setData and the listeners rely
        // on these fields.
        isNextViewClick = getIntent().getBooleanExtra("NextViewClick", true);
        strhwContractNO = getIntent().getStringExtra("hwContractNO");
        mCreationDate = getIntent().getStringExtra("creationDate");
        mCustomerPONO = getIntent().getStringExtra("customerPONO");

        // Marks the pushed message as read when the screen was opened from a notification.
        handlePushMessage();
        // Registered once here. Both finish and onDestroy unregister it, and the null guard turns
        // the second call into a no-op.
        registerEvaluateBroadcastReceiver();
        View rootView = View.inflate(context, R.layout.hw_activity_order_detail, null);
        mViews = new ArrayList<>();
        mLeftLayout = (LinearLayout) rootView.findViewById(R.id.lay_left);
        mLeftTextView = (TextView) rootView.findViewById(R.id.lay_left_text);
        mLeftView = (TextView) rootView.findViewById(R.id.lay_left_red);
        mRightLayout = (LinearLayout) rootView.findViewById(R.id.lay_right);
        mRightTextView = (TextView) rootView.findViewById(R.id.lay_right_text);
        mRightView = (TextView) rootView.findViewById(R.id.lay_right_red);


        tv_customerPONo = (TextView) rootView.findViewById(R.id.tv_order_customer_po);
        tv_contractName = (TextView) rootView.findViewById(R.id.tv_contractName);
        tv_hwContractNO = (TextView) rootView.findViewById(R.id.tv_hwContractNO);
        tv_signDate = (TextView) rootView.findViewById(R.id.tv_signDate);
        tv_productLineName = (TextView) rootView.findViewById(R.id.tv_productLineName);
        txt_account_name = (TextView) rootView.findViewById(R.id.tv_accountName);
        linear_account_name = (LinearLayout) rootView.findViewById(R.id.linear_account_name);//当前帐户：账户名称

        // The account-name row is hidden for China logins. Outside China it shows only for
        // accounts that are not uniportal accounts: a non-China uniportal login hides it, and a
        // non-China non-uniportal login shows it.
        boolean isChina = AppPreferences.isLoginInChina();//判断是否是中国登录
        boolean isUniportalAccount = AppPreferences.isUniportalAccount();//登录帐户是否是融合帐户

        if (isChina) {
            linear_account_name.setVisibility(View.GONE);
        } else {
            if (!isUniportalAccount) {
                linear_account_name.setVisibility(View.VISIBLE);
            } else {
                linear_account_name.setVisibility(View.GONE);
            }
        }
        tv_quoteNo = (TextView) rootView.findViewById(R.id.tv_quoteNo);
        tv_completedShipment = (TextView) rootView.findViewById(R.id.tv_completedShipment);
        lay_detail_list = (ViewPager) rootView.findViewById(R.id.lay_detail_list);

        //下拉菜单
        View layout1 = LayoutInflater.from(this).inflate(R.layout.order_detail_popupwindow_en, null);
        mOnlineLayout = (LinearLayout) layout1.findViewById(R.id.lay_popu_online);//在线客服
        lay_popu_num = (LinearLayout) layout1.findViewById(R.id.lay_popu_num);
        img_popu_num = (ImageView) layout1.findViewById(R.id.img_popu_num);
        tv_popu_num = (TextView) layout1.findViewById(R.id.txt_popu_num);

        lay_popu_state = (LinearLayout) layout1.findViewById(R.id.lay_popu_state);
        img_popu_state = (ImageView) layout1.findViewById(R.id.img_popu_state);
        txt_popu_state = (TextView) layout1.findViewById(R.id.txt_popu_state);
        mTxt_popu_evaluate = (LinearLayout) layout1.findViewById(R.id.lay_popu_evaluate);
        mQianbi = (ImageView) layout1.findViewById(R.id.img_popu_evaluate_hw);
        mInevaluate = (LinearLayout) layout1.findViewById(R.id.lay_popu_evaluate_en);
        // The popup wraps its content and starts out not focusable; the lines below make it
        // focusable and dismissable by an outside touch before it is first shown.
        mListPopupWindow = new PopupWindow(layout1, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, false);
        mEvaText = (TextView) layout1.findViewById(R.id.hw_txt_popu_evaluate);

        // 需要设置一下此参数，点击外边可消失
        mListPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 设置点击窗口外边窗口消失
        mListPopupWindow.setOutsideTouchable(true);
        // 设置此参数获得焦点，否则无法点击
        mListPopupWindow.setFocusable(true);

        // 标准订单交付物流标题点击事件
        mLeftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selects the first page and restyles both tabs; a tab click has no effect while
                // setData or showBibasicItem has the tab disabled.
                changeItem(0);
            }
        });

        // 应收应付标题点击事件
        mRightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeItem(1);
            }
        });

        //订单评价点击事件
        mTxt_popu_evaluate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This only swaps the pencil background when a creation date exists; navigation to
                // the evaluation screens is handled by the mInevaluate listener set in
                // handlerEvalueView.
                if (mdata != null) {
                    if (!(TextUtils.isEmpty(mdata.getCreationDate()))) {
                        mQianbi.setBackgroundResource(R.drawable.order_list_lan_qianbi);
                    }
                }
            }
        });

        mOnlineLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The chat statistics event is logged on every tap, whichever branch follows.
                StatService.onEvent(HWOrderDetailActivity.this, "chat", "chat", true);
                // NextViewClick defaults to true; when it is false, this entry simply closes the
                // screen.
                if (isNextViewClick) {
                    // Chooses the chat contact: getW3Account when non-empty, otherwise the reserve
                    // contract coordinator, otherwise null. For example, an empty W3 account and a
                    // reserve coordinator "abc" give "abc".
                    String account = null;
                    if ((mdata.getW3Account() != null) && (mdata.getW3Account().length() != 0)) {
                        account = mdata.getW3Account();
                    } else if ((mdata.getReserveContractCoordinator() != null) && (mdata.getReserveContractCoordinator().length() != 0)) {
                        account = mdata.getReserveContractCoordinator();
                    }

                    // The chat opens only when the contract-number extra is non-empty; otherwise
                    // the tap does nothing beyond the statistics event.
                    if (!TextUtils.isEmpty(strhwContractNO)) {
                        MessageBundleService.Proxy.asInterface().startDiscussOnLineActivityAsync(null,
                                context, null, strhwContractNO, mdata.getContractName(), account, false);
                    }

                } else {
                    finish();
                }
            }

        });
        return rootView;
    }

    @Override
    protected void initListener() {
        super.initListener();
        //拨打电话
        lay_popu_num.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the dialer prefilled with the contact phone. queryPersonInfo may have
                // replaced that number with the coordinator's mobile number; ACTION_DIAL only
                // fills in the number and does not place the call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
                        + mdata.getResllerContactPhone()));
                startActivity(intent);
            }
        });

        lay_popu_state.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The menu closes before the request is sent, so the next tap on the header button
                // rebuilds its labels from the current flag.
                mListPopupWindow.dismiss();
                // A current flag of "Y" sends an unfollow request (false); any other value sends a
                // follow request (true). The label colour changes at once, but mdata's flag
                // changes only when handleMyFollow receives a true reply.
                if ("Y".equals(mdata.getInterest())) {
                    // Statistics are logged inside the asynchronous "isuniportal" config lookup,
                    // whose default is "true". An additional enterprise event is logged only when
                    // the returned value does not parse as true.
                    ConfigUtils.getCommonValue(new Callback<String>() {
                        @Override
                        public void callResult(boolean arg0, String resp) {
                            boolean isuniportal = Boolean.parseBoolean(resp);
                            if (!isuniportal) {
                                StatService.onEvent(HWOrderDetailActivity.this, "EnterPrise Business_cancelAttention", "EnterPrise Business_cancelAttention", true);
                            }
                            StatService.onEvent(HWOrderDetailActivity.this, "cancelAttention ", "cancelAttention", true);
                        }
                    }, "isuniportal", "true");
                    followOrCancleOrder(false);
                    txt_popu_state.setTextColor(getResources().getColor(R.color.settings_text));
                } else {
                    ConfigUtils.getCommonValue(new Callback<String>() {
                        @Override
                        public void callResult(boolean arg0, String resp) {
                            boolean isuniportal = Boolean.parseBoolean(resp);
                            if (!isuniportal) {
                                StatService.onEvent(HWOrderDetailActivity.this, "EnterPrise Business_cancelAttention", "EnterPrise Business_cancelAttention", true);
                            }
                            StatService.onEvent(HWOrderDetailActivity.this, "addAttention ", "addAttention", true);
                        }
                    }, "isuniportal", "true");

                    // Follow request for any flag other than "Y", including null.
                    followOrCancleOrder(true);
                    txt_popu_state.setTextColor(getResources().getColor(R.color.deepskyblue));
                }
            }
        });
    }

    /**
     * 解析数据
     *
     * @param result 接口返回的JSON字符串
     */
    private void paseData(String result) {
        // The outer try covers parsing the reply text and the inner try covers the casts and the
        // list conversion. Both only log, under the list fragment's class name, so on any failure
        // setData is not called and mdata stays null.
        try {
            JSONObject resultObject = new JSONObject(result);
            try {
                // Only replies accepted by CommonUtil.validateResp go on. The expected shape is
                // {"result":{"resultMsg":[...]}}, and a resultMsg that is not an array throws a
                // ClassCastException, which the inner catch logs.
                if (CommonUtil.validateResp(resultObject)) {
                    Object ser = ((JSONObject) resultObject.get("result"))
                            .get("resultMsg");
                    JSONArray data = (JSONArray) ser;
                    List<OrderDetailInfo> orderdetailInfolist = JsonUtils
                            .parseJson2List(data.toString(), OrderDetailInfo.class);
                    setData(orderdetailInfolist);
                }
            } catch (Exception e) {
                LogUtils.logTest(EcBaseOrderListFragment.class.getSimpleName(), "接口请求出错：" + e.getMessage());
            }
        } catch (Exception e) {
            LogUtils.logTest(EcBaseOrderListFragment.class.getSimpleName(), "接口请求出错：" + e.getMessage());
        }
    }

    @Override
    protected void initDatas() {
        super.initDatas();
        // Anonymous request whose overrides supply the endpoint path and the "msg" body field for
        // the detail query.
        NetworkStringRequest request = new NetworkStringRequest(this) {

            @Override
            protected String getHttpGetMethod() {
                return "services/contract/businessVisibleServer";
            }

            @Override
            protected Map<String, Object> getBodyRequestParams() {
                // The head parameters name the service and its method and carry the display
                // language. The body carries hwContractNo. ReqeustParamUtils combines the two into
                // the "msg" string, which is added to the base body parameters.
                Map<String, String> requestHeadParams = ReqeustParamUtils.getDefaultHeadParams("lepusContractService",
                        "findOverseaOrderDetail", IntererLanguageUtil.getCurrentDisplayLang());
                // 封装请求参数
                Map<String, String> requestParam = new HashMap<>();
                requestParam.put("hwContractNo", strhwContractNO);
                String msg = (String) ReqeustParamUtils.getRequestParams(requestHeadParams, requestParam).get("msg");

                Map<String, Object> param = super.getBodyRequestParams();
                param.put("msg", msg);
                return param;
            }

        };

        // A successful reply goes to paseData. On failure, only "NetworkUnAvailable" shows a
        // toast; any other error is ignored without a message.
        request.setNetworkCallBack(new NetworkCallBack() {
            @Override
            public void onDualSuccess(String result) {
                LogUtils.logTest("DIGNDANXIANGQING ", result);
                paseData(result);
            }

            @Override
            public void onDualFail(String error) {
                if ("NetworkUnAvailable".equals(error)) {
                    LogUtils.toast(context, R.string.no_network);
                }
            }
        });
        // Same mode value that followOrCancleOrder uses for its request.
        request.initHttpMode(547);
        // A loading dialog is attached so the user sees progress while the detail request runs.
        request.setLoadingDialog(new LoadingDialog(this));
        request.requestData();
    }

    /**
     * Result codes: 1 when the order ended up followed after a change, 0 when it ended up
     * unfollowed after a change, and -1 when nothing changed or no data loaded. For example, a
     * flag loaded as "N" that the server has confirmed as "Y" gives 1.
     */
    private void backOrder() {
        if (mdata != null) {
            if (!moldInterest.equals(mdata.getInterest())) {
                // 做出关注和取消修改后
                if ("Y".equals(mdata.getInterest())) { // 我的关注
                    setResult(1);
                } else {
                    setResult(0);
                }
            } else {
                setResult(-1);
            }
        } else {
            setResult(-1);
        }
        // finish also unregisters the evaluation receiver before the screen closes.
        finish();
    }

    private void initHead() {
        setTitle(R.string.title_order_detail); //合同明细

        // The header back button and the hardware back key both go through backOrder, so the
        // caller always gets a result code.
        getHeaderView().setLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backOrder();
            }
        });

        getHeaderView().setRightBtnImg(R.drawable.hw_order_detail_9);
        // The right button toggles the menu; when it opens, the phone and follow rows are restyled
        // from mdata as it is at that moment.
        getHeaderView().setRightBtnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (mListPopupWindow.isShowing()) {
                    mListPopupWindow.dismiss();
                } else {
                    // Without loaded data the menu is never shown, so the menu actions can rely on
                    // mdata being non-null.
                    if (mdata == null) {
                        return;
                    }

                    // With no contact phone, the phone row is disabled and greyed; a number filled
                    // in later by queryPersonInfo enables it at the next opening.
                    if (TextUtils.isEmpty(mdata.getResllerContactPhone())) {
                        lay_popu_num.setEnabled(false);
                        img_popu_num.setImageResource(R.drawable.online_phone);
                        tv_popu_num.setTextColor(getResources().getColor(R.color.settings_text));
                    } else {
                        lay_popu_num.setEnabled(true);
                        img_popu_num.setImageResource(R.drawable.blue_phone);
                        tv_popu_num.setTextColor(getResources().getColor(R.color.deepskyblue));
                    }
                    // "Y" shows the full-heart icon with the unfollow label; any other value shows
                    // the empty-heart icon with the follow label.
                    if ("Y".equals(mdata.getInterest())) {
                        img_popu_state
                                .setImageResource(R.drawable.order_list_popu_fullxin);
                        txt_popu_state.setText(getResources().getString(R.string.order_detail_onmyfavorites_off_en));
                        txt_popu_state.setTextColor(HWOrderDetailActivity.this.getResources().getColor(
                                R.color.deepskyblue));
                    } else {

                        img_popu_state
                                .setImageResource(R.drawable.order_list_popu_nonxin);

                        txt_popu_state.setText(getResources().getString(R.string.order_detail_onmyfavorites_on_en));
                        txt_popu_state.setTextColor(HWOrderDetailActivity.this.getResources().getColor(
                                R.color.deepskyblue));
                    }
                    // The menu is anchored below the header button that was tapped.
                    mListPopupWindow.showAsDropDown(view);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The two page names opened here are closed in onPause, so the statistics pair up on each
        // resume and pause.
        StatService.onPageStart(this, "OrderDetailPage", true);
        StatService.onPageStart(this, "EnterPrise Business_Order Details", true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "EnterPrise Business_Order Details", true);
        StatService.onPageEnd(this, "OrderDetailPage", true);
    }

    @Override
    public void finish() {

        // The receiver is removed here as well as in onDestroy; whichever runs first unregisters
        // it, and the null guard makes the other call a no-op.
        unregisterEvaluateBroadcastReceiver();

        super.finish();
    }

    @Override
    protected void onDestroy() {
        unregisterEvaluateBroadcastReceiver();
        super.onDestroy();
    }

    /**
     * Moves the pager and highlights the chosen tab with blue text and a visible red marker while
     * greying the other tab. Only positions 0 and 1 are styled; any other position only moves the
     * pager.
     */
    private void changeItem(int item) {
        lay_detail_list.setCurrentItem(item);
        if (item == 0) { //标准订单交付物流
            mLeftTextView.setTextColor(HWOrderDetailActivity.this.getResources().getColor(
                    R.color.deepskyblue));
            mLeftView.setVisibility(View.VISIBLE);
            mRightTextView.setTextColor(getResources().getColor(
                    R.color.settings_text));
            mRightView.setVisibility(View.INVISIBLE);
        } else if (item == 1) {
            mLeftTextView.setTextColor(getResources().getColor(
                    R.color.settings_text));
            mLeftView.setVisibility(View.INVISIBLE);
            mRightTextView.setTextColor(HWOrderDetailActivity.this.getResources().getColor(
                    R.color.deepskyblue));
            mRightView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * An empty or null list sets the result code -1 and returns, which leaves mdata null and the
     * menu unusable.
     */
    private void setData(List<OrderDetailInfo> lst) {
        if (lst == null || lst.isEmpty()) {
            setResult(-1);
            return;
        }
        mdata = lst.get(0);

        // Looks up the primary contract coordinator when one is present, otherwise the reserve
        // coordinator. The lookup is asynchronous and can later replace the contact phone in
        // mdata.
        if ((mdata.getContractCoordinator() != null) && (mdata.getContractCoordinator().length() != 0)) {
            queryPersonInfo(mdata.getContractCoordinator());
        } else if ((mdata.getReserveContractCoordinator() != null) && (mdata.getReserveContractCoordinator().length() != 0)) {
            queryPersonInfo(mdata.getReserveContractCoordinator());
        }

        // Snapshot of the interest flag taken before any follow toggle, for backOrder's
        // comparison.
        moldInterest = mdata.getInterest();
        tv_contractName.setText(mdata.getContractName());
        tv_hwContractNO.setText(mdata.getHwContractNO());

        // Must run after mdata is set, because it reads the POD sign date and the status name from
        // it.
        handlerEvalueView();

        tv_customerPONo.setText(mdata.getCustomerPONo());
        String signDate = mdata.getEtaTime();
        // The sign-date field shows etaTime reformatted by DateUtils.dateFormat between the two
        // patterns; the completed-shipment field below shows the submit date converted the same
        // way.
        tv_signDate.setText(DateUtils.dateFormat(signDate, "MM/dd/yyyy", "yyyy-MM-dd"));
        tv_productLineName.setText(mdata.getProductLineName());
        txt_account_name.setText(mdata.getCustomerName());
        tv_quoteNo.setText(mdata.getQuoteNo());
        tv_completedShipment.setText(DateUtils.dateFormat(mdata.getSubmitDate(), "MM/dd/yyyy", "yyyy-MM-dd"));

        // Filled before any pages are built so that addFinanceItem finds both status names.
        FinanceStatus[0] = mdata.getPaymentStatusName();
        FinanceStatus[1] = mdata.getInvoiceStatusName();

        // At agency level 0 the general layout is used. Other levels use the basic layout: an
        // arrival-batch count of "0" passes "0" and shows the publish/order timeline, and any
        // other count, such as "3", passes null and shows the batch list built from the whole
        // response list.
        if (AppPreferences.getAgencyLevel() == 0) {

            if (AppPreferences.isUniportalAccount()) {
                showGeneralItem(mdata);
            } else {
                showGeneralItem(mdata);
            }

        } else {
            String num = mdata.getArrivalBatchesCount();
            if (!"0".equals(num)) {
                showBibasicItem(lst, null, mdata);
            } else {
                showBibasicItem(lst, "0", mdata);
            }
        }

        // The adapter is created only after every page has been added to mViews.
        mAdapter = new SimpleViewPagerAdapter(mViews);
        lay_detail_list.setAdapter(mAdapter);// 设置适配器
        // Swiping keeps the tab styling in step with the visible page, just as tab clicks do.
        lay_detail_list.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageSelected(int position) {
                changeItem(position);
            }

            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            public void onPageScrollStateChanged(int arg0) {

            }
        });
    }

    @SuppressLint("ResourceAsColor")
    private void handlerEvalueView() {
        // For an order that has not been evaluated, the days from the POD sign date to now decide
        // visibility. -1 or more than 90 hides the entry and clears isShow. For example, 30 days
        // shows the blue "evaluate" label and 120 days hides it. An order that has already been
        // evaluated always gets the grey pencil with the "evaluation" label.
        String signDate = mdata.getPodSignDate();
        if (TextUtils.isEmpty(mCreationDate)) {// 未评价
            //计算时间的差值
            int days = DateUtils.daysBetween(signDate, DateUtils.getNowDateTime());
            //如果时间差值为-1或者大于90天，都不显示显示订单评价

            if (days == -1 || days > 90) {
                mTxt_popu_evaluate.setVisibility(View.GONE);
                isShow = false;
            } else {
                mQianbi.setImageResource(R.drawable.order_list_lan_qianbi);
                mEvaText.setTextColor(getResources().getColor(R.color.deepskyblue));
                mEvaText.setText(R.string.hw_evaluate);
                mEvaText.setVisibility(View.VISIBLE);
            }
        } else {
            mQianbi.setImageResource(R.drawable.order_list_hui_qianbi);
            mEvaText.setTextColor(getResources().getColor(R.color.deepskyblue));
            mEvaText.setText(R.string.hw_evaluation);
            mEvaText.setVisibility(View.VISIBLE);

        }

        // Visibility of the second evaluation entry. It shows only at agency level 0. Uniportal
        // accounts see it when the status name matches either delivered name and isShow is still
        // true. Other accounts see it only after an evaluation exists. All other levels hide it.
        if (AppPreferences.getAgencyLevel() == 0) {
            if (AppPreferences.isUniportalAccount()) {
                if ("到货签收".equals(mdata.getPoStatusName()) || "delivered".equalsIgnoreCase(mdata.getPoStatusName())) {
                    if (isShow) {
                        mInevaluate.setVisibility(View.VISIBLE);
                    } else {
                        mInevaluate.setVisibility(View.GONE);
                    }
                } else {
                    mInevaluate.setVisibility(View.GONE);
                }
            } else {
                if (!(TextUtils.isEmpty(mCreationDate))) {
                    mInevaluate.setVisibility(View.VISIBLE);
                } else {
                    mInevaluate.setVisibility(View.GONE);
                }
            }
        } else {
            mInevaluate.setVisibility(View.GONE);
        }

        // A tap on an order that has not been evaluated opens the evaluation form for a result
        // with request code 0; otherwise it opens the query screen. After the evaluation broadcast
        // sets mCreationDate, the next tap opens the query screen.
        mInevaluate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(mCreationDate)) {
                    Intent intent = new Intent(HWOrderDetailActivity.this, HWEvaluateActivity.class);

                    intent.putExtra("hwContractName", mdata.getContractName());
                    intent.putExtra("w3Account", mdata.getW3Account());
                    intent.putExtra("customerName", mdata.getCustomerName());
                    intent.putExtra("hwContractNO", strhwContractNO);
                    intent.putExtra("customerPONO", mdata.getCustomerPONo());
                    startActivityForResult(intent, 0);
                } else if (!TextUtils.isEmpty(mCreationDate)) {//已评价

                    Intent intent = new Intent(context, HWQueryEvaluateActivity.class);
                    intent.putExtra("hwContractNO", strhwContractNO);
                    context.startActivity(intent);
                }

            }
        });
    }

    private void setViewPagerHight() {
        // 强制计算当前的View的尺寸
        int widths = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int higt = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);

        //强制测量ViewPager
        lay_detail_list.measure(widths,
                higt);

        ViewTreeObserver vto = lay_detail_list.getViewTreeObserver();

        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                //移除当前的视图监听器
                lay_detail_list.getViewTreeObserver()
                        .removeOnGlobalLayoutListener(this);

                int viewpageHight = lay_detail_list.getHeight();

                View firstChild = null;
                View secondChild = null;
                if (mViews.size() > 1) {
                    firstChild = lay_detail_list.getChildAt(0);
                    secondChild = lay_detail_list.getChildAt(1);
                }

                if (firstChild == null || secondChild == null)
                    return;

                firstChild.measure(widths,
                        higt);
                secondChild.measure(widths,
                        higt);

                int childth = 0;
                if (firstChild.getMeasuredHeight() > secondChild.getMeasuredHeight()) {
                    childth = firstChild.getMeasuredHeight();
                } else {
                    childth = secondChild.getMeasuredHeight();
                }

                LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                //子页面高于ViewPager时加高
                if (childth > viewpageHight) {
                    //在子页面高度上再加100像素
                    linearParams.height = childth + 100;
                    lay_detail_list.setLayoutParams(linearParams);
                }
            }
        });
    }

    // 一般模式
    @SuppressLint("InflateParams")
    private void showGeneralItem(OrderDetailInfo lst) {
        // Clears the pager's existing children before building pages according to the PO status
        // code: "110" gives a single message page, "120" gives a timeline page plus a finance
        // page, and any other value gives the batch pages from getDetailList plus a finance page.
        lay_detail_list.removeAllViews();
        if ("110".equals(lst.getPoStatus())) {
            mLeftTextView.setTextColor(this.getResources().getColor(
                    R.color.settings_text));
            // With the "110" status both tabs are greyed and disabled, and the right tab is also
            // disabled for uniportal accounts, because only one page follows.
            mLeftView.setVisibility(View.INVISIBLE);
            mLeftLayout.setVisibility(View.VISIBLE);
            mLeftLayout.setEnabled(false);
            if (AppPreferences.isUniportalAccount()) {
                mRightTextView.setTextColor(this.getResources().getColor(
                        R.color.settings_text));
                mRightLayout.setEnabled(false);
            }
            LinearLayout layout = new LinearLayout(HWOrderDetailActivity.this);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            layout.setLayoutParams(params);
            layout.setBackgroundColor(HWOrderDetailActivity.this.getResources().getColor(
                    R.color.color_main_bg));

            TextView textView = new TextView(HWOrderDetailActivity.this);
            // Message row styling: 30px left padding, 16sp text, a 50dp height, and red text on a
            // white background.
            textView.setPadding(30, 0, 0, 0);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
            textView.setBackgroundColor(HWOrderDetailActivity.this.getResources().getColor(R.color.white));
            textView.setText(this.getResources().getString(R.string.order_detail_quash));
            textView.setHeight(DisplayUtils.dip2px(context, 50));
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            textView.setLayoutParams(params);
            textView.setTextColor(HWOrderDetailActivity.this.getResources().getColor(R.color.red));
            layout.addView(textView);

            mViews.add(layout);
        } else if ("120".equals(lst.getPoStatus())) {
            mLeftLayout.setVisibility(View.VISIBLE);
            mLeftLayout.setEnabled(false);
            View view = getLayoutInflater().inflate(
                    R.layout.hwcargobath_listview_title_general_item, null);
            // Passing GONE hides the timeline's bottom layout in this general view.
            addViewRuan(view, lst, View.GONE);

            mViews.add(view);
            // The tabs are disabled while the page is built and re-enabled here, because two pages
            // (timeline and finance) now exist.
            mLeftLayout.setEnabled(true);
            mRightLayout.setEnabled(true);
            addFinanceItem();
        } else {
            mLeftLayout.setVisibility(View.VISIBLE);
            mLeftLayout.setEnabled(false);
            List<OrderDetailInfo> lstBatch = lst.getDetailList();
            // addBatchItem puts its page at index 0 whenever pages already exist, so the batch
            // list comes before the finance page appended next.
            addBatchItem(lstBatch);
            mLeftLayout.setEnabled(true);
            mRightLayout.setEnabled(true);
            addFinanceItem();
        }
    }

    /**
     * 对象循环创建模式
     *
     * @param lst             订单详情列表
     * @param num             到货批次数，"0"时只显示发布和下单节点
     * @param orderDetailInfo 当前订单详情
     */
    @SuppressLint("InflateParams")
    private void showBibasicItem(List<OrderDetailInfo> lst, String num, OrderDetailInfo orderDetailInfo) {
        // Builds a single page. The right tab is hidden and both tabs are disabled, so neither tab
        // switches pages in this mode; the left tab's marker is shown with grey text.
        lay_detail_list.removeAllViews();
        mLeftTextView.setTextColor(this.getResources().getColor(
                R.color.settings_text));
        mLeftView.setVisibility(View.VISIBLE);
        mLeftTextView.setVisibility(View.VISIBLE);
        mLeftLayout.setVisibility(View.VISIBLE);
        mRightLayout.setVisibility(View.INVISIBLE);
        mRightLayout.setEnabled(false);
        mLeftLayout.setEnabled(false);
        if ("0".equals(num)) {
            View view = getLayoutInflater().inflate(
                    R.layout.cargobath_listview_title_item, null);
            TextView publishtime = (TextView) view
                    .findViewById(R.id.ofcb_txt_publishtime);
            RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.list_botom_layout);
            ImageView publishImg = (ImageView) view
                    .findViewById(R.id.ofcb_img_publish);
            ImageView orderImg = (ImageView) view
                    .findViewById(R.id.ofcb_img_order);
            TextView ordertime = (TextView) view.findViewById(R.id.ofcb_txt_ordertime);
            String publishDate = orderDetailInfo.getPublishDate();
            String submitDate = orderDetailInfo.getSubmitDate();

            publishDate = DateUtils.dateFormat(publishDate, "MM/dd/yyyy", "yyyy-MM-dd");
            submitDate = DateUtils.dateFormat(submitDate, "MM/dd/yyyy", "yyyy-MM-dd");
            publishtime.setText(publishDate);
            ordertime.setText(submitDate);
            // Statuses "120" and "70" highlight both steps and show the bottom layout whatever the
            // dates are. Otherwise progress follows the dates: a submit date highlights both
            // steps, only a publish date highlights the first, and neither date leaves both plain.
            if ("120".equals(orderDetailInfo.getPoStatus()) || "70".equals(orderDetailInfo.getPoStatus())) {
                orderImg.setImageResource(R.drawable.flowiconhove);
                publishImg.setImageResource(R.drawable.flowiconhove);
                layout.setVisibility(View.VISIBLE);
                mViews.add(view);
            } else {
                if (!TextUtils.isEmpty(submitDate)) {
                    publishImg.setImageResource(R.drawable.flowiconhove);
                    orderImg.setImageResource(R.drawable.flowiconhove);
                } else if (!TextUtils.isEmpty(publishDate)) {
                    publishImg.setImageResource(R.drawable.flowiconhove);
                    orderImg.setImageResource(R.drawable.flowicon);
                } else {
                    publishImg.setImageResource(R.drawable.flowicon);
                    orderImg.setImageResource(R.drawable.flowicon);
                }
                mViews.add(view);
            }
        } else
            addBatchItem(lst);

    }

    @SuppressLint("InflateParams")
    private void addFinanceItem() {
        // Finance page: one row per title, where row i shows titles[i] with FinanceStatus[i]
        // (payment, then invoice), inside a scroll view appended after the other pages.
        LinearLayout layout = new LinearLayout(HWOrderDetailActivity.this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(getResources().getColor(R.color.color_main_bg));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(params);

        String[] titles = {
                getString(R.string.order_detail_txt_paystate),
                getString(R.string.order_detail_txt_receiptstate)};
        int icons[] = {R.drawable.order_pay, R.drawable.order_kaipiao};
        for (int i = 0; i < titles.length; i++) {
            View views = LayoutInflater.from(HWOrderDetailActivity.this).inflate(
                    R.layout.order_detail_finance_item_en, null);

            ImageView imgpostatus = (ImageView) views.findViewById(R.id.order_detail_finance_item_postatus);
            TextView txtstatus = (TextView) views.findViewById(R.id.order_detail_finance_item_status);
            TextView txtcontent = (TextView) views.findViewById(R.id.order_detail_finance_item_content);
            ImageView arrow = (ImageView) views.findViewById(R.id.cargobatch_img);
            arrow.setVisibility(View.VISIBLE);
            // The arrow is hidden only when the account is uniportal, the agency level preference
            // is "0" and currentRoleCode is "Y"; these preferences are read again for every row.
            final String isuniportal = MainPreferences.getValue("isuniportal", "false");
            if (Boolean.parseBoolean(isuniportal) &&
                    "0".equals(MainPreferences.getValue("agency_level", "0")) &&
                    "Y".equals(MainPreferences.getValue("currentRoleCode"))
                    ) {
                arrow.setVisibility(View.INVISIBLE);
            }
            txtstatus.setText(titles[i]);
            txtcontent.setText(FinanceStatus[i]);
            layout.addView(views);
        }

        ScrollView scroll = new ScrollView(HWOrderDetailActivity.this);
        // fillViewport stretches the content to the visible height when the rows are shorter than
        // the pager.
        scroll.setFillViewport(true);
        scroll.addView(layout);
        mViews.add(scroll);
    }

    @SuppressLint("InflateParams")
    private void addBatchItem(List<OrderDetailInfo> lst) {
        // Builds one scrollable page with a row for each shipment batch; a row opens the batch
        // detail and its optional button opens the shortage list.
        ScrollView scroll = new ScrollView(HWOrderDetailActivity.this);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        scroll.setLayoutParams(param);
        scroll.setFillViewport(true);

        LinearLayout layout = new LinearLayout(HWOrderDetailActivity.this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(getResources().getColor(R.color.color_main_bg));
        layout.setFocusable(true);
        layout.setFocusableInTouchMode(true);

        // For a null or empty list, the page falls back to a timeline of mdata, is appended at the
        // end of mViews, and the method returns without using the scroll view.
        if (lst == null || lst.isEmpty()) {

            mLeftLayout.setVisibility(View.VISIBLE);
            View view = getLayoutInflater().inflate(
                    R.layout.hwcargobath_listview_title_general_item, null);
            addViewRuan(view, mdata, View.GONE);
            mViews.add(view);
            return;
        }
        // A single batch stretches its container to fill the page instead of wrapping its content.
        if (lst.size() == 1) {
            //宽高都设置为match_parent
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            layout.setLayoutParams(params);
        }
        for (int i = 0; i < lst.size(); i++) {
            // Each row stores its record as the view tag, and the click listeners read the record
            // back from the clicked view.
            final OrderDetailInfo d = lst.get(i);
            View views = LayoutInflater.from(HWOrderDetailActivity.this).inflate(
                    R.layout.order_detail_item, null);

            ImageView imgpostatus = (ImageView) views.findViewById(R.id.order_detail_item_postatus);
            TextView txtbatchNo = (TextView) views.findViewById(R.id.order_detail_item_batchNo);
            TextView txtbatchStatus = (TextView) views.findViewById(R.id.order_detail_item_batchStatus);
            TextView btnowedetail = (TextView) views.findViewById(R.id.order_detail_item_btn);
            TextView buHuoTextView = (TextView) views.findViewById(R.id.order_order_buhuo);
            View viewLine = views.findViewById(R.id.order_line);
            viewLine.setBackgroundResource(R.color.color_main_bg);
            // The separator line is set to 5dp in the main background colour.
            viewLine.getLayoutParams().height = DisplayUtils.dip2px(this, 5);
            // A makeup flag of "Y" shows the makeup label; any other value removes it from the
            // layout.
            if ("Y".equals(d.getMakeupFlag())) {
                buHuoTextView.setVisibility(View.VISIBLE);
            } else {
                buHuoTextView.setVisibility(View.GONE);
            }
            txtbatchNo.setText(d.getShipmentBatchNO());
            imgpostatus.setVisibility(View.GONE);
            String batchStatusName = d.getBatchStatusName();
            txtbatchStatus.setText(batchStatusName);
            // A batch status of "delivered", compared without case, uses one font colour; every
            // other status uses the second colour.
            if ("delivered".equalsIgnoreCase(batchStatusName)) {
                txtbatchStatus.setTextColor(context.getResources().getColor(R.color.hw_order_detail_font_color4));
            } else {
                txtbatchStatus.setTextColor(context.getResources().getColor(R.color.hw_order_detail_font_colo1r));
            }

            views.setTag(d);
            views.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The batch fields come from the tagged record, while the customer PO number
                    // always comes from mdata.
                    OrderDetailInfo d = (OrderDetailInfo) v.getTag();
                    Intent intent = new Intent(HWOrderDetailActivity.this, CargoBatchHwenActivity.class);
                    intent.putExtra("contractId", d.getContractId());// 合同ID
                    intent.putExtra("hwContractNo", d.getHwContractNO());//HW合同号
                    intent.putExtra("batchNo", d.getBatchNo());// 批次号
                    intent.putExtra("shipmentBatch", d.getShipmentBatchNO());//发运批次号
                    intent.putExtra("customercode", mdata.getCustomerPONo());//客户订单号
                    startActivity(intent);
                }
            });
            // A shortage flag of "Y" shows the button; otherwise it is INVISIBLE and keeps its
            // space so the rows stay aligned.
            if ("Y".equals(d.getShortFlag())) {
                btnowedetail.setVisibility(View.VISIBLE);
            } else {
                btnowedetail.setVisibility(View.INVISIBLE);
            }

            btnowedetail.setTag(d);
            btnowedetail.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    final OrderDetailInfo d = (OrderDetailInfo) v.getTag();
                    Intent intent = new Intent(HWOrderDetailActivity.this, OweListActivity.class);
                    intent.putExtra("contractId", d.getContractId());
                    intent.putExtra("hwContractNo", d.getHwContractNO());
                    intent.putExtra("batchNo", d.getBatchNo());
                    startActivity(intent);
                }
            });
            layout.addView(views);
        }
        scroll.addView(layout);
        // When mViews is empty the page is appended; otherwise it is inserted at the front, so the
        // batch list is always the first page.
        if (mViews != null && mViews.isEmpty()) {
            mViews.add(scroll);
        } else {
            mViews.add(0, scroll);
        }
    }

    /**
     * Only acts when the "fromMessage" extra is true, and then calls setRead(true) on the
     * MessageInfo passed as the "message" extra, if that extra is present.
     */
    private void handlePushMessage() {
        // 收到订单推送消息
        boolean fromMessage = getIntent().getBooleanExtra("fromMessage", false);

        if (fromMessage) {
            MessageInfo message = (MessageInfo) getIntent().getSerializableExtra("message");

            if (message != null) {
                message.setRead(true);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and routed to backOrder so that a result code is set; every
        // other key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backOrder();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Fills the four-step timeline. The dates are reformatted first, then the furthest non-empty
     * date highlights its step and every step before it. For example, with a submit date but no
     * accept or sign date, steps 10 and 20 are highlighted and 30 and 40 stay plain. The third
     * argument sets the bottom layout's visibility.
     */
    private void addViewRuan(View view, OrderDetailInfo info, int gone) {
        ImageView imggeneralstate10 = (ImageView) view.findViewById(R.id.ofcb_img_general_state10);
        ImageView imggeneralstate20 = (ImageView) view.findViewById(R.id.ofcb_img_general_state20);
        ImageView imggeneralstate30 = (ImageView) view.findViewById(R.id.ofcb_img_general_state30);
        ImageView imggeneralstate40 = (ImageView) view.findViewById(R.id.ofcb_img_general_state40);
        TextView txtgeneralstate10 = (TextView) view.findViewById(R.id.ofcb_txt_general_state10);
        TextView txtgeneralstate20 = (TextView) view.findViewById(R.id.ofcb_txt_general_state20);
        TextView txtgeneralstate30 = (TextView) view.findViewById(R.id.ofcb_txt_general_state30);
        TextView txtgeneralstate40 = (TextView) view.findViewById(R.id.ofcb_txt_general_state40);
        RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.cargobath_botom_layout);
        layout.setVisibility(gone);
        String publishDate = info.getPublishDate();
        String submitDate = info.getSubmitDate();
        String acceptDate = info.getAcceptDate();
        String singDate = info.getSingDate();

        publishDate = DateUtils.dateFormat(publishDate, "MM/dd/yyyy", "yyyy-MM-dd");
        submitDate = DateUtils.dateFormat(submitDate, "MM/dd/yyyy", "yyyy-MM-dd");
        acceptDate = DateUtils.dateFormat(acceptDate, "MM/dd/yyyy", "yyyy-MM-dd");
        singDate = DateUtils.dateFormat(singDate, "MM/dd/yyyy", "yyyy-MM-dd");

        if (!TextUtils.isEmpty(singDate)) {
            imggeneralstate10.setImageResource(R.drawable.flowiconhove);
            imggeneralstate20.setImageResource(R.drawable.flowiconhove);
            imggeneralstate30.setImageResource(R.drawable.flowiconhove);
            imggeneralstate40.setImageResource(R.drawable.flowiconhove);
        } else if (!TextUtils.isEmpty(acceptDate)) {
            imggeneralstate10.setImageResource(R.drawable.flowiconhove);
            imggeneralstate20.setImageResource(R.drawable.flowiconhove);
            imggeneralstate30.setImageResource(R.drawable.flowiconhove);
            imggeneralstate40.setImageResource(R.drawable.flowicon);
        } else if (!TextUtils.isEmpty(submitDate)) {
            imggeneralstate10.setImageResource(R.drawable.flowiconhove);
            imggeneralstate20.setImageResource(R.drawable.flowiconhove);
            imggeneralstate30.setImageResource(R.drawable.flowicon);
            imggeneralstate40.setImageResource(R.drawable.flowicon);
        } else if (!TextUtils.isEmpty(publishDate)) {
            imggeneralstate10.setImageResource(R.drawable.flowiconhove);
            imggeneralstate20.setImageResource(R.drawable.flowicon);
            imggeneralstate30.setImageResource(R.drawable.flowicon);
            imggeneralstate40.setImageResource(R.drawable.flowicon);
        } else {
            imggeneralstate10.setImageResource(R.drawable.flowicon);
            imggeneralstate20.setImageResource(R.drawable.flowicon);
            imggeneralstate30.setImageResource(R.drawable.flowicon);
            imggeneralstate40.setImageResource(R.drawable.flowicon);
        }
        txtgeneralstate10.setText(publishDate);
        txtgeneralstate20.setText(submitDate);
        txtgeneralstate30.setText(acceptDate);
        txtgeneralstate40.setText(singDate);
    }

    /**
     * Registers through ContainerBundleUtils for the evaluate action, protected by the permission
     * from PermisionUtils; the null check stops a second registration.
     */
    public void registerEvaluateBroadcastReceiver() {
        if (mEvaluateBroadcastReceiver == null) {
            mEvaluateBroadcastReceiver = new EvaluateBroadcastReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.huawei.echannel.action.broadcastreceiver.evaluate");
            ContainerBundleUtils.registerPermissionBroadcast(mEvaluateBroadcastReceiver, intentFilter, PermisionUtils.getEvaluatePermission());
        }
    }

    /**
     * Clearing the field after unregistering lets a later registerEvaluateBroadcastReceiver call
     * register the receiver again.
     */
    public void unregisterEvaluateBroadcastReceiver() {
        if (mEvaluateBroadcastReceiver != null) {
            ContainerBundleUtils.unregisterPermissionBroadcast(mEvaluateBroadcastReceiver);
            mEvaluateBroadcastReceiver = null;
        }
    }

    /**
     * On the evaluate action, greys the pencil, changes the label and sets mCreationDate to
     * today's date in yyyy-MM-dd. From then on the evaluation entry treats the order as evaluated
     * and opens the query screen.
     */
    private class EvaluateBroadcastReceiver extends BroadcastReceiver {
        @SuppressLint("SimpleDateFormat")
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.huawei.echannel.action.broadcastreceiver.evaluate".equals(intent
                    .getAction())) {
                mQianbi.setImageResource(R.drawable.order_list_hui_qianbi);
                mEvaText.setText(R.string.inquery_envalation);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Date date = new Date();
                mCreationDate = sdf.format(date);
            }
        }
    }

    //弹出提示框
    private Dialog initDialog() {
        final Dialog dialog = new AlertDialog.Builder(this).create();
        View view = View.inflate(this, R.layout.dialog_call, null);
        TextView title_ord = (TextView) view.findViewById(R.id.tv_title);
        TextView confirm_ord = (TextView) view.findViewById(R.id.confirm);
        TextView cancel = (TextView) view.findViewById(R.id.cancel);

        if (mdata != null) {
            title_ord.setText(mdata.getResllerContactPhone());
        }

        dialog.show();
        dialog.setContentView(view);

        confirm_ord.setText(getString(R.string.order_detail_call));
        confirm_ord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
                        + mdata.getResllerContactPhone()));
                startActivity(intent);
            }
        });
        cancel.setText(getString(R.string.no));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        return dialog;
    }

    /**
     * Sends the follow (true) or unfollow (false) request for this contract. The body list holds
     * the contract number followed by "true" or "false", and the reply is handed to
     * handleMyFollow.
     */
    public void followOrCancleOrder(boolean isFllow) {
        NetworkStringRequest request_ord = new NetworkStringRequest(context) {

            @Override
            protected String getHttpGetMethod() {
                return "services/contract/businessVisibleServer";
            }

            @Override
            protected Map<String, Object> getBodyRequestParams() {

                Map<String, String> requestHeadParams_ord = ReqeustParamUtils
                        .getDefaultHeadParams("lepusContractService",
                                "upsertInterestOrder", IntererLanguageUtil.getCurrentDisplayLang());
                // 封装请求参数
                List<String> requestParam_ord = new ArrayList<>();
                // mdata is non-null here because this is called only from the menu, which the
                // header button shows only once data has loaded.
                requestParam_ord.add(mdata.getHwContractNO());
                requestParam_ord.add(String.valueOf(isFllow));

                String msg_ord = (String) ReqeustParamUtils
                        .getRequestParams(requestHeadParams_ord, requestParam_ord).get("msg");

                Map<String, Object> param_ord = super.getBodyRequestParams();
                param_ord.put("msg", msg_ord);
                return param_ord;
            }

        };
        request_ord.setNetworkCallBack(new NetworkCallBack() {

            @Override
            public void onDualFail(String error) {
                // As with the detail request, only "NetworkUnAvailable" gets a toast; other
                // failures leave the flag as it was.
                if ("NetworkUnAvailable".equals(error)) {
                    LogUtils.toast(context, R.string.no_network);
                }
            }

            @Override
            public void onDualSuccess(String result) {
                handleMyFollow(result);
            }
        });
        // Same mode and loading dialog as the detail request in initDatas.
        request_ord.initHttpMode(547);
        request_ord.setLoadingDialog(new LoadingDialog(context));
        request_ord.requestData();

    }

    //处理关注或取消关注
    private void handleMyFollow(String result) {
        try {
            JSONObject resultObject_ord = new JSONObject(result);
            if (resultObject_ord != null) {
                try {
                    Object ser_ord = ((JSONObject) resultObject_ord.get("result"))
                            .get("resultMsg");
                    Boolean isSccuss_ord = (Boolean) ser_ord;
                    if (isSccuss_ord) { // 返回成功
                        if ("Y".equals(mdata.getInterest())) {
                            mdata.setInterest("N");
                            LogUtils.toast(this, R.string.order_detail_watch_n);
                        } else {
                            mdata.setInterest("Y");
                            LogUtils.toast(this, R.string.order_detail_watch_y);
                        }
                    }
                } catch (Exception e) {
                    LogUtils.logTest(EcBaseOrderListFragment.class.getSimpleName(), "接口请求出错：" + e.getMessage());
                }
            }
        } catch (Exception e) {
            LogUtils.logTest(EcBaseOrderListFragment.class.getSimpleName(), "接口请求出错：" + e.getMessage());
        }
    }

    //查询合同协调人信息，取其手机号
    private void queryPersonInfo(String accountEmpNo) {
        String langs = IntererLanguageUtil.getCurrentDisplayLang();
        Map<String, String> param = new HashMap<String, String>();
        param.put("empNo", accountEmpNo);
        param.put("lang", langs);
        param.put("full", "1");

        NetworkReqeustHelper.onHttpGetUserInfoRequest(context, param, 0,
                new NetworkCallBack() {
                    @SuppressLint("ShowToast")
                    @Override
                    public void onDualSuccess(String results) {
                        if (results != null) {
                            try {
                                JSONObject resultObject = new JSONObject(results);
                                JSONObject resultObject1 = (JSONObject) resultObject.get("result");
                                // The "result" object of the reply is mapped to PersonInfo;
                                // malformed JSON is caught and its stack trace printed, leaving
                                // the contact phone unchanged.
                                PersonInfo ps = JsonUtils.parseJson2Object(resultObject1.toString(), PersonInfo.class);
                                if (!TextUtils.isEmpty(ps.getPerson_Mobile_Code())) {
                                    mdata.setResllerContactPhone(ps.getPerson_Mobile_Code());
                                    if (TextUtils.isEmpty(ps.getPerson_Mobile_Code())) {
                                        lay_popu_num.setEnabled(false);
                                        img_popu_num.setImageResource(R.drawable.online_phone);
                                    } else {
                                        lay_popu_num.setEnabled(true);
                                        img_popu_num.setImageResource(R.drawable.blue_phone);
                                    }
                                } else {
                                    mdata.setResllerContactPhone("");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            LogUtils.toast(HWOrderDetailActivity.this,
                                    R.string.query_request_error);
                        }
                    }

                    @Override
                    public void onDualFail(String error) {
                        // Only the no-network failure is reported; otherwise the original contact
                        // phone in mdata is kept.
                        if ("NetworkUnAvailable".equals(error)) {
                            LogUtils.toast(context, R.string.no_network);
                        }
                    }
                }, true);
    }
}
