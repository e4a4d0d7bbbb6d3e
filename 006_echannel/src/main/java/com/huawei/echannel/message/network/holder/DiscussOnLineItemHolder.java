/*
 * Binds either a chat record or the contract header to a discussion list row. initView inflates a
 * layout with a header view and left and right message bubbles. refreshView shows only the header
 * on row 0. On every other row it shows one bubble, chosen by who sent the record, and fills that
 * bubble's content, date and sender name from the record and the params map.
 */
package com.huawei.echannel.message.network.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.huawei.echannel.message.R;
import com.huawei.echannel.message.bean.chat.ChattingRecordsInfo;
import com.huawei.echannel.message.network.request.BaseHolder;

import java.util.Map;

/**
 * 合同讨论的一行：第 0 行是合同抬头，其后每行一条消息，对方的在左、自己的在右（idTag 1），
 * 发送失败（sendStart -1）的显示失败标记；参数 strName（对方姓名）、strMeName（自己）
 */
public class DiscussOnLineItemHolder extends BaseHolder<ChattingRecordsInfo> {

    public interface OnChatMessageListener {
        ChattingRecordsInfo onGetChatMessageData(int position);
    }

    /**
     * Holds keyed display strings that subclasses also read to build their own header text.
     */
    protected final Map<String, String> params;

    private View top;

    private View left;

    private View right;

    public DiscussOnLineItemHolder(Context context, Map<String, String> params) {
        super(context);
        this.params = params;
    }

    @Override
    protected View initView() {
        View view = View.inflate(mContext, R.layout.discuss_online_itme, null);
        top = view.findViewById(R.id.tv_title);
        left = view.findViewById(R.id.ldoi_rl_left);
        right = view.findViewById(R.id.ldoi_rl_right);
        return view;
    }

    /** 抬头的文字 */
    protected String topText() {
        // A null contract name becomes an empty string in the formatted header.
        String name = params.get("strhwContractName");
        return mContext.getString(R.string.discuss_online_adapter_top_a, params.get("strhwContractNO"),
                name == null ? "" : name);
    }

    @Override
    protected void refreshView() {
        View root = getRootView();
        // Row 0 is always the header, whatever record it is bound to.
        boolean isTop = getCurrentPosition() == 0;
        top.setVisibility(isTop ? View.VISIBLE : View.GONE);
        ChattingRecordsInfo record = getData();
        if (isTop) {
            ((TextView) top).setText(topText());
            left.setVisibility(View.GONE);
            right.setVisibility(View.GONE);
            return;
        }
        // Only an idTag of exactly "1" counts as the user's own message. Null or any other value
        // goes to the left side.
        boolean mine = "1".equals(record.getIdTag());
        left.setVisibility(mine ? View.GONE : View.VISIBLE);
        right.setVisibility(mine ? View.VISIBLE : View.GONE);
        ((TextView) root.findViewById(mine ? R.id.ldoi_txt_rcontent : R.id.ldoi_txt_lcontent)).setText(record.getContent());
        ((TextView) root.findViewById(mine ? R.id.ldoi_txt_rdate : R.id.ldoi_txt_ldate)).setText(record.getDate());
        ((TextView) root.findViewById(mine ? R.id.ldoi_txt_rname : R.id.ldoi_txt_lname)).setText(
                params.get(mine ? "strMeName" : "strName"));
        // The failure marker is set on every message row, whichever side is shown. It appears only
        // when sendStart is exactly "-1".
        root.findViewById(R.id.ldoi_img_rstart).setVisibility("-1".equals(record.getSendStart()) ? View.VISIBLE
                : View.GONE);
    }
}
