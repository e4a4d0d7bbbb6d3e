/*
 * Shows the shortage lines of one contract batch in a pull-to-refresh list, ten rows per request.
 * The contract and batch numbers come from the launching intent, and requestData sends them with
 * the current pageNo. The success callback either replaces the list (first load or pull-down) or
 * appends to it (pull-up). The shared fields isPullUp and pageNo carry the gesture into the
 * callback. stopRefresh clears isPullUp only after the callback has used it to roll back a page
 * that did not load.
 */
package com.huawei.echannel.povisibility.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.ListView;

import com.google.gson.Gson;
import com.huawei.echannel.povisibility.R;
import com.huawei.echannel.povisibility.net.RequestService;
import com.huawei.echannel.povisibility.ui.adpater.OrderBatchShortageAdapter;
import com.huawei.echannel.povisibility.ui.model.OrderBatchShortAgeVO;
import com.huawei.echannel.utils.WaitDialog;
import com.huawei.echannel.povisibility.ui.widget.refresh.lib.IRefreshListener2;
import com.huawei.echannel.povisibility.ui.widget.refresh.lib.PullToRefreshBase;
import com.huawei.echannel.povisibility.ui.widget.refresh.lib.PullToRefreshListView;
import com.huawei.echannel.utils.JsonUtils;
import com.huawei.echannel.utils.log.LogUtils;
import com.huawei.echannel.utils.login.NetworkCallBack;
import com.huawei.echannel.utils.login.NetworkStringRequest;
import com.huawei.echannel.utils.ui.BasicActivity;
import com.huawei.it.hwa.android.mobstat.StatService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 欠料详情页
 * 
 */
public class OrderShortAgeDetailActivity extends BasicActivity implements IRefreshListener2<ListView> {
    
    /**
     * 数据源
     */
    private List<OrderBatchShortAgeVO> dataList = new ArrayList<OrderBatchShortAgeVO>();
    
    /**
     * Rebuilt over dataList whenever rows are replaced or appended, then set on the list view
     * again.
     */
    private OrderBatchShortageAdapter batchShortageAdapter;
    
    /**
     * Its refreshing state decides in initData whether the wait dialog is shown.
     */
    private PullToRefreshListView batchShortageLsv;
    
    private String title;
    
    /**
     * 等待弹框
     */
    private static WaitDialog waitDialog = new WaitDialog();
    
    /**
     * 读取的页码
     */
    private int pageNo = 1;
    
    /**
     * 网络请求返回的数据
     */
    private List<OrderBatchShortAgeVO> resPonseList = new ArrayList<OrderBatchShortAgeVO>();
    
    /**
     * 合同号
     */
    private String contractNo;
    
    /**
     * 批次号
     */
    private String batchNo;
    
    /**
     * GSON
     */
    private Gson gson = new Gson();
    
    /**
     * 判断是否是上拉
     */
    private boolean isPullUp = false;
    
    /**
     * initWidget must run first, since initData reads the refreshing state of the list view that
     * initWidget looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_shortage_detail);
        initWidget();
        initData();
    }
    
    /**
     * 初始化数据
     */
    private void initData() {
        // 联网请求获取数据
        if (batchShortageLsv.isRefreshing()) {
            // During a pull gesture the list shows its own indicator, so the modal dialog is
            // closed instead of shown.
            waitDialog.dismiss(this.context);
        }
        else {
            waitDialog.show(context, getResources().getString(R.string.loading_data));
        }
        Intent data = getIntent();
        // getStringExtra gives null for a missing extra, and the field is then sent as it is in
        // every page request.
        contractNo = data.getStringExtra("contractno");
        batchNo = data.getStringExtra("batchno");
        requestData();
    }
    
