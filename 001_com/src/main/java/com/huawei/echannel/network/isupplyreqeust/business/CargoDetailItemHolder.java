/*
 * Shows one cargo detail entry as a row of three texts: the material code, the amount, and the
 * material description, which goes in the view named for the PO number.
 */
package com.huawei.echannel.network.isupplyreqeust.business;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.huawei.echannel.R;
import com.huawei.echannel.model.order.OrderCargoDetailInfoVo;
import com.huawei.echannel.network.isupplyreqeust.refresh.BaseHolder;

public class CargoDetailItemHolder extends BaseHolder<OrderCargoDetailInfoVo> {
    private TextView tv_code;
    private TextView tv_qty;
    private TextView tv_po_number;
    
    public CargoDetailItemHolder(Context mContext) {
        super(mContext);
    }

    @Override
    protected View initView() {
        // View.inflate with a null root, so the XML root's layout_* attributes are not applied
        // here; the views found below are reused on every refreshView call.
        View view = View.inflate(mContext, R.layout.cargo_batch_code_item, null);
        tv_code = (TextView) view.findViewById(R.id.tv_code);
        tv_qty = (TextView) view.findViewById(R.id.tv_qty);
        tv_po_number = (TextView) view.findViewById(R.id.tv_po_number);

        return view;
    }

    @Override
    protected void refreshView() {
        OrderCargoDetailInfoVo info = getData();

        tv_code.setText(info.getMaterielCode());
        tv_qty.setText(info.getAmount());
        tv_po_number.setText(info.getMaterielDesc());

    }
}
