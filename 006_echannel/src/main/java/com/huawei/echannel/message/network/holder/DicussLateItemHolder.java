/*
 * Binds one recent-chat record to a list row. initView inflates the layout once and keeps its five
 * text views. refreshView then fills them from getData, and swaps which fields fill the top two
 * columns when the chat has no agreement number.
 */
package com.huawei.echannel.message.network.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.huawei.echannel.message.R;
import com.huawei.echannel.message.bean.chat.RecentChatInfo;
import com.huawei.echannel.message.network.request.BaseHolder;

/**
 * 最近讨论的一行：合同名称（没有合同号时为对方）、合同号、最后一条内容、时间和未读数
 */
public class DicussLateItemHolder extends BaseHolder<RecentChatInfo> {

    private TextView tvName;

    private TextView tvNumber;

    private TextView tvContent;

    private TextView tvDate;

    private TextView tvCount;

    public DicussLateItemHolder(Context context) {
        super(context);
    }

    @Override
    protected View initView() {
        View view = View.inflate(mContext, R.layout.discuss_late_item, null);
        tvName = (TextView) view.findViewById(R.id.tv_contractName);
        tvNumber = (TextView) view.findViewById(R.id.tv_agreementNumber);
        tvContent = (TextView) view.findViewById(R.id.tv_meLastContent);
        tvDate = (TextView) view.findViewById(R.id.tv_lastTimes);
        tvCount = (TextView) view.findViewById(R.id.tv_noread_count);
        return view;
    }

    @Override
    protected void refreshView() {
        RecentChatInfo chat = getData();
        // A null agreement number and an empty one both count as missing. In that case the service
        // name and contract coordinator replace the contract name and agreement number.
        boolean noNumber = chat.getAgreementNumber() == null || chat.getAgreementNumber().isEmpty();
        tvName.setText(noNumber ? chat.getServiceName() : chat.getContractName());
        tvNumber.setText(noNumber ? chat.getContractCoordinator() : chat.getAgreementNumber());
        tvContent.setText(chat.getLastContent());
        tvDate.setText(chat.getDate());
        tvCount.setText(String.valueOf(chat.getNoReadCount()));
        // The badge text is set even at zero, but a count of 0 or below hides the badge.
        tvCount.setVisibility(chat.getNoReadCount() > 0 ? View.VISIBLE : View.GONE);
    }
}