    /**
     * 联网请求获取批次欠料信息
     */
    private void requestData() {
        // The anonymous subclass supplies the endpoint and body, and the callback feeds the result
        // back into the list. pageNo is read when the body params are built, so the pull handlers
        // change it before calling getData.
        NetworkStringRequest requestData = new NetworkStringRequest(this, new NetworkCallBack() {
            
            @Override
            public void onDualSuccess(String json) {
                // stopRefresh and the dialog dismissal run in the finally block, so every path,
                // including the early returns and either catch, runs both.
                boolean loaded = false;
                try {
                    JSONObject orderEmailJs = new JSONObject(json);
                    String status = orderEmailJs.optString("status", "");
                    // Only a status of "0" counts as success; any other status ends here, and the
                    // finally block rolls the page back if it was a pull-up.
                    if (!"0".equals(status)) {
                        return;
                    }
                    String result = orderEmailJs.optString("result", "");
                    if (TextUtils.isEmpty(result)) {
                        return;
                    }
                    // The result is itself a JSON string holding an array, which must have exactly
                    // one element whose "BO" array holds the rows.
                    JSONArray busJSArray = new JSONArray(result);
                    if (busJSArray == null || 1 != busJSArray.length()) {
                        // 无数据
                        LogUtils.toast(OrderShortAgeDetailActivity.this.context, R.string.order_no_data);
                    }
                    else {
                        // 解析数据
                        JSONObject jsonobj = busJSArray.getJSONObject(0);
                        JSONArray taskList = jsonobj.getJSONArray("BO");
                        resPonseList = JsonUtils.parseJson2List2(taskList.toString(), OrderBatchShortAgeVO.class);
                        // An empty page on pull-up only shows the no-more-data toast, since pageNo
                        // is at least 2 after the pull-up increment and so passes the check in
                        // pullUpView.
                        if (isPullUp && (resPonseList == null || resPonseList.isEmpty())) {
                            pullUpView(resPonseList);
                        }
                        if (resPonseList != null && !resPonseList.isEmpty()) {
                            // Rows count as loaded only when the first row has both an item code
                            // and a shortage quantity; otherwise nothing changes on screen and a
                            // pull-up page is rolled back.
                            if (!TextUtils.isEmpty(resPonseList.get(0).getItem_code())
                                    && !TextUtils.isEmpty(resPonseList.get(0).getShort_qty())) {
                                // 判断获取数据的动作，需要更新UI
                                if (isPullUp) {
                                    pullUpView(resPonseList);
                                }
                                else {
                                    updataViews(resPonseList);
                                }
                                loaded = true;
                            }
                        }
                    }
                }
                catch (JSONException je) {
                    LogUtils.logTest("getshortageinfo", je.toString());
                }
                catch (Exception e) {
                    LogUtils.logTest("getshortageinfo", e.toString());
                }
                finally {
                    // This must run before stopRefresh, which clears isPullUp. Example: with page
                    // 2 shown, a pull-up asks for page 3; if it gives no usable rows, pageNo drops
                    // back to 2, so the next pull-up asks for page 3 again.
                    if (isPullUp && !loaded) {
                        pageNo--;
                    }
                    // 停止刷新并关闭等待弹框
                    stopRefresh();
                    waitDialog.dismiss(context);
                }
            }
            
            @Override
            public void onDualFail(String errorCode) {
                // Only the no-network code shows a message; every failure closes the dialog and
                // stops the pull indicator.
                if ("NetworkUnAvailable".equals(errorCode)) {
                    // 无网络
                    LogUtils.toast(context, R.string.no_network);
                }
                // Same rollback as the success path, and likewise placed before stopRefresh resets
                // isPullUp.
                if (isPullUp) {
                    pageNo--;
                }
                stopRefresh();
                waitDialog.dismiss(context);
            }
            
        }) {
            @Override
            protected String getHttpGetMethod() {
                return "services/customer/getCustomerScmServer";
            }
            
            @Override
            protected Map<String, Object> getBodyRequestParams() {
                Map<String, String> orderBatchrequestVo = new HashMap<String, String>();
                orderBatchrequestVo.put("P_SQL_FILTER", "1=1");
                // Ten rows per page; pageno below is the only value that changes between requests
                // for the same batch.
                orderBatchrequestVo.put("pagesize", "10");
                orderBatchrequestVo.put("P_SHIPSET_FLAG", "Y");
                orderBatchrequestVo.put("contractno", contractNo);
                orderBatchrequestVo.put("P_EXPORT_FLAG", "N");
                orderBatchrequestVo.put("batchno", batchNo);
                orderBatchrequestVo.put("P_TOTAL_FLAG", "0");
                orderBatchrequestVo.put("P_PO_NUMBER", "");
                orderBatchrequestVo.put("pageno", String.valueOf(pageNo));
                Map<String, Object> parameterHashMap = new HashMap<String, Object>();
                // The filter map is sent as JSON wrapped by getXMLParameter2 under the "xml" key,
                // next to fixed dataType, module and methodName values.
                String orderBatchJs = gson.toJson(orderBatchrequestVo);
                parameterHashMap.put("xml", RequestService.getXMLParameter2(orderBatchJs));
                parameterHashMap.put("dataType", "json");
                parameterHashMap.put("module", "hana.po.rest.app");
                parameterHashMap.put("methodName", "getshortageinfo");
                return parameterHashMap;
            }
        };
        // 发送请求解析
        requestData.initHttpMode(547);
        requestData.requestData();
    }
    
