/*
 * Lists the products of one project page by page, ten per request, with a search box and
 * pull-to-refresh. The search button, the keyboard search key and history picks all go through
 * doSearchAction, which restarts paging and stores the query in searchKey. Pull-down reloads page
 * 1 and pull-up requests the next page. loadBoq sends the request built from mode, currPageNo and
 * isShowLoadingDialog, and parseData turns the reply into a reset or an append of boqList. The
 * reply also decides whether pull-up stays enabled, the host activity's share button and saved
 * details of the first product.
 */
package com.huawei.echannel.provisibility.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.huawei.echannel.provisibility.R;
import com.huawei.echannel.provisibility.adapter.ProductInfoListAdapter;
import com.huawei.echannel.provisibility.modle.ProductBean;
import com.huawei.echannel.provisibility.ui.activity.ItemDetailActivity;
import com.huawei.echannel.provisibility.ui.wight.LoadingDialog;
import com.huawei.echannel.provisibility.ui.wight.library.IRefreshListener2;
import com.huawei.echannel.provisibility.ui.wight.library.PullToRefreshBase;
import com.huawei.echannel.provisibility.ui.wight.library.PullToRefreshListView;
import com.huawei.echannel.utils.EtextUtils;
import com.huawei.echannel.utils.JsonUtils;
import com.huawei.echannel.utils.MainPreferences;
import com.huawei.echannel.utils.ReqeustParamUtils;
import com.huawei.echannel.utils.log.LogUtils;
import com.huawei.echannel.utils.login.NetworkCallBack;
import com.huawei.echannel.utils.login.NetworkStringRequest;
import com.huawei.echannel.utils.ui.BasicFragment;
import com.huawei.echannel.utils.widget.HistoryWindowHelper;
import com.huawei.it.hwa.android.mobstat.StatService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderPoBoqFragment extends BasicFragment {

    private PullToRefreshListView boqListView = null;
    /**
     * Rows shown by the adapter; resetData replaces this list and appentData grows it.
     */
    private List<ProductBean> boqList = new ArrayList<>();
    /**
     * 1-based page sent with the next request; pull-up increments it and a failed append rolls it
     * back.
     */
    private int currPageNo = 1;
    private ProductInfoListAdapter boqListAdapter = null;
    private boolean isFirst = true;
    private static final int MODE_RESET = 0;
    private static final int MODE_APPEND = 1;
    /**
     * parseData reads this to decide whether a reply replaces boqList or is appended to it, so it
     * must be set before each load.
     */
    private int mode = MODE_RESET;
    /**
     * Query of the last submitted search, reused by both pull directions, so text typed but not
     * yet submitted doesn't change paging.
     */
    private String searchKey = "";
    /**
     * loadBoq reads this: searches set it true, while pull gestures set it false and load without
     * the dialog.
     */
    protected boolean isShowLoadingDialog = true;
    private EditText mSearchEdt;
    private HistoryWindowHelper mHistoryWindowHelper;
    private String projectcode;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Project number sent with every request, taken from the host activity's intent extra.
        projectcode = getActivity().getIntent().getStringExtra("projectcode");
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.boq_info_main, null);
        initView(view);
        return view;
    }

    public void initView(View view) {
        mSearchEdt = (EditText) view.findViewById(R.id.et_content);
        final View clearIcon = view.findViewById(R.id.search_clearIcon);
        clearIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSearchEdt.setText("");
            }
        });

        mSearchEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int
                    after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int
                    count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String contentStr = editable.toString();
                // The clear icon is visible only while the box holds text.
                if (contentStr.length() > 0) {
                    clearIcon.setVisibility(View.VISIBLE);
                } else {
                    clearIcon.setVisibility(View.GONE);
                }
            }
        });

        view.findViewById(R.id.clickSearch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doSearchAction();
            }
        });

        boqListView = (PullToRefreshListView) view.findViewById(R.id.boq_main_exlv);
        boqListAdapter = new ProductInfoListAdapter(getActivity());
        boqListView.setAdapter(boqListAdapter);
        View emptyView = view.findViewById(R.id.empty);
        boqListView.setEmptyView(emptyView);
        boqListView.setMode(PullToRefreshBase.Mode.BOTH);

        mHistoryWindowHelper = new HistoryWindowHelper(mSearchEdt, 1);
        mHistoryWindowHelper.setOnHistoryItemClickListener(new HistoryWindowHelper
                .OnHistoryItemClickListener() {
            @Override
            public void onHistoryItemClick(int position, String item) {
                mHistoryWindowHelper.dismissWindow();
                // Puts the picked query into the box, moves the cursor to its end and runs it as a
                // new search.
                String data = item;
                mSearchEdt.setText(data);
                mSearchEdt.setSelection(data.length());
                doSearchAction();
            }
        });

        mSearchEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHistoryWindowHelper.showWindow();
            }
        });
        mSearchEdt.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean isConsumed = false;
                // Only the keyboard search action is consumed; other actions return false and fall
                // through to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    doSearchAction();
                    isConsumed = true;
                }
                return isConsumed;
            }
        });
        initPulltoRefreshListener();
    }

    private void doSearchAction() {
        // Starts a fresh search: the trimmed text becomes searchKey and paging restarts at page 1
        // in reset mode with the dialog. Only non-empty queries are added to history, but an empty
        // one still loads with an empty equipment filter.
        mHistoryWindowHelper.dismissWindow();
        String content = mSearchEdt.getText().toString().trim();
        mode = MODE_RESET;
        currPageNo = 1;
        searchKey = content;
        isShowLoadingDialog = true;
        loadBoq(searchKey);
        if (!TextUtils.isEmpty(content)) {
            mHistoryWindowHelper.updateWindowUI(content);
        }
    }

    private void initPulltoRefreshListener() {
        boqListView.setOnRefreshListener(new IRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down always reloads from page 1 with the last submitted query.
                mode = MODE_RESET;
                currPageNo = 1;
                isShowLoadingDialog = false;
                loadBoq(searchKey);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                isShowLoadingDialog = false;
                if (boqList != null && !boqList.isEmpty()) {
                    // A size that is not a multiple of 10 means the last page came back short. For
                    // example, 25 rows is two full pages plus 5, so nothing is sent; 20 rows asks
                    // for page 3.
                    if ((boqList.size() % (Integer.parseInt("10"))) != 0) {
                        // 软件操作时，延迟若干毫秒执行
                        handleStopRefresh();
                        return;
                    }
                    mode = MODE_APPEND;
                    currPageNo++;
                } else {
                    // With nothing loaded, pull-up acts like a first load.
                    mode = MODE_RESET;
                    currPageNo = 1;
                }
                loadBoq(searchKey);
            }

            // Ends the refresh indicator and shows the no-more-data toast one second later.
            private void handleStopRefresh() {
                // 软件操作时，延迟若干毫秒执行
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        stopRefresh();
                        LogUtils.toast(getActivity(), R.string.no_more_data);
                    }
                }, 1000);
            }
        });
    }

    @Override
    public void loadData() {
        // First load uses an empty filter with the current mode and page, which start as reset and
        // 1.
        loadBoq("");
    }

    @Override
    public boolean isLazyLoadData() {
        // Lazy loading is always requested for this fragment.
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(getActivity(), "选择“产品”，，显示“柱状图”产品信息页", "P0184", true);
    }

    /**
     * 加载产品列表
     *
     * @param ProductName
     */
    private void loadBoq(String ProductName) {
        final Map<String, String> pm = new HashMap<String, String>();
        // Mode and page are captured now so the failure handler can tell whether this request's
        // page increment is still the current one after other loads change currPageNo.
        final boolean isAppendRequest = mode == MODE_APPEND;
        final int requestPageNo = currPageNo;
        pm.put("equipment", ProductName);
        // The page size of 10 matches the multiple-of-10 test in onPullUpToRefresh and the
        // under-10 test in getProductBeen.
        pm.put("pagecur", currPageNo + "");
        pm.put("pagesize", "10");
        pm.put("projectno", projectcode);
        pm.put("totalcount", "0");

        NetworkStringRequest request = new NetworkStringRequest(getActivity()) {
            @Override
            protected String getHttpGetMethod() {
                return "services/customer/getCustomerScmServer";
            }

            @Override
            protected Map<String, Object> getBodyRequestParams() {

                Map<String, Object> param = new HashMap<String, Object>();
                // pm is serialized to JSON and wrapped by getScmXMLParameterUat into the xml
                // field, sent with the module and method names.
                param.put("xml", ReqeustParamUtils.getScmXMLParameterUat(new Gson().toJson(pm)));
                LogUtils.logTest("产品列表请求参数-------->", new Gson().toJson(pm));
                param.put("dataType", "json");
                param.put("module", "hana.po.rest.app");
                param.put("methodName", "getproductinfo");
                return param;
            }
        };
        request.setNetworkCallBack(new NetworkCallBack() {
            @Override
            public void onDualSuccess(String result) {
                boqListView.onRefreshComplete();
                LogUtils.logTest("项目下的产品列表------->", result);
                parseData(result);
            }

            @Override
            public void onDualFail(String error) {
                MainPreferences.put("reqeustDataPro", false);
                // Rolls back only this request's increment. For example, an append for page 3
                // failing while currPageNo is still 3 sets it to 2, so the next pull-up retries
                // page 3; a value changed by a later load is left alone.
                if (isAppendRequest && currPageNo == requestPageNo) {
                    currPageNo = requestPageNo - 1;
                }
                // Only the network-unavailable error shows a toast; any other failure just ends
                // the refresh.
                if ("NetworkUnAvailable".equals(error)) {
                    LogUtils.toast(getActivity(), R.string.query_net_error);
                }
                boqListView.onRefreshComplete();
            }
        });
        request.initHttpMode(547);
        // When isShowLoadingDialog is false no dialog is attached to the request.
        request.setLoadingDialog(isShowLoadingDialog ? new LoadingDialog(getActivity()) : null);
        request.requestData();
    }

    /**
     * 获取刷新后的更多数据
     *
     * @param list 查询的更多数据
     */
    private void appentData(List<ProductBean> list) {
        // Appends the page and hands the whole list to the adapter; an empty or null page only
        // shows the no-more-data toast. Either way the refresh indicator stops a second later.
        if (list != null && list.size() > 0) {
            boqList.addAll(list);
            boqListAdapter.setSearchKey(searchKey);
            boqListAdapter.setData(boqList);
        } else {
            LogUtils.toast(getActivity(), R.string.no_more_data);
        }
        delayStopRefresh();
    }

    public void parseData(String result) {
        // The raw reply text is checked for a total of 0 before any JSON parsing. That case
        // empties the list in either mode and disables sharing while isFirst holds.
        if (result.contains("\"X_RETURN_TOTAL\":\"0\"")) {//没有数据
            boqList = new ArrayList<>();

            if (boqListAdapter != null) {
                boqListAdapter.setSearchKey(searchKey);
                boqListAdapter.setData(boqList);
                boqListAdapter.notifyDataSetChanged();
            }

            if (isFirst) {
                changeShareIcon(false);
            }
        } else {
            // A null or empty result still goes through resetData, which leaves an empty list, or
            // appentData, which shows the no-more-data toast.
            List<ProductBean> oneList = getProductBeen(result);
            delayStopRefresh();
            if (mode == MODE_RESET) { // 重置数据列表
                resetData(oneList);
            } else { // 数据追加
                appentData(oneList);
            }
        }

    }

    /**
     * Returns the BO array of the first result entry as ProductBeans, setting the pull mode, share
     * icon and saved first-product fields on the way.
     */
    @Nullable
    private List<ProductBean> getProductBeen(String result) {
        List<ProductBean> oneList = null;
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONArray taskList = jsonObject.getJSONArray("result").getJSONObject(0).getJSONArray("BO");
            oneList = JsonUtils.parseJson2List(taskList.toString(), ProductBean.class);

            // Pull-up is turned off when the page holds fewer than 10 items or the reply's total
            // is exactly 10; the closing quote in the pattern keeps totals such as 100 from
            // matching.
            if (oneList == null || oneList.size() == 0 || (10 > oneList.size()) || result.contains("\"X_RETURN_TOTAL\":\"10\"")) {
                boqListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);//是否允许加载更多
            } else {
                boqListView.setMode(PullToRefreshBase.Mode.BOTH);
            }

            // The first product's equipment and its three order-completion fields are saved to
            // MainPreferences, and sharing is enabled.
            if (!EtextUtils.isEmpty(oneList) && oneList.size() > 0) {
                changeShareIcon(true);
                ProductBean prodtBean = oneList.get(0);
                String name = prodtBean.getEquipment();//设备
                String manu = prodtBean.getMan_order();//制造完成时间
                String ship = prodtBean.getShip_order();//发货完成时间
                String arrvie = prodtBean.getArrval_order();//到货完成时间
                MainPreferences.put("project_item_product_name", name);
                MainPreferences.put("project_item_product_manu", manu);
                MainPreferences.put("project_item_product_ship", ship);
                MainPreferences.put("project_item_product_arrvie", arrvie);
            } else {
                if (isFirst) {
                    changeShareIcon(false);
                }
            }
        } catch (Exception e) {
            // A parse failure returns oneList as it stood, null if the array was never converted,
            // and only updates the share icon.
            if (isFirst) {
                changeShareIcon(false);
            }
        }
        return oneList;
    }

    /**
     * 改变分享图标状态
     *
     * @param requestOk 决定分享图标的点击事件
     */
    private void changeShareIcon(boolean requestOk) {
        // Only an ItemDetailActivity host has its share button updated; under any other host this
        // does nothing.
        if (getActivity() instanceof ItemDetailActivity) {
            ((ItemDetailActivity) getActivity()).setShareBtnEnable("product", requestOk);
        }
    }

    public boolean isReset() {
        // True while the next reply will replace the list rather than be appended.
        return mode == MODE_RESET;
    }

    /**
     * 重置数据列表, 调用该方法后，若是需要重置调用isReset()一定要在方法之前调用重置
     *
     * @param list 列表项
     */
    public void resetData(List<ProductBean> list) {
        // A non-empty list becomes boqList by reference after the old rows are cleared, so later
        // appends add to the caller's list; otherwise a fresh empty list is used. The adapter gets
        // searchKey before the data.
        if (list != null && list.size() > 0) {
            boqList.clear();
            boqList = list;
        } else {
            boqList = new ArrayList<>();
        }
        boqListAdapter.setSearchKey(searchKey);
        boqListAdapter.setData(boqList);
    }

    private void stopRefresh() {
        // Completes only while still refreshing, since parseData and appentData can both post a
        // delayed stop for the same reply.
        if (boqListView.isRefreshing()) {
            boqListView.onRefreshComplete();
        }
    }

    /**
     * 延迟发送结束刷新事件
     */
    private void delayStopRefresh() {
        // 软件操作时，延迟若干毫秒执行
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                // Runs one second after posting, on the looper of the thread that called
                // delayStopRefresh.
                stopRefresh();
            }
        }, 1000);
    }

}
