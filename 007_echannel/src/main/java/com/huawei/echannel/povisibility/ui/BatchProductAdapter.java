/*
 * Feeds a list of order batch products. Each row shows a product's name and count from the backing
 * list, and rows are recycled through a ViewHolder. The divider under the last row is hidden.
 * Callers swap the list with setData, which triggers a redraw.
 */
package com.huawei.echannel.povisibility.ui;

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
public class BatchProductAdapter extends BaseAdapter
{
    private Context mContext;

    /**
     * getCount, getItem and getView all read this list, so it must be non-null before the list
     * view asks for rows.
     */
    private List<OrderBatchDetailProductVo> productList;

    public BatchProductAdapter(Context context, List<OrderBatchDetailProductVo> productList)
    {
        mContext = context;
        this.productList = productList;
    }

    /**
     * Replaces the list reference, then calls notifyDataSetChanged so the visible rows are rebuilt
     * from the new data.
     */
    public void setData(List<OrderBatchDetailProductVo> productList)
    {
        this.productList = productList;
        updateAdapter();
    }

    @Override
    public int getCount()
    {
        return productList.size();
    }

    @Override
    public OrderBatchDetailProductVo getItem(int position)
    {
        return productList.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The row id is just the position, so ids do not follow an item across setData calls.
        return position;
    }

    public void updateAdapter()
    {
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        OrderBatchDetailProductVo currProduct = getItem(position);
        ViewHolder holder;

        // Only a fresh view is inflated and has its child views looked up; recycled views reuse
        // the holder stored in their tag.
        if (convertView == null)
        {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.order_batch_product_item, null);

            holder = new ViewHolder();
            holder.productName = (TextView)convertView.findViewById(R.id.productName);
            holder.countNum = (TextView)convertView.findViewById(R.id.countNum);
            holder.bottomLine = convertView.findViewById(R.id.bottomLine);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder)convertView.getTag();
        }

        // 给各个控件赋值
        holder.productName.setText(currProduct.getProductname());
        holder.countNum.setText(currProduct.getProductcount());
        // With three products, position 2 hides the divider; INVISIBLE keeps the divider's space
        // in the layout.
        if (position == getCount() - 1)
        {
            holder.bottomLine.setVisibility(View.INVISIBLE);
        } else
        {
            // Needed because a recycled view that was the last row before may still have its
            // divider hidden.
            holder.bottomLine.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    private class ViewHolder
    {
        TextView productName;
        TextView countNum;
        View bottomLine;
    }
}
