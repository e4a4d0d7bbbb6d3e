/*
 * Shows the detail screen for one purchase order: a header with basic order data and a collapsible
 * stage list, above a two-page ViewPager that holds a batch fragment and a BOQ fragment. onCreate
 * reads the intent extras, fetches the basic info through NetworkStringRequest, and builds both
 * fragments with the shared myHandler. The fragments post messages with list heights and item
 * counts to that handler, which resizes the pager and ends the pull-to-refresh. Pull-down and
 * pull-up gestures on the outer scroll view drive paging in whichever fragment is visible. A share
 * button builds a share URL and title from the loaded order, and a background service runs for the
 * life of the activity.
 */
package com.huawei.echannel.povisibility.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.huawei.echannel.povisibility.R;
import com.huawei.echannel.povisibility.net.RequestService;
import com.huawei.echannel.povisibility.service.WeChatService;
import com.huawei.echannel.povisibility.ui.adpater.IErrorClickListener;
import com.huawei.echannel.povisibility.ui.adpater.OrderPoInfoStatusAdapter;
import com.huawei.echannel.povisibility.ui.adpater.PoInfoErrorAdapter;
import com.huawei.echannel.povisibility.ui.fragment.OrderPoBatchFragment;
import com.huawei.echannel.povisibility.ui.fragment.OrderPoBoqFragment;
import com.huawei.echannel.povisibility.ui.model.OrderPoBasicInfoResponseVo;
import com.huawei.echannel.povisibility.ui.model.OrderStageVo;
import com.huawei.echannel.povisibility.ui.model.response.OrderBatchResponseVo;
import com.huawei.echannel.povisibility.ui.utils.PopupWindowUtils;
import com.huawei.echannel.povisibility.ui.widget.refresh.lib.IRefreshListener2;
import com.huawei.echannel.povisibility.ui.widget.refresh.lib.PullToRefreshBase;
import com.huawei.echannel.povisibility.ui.widget.refresh.lib.PullToRefreshScrollView;
import com.huawei.echannel.utils.AppPackUtils;
import com.huawei.echannel.utils.ConfigUtils;
import com.huawei.echannel.utils.ContainerBundleUtils;
import com.huawei.echannel.utils.JsonUtils;
import com.huawei.echannel.utils.adapter.SimpleFragmentPagerAdapter;
import com.huawei.echannel.utils.log.LogUtils;
import com.huawei.echannel.utils.login.NetworkCallBack;
import com.huawei.echannel.utils.login.NetworkStringRequest;
import com.huawei.echannel.utils.ui.BasicActivity;
import com.huawei.hae.mcloud.rt.utils.NetworkUtils;
import com.huawei.it.hwa.android.mobstat.StatService;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderPoDetailActivity extends BasicActivity implements    IWXAPIEventHandler {
    /**
     * Stage codes compared with OrderStageVo.getStagecode(); CLOSED stages are dropped from the
     * header list, and the other codes pick the error popup title.
     */
    private static String ACCEPTANCE = "1";
    private static String PROCESSING = "2";
    private static String SHIPMENT = "4";
    private static String ARRIVAL = "5";
    private static String CLOSED = "6";
    /**
     * Passed to the fragments' setMode: RESET when a load starts again from page 1, APPEND when a
     * load adds the next page to the existing list.
     */
    private static final int MODE_RESET = 0;
    private static final int MODE_APPEND = 1;
    private List<Fragment> fragmentList;
    private ViewPager viewPager;
    private OrderPoBatchFragment poBatchFragment;
    private OrderPoBoqFragment orderPoBoqFragment;
    /**
     * Index of the visible pager page, 0 for batches and 1 for BOQ; the refresh listener and the
     * handler use it to decide which fragment or height to act on.
     */
    private int currIndex;
    /**
     * Static, so the value read from the "po_postion" extra is shared by every instance of this
     * activity; it goes into the fragment bundle and the share URL.
     */
    public static int concerPostion;
    private PopupWindow errorWinodw;
    private LinearLayout mLeftLayout;
    private LinearLayout mRightLayout;
    private TextView mLeftTextView;
    private TextView mRightTextView;
    private TextView mRightView;
    private TextView mLeftView;
    public String currTitle;
    public String currContractNo;
    public String country;
    private ImageView imgTips;
    //PO基本信息View
    private TextView contractTxv;
    private TextView poStatusTxv;
    private TextView tv_tradeterm;
    private TextView tv_contractname;
    private TextView projectNameTxv;
    private TextView customerGroupTxv;
    private ListView stageStatusLsv;
    private LinearLayout poinfoLyt;
    private Intent wechatServiceIntent;
    /**
     * Public flags that nothing in this class reads or writes after their initial true value.
     */
    public boolean isFindData = true;
    public boolean isFristFind = true;
    private Dialog mDialog;
    private OrderBatchResponseVo currBatch;

    /**
     * PO基本信息
     */
    private List<OrderStageVo> stageInfoList;
    private OrderPoInfoStatusAdapter poInfoStatusAdapter;

    /**
     * Outer scroll view set to refresh in both directions; every handler message calls
     * onRefreshComplete on it, so any reply from a fragment ends the spinner.
     */
    private PullToRefreshScrollView poInfoSlv;
    private Gson gson = new Gson();

    /**
     * PO基本信息接口返回对象
     */
    private OrderPoBasicInfoResponseVo poBasicInfoResponseVo = new OrderPoBasicInfoResponseVo();

    /**
     * 传递过来的页码标示
     */
    private String pagePostion;


    private boolean isHide = true;
    private String isEurope;

    /**
     * 获取的数据值是0的不能获取下一页数据
     */
    private int batchList;
    /**
     * Item counts that the fragments report in msg.arg1; zero makes the next pull-up restart at
     * page 1 in reset mode instead of appending.
     */
    private int proList;

    /**
     * 当前页码
     */
    private int currPageBatch = 1;

    /**
     * Page number of the BOQ list; like currPageBatch it starts at 1 and is raised by one on each
     * appending pull-up.
     */
    private int currentPageBoq = 1;


    /**
     * 各页列表高度
     */
    private int batchHeigth = 0;
    /**
     * Last heights reported for each page, kept so that switching tabs can resize the pager
     * without reloading the list.
     */
    private int producHeight = 0;
    /**
     * Receives results from both fragments. Each message first stops the refresh spinner and,
     * after the switch, dismisses the wait dialog, so a message with any code also clears the
     * loading state.
     */
    private Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            poInfoSlv.onRefreshComplete();

            switch (msg.what) {

                case 3:

                    // A batch page arrived: store its count and height and fit the pager to it,
                    // e.g. height 600 sets the pager to 650 through resetViewPager.
                    int height = (Integer) msg.obj;
                    batchList = msg.arg1;
                    batchHeigth = height;

                    resetViewPager(0,batchHeigth);

                    break;
                case 4:
                    int boqHeight = (Integer) msg.obj;
                    proList = msg.arg1;

                    producHeight = boqHeight;

                    // the BOQ page also loads beside the batch page; the pager takes its height only when it shows
                    if (currIndex == 1) {
                        resetViewPager(1,producHeight);
                    }
                    break;
                case 5:
                    LogUtils.toast(context, R.string.no_more_data);
                    break;
                case 6:
                    // Height and count are stored, but the pager is resized only when the count is
                    // zero.
                    int heights = (Integer) msg.obj;
                    batchList = msg.arg1;


                    batchHeigth = heights;

                    if (batchList == 0) {
                        resetViewPager(0, heights);
                    }


                    break;
                case 7:
                    LogUtils.toast(context, R.string.no_more_data);
                    break;
                case 8:
                    // The BOQ count and height are stored and an error toast is shown; the pager
                    // is resized only for a zero count.
                    int heighs = (Integer) msg.obj;
                    producHeight = heighs;
                    proList = msg.arg1;

                    if (proList == 0)             {
                        resetViewPager(1,heighs);
                    }

                    LogUtils.toast(context, R.string.query_request_error);
                    break;

            }

            onDismissDialog();
        }
    };

    private OPVisibilityApp boqHandler;


    /**
     * The order of steps matters: initViews sets context and reads the extras that initData puts
     * in the fragment bundle, initWidget finds the scroll view and header views that initData
     * uses, the dialog must exist before initData shows it, and the refresh listener and page
     * selection need the fragments and adapter that initData creates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.order_podetail_main);

        initViews();
        initWidget();

        initWaitDialog();
        initData();
        freshListner();

        // Started through the plugin application and stopped with the same intent in onDestroy.
        wechatServiceIntent = new Intent(getApplicationContext(), WeChatService.class);
        ContainerBundleUtils.getPluginApplication().startService(wechatServiceIntent);
        setShareItem();
    }

    /**
     * Picks the start page from the "page_pos" extra: null or "0" opens the batch page and any
     * other value, such as "2", opens the BOQ page.
     */
    private void setShareItem() {
        //未传递页码,默认显示页面0
        if (pagePostion == null) {
            viewPager.setCurrentItem(0);

        } else if ("0".equals(pagePostion)) {
            viewPager.setCurrentItem(0);

        } else {//其他页码,显示page1
            viewPager.setCurrentItem(1);

        }
    }

    /**
     * Builds a cancelable dialog whose image background is an AnimationDrawable; the animation
     * starts here once, and onShowDialog and onDismissDialog only show or hide the dialog.
     */
    private void initWaitDialog() {
        mDialog = new Dialog(context, R.style.wait_dialog);
        mDialog.setCancelable(true);
        View rootView = View.inflate(context, R.layout.wait_dialog_normal, null);
        View findViewById = rootView.findViewById(R.id.iv_wait_dialog);
        AnimationDrawable background = (AnimationDrawable) findViewById.getBackground();
        background.start();
        mDialog.setContentView(rootView);
    }


    /**
     * Pull-down reloads the visible page from page 1; pull-up loads the next page, or page 1 again
     * when the last reported count was zero. In both cases a non-empty search text in the batch
     * fragment switches to its search-based load.
     */
    private void freshListner() {
        poInfoSlv.setOnRefreshListener(new IRefreshListener2<ScrollView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                if (currIndex == 0) {


                    // Resetting the counter before setCurrPageNo keeps later pull-ups counting
                    // from page 1.
                    currPageBatch = 1;

                    poBatchFragment.setMode(MODE_RESET);
                    poBatchFragment.setCurrPageNo(currPageBatch);
                    if (!TextUtils.isEmpty(poBatchFragment.getEdit())) {
                        poBatchFragment.seachData();
                    } else {
                        poBatchFragment.loadBatchData();
                    }
                } else {

                    currentPageBoq = 1;

                    orderPoBoqFragment.setMode(MODE_RESET);
                    orderPoBoqFragment.setCurrPageNo(currentPageBoq);
                    // The search text is taken from the batch fragment for the BOQ page as well,
                    // and passed to loadBoq.
                    if (!TextUtils.isEmpty(poBatchFragment.getEdit())) {
                        orderPoBoqFragment.loadBoq(poBatchFragment.getEdit());
                    } else {
                        orderPoBoqFragment.loadBoqData();
                    }

                }


            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                if (currIndex == 0) {
                    // Example: with currPageBatch 2 and a reported count of 10, the fragment gets
                    // APPEND mode and page 3; with a count of 0 it gets RESET mode and page 1.
                    if (batchList == 0) {
                        poBatchFragment.setMode(MODE_RESET);
                        currPageBatch = 1;
                        poBatchFragment.setCurrPageNo(currPageBatch);
                    } else {
                        poBatchFragment.setMode(MODE_APPEND);
                        poBatchFragment.setCurrPageNo(++currPageBatch);
                    }
                    if (!TextUtils.isEmpty(poBatchFragment.getEdit())) {
                        poBatchFragment.seachData();
                    } else {
                        poBatchFragment.loadBatchData();
                    }
                } else {
                    if (proList == 0) {
                        currentPageBoq = 1;
                        orderPoBoqFragment.setMode(MODE_RESET);
                        orderPoBoqFragment.setCurrPageNo(currentPageBoq);
                    } else {
                        orderPoBoqFragment.setMode(MODE_APPEND);
                        orderPoBoqFragment.setCurrPageNo(++currentPageBoq);
                    }
                    if (!TextUtils.isEmpty(poBatchFragment.getEdit())) {
                        orderPoBoqFragment.loadBoq(poBatchFragment.getEdit());
                    } else {
                        orderPoBoqFragment.loadBoqData();
                    }
                }


            }
        });
    }


    /**
     * Po基本信息View
     */
    private void initWidget() {
        // Binds the header views of the basic info block; ly and poinfoLyt look up the same view
        // id.
        LinearLayout ly = (LinearLayout) findViewById(R.id.po_info_lyt);
        contractTxv = (TextView) findViewById(R.id.contractno_val);
        poStatusTxv = (TextView) findViewById(R.id.po_status_val);
        tv_tradeterm = (TextView) findViewById(R.id.tv_trade_term);
        tv_contractname = (TextView) findViewById(R.id.tv_contractname);

        projectNameTxv = (TextView) findViewById(R.id.delivery_project_val);
        customerGroupTxv = (TextView) findViewById(R.id.customer_group_val);

        stageStatusLsv = (ListView) findViewById(R.id.poinfoLyt);
        imgTips = (ImageView) findViewById(R.id.tips);
        poinfoLyt = (LinearLayout) findViewById(R.id.po_info_lyt);
        poInfoSlv = (PullToRefreshScrollView) findViewById(R.id.po_info_slv);
        // Passes focus to the info layout inside the scroll view; poInfoSlv.setMode(BOTH) enables
        // both pull directions handled in freshListner.
        poInfoSlv.requestChildFocus(ly, null);
        poInfoSlv.setMode(PullToRefreshBase.Mode.BOTH);


    }

    @Override
    protected void onResume() {

        // Page start and end use the same id and label, so the statistics can pair them across
        // onResume and onPause.
        StatService.onPageStart(context, "Pg029", "运营商_订单详情页", true);
        super.onResume();
    }


    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(context, "Pg029", "运营商_订单详情页", true);
    }

    /**
     * 订单详情List的view
     */
    private void initData() {
        // When the call comes from a refresh already in progress the wait dialog is hidden instead
        // of shown, so the two indicators do not appear together.
        if (poInfoSlv.isRefreshing()) {
            onDismissDialog();
        } else {
            onShowDialog();
        }
        // Fetches from the network unless a non-empty stage list is already held; otherwise the
        // stored response is drawn directly.
        if (poBasicInfoResponseVo == null || poBasicInfoResponseVo.getResultlist() == null ||
            poBasicInfoResponseVo.getResultlist().isEmpty()) {
            getDataFromNet();
        } else {
            poinfoLyt.setVisibility(View.VISIBLE);
            initPoInfoView(poBasicInfoResponseVo);
        }

        // Toggles the stage list: isHide starts true, so the first tap shows the list and sets the
        // arrow up, the next hides it again.
        imgTips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isHide) {
                    imgTips.setImageResource(R.drawable.order_arrow_up);
                    isHide = false;
                    stageStatusLsv.setVisibility(View.VISIBLE);

                } else {
                    isHide = true;
                    imgTips.setImageResource(R.drawable.order_arrow_down);
                    stageStatusLsv.setVisibility(View.GONE);
                }
            }
        });


        // One bundle is shared by both fragments, so they receive the same contract number,
        // position and country.
        Bundle bundle = new Bundle();
        bundle.putString("contractno", currContractNo);
        bundle.putInt("concerPostion", concerPostion);
        bundle.putString("country", country);

        poBatchFragment = new OrderPoBatchFragment(myHandler);
        poBatchFragment.setArguments(bundle);

        orderPoBoqFragment = new OrderPoBoqFragment(myHandler);
        orderPoBoqFragment.setArguments(bundle);

        // Wraps the BOQ fragment; onPageSelected sends it message 1 the first time the BOQ page is
        // shown with no data yet.
        boqHandler = new OPVisibilityApp(orderPoBoqFragment);

        fragmentList = new ArrayList<Fragment>();
        fragmentList.add(poBatchFragment);
        fragmentList.add(orderPoBoqFragment);

        // An offscreen limit of 1 keeps both pages alive, which is why the BOQ fragment can report
        // heights while the batch page is visible.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(new SimpleFragmentPagerAdapter(getSupportFragmentManager(), fragmentList));
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
    }


    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {


        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {


        }
        /**
         * Sends a message that carries only a what code, with no arguments or object.
         */
        public void sendMessage(int what, Handler handler) {
            Message msg = new Message();
            msg.what = what;
            handler.sendMessage(msg);
        }

        @Override
        public void onPageSelected(int position) {

            // The old page is paused and the new one resumed by hand so that only the visible
            // fragment acts as resumed.
            fragmentList.get(currIndex).onPause();

            if (fragmentList.get(position).isAdded()) {
                fragmentList.get(position).onResume();

            }

            // currIndex must change before the height logic below, since the handler also checks
            // it when BOQ results arrive.
            currIndex = position;
            changeItem(currIndex);

            if (currIndex == 0) {
                resetViewPager(0,batchHeigth);

            } else if (1 == currIndex) {

                //加载Boq
                if (proList == 0) {
                    // With no BOQ data yet, the dialog is shown and the load is started through
                    // boqHandler; the handler dismisses the dialog when the fragment reports back.
                    onShowDialog();

                    sendMessage(1, boqHandler);



                } else {
                    resetViewPager(1,producHeight);

                }

            }

        }
    }

    //进图从网络获取数据
    private void getDataFromNet() {
        // Builds the request for the basic info: contract number and the stored login name,
        // defaulting to an empty string.
        Map<String, String> map = new HashMap<String, String>();

        map.put("contractno", currContractNo);
        map.put("w3_acount", ConfigUtils.getCommentValue("login_name", ""));
        requestData(map);
    }

    private void onDismissDialog() {
        // Both dialog helpers check AppPackUtils.canDoDialog first, so a dialog call made when
        // that check fails does nothing.
        if (null != mDialog && AppPackUtils.canDoDialog(OrderPoDetailActivity.this)) {
            mDialog.dismiss();
        }
    }

    private void onShowDialog() {
        if (null != mDialog && AppPackUtils.canDoDialog(OrderPoDetailActivity.this)) {
            mDialog.show();
        }
    }

    private void requestData(final Map<String, String> map) {

        // A success result goes straight to updateViews; on failure the share button is disabled,
        // and the toast and refresh completion happen only for the "NetworkUnAvailable" error
        // text.
        NetworkStringRequest request = new NetworkStringRequest(getApplicationContext(), new NetworkCallBack() {
            @Override
            public void onDualSuccess(String result) {
                updateViews(result);
            }

            @Override
            public void onDualFail(String error) {
                if ("NetworkUnAvailable".equals(error)) {
                    LogUtils.toast(context, R.string.no_network);
                    poInfoSlv.onRefreshComplete();
                }
                setShareBtnEnable(false);
            }
        }) {
            @Override
            protected String getHttpGetMethod() {
                return "services/customer/getCustomerScmServer";
            }

            @Override
            protected Map<String, Object> getBodyRequestParams() {
                // The request map is serialized with Gson and wrapped by
                // RequestService.getXMLParameter2 into the "xml" field; module and methodName
                // select the server operation.
                Map<String, Object> params = new HashMap<>();
                params.put("xml", RequestService.getXMLParameter2(gson.toJson(map)));
                params.put("dataType", "json");
                params.put("module", "hana.order.visibilty.app");
                params.put("methodName", "getpobasicinfo");
                return params;
            }
        };
        request.initHttpMode(547);
        request.requestData();
    }

    /**
     * 从网络改变界面数据
     *
     * @param result
     */
    public void updateViews(String result) {
        // Parses the basic info reply and rebuilds the share action. A status other than "0" or an
        // empty result returns early, so no share listener is set in those cases.
        Message msg = new Message();

        try {

            JSONObject json = new JSONObject(result);

            // 解析json

            String status = json.optString("status", "");

            if (!"0".equals(status)) {

                setShareBtnEnable(false);
                msg.what = 1;
                LogUtils.toast(context, R.string.order_no_data);
                return;
            }
            String resultJson = json.optString("result", "");
            if (TextUtils.isEmpty(resultJson)) {
                msg.what = 1;
                LogUtils.toast(context, R.string.order_no_data);
                return;
            }

            // Only a result array with exactly one element is used; the first object of its "BO"
            // array is mapped to the response object.
            JSONArray busJSArray = new JSONArray(resultJson);
            JSONObject busJSObject;
            if (busJSArray != null && 1 == busJSArray.length()) {
                busJSObject = busJSArray.getJSONObject(0);

                JSONArray taskList = busJSObject.getJSONArray("BO");
                String taskJson = taskList.getJSONObject(0).toString();
                poBasicInfoResponseVo = JsonUtils.parseJson2Object2(taskJson, OrderPoBasicInfoResponseVo.class);
                // A null parse result is replaced by an empty object so the share text built below
                // does not read from null.
                if (poBasicInfoResponseVo == null) {
                    poBasicInfoResponseVo = new OrderPoBasicInfoResponseVo();
                }

                if (poBasicInfoResponseVo.hasData()) {
                    initPoInfoView(poBasicInfoResponseVo);
                    poinfoLyt.setVisibility(View.VISIBLE);
                }

            }
        } catch (Exception e) {
            // Any parse or mapping error disables sharing and shows the request error and network
            // error texts joined by a space, then continues to build the share action from
            // whatever response object is held.
            setShareBtnEnable(false);

            String reulst =  getResources().getString(R.string.query_request_error);

            String netErrorTip = getResources().getString(R.string.query_net_error);

            LogUtils.toast(context, reulst + " " + netErrorTip);
            LogUtils.logTest("OrderPoInfo", e.toString());
        }


        // Example: with pono "12345" the title becomes the app name followed by " PO:12345"; a
        // null currTitle gives " PO:null".
        final String title = getResources().getString(R.string.app_name) + " PO:" + currTitle;

        // The share description lists the localized status, project name and customer group, each
        // on its own line.
        final String des=getResources().getString(R.string.order_po_info_status)+
            getPostatus(poBasicInfoResponseVo.getPostatus())+"\n"+
            getResources().getString(R.string.order_po_info_project)+poBasicInfoResponseVo.getProjectname()+"\n"+
            getResources().getString(R.string.order_po_info_customer_group)+poBasicInfoResponseVo.getCustomergroup()+"\n";

        getHeaderView().setRightBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                String potitle;
                // The share window opens only when the network is up; an empty or null currTitle
                // is sent as the text "null" in the URL.
                if (!NetworkUtils.isNetworkAvailable(context)) {
                    LogUtils.toast(context, R.string.no_network_txt);
                } else {
                    if (currTitle != null && !TextUtils.isEmpty(currTitle)) {
                        potitle = currTitle;
                    } else {
                        potitle = "null";
                    }

                    String titleUrl = getShareUrl(potitle);
                    PopupWindowUtils.getInstance(OrderPoDetailActivity.this).initSharePopWindow("zh",titleUrl,title,des,"", R.drawable.icon_app,OrderPoDetailActivity.this);
                    PopupWindowUtils.getInstance(OrderPoDetailActivity.this).showShareWindom(null,getHeaderView());
                    StatService.onEvent(v.getContext(), "P0257", "微信分享", true);
                }
            }
        });
    }

    @NonNull
    private String getShareUrl(String potitle) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("contractNo", currContractNo);
        map.put("countryNo", country);
        map.put("position", concerPostion + "");
        map.put("page_pos", currIndex + "");
        map.put("date_type","po_detail");
        map.put("poNo", potitle);
        return ConfigUtils.getShareUrl(map);
    }

    /**
     * 初始化view
     */
    private void initViews() {
        getHeaderView().setRightBtnImg(R.drawable.share);

        // context is assigned here, before any other method of this class uses it.
        context = this;
        viewPager = (ViewPager)findViewById(R.id.viewPager);

        mLeftLayout = (LinearLayout) findViewById(R.id.lay_left);
        mLeftTextView = (TextView) findViewById(R.id.lay_left_text);
        mLeftView = (TextView) findViewById(R.id.lay_left_red);
        mRightLayout = (LinearLayout) findViewById(R.id.lay_right);
        mRightTextView = (TextView) findViewById(R.id.lay_right_text);
        mRightView = (TextView) findViewById(R.id.lay_right_red);

        currTitle = getIntent().getStringExtra("pono");
        currContractNo = getIntent().getStringExtra("contractno");

        concerPostion = getIntent().getIntExtra("po_postion",0);
        country=getIntent().getStringExtra("country");
        LogUtils.logError("json>>>>>>>>>>>>>>>>>>countryNo", country);
        // Sharing starts enabled only when a country extra is present; initPoInfoView enables it
        // again once data is drawn.
        if (country != null && !TextUtils.isEmpty(country)) {
            setShareBtnEnable(true);
        } else {
            setShareBtnEnable(false);
        }
        //传递过来的页码标示
        pagePostion = getIntent().getStringExtra("page_pos");

        isEurope = getIntent().getStringExtra("batchno");
        // The tab headers call changeItem; when the page actually changes, the pager then calls
        // onPageSelected, which does the pausing, loading and resizing.
        mLeftLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                changeItem(0);
            }
        });
        mRightLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                changeItem(1);
            }
        });
        if (TextUtils.isEmpty(currTitle)) {
            setTitle(getString(R.string.po_detail_base_title));
        } else {
            setTitle(getString(R.string.po_detail_base_title) + currTitle);
        }

    }

    /**
     * For share button initialization
     *
     * @param shouldDisplayShare shareBtn should be enable
     */
    public void setShareBtnEnable(boolean shouldDisplayShare) {
        // A disabled share button also shows the gray icon, so the look and the click state always
        // change together.
        getHeaderView().setRightBtnImg(shouldDisplayShare ? R.drawable.share : R.drawable.share_gray);
        getHeaderView().setRightBtnEnable(shouldDisplayShare);
    }



    /**
     * Moves the pager and colors the tabs; values other than 0 and 1 only move the pager and leave
     * the tab colors as they are.
     */
    private void changeItem(int item) {
        viewPager.setCurrentItem(item);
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ContainerBundleUtils.getPluginApplication().stopService(wechatServiceIntent);

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onStart() {        
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
    @Override
    public void onReq(BaseReq baseReq) {
        switch (baseReq.getType()) {
            case 3:
                LogUtils.toast(context, "i am back from ");
                break;
            case 4:
                LogUtils.toast(context, "i am show from ");
                break;
            default:
                break;
        }
    }

    /**
     * Maps the share SDK result code to a message; any code other than success, cancel or auth
     * denied shows the unknown-error text.
     */
    @Override
    public void onResp(BaseResp resp) {
        int result = 0;

        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                result = R.string.errcode_success;
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                result = R.string.errcode_cancel;
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                result = R.string.errcode_deny;
                break;
            default:
                result = R.string.errcode_unknown;
                break;
        }

        Toast.makeText(this, result, Toast.LENGTH_LONG).show();
    }

    /**
     * item的高度
     *
     * @param position
     * @param height
     */
    public void resetViewPager(int position, int height) {
        View child = viewPager.getChildAt(position);


        if (child != null) {
            child.measure(0, 0);

        }

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewPager.getLayoutParams();

        params.height = height + 50;

        viewPager.setLayoutParams(params);
    }

    /**
     * Draws the basic info and stage list and enables sharing; the stage list is filtered and
     * reversed first so that adapter positions match stageInfoList in initErrorWindow.
     */
    private void initPoInfoView(final OrderPoBasicInfoResponseVo basicInfoResponseVo) {
        setShareBtnEnable(true);
        stageInfoList = reduceOrderClosed(basicInfoResponseVo.getResultlist());
        contractTxv.setText(basicInfoResponseVo.getContractno());
        poStatusTxv.setText(getPostatus(basicInfoResponseVo.getPostatus()));
        tv_tradeterm.setText(basicInfoResponseVo.tradeTerm);
        tv_contractname.setText(basicInfoResponseVo.contractName);

        projectNameTxv.setText(basicInfoResponseVo.getProjectname());
        customerGroupTxv.setText(basicInfoResponseVo.getCustomergroup());
        poInfoStatusAdapter = new OrderPoInfoStatusAdapter(context, stageInfoList);
        stageStatusLsv.setAdapter(poInfoStatusAdapter);
        setListener();

    }


    /**
     * Maps English status names to localized strings, ignoring case for all but the last; an
     * unmatched value, including null, is returned unchanged.
     */
    private String getPostatus(String status) {
        if ("ALL".equalsIgnoreCase(status)) {
            status = context.getResources().getString(R.string.all);

        } else if ("Under review".equalsIgnoreCase(status)) {
            status = context.getResources().getString(R.string.under_review);

        } else if ("PO processing".equalsIgnoreCase(status)) {
            status = context.getResources().getString(R.string.po_processing);

        } else if ("Manufacture".equalsIgnoreCase(status)) {
            status = context.getResources().getString(R.string.manufacture);

        } else if ("Ready for delivery".equalsIgnoreCase(status)) {
            status = context.getResources().getString(R.string.ready_for_delivery);

        } else if ("Partial delivery".equalsIgnoreCase(status)) {
            status = context.getResources().getString(R.string.partial_delivery);

        } else if ("In transit".equalsIgnoreCase(status)) {
            status = context.getResources().getString(R.string.in_transit);

        } else if ("Partial arrival".equalsIgnoreCase(status)) {
            status = context.getResources().getString(R.string.partial_arrival);

        } else if ("Completed arrival".equalsIgnoreCase(status)) {
            status = context.getResources().getString(R.string.completed_arrival);

        } else if ("Part ready for delivery".equalsIgnoreCase(status)) {
            status = context.getResources().getString(R.string.part_delivery);

        } else if ("Completed delivery".equals(status)) {
            status = context.getResources().getString(R.string.completed_delivery);

        }
        return status;
    }

    /**
     * Opens a popup under the tapped row only when the stage at that position is flagged "Y" in
     * iserrored; other rows do nothing.
     */
    private void initErrorWindow(int position, View errorView) {

        OrderStageVo orderStageVo = stageInfoList.get(position);

        if (orderStageVo == null || !"Y".equalsIgnoreCase(orderStageVo.getIserrored())) {
            return;
        }

        View view = LayoutInflater.from(context).inflate(R.layout.order_errorinfo_popwindow, null);
        TextView errorTitle = (TextView) view.findViewById(R.id.error_title_txv);
        ListView errorList = (ListView) view.findViewById(R.id.errorList);
        PoInfoErrorAdapter errorAdapter = new PoInfoErrorAdapter(context, orderStageVo.getErrorinfolist());
        errorList.setAdapter(errorAdapter);

        initStageName(orderStageVo, errorTitle);


        errorWinodw = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The background drawable together with focusable and outside-touchable lets a tap outside
        // or the back key close the popup.
        errorWinodw.setBackgroundDrawable(new BitmapDrawable());
        errorWinodw.setFocusable(true);
        errorWinodw.setOutsideTouchable(true);
        errorWinodw.showAsDropDown(errorView, 0, 0);


    }

    /**
     * Stage codes 1 to 5 set the popup title; any other code leaves the title from the layout
     * unchanged.
     */
    private void initStageName(OrderStageVo orderStageVo, TextView stageNameTv) {
        String MANUFACTURE = "3";
        if (ACCEPTANCE.equals(orderStageVo.getStagecode())) {
            stageNameTv.setText(R.string.order_po_info_acceptance);
        } else if (PROCESSING.equals(orderStageVo.getStagecode())) {
            stageNameTv.setText(R.string.order_po_info_processing);
        } else if (MANUFACTURE.equals(orderStageVo.getStagecode())) {
            stageNameTv.setText(R.string.order_po_info_manufacture);
        } else if (SHIPMENT.equals(orderStageVo.getStagecode())) {
            stageNameTv.setText(R.string.order_po_info_shipment);
        } else if (ARRIVAL.equals(orderStageVo.getStagecode())) {
            stageNameTv.setText(R.string.order_po_info_arrival);
        }
    }

    /**
     * Removes closed stages from the given list in place, then returns a new list in reverse
     * order; e.g. codes [1, 2, 6, 3] become [3, 2, 1].
     */
    private List<OrderStageVo> reduceOrderClosed(List<OrderStageVo> list) {
        Iterator<OrderStageVo> it = list.iterator();
        while (it.hasNext()) {
            if (CLOSED.equals(it.next().getStagecode())) {
                it.remove();
            }
        }
        List<OrderStageVo> newList = new ArrayList<>();
        for (int i = list.size() - 1; i >= 0; i--) {
            newList.add(list.get(i));
        }
        return newList;
    }

    /**
     * Must run after poInfoStatusAdapter is created in initPoInfoView, because it registers the
     * error-row listener on that adapter.
     */
    private void setListener() {
        poInfoStatusAdapter.setOnErrorClickListener(new IErrorClickListener() {

            @Override
            public void setPosition(int position, View view) {
                initErrorWindow(position, view);

            }

        });
    }
}
