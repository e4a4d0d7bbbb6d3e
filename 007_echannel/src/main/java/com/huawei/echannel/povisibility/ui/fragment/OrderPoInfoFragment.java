/*
 * Shows the header fields and stage timeline of one purchase order, picked by the contractno
 * argument, and loads it over the network with pull-to-refresh support. onCreate reads the
 * argument and stores the activity as the context. onCreateView binds the widgets and calls
 * initData, which either renders an already parsed response or starts a PoOrderNetThread;
 * onRefresh and setUserVisibleHint also start loads. Results arrive at the handler, where arg1 0
 * carries the JSON reply and arg1 2 means the session timed out. A reply with return code 100 is
 * parsed with Gson, stripped of stage code 6 and bound to the text views and the list adapter.
 * Finally the error listener is attached, so that tapping a stage flagged as errored opens a popup
 * listing its errors.
 */
package com.huawei.echannel.povisibility.ui.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.huawei.echannel.povisibility.R;
import com.huawei.echannel.povisibility.net.PoOrderNetThread;
import com.huawei.echannel.povisibility.ui.adpater.AppUtils;
import com.huawei.echannel.povisibility.ui.adpater.OrderPoInfoStatusAdapter;
import com.huawei.echannel.povisibility.ui.adpater.PoInfoErrorAdapter;
import com.huawei.echannel.povisibility.ui.model.OrderPoBasicInfoResponseVo;
import com.huawei.echannel.povisibility.ui.model.OrderStageVo;
import com.huawei.echannel.povisibility.ui.utils.AppPreferences;
import com.huawei.echannel.povisibility.ui.utils.DisplayUtils;
import com.huawei.echannel.povisibility.ui.utils.SysApp;
import com.huawei.echannel.utils.WaitDialog;
import com.huawei.echannel.povisibility.ui.widget.refresh.lib.PullToRefreshBase;
import com.huawei.echannel.povisibility.ui.widget.refresh.lib.PullToRefreshScrollView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * PO订单流程滚动页面
 */
