/*
 * Feeds an expandable list of batch errors: each group is one error stage and its children are
 * that stage's error entries. setData swaps in the list and refreshes. The group and child view
 * methods reuse recycled rows through holders kept in each view's tag and map the stage name to a
 * localized title. When a handler is set, they show a handler row that opens the handler's profile
 * screen when tapped outside uniportal mode.
 */
package com.huawei.echannel.povisibility.ui.adpater;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.echannel.povisibility.R;
import com.huawei.echannel.povisibility.ui.ProfileInfoActivity;
import com.huawei.echannel.povisibility.ui.model.OrderBatchErrorInfoVo;
import com.huawei.echannel.povisibility.ui.model.OrderBatchErrorVo;
import com.huawei.echannel.utils.ConfigUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams")
public class BatchErrorInfoAdapter extends BaseExpandableListAdapter {

    private Context mContext;

    /**
     * Starts empty so counts are zero before setData runs.
     */
    private List<OrderBatchErrorVo> dataList = new ArrayList<OrderBatchErrorVo>();

    private LayoutInflater inflater;

    public BatchErrorInfoAdapter(Context mContext) {
        this.mContext = mContext;
        inflater = LayoutInflater.from(this.mContext);
    }

    /**
     * A null or empty list leaves the previous data in place, yet the list is still told to
     * refresh.
     */
    public void setData(List<OrderBatchErrorVo> erroList){
        if(null != erroList && !erroList.isEmpty()){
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
        // Each group's errorinfolist must be non-null, since its size is read directly.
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
        // Ids are plain positions, matching hasStableIds returning false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        OrderBatchErrorVo batchErrorVo = dataList.get(groupPosition);
        GroupViewHolder holder;
        // A fresh row gets a holder stored in its tag; a recycled row hands back the holder it
        // already carries.
        if (convertView == null) {
            holder =  new GroupViewHolder();
            convertView = inflater.inflate(R.layout.order_batch_error_main, null);
            holder.stageName = (TextView)convertView.findViewById(R.id.error_stage_name_txv);
            convertView.setTag(holder);
        }else {
            holder = (GroupViewHolder)convertView.getTag();
        }
        if (null != batchErrorVo) {
            // Only "Manufacture" and "Shipment" get their own titles; any other stage name falls
            // through to the arrival title. The name must be non-null, as equals is called on it.
            if(batchErrorVo.getErrorstagename().equals("Manufacture")){
                holder.stageName.setText(mContext.getResources().getString(R.string.order_po_info_manufacture2));
            }else if(batchErrorVo.getErrorstagename().equals("Shipment")){
                holder.stageName.setText(mContext.getResources().getString(R.string.order_po_info_shipment2));
            }else {
                holder.stageName.setText(mContext.getResources().getString(R.string.order_po_info_arrival2));
            }
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        parent.getContext();
        final OrderBatchErrorVo batchErrorVo = getGroup(groupPosition);
        final ChildViewHolder holder;

        if (convertView == null) {
            holder = new ChildViewHolder();
            convertView = inflater.inflate(R.layout.order_batch_error_item, null);
            holder.errorInfo = (TextView) convertView.findViewById(R.id.batch_error_info_txv);
            holder.errorHandler = (RelativeLayout) convertView.findViewById(R.id.batch_errorhandler_rlt);
            holder.imgHead = (ImageView) convertView.findViewById(R.id.img_head);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        if (null != batchErrorVo) {
            // Read from config on every bind; Boolean.valueOf yields true only for the text "true"
            // in any case, so the "false" default gives false.
            final boolean isUniportal = Boolean.valueOf(ConfigUtils.getCommentValue("isuniportal", "false"));
            // Outside uniportal mode the head image shows; in it, the image is removed from
            // layout.
            if(!isUniportal){
                holder.imgHead.setVisibility(View.VISIBLE);
            }else{
                holder.imgHead.setVisibility(View.GONE);
            }
            final OrderBatchErrorInfoVo errorInfoVo = getChild(groupPosition,childPosition);
            if(errorInfoVo != null){
                holder.errorInfo.setText(errorInfoVo.getErrorinfo());
                // An empty or null handler hides the tappable handler row.
                if(TextUtils.isEmpty(errorInfoVo.getErrorhandler())){
                    holder.errorHandler.setVisibility(View.GONE);
                }else{
                    holder.errorHandler.setVisibility(View.VISIBLE);
                    // A new listener replaces the one from the row's previous bind, so a recycled
                    // row opens the current entry's handler.
                    holder.errorHandler.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The captured flag makes the tap do nothing in uniportal mode;
                            // otherwise the handler's account is passed to the profile screen as
                            // "userAccount".
                            if(!isUniportal){
                                Intent intent = new Intent(mContext, ProfileInfoActivity.class);
                                intent.putExtra("userAccount",errorInfoVo.getErrorhandleraccount());
                                mContext.startActivity(intent);
                            }
                        }
                    });
                }
            }
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are not selectable; the only tap action is the handler row's listener.
        return false;
    }

    class GroupViewHolder {
        TextView stageName;
    }

    class ChildViewHolder {
        TextView errorInfo;
        RelativeLayout errorHandler;
        ImageView imgHead;
    }

}
