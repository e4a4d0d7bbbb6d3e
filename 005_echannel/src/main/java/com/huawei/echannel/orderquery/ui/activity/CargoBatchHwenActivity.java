/*
 * Shows the dispatch performance status of one shipment batch as an expandable list, with each
 * row's account filled in with a person's full name and mobile code. The intent extras read in
 * createContentView feed the batch query posted by initDatas; paseData turns its reply into mList
 * and setData starts one person lookup per distinct account. These lookups share mW3Accounts and
 * mQueryPersonCount. Only the reply that brings the count up to the map size merges the names into
 * mList and builds the adapter.
 */
package com.huawei.echannel.orderquery.ui.activity;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;

import com.huawei.echannel.orderquery.R;
import com.huawei.echannel.orderquery.adapter.CargoBatchHwenAdapter;
import com.huawei.echannel.orderquery.modle.PerformanceStatusInfo;
import com.huawei.echannel.orderquery.modle.PersonInfo;
import com.huawei.echannel.orderquery.request.NetworkReqeustHelper;
import com.huawei.echannel.orderquery.ui.widget.LoadingDialog;
import com.huawei.echannel.orderquery.utils.CommonUtil;
import com.huawei.echannel.utils.JsonUtils;
import com.huawei.echannel.utils.ReqeustParamUtils;
import com.huawei.echannel.utils.language.IntererLanguageUtil;
import com.huawei.echannel.utils.log.LogUtils;
import com.huawei.echannel.utils.login.NetworkCallBack;
import com.huawei.echannel.utils.login.NetworkStringRequest;
import com.huawei.echannel.utils.ui.BasicActivity;
import com.huawei.it.hwa.android.mobstat.StatService;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CargoBatchHwenActivity extends BasicActivity {

    private ExpandableListView expandableList;
    private String hwContractNo;
    private String batchNo;
    private String customercode;
    private CargoBatchHwenAdapter adapter;

    private String mW3Account;
    /**
     * Rows from the batch query, set by paseData; updatePerfoStatusData edits these objects in
     * place before showList hands the same list to the adapter.
     */
    private List<PerformanceStatusInfo> mList;
    private String shipmentBatch;
    /**
     * Number of person lookups that have replied, whether they succeeded or failed; it is compared
     * with mW3Accounts.size() to know when the last reply is in.
     */
    private int mQueryPersonCount = 0;
    /**
     * Keys are the distinct accounts of mList. Values start as null and are replaced by the parsed
     * PersonInfo when a lookup succeeds.
     */
    private Map<String, PersonInfo> mW3Accounts = new HashMap<String, PersonInfo>();

    @Override
    protected void onResume() {
        super.onResume();
        // Page statistics: this start is paired with the end in onPause under the same page name.
        StatService.onPageStart(this, "OrderBatchPage", true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "OrderBatchPage", true);
    }

    @Override
    protected void initListener() {
        // 点击其中一个分组时，其他分组自动收起
        expandableList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Collapsing every index other than the expanded one leaves only the newly opened
                // group expanded.
                for (int i = 0; i < expandableList.getCount(); i++) {
                    if (groupPosition != i) {
                        expandableList.collapseGroup(i);
                    }
                }
            }
        });

        // 组事件点击处理，阻止收起
        expandableList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes the header click, so the list's own toggle never runs
                // and a group is opened only by code, such as expandGroup(0) in showList.
                return true;
            }
        });
    }


    /**
     * 获取userInfo
     *
     * @param accountEmpNo
     */
    private void queryPersonInfo(String accountEmpNo) {

        // The lookup asks for the full record in the current display language.
        String lang = IntererLanguageUtil.getCurrentDisplayLang();
        Map<String, String> params = new HashMap<String, String>();
        //请求参数
        params.put("empNo", accountEmpNo);
        params.put("lang", lang);
        params.put("full", "1");


        // One request per distinct account. Each reply, failed or not, is counted, and the list is
        // drawn when the count reaches the number of accounts.
        NetworkReqeustHelper.onHttpGetUserInfoRequest(context, params, 0,
                new NetworkCallBack() {

                    @SuppressLint("ShowToast")
                    @Override
                    public void onDualSuccess(String result) {
                    	LogUtils.logTest("DDDDDDDD", result);
                        // The reply is counted before parsing, so a reply that cannot be parsed
                        // still moves toward the total.
                        mQueryPersonCount++;
                        if (result != null) {
                            try {
                                JSONObject json = new JSONObject(result);

                                // get throws JSONException when "result" is absent, a null result
                                // fails the cast; the account then keeps no PersonInfo.
                                JSONObject resultObj = (JSONObject) json.get("result");
                                PersonInfo personInfo = JsonUtils.parseJson2Object(resultObj.toString(), PersonInfo.class);
                                mW3Accounts.put(accountEmpNo, personInfo);


                            } catch (JSONException | ClassCastException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // A null body keeps the null placeholder for this account; the count
                            // has already been raised, so showWhenAllAnswered still runs below.
                            LogUtils.toast(CargoBatchHwenActivity.this, R.string.query_request_error);
                        }
                        showWhenAllAnswered();
                    }

                    @Override
                    public void onDualFail(String failMessage) {
                        mQueryPersonCount++;
                        // The list can be shown even when this last lookup fails; the no-network
                        // toast is independent of it.
                        showWhenAllAnswered();
                        if ("NetworkUnAvailable".equals(failMessage)) {
                            LogUtils.toast(context, R.string.no_network);
                        }
                    }
                }, false);

    }

    /**
     * mW3Accounts already holds every account key (setData puts null placeholders), so its size
     * stays fixed while replies arrive. The list appears once every account has answered; rows of
     * an account whose lookup failed keep their own values.
     */
    private void showWhenAllAnswered() {
        if (mQueryPersonCount == mW3Accounts.size()) {
            updatePerfoStatusData();
            showList(mList);
        }
    }

    private void updatePerfoStatusData() {
        // Each PerformanceStatusInfo in mList is changed in place; rows whose account has no
        // PersonInfo are skipped and keep the values they came with.
        Iterator<PerformanceStatusInfo> itor = mList.iterator();
        while (itor.hasNext()) {
            PerformanceStatusInfo performanceStatusInfo = itor.next();
            String key = performanceStatusInfo.getW3Account();
            PersonInfo personInfo = mW3Accounts.get(key);
            if (personInfo == null) {
                continue;
            }
            performanceStatusInfo.setW3Fullname(personInfo.getFull_Name());
            // Only the part before the first separator is kept, with "/" checked before "(":
            // "12345/678" gives "12345" and "12345(9)" gives "12345". An empty or null code leaves
            // the row's mobile code unchanged.
            String strCode = personInfo.getPerson_Mobile_Code();
            if (!TextUtils.isEmpty(strCode)){
            	if(strCode.contains("/")){
            		String[] strCodeArray =  strCode.split("/");
            		strCode =  strCodeArray[0];
            	}else if(strCode.contains("(")){
            		String[] strCodeArray =  strCode.split("\\(");
            		strCode =  strCodeArray[0];
            	}
            	performanceStatusInfo.setW3MobileCode(strCode);
            }
        }
    }

    @Override
    protected void initDatas() {
        NetworkStringRequest request = new NetworkStringRequest(this) {

            @Override
            protected String getHttpGetMethod() {
                // Path of the batch query; the head params name the service and method, and the
                // body carries the contract number and shipment batch.
                return "services/contract/businessVisibleServer";
            }

            @Override
            protected Map<String, Object> getBodyRequestParams() {
                Map<String, String> headParams = ReqeustParamUtils.getDefaultHeadParams("lepusContractService",
                        "findDispatchPerformanceStatus", IntererLanguageUtil.getCurrentDisplayLang());
                Map<String, String> bodyParams = new HashMap<String, String>();
                bodyParams.put("hwContractNo", hwContractNo);
                bodyParams.put("shipmentBatch", shipmentBatch);
                Map<String, Object> params = ReqeustParamUtils.getRequestParams(headParams, bodyParams);
                // Only the "msg" entry of the assembled params is sent, placed into the base
                // class's own parameter map.
                String msg = (String) params.get("msg");

                Map<String, Object> paramMap = super.getBodyRequestParams();
                paramMap.put("msg", msg);
                return paramMap;
            }
        };
        request.setNetworkCallBack(new NetworkCallBack() {
            @Override
            public void onDualSuccess(String result) {
                // On any failure other than no network nothing is shown, and the list stays
                // without an adapter.
                paseData(result);
            }

            @Override
            public void onDualFail(String failMessage) {
                if ("NetworkUnAvailable".equals(failMessage)) {
                    LogUtils.toast(context, R.string.no_network);
                }
            }
        });
        request.initHttpMode(547);
        request.setLoadingDialog(new LoadingDialog(this));
        request.requestData();
    }

    /**
     * 解析返回结果
     *
     * @param result
     */
    private void paseData(String result) {
        try {
            JSONObject json = new JSONObject(result);
            try {
                if (CommonUtil.validateResp(json)) {
                    // Expects result.resultMsg to be a JSON array. A missing key or a value of
                    // another type throws into the inner catch, so no lookups start.
                    JSONArray resultArray = (JSONArray) ((JSONObject) (json.get("result"))).get("resultMsg");
                    mList = JsonUtils.parseJson2List(resultArray.toString(), PerformanceStatusInfo.class);
                    setData(mList);
                }
            } catch (Exception e) {
                LogUtils.logTest(CargoBatchActivity.class.getSimpleName(), "接口请求出错：" + e.getMessage());
            }

        } catch (Exception e) {
            LogUtils.logTest(CargoBatchActivity.class.getSimpleName(), "接口请求出错：" + e.getMessage());
        }
    }

    private void setData(List<PerformanceStatusInfo> lst) {
        // With no rows nothing is queried, showWhenAllAnswered never runs and no adapter is set.
        if (lst == null || lst.isEmpty()) return;

        Iterator<PerformanceStatusInfo> itor = lst.iterator();

        // 把W3Account都放入到map中，在获取W3account全名和电话的时候备用
        while (itor.hasNext()) {
            PerformanceStatusInfo performanceStatusInfo = itor.next();
            String w3Account = performanceStatusInfo.getW3Account();
            // Duplicate accounts collapse into one key, so each distinct account is looked up
            // once: rows with accounts A, B, A give two keys and two requests.
            mW3Accounts.put(w3Account, null);
        }

        // Requests start only after every key is in the map; starting them inside the first loop
        // could let an early reply compare the count against a partial size.
        Set<String> accounts = mW3Accounts.keySet();
        Iterator<String> it = accounts.iterator();

        while (it.hasNext()) {
            String key = it.next();
            queryPersonInfo(key);
        }
    }

    private void showList(List<PerformanceStatusInfo> lst) {
        adapter = new CargoBatchHwenAdapter(this, lst, hwContractNo, batchNo, customercode);
        expandableList.setAdapter(adapter);
        // Opens the first group; because header taps are blocked, this call and the expand
        // listener decide which group is open.
        expandableList.expandGroup(0);
    }

    public String getContractId() {
        return contractId;
    }

    public void setContractId(String contractId) {
        this.contractId = contractId;
    }

    private String contractId;

    @Override
    protected View createContentView() {
        // initDatas builds its request from hwContractNo and shipmentBatch, and showList passes
        // hwContractNo, batchNo and customercode to the adapter.
        batchNo = getIntent().getStringExtra("batchNo");//批次号
        setContractId(getIntent().getStringExtra("contractId"));
        hwContractNo = getIntent().getStringExtra("hwContractNo");
        customercode = getIntent().getStringExtra("customercode");
        shipmentBatch = getIntent().getStringExtra("shipmentBatch");
        // The shipment batch doubles as the screen title.
        setTitle(shipmentBatch);
        View contentView = View.inflate(this, R.layout.activity_cargo_batch, null);
        expandableList = (ExpandableListView) contentView.findViewById(R.id.ofcb_listview_content);
        expandableList.setDivider(null);
        // Dividers and group arrows are turned off, so the adapter's rows alone set the list's
        // look.
        expandableList.setGroupIndicator(null);
        expandableList.setBackgroundResource(R.color.white);

        return contentView;
    }

}
