/*
 * Feeds an expandable list where each group is a delivery address and its children are the
 * products sent there. groupList and childList are parallel by index, so childList must hold one
 * product list per address. Group and child views are inflated fresh on every call. Tapping a
 * product name opens a popup with the full name when it is long.
 */
package com.huawei.echannel.povisibility.ui.adpater;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huawei.echannel.povisibility.R;
import com.huawei.echannel.povisibility.ui.model.OrderBatchDetailProductVo;
import com.huawei.echannel.povisibility.ui.model.OrderPoInfoVo2;

import java.util.List;

public class BatchProAdressAdapter extends BaseExpandableListAdapter{

    private List<OrderPoInfoVo2> groupList;

    private List<List<OrderBatchDetailProductVo>> childList;

    /**
     * Replaced by a new window on every product-name tap.
     */
    private PopupWindow addressWindow;

    private Context context;

    public BatchProAdressAdapter(List<OrderPoInfoVo2> addresslist,Context context,List<List<OrderBatchDetailProductVo>> productLis) {
        this.groupList = addresslist;
        this.childList = productLis;
        this.context=context;
    }
    public void setData(List<OrderPoInfoVo2> addresslist,List<List<OrderBatchDetailProductVo>> productLis){
        this.groupList = addresslist;
        this.childList = productLis;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        // A null address list gives zero groups, so no child lookups happen; childList is read
        // directly elsewhere and must be non-null whenever groups exist.
        return groupList==null?0:groupList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return childList.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childList.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // convertView is ignored, so each group row is a new inflation.
        View view = LayoutInflater.from(context).inflate(R.layout.order_batch_detail_china_address,null);
        TextView textadress = (TextView)view.findViewById(R.id.tx_address);
        // Guards against a position beyond the address list; the row then keeps its layout's
        // default text.
        if(groupList!=null && groupList.size()>groupPosition){
            textadress.setText(groupList.get(groupPosition).getAddress());
        }
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.order_batch_detail_china_item, null);
        TextView txPro = (TextView)view.findViewById(R.id.tx_pro);
        TextView txProduct = (TextView)view.findViewById(R.id.tx_pro_1);
        TextView txAccout = (TextView)view.findViewById(R.id.tx_account_1);

        // Only the first product in a group shows the label; the rest use INVISIBLE so the columns
        // stay aligned.
        if(childPosition == 0){
            txPro.setVisibility(View.VISIBLE);
        }else{
            txPro.setVisibility(View.INVISIBLE);
        }
        // The name is captured as final so the click listener shows the value bound at this call.
        final String name = childList.get(groupPosition).get(childPosition).getProductname();
        txProduct.setText(name);
        txAccout.setText(childList.get(groupPosition).get(childPosition).
                getProductcount());
        txProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View popView = LayoutInflater.from(context).inflate(R.layout.popwindow_check, null);
                TextView txName = (TextView)popView.findViewById(R.id.text_name);
                txName.setText(name);
                // Focusable window; the background drawable together with outside-touchable lets a
                // tap outside dismiss it.
                addressWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                addressWindow.setBackgroundDrawable(new BitmapDrawable());
                addressWindow.setOutsideTouchable(true);
                addressWindow.setAnimationStyle(R.style.slide_in_from_top);
                // The popup is built on every tap but shown only when the name exceeds 20
                // characters; a 20-character name gets no popup.
                if(name.length()>20){
                    addressWindow.showAsDropDown(v);
                    addressWindow.update();
                }

            }
        });
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children report as selectable; the product-name listener handles its own taps.
        return true;
    }
}
