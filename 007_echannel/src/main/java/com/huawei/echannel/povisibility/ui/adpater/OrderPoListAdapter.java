/*
 * Binds purchase-order summaries to rows showing status, PO number, contract number, project name
 * and sign date, each value paired with a title label read from string resources. setData replaces
 * the list and redraws through updateAdapter. getView recycles rows with a ViewHolder kept in the
 * view's tag. The divider beside the status is shown only when the status has text.
 */
package com.huawei.echannel.povisibility.ui.adpater;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.echannel.povisibility.R;
import com.huawei.echannel.povisibility.ui.model.OrderPoInfoVo;

import java.util.List;

@SuppressLint("InflateParams")
public class OrderPoListAdapter extends BaseAdapter {
    
    private Context context;
    
    private List<OrderPoInfoVo> poList;
    
    /**
     * Caches the five value views, the four title views and the divider of one row, so
     * findViewById runs only when a row is first inflated.
     */
    private class ViewHolder {
        TextView poStatus;
        TextView poNO;
        TextView contactNo;
        TextView projectName;
        TextView signDate;
        TextView poTitle;
        TextView contactTitle;
        TextView projectTitle;
        TextView dateTitle;
        
        View middleLine;
    }
    
    /**
     * Scratch reference reassigned by each getView call to the holder of the row being bound.
     */
    private ViewHolder holder;
    
    /**
     * The list is kept by reference, so changes made to it elsewhere become visible once
     * updateAdapter is called.
     */
    public OrderPoListAdapter(Context context, List<OrderPoInfoVo> poList) {
        this.context = context;
        this.poList = poList;
    }
    
    public void setData(List<OrderPoInfoVo> poList) {
        this.poList = poList;
        this.updateAdapter();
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
        // getItem throws IndexOutOfBoundsException when position is outside the current list, for
        // example after the list shrinks without the adapter being notified.
        final OrderPoInfoVo currPoInfo = getItem(position);
        if (convertView == null) {
            // The view is inflated without a parent, so the layout root's own layout params are
            // dropped; lint is silenced for this on the class.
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
            // A recycled row already carries its holder in the tag, so no lookups are repeated.
            holder = (ViewHolder) convertView.getTag();
        }
        holder.poStatus.setText(currPoInfo.getPostatus());
        holder.poNO.setText(currPoInfo.getPono());
        holder.contactNo.setText(currPoInfo.getContractno());
        holder.projectName.setText(currPoInfo.getProjectname());
        holder.signDate.setText(currPoInfo.getSigndate());
        
        // A null or empty status gives GONE, which also removes the divider's space. For example,
        // a status of "" hides it and "Manufacture" shows it, and both branches are set so
        // recycled rows are reset.
        if (currPoInfo.getPostatus() == null || "".equals(currPoInfo.getPostatus())) {
            holder.middleLine.setVisibility(View.GONE);
        } else {
            holder.middleLine.setVisibility(View.VISIBLE);
        }
        
        // Titles are read from the context's resources on every bind, so they follow the current
        // resource configuration rather than being fixed in the layout.
        holder.poTitle.setText(context.getResources().getString(R.string.order_po_no));
        holder.contactTitle.setText(context.getResources().getString(R.string.order_contract_no));
        holder.projectTitle.setText(context.getResources().getString(R.string.order_project_name));
        holder.dateTitle.setText(context.getResources().getString(R.string.order_sign_date));
        return convertView;
    }
}
