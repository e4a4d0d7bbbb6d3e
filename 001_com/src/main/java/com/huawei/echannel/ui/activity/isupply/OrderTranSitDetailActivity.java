/*
 * Shows logistics tracking for one contract batch. onCreate binds the views in initWidget and then
 * calls initData. initData builds a request from the "contractno" and "batchno" intent extras plus
 * the current delivery code, and starts a background network thread. The thread reports back
 * through handler, which parses the JSON and, on return code "100", has refereshTransitView fill
 * the route list, the delivery-address row and the waybill fields. Pull-to-refresh calls initData
 * again, and picking an address in the drop-down popup only stores its code and text, so that
 * choice is sent with the next refresh.
 */
package com.huawei.echannel.ui.activity.isupply;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.huawei.echannel.App;
import com.huawei.echannel.R;
import com.huawei.echannel.common.AppPreferences;
import com.huawei.echannel.model.order.OrderBatchTransitVo;
import com.huawei.echannel.model.order.OrderTransitDeliveryAddrVo;
import com.huawei.echannel.model.request.OrderTransitRequestVo;
import com.huawei.echannel.model.response.OrderBatchTransitResponseVo;
import com.huawei.echannel.network.thread.PoOrderNetThread;
import com.huawei.echannel.ui.activity.BasicIsupplyActivity;
import com.huawei.echannel.ui.adapter.order.DelivertAddressAdapter;
import com.huawei.echannel.ui.adapter.order.TransitRouteAdapter;
import com.huawei.echannel.ui.widget.pulltorefresh.library.PullToRefreshBase;
import com.huawei.echannel.ui.widget.pulltorefresh.library.PullToRefreshScrollView;
import com.huawei.echannel.utils.AppUtils;
import com.huawei.echannel.utils.WaitDialog;
import com.huawei.mjet.core.parser.json.JsonUtils;
import com.huawei.mjet.utility.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 物流跟踪界面.
 */
