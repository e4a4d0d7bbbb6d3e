/*
 * Shows shortage records as list rows, copying five fields of each OrderBatchShortAgeVO into a
 * recycled row layout. The adapter works straight on the list it was given, so that list's size
 * and order decide the rows.
 */
package com.huawei.echannel.ui.adapter.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.echannel.R;
import com.huawei.echannel.model.order.OrderBatchShortAgeVO;

import java.util.List;

public class OrderBatchShortageAdapter extends BaseAdapter {
    /**
     * The constructor stores the caller's list reference, so later changes to that list appear
     * once the list view redraws.
     */
    private List<OrderBatchShortAgeVO> dataList;
    
    private LayoutInflater inflater;

    public OrderBatchShortageAdapter(Context mContext, List<OrderBatchShortAgeVO> dataList) {
        super();
        this.dataList = dataList;
        this.inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public OrderBatchShortAgeVO getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderBatchShortAgeVO batchShortAgeVO = dataList.get(position);
        ViewHolder holder;
        // A fresh row gets a holder whose five text views are looked up once and stored as the
        // view's tag, and a recycled row reads that tag back.
        if (convertView == null) {
            holder = new ViewHolder();
            
            convertView = inflater.inflate(R.layout.order_shortage_detail_item, null);
            holder.equipmentTxv = (TextView) convertView.findViewById(R.id.shortage_equipment_val);
            holder.itemCodeTxv = (TextView) convertView.findViewById(R.id.shortage_itemcode_val);
            holder.qtyTxv = (TextView) convertView.findViewById(R.id.shortage_qty_val);
            holder.descriptionTxv = (TextView) convertView.findViewById(R.id.shortage_description_val);
            holder.estTxv = (TextView) convertView.findViewById(R.id.shortage_est_val);
            
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        
        // A null element leaves the row as it was, so a recycled view keeps the texts of whatever
        // record it showed before.
        if (batchShortAgeVO != null) {
            holder.equipmentTxv.setText(batchShortAgeVO.getEquipmentname());
            holder.itemCodeTxv.setText(batchShortAgeVO.getShoritem());
            // Count and unit are joined with no separator, so a count of 5 and a unit of PCS read
            // as 5PCS.
            holder.qtyTxv.setText(new StringBuilder().append(batchShortAgeVO.getShortcount()).append(batchShortAgeVO.getShortunit()).toString());
            holder.descriptionTxv.setText(batchShortAgeVO.getShortdes());
            holder.estTxv.setText(batchShortAgeVO.getShortplandate());
        }
        
        return convertView;
    }
    
    class ViewHolder {
        TextView equipmentTxv;
        TextView itemCodeTxv;
        TextView qtyTxv;
        TextView descriptionTxv;
        TextView estTxv;
    }
}
