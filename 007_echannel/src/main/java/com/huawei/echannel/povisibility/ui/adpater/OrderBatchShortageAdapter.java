/*
 * Shows one row per OrderBatchShortAgeVO, with six text fields taken from that record. getView
 * inflates a row only when no recycled view is passed in, and keeps the row's TextViews in a
 * ViewHolder stored as the view's tag. ViewHolder.setData then copies the record's values into
 * those fields. The data list is held as given, and every index call reads from it directly.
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
import com.huawei.echannel.povisibility.ui.model.OrderBatchShortAgeVO;

import java.util.List;

/**
 * 批量查看短单详情列表
 */
@SuppressLint("InflateParams")
public class OrderBatchShortageAdapter extends BaseAdapter {


    /**
     * Held by reference and must not be null, since getCount calls size on it.
     */
    private List<OrderBatchShortAgeVO> dataList;

    private LayoutInflater inflater;




    public OrderBatchShortageAdapter(Context mContext,List<OrderBatchShortAgeVO> dataList) {
        this.dataList = dataList;

        // The inflater is created once here and reused for every row.
        inflater=LayoutInflater.from(mContext);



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
        if(convertView==null){
            holder=new ViewHolder();
            // Inflated without a parent, so no parent supplies layout parameters for the row root;
            // the lint warning about this is suppressed on the class.
            convertView=inflater.inflate(R.layout.order_shortage_detail_item,null);

            holder.equipmentTxv= (TextView) convertView.findViewById(R.id.shortage_equipment_val);
            holder.itemCodeTxv= (TextView) convertView.findViewById(R.id.shortage_itemcode_val);
            holder.descriptionTxv= (TextView) convertView.findViewById(R.id.shortage_description_val);
            holder.qtyTxv= (TextView) convertView.findViewById(R.id.shortage_qty_val);
            holder.shipSupplyqty= (TextView) convertView.findViewById(R.id.shortage_est_send_item);
            holder.estTxv= (TextView) convertView.findViewById(R.id.shortage_est_val);
            convertView.setTag(holder);
        }else{
            holder=(ViewHolder) convertView.getTag();
        }
        // All six fields are rewritten on every bind, so a recycled row keeps no text from its
        // previous record.
        holder.setData(batchShortAgeVO);

        return convertView;
    }

    class ViewHolder{
        TextView equipmentTxv;

        TextView itemCodeTxv;
        TextView qtyTxv;
        TextView descriptionTxv;
        TextView estTxv;
        TextView shipSupplyqty;

        void setData(OrderBatchShortAgeVO batchShortAgeVO ){
            equipmentTxv.setText(batchShortAgeVO.getCfg_instance_name());
            itemCodeTxv.setText(batchShortAgeVO.getItem_code());
            qtyTxv.setText(batchShortAgeVO.getShort_qty());
            shipSupplyqty.setText(batchShortAgeVO.getShip_supply_qty());
            descriptionTxv.setText(batchShortAgeVO.getDescription());
            estTxv.setText(batchShortAgeVO.getShip_date_second());
        }

    }

}
