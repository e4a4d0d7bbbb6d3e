/*
 * Shows a batch's stage history as a vertical timeline. The constructor and setData both pass the
 * incoming list through resetList, which reverses it and drops entries with stage status "0".
 * getView then binds each row's stage title, date and state icon. It also hides the timeline
 * connector above the first row and below the last.
 */
package com.huawei.echannel.povisibility.ui.adpater;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.echannel.povisibility.R;
import com.huawei.echannel.povisibility.ui.model.OrderBatchDetailHistoryVo;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams")
public class BatchHistoryAdapter extends BaseAdapter {

    private Context context;
    private List<OrderBatchDetailHistoryVo> historyList;
    /**
     * One holder field shared across calls, reassigned on every getView to the row being bound.
     */
    private ViewHolder holder;

    public BatchHistoryAdapter(Context context, List<OrderBatchDetailHistoryVo> data) {
        this.context = context;
        // The adapter keeps its own filtered copy, so later changes to the caller's list are not
        // seen until setData.
        this.historyList = resetList(data);
    }

    public void setData(List<OrderBatchDetailHistoryVo> data){
        this.historyList = resetList(data);
        // setData refilters before notifying, so the new data must also be non-null.
        updateAdapter();
    }

    @Override
    public int getCount() {
        // Counts only the filtered entries, so status-"0" entries never get a row.
        return historyList.size();
    }

    @Override
    public OrderBatchDetailHistoryVo getItem(int position) {
        return historyList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void updateAdapter() {
        this.notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Rows are looked up in the reversed, filtered list, so position 0 is the last kept entry
        // of the original input.
        final OrderBatchDetailHistoryVo currHistory = getItem(position);
        // Row views are inflated once and recycled; the holder rides in the view's tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.order_batch_history_item, null);
            holder = new ViewHolder();
            holder.topline = (TextView)convertView.findViewById(R.id.topline);
            holder.bottomline = (TextView)convertView.findViewById(R.id.bottomline);
            holder.batchStatesImg = (ImageView)convertView.findViewById(R.id.batchStatesImg);
            holder.hisTitle = (TextView)convertView.findViewById(R.id.hisTitle);
            holder.promiseTime = (TextView)convertView.findViewById(R.id.promiseTime);
            holder.promiseTitle = (TextView)convertView.findViewById(R.id.promiseTitle);
            holder.achieveTitle = (TextView)convertView.findViewById(R.id.achieveTitle);
            holder.arrivalLine = convertView.findViewById(R.id.arrivalLine);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder)convertView.getTag();
        }
        if (null != currHistory) {
            String stageCode = currHistory.getStagecode();
            currHistory.getStagestatus();
            // True until an achievement date is found; it then picks forecast versus actual titles
            // and the row's icon.
            boolean isNull = true;
            // An achieved date is shown in green; otherwise the promised date is shown in grey.
            if (!TextUtils.isEmpty(currHistory.getAchievementdate())) {
                isNull = false;
                holder.promiseTime.setText(currHistory.getAchievementdate());
                holder.promiseTime.setTextColor(Color.rgb(47, 183, 0));
            } else {
                holder.promiseTime.setText(currHistory.getPromisedate());
                holder.promiseTime.setTextColor(Color.rgb(119, 130, 136));
            }
            // 生产阶段
            if("1".equals(stageCode)){
                // Stage "1" is production: green titles and no purpose text.
                holder.achieveTitle.setText("");
                holder.hisTitle.setText(context.getResources().getString(R.string.stock_step));
                holder.hisTitle.setTextColor(Color.rgb(47, 183, 0));
                holder.promiseTitle.setTextColor(Color.rgb(47, 183, 0));
                if(isNull){
                    holder.promiseTitle.setText(context.getResources().getString(R.string.forecast_manu_time));
                }else{
                    holder.promiseTitle.setText(context.getResources().getString(R.string.real_manu_time));
                }
            }else if("2".equals(stageCode)){
                // Stage "2" is shipment: dark titles and the entry's purpose in the achieve line.
                holder.hisTitle.setText(context.getResources().getString(R.string.send_step));
                holder.hisTitle.setTextColor(Color.rgb(33,33,33));
                holder.promiseTitle.setTextColor(Color.rgb(33,33,33));
                if(isNull){
                    holder.promiseTitle.setText(context.getResources().getString(R.string.forecast_ship_time));
                }else{
                    holder.promiseTitle.setText(context.getResources().getString(R.string.real_ship_time));
                }
                holder.achieveTitle.setText(currHistory.getPurpose());
            }else if("3".equals(stageCode)){
                // Stage "3" is arrival: dark titles and an empty achieve line.
                holder.hisTitle.setTextColor(Color.rgb(33,33,33));
                holder.promiseTitle.setTextColor(Color.rgb(33,33,33));
                holder.hisTitle.setText(context.getResources().getString(R.string.arrival_step));
                if(isNull){
                    holder.promiseTitle.setText(context.getResources().getString(R.string.forecast_arrvive_time));
                }else{
                    holder.promiseTitle.setText(context.getResources().getString(R.string.real_arrvive_time));
                }
                holder.achieveTitle.setText("");
            }
            // With no achievement date the row gets the disabled circle and its achieve line is
            // made invisible; otherwise the delivery icon shows and the line is visible.
            if (isNull) {
                holder.batchStatesImg.setImageResource(R.drawable.circle_disable);
                setTextStyle(holder.hisTitle, holder.achieveTitle, false);
            } else {
                holder.batchStatesImg.setImageResource(R.drawable.delivery_state);
                setTextStyle(holder.hisTitle, holder.achieveTitle, true);
            }
        }
        // The last row hides its bottom connector and the first row hides its top one. A single
        // row counts as last. Middle rows show both.
        if(position == getCount() - 1){
            holder.bottomline.setVisibility(View.INVISIBLE);
            holder.topline.setVisibility(View.VISIBLE);
        }else if(position == 0){
            holder.bottomline.setVisibility(View.VISIBLE);
            holder.topline.setVisibility(View.INVISIBLE);
        }else{
            holder.bottomline.setVisibility(View.VISIBLE);
            holder.topline.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Walks the input from its last element to its first, keeping entries whose stage status is
     * not "0". For example, [A status 1, B status 0, C status 2] becomes [C, A]. The input must be
     * non-null; an empty input yields an empty list.
     */
    private List<OrderBatchDetailHistoryVo> resetList(List<OrderBatchDetailHistoryVo> tmpList){
        List<OrderBatchDetailHistoryVo> lastList = new ArrayList<OrderBatchDetailHistoryVo>();
        OrderBatchDetailHistoryVo tmpHistoryVo;
        for (int i=0; i<tmpList.size(); i++) {
            // Index size-1-i reads the list backwards: i=0 takes the last element.
            tmpHistoryVo = tmpList.get(tmpList.size()-1-i);
            if (!"0".equals(tmpHistoryVo.getStagestatus())) {
                lastList.add(tmpHistoryVo);
            }
        }
        return lastList;
    }

    private class ViewHolder {
        TextView topline;
        TextView bottomline;
        TextView achieveTitle;
        ImageView batchStatesImg;
        TextView hisTitle, promiseTitle, promiseTime;
        View arrivalLine;
    }

    /**
     * Only the second view is toggled; INVISIBLE keeps its space so the row layout does not shift.
     */
    private void setTextStyle(TextView tv1, TextView tv2, boolean isShow) {
        if (isShow) {
            tv2.setVisibility(View.VISIBLE);
        } else {
            tv2.setVisibility(View.INVISIBLE);
        }
    }

}
