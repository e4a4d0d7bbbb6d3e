/*
 * Lists the orders the user follows and lets each row cancel its follow. getView binds an
 * OrderInfo into a recycled row holder and picks the status icon and text colour from CommonUtil's
 * level check and the order's exception code. Tapping a row's cancel area stores that order in
 * removedata and asks the order service to set its interest status to false. The service was given
 * vhandler in the constructor, and that handler's callback removes removedata from the list only
 * when the message's obj is Boolean TRUE, then refreshes. removeToData and getRemovedata let
 * callers act on the same stored order.
 */
package com.huawei.echannel.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.echannel.R;
import com.huawei.echannel.common.CommonUtil;
import com.huawei.echannel.model.OrderInfo;
import com.huawei.echannel.network.service.IOrderService;
import com.huawei.echannel.network.service.impl.OrderService;

import java.util.List;

public class AttentionListAdapter extends BaseAdapter {
    private Context context;

    private LayoutInflater layoutInflater;

    /**
     * Backing rows, kept by reference, so addData and removals also change the list the caller
     * passed in.
     */
    private List<OrderInfo> list;

    private IOrderService iOrderService;

    /**
     * Order of the last tapped cancel area; set in the click listener and removed by the handler
     * or by removeToData.
     */
    private OrderInfo removedata;

    // 处理取消关注操作的结果
    private Handler vhandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            // Only messages whose what equals 10018 are handled here.
            if (msg.what == 10018) {
                // The row is dropped only when the request reports true.
                if (Boolean.TRUE.equals(msg.obj)) {
                    if (list != null) {
                        list.remove(removedata);
                    }
                }
                // The refresh runs whether or not the row was removed.
                AttentionListAdapter.this.notifyDataSetChanged();
            }
            // Returning false lets the Handler's own handleMessage run as well.
            return false;
        }
    });

    class ViewHolder {
        private TextView tvTitle;

        private TextView tvStatus;

        private TextView tvNo;

        private TextView tvTime;

        private ImageView imgPostatus;

        private LinearLayout layCancel;
    }

    public AttentionListAdapter(Context context, List<OrderInfo> list) {
        this.context = context;
        this.list = list;
        layoutInflater = LayoutInflater.from(context);
        // Passes vhandler to the service; that is the handler whose callback removes rows.
        iOrderService = new OrderService(context, vhandler);
    }

    /**
     * Appends each element in order and refreshes once; lst must not be null, and an empty lst
     * only triggers a refresh.
     */
    public void addData(List<OrderInfo> lst) {
        for (int i = 0; i < lst.size(); i++) {
            list.add(lst.get(i));
        }
        notifyDataSetChanged();
    }

    /**
     * Removes the stored order without waiting for a service reply; List.remove matches by equals,
     * so an order that is no longer present leaves the list unchanged.
     */
    public void removeToData() {
        list.remove(removedata);
        notifyDataSetChanged();
    }

    public OrderInfo getRemovedata() {
        return removedata;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when rows are removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // New rows inflate the layout and look up their child views once; recycled rows reuse the
        // holder stored in the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.my_attention_item, null);
            viewHolder.imgPostatus = (ImageView) convertView.findViewById(R.id.order_list_item_postatus);
            viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.order_query_item_title);
            viewHolder.tvNo = (TextView) convertView.findViewById(R.id.order_query_item_no);
            viewHolder.tvTime = (TextView) convertView.findViewById(R.id.order_query_item_time);
            viewHolder.tvStatus = (TextView) convertView.findViewById(R.id.order_query_item_status);
            viewHolder.layCancel = (LinearLayout) convertView.findViewById(R.id.lay_myattention_cancel);
            convertView.setTag(viewHolder);
        }
        else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        OrderInfo orderInfo = list.get(position);
        // Reset to black first, because a recycled row may still carry the red set for an
        // exception row.
        viewHolder.tvStatus.setTextColor(context.getResources().getColor(R.color.black));
        if (CommonUtil.isGeneralLevel()) {
            // At the general level, exception code "0" gets the normal icon; any other code,
            // including null, turns the status text red and uses the red icon.
            if ("0".equals(orderInfo.getExceptionCode())) {
                viewHolder.imgPostatus.setBackgroundResource(CommonUtil.getGeneralPostatus(orderInfo.getPoStatus()));
            }
            else {
                viewHolder.tvStatus.setTextColor(context.getResources().getColor(R.color.red));
                viewHolder.imgPostatus.setBackgroundResource(CommonUtil.getGeneralRedPostatus(orderInfo.getPoStatus()));
            }

        }
        else {
            // Other levels ignore the exception code and keep the text black.
            viewHolder.imgPostatus.setBackgroundResource(CommonUtil.getPostatus(orderInfo.getPoStatus()));
        }
        viewHolder.tvTitle.setText(orderInfo.getName());
        viewHolder.tvNo.setText(orderInfo.getAgreementNumber());
        viewHolder.tvTime.setText(orderInfo.getSignDate());
        viewHolder.tvStatus.setText(orderInfo.getPoStatusName());
        // The tag carries this row's order to the listener, so a click on a recycled row acts on
        // the order bound to it last.
        viewHolder.layCancel.setTag(orderInfo);
        viewHolder.layCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                removedata = (OrderInfo) v.getTag();
                // Only the request is sent here; the row stays until the handler gets a TRUE
                // reply.
                iOrderService.updateOrderInterestStatus(removedata.getAgreementNumber(), false);
            }
        });
        return convertView;
    }

}
