/*
 * Lists the batch category names from a string-array resource and highlights one of them as
 * selected. The starting selection is parsed from a numeric string, and setMySelection moves it
 * and redraws. getView compares each position with the selected index to choose the pressed or
 * normal background, the left marker and the text colour.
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

import java.util.ArrayList;
import java.util.List;

public class BatchTypeAdataper extends BaseAdapter {
    private Context context;
    /**
     * The categories are copied once from the resource in the constructor and never change
     * afterwards.
     */
    private List<String> selectType = new ArrayList<String>();
    private int index = 0;
    private ViewHolder holder;

    public BatchTypeAdataper(Context context, String currPositon) {
        context.getResources().getStringArray(R.array.order_status_name_general);
        this.context = context;
        String[] types = context.getResources().getStringArray(R.array.batch_categorystrs);
        for(int i=0; i<types.length; i++) {
            selectType.add(types[i]);
        }
        // currPositon must hold a decimal integer, otherwise parseInt throws
        // NumberFormatException. An index outside the list just means no row matches and none is
        // highlighted.
        index = Integer.parseInt(currPositon);
    }

    @Override
    public int getCount() {
        return selectType.size();
    }

    @Override
    public String getItem(int position) {
        return selectType.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Setting a new index redraws the rows so only the matching position shows the selected style.
     */
    public void setMySelection(int index) {
        this.index = index;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String currType = getItem(position);
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.order_batch_type_item, null);
            holder = new ViewHolder();
            holder.batchType = (TextView) convertView.findViewById(R.id.batchType);
            holder.leftLine = (ImageView) convertView.findViewById(R.id.leftLine);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // For example, with index 1, only row 1 gets the pressed background, the visible left
        // marker and blue text; every other row is reset to the normal style, which also clears a
        // recycled view's old highlight.
        if(position == index){//设置选中和不选中的文字状态
            convertView.setBackgroundColor(context.getResources().getColor(
                    R.color.po_status_pressed));
            holder.leftLine.setVisibility(View.VISIBLE);
            holder.batchType.setTextColor(0xff03a9f5);//选中的字体颜色
        } else {
            convertView.setBackgroundColor(context.getResources().getColor(
                    R.color.po_status_normal));
            holder.leftLine.setVisibility(View.INVISIBLE);
            holder.batchType.setTextColor(0xff4d4d4d);//没选中的字体颜色
        }

        holder.batchType.setText(currType);

        return convertView;
    }

    private class ViewHolder {
        TextView batchType;
        ImageView leftLine;
    }

}