    /**
     * 获取数据
     */
    private void getData() {
        requestData();
    }
    
    /**
     * 加载更多
     * 
     * @param resPonseList
     *            网络请求返回的数据
     */
    private void pullUpView(List<OrderBatchShortAgeVO> resPonseList) {
        // An empty page only marks the end of the data; the toast is skipped on page 1.
        if (resPonseList == null || resPonseList.isEmpty()) {
            // 数据全部加载完毕
            if (pageNo != 1) {
                LogUtils.toast(this, R.string.not_more_data);
            }
        }
        else {
            // 还有更多数据需要加载
            dataList.addAll(resPonseList);
            batchShortageAdapter = new OrderBatchShortageAdapter(this, dataList);
            batchShortageLsv.setAdapter(batchShortageAdapter);
        }
    }
    
    /**
     * 初始化控件
     */
    private void initWidget() {
        setTitle(R.string.order_shortage);
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        
        // Mode BOTH lets the user pull down to reload page 1 and pull up to fetch the next page;
        // this activity receives both gestures as the refresh listener.
        batchShortageLsv = (PullToRefreshListView) findViewById(R.id.order_shortage_lsv);
        // 设置刷新模式
        batchShortageLsv.setMode(PullToRefreshBase.Mode.BOTH);
        // 设置没有记录的界面
        batchShortageLsv.setEmptyView(LayoutInflater.from(this).inflate(R.layout.order_nodata_found, null));
        // 设置监听器
        batchShortageLsv.setOnRefreshListener(this);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Start and end are reported with the same page id and name, so each resume pairs with the
        // next pause.
        StatService.onPageStart(this, "Pg032", "运营商_欠料详情页", true);
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "Pg032", "运营商_欠料详情页", true);
    }
    
    /**
     * 更新UI
     * 
     * @param resPonseList
     *            网络请求数据
     */
    private void updataViews(List<OrderBatchShortAgeVO> resPonseList) {
        // Replaces everything shown with this page; this is how the first load and a pull-down
        // reset the list.
        if (!resPonseList.isEmpty()) {
            // 清空当前数据，重新加载
            dataList.clear();
            dataList.addAll(resPonseList);
            batchShortageAdapter = new OrderBatchShortageAdapter(this, dataList);
            batchShortageLsv.setAdapter(batchShortageAdapter);
        }
        else {
            // 已经没有更多数据加载
            if (pageNo != 1) {
                LogUtils.toast(this, R.string.order_no_data);
            }
        }
    }
    
    /**
     * 停止刷新调用的方法，避免重复调用
     */
    private void stopRefresh() {
        // onRefreshComplete is called only while refreshing, so the first load, which starts
        // without a gesture, does not complete a refresh that never began.
        if (batchShortageLsv.isRefreshing()) {
            batchShortageLsv.onRefreshComplete();
        }
        // After this reset the next response replaces the list, unless onPullUpToRefresh sets the
        // flag again.
        isPullUp = false;
    }
    
    /**
     * 下拉刷新
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        isPullUp = false;
        // 清空数据，需要重新联网加载
        dataList.clear();
        // Clearing first drops rows from later pages; the response then refills the list through
        // updataViews.
        pageNo = 1;
        getData();
    }
    
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        isPullUp = true;
        // The page number is raised before the request and lowered again when the page is not
        // loaded, so the next pull-up asks for the same page.
        pageNo++;
        getData();
    }
}
