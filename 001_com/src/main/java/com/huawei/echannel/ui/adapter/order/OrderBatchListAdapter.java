/*
 * Binds one row per order batch, showing its number, status, previous and next stage info, current
 * owner, and icons for errors, shortages and transport mode. Each tappable part opens a detail
 * activity and passes the contract number given to the constructor together with the row's batch
 * number or owner account. setData swaps in a new list and refreshes through updateAdapter.
 * getView reads the batch at a position, fills a new or recycled row, and attaches fresh click
 * listeners.
 */
package com.huawei.echannel.ui.adapter.order;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.echannel.R;
import com.huawei.echannel.model.order.OrderBatchVo;
import com.huawei.echannel.ui.activity.isupply.OrderBatchErrorActivity;
import com.huawei.echannel.ui.activity.isupply.OrderShortAgeDetailActivity;
import com.huawei.echannel.ui.activity.isupply.OrderTranSitDetailActivity;
import com.huawei.echannel.ui.activity.isupply.ProfileInfoActivity;

import java.util.List;

public class OrderBatchListAdapter extends BaseAdapter {

    private Context                    context;
    private List<OrderBatchVo>         batchList;
    /**
     * Holder of the row bound most recently; getView reassigns it on every call before using it.
     */
    private ViewHolder                 holder;
    /**
     * Contract number shared by every row and sent to the error, transit and shortage activities.
     */
    private String                     contractno;

    public OrderBatchListAdapter(Context context, List<OrderBatchVo> batchList, String contractno) {
        this.context = context;
        this.batchList = batchList;
        this.contractno = contractno;
    }

    public void setData(List<OrderBatchVo> batchList) {
        this.batchList = batchList;
        updateAdapter();
    }

    @Override
    public int getCount() {
        return batchList.size();
    }

