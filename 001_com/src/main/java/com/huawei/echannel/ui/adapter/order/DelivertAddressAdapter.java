/*
 * Adapts the delivery addresses of an in-transit order for a ListView, one full address per
 * single-line platform row. A null list gives no rows, and a null entry gives an empty row.
 */
package com.huawei.echannel.ui.adapter.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.echannel.model.order.OrderTransitDeliveryAddrVo;

import java.util.List;

/**
 * 在途详情的交货地址列表：每行一个地址全称。
 */
public class DelivertAddressAdapter extends BaseAdapter {

    private final Context context;

    private final List<OrderTransitDeliveryAddrVo> addrList;

    public DelivertAddressAdapter(Context context, List<OrderTransitDeliveryAddrVo> addrList) {
        this.context = context;
        this.addrList = addrList;
    }

    @Override
    public int getCount() {
        // A null address list is treated as empty.
        return addrList == null ? 0 : addrList.size();
    }

    @Override
    public OrderTransitDeliveryAddrVo getItem(int position) {
        return addrList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates a new row only when no recycled row is passed in.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        OrderTransitDeliveryAddrVo addr = getItem(position);
        ((TextView) convertView).setText(addr == null ? "" : addr.getDeliveryaddress());
        return convertView;
    }
}
