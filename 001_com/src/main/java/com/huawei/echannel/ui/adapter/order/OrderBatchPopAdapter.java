/*
 * Feeds a pop-up list with one text row per search type from the IsupplyOrderConstants singleton.
 * The row at index gets the pressed color and every other row gets the normal color. getCount
 * counts SEARCHTYPEID while getItem reads SEARCHTYPESTR, so both arrays need the same length.
 * setMySelection moves the highlight by storing the new index and asking the list to redraw.
 */
package com.huawei.echannel.ui.adapter.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.echannel.R;
import com.huawei.echannel.utils.IsupplyOrderConstants;

public class OrderBatchPopAdapter extends BaseAdapter {
    
    private Context context;
    
    /**
     * One holder field is reused by every getView call, and it only carries the views of the row
     * being bound at that moment.
     */
    private ViewHolder holder;
    
    /**
     * Starts at 0, so the first row is highlighted until setMySelection is called.
     */
    private int index = 0;
    
    public OrderBatchPopAdapter(Context context) {
        super();
        this.context = context;
    }

    @Override
    public int getCount() {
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
        this.notifyDataSetChanged();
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
        
        if (position == this.index) {
            convertView.setBackgroundColor(context.getResources().getColor(R.color.pop_pressed));
        } else {
            convertView.setBackgroundColor(context.getResources().getColor(R.color.pop_normal));
        }
        
        holder.batchType.setText(getItem(position));
        return convertView;
    }

    private class ViewHolder {
        TextView batchType;
    }
}
