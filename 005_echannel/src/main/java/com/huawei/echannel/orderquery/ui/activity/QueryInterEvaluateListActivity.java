/*
 * Lists the evaluations of one contract page by page, grouped into distributor and reseller
 * entries of an expandable list with pull to refresh. prepareData reads the contract number,
 * country and title from the intent, and createContentView sets up the list. initListener maps
 * pull-down to a reset at page 1 and pull-up to an append of the next page, and both then call
 * initDatas. initDatas requests a page of 10 and hands the parsed beans to handleData. handleData
 * merges them into the loaded list according to mode, prefixes the new names, rebuilds both groups
 * from everything loaded and expands every group. mode and currentPage are shared state that the
 * listener sets before each request, and a failed request undoes a page-up.
 */
package com.huawei.echannel.orderquery.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;

import com.huawei.echannel.orderquery.R;
import com.huawei.echannel.orderquery.adapter.QueryInterExpandableListViewAdapter;
import com.huawei.echannel.orderquery.modle.EvaluateListBean;
import com.huawei.echannel.orderquery.ui.widget.library.IRefreshListener2;
import com.huawei.echannel.orderquery.ui.widget.library.PullToRefreshBase;
import com.huawei.echannel.orderquery.ui.widget.library.PullToRefreshExpandableListView;
import com.huawei.echannel.orderquery.utils.CommonUtil;
import com.huawei.echannel.utils.JsonUtils;
import com.huawei.echannel.utils.ReqeustParamUtils;
import com.huawei.echannel.utils.language.IntererLanguageUtil;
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
 * 国际订单——评价列表
 */
public class QueryInterEvaluateListActivity extends BasicActivity {

    /**
     * 列表ListView类型(刷新模式)
     */
    public static final int RESET_MODE = 0x00;

    /**
     * 列表ListView类型(叠加模式)
     */
    public static final int APPENT_MODE = 0x01;

    private ExpandableListView mListView;
    private QueryInterExpandableListViewAdapter mAdapter;

    private PullToRefreshExpandableListView pullToRefreshExpandableListView;

    /**
     * generalList holds the "Distributor" beans and erList the "Reseller" beans. Both are rebuilt
     * from requestList, the union of all loaded pages, on every handleData call.
     */
    private List<EvaluateListBean> generalList = new ArrayList<>();
    private List<EvaluateListBean> erList = new ArrayList<>();
    private List<EvaluateListBean> requestList = new ArrayList<>();

    private String mHwContractNO;
    private String country;

    /**
     * 翻页页码
     */
    private int currentPage = 1;

    /**
     * 列表类型
     */
    private int mode = RESET_MODE;
    /**
     * Used as the title in createContentView, so prepareData must have set it first.
     */
    private String mName;

    @Override
    protected void prepareData() {
        super.prepareData();
        mHwContractNO = getIntent().getStringExtra("hwContractNO");
        country = getIntent().getStringExtra("country");
        mName = getIntent().getStringExtra("name");
    }

    private void handleData(List<EvaluateListBean> listbean) {

        if (isReset()) {
            //刷新，集合置空
            requestList = listbean;

            generalList = new ArrayList<>();
            erList = new ArrayList<>();

        } else {
            // In append mode the new page goes after the earlier pages, which were prefixed when
            // they arrived and are not prefixed again.
            requestList.addAll(listbean);

            generalList = new ArrayList<>();
            erList = new ArrayList<>();
        }

        // 名称前缀只给新加载的数据添加一次
        for (int i = 0; i < listbean.size(); i++) {
            EvaluateListBean evaluateListBean = listbean.get(i);
            String typs = evaluateListBean.getTyps();

            if ("Distributor".equals(typs)) {
                evaluateListBean.setEntityName(context.getString(R.string.Distributor) + evaluateListBean.getEntityName());
            } else if ("Reseller".equals(typs)) {
                evaluateListBean.setEntityName(context.getString(R.string.Reseller) + evaluateListBean.getEntityName());
                // A reseller's customer gets the Distributor label. For example, a Reseller bean
                // with entity "A" and customer "B" ends up as the Reseller label + "A" and the
                // Distributor label + "B".
                evaluateListBean.setCustomerName(context.getString(R.string.Distributor) + evaluateListBean.getCustomerName());
            }
        }

        // Grouping runs over the whole accumulated list. A bean whose typs is neither value, null
        // included, stays in requestList but appears in neither group.
        for (int i = 0; i < requestList.size(); i++) {
            EvaluateListBean evaluateListBean = requestList.get(i);
            String typs = evaluateListBean.getTyps();

            if ("Distributor".equals(typs)) {
                generalList.add(evaluateListBean);
            } else if ("Reseller".equals(typs)) {
                erList.add(evaluateListBean);
            }
        }

        // The adapter is created once, with the application context and the country. Later calls
        // only swap its two lists and notify it.
        if (mAdapter == null) {
            mAdapter = new QueryInterExpandableListViewAdapter(getApplicationContext(), country);
            mAdapter.setData(generalList, erList);
            mListView.setAdapter(mAdapter);
        } else {
            mAdapter.setData(generalList, erList);
            mAdapter.notifyDataSetChanged();
        }
        // Every group is expanded, because group clicks are consumed and the user cannot open
        // them.
        int groupCount = mAdapter.getGroupCount();
        for (int i = 0; i < groupCount; i++) {
            mListView.expandGroup(i);
        }
    }