@SuppressLint("HandlerLeak")
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class OrderPoInfoFragment extends Fragment implements PullToRefreshBase.OnRefreshListener<ScrollView> {

    private static final String TAG = "OrderPoInfoFragment";

    /**
     * 接收：受理中  处理中 在制  在运 到达 关闭
     */
    private static String ACCEPTANCE = "1";
    private static String PROCESSING = "2";
    private static String MANUFACTURE = "3";
    private static String SHIPMENT = "4";
    private static String ARRIVAL = "5";
    /**
     * Stands for the same code "6" that initPoInfoView removes from the stage list by literal.
     */
    private static String CLOSED = "6";
    /**
     * PO号
     */
    private TextView contractTxv;
    /**
     * PO状态
     */
    private TextView poStatusTxv;
    /**
     * 执行项目名称
     */
    private TextView projectNameTxv;
    /**
     * 客户分组
     */
    private TextView customerGroupTxv;
    /**
     * 流程滚动列表
     */
    private ListView stageStatusLsv;

    /**
     * 订单适配器
     */
    private OrderPoInfoStatusAdapter poInfoStatusAdapter;
    /**
     * 上下文Context
     */
    private Context mContext;
    /**
     * 当为有数据时展现的PO详细
     */
    private LinearLayout poinfoLyt;
    /**
     * 流程节点error popuwindow
     */
    private PopupWindow errorWinodw;
    /**
     * 当数据为空时展现View
     */
    private LinearLayout emptyView;
    /**
     * 等待dialog
     */
    private static WaitDialog waitDialog = new WaitDialog();

    /**
     * Gson
     */
    private Gson gson = new Gson();
    /**
     * 上拉下拉Scroll框架
     */
    private PullToRefreshScrollView poInfoSlv;

    /**
     * PO订单返回信息实体
     */
    private OrderPoBasicInfoResponseVo poBasicInfoResponseVo = new OrderPoBasicInfoResponseVo();

    /**
     * 节点状态实体列表
     */
    private List<OrderStageVo> stageInfoList;

    /**
     * Set once in onCreate and sent as the contractno key of every request.
     */
    private String contractNo;

    /**
     * POhandler消息处理机制
     */
    private Handler handler = new Handler() {
        // Runs for each network reply. The refresh indicator and the wait dialog are closed
        // whatever arg1 holds, and arg1 values other than 0 and 2 change nothing else.
        @Override
        public void handleMessage(Message msg) {
            // Called first, so the pull header is released even if parsing below throws.
            poInfoSlv.onRefreshComplete();
            try {
                if (msg.arg1 == 0) {
                    // For arg1 0, obj must be a JSONObject. A bad cast or a Gson parse failure is
                    // caught below and logged, and the views stay as they were.
                    JSONObject obj = (JSONObject) msg.obj;
                    String result = obj.toString();
                    // Replaces the stored response, so a later initData call can render it without
                    // a new request, provided its result list is not empty.
                    poBasicInfoResponseVo = gson.fromJson(result, OrderPoBasicInfoResponseVo.class);
                    // Only return code "100" updates the screen. Any other code leaves the
                    // visibility of the empty view and the content unchanged.
                    if ("100".equals(poBasicInfoResponseVo.getReturnCode())) {
                        initPoInfoView(poBasicInfoResponseVo);
                        emptyView.setVisibility(View.GONE);
                        poinfoLyt.setVisibility(View.VISIBLE);
                    }
                } else if (2 == msg.arg1) {
                    // arg1 2 is handled as a timed-out login: a toast is shown, the saved password
                    // is cleared and the app is exited. This requires mContext to be an Activity
                    // whose application is a SysApp.
                    AppUtils.toast(mContext, getResources().getString(R.string.login_txt_timeout));
                    Activity activity = (Activity) mContext;
                    SysApp application = (SysApp) activity.getApplication();
                    AppPreferences.saveLoginPass("");
                    application.exit();
                }
            } catch (Exception e) {
                Log.e(TAG, e.toString());
            }
            // Reached after success, after failure and after a caught exception, so the dialog
            // never stays open after a reply.
            waitDialog.dismiss(mContext);
        }
    };
    public boolean isFindData = true;
    public boolean isFristFind = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        // getArguments must be non-null, so the fragment must be created with a Bundle. A missing
        // key gives a null contract number.
        contractNo = getArguments().getString("contractno");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated against the container without attaching, as the fragment manager adds the view
        // itself.
        View view = inflater.inflate(R.layout.order_po_info, container, false);
        // Must come before initData, because initData and getDataFromNet use poInfoSlv, poinfoLyt
        // and emptyView.
        initWidget(view);
        initData();
        return view;
    }

    /**
     * Registers on the adapter that exists at that moment. Each render builds a new adapter, so
     * initPoInfoView calls this again every time.
     */
    private void setListener() {

        poInfoStatusAdapter.setOnErrorClickListener(new OrderPoInfoStatusAdapter.OnErrorClickListener() {

            @Override
            public void setPosition(int position, View view) {
                initErrorWindow(position, view);
            }
        });
    }

    /**
     * 错误信息展开
     * @param position 展开节点的位置标记
     * @param errorView 错误展开的视图View
     */
    private void initErrorWindow(int position, View errorView) {
        // The position indexes stageInfoList, the same list handed to the adapter after the stage
        // 6 entries were removed, so list rows and entries line up.
        OrderStageVo orderStageVo = stageInfoList.get(position);

        // Only stages whose iserrored flag is "Y", in any case, open a popup. Taps on other
        // stages, or on null entries, do nothing.
        if (orderStageVo != null && "Y".equalsIgnoreCase(orderStageVo.getIserrored())) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.order_errorinfo_popwindow, null);
            TextView errorTitle = (TextView) view.findViewById(R.id.error_title_txv);
            ListView errorList = (ListView) view.findViewById(R.id.errorList);
            PoInfoErrorAdapter errorAdapter = new PoInfoErrorAdapter(mContext, orderStageVo.getErrorinfolist());
            errorList.setAdapter(errorAdapter);
            initStageName(orderStageVo, errorTitle);

            // A new popup is built on every tap, full width and as tall as its content.
            errorWinodw = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // The background drawable, together with the focusable and outside-touchable settings,
            // lets a touch outside the window or the back key dismiss it.
            errorWinodw.setBackgroundDrawable(new BitmapDrawable());
            errorWinodw.setFocusable(true);
            errorWinodw.setOutsideTouchable(true);
            // Opens directly under the tapped stage view, with no offset.
            errorWinodw.showAsDropDown(errorView, 0, 0);
        }
    }

    /**
     * 流程名称配置
     * @param orderStageVo 流程节点状态类
     * @param stageNameTxv 流程名称框
     */
    private void initStageName(OrderStageVo orderStageVo, TextView stageNameTxv) {
        // Codes "1" to "5" each set their own stage title. For code "6" or any other code, the
        // title keeps the text it was inflated with.
        if (ACCEPTANCE.equals(orderStageVo.getStagecode())) {
            stageNameTxv.setText(R.string.order_po_info_acceptance);
        } else if (PROCESSING.equals(orderStageVo.getStagecode())) {
            stageNameTxv.setText(R.string.order_po_info_processing);
        } else if (MANUFACTURE.equals(orderStageVo.getStagecode())) {
            stageNameTxv.setText(R.string.order_po_info_manufacture);
        } else if (SHIPMENT.equals(orderStageVo.getStagecode())) {
            stageNameTxv.setText(R.string.order_po_info_shipment);
        } else if (ARRIVAL.equals(orderStageVo.getStagecode())) {
            stageNameTxv.setText(R.string.order_po_info_arrival);
        } else if (CLOSED.equals(orderStageVo.getStagecode())) {

        }
    }

    /**
     * 展示PO订单信息
     */
    private void initData() {
        // Renders the stored response only when its result list has entries. Otherwise, including
        // when the list is null or empty as on first display, it fetches from the network.
        if (poBasicInfoResponseVo != null && poBasicInfoResponseVo.getResultlist() != null
                && !poBasicInfoResponseVo.getResultlist().isEmpty()) {
            poinfoLyt.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            initPoInfoView(poBasicInfoResponseVo);
        } else {
            getDataFromNet();
        }
    }

    private void getDataFromNet() {
        // When a pull gesture started the load, the refresh header already shows progress, so the
        // dialog is dismissed instead of shown.
        if (poInfoSlv.isRefreshing()) {
            waitDialog.dismiss(mContext);
        } else {
            waitDialog.show(mContext, getResources().getString(R.string.loading_data));
        }
        // PO订单信息map
        Map<String, String> map = new HashMap<String, String>();
        // Gson turns this map into a body such as {"contractno":"A1"}, and the thread sends it
        // with the name getpobasicinfo.
        map.put("contractno", contractNo);
        // Thread
        PoOrderNetThread orderThread = new PoOrderNetThread(mContext, handler, gson.toJson(map),
                "getpobasicinfo");
        // The request runs on its own thread, and its reply comes back through the handler.
        orderThread.start();
    }

    /**
     * 展示PO信息流程节点
     * @param basicInfoResponseVo PO订单返回信息
     */
    private void initPoInfoView(OrderPoBasicInfoResponseVo basicInfoResponseVo) {
        // 流程节点状态实体列表
        stageInfoList = basicInfoResponseVo.getResultlist();
        // Removes the stage 6 entries in place through the iterator, which allows removal during
        // iteration. For example, codes 1,2,3,6 become 1,2,3. The removal changes the stored
        // response's own list. A null list throws here, and when this runs from the handler that
        // exception is caught and logged.
        Iterator<OrderStageVo> iterator = stageInfoList.iterator();
        while (iterator.hasNext()) {
            if ("6".equals(iterator.next().getStagecode())) {
                iterator.remove();
            }
        }

        contractTxv.setText(basicInfoResponseVo.getContractno());
        // Replaces the server's English status with the matching localized label.
        poStatusTxv.setText(getPostatus(basicInfoResponseVo.getPostatus()));
        projectNameTxv.setText(basicInfoResponseVo.getProjectname());
        customerGroupTxv.setText(basicInfoResponseVo.getCustomergroup());
        // A new adapter is built on every render, so the list shows exactly the filtered stages.
        poInfoStatusAdapter = new OrderPoInfoStatusAdapter(mContext, stageInfoList);
        stageStatusLsv.setAdapter(poInfoStatusAdapter);

        // Has to follow the adapter's creation, because the listener is set on that adapter.
        setListener();
    }

    /**
     * PO状态值
     * @param status po服务端返回当前状态
     * @return PO状态展现值
     */
    private String getPostatus(String status) {
        // 如果为空则不处理，直接返回
        if ("ALL".equalsIgnoreCase(status)) { // 全部
            // Comparisons ignore case, so "in transit" also maps to in_transit. A null or
            // unrecognised status matches nothing and is returned unchanged.
            status = mContext.getResources().getString(R.string.all);
        } else if ("Under review".equalsIgnoreCase(status)) { // 收到订单
            status = mContext.getResources().getString(R.string.under_review);
        } else if ("PO processing".equalsIgnoreCase(status)) { // 处理中
            status = mContext.getResources().getString(R.string.po_processing);
        } else if ("Manufacture".equalsIgnoreCase(status)) { // 在制
            status = mContext.getResources().getString(R.string.manufacture);
        } else if ("Ready for delivery".equalsIgnoreCase(status)) { // 备货中
            status = mContext.getResources().getString(R.string.ready_for_delivery);
        } else if ("Partial delivery".equalsIgnoreCase(status)) { // 部分发货
            status = mContext.getResources().getString(R.string.partial_delivery);
        } else if ("In transit".equalsIgnoreCase(status)) { // 在途
            status = mContext.getResources().getString(R.string.in_transit);
        } else if ("Partial arrival".equalsIgnoreCase(status)) { // 部分到达
            status = mContext.getResources().getString(R.string.partial_arrival);
        } else if ("Completed arrival".equalsIgnoreCase(status)) { // 到达
            status = mContext.getResources().getString(R.string.completed_arrival);
        }
        return status;
    }

    /**
     * @Title: initWidget
     * @Description: 初始化控件
     */
    private void initWidget(View view) {
        // With a null view no widget is bound, and the later calls that use these fields would
        // fail.
        if (view != null) {
            contractTxv = (TextView) view.findViewById(R.id.contractno_val);
            poStatusTxv = (TextView) view.findViewById(R.id.po_status_val);
            projectNameTxv = (TextView) view.findViewById(R.id.delivery_project_val);
            customerGroupTxv = (TextView) view.findViewById(R.id.customer_group_val);
            stageStatusLsv = (ListView) view.findViewById(R.id.order_poinfo_lsv);
            poinfoLyt = (LinearLayout) view.findViewById(R.id.po_info_lyt);
            poInfoSlv = (PullToRefreshScrollView) view.findViewById(R.id.po_info_slv);
            // Allows pulling only from the top; releasing the pull calls onRefresh.
            poInfoSlv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            poInfoSlv.setOnRefreshListener(this);
            emptyView = (LinearLayout) view.findViewById(R.id.empty);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            // Converts 170 dp to pixels for this screen and uses it as the empty view's top
            // margin.
            int marginTop = DisplayUtils.dip2px(mContext, 170);
            params.setMargins(0, marginTop, 0, 0);
            // Replaces the empty view's params with full-size ones that carry that top margin.
            emptyView.setLayoutParams(params);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // A pull always fetches again, whatever response is already stored.
        getDataFromNet();
    }

    /**
     * Keeps setUserVisibleHint from loading more than once per fragment instance.
     */
    private boolean isLoaded = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // A non-null poInfoSlv shows that onCreateView has run, so a hint that arrives before the
        // views exist is ignored. Because onCreateView already calls initData, this second call
        // re-renders the stored response when it has entries and fetches again otherwise.
        if (isVisibleToUser && !isLoaded && poInfoSlv != null) {
            initData();
            isLoaded = true;
        }
    }
}
