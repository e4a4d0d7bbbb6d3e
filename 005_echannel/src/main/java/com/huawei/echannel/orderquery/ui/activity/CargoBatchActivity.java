/*
 * Loads the dispatch performance statuses for one contract and shipment batch and shows them as
 * groups in an expandable list. createContentView builds the list and takes the title from the
 * batch extra. initDatas then sends the request with the contract and batch extras. On success,
 * show parses result.resultMsg into PerformanceStatusInfo items and installs an
 * OrderCargoBatchAdapter, which also gets further intent extras. Failures other than no network,
 * invalid responses, empty lists and parse errors all leave the list without an adapter.
 */
package com.huawei.echannel.orderquery.ui.activity;

import android.view.View;
import android.widget.ExpandableListView;

import com.huawei.echannel.orderquery.R;
import com.huawei.echannel.orderquery.request.NetworkReqeustHelper;
import com.huawei.echannel.orderquery.adapter.OrderCargoBatchAdapter;
import com.huawei.echannel.orderquery.modle.PerformanceStatusInfo;
import com.huawei.echannel.orderquery.utils.CommonUtil;
import com.huawei.echannel.utils.JsonUtils;
import com.huawei.echannel.utils.log.LogUtils;
import com.huawei.echannel.utils.login.NetworkCallBack;
import com.huawei.echannel.utils.ui.BasicActivity;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 国内订单的一个发货批次：履行状态（findDispatchPerformanceStatus）分组显示在 OrderCargoBatchAdapter 里
 */
public class CargoBatchActivity extends BasicActivity {

    private ExpandableListView expandableList;

    @Override
    protected View createContentView() {
        setTitle(getIntent().getStringExtra("shipmentBatch"));
        View contentView = View.inflate(this, R.layout.activity_cargo_batch, null);
        expandableList = (ExpandableListView) contentView.findViewById(R.id.ofcb_listview_content);
        expandableList.setDivider(null);
        expandableList.setGroupIndicator(null);
        return contentView;
    }

    @Override
    protected void initDatas() {
        final Map<String, String> body = new HashMap<String, String>();
        body.put("hwContractNo", getIntent().getStringExtra("hwContractNo"));
        body.put("shipmentBatch", getIntent().getStringExtra("shipmentBatch"));
        NetworkReqeustHelper.onLepusRequest(this, "findDispatchPerformanceStatus", body, new NetworkCallBack() {
            @Override
            public void onDualSuccess(String result) {
                show(result);
            }

            @Override
            public void onDualFail(String error) {
                if ("NetworkUnAvailable".equals(error)) {
                    LogUtils.toast(context, R.string.no_network);
                }
            }
        }, true);
    }

    private void show(String result) {
        try {
            JSONObject json = new JSONObject(result);
            if (!CommonUtil.validateResp(json)) {
                return;
            }
            List<PerformanceStatusInfo> list = JsonUtils.parseJson2List(
                    json.getJSONObject("result").getJSONArray("resultMsg").toString(), PerformanceStatusInfo.class);
            // A null or empty list returns before an adapter is set, so expandGroup(0) below runs
            // only after at least one item was parsed.
            if (list == null || list.isEmpty()) {
                return;
            }
            // The adapter receives the contract number, batch number, country, customer code and
            // commerce flag from the intent; any extra that is missing arrives as null.
            expandableList.setAdapter(new OrderCargoBatchAdapter(this, list, getIntent().getStringExtra("hwContractNo"),
                    getIntent().getStringExtra("batchNo"), getIntent().getStringExtra("country"),
                    getIntent().getStringExtra("customercode"), getIntent().getStringExtra("commerceShipContFlag")));
            // Only the first group opens by default.
            expandableList.expandGroup(0);
        } catch (Exception e) {
            // Errors from parsing or from validateResp are only logged, and the screen stays
            // empty.
            LogUtils.logTest(CargoBatchActivity.class.getSimpleName(), "接口请求出错：" + e.getMessage());
        }
    }
}
