/*
 * Shows product rows for any BaseProductQueryActivity and hands the per-row work back to that
 * activity. getView fills a recycled holder, then calls the activity's setText, setNextImgVisible
 * and setItemClickListener with this row's ProductInfo. Each query screen therefore decides how
 * the text, the next arrow and clicks behave. Before binding, it also stores the row's product in
 * the activity's productInfo field. setProductList swaps the list without redrawing, so a caller
 * must call notifyDataSetChanged afterwards.
 */
package com.huawei.echannel.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.echannel.R;
import com.huawei.echannel.model.ProductInfo;
import com.huawei.echannel.ui.activity.product.BaseProductQueryActivity;
import com.huawei.echannel.ui.activity.product.ProductNameActivity;
import com.huawei.echannel.ui.activity.product.ProductSearchActivity;

import java.util.List;

public class DataQueryAdapter extends BaseAdapter {

    private List<ProductInfo> productList;

    private BaseProductQueryActivity activity;

    public DataQueryAdapter(List<ProductInfo> productList, BaseProductQueryActivity activity) {
        this.productList = productList;
        this.activity = activity;
    }

    class ViewHolder {
        private TextView txtname;

        private TextView txtnum;

        private TextView txtsla;

        private ImageView imgNext;

        private RelativeLayout productLayout;
    }

    @Override
    public int getCount() {
        return productList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Each bind writes this row's product into the activity's productInfo, so the field holds
        // whichever row was bound most recently.
        activity.productInfo = productList.get(position);
        final ViewHolder viewHolder;
        // New rows inflate the layout and cache their child views in a holder kept as the view's
        // tag; recycled rows read the holder back.
        if (convertView == null) {

            viewHolder = new ViewHolder();
            convertView = View.inflate(activity, R.layout.data_query_item, null);

            viewHolder.productLayout = (RelativeLayout) convertView.findViewById(R.id.ly_product_item);

            viewHolder.txtname = (TextView) convertView.findViewById(R.id.tv_dataquery_productName);
            viewHolder.txtsla = (TextView) convertView.findViewById(R.id.tv_dataquery_sla);
            viewHolder.txtnum = (TextView) convertView.findViewById(R.id.tv_dataquery_num);
            viewHolder.imgNext = (ImageView) convertView.findViewById(R.id.tv_dataquery_next);

            convertView.setTag(viewHolder);
        }
        else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // 产品名称搜索和输入型搜索页面item以白色背景显示
        if (activity instanceof ProductNameActivity || activity instanceof ProductSearchActivity) {
            viewHolder.productLayout.setBackgroundColor(activity.getResources().getColor(R.color.white));
        }

        // Each activity subclass supplies its own text and visibility rules through this call and
        // the two below.
        activity.setText(productList.get(position), viewHolder.txtname, viewHolder.txtsla, viewHolder.txtnum);

        activity.setNextImgVisible(viewHolder.imgNext);

        // The listener covers the whole row and is rebound to this row's product each time the
        // view is reused.
        activity.setItemClickListener(convertView, productList.get(position));

        return convertView;
    }

    public List<ProductInfo> getProductList() {
        return productList;
    }

    public void setProductList(List<ProductInfo> productList) {
        this.productList = productList;
    }
}
