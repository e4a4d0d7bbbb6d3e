/*
 * Shows a batch's stage history as a vertical timeline. resetList reverses the given list and
 * drops stages whose status is "0", and this happens on construction and on every setData. Each
 * row then shows the achievement date in green if one exists, otherwise the promised date in grey.
 * That choice also selects "actual" versus "forecast" titles and, through setTextStyle, the icon
 * and the visibility of the achieved-time views. The position decides which connector lines are
 * drawn, so the first row has no top line and the last row has no bottom line.
 */
package com.huawei.echannel.ui.adapter.order;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.echannel.R;
import com.huawei.echannel.model.order.OrderBatchDetailHistoryVo;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史阶段adpater
 */
public class BatchHistoryAdapter extends BaseAdapter {

    /** Context*/
    private Context context;

    /** 记录*/
    private List<OrderBatchDetailHistoryVo> historyList;

    /** holder*/
    private ViewHolder holder;

    /**
     * The list must be non-null, because resetList reads its size at once.
     */
    public BatchHistoryAdapter(Context context, List<OrderBatchDetailHistoryVo> historyList) {
        this.context = context;
        this.historyList = resetList(historyList);
    }

    /**
     * 设置数据.
     * @param historyList 历史阶段
     */
    public void setData(List<OrderBatchDetailHistoryVo> historyList) {
        // The list is re-filtered and reversed before the redraw, so callers pass the list in its
        // original order every time.
        this.historyList = resetList(historyList);
        updateAdapter();
    }

