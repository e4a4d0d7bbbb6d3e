/*
 * Fetches the finance status of one contract and shows it as an expandable list, with one group
 * per invoice row and four child rows under each. show turns result.resultMsg into the two nested
 * map lists that SimpleExpandableListAdapter expects. Their title and content keys are bound to
 * the group and child text views. A parse exception is logged and the list is still given an
 * adapter; an invalid response returns before that.
 */
package com.huawei.echannel.orderquery.ui.activity;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.SimpleExpandableListAdapter;

import com.huawei.echannel.orderquery.R;
import com.huawei.echannel.orderquery.request.NetworkReqeustHelper;
import com.huawei.echannel.orderquery.utils.CommonUtil;
import com.huawei.echannel.utils.log.LogUtils;
import com.huawei.echannel.utils.login.NetworkCallBack;
import com.huawei.echannel.utils.ui.BasicActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 财务明细：每张发票一组，组内是开票金额/日期、回款金额/日期（findOrderFinanceStatus）
 */
public class FinanceDetailActivity extends BasicActivity {

    /**
     * Response keys for the child rows; labels[f] is read with the same index, so
     * finance_detail_labels must list the captions in this order.
     */
    private static final String[] FIELDS = {"invoiceAmount", "invoiceDate", "paymentAmount", "paymentDate"};

    private ExpandableListView listView;

    @Override
    protected View createContentView() {
        setTitle(R.string.title_finance_detail);
        View view = View.inflate(this, R.layout.activity_finance_detail, null);
        listView = (ExpandableListView) view.findViewById(R.id.fd_listview_content);
        listView.setGroupIndicator(null);
        return view;
    }

    @Override
    protected void initDatas() {
        final Map<String, String> body = new HashMap<String, String>();
        body.put("hwContractNo", getIntent().getStringExtra("hwContractNo"));
        NetworkReqeustHelper.onLepusRequest(this, "findOrderFinanceStatus", body, new NetworkCallBack() {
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
        List<Map<String, String>> groups = new ArrayList<Map<String, String>>();
        List<List<Map<String, String>>> children = new ArrayList<List<Map<String, String>>>();
        String[] labels = getResources().getStringArray(R.array.finance_detail_labels);
        try {
            JSONObject json = new JSONObject(result);
            if (!CommonUtil.validateResp(json)) {
                return;
            }
            JSONArray rows = json.getJSONObject("result").getJSONArray("resultMsg");
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.getJSONObject(i);
                Map<String, String> group = new HashMap<String, String>();
                // Every group has the same invoice-number caption; only its content changes.
                group.put("title", getString(R.string.invoice_no));
                group.put("content", row.optString("invoiceNo"));
                groups.add(group);
                List<Map<String, String>> items = new ArrayList<Map<String, String>>();
                for (int f = 0; f < FIELDS.length; f++) {
                    Map<String, String> item = new HashMap<String, String>();
                    item.put("title", labels[f]);
                    // optString gives an empty string when the field is missing, so the child row
                    // still appears.
                    item.put("content", row.optString(FIELDS[f]));
                    items.add(item);
                }
                children.add(items);
            }
        } catch (Exception e) {
            LogUtils.logTest(FinanceDetailActivity.class.getSimpleName(), "接口请求出错：" + e.getMessage());
        }
        // Groups and children share these keys, each bound to a title view and a content view.
        String[] from = {"title", "content"};
        listView.setAdapter(new SimpleExpandableListAdapter(this, groups, R.layout.finacedetail_listview_group_item, from,
                new int[] {R.id.fd_lst_g_title, R.id.fd_lst_g_titlecontent}, children,
                R.layout.finacedetail_listview_child_item, from, new int[] {R.id.fd_lst_c_title, R.id.fd_lst_c_titlecontent}));
        // All groups start expanded; with no rows, nothing is expanded.
        for (int i = 0; i < groups.size(); i++) {
            listView.expandGroup(i);
        }
    }
}
