/*
 * Shows a server-backed order list with pull-to-refresh paging and opens a detail screen for a
 * tapped row; subclasses supply the adapter and may supply request parameters. createContentView
 * builds the views, initListener ties pull gestures to findData, and initDatas runs the first
 * query. Each response goes through paseData and handleData, then to resetData or appendData
 * depending on mode. Callers must set mode and currentPage before findData because handleData
 * reads mode when the response is handled. The detail screen's result writes a status into the
 * tapped row, and an evaluate broadcast reloads from page one.
 */
package com.huawei.echannel.orderquery.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.huawei.echannel.orderquery.R;
import com.huawei.echannel.orderquery.adapter.OrderBaseAdapter;
import com.huawei.echannel.orderquery.modle.OrderInfo;
import com.huawei.echannel.orderquery.ui.fragment.EcBaseOrderListFragment;
import com.huawei.echannel.orderquery.ui.widget.LoadingDialog;
import com.huawei.echannel.orderquery.ui.widget.MultifunctionListView;
import com.huawei.echannel.orderquery.ui.widget.library.IRefreshListener2;
import com.huawei.echannel.orderquery.ui.widget.library.PullToRefreshBase;
import com.huawei.echannel.orderquery.utils.CommonUtil;
import com.huawei.echannel.utils.ConfigUtils;
import com.huawei.echannel.utils.ContainerBundleUtils;
import com.huawei.echannel.utils.JsonUtils;
import com.huawei.echannel.utils.PermisionUtils;
import com.huawei.echannel.utils.ReqeustParamUtils;
import com.huawei.echannel.utils.language.IntererLanguageUtil;
import com.huawei.echannel.utils.log.LogUtils;
import com.huawei.echannel.utils.login.NetworkCallBack;
import com.huawei.echannel.utils.login.NetworkStringRequest;
import com.huawei.echannel.utils.ui.BasicActivity;
import com.huawei.hae.mcloud.rt.mbus.access.Callback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class EcBaseOrderListActivity extends BasicActivity {
    /**
     * Result code from the detail screen that marks the tapped row "Y"; a result of 0 marks it "N"
     * instead.
     */
    private static final int CN_RESULTCODE = 1;
    private static final int CN_REQUESTCODE = 3;

    /**
     * Reset mode replaces orderList and rebuilds the adapter; append mode adds the new rows to the
     * existing orderList.
     */
    protected static final int MODE_RESET = 0;
    protected static final int MODE_APPEND = 1;
    /**
     * 每页的条数
     */
    protected static final int PAGESIZE = 10;
    /**
     * Rebuilt through getAdapter on reset, on an empty reset and in updateData; append mode reuses
     * the existing instance.
     */
    protected OrderBaseAdapter adapter;
    /**
     * Stays null until the first reset or append, or until getOrderList creates it.
     */
    protected List<OrderInfo> orderList;
    protected MultifunctionListView pullToRefreshListView;
    protected ListView searchHistoryLv;
    /**
     * Item positions in this view are one higher than orderList indexes, which is why clicks
     * subtract 1 and updateData adds it back.
     */
    protected ListView listView;
    protected boolean isMyorder;
    protected EvaluateBroadcastReceiver mEvaluateBroadcastReceiver;
    /**
     * Besides marking a pull-up, handleData overwrites this to mean the last page was shorter than
     * PAGESIZE.
     */
    protected boolean isPullUpRefresh = false;
    protected boolean isPullDownRefresh = false;
    /**
     * Saved on item click and used after the detail screen returns to pick the row and restore its
     * scroll offset.
     */
    protected int itemIndex = 0;
    protected int listTop;
    protected int mode = MODE_RESET;
    protected int currentPage = 1;
    /**
     * Set on every pull and by setOnRefresh; handleData clears it.
     */
    boolean isRefresh = false;
    protected Map<String, String> bodyParams = new HashMap<String, String>();

    protected boolean isSearchRefresh = false;
    /**
     * True only until the first pull; both pull handlers set it to false, so later requests,
     * including setOnRefresh, show no loading dialog.
     */
    protected boolean isShowLoadingDialog = true;

    public boolean isShowLoadingDialog() {
        return isShowLoadingDialog;
    }

    public void setShowLoadingDialog(boolean showLoadingDialog) {
        isShowLoadingDialog = showLoadingDialog;
    }

    @Override
    protected View createContentView() {
        View rootView = View.inflate(this, R.layout.layout_pulllistview, null);
        // Starts each new content view at page 1 in reset mode; orderList may still be null when
        // passed to getAdapter here.
        currentPage = 1;
        mode = MODE_RESET;
        adapter = getAdapter(orderList);
        pullToRefreshListView = (MultifunctionListView) rootView.findViewById(R.id.lay_pulllistview);
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        listView = pullToRefreshListView.getRefreshableView();
        searchHistoryLv = (ListView) rootView.findViewById(R.id.search_history);
        // When needAddHeader() is false, the header with its back button is stacked above the pull
        // list in a vertical layout; otherwise the pull layout is returned alone.
        if (!needAddHeader()) {
            LinearLayout searchRootLayout = new LinearLayout(this);
            searchRootLayout.setOrientation(LinearLayout.VERTICAL);
            searchRootLayout.addView(genSearchHeadLayout());
            searchRootLayout.addView(rootView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
            rootView = searchRootLayout;
        }

        return rootView;
    }

    protected View genSearchHeadLayout() {
        View inflate = View.inflate(this, R.layout.layout_head_view, null);
        inflate.findViewById(R.id.img_left).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        return inflate;
    }

    /**
     * position must be a valid orderList index; the status is written into the row's interest
     * field only, and the adapter is refreshed by the caller.
     */
    protected void refreshOrderStatus(String status, int position) {
        orderList.get(position).setInterest(status);
    }

    @Override
    protected void initListener() {
        pullToRefreshListView.setOnRefreshListener(new IRefreshListener2() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                // A pull-down always restarts at page 1 in reset mode, so the response replaces
                // the whole list.
                isShowLoadingDialog = false;
                mode = MODE_RESET;
                currentPage = 1;
                isRefresh = true;
                findData();
                isPullDownRefresh = true;
                isPullUpRefresh = false;
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                isShowLoadingDialog = false;
                // With no rows yet, a pull-up behaves like a fresh load; otherwise the next page
                // is requested in append mode, for example currentPage 2 becomes 3.
                if (orderList == null || orderList.isEmpty()) {
                    mode = MODE_RESET;
                    currentPage = 1;
                } else {
                    mode = MODE_APPEND;
                    currentPage++;
                }

                isRefresh = true;
                findData();
                isPullUpRefresh = true;
                isPullDownRefresh = false;
            }
        });
        listView.setOnItemClickListener(itemClickListener);
    }

    @Override
    protected void initDatas() {
        // 查询
        findData();
    }

    /**
     * 设置请求参数
     */
    protected Map<String, String> getBodyParams() {
        return null;
    }

    /**
     * 请求服务端数据
     */
    private void findData() {

        NetworkStringRequest requestNet = new NetworkStringRequest(this) {

            @Override
            protected boolean isLoadingDialog() {
                // The request's own loading dialog is used only when no request data has been set
                // yet.
                return getRequestData() == null;
            }

            @Override
            protected String getHttpGetMethod() {
                return "services/contract/businessVisibleServer";
            }

            @Override
            protected Map<String, Object> getBodyRequestParams() {
                Map<String, String> defaultParams = ReqeustParamUtils.getDefaultHeadParams("lepusContractService",
                        "findOrderListSimple", IntererLanguageUtil.getCurrentDisplayLang());
                Map<String, String> params = EcBaseOrderListActivity.this.getBodyParams();
                Map<String, String> requestParamsMap = ReqeustParamUtils.getRequestParams(defaultParams, params);
                Map<String, Object> param = super.getBodyRequestParams();
                param.put("msg", requestParamsMap.get("msg"));
                return param;
            }
        };
        requestNet.setNetworkCallBack(new NetworkCallBack() {

            @Override
            public void onDualSuccess(String result) {
                pullToRefreshListView.onRefreshComplete();
                paseData(result);
            }

            @Override
            public void onDualFail(String error) {
                if ("NetworkUnAvailable".equals(error)) {
                    LogUtils.toast(context, R.string.no_network);
                }
                pullToRefreshListView.onRefreshComplete();
            }
        });
        requestNet.initHttpMode(547);
        // A dialog is attached only while isShowLoadingDialog is true, so pulls run without one.
        requestNet.setLoadingDialog(isShowLoadingDialog ? new LoadingDialog(this) : null);
        requestNet.requestData();
    }

    /**
     * Same endpoint and callbacks as findData, but the parameters come from the caller and the
     * whole merged map, not just "msg", is copied into the body.
     */
    protected void findData1(final Map<String, String> bodyParams) {
        NetworkStringRequest request = new NetworkStringRequest(this) {

            @Override
            protected String getHttpGetMethod() {
                return "services/contract/businessVisibleServer";
            }

            @Override
            protected boolean isLoadingDialog() {
                return getRequestData() == null;
            }

            @Override
            protected Map<String, Object> getBodyRequestParams() {
                Map<String, String> defaultParamsGen = ReqeustParamUtils.getDefaultHeadParams(
                        "lepusContractService", "findOrderListSimple", IntererLanguageUtil.getCurrentDisplayLang());
                Map<String, String> params = ReqeustParamUtils.getRequestParams(defaultParamsGen, bodyParams);
                Map<String, Object> param = super.getBodyRequestParams();
                param.putAll(params);
                return param;
            }
        };

        request.setNetworkCallBack(new NetworkCallBack() {

            @Override
            public void onDualSuccess(String result) {
                pullToRefreshListView.onRefreshComplete();
                paseData(result);
            }

            @Override
            public void onDualFail(String error) {
                pullToRefreshListView.onRefreshComplete();
                if ("NetworkUnAvailable".equals(error)) {
                    LogUtils.toast(context, R.string.no_network);
                }
            }
        });
        request.initHttpMode(547).setLoadingDialog(
                isShowLoadingDialog ? new LoadingDialog(this) : null);
        request.requestData();
    }

    /**
     * 解析数据
     */
    private void paseData(String result) {

        try {
            JSONObject object = new JSONObject(result);
            try {
                if (CommonUtil.validateResp(object)) {
                    JSONObject resultObject = (JSONObject) object.get("result");
                    JSONObject jsonObject = (JSONObject) resultObject.get("resultMsg");
                    JSONArray jsonArray = (JSONArray) jsonObject.get("result");
                    List<OrderInfo> orderList = JsonUtils.parseJson2List(jsonArray.toString(), OrderInfo.class);
                    handleData(orderList);
                }
            } catch (Exception e) {
                showEmptyView();
                LogUtils.logTest(EcBaseOrderListFragment.class.getSimpleName(), "接口请求出错：" + e.getMessage());
            }
        } catch (Exception e) {
            showEmptyView();
            LogUtils.logTest(EcBaseOrderListFragment.class.getSimpleName(), "接口请求出错：" + e.getMessage());
        }
    }

    public void showEmptyView() {
        pullToRefreshListView.showEmptyView();
    }

    /**
     * 解析订单列表数据
     */
    private void handleData(final List<OrderInfo> mData) {
        pullToRefreshListView.onRefreshComplete();
        if (isRefresh) {
            isRefresh = false;
        }
        // A page shorter than PAGESIZE is taken as the last one. For example, 7 rows is less than
        // 10, so the list switches to pull-from-start only and pull-up loading stops until a full
        // page comes again.
        isPullUpRefresh = mData.size() < PAGESIZE;

        if (isPullUpRefresh) {
            pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        }
        // Rows go through refreshListData. For an empty reset page, the list is cleared, an
        // adapter is built on that empty list, and a query-error toast is shown. For an empty
        // append page, the rows already shown stay and a no-more-data toast is shown.
        if (mData != null && mData.size() > 0) {
            refreshListData(mData);
        } else {
            showEmptyView();

            if (isReset()) {
                mData.clear();
                adapter = getAdapter(mData);
                listView.setAdapter(adapter);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                LogUtils.toast(this, R.string.query_request_error);
            } else {
                LogUtils.toast(this, R.string.no_more_data);
            }
        }

    }

    /**
     * 重置模式直接替换
     */
    private void resetData(List<OrderInfo> list) {
        this.orderList = list;

        adapter = getAdapter(list);
        listView.setAdapter(adapter);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 刷新列表数据
     */
    private void refreshListData(List<OrderInfo> list) {
        if (isReset()) {
            resetData(list);
        } else {
            appendData(list);
        }
    }

    /**
     * 把搜索的数据添加到后面
     */
    private void appendData(List<OrderInfo> list) {
        if (orderList == null) {
            orderList = new ArrayList<OrderInfo>();
        }
        orderList.addAll(list);
        LogUtils.logTest("BB", "" + orderList.size());
        if (adapter != null) {
            adapter.setList(orderList);
            adapter.notifyDataSetChanged();
        }
    }

    public boolean isReset() {
        return mode == MODE_RESET;
    }

    public void modeReset() {
        mode = MODE_RESET;
    }

    /**
     * Creates an empty list on first use so callers never get null.
     */
    public List<OrderInfo> getOrderList() {
        if (orderList == null) {
            orderList = new ArrayList<OrderInfo>();
        }
        return orderList;
    }

    /**
     * May receive a null list (from createContentView) or an empty one. Most callers check the
     * result for null, but updateData does not.
     */
    protected abstract OrderBaseAdapter getAdapter(List<OrderInfo> orderList);

    /**
     * Saves the row index and the view's top offset, then reads a config value with default "true"
     * to choose which detail activity opens. Fields of the tapped row are passed as extras, and
     * the screen is started for a result under CN_REQUESTCODE.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            itemIndex = position - 1;
            listTop = view.getTop();
            itemIndex = position - 1;
            listTop = view.getTop();
            ConfigUtils.getCommonValue(new Callback<String>() {
                @Override
                public void callResult(boolean success, String value) {
                    Class<?> cls;
                    if (Boolean.valueOf(value)) {
                        cls = OrderDetailActivity.class;
                    } else {
                        cls = HWOrderDetailActivity.class;
                    }
                    Intent intent = new Intent(context, cls);
                    intent.putExtra("hwContractNO", orderList.get(itemIndex).getAgreementNumber());
                    intent.putExtra("creationDate", getOrderList().get(itemIndex)
                            .getCreationDate());
                    intent.putExtra("name", getOrderList().get(itemIndex).getName());
                    intent.putExtra("resellerName", getOrderList().get(itemIndex).getResellerName());
                    intent.putExtra("customerPONO", getOrderList().get(itemIndex).getCustomerPONo());
                    intent.putExtra("resellerCIS", getOrderList().get(itemIndex).getResellerCIS());
                    intent.putExtra("country", getOrderList().get(itemIndex).getCountry());
                    intent.putExtra("podSignDate", getOrderList().get(itemIndex).getPodSignDate());
                    intent.putExtra("costomerCode", getOrderList().get(itemIndex).getCostomerCode());
                    startActivityForResult(intent, CN_REQUESTCODE);
                }
            }, "is_China", "true");
        }
    };

    /**
     * Reloads page 1 in reset mode; the response replaces the list.
     */
    public void setOnRefresh() {
        modeReset();
        currentPage = 1;
        findData();
        isRefresh = true;
    }

    /**
     * The null check keeps a single registration even though onResume calls this every time.
     * Registration requires the evaluate permission.
     */
    public void registerEvaluateBroadcastReceiver() {
        if (mEvaluateBroadcastReceiver == null) {
            mEvaluateBroadcastReceiver = new EvaluateBroadcastReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.huawei.echannel.action.broadcastreceiver.evaluate");
            ContainerBundleUtils.registerPermissionBroadcast(mEvaluateBroadcastReceiver, intentFilter,
                    PermisionUtils.getEvaluatePermission());
        }
    }

    /**
     * Only results for the detail request are handled: code 1 marks the saved row "Y", 0 (the
     * platform's cancelled result, e.g. back pressed) marks it "N", and other codes are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == CN_REQUESTCODE) {
            if (resultCode == CN_RESULTCODE) {

                updateData("Y", itemIndex);
            } else if (resultCode == 0) {
                updateData("N", itemIndex);
            }
        }
    }

    /**
     * Unregisters through the plugin application and clears the field, so the later onDestroy call
     * after finish does nothing and a later resume can register again.
     */
    public void unregisterEvaluateBroadcastReceiver() {
        if (mEvaluateBroadcastReceiver != null) {
            ContainerBundleUtils.getPluginApplication().unregisterReceiver(mEvaluateBroadcastReceiver);
            mEvaluateBroadcastReceiver = null;
        }
    }

    @Override
    protected void onResume() {
        // Registers before the superclass resume so broadcasts are received from the moment the
        // screen is visible.
        registerEvaluateBroadcastReceiver();
        super.onResume();
    }

    @Override
    public void finish() {
        // The receiver is released on finish or onDestroy, not in onPause. It stays registered
        // while the activity is in the background.
        unregisterEvaluateBroadcastReceiver();
        super.finish();
    }

    @Override
    protected void onDestroy() {
        unregisterEvaluateBroadcastReceiver();
        super.onDestroy();
    }

    /**
     * Writes the status into the row, rebuilds the adapter and scrolls back to the clicked row.
     * For example, a click at position 4 stores itemIndex 3, and setSelectionFromTop(4, listTop)
     * puts that row back at its old offset.
     */
    private void updateData(String orderStatus, int itemIndex) {
        refreshOrderStatus(orderStatus, itemIndex);
        adapter = getAdapter(orderList);
        listView.setAdapter(adapter);
        listView.setSelectionFromTop(itemIndex + 1, listTop);
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns early unless Binder.getCallingUid() equals this process's uid; otherwise the
     * evaluate action triggers setOnRefresh.
     */
    private class EvaluateBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            int callingUid = Binder.getCallingUid();
            if (callingUid != android.os.Process.myUid()) {
                return;
            }
            String action = intent.getAction();
            if ("com.huawei.echannel.action.broadcastreceiver.evaluate".equals(action)) {
                setOnRefresh();
            }
        }
    }
}
