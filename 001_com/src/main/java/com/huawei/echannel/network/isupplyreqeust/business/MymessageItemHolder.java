/*
 * Binds one order-message entry to a list row. initView inflates the row layout once and keeps its
 * three text views and its check box. refreshView, which BaseHolder.setData runs on each bind,
 * copies the entry's account name, status time and status description into those views and sets
 * the check box from the entry's mode and selection.
 */
package com.huawei.echannel.network.isupplyreqeust.business;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.huawei.echannel.R;
import com.huawei.echannel.model.order.OrderMessageInfoVo;
import com.huawei.echannel.network.isupplyreqeust.refresh.BaseHolder;

@SuppressLint("InflateParams")
public class MymessageItemHolder extends BaseHolder<OrderMessageInfoVo> {

    private TextView tv_po_account, tv_statu_time, tv_po_statu;
    private CheckBox cbx_item;
    /**
     * Mode value compared with the entry's getMode(); only entries in this mode show the check
     * box.
     */
    private final int EDIT_MODE = 1;//...订单消息编辑模式

    public MymessageItemHolder(Context mContext) {
        super(mContext);
    }

    @Override
    protected View initView() {
        // Inflated without a parent view, so the layout root's own layout parameters are not
        // applied to the row.
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.order_my_message_item, null);
        this.tv_po_account = (TextView) convertView.findViewById(R.id.tv_po_account);
        this.tv_statu_time = (TextView) convertView.findViewById(R.id.tv_statu_time);
        this.tv_po_statu = (TextView) convertView.findViewById(R.id.tv_po_statu);
        this.cbx_item = (CheckBox) convertView.findViewById(R.id.cbx_item);
        return convertView;
    }


    @Override
    protected void refreshView() {
        OrderMessageInfoVo mOrderMessageInfoVo = getData();
        this.tv_po_account.setText(mOrderMessageInfoVo.getAccountName());
        this.tv_statu_time.setText(mOrderMessageInfoVo.getPoStatusTime());
        this.tv_po_statu.setText(mOrderMessageInfoVo.getPoStatusDesc());
        // Any mode other than 1 hides the check box with GONE, so it takes no space. The checked
        // state is still set on every bind, so a recycled row always shows the new entry's
        // selection.
        this.cbx_item.setVisibility(mOrderMessageInfoVo.getMode()== EDIT_MODE?View.VISIBLE:View.GONE);
        this.cbx_item.setChecked(mOrderMessageInfoVo.isSelect());
    }

}
