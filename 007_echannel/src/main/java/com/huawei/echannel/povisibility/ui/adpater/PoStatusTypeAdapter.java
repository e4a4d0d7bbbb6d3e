/*
 * Lists PO status entries with their names and counts, and highlights the entry whose status code
 * matches the selected code. The selection is held as a code string rather than a position, so it
 * still points at the same status when setData brings a reordered or refreshed list.
 * setMySelection changes the code and redraws.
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
import com.huawei.echannel.povisibility.ui.model.OrderPoStatusVo;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams")
public class PoStatusTypeAdapter extends BaseAdapter {

    private Context context;

    /**
     * The constructor replaces this initial empty list with its argument, so passing null there
     * makes getCount throw.
     */
    private List<OrderPoStatusVo> statusList = new ArrayList<OrderPoStatusVo>();

    private class ViewHolder {
        TextView statusType;
        TextView statusCount;

        ImageView leftLine;
    }

    private ViewHolder holder;

    /**
     * Selected status code, compared with each item's code; it starts as "0", but the constructor
     * overwrites it.
     */
    private String index = "0";

    /**
     * currPositon must be non-null, because getView calls equals on it for every row.
     */
    public PoStatusTypeAdapter(Context context, String currPositon,
            List<OrderPoStatusVo> statusList) {
        this.context = context;
        this.statusList = statusList;
        this.index = currPositon;
    }

    /**
     * Replaces the list by reference and redraws; the selected code is kept, so it is matched
     * against the new items.
     */
    public void setData(List<OrderPoStatusVo> statusList) {
        this.statusList = statusList;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return statusList.size();
    }

    @Override
    public OrderPoStatusVo getItem(int position) {
        return statusList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setMySelection(String index) {
        this.index = index;
        this.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final OrderPoStatusVo currStatus = getItem(position);
        if (convertView == null) {
            // Inflated without a parent, so the layout root's own layout params are not applied;
            // the lint warning is suppressed on the class.
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.order_postatus_list_item, null);
            holder = new ViewHolder();
            holder.statusType = (TextView) convertView
                    .findViewById(R.id.statusType);
            holder.statusCount = (TextView) convertView
                    .findViewById(R.id.statusCount);
            holder.leftLine = (ImageView) convertView
                    .findViewById(R.id.leftLine);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        
        holder.statusType.setText(currStatus.getPostatusname());
        holder.statusCount.setText(currStatus.getCount());

        // Matching is by code value: with index "3", only the item whose code is "3" is
        // highlighted, and if no item has that code, none is.
        if (index.equals(currStatus.getPostatuscode())) {
            // The highlight sets the background, the left marker and both text colours; the else
            // branch resets all four so a recycled row loses any earlier highlight.
            convertView.setBackgroundColor(context.getResources().getColor(
                    R.color.po_status_pressed));
            holder.leftLine.setVisibility(View.VISIBLE);
            holder.statusType.setTextColor(0xFF03A9F5);
            holder.statusCount.setTextColor(0xFF03A9F5);
        } else {
            convertView.setBackgroundColor(context.getResources().getColor(
                    R.color.po_status_normal));
            holder.leftLine.setVisibility(View.INVISIBLE);
            holder.statusType.setTextColor(0xFF4D4D4D);
            holder.statusCount.setTextColor(0xFF4D4D4D);
        }

        return convertView;
    }
}
