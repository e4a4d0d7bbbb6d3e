/*
 * Lists the products in a batch, one row each with the product name and its count. The list is
 * kept by reference and must be non-null, because getCount reads its size. Every row shows its
 * bottom divider except the last, so the list ends without a trailing line.
 */
package com.huawei.echannel.ui.adapter.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.echannel.R;
import com.huawei.echannel.model.order.OrderBatchDetailProductVo;

import java.util.List;

public class BatchProductAdapter extends BaseAdapter{
    /** Context*/
    private Context context;

    /** 货物数据*/
    private List<OrderBatchDetailProductVo> productList;

    /** holder*/
    private ViewHolder holder;

    public BatchProductAdapter(Context context, List<OrderBatchDetailProductVo> productList) {
        this.context = context;
        this.productList = productList;
    }

    /**
     * 设置数据.
     * @param productList 货物
     */
    public void setData(List<OrderBatchDetailProductVo> productList) {
        // The new list replaces the old reference directly and then triggers a redraw.
        this.productList = productList;
        updateAdapter();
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


    /**
     * 更新数据.
     */
    public void updateAdapter(){
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderBatchDetailProductVo currProduct = getItem(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.order_batch_product_item, null);
            // The holder field is overwritten on each bind and only read later in the same call,
            // so it always belongs to the view being returned.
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
        // With three products, positions 0 and 1 show the divider and position 2 hides it with
        // INVISIBLE, which keeps the row height.
        if(position == getCount() - 1) {
            holder.bottomLine.setVisibility(View.INVISIBLE);
        } else {
            holder.bottomLine.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    private class ViewHolder {
        TextView productName;
        TextView countNum;
        View bottomLine;
    }
}
