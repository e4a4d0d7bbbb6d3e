/*
 * Lists the search types for a pop-up selector, one row per entry of the shared search-type
 * arrays, and paints the selected row in the pressed colour. The selected position is kept in
 * index, which starts at 0. setMySelection changes it and triggers a redraw.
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

@SuppressLint("InflateParams")
public class OrderBatchPopAdapter extends BaseAdapter {
    
    private Context context;
    
    private class ViewHolder {
        TextView batchType;
    }
    
    private ViewHolder holder;
    
    /**
     * Position of the highlighted row; it is not range-checked, so a value outside 0 to count-1
     * leaves every row in the normal colour.
     */
    private int index = 0;
    
    public OrderBatchPopAdapter(Context context) {
        this.context = context;
        
    }

    @Override
    public int getCount() {
        // The count comes from the id array while labels come from the string array, so the two
        // must keep the same length or getItem throws.
        return IsupplyOrderConstants.getInstance().SEARCHTYPEID.length;
    }

    @Override
    public String getItem(int position) {
        return IsupplyOrderConstants.getInstance().SEARCHTYPESTR[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    
    public void setMySelection(int index) {
        this.index = index;
        notifyDataSetChanged();
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.order_batchpop_item, null);
            holder = new ViewHolder();
            holder.batchType = (TextView) convertView.findViewById(R.id.batchType);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        
        // Both colours are set on every bind because a recycled row still carries the background
        // it had for its previous position.
        if(position == index) {
            convertView.setBackgroundColor(context.getResources().getColor(
                    R.color.pop_pressed));
        } else {
            convertView.setBackgroundColor(context.getResources().getColor(
                    R.color.pop_normal));
        }
        holder.batchType.setText(getItem(position));
        
        return convertView;
    }
}