public class OrderTranSitDetailActivity extends BasicIsupplyActivity implements View.OnClickListener,
        PullToRefreshBase.OnRefreshListener<ScrollView> {

    private RelativeLayout transitAddressRlt;// 交货地址主界面模块
    private TextView transitAddressTxv;// 交货地址内容
    private ImageView transitAddressImv;// 交货地址下拉图标
    private ListView routeLsv;// 物流跟踪列表
    private PopupWindow addressWindow;// 交货地址下拉窗口
    private ListView addressLsv;// 交货地址列表
    private TextView packingListTxv;
    private TextView orderSourceTxv;
    private TextView consigneeTxv;
    private TextView transportModeTxv;
    private TextView lspTxv;
    private TextView hawbTxv;
    private TextView mawbTxv;
    private TextView customsTxv;
    private TextView transportOwnerTxv;
    private LinearLayout transitRlt;
    private LinearLayout emptyView;
    private PullToRefreshScrollView deliverySlv;
    private TransitRouteAdapter routeAdapter;
    private DelivertAddressAdapter addressAdapter;
    private Context mContext;
    /**
     * Index into deliveryAdrList of the address shown in the header row. It is kept across
     * refreshes and clamped back to 0 in refereshTransitView when a new response has fewer
     * addresses.
     */
    private int mPositon = 0;
    private List<OrderBatchTransitVo> routeList;// 物流信息列表
    private List<OrderTransitDeliveryAddrVo> deliveryAdrList;// 交货地址列表
    /**
     * Empty until the user picks an address in the popup; this code is sent as deliverycode in
     * every request, so a new choice only takes effect on the next initData.
     */
    private String currDeliveryCode = "";
    private String contractNo;
    private String batchNo;

    private Gson gson = new Gson();

    /**
     * Static, so one dialog object is shared by every instance of this activity and by both show
     * and dismiss calls.
     */
    private static WaitDialog waitDialog = new WaitDialog();

    private LinearLayout chinaArea;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_transit_detail);
        mContext = this;
        routeList = new ArrayList<OrderBatchTransitVo>();
        deliveryAdrList = new ArrayList<OrderTransitDeliveryAddrVo>();
        // initWidget must run first, because initData reads deliverySlv.isRefreshing() and the
        // handler later writes to the bound views.
        initWidget();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void initData() {
        // During a pull-to-refresh the scroll view shows its own indicator, so the dialog is
        // dismissed instead of shown; on the first load from onCreate the loading dialog appears.
        if (deliverySlv.isRefreshing()) {
            waitDialog.dismiss(context);
        } else {
            waitDialog.show(context, getResources().getString(R.string.loading_data));
        }

        Intent dataIntent = getIntent();
        contractNo = dataIntent.getStringExtra("contractno");
        batchNo = dataIntent.getStringExtra("batchno");

        OrderTransitRequestVo resquestVO = new OrderTransitRequestVo();
        resquestVO.setContractno(contractNo);
        resquestVO.setBatchno(batchNo);
        resquestVO.setDeliverycode(currDeliveryCode);

        // The request object is serialized to JSON with Gson and sent under the
        // "gettransitdetailinfo" name; the result comes back to handler, not to this method.
        PoOrderNetThread shipThread = new PoOrderNetThread(mContext, handler, gson.toJson(resquestVO),
                "gettransitdetailinfo");
        shipThread.start();
    }

    private void initWidget() {
        String batchno = getIntent().getStringExtra("batchno");
        // The header title is the batch number taken straight from the intent extra.
        headView.setTitleText(batchno);

        deliverySlv = (PullToRefreshScrollView) findViewById(R.id.order_delivery_slv);
        // Only pulling down from the top triggers onRefresh, which reloads the same batch.
        deliverySlv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        deliverySlv.setOnRefreshListener(this);
        transitRlt = (LinearLayout) findViewById(R.id.order_transit_lyt);
        transitAddressRlt = (RelativeLayout) findViewById(R.id.order_delivery_address_rlt);
        transitAddressTxv = (TextView) findViewById(R.id.delivery_address_val);
        transitAddressImv = (ImageView) findViewById(R.id.delivery_address_imv);
        routeLsv = (ListView) findViewById(R.id.order_transit_route_lsv);

        packingListTxv = (TextView) findViewById(R.id.order_packinglist_val);
        orderSourceTxv = (TextView) findViewById(R.id.order_source_val);
        consigneeTxv = (TextView) findViewById(R.id.order_consignee_val);
        transportModeTxv = (TextView) findViewById(R.id.order_transportmode_val);
        lspTxv = (TextView) findViewById(R.id.order_lsp_val);
        hawbTxv = (TextView) findViewById(R.id.order_hawb_val);
        mawbTxv = (TextView) findViewById(R.id.order_mawb_val);
        customsTxv = (TextView) findViewById(R.id.order_customs_entity_val);
        transportOwnerTxv = (TextView) findViewById(R.id.order_transport_owner_val);

        transitAddressRlt.setOnClickListener(this);

        chinaArea = (LinearLayout) findViewById(R.id.china_area);


        emptyView = (LinearLayout) findViewById(R.id.empty);
        // The empty placeholder fills its parent but is pushed 170 dp down, converted to pixels
        // for the current screen density.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT);
        int marginTop = DisplayUtils.dip2px(mContext, 170.0F);
        params.setMargins(0, marginTop, 0, 0);
        emptyView.setLayoutParams(params);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.order_delivery_address_rlt:

            // The popup is rebuilt before the isShowing check, because addressWindow starts as
            // null and is only created in showDeliveryAddressList.
            showDeliveryAddressList();
            if (addressWindow.isShowing()) {
                transitAddressImv.setImageResource(R.drawable.order_arrow_down);
                addressWindow.dismiss();
            } else {
                // The popup is anchored below the address row, and the arrow icon flips up to
                // match.
                addressWindow.showAsDropDown(transitAddressRlt);
                addressWindow.update();
                transitAddressImv.setImageResource(R.drawable.arrow_up);
            }
            break;
        default:
            break;
        }
    }

    private void showDeliveryAddressList() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.order_delivery_address_list, null);
        // Focusable popup; together with the non-null background and outside touchability, a touch
        // outside the window closes it.
        addressWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);
        addressWindow.setBackgroundDrawable(new BitmapDrawable());
        addressWindow.setOutsideTouchable(true);
        addressWindow.setAnimationStyle(R.anim.slide_in_from_top);// 设置动画（退出、进入）

        addressLsv = (ListView) view.findViewById(R.id.order_delivery_address_lsv);
        // addressAdapter is only assigned in refereshTransitView, so the list shows the addresses
        // of the latest successful response.
        addressLsv.setAdapter(addressAdapter);

        selectAddress();
        // Any touch-down resets the arrow to point down. Returning false leaves the event to the
        // popup's normal handling, including an outside dismiss.
        addressWindow.setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    transitAddressImv.setImageResource(R.drawable.order_arrow_down);
                }
                return false;
            }
        });
    }

    /**
     * 选择交货地址
     */
    private void selectAddress() {
        addressLsv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mPositon = position;
                // The position indexes deliveryAdrList, which is the same list that backs
                // addressAdapter, so the row clicked and the address read match.
                OrderTransitDeliveryAddrVo deliveryAddrVo = deliveryAdrList.get(position);
                if (deliveryAddrVo != null) {
                    currDeliveryCode = deliveryAddrVo.getDeliverycode();
                    transitAddressTxv.setText(deliveryAddrVo.getDeliveryaddress());
                }
                transitAddressImv.setImageResource(R.drawable.order_arrow_down);
                addressWindow.dismiss();
            }
        });
    }

    /**
     * Runs only for a response with return code "100". It shows the result layout, rebuilds the
     * address row and the route adapter, then fills in the waybill text.
     */
    private void refereshTransitView(OrderBatchTransitResponseVo transitResponseVO) {
        emptyView.setVisibility(View.GONE);
        transitRlt.setVisibility(View.VISIBLE);
        deliveryAdrList = transitResponseVO.getDeliveryaddresslist();
        if (deliveryAdrList == null || deliveryAdrList.isEmpty()) {
            transitAddressRlt.setVisibility(View.GONE);
        } else {
            transitAddressRlt.setVisibility(View.VISIBLE);
            transitAddressImv.setVisibility(View.VISIBLE);
            // Clamps a stale selection. For example, if address 3 was picked and the new list has
            // 2 entries, the header falls back to entry 0.
            if (mPositon >= deliveryAdrList.size()) {
                mPositon = 0;
            }
            OrderTransitDeliveryAddrVo deliveryAddrVo = deliveryAdrList.get(mPositon);
            if (deliveryAddrVo != null) {
                transitAddressTxv.setText(deliveryAddrVo.getDeliveryaddress());
            }
        }

        routeList = transitResponseVO.getResultlist();
        // New adapters are created for every response. Only the route adapter is attached here;
        // the address adapter is attached when the popup is next built.
        routeAdapter = new TransitRouteAdapter(mContext, routeList);
        addressAdapter = new DelivertAddressAdapter(mContext, deliveryAdrList);
        routeLsv.setAdapter(routeAdapter);

        refereshWayBill(transitResponseVO);
    }

    // 更新运单信息
    private void refereshWayBill(OrderBatchTransitResponseVo transitResponseVO) {
        packingListTxv.setText(transitResponseVO.getPackinglist());
        orderSourceTxv.setText(transitResponseVO.getOrdersource());
        consigneeTxv.setText(transitResponseVO.getConsignee());
        transportModeTxv.setText(transitResponseVO.getTransportmode());
        lspTxv.setText(transitResponseVO.getLsp());
        hawbTxv.setText(transitResponseVO.getHawb());
        mawbTxv.setText(transitResponseVO.getMawb());
        customsTxv.setText(transitResponseVO.getCustomsentity());
        transportOwnerTxv.setText(transitResponseVO.getTransportowner());
        
        // 中国区订单隐藏 China Area 模块
        if(transitResponseVO.getOrdersource() != null && (transitResponseVO.getOrdersource().equals("CSC_CHN") || transitResponseVO.getOrdersource().contains("CHN"))) {
        	// This branch runs for any order source containing "CHN", such as "CSC_CHN". INVISIBLE
        	// hides the block but keeps its space in the layout.
        	chinaArea.setVisibility(View.INVISIBLE);
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            try {
                // arg1 0 means obj holds the JSONObject response, and 2 is treated as a login
                // timeout; any other value only ends the refresh and dismisses the dialog below.
                if (msg.arg1 == 0) {
                    JSONObject jsonObject = (JSONObject) msg.obj;

                    String result = jsonObject.toString();

                    OrderBatchTransitResponseVo poBasicInfoResponseVo = JsonUtils.parseJson2Object(result,
                            OrderBatchTransitResponseVo.class);
                    // A code other than "100" leaves the previously shown data on screen.
                    if ("100".equals(poBasicInfoResponseVo.getReturncode())) {
                        refereshTransitView(poBasicInfoResponseVo);
                    }
                } else if (2 == msg.arg1) {
                    AppUtils.toast(context, getResources().getString(R.string.login_txt_timeout));
                    Activity activity = (Activity) context;
                    App application = (App) activity.getApplication();
                    // The saved login password is cleared before the application exits, so the
                    // user must log in again.
                    AppPreferences.saveLoginPass("");
                    application.exit(context);
                }
            } catch (Exception e) {
                // Cast or parse failures are logged and swallowed, so the refresh end and dialog
                // dismissal below still run.
                Log.e(tag, e.toString());
            }

            // Stops the pull-to-refresh animation started by onRefresh; the dialog is dismissed
            // whether or not a refresh was in progress.
            if (deliverySlv.isRefreshing()) {
                deliverySlv.onRefreshComplete();
            }
            waitDialog.dismiss(context);
        }
    };

    /**
     * Reloads with the current currDeliveryCode, so an address picked in the popup is applied
     * here.
     */
    public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
        initData();
    }
}
