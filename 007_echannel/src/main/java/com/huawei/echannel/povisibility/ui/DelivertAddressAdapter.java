/*
 * Backs a drop-down of delivery addresses with one padded TextView per row, whose text is the
 * row's delivery address. A null list is treated as empty, and views are recycled through
 * convertView.
 */
package com.huawei.echannel.povisibility.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.echannel.povisibility.ui.model.OrderTransitDeliveryAddrVo;
import com.huawei.echannel.utils.DisplayUtils;

import java.util.List;

/**
 * 到货地址下拉列表：每行显示一个到货地址
 */
public class DelivertAddressAdapter extends BaseAdapter {

    private Context context;

    private List<OrderTransitDeliveryAddrVo> addressList;

    public DelivertAddressAdapter(Context context, List<OrderTransitDeliveryAddrVo> addressList) {
        this.context = context;
        this.addressList = addressList;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getItem and getView are never asked for a position.
        return addressList == null ? 0 : addressList.size();
    }

    @Override
    public OrderTransitDeliveryAddrVo getItem(int position) {
        // No bounds check here; callers must pass a position below getCount().
        return addressList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as its id, so ids are not stable if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Casting convertView is safe only because every view this adapter returns is a TextView.
        TextView textView = (TextView) convertView;
        if (textView == null) {
            textView = new TextView(context);
            // 10 dp becomes pixels for the screen density. Padding is set only when a view is
            // created; recycled views keep it.
            int padding = DisplayUtils.dip2px(context, 10);
            textView.setPadding(padding, padding, padding, padding);
        }
        textView.setText(getItem(position).getDeliveryaddress());
        return textView;
    }
}
