/*
 * Binds one order message to a list row. initView inflates the layout once and keeps its views.
 * refreshView sets the title, time and body, and derives the title weight and checkbox from the
 * record's read status, mode and selection.
 */
package com.huawei.echannel.message.network.holder;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.huawei.echannel.message.R;
import com.huawei.echannel.message.bean.OrderMessageInfoVo;
import com.huawei.echannel.message.network.request.BaseHolder;

/**
 * 供应侧PO消息的一行：标题、时间、内容；未读加粗；模式 1（编辑）显示勾选框
 */
public class MymessageItemHolder extends BaseHolder<OrderMessageInfoVo> {

    private static final int EDIT_MODE = 1;

    private TextView tvTitle;

    private TextView tvTime;

    private TextView tvBody;

    private CheckBox cbxItem;

    public MymessageItemHolder(Context context) {
        super(context);
    }

    @Override
    protected View initView() {
        View view = View.inflate(mContext, R.layout.order_my_message_item, null);
        tvTitle = (TextView) view.findViewById(R.id.tv_po_account);
        tvTime = (TextView) view.findViewById(R.id.tv_statu_time);
        tvBody = (TextView) view.findViewById(R.id.tv_po_statu);
        cbxItem = (CheckBox) view.findViewById(R.id.cbx_item);
        return view;
    }

    @Override
    protected void refreshView() {
        OrderMessageInfoVo vo = getData();
        tvTitle.setText(vo.getMsgTitle());
        // A readStatus of 0 means unread and gives a bold title. Any other value is drawn normal.
        tvTitle.setTypeface(null, vo.getReadStatus() == 0 ? Typeface.BOLD : Typeface.NORMAL);
        tvTime.setText(vo.getLastUpdateDate());
        tvBody.setText(vo.getMsgBody());
        // Only mode 1 shows the checkbox, but its checked state follows isSelect on every refresh,
        // visible or not.
        cbxItem.setVisibility(vo.getMode() == EDIT_MODE ? View.VISIBLE : View.GONE);
        cbxItem.setChecked(vo.isSelect());
    }
}
