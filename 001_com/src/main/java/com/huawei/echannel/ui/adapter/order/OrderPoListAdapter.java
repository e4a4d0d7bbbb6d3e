/*
 * Lists PO records, filling each row with status, PO number, contract number, project name and
 * sign date from an OrderPoInfoVo. Four fixed field titles come from string resources. setData
 * swaps in a new list and refreshes through updateAdapter. The status text decides whether the
 * divider line is shown.
 */
package com.huawei.echannel.ui.adapter.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.echannel.R;
import com.huawei.echannel.model.order.OrderPoInfoVo;
import com.huawei.mjet.utility.StringUtils;

import java.util.List;

public class OrderPoListAdapter extends BaseAdapter {
    private Context context;
    private List<OrderPoInfoVo> poList;
    
    /**
     * Shared by all getView calls, it only ever holds the views of the row being bound.
     */
    private ViewHolder holder;
    
    public OrderPoListAdapter(Context context, List<OrderPoInfoVo> poList) {
        super();
        this.context = context;
        this.poList = poList;
    }
    
    /**
     * Replaces the list reference rather than merging, then redraws; the list must not be null
     * because getCount reads its size.
     */
    public void setData(List<OrderPoInfoVo> poList) {
        this.poList = poList;
        updateAdapter();
    }

    @Override
    public int getCount() {
        return poList.size();
    }

    @Override
    public OrderPoInfoVo getItem(int position) {
        return poList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    
    public void updateAdapter() {
        this.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int currPosition = position;
        OrderPoInfoVo currPoInfo = this.getItem(currPosition);
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.order_polist_item, null);
            holder = new ViewHolder();
            
            holder.poStatus = (TextView) convertView.findViewById(R.id.poStatus);
            holder.poNO = (TextView) convertView.findViewById(R.id.poNO);
            holder.contactNo = (TextView) convertView.findViewById(R.id.contactNo);
            holder.projectName = (TextView) convertView.findViewById(R.id.projectName);
            holder.signDate = (TextView) convertView.findViewById(R.id.signDate);
            holder.middleLine = convertView.findViewById(R.id.middleLine);
            holder.poTitle = (TextView) convertView.findViewById(R.id.poTitle);
            holder.contactTitle = (TextView) convertView.findViewById(R.id.contactTitle);
            holder.projectTitle = (TextView) convertView.findViewById(R.id.projectTitle);
            holder.dateTitle = (TextView) convertView.findViewById(R.id.dateTitle);
            
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        
        // Every text is set on each bind, so a recycled row shows nothing left over from the
        // record it held before.
        holder.poStatus.setText(currPoInfo.getPostatus());
        holder.poNO.setText(currPoInfo.getPono());
        holder.contactNo.setText(currPoInfo.getContractno());
        holder.projectName.setText(currPoInfo.getProjectname());
        holder.signDate.setText(currPoInfo.getSigndate());

        // An empty or null status hides the divider with GONE, so it takes no space; any non-empty
        // status shows it.
        if (StringUtils.isEmptyOrNull(currPoInfo.getPostatus())) {
            holder.middleLine.setVisibility(View.GONE);
        } else {
            holder.middleLine.setVisibility(View.VISIBLE);
        }

        // The titles come from string resources and are reset on every bind, giving the same four
        // labels on every row.
        holder.poTitle.setText(context.getResources().getString(R.string.order_po_no));
        holder.contactTitle.setText(context.getResources().getString(R.string.order_contract_no));
        holder.projectTitle.setText(context.getResources().getString(R.string.order_project_name));
        holder.dateTitle.setText(context.getResources().getString(R.string.order_sign_date));
        
        return convertView;
    }

    private class ViewHolder {
        TextView poStatus;   // po状态
        
        TextView poNO;      // po号
        
        TextView contactNo; // 合同号
        
        TextView projectName; // 工程名称
        
        TextView signDate;  // 合同签订日期
        
        View middleLine;
        
        TextView poTitle;
        
        TextView contactTitle;
        
        TextView projectTitle;
        
        TextView dateTitle;
    }
}
