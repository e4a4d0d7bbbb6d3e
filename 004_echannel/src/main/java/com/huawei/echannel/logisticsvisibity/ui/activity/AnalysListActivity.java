/*
 * Shows the signed shipment batches of one PO. initDatas fires two independent requests with the
 * same PO parameter: one returns the batch list, which onResult filters to Signed entries for the
 * adapter, and the other returns POD status, which goes to the adapter separately. The replies may
 * arrive in either order, and each updates the adapter on its own. Tapping a packing list opens
 * POActivity for the same PO.
 */
package com.huawei.echannel.logisticsvisibity.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.huawei.echannel.logisticsvisibity.R;
import com.huawei.echannel.logisticsvisibity.adapter.SignedForDeliveryAdapter;
import com.huawei.echannel.logisticsvisibity.modle.PodInfo;
import com.huawei.echannel.logisticsvisibity.modle.SignedInfo;
import com.huawei.echannel.logisticsvisibity.ui.widget.LoadingDialog;
import com.huawei.echannel.utils.JsonUtils;
import com.huawei.echannel.utils.log.LogUtils;
import com.huawei.echannel.utils.login.NetworkCallBack;
import com.huawei.echannel.utils.login.NetworkStringRequest;
import com.huawei.echannel.utils.ui.BasicActivity;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 一个PO（extra po_num）已签收的货运批次：签收时间、装箱单、签收单（POD）下载和评价
 */
public class AnalysListActivity extends BasicActivity
{
    private String po;
    
    private SignedForDeliveryAdapter mAdapter;
    
    @Override
    protected void prepareData()
    {
        // If the extra is missing, po is null and the title ends in the text null.
        po = getIntent().getStringExtra("po_num");
    }
    
    @Override
    protected View createContentView()
    {
        setTitle(getString(R.string.signed_for_delivery) + " " + po);
        ListView list = new ListView(this);
        // Starts empty; rows come only from onResult after the batch request succeeds.
        mAdapter = new SignedForDeliveryAdapter(this, new ArrayList<SignedInfo.Result>());
        mAdapter.setPLClickListener(new SignedForDeliveryAdapter.PLClickListener() {
            @Override
            public void start2Activity()
            {
                // 装箱单在PO的订舱详情里下载
                Intent intent = new Intent(AnalysListActivity.this, POActivity.class);
                intent.putExtra("po", po);
                startActivity(intent);
            }
        });
        list.setAdapter(mAdapter);
        return list;
    }
    
    @Override
    protected void initDatas()
    {
        // Both requests run at once, and neither waits for the other.
        request("services/htm/htmAppointmentServerV02", "AfindPOsubscribenewInfo");
        request("services/htm/htmServer", "findPodInfo");
    }
    
    private void onResult(String methodName, String result)
    {
        // Replies are told apart by method name; a POD reply never touches the batch list, and an
        // unparsable or empty one leaves the POD data unchanged.
        if ("findPodInfo".equals(methodName))
        {
            PodInfo pod = JsonUtils.parseJson2Object2(result, PodInfo.class);
            if (pod != null && pod.result != null)
            {
                mAdapter.setPodData(pod.result.BO);
            }
            return;
        }
        SignedInfo info = JsonUtils.parseJson2Object2(result, SignedInfo.class);
        List<SignedInfo.Result> signed = new ArrayList<SignedInfo.Result>();
        if (info != null && info.result != null)
        {
            for (SignedInfo.Result item : info.result)
            {
                // Batches in any other state, or without info, are dropped; the match ignores
                // case, so SIGNED and signed both count.
                if (item.info != null && "Signed".equalsIgnoreCase(item.info.BATCHSTATE))
                {
                    signed.add(item);
                }
            }
        }
        // The empty list is still handed to setData after the toast.
        if (signed.isEmpty())
        {
            LogUtils.toast(this, R.string.logistics_search_nodata);
        }
        mAdapter.setData(signed);
    }
    
    private void request(final String service, final String methodName)
    {
        // methodName is captured per request so the shared onResult can route the reply.
        NetworkStringRequest request = new NetworkStringRequest(getApplication(), new NetworkCallBack() {
            @Override
            public void onDualSuccess(String result)
            {
                onResult(methodName, result);
            }
            
            @Override
            public void onDualFail(String error)
            {
                // NetworkUnAvailable shows the no-network text; any other error text is shown as
                // given.
                LogUtils.toast(AnalysListActivity.this,
                    "NetworkUnAvailable".equals(error) ? getString(R.string.no_net) : error);
            }
        }) {
            @Override
            protected String getHttpGetMethod()
            {
                return service;
            }
            
            @Override
            protected Map<String, Object> getBodyRequestParams()
            {
                // The server takes its arguments as one JSON string under param; ADDRESS is sent
                // empty.
                Map<String, String> inner = new HashMap<String, String>();
                inner.put("PO", po);
                inner.put("ADDRESS", "");
                Map<String, Object> params = super.getBodyRequestParams();
                params.put("methodName", methodName);
                params.put("param", new JSONObject(inner).toString());
                return params;
            }
        };
        request.initHttpMode(547);
        request.setLoadingDialog(new LoadingDialog(this));
        request.requestData();
    }
}
