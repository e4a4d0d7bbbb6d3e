/*
 * Feeds an expandable list in which each group is a product and each child is one of its stages,
 * shown with the stage name and count. Both the constructor and setData pass the incoming list
 * through filterList, which drops stages whose count is not a positive integer, so child rows only
 * see stages that passed that test. Group rows show the product name, an optional description, the
 * count and an arrow that follows the expanded state. Child rows are not selectable.
 */
package com.huawei.echannel.ui.adapter.order;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.echannel.R;
import com.huawei.echannel.model.order.OrderBoqProductVo;
import com.huawei.echannel.model.order.OrderBoqStageVo;

import java.util.ArrayList;
import java.util.List;

public class BoqProductAdapter extends BaseExpandableListAdapter {

    private Context            context;
    private List<OrderBoqProductVo> productVos;
    /**
     * Holders of the group row and child row bound most recently; getGroupView and getChildView
     * each reassign the matching field before using it, so nothing carries over from one row to
     * the next.
     */
    private ProductViewHolder productViewHolder;
    private StatusViewHolder  statusViewHolder;

    public BoqProductAdapter(Context context, List<OrderBoqProductVo> productVos) {
        this.context = context;
        this.productVos = filterList(productVos);
    }

    public void setData(List<OrderBoqProductVo> productVos) {
        this.productVos = filterList(productVos);
        updateAdapter();
    }

    public void updateAdapter() {
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return productVos.size();
    }

    @Override
    public OrderBoqProductVo getGroup(int groupPosition) {
        return productVos.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // filterList leaves a null list as null, which counts as no children.
        List<OrderBoqStageVo> stageVos = getGroup(groupPosition).getStagelist();
        return stageVos == null ? 0 : stageVos.size();
    }

    @Override
    public OrderBoqStageVo getChild(int groupPosition, int childPosition) {
        return getGroup(groupPosition).getStagelist().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are just positions within the group and shift whenever the filtered list changes;
        // hasStableIds accordingly returns false.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        OrderBoqProductVo currProductVo = getGroup(groupPosition);
        // Standard view recycling: a new row inflates the layout and caches its views in the tag,
        // while a recycled row reads the holder back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.boq_listview_item_product, null);
            productViewHolder = new ProductViewHolder();
            productViewHolder.productNameTxv = (TextView)convertView.findViewById(R.id.productname_txv);
            productViewHolder.productDesTxv = (TextView)convertView.findViewById(R.id.productdes_txv);
            productViewHolder.productCountTxv = (TextView)convertView.findViewById(R.id.productcount_txv);
            productViewHolder.expandIgv = (ImageView)convertView.findViewById(R.id.expand_igv);
            convertView.setTag(productViewHolder);
        } else {
            productViewHolder = (ProductViewHolder)convertView.getTag();
        }
        if (currProductVo != null && productViewHolder != null) {
            productViewHolder.productNameTxv.setText(currProductVo.getProductname());
            // TextUtils.isEmpty treats null and "" alike, so either one hides the description
            // line; the VISIBLE branch is needed to undo GONE on a recycled row.
            if (TextUtils.isEmpty(currProductVo.getProductdes())) {
                productViewHolder.productDesTxv.setVisibility(View.GONE);
            } else {
                productViewHolder.productDesTxv.setVisibility(View.VISIBLE);
                productViewHolder.productDesTxv.setText(currProductVo.getProductdes());
            }
            productViewHolder.productCountTxv.setText(currProductVo.getProductcount());
            // The arrow follows the expanded flag on every bind: up when expanded, down when
            // collapsed.
            productViewHolder.expandIgv.setBackgroundResource(isExpanded ? R.drawable.order_arrow_up : R.drawable.order_arrow_down);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        OrderBoqProductVo groupItem = getGroup(groupPosition);
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.boq_listview_childitem_status_main, null);
            statusViewHolder = new StatusViewHolder();
            statusViewHolder.statusNameTxv = (TextView)convertView.findViewById(R.id.product_status_name);
            statusViewHolder.statusCountTxv = (TextView)convertView.findViewById(R.id.product_status_count);
            convertView.setTag(statusViewHolder);
        } else {
            statusViewHolder = (StatusViewHolder)convertView.getTag();
        }
        if (groupItem != null) {
            List<OrderBoqStageVo> boqStageVos = groupItem.getStagelist();
            // filterList leaves a null stage list untouched, so this check keeps the row's texts
            // unchanged if a child is still requested for such a product.
            if (boqStageVos != null) {
                OrderBoqStageVo boqStageVo = boqStageVos.get(childPosition);
                if (boqStageVo != null) {
                    statusViewHolder.statusNameTxv.setText(boqStageVo.getStagename());
                    statusViewHolder.statusCountTxv.setText(boqStageVo.getStagecount());
                }
            }
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    private class ProductViewHolder {
        TextView productNameTxv;
        TextView productDesTxv;
        TextView productCountTxv;
        ImageView expandIgv;
    }

    private class StatusViewHolder {
        TextView statusNameTxv;
        TextView statusCountTxv;
    }
    /**
     * For each product with a non-null stage list, keeps only the stages whose count
     * Integer.valueOf parses to a value above zero. For example, counts "4", "0" and "n/a" keep
     * only the first: "0" fails the test, and "n/a" throws, the exception is swallowed and the
     * stage is dropped. A null count also throws and is dropped. The filtered list replaces the
     * stage list on the same product objects, and the same input list is returned, so the caller's
     * data is changed in place.
     */
    private List<OrderBoqProductVo> filterList(List<OrderBoqProductVo> tmpList) {
	    for (int i = 0; i < tmpList.size(); i++) {
	        List<OrderBoqStageVo> boqStageVos = tmpList.get(i).getStagelist();
	        List<OrderBoqStageVo> tmpStageVos = new ArrayList<OrderBoqStageVo>();
	        if (boqStageVos != null){
	            for (OrderBoqStageVo orderBoqStageVo : boqStageVos) {
	                try{
	                    if (Integer.valueOf(orderBoqStageVo.getStagecount()) > 0) {
	                        tmpStageVos.add(orderBoqStageVo);
	                    }
	                }catch(Exception e){
	                }
	            }
	            tmpList.get(i).setStagelist(tmpStageVos);
	        }
        }
        return tmpList;
	}
}
