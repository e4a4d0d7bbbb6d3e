/*
 * Feeds a list with one row per product of an order batch, showing the product name and its count.
 * The list is held by reference and can be swapped through setData, which redraws through
 * updateAdapter. getView reuses recycled rows through a ViewHolder kept in the row's tag, and it
 * hides the divider under the last row.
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
import com.huawei.echannel.povisibility.ui.model.OrderBatchDetailProductVo;

import java.util.List;

@SuppressLint("InflateParams")
public class BatchProductAdapter extends BaseAdapter {
    
    private Context context;
    
    private List<OrderBatchDetailProductVo> productList;
    
    private class ViewHolder {
        TextView productName;
        TextView countNum;
        
        View bottomLine;
    }
    
    /**
     * Shared scratch field that getView reassigns on every call; it only refers to the holder of
     * the row currently being bound.
     */
    private ViewHolder holder;
    
    /**
     * productList must be non-null before the list is shown, because getCount calls size() on it
     * directly.
     */
    public BatchProductAdapter(Context context, List<OrderBatchDetailProductVo> productList) {
        this.context = context;
        this.productList = productList;
    }
    
    public void setData(List<OrderBatchDetailProductVo> productList) {
        this.productList = productList;
        this.updateAdapter();
    }

    @Override
    public int getCount() {
        return productList.size();
    }

    @Override
    public OrderBatchDetailProductVo getItem(int position) {
        return productList.get(position);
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
        final OrderBatchDetailProductVo currProduct = getItem(position);
        if (convertView == null) {
            // The parent passed in is null, so the layout root's own layout params are not
            // applied; the matching lint warning is suppressed on the class.
            convertView = LayoutInflater.from(context).inflate(R.layout.order_batch_product_item, null);
            holder = new ViewHolder();
            holder.productName = (TextView) convertView.findViewById(R.id.productName);
            holder.countNum = (TextView) convertView.findViewById(R.id.countNum);
            holder.bottomLine = convertView.findViewById(R.id.bottomLine);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        
        holder.productName.setText(currProduct.getProductname());
        holder.countNum.setText(currProduct.getProductcount());
        
        // Hides only the last row's divider, and INVISIBLE keeps its space so all rows stay the
        // same height. With 3 items, position 2 hides it while positions 0 and 1 show it. Both
        // branches are needed because a recycled row keeps whatever visibility it had before.
        if(position == getCount() - 1) {
            holder.bottomLine.setVisibility(View.INVISIBLE);
        } else {
            holder.bottomLine.setVisibility(View.VISIBLE);
        }
        
        return convertView;
    }
}
