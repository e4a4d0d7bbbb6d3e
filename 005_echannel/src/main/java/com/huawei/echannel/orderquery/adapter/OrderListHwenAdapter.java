/*
 * Lists overseas orders by reusing the domestic row binding: only row creation differs, taking the
 * root view of a new EcHWOrderListHolder instead of inflating a layout.
 */
package com.huawei.echannel.orderquery.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.echannel.orderquery.holder.EcHWOrderListHolder;
import com.huawei.echannel.orderquery.modle.OrderInfo;

import java.util.List;

/**
 * 海外订单列表：行视图由 EcHWOrderListHolder（order_query_list_item_en）给出
 */
public class OrderListHwenAdapter extends OrderBaseAdapter<OrderInfo> {

    private final String searchKey;

    public OrderListHwenAdapter(List<OrderInfo> list, Context context, String searchKey) {
        super(list, context);
        this.searchKey = searchKey;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Built only when no recycled row is offered. The holder's layout must contain every
            // view id that OrderlistAdapter.bindRow looks up, or bindRow gets a null view.
            convertView = new EcHWOrderListHolder(context).getRootView();
        }
        OrderlistAdapter.bindRow(context, convertView, getItem(position), searchKey);
        return convertView;
    }
}
