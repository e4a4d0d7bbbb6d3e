/*
 * Requests the owed materials of one contract batch and lists them with a SimpleAdapter. initDatas
 * asks for a single page of up to 100 rows. show maps each OwingMaterialInfo from
 * result.resultMsg.result to a five-key map bound to the row's text views. The adapter and empty
 * view are set even when the response is invalid or parsing fails, so the user then sees the empty
 * text.
 */
package com.huawei.echannel.orderquery.ui.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.huawei.echannel.orderquery.R;
import com.huawei.echannel.orderquery.request.NetworkReqeustHelper;
import com.huawei.echannel.orderquery.modle.OwingMaterialInfo;
import com.huawei.echannel.orderquery.utils.CommonUtil;
import com.huawei.echannel.utils.JsonUtils;
import com.huawei.echannel.utils.log.LogUtils;
import com.huawei.echannel.utils.login.NetworkCallBack;
import com.huawei.echannel.utils.ui.BasicActivity;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 欠货清单：一个批次欠的物料（queryResellerOwesMaterial）
 */
public class OweListActivity extends BasicActivity {

    private ListView listView;
    private TextView emptyView;

    @Override
    protected View createContentView() {
        setTitle(R.string.title_owe_list);
        View view = View.inflate(this, R.layout.lepus_activity_owe_detail, null);
        listView = (ListView) view.findViewById(R.id.lv_owe);
        emptyView = (TextView) view.findViewById(R.id.empty);
        return view;
    }

    @Override
    protected void initDatas() {
        final Map<String, String> body = new HashMap<String, String>();
        body.put("hwContractNo", getIntent().getStringExtra("hwContractNo"));
        body.put("batchNo", getIntent().getStringExtra("batchNo"));
        // Only page 1, with a size of 100, is fetched.
        body.put("curPage", "1");
        body.put("pageSize", "100");
        NetworkReqeustHelper.onLepusRequest(this, "queryResellerOwesMaterial", body, new NetworkCallBack() {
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
        // Starts empty so every failure path still hands the adapter a valid, empty list.
        List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
        try {
            JSONObject json = new JSONObject(result);
            if (CommonUtil.validateResp(json)) {
                List<OwingMaterialInfo> list = JsonUtils.parseJson2List(json.getJSONObject("result")
                        .getJSONObject("resultMsg").getJSONArray("result").toString(), OwingMaterialInfo.class);
                // If the parsed list were null, this loop would throw and the catch below would
                // leave the list empty.
                for (OwingMaterialInfo info : list) {
                    Map<String, String> row = new HashMap<String, String>();
                    row.put("name", info.getMaterialName());
                    row.put("code", info.getOwesMaterialCode());
                    row.put("desc", info.getOwesMaterialDesc());
                    row.put("count", info.getOwesMaterialCount());
                    row.put("date", info.getOwesMaterialAsdDate());
                    rows.add(row);
                }
            }
        } catch (Exception e) {
            LogUtils.logTest(OweListActivity.class.getSimpleName(), "接口请求出错：" + e.getMessage());
        }
        // With the empty view attached, an empty row list shows the empty text.
        listView.setEmptyView(emptyView);
        listView.setAdapter(new SimpleAdapter(this, rows, R.layout.order_detail_owe_item,
                new String[] {"name", "code", "desc", "count", "date"},
                new int[] {R.id.tv_materialName, R.id.tv_owesMaterialCode, R.id.tv_owesMaterialDesc,
                    R.id.tv_owesMaterialCount, R.id.tv_owesMaterialAsdDate}));
    }
}
