/*
 * Supplies rows for a pop-up menu whose entries are either the batch categories or the search
 * types, chosen once in the constructor by typeStr. The entries are copied into the adapter's own
 * list, so later writes into the constants' arrays do not reach it. The row at index gets the
 * pressed background, a visible left marker and the highlight text colour. setMySelection moves
 * that index and redraws.
 */
package com.huawei.echannel.povisibility.ui.adpater;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.echannel.povisibility.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams")
public class OrderPopAdapter extends BaseAdapter {
    
    private Context context;
    
    /**
     * Filled once by the constructor and never changed afterwards; getCount and getItem read only
     * this list.
     */
    private List<String> selectType = new ArrayList<String>();
    
    private class ViewHolder {
        TextView statusType;
        ImageView leftLine;
    }
    
    private ViewHolder holder;
    
    private int index = 0;
    
    /**
     * typeStr must be non-null because equals is called on it; only "po" selects the categories,
     * and any other value selects the search types.
     */
    public OrderPopAdapter(Context context, String typeStr, String currPositon) {
        this.context = context;
        if (typeStr.equals("po")) {
            String[] CATEGORYSTR = IsupplyOrderConstants.getInstance().getCategoryStr();
            for (int i = 0; i < CATEGORYSTR.length; i++) {
                selectType.add(CATEGORYSTR[i]);
            }
            // currPositon is one-based for categories: "1" selects row 0 ("All") and "4" selects
            // row 3. A value that is not an integer throws NumberFormatException, and on the
            // search-type path index stays at 0.
            this.index = Integer.parseInt(currPositon) - 1;
        } else {
            String[] SEARCHTYPESTR = IsupplyOrderConstants.getInstance().getSearchtypeStr();
            for (int i = 0; i < SEARCHTYPESTR.length; i++) {
                selectType.add(SEARCHTYPESTR[i]);
            }
        }
    }
    
    @Override
    public int getCount() {
        return selectType.size();
    }
    
    @Override
    public String getItem(final int position) {
        return selectType.get(position);
    }
    
    @Override
    public long getItemId(final int position) {
        return position;
    }
    
    public void setMySelection(final int index) {
        this.index = index;
        this.notifyDataSetChanged();
    }
    
    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final String currType = getItem(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.order_pop_item, null);
            this.holder = new ViewHolder();
            this.holder.statusType = (TextView) convertView.findViewById(R.id.batchType);
            this.holder.leftLine = (ImageView) convertView.findViewById(R.id.leftLine);
            convertView.setTag(this.holder);
        } else {
            this.holder = (ViewHolder) convertView.getTag();
        }
        // Every visual property is set in both branches so a recycled row does not keep the look
        // of an earlier selection.
        if (position == this.index) {
            convertView.setBackgroundResource(R.drawable.order_pop_pressed_selector);
            this.holder.leftLine.setVisibility(View.VISIBLE);
            this.holder.statusType.setTextColor(0xFF03A9F5);
        } else {
            convertView.setBackgroundResource(R.drawable.order_pop_normal_selector);
            this.holder.leftLine.setVisibility(View.INVISIBLE);
            this.holder.statusType.setTextColor(0xFF4D4D4D);
        }
        this.holder.statusType.setText(currType);
        return convertView;
    }
}
