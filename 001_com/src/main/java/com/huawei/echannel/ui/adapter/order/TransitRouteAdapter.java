/*
 * Draws a transit route as a vertical timeline of stages, where each row has a place, a stage
 * description and a date. Position 0 is styled as the current stage: it gets the "now" color and
 * the in-progress icons from showDeliveryNow. Every later row uses showDeliveryDone, which
 * restores the text colors captured when the row was inflated and sets the done icons. Connector
 * lines depend on position: the last row hides the lines below it, and the first row hides the
 * line above it. The last-row test comes first, so a list with a single item is drawn in the done
 * style.
 */
package com.huawei.echannel.ui.adapter.order;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.echannel.R;
import com.huawei.echannel.model.order.OrderBatchTransitVo;
import com.huawei.mjet.utility.DisplayUtils;
import com.huawei.mjet.utility.StringUtils;

import java.util.List;

public class TransitRouteAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * May be null; getCount and getItem check for that.
     */
    private List<OrderBatchTransitVo> dataList;

    public TransitRouteAdapter(Context mContext, List<OrderBatchTransitVo> resultlist) {
        this.mContext = mContext;
        this.dataList = resultlist;
        this.inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // A null or empty list both give zero, so getView is never called for either.
        return dataList != null && !dataList.isEmpty() ? this.dataList.size() : 0;
    }

    @Override
    public OrderBatchTransitVo getItem(int position) {
        // Returns null for a null or empty list instead of throwing.
        return dataList != null && !dataList.isEmpty() ? this.dataList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Reads the list directly rather than through getItem. This line runs only for positions
        // below getCount, so the list is non-null here.
        OrderBatchTransitVo transitVo = this.dataList.get(position);
        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.order_transit_route_item, null);
            holder.placeNameTxv = (TextView) convertView.findViewById(R.id.transit_placename);//位置信息
            holder.stageInfoTxv = (TextView) convertView.findViewById(R.id.transit_stageinfo_txv);//阶段信息
            holder.stageDateTxv = (TextView) convertView.findViewById(R.id.transit_stagedate_txv);//阶段完成时间
            holder.topLine = (TextView) convertView.findViewById(R.id.stage_states_topline);
            holder.bottomLine = (TextView) convertView.findViewById(R.id.stage_states_bottomline);
            holder.transitLine = (TextView) convertView.findViewById(R.id.transit_line);
            // The original color state lists are saved once per inflated row. showDeliveryDone
            // uses them to restore the colors after a row shown at position 0 is recycled.
            holder.placeNameColors = holder.placeNameTxv.getTextColors();
            holder.stageInfoColors = holder.stageInfoTxv.getTextColors();
            holder.stageDateColors = holder.stageDateTxv.getTextColors();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (transitVo != null) {
            holder.stageInfoTxv.setText(transitVo.getStageinfo());
            holder.stageDateTxv.setText(transitVo.getStagedate());
            // The place view is hidden when the place is null or empty. Its text is set only in
            // the visible branch, so a hidden view keeps its older text.
            if (StringUtils.isEmptyOrNull(transitVo.getPlacename())) {
                holder.placeNameTxv.setVisibility(View.GONE);
            } else {
                holder.placeNameTxv.setVisibility(View.VISIBLE);
                holder.placeNameTxv.setText(transitVo.getPlacename());
            }
        }
        // Gap between each icon and its text: 3 dp converted to pixels for this display.
        int paddingSize = DisplayUtils.dip2px(mContext, 3);

        // Tested before position 0, so a one-item list, where both tests are true, gets the done
        // style and no line below.
        if (position == dataList.size() - 1) {
            holder.transitLine.setVisibility(View.GONE);
            holder.bottomLine.setVisibility(View.GONE);
            holder.topLine.setVisibility(View.VISIBLE);
            //已收货样式
            showDeliveryDone(holder, paddingSize);
        } else if (position == 0) {
            holder.transitLine.setVisibility(View.VISIBLE);
            holder.bottomLine.setVisibility(View.VISIBLE);
            holder.topLine.setVisibility(View.GONE);
            //正在配送样式
            holder.placeNameTxv.setTextColor(mContext.getResources()
                    .getColor(R.color.delivery_route_now));
            holder.stageInfoTxv.setTextColor(mContext.getResources()
                    .getColor(R.color.delivery_route_now));
            holder.stageDateTxv.setTextColor(mContext.getResources()
                    .getColor(R.color.delivery_route_now));

            showDeliveryNow(holder, paddingSize);
        } else {
            holder.transitLine.setVisibility(View.VISIBLE);
            holder.bottomLine.setVisibility(View.VISIBLE);
            holder.topLine.setVisibility(View.VISIBLE);
            //已收货样式
            showDeliveryDone(holder, paddingSize);
        }
        return convertView;
    }

    private void showDeliveryNow(ViewHolder holder, int paddingSize) {
        // setCompoundDrawables needs explicit bounds, so each drawable is sized to its minimum
        // width and height before it is attached.
        Drawable drawable = mContext.getResources().getDrawable(R.drawable.transit_delivery_date);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        holder.stageDateTxv.setCompoundDrawablePadding(paddingSize);
        holder.stageDateTxv.setCompoundDrawables(drawable, null, null, null);
        drawable = mContext.getResources().getDrawable(R.drawable.transit_delivery_address);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        holder.placeNameTxv.setCompoundDrawablePadding(paddingSize);
        holder.placeNameTxv.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * Resets the text colors as well, because a row last shown at position 0 still has the "now"
     * color.
     */
    private void showDeliveryDone(ViewHolder holder, int paddingSize) {
        holder.placeNameTxv.setTextColor(holder.placeNameColors);
        holder.stageInfoTxv.setTextColor(holder.stageInfoColors);
        holder.stageDateTxv.setTextColor(holder.stageDateColors);
        Drawable drawable = mContext.getResources().getDrawable(R.drawable.transit_delivery_date_done);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        holder.stageDateTxv.setCompoundDrawablePadding(paddingSize);
        holder.stageDateTxv.setCompoundDrawables(drawable, null, null, null);
        drawable = mContext.getResources().getDrawable(R.drawable.transit_delivery_address_done);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        holder.placeNameTxv.setCompoundDrawablePadding(paddingSize);
        holder.placeNameTxv.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * Caches a row's views and their initial text colors in the row's tag.
     */
    class ViewHolder {

        TextView placeNameTxv;
        TextView stageInfoTxv;
        TextView stageDateTxv;
        TextView topLine;
        TextView bottomLine;
        TextView transitLine;
        ColorStateList placeNameColors;
        ColorStateList stageInfoColors;
        ColorStateList stageDateColors;

    }
}
