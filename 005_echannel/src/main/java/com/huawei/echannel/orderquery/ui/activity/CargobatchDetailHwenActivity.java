/*
 * Shows the item lines of one shipment batch in a paged pull-to-refresh list. createContentView
 * builds the list holder with one CargoDetailItemHolder per row. initDatas reads the contract,
 * batch and order numbers from the intent, shows two of them in the header and starts loadData.
 * Each reply is parsed from result.resultMsg.result: a refresh replaces listOrderCargoDetailInfoVo
 * and a load-more appends to it, and the same list is handed back to the holder each time.
 * Load-more stays enabled only while a page comes back full.
 */
package com.huawei.echannel.orderquery.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.huawei.echannel.orderquery.R;
import com.huawei.echannel.orderquery.holder.BaseHolder;
import com.huawei.echannel.orderquery.holder.CargoDetailItemHolder;
import com.huawei.echannel.orderquery.holder.PullToRefreshListViewHolder;
import com.huawei.echannel.orderquery.modle.OrderCargoDetailInfoVo;
import com.huawei.echannel.orderquery.request.OnPullRefreshHolderListenerImpl;
import com.huawei.echannel.orderquery.request.PullToRefreshOrderRequest;
import com.huawei.echannel.utils.JsonUtils;
import com.huawei.echannel.utils.ui.BasicActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class CargobatchDetailHwenActivity extends BasicActivity {
    private String hwContractNo = "";
    // PO number
    private TextView tv_po_number;
    // 编码
    private TextView tv_code;
    /**
     * Holds the pull-to-refresh list's root view.
     */
    private FrameLayout contain;

    private PullToRefreshListViewHolder<OrderCargoDetailInfoVo> pullHolder;

    /**
     * Rows shown so far across all loaded pages; this is the list object passed to
     * pullHolder.setData.
     */
    private List<OrderCargoDetailInfoVo> listOrderCargoDetailInfoVo;
    private String batchNo = "";
    private String shipmentBatch = "";
    private String customercode = "";

    @Override
    protected View createContentView() {
        setTitle(R.string.batch_detail);
        View v = View.inflate(this, R.layout.cargo_batch_detail, null);
        tv_po_number = (TextView) v.findViewById(R.id.tv_po_number);
        tv_code = (TextView) v.findViewById(R.id.tv_code);
        contain = (FrameLayout) v.findViewById(R.id.frame_contain);
        pullHolder = new PullToRefreshListViewHolder<OrderCargoDetailInfoVo>(this) {

            @Override
            protected BaseHolder<OrderCargoDetailInfoVo> getHolder(int pos) {
                return new CargoDetailItemHolder(mContext);
            }
        };
        pullHolder.setNoDiviver();
        // Clearing the frame first means it holds only the holder's view.
        contain.removeAllViews();
        contain.addView(pullHolder.getRootView());
        return v;
    }

    @Override
    protected void initDatas() {
        listOrderCargoDetailInfoVo = new ArrayList<OrderCargoDetailInfoVo>();

        hwContractNo = getIntent().getStringExtra("hwContractNo");//HP合同号
        shipmentBatch = getIntent().getStringExtra("shipmentBatch");//Our Pallet Batch Number
        batchNo = getIntent().getStringExtra("batchNo");//批次号
        customercode = getIntent().getStringExtra("customercode");//customer order
        // The customer order code goes into the PO field and the shipment batch into the code
        // field.
        tv_po_number.setText(customercode);
        tv_code.setText(shipmentBatch);
        loadData();
    }

    private void loadData() {
        PullToRefreshOrderRequest request = new PullToRefreshOrderRequest(this, pullHolder) {
            //请求参数
            @Override
            protected Map<String, String> getbodyParams() {
                // The base class's params are kept and the three batch keys are added to them, so
                // the base entries are still sent.
                Map<String, String> paramsMap = super.getbodyParams();
                paramsMap.put("hwContractNo", hwContractNo);
                paramsMap.put("batchNo", batchNo);
                paramsMap.put("shipmentBatch", shipmentBatch);
                return paramsMap;
            }
        };
        request.setPullRefreshListener(new OnPullRefreshHolderListenerImpl(this) {

            @Override
            public void onRefreshSuccess(JSONObject response, int pullMode) {
                // The base handling runs first; the rows are then parsed here.
                super.onRefreshSuccess(response, pullMode);
                List<OrderCargoDetailInfoVo> tmpList = null;
                // pullMode 1 is the path that replaces the rows, and 2 is the path that appends to
                // them.
                if (1 == pullMode) {
                    //刷新
                    //具体的解析，通过response 去做
                    if (!TextUtils.isEmpty(response.toString())) {
                        JSONObject resultObj = response.optJSONObject("result");
                        resultObj = resultObj == null ? null : resultObj.optJSONObject("resultMsg");
                        // If result, resultMsg or its result array is missing, nothing changes:
                        // the rows and the load-more state stay as they were.
                        if (resultObj != null && resultObj.optJSONArray("result") != null) {
                            tmpList = JsonUtils.parseJson2List(resultObj.optJSONArray("result")
                                    .toString(), OrderCargoDetailInfoVo.class);
                            // An empty page empties the shown rows and turns load-more off.
                            listOrderCargoDetailInfoVo.clear();
                            if (tmpList != null && !tmpList.isEmpty()) {
                                listOrderCargoDetailInfoVo.addAll(tmpList);
                                pullHolder.setData(listOrderCargoDetailInfoVo);
                                // A full page means more rows may exist. With a page size of 20, a
                                // page of 20 rows keeps load-more on and a page of 13 rows turns
                                // it off.
                                if (tmpList.size() >= request.getPageSize()) {
                                    setRefreshMore(true);
                                } else {
                                    setRefreshMore(false);
                                }
                            } else {
                                pullHolder.setData(listOrderCargoDetailInfoVo);
                                setRefreshMore(false);
                            }
                        }
                    }
                } else if (2 == pullMode) {
                    //加载更多
                    if (!TextUtils.isEmpty(response.toString())) {
                        JSONObject resultObj = response.optJSONObject("result");
                        resultObj = resultObj == null ? null : resultObj.optJSONObject("resultMsg");
                        if (resultObj != null && resultObj.optJSONArray("result") != null) {
                            tmpList = JsonUtils.parseJson2List(resultObj.optJSONArray("result")
                                    .toString(), OrderCargoDetailInfoVo.class);
                            if (tmpList != null && !tmpList.isEmpty()) {
                                // New rows are appended to the rows already shown, and the whole
                                // list is set on the holder again.
                                listOrderCargoDetailInfoVo.addAll(tmpList);
                                pullHolder.setData(listOrderCargoDetailInfoVo);

                                if (tmpList.size() >= request.getPageSize()) {
                                    setRefreshMore(true);
                                } else {
                                    setRefreshMore(false);
                                }
                            } else {
                                // An empty page ends paging but keeps the rows already loaded,
                                // unlike the refresh path, which clears them.
                                setRefreshMore(false);
                            }
                        }
                    }
                }
            }
        });

        // Sends the request; its replies arrive in the listener set above.
        request.loadData();
    }
}
