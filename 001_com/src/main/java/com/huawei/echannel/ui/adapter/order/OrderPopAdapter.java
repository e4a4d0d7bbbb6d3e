/*
 * Supplies a pop-up choice list whose entries come from IsupplyOrderConstants: the category
 * strings when typeStr is "po", otherwise the search type strings. The row at index is drawn with
 * the pressed selector, a visible left line and a highlight text color. setMySelection moves that
 * highlight and redraws.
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
import com.huawei.echannel.utils.IsupplyOrderConstants;

import java.util.ArrayList;
import java.util.List;

public class OrderPopAdapter extends BaseAdapter {

    private Context context;

    private ViewHolder holder;

    private int index = 0;
    
    private List<String> selectType = new ArrayList<String>();

    public OrderPopAdapter(Context context, String typeStr, String currPositon) {
        super();
        this.context = context;
        if (typeStr.equals("po")) {
            String[] CATEGORYSTR = IsupplyOrderConstants.getInstance().getCategoryStr();
            for (int i = 0; i < CATEGORYSTR.length; i++) {
                selectType.add(CATEGORYSTR[i]);
            }
            // currPositon is one-based here, so "3" selects row 2. Text that is not an integer
            // makes parseInt throw NumberFormatException. For other typeStr values the selection
            // stays at row 0.
            index = Integer.parseInt(currPositon) - 1;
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
    public String getItem(int position) {
        return selectType.get(position);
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
        String currType = this.getItem(position); 
        
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.order_pop_item, null);
            holder = new ViewHolder();
            holder.statusType = (TextView) convertView.findViewById(R.id.batchType);
            holder.leftLine = (ImageView) convertView.findViewById(R.id.leftLine);
            
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Both branches set the background, line visibility and text color, so a recycled row
        // never keeps the look of its previous state.
        if (position == this.index) {
            convertView.setBackgroundResource(R.drawable.order_pop_pressed_selector);
            holder.leftLine.setVisibility(View.VISIBLE);
            holder.statusType.setTextColor(0xFF03A9F5);
        } else {
            convertView.setBackgroundResource(R.drawable.order_pop_normal_selector);
            // INVISIBLE, unlike GONE, keeps the line's space, so the text lines up on selected and
            // unselected rows.
            holder.leftLine.setVisibility(View.INVISIBLE);
            holder.statusType.setTextColor(0xFF4D4D4D);
        }

        holder.statusType.setText(currType);
        return convertView;
    }

    private class ViewHolder {
        ImageView leftLine;
        TextView statusType;
    }
}