    /**
     * 返回当前列表类型
     *
     * @return true 刷新列表
     */
    private boolean isReset() {
        return mode == RESET_MODE;
    }

    @Override
    protected View createContentView() {
        setTitle(mName);
        View view = View.inflate(this, R.layout.activity_evaluate_list, null);
        pullToRefreshExpandableListView = (PullToRefreshExpandableListView) view.findViewById(R.id.lv_evalatet_list);

        // BOTH enables pull-down and pull-up, which reach the two callbacks registered in
        // initListener.
        pullToRefreshExpandableListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView = pullToRefreshExpandableListView.getRefreshableView();
        mListView.setGroupIndicator(null);
        mListView.setDivider(null);
        // Returning true consumes the click, so a tap on a group header never collapses or expands
        // it.
        mListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
        mListView.setFastScrollEnabled(true);

        return view;
    }

    @Override
    protected void initListener() {
        super.initListener();
        pullToRefreshExpandableListView.setOnRefreshListener(new IRefreshListener2<ExpandableListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
                mode = RESET_MODE;
                currentPage = 1;
                initDatas();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
                // An append moves to the next page before the request. For example, a pull-up
                // while on page 2 requests page 3 in APPENT_MODE.
                mode = APPENT_MODE;
                currentPage++;
                initDatas();
            }
        });
    }

    @Override
    protected void initDatas() {
        super.initDatas();
        // Declared final so the anonymous request can read it. The page size is fixed at 10, and
        // curPage comes from currentPage at the moment of this call.
        final Map<String, String> bodyParams = new HashMap<String, String>();
        bodyParams.put("hwContractNo", mHwContractNO);
        bodyParams.put("curPage", String.valueOf(currentPage));
        bodyParams.put("pageSize", "10");

        NetworkStringRequest stringRequest = new NetworkStringRequest(this) {
            @Override
            protected String getHttpGetMethod() {
                return "services/contract/businessVisibleServer";
            }

            @Override
            protected Map<String, Object> getBodyRequestParams() {
                // Same service as the single-comment query, but with operation "findAppraiseList";
                // only the "msg" entry is passed on.
                Map<String, String> headParams = ReqeustParamUtils.getDefaultHeadParams("lepusContractService",
                        "findAppraiseList", IntererLanguageUtil.getCurrentDisplayLang());
                Map<String, Object> resultRequestParams = ReqeustParamUtils.getRequestParams(headParams, bodyParams);
                String msg = (String) resultRequestParams.get("msg");
                Map<String, Object> param = super.getBodyRequestParams();
                param.put("msg", msg);
                return param;
            }
        };
        stringRequest.setNetworkCallBack(new NetworkCallBack() {
            @Override
            public void onDualSuccess(String jsonString) {
                // The refresh indicator is stopped first, so it ends even when the body is empty
                // or fails to parse.
                pullToRefreshExpandableListView.onRefreshComplete();
                if (!TextUtils.isEmpty(jsonString)) {
                    try {
                        List<EvaluateListBean> list = new ArrayList<>();
                        JSONObject json = new JSONObject(jsonString);
                        boolean validate = CommonUtil.validateResp(json);
                        if (validate) {
                            JSONObject jresult = (JSONObject) json.get("result");
                            JSONObject jsonObject = (JSONObject) jresult.get("resultMsg");
                            // The list lives under result → resultMsg → result and is mapped
                            // element by element to EvaluateListBean.
                            JSONArray jsonArray = (JSONArray) jsonObject.get("result");

                            List<EvaluateListBean> listbean = JsonUtils.parseJson2List(jsonArray.toString(), EvaluateListBean.class);
                            // The "no more data" toast appears only in append mode when parsing
                            // returned null. An empty but non-null list gives no toast.
                            if (mode == APPENT_MODE && listbean == null) {
                                LogUtils.toast(getApplicationContext(), R.string.no_more_data);
                            }

                            // A null or empty page leaves the adapter and the loaded lists
                            // untouched, so the earlier rows stay on screen.
                            if (listbean == null || listbean.size() == 0) {
                                pullToRefreshExpandableListView.setEmptyView(null);
                            } else {
                                handleData(listbean);
                            }
                            // Groups are expanded again here even when no new data arrived.
                            if (mAdapter != null) {
                                int groupCount = mAdapter.getGroupCount();
                                for (int i = 0; i < groupCount; i++) {
                                    mListView.expandGroup(i);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        LogUtils.logError(QueryInterEvaluateListActivity.class.getSimpleName(), e.toString());
                    }
                }
            }

            @Override
            public void onDualFail(String errorString) {
                pullToRefreshExpandableListView.onRefreshComplete();
                // Undoing the increment means the next pull-up asks for the same page again. For
                // example, page 3 fails, the counter returns to 2, and the next pull-up requests
                // 3. Reset mode stays at page 1.
                if (mode == APPENT_MODE && currentPage > 1) {
                    currentPage--;
                }
                if ("NetworkUnAvailable".equals(errorString)) {
                    LogUtils.toast(QueryInterEvaluateListActivity.this.context, R.string.no_network);
                }
            }
        });
        stringRequest.initHttpMode(547).setLoadingDialog(null);
        stringRequest.requestData();
    }
}
