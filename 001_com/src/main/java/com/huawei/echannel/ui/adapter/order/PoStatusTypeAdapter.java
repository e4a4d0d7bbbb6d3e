/*
 * Shows PO status categories with their counts and highlights the one whose status code equals the
 * selected code held in index. The selection is a status code string, not a row position.
 * setMySelection replaces it and redraws, and setData swaps the list. getView styles each row as
 * selected or normal, so the highlight moves as soon as the selection changes.
 */
package com.huawei.echannel.ui.adapter.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.echannel.R;
import com.huawei.echannel.model.order.OrderPoStatusVo;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:显示po列表状态信息的适配器
 */
public class PoStatusTypeAdapter extends BaseAdapter {
    /**
     * This empty default is always replaced by the constructor argument.
     */
    private List<OrderPoStatusVo> statusList = new ArrayList<OrderPoStatusVo>();
    private Context context;
    private ViewHolder holder;
    /**
     * Holds the selected status code, which is compared with each item's getPostatuscode(). It
     * starts as "0" and is overwritten by the constructor.
     */
    private String index = "0";


    public PoStatusTypeAdapter(Context context, String currPositon, List<OrderPoStatusVo> statusList) {
        this.context = context;
        this.statusList = statusList;
        index = currPositon;
    }

    /**
     * 设置当前适配器显示的view的数据
     *
     * @param statusList
     */
    public void setData(List<OrderPoStatusVo> statusList) {
        this.statusList = statusList;
        notifyDataSetChanged();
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

    /**
     * 设置当前选中的状态编码并刷新列表
     *
     * @param index
     */
    public void setMySelection(String index) {
        // A code that matches no item leaves every row in the normal style.
        this.index = index;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final OrderPoStatusVo currStatus = getItem(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.order_postatus_list_item, null);
            holder = new ViewHolder();
            holder.statusType = (TextView) convertView.findViewById(R.id.statusType);
            holder.statusCount = (TextView) convertView.findViewById(R.id.statusCount);
            holder.leftLine = (ImageView) convertView.findViewById(R.id.leftLine);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.statusType.setText(currStatus.getPostatusname());
        // Next, the row is styled by comparing index with its status code. equals is called on
        // index, so an item with a null code is simply drawn as unselected. Example: with index
        // "2", only the row whose code is "2" gets the pressed background, the visible left line
        // and the highlight text color.
        holder.statusCount.setText(currStatus.getCount());
        //如果当前项被选中,设置选中背景颜色、线可见、字体颜色高亮
        if (index.equals(currStatus.getPostatuscode())) {
            convertView.setBackgroundColor(context.getResources().getColor(R.color.po_status_pressed));
            holder.leftLine.setVisibility(View.VISIBLE);
            holder.statusType.setTextColor(0xff03a9f5);
            holder.statusCount.setTextColor(0xff03a9f5);
        } else {
            // The else branch resets the background, line and text colors so that a recycled row
            // which was selected earlier loses its highlight. The line is made INVISIBLE rather
            // than GONE, so it still takes up its space in the layout.
            convertView.setBackgroundColor(context.getResources().getColor(R.color.po_status_normal));
            holder.leftLine.setVisibility(View.INVISIBLE);
            holder.statusType.setTextColor(0xff4d4d4d);
            holder.statusCount.setTextColor(0xff4d4d4d);
        }
        return convertView;
    }

    private class ViewHolder {
        TextView statusType;
        TextView statusCount;
        ImageView leftLine;
    }
}
