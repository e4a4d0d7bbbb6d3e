/*
 * Reuses every filter and paging rule of FiltrateResultActivity and only swaps in
 * OrderListHwenAdapter for the rows.
 */
package com.huawei.echannel.orderquery.ui.activity;

import com.huawei.echannel.orderquery.adapter.OrderBaseAdapter;
import com.huawei.echannel.orderquery.adapter.OrderListHwenAdapter;
import com.huawei.echannel.orderquery.modle.OrderInfo;

import java.util.List;

/**
 * 海外用户的筛选结果（行视图 order_query_list_item_en）
 */
public class FiltrateResultHwenActivity extends FiltrateResultActivity {

    @Override
    protected OrderBaseAdapter getAdapter(List<OrderInfo> orderList) {
        // Same list and empty third argument as the parent's adapter.
        return new OrderListHwenAdapter(orderList, context, "");
    }
}
