/*
 * Feeds an expandable list of batch errors, where each group is an error stage and its children
 * are that stage's error messages. setData swaps in a new list only when it is non-empty, but it
 * always triggers a redraw, so a null or empty list keeps the previous groups on screen. Group
 * rows translate the stage name into a localized label. Child rows show the error text and a
 * handler area that opens a profile screen for the handler's account when tapped.
 */
package com.huawei.echannel.ui.adapter.order;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.echannel.R;
import com.huawei.echannel.model.order.OrderBatchErrorInfoVo;
import com.huawei.echannel.model.order.OrderBatchErrorVo;
import com.huawei.echannel.ui.activity.isupply.ProfileInfoActivity;
import com.huawei.mjet.utility.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class BatchErrorInfoAdapter extends BaseExpandableListAdapter {

    private Context mContext;

    private LayoutInflater inflater;

    /**
     * Starts empty rather than null, so the group count is zero before setData is called.
     */
    private List<OrderBatchErrorVo> dataList = new ArrayList<OrderBatchErrorVo>();

    public BatchErrorInfoAdapter(Context context) {
        this.mContext = context;
        inflater = LayoutInflater.from(mContext);
    }

    public void setData(List<OrderBatchErrorVo> erroList) {
        // A null or empty argument is ignored here, which leaves the earlier data in place.
        if (erroList != null && !erroList.isEmpty()) {
            dataList = erroList;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return dataList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Assumes every group has a non-null error list, because size() is called on it directly.
        return dataList.get(groupPosition).getErrorinfolist().size();
    }

    @Override
    public OrderBatchErrorVo getGroup(int groupPosition) {
        return dataList.get(groupPosition);
    }

    @Override
    public OrderBatchErrorInfoVo getChild(int groupPosition, int childPosition) {
        return dataList.get(groupPosition).getErrorinfolist().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are positions, so they repeat across groups; hasStableIds returns false to match
        // this.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
            View convertView, ViewGroup parent) {
        GroupViewHolder holder = null;

        OrderBatchErrorVo batchErrorVo = dataList.get(groupPosition);

        if (convertView == null) {
            holder = new GroupViewHolder();
            convertView = inflater.inflate(R.layout.order_batch_error_main, null);
            holder.stageName = (TextView) convertView.findViewById(R.id.error_stage_name_txv);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        if (batchErrorVo != null) {
            // The stage name must be non-null for equals to be called on it. Any value other than
            // "Manufacture" or "Shipment" gets the arrival label.
            if (batchErrorVo.getErrorstagename().equals("Manufacture")) {
                holder.stageName.setText(mContext.getResources().getString(R.string.order_po_info_manufacture2));
            } else if (batchErrorVo.getErrorstagename().equals("Shipment")) {
                holder.stageName.setText(mContext.getResources().getString(R.string.order_po_info_shipment2));
            } else {
                holder.stageName.setText(mContext.getResources().getString(R.string.order_po_info_arrival2));
            }
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
            boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder = null;
        OrderBatchErrorVo batchErrorVo = dataList.get(groupPosition);

        if (convertView == null) {
            holder = new ChildViewHolder();
            convertView = inflater.inflate(R.layout.order_batch_error_item, null);
            holder.errorInfo = (TextView) convertView.findViewById(R.id.batch_error_info_txv);
            holder.errorHandler = (RelativeLayout) convertView.findViewById(R.id.batch_errorhandler_rlt);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        if (batchErrorVo != null) {
            List<OrderBatchErrorInfoVo> errorinfolist = batchErrorVo.getErrorinfolist();
            if (errorinfolist != null && !errorinfolist.isEmpty()) {
                // Declared final so the click listener below can capture this entry's handler
                // account.
                final OrderBatchErrorInfoVo errorInfoVo = errorinfolist.get(childPosition);
                if (errorInfoVo != null) {
                    holder.errorInfo.setText(errorInfoVo.getErrorinfo());

                    // The handler area shows only when the handler name is neither null nor empty.
                    if (StringUtils.isEmptyOrNull(errorInfoVo.getErrorhandler())) {
                        holder.errorHandler.setVisibility(View.GONE);
                    } else {
                        holder.errorHandler.setVisibility(View.VISIBLE);
                    }

                    // The listener is replaced on every bind, so a recycled view always opens the
                    // account of the entry it currently shows. It is attached even when the area
                    // is hidden.
                    holder.errorHandler.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, ProfileInfoActivity.class);
                            // The handler's account is passed under the "userAccount" key for the
                            // profile screen to read.
                            intent.putExtra("userAccount", errorInfoVo.getErrorhandleraccount());
                            mContext.startActivity(intent);
                        }
                    });
                }
            }
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows cannot be selected, so taps are handled only by the handler area's own
        // listener.
        return false;
    }

    class GroupViewHolder {
        TextView stageName;
    }

    class ChildViewHolder {
        TextView errorInfo;
        RelativeLayout errorHandler;
    }

}