    @Override
    public OrderBatchVo getItem(int position) {
        return batchList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void updateAdapter() {
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderBatchVo currBatch = getItem(position);
        // These values are final so the click listeners below capture this row's batch and owner;
        // because the listeners are replaced on each bind, a recycled row always opens the batch
        // it now shows.
        final String currBatchno  = currBatch.getBatchno();
        currBatch.getCurrentowner();
        final String currOwner    = currBatch.getCaname();
        final String currAccount  = currBatch.getCurrentowneraccount();
        // Standard view recycling: a new row inflates the layout and caches all its views in the
        // tag, while a recycled row reads the holder back.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                R.layout.order_pobatch_item, null);
            holder = new ViewHolder();
            holder.batchNo = (TextView)convertView.findViewById(R.id.batchNo);
            holder.errSign = (ImageView)convertView.findViewById(R.id.errSign);
            holder.batchStatus = (TextView)convertView.findViewById(R.id.batchStatus);
            holder.transMode = (ImageView)convertView.findViewById(R.id.transMode);
            holder.previousInfo = (TextView)convertView.findViewById(R.id.previousInfo);
            holder.previousDate = (TextView)convertView.findViewById(R.id.previousDate);
            holder.afterInfo = (TextView)convertView.findViewById(R.id.afterInfo);
            holder.afterDate  = (TextView)convertView.findViewById(R.id.afterDate);
            holder.isShortage = (TextView)convertView.findViewById(R.id.isShortage);
            holder.currMan = (TextView)convertView.findViewById(R.id.currMan);
            holder.middleLine = convertView.findViewById(R.id.middleLine);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }
        holder.batchNo.setText(currBatch.getBatchno());
        // An error state of "Y", in any letter case, shows the error icon and colors the status
        // red; any other value, null included, hides the icon and uses green.
        if ("Y".equalsIgnoreCase(currBatch.getErrorstate())) {
            holder.errSign.setVisibility(View.VISIBLE);
            holder.batchStatus.setTextColor(context.getResources().getColor(R.color.light_red));
        } else {
            holder.errSign.setVisibility(View.GONE);
            holder.batchStatus.setTextColor(context.getResources().getColor(R.color.light_green));
        }
        // Same "Y" test for shortage; the GONE branch resets rows that were recycled from a
        // shortage batch.
        if("Y".equalsIgnoreCase(currBatch.getIsshortage())){
            holder.isShortage.setVisibility(View.VISIBLE);
        }else{
            holder.isShortage.setVisibility(View.GONE);
        }
        // The status must be non-null. Only these three values have a status text, so any other
        // value clears the text.
        String status = currBatch.getBatchstatus();
        if (status.equals("Arrival")) {
            holder.batchStatus.setText(context.getResources().getString(
                R.string.order_po_info_arrival));
        }else if(status.equals("Manufacture")){
            holder.batchStatus.setText(context.getResources().getString(
                R.string.order_po_info_manufacture));
        }else if(status.equals("Shipment")){
            holder.batchStatus.setText(context.getResources().getString(
                R.string.order_po_info_shipment));
        }else{
            holder.batchStatus.setText("");
        }
        holder.previousInfo.setText(currBatch.getPreviousstageinfo());
        holder.previousDate.setText(currBatch.getPreviousstagedate());
        holder.afterInfo.setText(currBatch.getAfterstageinfo());
        holder.afterDate.setText(currBatch.getAfterstagedate());
        holder.currMan.setText(currOwner);
        // Manufacture batches show neither the transport icon nor the divider line; every other
        // status picks an icon from the transport mode.
        if ("Manufacture".equals(currBatch.getBatchstatus())) {
            holder.transMode.setVisibility(View.GONE);
            holder.middleLine.setVisibility(View.GONE);
        }else{
            setTransicImage(holder.transMode,holder.middleLine, currBatch.getTransportmode(),currBatch.getBatchstatus());
        }
        // The listener is attached even when the error icon is hidden, but a GONE view receives no
        // taps.
        holder.errSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,OrderBatchErrorActivity.class);
                intent.putExtra("contractno", contractno);
                intent.putExtra("batchno", currBatchno);
                context.startActivity(intent);
            }
        });

        // Opens transit details for this batch and also passes the owner's account.
        holder.transMode.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,OrderTranSitDetailActivity.class);
                intent.putExtra("contractno", contractno);
                intent.putExtra("batchno", currBatchno);
                intent.putExtra("userAccount", currAccount);
                context.startActivity(intent);
            }
        });

        holder.isShortage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,OrderShortAgeDetailActivity.class);
                intent.putExtra("contractno", contractno);
                intent.putExtra("batchno", currBatchno);
                context.startActivity(intent);
            }
        });

        // Tapping the owner name opens that owner's profile by account; the name shown comes from
        // getCaname, while the account comes from getCurrentowneraccount.
        holder.currMan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,ProfileInfoActivity.class);
                intent.putExtra("userAccount", currAccount);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    private class ViewHolder {
        TextView    batchNo;
        ImageView   errSign;
        TextView    isShortage;
        TextView    batchStatus;
        ImageView   transMode;
        TextView    previousInfo;
        TextView    previousDate;
        TextView    afterInfo;
        TextView    afterDate;
        TextView    currMan;
        View        middleLine;
    }

    /**
     * Chooses the transport icon: "0" or "" gives icon_mix, "10" gives icon_plan, "20" gives
     * icon_ship and "30" gives icon_car, and each of these also shows the icon and the divider
     * line. Any other code changes nothing, so the icon and line keep the image and visibility the
     * recycled row last had; for example, a row last bound to a Manufacture batch stays hidden.
     */
    private void setTransicImage(ImageView transicImage,View line, String transportmode, String batchstatus) {
         if (transportmode.equals("0") || transportmode.equals("")) {
            transicImage.setImageResource(R.drawable.icon_mix);
            transicImage.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
        } else {
            if (transportmode.equals("10")) {
                transicImage.setImageResource(R.drawable.icon_plan);
                transicImage.setVisibility(View.VISIBLE);
                line.setVisibility(View.VISIBLE);
            } else if (transportmode.equals("20")) {
                transicImage.setImageResource(R.drawable.icon_ship);
                transicImage.setVisibility(View.VISIBLE);
                line.setVisibility(View.VISIBLE);
            } else if (transportmode.equals("30")) {
                transicImage.setImageResource(R.drawable.icon_car);
                transicImage.setVisibility(View.VISIBLE);
                line.setVisibility(View.VISIBLE);
            } 
        }
    }
}