    @Override
    public int getCount() {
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


    /**
     * 更新数据.
     */
    public void updateAdapter(){
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderBatchDetailHistoryVo currHistory = getItem(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.order_batch_history_item, null);
            holder = new ViewHolder();
            holder.topline = (TextView) convertView.findViewById(R.id.topline);
            holder.bottomline = (TextView) convertView.findViewById(R.id.bottomline);
            holder.batchStatesImg = (ImageView) convertView.findViewById(R.id.batchStatesImg);
            holder.hisTitle = (TextView) convertView.findViewById(R.id.hisTitle);
            holder.promiseTime = (TextView) convertView.findViewById(R.id.promiseTime);
            holder.achieveTime = (TextView) convertView.findViewById(R.id.achieveTime);
            holder.promiseTitle = (TextView) convertView.findViewById(R.id.promiseTitle);
            holder.achieveTitle = (TextView) convertView.findViewById(R.id.achieveTitle);
            holder.arrivalLine = convertView.findViewById(R.id.arrivalLine);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (currHistory != null) {
            String stageCode = currHistory.getStagecode();
            currHistory.getStagestatus();
            // True when the stage has no achievement date, meaning it is still pending and only a
            // promised date can be shown.
            boolean isNull;

            // TextUtils.isEmpty treats both null and "" as no date.
            if (!TextUtils.isEmpty(currHistory.getAchievementdate())) {
                //有达成日期
                holder.promiseTime.setText(currHistory.getAchievementdate());
                holder.promiseTime.setTextColor(0xff2fb700);
                isNull = false;
            } else {
                holder.promiseTime.setText(currHistory.getPromisedate());
                holder.promiseTime.setTextColor(0xff778288);
                isNull = true;
            }

            // The achievement date is set even when empty; setTextStyle hides this view in that
            // case.
            holder.achieveTime.setText(currHistory.getAchievementdate());

            // Stage codes "1", "2" and "3" pick the production, shipment and arrival titles. Any
            // other code leaves both titles untouched.
            if("1".equals(stageCode)) {
                //生产
                holder.hisTitle.setText(context.getResources().getString(R.string.stock_step));
                if (isNull) {
                    holder.promiseTitle.setText(context.getResources().getString(R.string.forecast_manu_time));
                } else {
                    holder.promiseTitle.setText(context.getResources().getString(R.string.real_manu_time));
                }
            } else if ("2".equals(stageCode)) {
                //发货
                holder.hisTitle.setText(context.getResources().getString(R.string.send_step));
                if (isNull) {
                    holder.promiseTitle.setText(context.getResources().getString(R.string.forecast_ship_time));
                } else {
                    holder.promiseTitle.setText(context.getResources().getString(R.string.real_ship_time));
                }
            } else if ("3".equals(stageCode)) {
                //送达
                holder.hisTitle.setText(context.getResources().getString(R.string.arrival_step));
                if (isNull) {
                    holder.promiseTitle.setText(context.getResources().getString(R.string.forecast_arrvive_time));
                } else {
                    holder.promiseTitle.setText(context.getResources().getString(R.string.real_arrvive_time));
                }
            }

            // A pending stage gets the disabled circle icon and muted, hidden achieved-time views;
            // a reached stage gets the delivery icon and green styling.
            if(isNull) {
                holder.batchStatesImg.setImageResource(R.drawable.circle_disable);
                setTextStyle(holder.hisTitle, holder.achieveTitle, holder.achieveTime, holder.arrivalLine, false);
            } else {
                holder.batchStatesImg.setImageResource(R.drawable.delivery_state);
                setTextStyle(holder.hisTitle, holder.achieveTitle, holder.achieveTime, holder.arrivalLine, true);
            }

        }

        //设置列表页头尾部线的样式
        if (position == (getCount() - 1)) {
            // The last-row check runs first, so a single-row list shows its top line and hides its
            // bottom line. With three rows, row 0 hides the top line, row 2 hides the bottom line,
            // and row 1 shows both.
            holder.bottomline.setVisibility(View.INVISIBLE);
            holder.topline.setVisibility(View.VISIBLE);
        } else if(position == 0){
            holder.bottomline.setVisibility(View.VISIBLE);
            holder.topline.setVisibility(View.INVISIBLE);
        } else {
            holder.bottomline.setVisibility(View.VISIBLE);
            holder.topline.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    // 反向求 倒序排列
    private List<OrderBatchDetailHistoryVo> resetList(List<OrderBatchDetailHistoryVo> tmpList){
        // Walks the input from its end to build a new list. For example, [A status "1", B status
        // "0", C status "2"] becomes [C, A]. The input itself is not changed, and a null element
        // would fail at getStagestatus.
        List<OrderBatchDetailHistoryVo> lastList = new ArrayList<OrderBatchDetailHistoryVo>();

        for(int i=0; i< tmpList.size();i++) {
            OrderBatchDetailHistoryVo tmpHistoryVo = tmpList
                    .get(tmpList.size() - 1 - i);
            if(!"0".equals(tmpHistoryVo.getStagestatus())) {
                lastList.add(tmpHistoryVo);
            }
        }

        return lastList;
    }

    /**
     * 设置字体类型
     */
    private void setTextStyle(TextView title, TextView achieveTitle, TextView achieveTime, View lineView, boolean isShow){
        // true makes all three texts green and shows achieveTitle, achieveTime and the line. false
        // greys them and hides them with INVISIBLE, so the row keeps its height.
        if(isShow) {
            title.setTextColor(0xff2fb700);
            achieveTitle.setTextColor(0xff2fb700);
            achieveTime.setTextColor(0xff2fb700);
            achieveTitle.setVisibility(View.VISIBLE);
            achieveTime.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.VISIBLE);

        } else {
            // In the hidden state the title takes a darker colour than the achieved title and
            // time.
            title.setTextColor(0xff212121);
            achieveTitle.setTextColor(0xff778288);
            achieveTime.setTextColor(0xff778288);
            achieveTitle.setVisibility(View.INVISIBLE);
            achieveTime.setVisibility(View.INVISIBLE);
            lineView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Caches the row's line, icon and text views so each bind skips findViewById.
     */
    private class ViewHolder {
        TextView topline;
        TextView bottomline;
        ImageView batchStatesImg;
        TextView hisTitle;
        TextView promiseTitle;
        TextView promiseTime;
        TextView achieveTime;
        TextView achieveTitle;
        View arrivalLine;
    }
}
