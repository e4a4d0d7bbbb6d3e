/*
 * Shows product rows over a list that BaseProductQueryActivity reads and extends through
 * getProductList. The text of each row is filled in by the activity's setText, so one adapter
 * serves every product screen.
 */
package com.huawei.echannel.producttype.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.echannel.producttype.R;
import com.huawei.echannel.producttype.model.ProductInfo;
import com.huawei.echannel.producttype.ui.BaseProductQueryActivity;

import java.util.List;

/**
 * 产品列表的行，文字由所在的界面填写
 */
public class DataQueryAdapter extends BaseAdapter
{
    private List<ProductInfo> productList;
    
    private BaseProductQueryActivity activity;
    
    public DataQueryAdapter(List<ProductInfo> productList, BaseProductQueryActivity activity)
    {
        // Kept by reference, not copied; that is what lets rows appended through getProductList
        // appear after notifyDataSetChanged.
        this.productList = productList;
        this.activity = activity;
    }
    
    public List<ProductInfo> getProductList()
    {
        return productList;
    }
    
    @Override
    public int getCount()
    {
        return productList.size();
    }
    
    @Override
    public Object getItem(int position)
    {
        return productList.get(position);
    }
    
    @Override
    public long getItemId(int position)
    {
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // Row views are inflated once and then recycled, and the three TextViews are looked up
        // again on every bind.
        if (convertView == null)
        {
            convertView = View.inflate(activity, R.layout.data_query_item, null);
        }
        // The order name, sla, num is the contract setText implementations rely on.
        activity.setText(productList.get(position), (TextView)convertView.findViewById(R.id.tv_dataquery_productName),
            (TextView)convertView.findViewById(R.id.tv_dataquery_sla),
            (TextView)convertView.findViewById(R.id.tv_dataquery_num));
        return convertView;
    }
}
