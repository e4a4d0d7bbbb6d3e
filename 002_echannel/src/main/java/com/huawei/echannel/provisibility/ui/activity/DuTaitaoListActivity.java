/*
 * Shows one DU and site's instances as a paged, pull-to-refresh expandable list, and loads each
 * instance's shipment batches only when its group is first expanded. prepareData reads the intent
 * extras, createContentView wires the list, and initDatas loads page one. Instance pages and batch
 * pages each keep their own page counter. The counter is advanced before a request and rolled back
 * on finish if the request fails. Both result lists live in shared lists that the adapter reads,
 * so each change to them is followed by notifyDataSetChanged. The server wraps every list in a
 * nested envelope that extractResultJson strips before the beans are parsed.
 */
package com.huawei.echannel.provisibility.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

import com.huawei.echannel.provisibility.R;
import com.huawei.echannel.provisibility.adapter.DuttExpandableAdapter;
import com.huawei.echannel.provisibility.modle.DuInstanceBatchBean;
import com.huawei.echannel.provisibility.modle.DuInstanceBean;
import com.huawei.echannel.provisibility.ui.wight.library.IRefreshListener2;
import com.huawei.echannel.provisibility.ui.wight.library.PullToRefreshBase;
import com.huawei.echannel.provisibility.ui.wight.library.PullToRefreshExpandableListView;
import com.huawei.echannel.utils.ReqeustParamUtils;
import com.huawei.echannel.utils.network.JsonRequestTask;
import com.huawei.echannel.utils.network.SimpleTaskListener;
import com.huawei.echannel.utils.ui.BasicActivity;
import com.huawei.it.hwa.android.mobstat.StatService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DuTaitaoListActivity extends BasicActivity {
    private static final String TAG = DuTaitaoListActivity.class.getSimpleName();
    public static final String EXTRA_DUID = "extra_duid";
    public static final String EXTRA_CONTRACTNO = "extra_contractno";
    public static final String EXTRA_SITEID = "extra_siteid";
    public static final String EXTRA_PROJECTCODE = "extra_projectcode";
    public static final String EXTRA_SHIPMENTBATCH = "extra_ShipmentBatch";
    private PullToRefreshExpandableListView mTaitaoExpandableLv;
    private String mDuid;
    private String mContractNo;
    private String mSiteid;
    private String mProjectCode;
    private String mShipmentBatch;

    /**
     * Page size for both the instance request and the batch request; a reply shorter than this
     * marks the last page.
     */
    private static final int PAGERSIZE = 10;
    /**
     * 1-based instance page number; reset to 1 on every pull-down refresh.
     */
    private int currentPage;
    /**
     * The same list object is handed to the adapter, so it is only ever mutated in place and never
     * reassigned.
     */
    private List<DuInstanceBean> mAllInstanceBeens = new ArrayList<>();
    private BaseExpandableListAdapter mAdapter;
    /**
     * Marks the first batch reply since the last refresh, whose first batch is shown already
     * expanded.
     */
    private boolean expandFirstBatch = true;

    /**
     * The contract number, site id, project code and shipment batch fall back to empty strings, so
     * they go into request maps and the title as "" rather than null; the DU id is kept as
     * delivered.
     */
    private void parseIntent() {
        Intent intent = getIntent();
        mDuid = intent.getStringExtra(EXTRA_DUID);
        mContractNo = intent.getStringExtra(EXTRA_CONTRACTNO);
        mContractNo = TextUtils.isEmpty(mContractNo) ? "" : mContractNo;
        mSiteid = intent.getStringExtra(EXTRA_SITEID);
        mSiteid = (mSiteid == null ? "" : mSiteid);
        mProjectCode = intent.getStringExtra(EXTRA_PROJECTCODE);
        mProjectCode = (TextUtils.isEmpty(mProjectCode) ? "" : mProjectCode);
        mShipmentBatch = intent.getStringExtra(EXTRA_SHIPMENTBATCH);
        mShipmentBatch = (TextUtils.isEmpty(mShipmentBatch) ? "" : mShipmentBatch);
    }

    @Override
    protected void prepareData() {
        parseIntent();
    }

    @Override
    protected View createContentView() {
        // Uses mDuid and mSiteid, so it relies on parseIntent having filled them.
        String titleStr = getString(R.string.du_site) + mDuid + "/" + mSiteid;
        setTitle(titleStr);
        View rootView = View.inflate(this, R.layout.activity_du_taitao_list, null);
        mTaitaoExpandableLv = (PullToRefreshExpandableListView) rootView.findViewById(R.id.taitao_expand_list);
        mTaitaoExpandableLv.setOnRefreshListener(new IRefreshListener2<ExpandableListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
                // Turns pull-up back on, since refreshTaitaoUi switches to PULL_FROM_START after a
                // short last page.
                mTaitaoExpandableLv.setMode(PullToRefreshBase.Mode.BOTH);
                loadTaitaoNewestData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
                loadTaitaoMoreData();
            }
        });
        View emptyView = View.inflate(this, R.layout.order_nodata_found, null);
        mTaitaoExpandableLv.setEmptyView(emptyView);
        mAdapter = new DuttExpandableAdapter(mAllInstanceBeens);
        ExpandableListView refreshableView = mTaitaoExpandableLv.getRefreshableView();
        refreshableView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {

                // Groups map one-to-one onto mAllInstanceBeens, so the group position indexes it
                // directly.
                DuInstanceBean instanceBean = mAllInstanceBeens.get(groupPosition);
                // Requests batches only for a non-null, still-empty list; a null list never
                // triggers a load, and re-expanding a group whose batches are already loaded makes
                // no request.
                if (instanceBean.getBatchBeans() != null && instanceBean.getBatchBeans().isEmpty()) {
                    loadMoreBatchListData(instanceBean);
                }
                StatService.onEvent(DuTaitaoListActivity.this, "P0292", "台套_展开", true);
            }
        });
        refreshableView.setAdapter(mAdapter);
        return rootView;
    }

    @Override
    protected void initDatas() {
        loadTaitaoNewestData();
    }

    private void loadTaitaoNewestData() {
        // Clears the shared list and notifies at once, so old rows vanish before the reply arrives
        // and the isFirst check in refreshTaitaoUi sees an empty list.
        mAllInstanceBeens.clear();
        mAdapter.notifyDataSetChanged();
        currentPage = 1;
        expandFirstBatch = true;
        loadTaitaoData();
    }

    private void loadTaitaoMoreData() {
        currentPage++;
        loadTaitaoData();
    }

    /**
     * Sends the current currentPage with PAGERSIZE as pagesize; the reply array is taken out of
     * its envelope by extractResultJson and parsed as a list of DuInstanceBean.
     */
    private void loadTaitaoData() {
        Map<String, String> bodyParams = new HashMap<>();
        bodyParams.put("duid", mDuid);
        bodyParams.put("contractno", mContractNo);
        bodyParams.put("projectcode", mProjectCode);
        bodyParams.put("pagesize", PAGERSIZE + "");
        bodyParams.put("pageno", currentPage + "");
        Map<String, Object> reqParams = ReqeustParamUtils.buildHanaParamMap(bodyParams, "getdutransitdetailinfo");
        // Captured so the finish callback can tell whether currentPage still belongs to this
        // request.
        final int requestedPage = currentPage;
        JsonRequestTask reqTask = new JsonRequestTask.Builder(this, "services/customer/getDuDetailInfo", DuInstanceBean.class){
            @Override
            public String extractCoreJson(String originalStr) throws Exception {
                return extractResultJson(originalStr);
            }
        }.setReqParams(reqParams).setIsListResult(true)
                .setTaskListener(new SimpleTaskListener<List<DuInstanceBean>>(this) {
                    private boolean succeeded;

                    @Override
                    public boolean onTaskSuccess(List<DuInstanceBean> resultEntity) {
                        refreshTaitaoUi(resultEntity);
                        succeeded = true;
                        return true;
                    }

                    @Override
                    public void onTaskFinish() {
                        // Stops the pull indicator once the request finishes.
                        mTaitaoExpandableLv.onRefreshComplete();
                        // Rolls back a failed load-more so the next pull-up asks for the same page
                        // again: page 3 fails, currentPage goes back to 2, and the next pull-up
                        // requests 3. Page 1 is never rolled back, and neither is a counter that a
                        // later refresh or pull has already moved.
                        if (!succeeded && requestedPage > 1 && currentPage == requestedPage) {
                            currentPage = requestedPage - 1;
                        }
                        super.onTaskFinish();
                    }
                }).build();
        reqTask.asyncStart();
    }

    private void refreshTaitaoUi(List<DuInstanceBean> instanceBeans) {
        if (!instanceBeans.isEmpty()) {
            // Computed before addAll: it is true only for the first non-empty page after a reset,
            // and only then is group 0 auto-expanded, which in turn fires its batch load.
            boolean isFirst = mAllInstanceBeens.isEmpty();
            mAllInstanceBeens.addAll(instanceBeans);
            mAdapter.notifyDataSetChanged();
            if (isFirst) {
                mTaitaoExpandableLv.getRefreshableView().expandGroup(0);
            }
        }
        // A short page ends paging. For example, 7 results disable pull-up. A last page of exactly
        // 10 costs one more request, which returns empty and then disables it.
        if (instanceBeans.size() < PAGERSIZE) {
            mTaitaoExpandableLv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
    }

    /**
     * Pages through one instance's batches using the page counter stored on that bean, so each
     * group pages on its own. The counter is advanced before the request, so the first call asks
     * for page 1 if the bean starts at 0.
     */
    public void loadMoreBatchListData(final DuInstanceBean instanceBean) {
        instanceBean.setCurpageOfBatchs(instanceBean.getCurpageOfBatchs() + 1);

        final Map<String, String> bodyParams = new HashMap<>();
        bodyParams.put("P_INSTANCE_NAME", instanceBean.getInstancename());
        bodyParams.put("P_DU_CODE", mDuid);
        bodyParams.put("P_CONTRACT_NUMBER", mContractNo);
        // Despite the key name, this carries the page size (10); P_PAGE_CUR carries the page
        // number.
        bodyParams.put("P_PAGE_NUM", PAGERSIZE + "");
        bodyParams.put("P_PAGE_CUR", instanceBean.getCurpageOfBatchs() + "");
        bodyParams.put("P_SHIPMENT_BATCH", mShipmentBatch);
        bodyParams.put("P_PROJECT_CODE", mProjectCode);
        Map<String, Object> reqParams = ReqeustParamUtils.buildHanaParamMap(bodyParams, "getDuAppBatchFulfill");
        // Captured for the rollback in onTaskFinish, as with requestedPage for instances.
        final int requestedBatchPage = instanceBean.getCurpageOfBatchs();
        JsonRequestTask reqTask = new JsonRequestTask.Builder(this, "services/customer/getDuTransitInfo", DuInstanceBatchBean.class){
            @Override
            public String extractCoreJson(String originalStr) throws Exception {
                return extractResultJson(originalStr);
            }
        }.setReqParams(reqParams).setIsListResult(true)
                .setTaskListener(new SimpleTaskListener<List<DuInstanceBatchBean>>(this) {
                    private boolean succeeded;

                    @Override
                    public boolean onTaskSuccess(List<DuInstanceBatchBean> resultEntity) {
                        refreshBatchListUi(instanceBean, resultEntity);
                        succeeded = true;
                        return true;
                    }

                    @Override
                    public void onTaskFinish() {
                        // Restores the previous batch page on failure, unless another call has
                        // already moved the counter.
                        if (!succeeded && instanceBean.getCurpageOfBatchs() == requestedBatchPage) {
                            instanceBean.setCurpageOfBatchs(requestedBatchPage - 1);
                        }
                        super.onTaskFinish();
                    }
                }).build();
        reqTask.asyncStart();
    }

    private void refreshBatchListUi(DuInstanceBean instanceBean, List<DuInstanceBatchBean> duInstanceBatchBeens) {
        if (!duInstanceBatchBeens.isEmpty()) {
            // The flag is per activity, not per group, so after a refresh only the first batch
            // reply to arrive has its leading batch expanded.
            if(expandFirstBatch) {
                duInstanceBatchBeens.get(0).setBatchExpand(true);
                expandFirstBatch = false;
            }
            instanceBean.getBatchBeans().addAll(duInstanceBatchBeens);
            mAdapter.notifyDataSetChanged();
        }
        // Fewer than PAGERSIZE batches, including none, marks this instance as having no more
        // batches.
        if (duInstanceBatchBeens.size() < PAGERSIZE) {
            instanceBean.setNoMoreBatch(true);
        }
    }

    /**
     * Walks result[0].BO[0].resultlist. For example, {"result":[{"BO":[{"resultlist":[{...}]}]}]}
     * yields "[{...}]". If any level is missing or an array is empty, it returns null. Text that
     * is not JSON throws JSONException.
     */
    public String extractResultJson(String responseStr) throws JSONException {
        String resultStr = null;
        JSONObject terminalJs = new JSONObject(responseStr);
        JSONArray resultArr = terminalJs.optJSONArray("result");
        if (resultArr != null && 1 <= resultArr.length()) {
            JSONArray boList = resultArr.getJSONObject(0).optJSONArray("BO");
            if (boList != null && 1 <= boList.length()) {
                JSONArray resultlist = boList.getJSONObject(0).optJSONArray("resultlist");
                if (resultlist != null) {
                    resultStr = resultlist.toString();
                }
            }
        }
        return resultStr;
    }

}
