/*
 * Fills order list rows. getView inflates a row only when none is recycled, then bindRow writes
 * the name, agreement number, status, creation date and follow mark, and shows the search key in
 * red inside the name and number. OrderListHwenAdapter also uses bindRow, so both lists render
 * their rows the same way.
 */
package com.huawei.echannel.orderquery.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.echannel.orderquery.R;
import com.huawei.echannel.orderquery.modle.OrderInfo;

import java.util.List;

/**
 * 国内订单列表：合同名称、合同号、状态、时间、关注标记；搜索词标红
 */
public class OrderlistAdapter extends OrderBaseAdapter<OrderInfo> {

    private final String searchKey;

    public OrderlistAdapter(List<OrderInfo> list, Context context, String searchKey) {
        super(list, context);
        this.searchKey = searchKey;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.order_query_left_item, null);
        }
        bindRow(context, convertView, getItem(position), searchKey);
        return convertView;
    }

    /**
     * Package-visible so the overseas adapter can reuse it, and every id below must exist in the
     * given row, whichever layout built it. The follow mark shows only when interest is exactly
     * "Y"; null or any other value hides it with GONE, which also frees its space.
     */
    static void bindRow(Context context, View row, OrderInfo info, String searchKey) {
        ((TextView) row.findViewById(R.id.order_query_item_title)).setText(mark(info.getName(), searchKey));
        ((TextView) row.findViewById(R.id.order_query_item_no)).setText(mark(info.getAgreementNumber(), searchKey));
        ((TextView) row.findViewById(R.id.order_query_item_status)).setText(info.getPoStatusName());
        ((TextView) row.findViewById(R.id.order_query_item_time)).setText(info.getCreationDate());
        ((ImageView) row.findViewById(R.id.order_list_item_interest)).setVisibility(
                "Y".equals(info.getInterest()) ? View.VISIBLE : View.GONE);
    }

    /**
     * Highlights only the first case-insensitive match. Example: text "Ab12ab" with key "AB" gives
     * index 0, so "Ab" is red and "12ab" stays plain. Null text, a null or empty key, or no match
     * returns the text unchanged as plain text.
     */
    private static CharSequence mark(String text, String key) {
        if (text == null || TextUtils.isEmpty(key) || !text.toLowerCase().contains(key.toLowerCase())) {
            return text;
        }
        int i = text.toLowerCase().indexOf(key.toLowerCase());
        // Each slice is HTML-encoded before the font tag wraps the match, so markup characters in
        // order data show literally instead of being parsed by Html.fromHtml.
        return Html.fromHtml(TextUtils.htmlEncode(text.substring(0, i)) + "<font color=\"#e60012\">"
                + TextUtils.htmlEncode(text.substring(i, i + key.length())) + "</font>"
                + TextUtils.htmlEncode(text.substring(i + key.length())));
    }
}
