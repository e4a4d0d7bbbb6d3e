/*
 * Row holder for one material line of a cargo batch. initRootView inflates the row and keeps its
 * three text views. refreshView then copies the code, the description and the getDistinctCount
 * value into them.
 */
package com.huawei.echannel.orderquery.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.huawei.echannel.orderquery.R;
import com.huawei.echannel.orderquery.modle.OrderCargoDetailInfoVo;

/**
 * 批次物料明细的一行：物料编码、类型、描述、数量（cargo_batch_code_item）
 */
public class CargoDetailItemHolder extends BaseHolder<OrderCargoDetailInfoVo> {

    private TextView code;
    private TextView desc;
    private TextView qty;

    public CargoDetailItemHolder(Context context) {
        super(context);
    }

    /**
     * Runs once per row through BaseHolder.getRootView. It sets the fields that refreshView writes
     * to, and BaseHolder.setData ensures it runs before refreshView.
     */
    @Override
    protected View initRootView() {
        View v = View.inflate(mContext, R.layout.cargo_batch_code_item, null);
        code = (TextView) v.findViewById(R.id.tv_code);
        desc = (TextView) v.findViewById(R.id.tv_describe);
        qty = (TextView) v.findViewById(R.id.tv_qty);
        return v;
    }

    @Override
    protected void refreshView(OrderCargoDetailInfoVo data) {
        code.setText(data.getMaterielCode());
        desc.setText(data.getMaterielDesc());
        qty.setText(data.getDistinctCount());
    }
}
