/*
 * Shows the details of one order batch: its status text, error marker, last-batch label, title,
 * history list and product list, with pull-down refresh. onCreate first binds the views, then
 * reads the contract, batch and display values from the launching Intent, then requests the batch
 * detail from the server. The network callback checks the reply and passes the extracted JSON
 * object through a Handler. The Handler's handleMessage maps that object to an OrderBatchDetailVo
 * and hands it to updateView, which refills both adapters and the header views. Both the reply
 * handling and the failure callback end by dismissing the shared wait dialog and closing any
 * running refresh indicator.
 */
package com.huawei.echannel.povisibility.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.huawei.echannel.povisibility.R;
import com.huawei.echannel.povisibility.net.RequestService;
import com.huawei.echannel.povisibility.ui.adpater.BatchHistoryAdapter;
import com.huawei.echannel.povisibility.ui.model.OrderBatchDetailHistoryVo;
import com.huawei.echannel.povisibility.ui.model.OrderBatchDetailProductVo;
import com.huawei.echannel.povisibility.ui.model.OrderBatchDetailVo;
import com.huawei.echannel.povisibility.ui.model.request.OrderBatchRequestVo;
import com.huawei.echannel.povisibility.ui.model.response.IsupplyListResponseVo;
import com.huawei.echannel.povisibility.ui.utils.AppUtils;
import com.huawei.echannel.utils.WaitDialog;
import com.huawei.echannel.povisibility.ui.widget.refresh.lib.IRefreshListener2;
import com.huawei.echannel.povisibility.ui.widget.refresh.lib.PullToRefreshBase;
import com.huawei.echannel.povisibility.ui.widget.refresh.lib.PullToRefreshScrollView;
import com.huawei.echannel.utils.JsonUtils;
import com.huawei.echannel.utils.log.LogUtils;
import com.huawei.echannel.utils.login.NetworkCallBack;
import com.huawei.echannel.utils.login.NetworkStringRequest;
import com.huawei.echannel.utils.ui.BasicActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lint warnings are silenced for the anonymous Handler held as a field and for inflating the empty
 * view with a null parent.
 */
