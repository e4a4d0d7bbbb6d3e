/*
 * Binds one MessageInfo to a row of the message list. BaseHolder.getRootView calls initView once,
 * which inflates the row layout and caches its five views. Each setData then runs refreshView,
 * which copies the contract fields, the status and the formatted time into those views. The read
 * flag sets the weight of the name, and the title flag hides or shows the delete checkbox, whose
 * check follows the item's delete flag.
 */
package com.huawei.echannel.message.network.holder;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.huawei.echannel.message.R;
import com.huawei.echannel.message.bean.MessageInfo;
import com.huawei.echannel.message.network.request.BaseHolder;
import com.huawei.echannel.utils.EDateUtils;

/**
 * 企业消息列表的一行：合同名称、合同号、批次状态、时间；未读加粗；编辑模式（isTitle 为 false）显示勾选框
 */
public class OrderMessageItemHolder extends BaseHolder<MessageInfo> {

    private TextView tvName;

    private TextView tvNo;

    private TextView tvStatus;

    private TextView tvTime;

    private CheckBox cbDelete;

    public OrderMessageItemHolder(Context context) {
        super(context);
    }

    @Override
    protected View initView() {
        View view = View.inflate(mContext, R.layout.activity_my_message_list_item, null);
        tvName = (TextView) view.findViewById(R.id.tv_hwcontractName);
        tvNo = (TextView) view.findViewById(R.id.tv_hwcontractNo);
        tvStatus = (TextView) view.findViewById(R.id.tv_batchStatusName);
        tvTime = (TextView) view.findViewById(R.id.tv_lastTimes);
        cbDelete = (CheckBox) view.findViewById(R.id.delete_check);
        return view;
    }

    @Override
    protected void refreshView() {
        MessageInfo m = getData();
        tvName.setText(m.getHwcontractName());
        tvNo.setText(m.getHwcontractNo());
        // A non-empty exception description is appended after one space, so status "Shipped" with
        // description "late" shows "Shipped late"; a null or empty description adds nothing.
        String exception = m.getExceptionDesc() == null || m.getExceptionDesc().isEmpty() ? "" : " " + m.getExceptionDesc();
        tvStatus.setText(m.getBatchStatusName() + exception);
        // The server's time (yyyy-MM-dd'T'HH:mm:ss.SSSZ) is shown in the device's zone, as the host's list shows it.
        tvTime.setText(EDateUtils.dateFormat(m.getLastTimes(), "yyyy-MM-dd'T'HH:mm:ss.SSSZ", EDateUtils.ALL_PATTERN));
        tvName.setTypeface(null, m.isRead() ? Typeface.NORMAL : Typeface.BOLD);
        // Visibility and checked state are both set on every refresh because row views are
        // recycled, and a reused row would otherwise keep the previous item's check.
        cbDelete.setVisibility(m.isTitle() ? View.GONE : View.VISIBLE);
        cbDelete.setChecked(m.isDelete());
    }
}