@SuppressLint({ "HandlerLeak", "InflateParams" })
public class OrderBatchDetailActivity extends BasicActivity implements
        View.OnClickListener {
    public static final String TAG = "OrderBatchDetailActivity";
    private Button shortageBtn;
    private TextView txBatch;

    private TextView txLastBatch;

    private TextView batchStatus;
    private ImageView errSign;

    private PullToRefreshScrollView refreshScrollView;

    private ListView historyListView;
    private ListView productListView;

    private String contractno;
    private String batchno;
    private String batchOrder;
    private String totoalAccount;
    private String batchStutas;
    private String errorFlag;

    // Starts as the empty list given to the history adapter; updateView later points this field at
    // the list inside the parsed batch detail.
    private List<OrderBatchDetailHistoryVo> historyList = new ArrayList<OrderBatchDetailHistoryVo>();
    private List<OrderBatchDetailProductVo> productList = new ArrayList<OrderBatchDetailProductVo>();

    private BatchHistoryAdapter historyAdapteradapter;
    private BatchProductAdapter productAdapteradapter;

    private String remodyNu;//To know whether we are supposed to use a replenishment PO 

    private TextView compNo;//To display completion no.
    private String compleBatch;
    private TextView replaceBatch;
    // Sent as the page number with each request, while the page size is fixed at 10.
    private int currentPage = 1;

    private Gson gson = new Gson();

    //dialog
    private static WaitDialog waitDialog = new WaitDialog();
    private OrderBatchDetailVo batchDetail;
    // Holds the header text that setViews builds from the formatted batch order and the batch
    // number.
    private String title = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_batch_detail);
        // The order matters: initTopBar writes into compNo and replaceBatch, which initView looks
        // up, and loadBatchDetail sends the contractno and batchno that initTopBar reads from the
        // Intent.
        initView();
        initTopBar();
        loadBatchDetail();
    }

    /**
     * To initialize top bar of this activity
     */
    private void initTopBar() {
        contractno = getIntent().getStringExtra("contractno");
        batchno = getIntent().getStringExtra("batchno");
        batchOrder = getIntent().getStringExtra("batchOrder");
        totoalAccount = getIntent().getStringExtra("totoalAccount");
        batchStutas = getIntent().getStringExtra("batchStutas");
        remodyNu = getIntent().getStringExtra("remodyNu");
        compleBatch = getIntent().getStringExtra("compleBatch");
        errorFlag = getIntent().getStringExtra("errorFlag");
        compNo.setText(compleBatch);
        // Only the exact value "E1" shows the replenishment view; null or any other value hides
        // it.
        if ("E1".equals(remodyNu)) {
            replaceBatch.setVisibility(View.VISIBLE);
        } else {
            replaceBatch.setVisibility(View.GONE);
        }
        compNo.setText(compleBatch);

    }

    /**
     * To initialize views of this activity
     */
    private void initView() {
        refreshScrollView = (PullToRefreshScrollView) findViewById(R.id.refreshScrollView);
        historyListView = (ListView) findViewById(R.id.batchHistory);
        productListView = (ListView) findViewById(R.id.batchProduct);

        historyAdapteradapter = new BatchHistoryAdapter(context, historyList);
        productAdapteradapter = new BatchProductAdapter(context, productList);

        historyListView.setEmptyView(LayoutInflater.from(this).inflate(
                R.layout.order_nodata_found, null));

        historyListView.setAdapter(historyAdapteradapter);
        productListView.setAdapter(productAdapteradapter);

        refreshScrollView
                .setOnRefreshListener(new IRefreshListener2<ScrollView>() {
                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ScrollView> refreshView) {
                        // Pulling down reloads the same page of detail, while pulling up does
                        // nothing.
                        loadBatchDetail();
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ScrollView> refreshView) {
                    }
                });

        txBatch = (TextView) findViewById(R.id.tx_batch);
        txLastBatch = (TextView) findViewById(R.id.tx_last_batch);
        batchStatus = (TextView) findViewById(R.id.batchStatus);
        errSign = (ImageView) findViewById(R.id.errSign);
        compNo = (TextView) findViewById(R.id.comp_no);
        replaceBatch = (TextView) findViewById(R.id.replenishment_no);
    }

    private void updateView(OrderBatchDetailVo batchDetail) {
        if (batchDetail != null) {
            // The reversed copy is built in a separate list because historyList is cleared before
            // it is refilled, and clearing first would lose the items. For example, history [A, B,
            // C] becomes [C, B, A] in the same list object.
            List<OrderBatchDetailHistoryVo> tempList = new ArrayList<OrderBatchDetailHistoryVo>();
            historyList = batchDetail.getHistorylist();
            // show the history newest first
            if (historyList != null) {
                for (int i = historyList.size() - 1; i >= 0; i--) {
                    OrderBatchDetailHistoryVo data = historyList.get(i);
                    tempList.add(data);
                }
                historyList.clear();
                historyList.addAll(tempList);
            }
            // An empty or null list leaves the adapter showing what it had before, so a refresh
            // that returns no history does not clear the old rows.
            if (historyList != null && !historyList.isEmpty()) {
                historyAdapteradapter.setData(historyList);
            }

            // Products follow the same rule: a null or empty list keeps the previous rows in the
            // adapter.
            productList = batchDetail.getProductlist();
            if (productList != null && !productList.isEmpty()) {
                productAdapteradapter.setData(productList);
            }
            setViews();
        }
    }

    private void setViews() {
        // Only these three status values set the text; null or any other value leaves the status
        // view unchanged.
        if ("Arrival".equals(batchStutas)) {
            batchStatus.setText(context.getResources().getString(
                    R.string.order_po_info_arrival));
        } else if ("Manufacture".equals(batchStutas)) {
            batchStatus.setText(context.getResources().getString(
                    R.string.order_po_info_manufacture));
        } else if ("Shipment".equals(batchStutas)) {
            batchStatus.setText(context.getResources().getString(
                    R.string.order_po_info_shipment));
        }

        // Matches "Y" or "y"; a missing flag hides the error sign.
        if ("Y".equalsIgnoreCase(errorFlag)) {
            errSign.setVisibility(View.VISIBLE);
        } else {
            errSign.setVisibility(View.GONE);
        }

        // The last-batch label shows only when the batch order equals the total passed in the
        // Intent, for example batchOrder "3" and totoalAccount "3". The call is made on
        // totoalAccount, so that extra must be present.
        if (totoalAccount.equals(batchOrder)) {
            txLastBatch.setVisibility(View.VISIBLE);
        } else {
            txLastBatch.setVisibility(View.GONE);
        }
        // The string resource takes two format arguments: the batch order as formatted by
        // AppUtils, then the raw batch number.
        title = getString(R.string.batch_list_bno,
                AppUtils.getFormatedBatch(batchOrder), batchno);

        txBatch.setText(title);
    }

    /**
     * To load batch detail
     */
    private void loadBatchDetail() {
        // A pull-down refresh already shows its own indicator, so the wait dialog is dismissed
        // rather than shown; a first load shows the dialog instead.
        if (refreshScrollView.isRefreshing()) {
            waitDialog.dismiss(context);
        } else {
            waitDialog.show(context,
                    getResources().getString(R.string.loading_data));
        }
        OrderBatchRequestVo orderBatchRequestVo = new OrderBatchRequestVo();
        // Page size is fixed at 10, and the page number comes from currentPage, which starts at 1.
        orderBatchRequestVo.setPagesize("10");
        orderBatchRequestVo.setPageno(String.valueOf(currentPage));
        orderBatchRequestVo.setContractno(contractno);
        orderBatchRequestVo.setBatchno(batchno);
        requestData(orderBatchRequestVo);
    }

    /**
     * Requesting data from back-end server
     * @param orderBatchRequestVo request parameters
     */
    private void requestData(final OrderBatchRequestVo orderBatchRequestVo) {
        NetworkStringRequest request = new NetworkStringRequest(this,
                new NetworkCallBack() {
                    @Override
                    public void onDualSuccess(String result) {
                        // The Message is created up front so every exit below can still send it.
                        // With arg1 left at 0 and obj null, handleMessage skips the update but
                        // still closes the dialog and refresh indicator.
                        Message msgM = new Message();
                        try {
                            JSONObject json = new JSONObject(result);
                            String status = json.optString("status", "");
                            // Any status other than the string "0", including a missing one, is
                            // treated as no data.
                            if (!"0".equals(status)) {
                                handler.sendMessage(msgM);
                                return;
                            }
                            String resultstr = json.optString("result", "");
                            if (TextUtils.isEmpty(resultstr)) {
                                handler.sendMessage(msgM);
                                return;
                            }
                            JSONArray busJSArray = new JSONArray(resultstr);
                            // Only a result array with exactly one element is used, and the first
                            // object of its "BO" array becomes the payload. A missing "BO" key
                            // throws JSONException, which is handled below like the other no-data
                            // cases.
                            if (null != busJSArray
                                    && 1 == busJSArray.length()) {
                                JSONObject task = busJSArray.getJSONObject(0)
                                        .getJSONArray("BO").getJSONObject(0);
                                // arg1 of 0 together with a non-null obj is the pair that
                                // handleMessage checks before updating the views.
                                msgM.arg1 = 0;
                                msgM.obj = task;
                            }
                            handler.sendMessage(msgM);
                        } catch (JSONException e) {
                            // Parse errors are logged and still followed by the empty message, so
                            // the loading UI is cleared.
                            LogUtils.logTest("OrderPoInfo", e.toString());
                            handler.sendMessage(msgM);
                        }
                    }

                    @Override
                    public void onDualFail(String error) {
                        // Only the NetworkUnAvailable error shows a toast. Every error dismisses
                        // the dialog and closes the refresh indicator.
                        if ("NetworkUnAvailable".equals(error)) {
                            LogUtils.toast(context, R.string.no_network);
                        }
                        waitDialog.dismiss(context);
                        if (refreshScrollView.isRefreshing()) {
                            refreshScrollView.onRefreshComplete();
                        }
                    }
                }) {

            @Override
            protected String getHttpGetMethod() {
                // Relative service path for the request; the body parameters name the backend
                // module and method.
                return "services/customer/getCustomerScmServer";
            }

            @Override
            protected Map<String, Object> getBodyRequestParams() {
                Map<String, Object> parameterHashMap = new HashMap<String, Object>();
                // The request VO is turned into JSON with Gson and then wrapped by
                // RequestService.getXMLParameter2 as the xml parameter; dataType, module and
                // methodName are sent alongside it.
                parameterHashMap
                        .put("xml",
                                RequestService.getXMLParameter2(gson
                                        .toJson(orderBatchRequestVo)));
                parameterHashMap.put("dataType", "json");
                parameterHashMap.put("module", "hana.po.rest.app");
                parameterHashMap.put("methodName", "getbatchdetailinfov02");
                return parameterHashMap;
            }
        };
        request.initHttpMode(547);
        request.requestData();
    }

    // Created while the activity is built, so handleMessage runs on that thread's looper, and the
    // views are updated there rather than inside the network callback.
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                // Both checks are needed: an empty message also has arg1 of 0, so obj decides
                // whether there is data.
                if (msg.arg1 == 0 && msg.obj != null) {
                    JSONObject jsonObject = (JSONObject) msg.obj;
                    String result = jsonObject.toString();
                    // The JSON object is turned back into a string and parsed into the response
                    // VO. Only the first entry of its result list is shown, and only when hasData
                    // reports data.
                    IsupplyListResponseVo poBasicInfoResponseVo = JsonUtils
                            .parseJson2Object2(result,
                                    IsupplyListResponseVo.class);
                    if (poBasicInfoResponseVo != null
                            && poBasicInfoResponseVo.hasData()) {
                        OrderBatchDetailVo batchDetail = poBasicInfoResponseVo
                                .getResultlist().get(0);
                        updateView(batchDetail);
                    }
                }
            } catch (Exception e) {
                // Any parse or view error is logged, and the cleanup below still runs.
                LogUtils.logError(TAG, e);
            }
            // Cleanup runs for every message, whether or not data was shown.
            if (refreshScrollView.isRefreshing()) {
                refreshScrollView.onRefreshComplete();
            }
            waitDialog.dismiss(context);
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the shortage detail screen for the same contract and batch, passing both as
            // extras.
            case R.id.shortageBtn:
                Intent intent = new Intent(context,
                        OrderShortAgeDetailActivity.class);
                intent.putExtra("contractno", contractno);
                intent.putExtra("batchno", batchno);
                context.startActivity(intent);
                break;
            default:
                break;
        }
    }
}
