/*
 * Fills the error rows on the PO detail screen. Each row shows the error text and the BOQ number,
 * or a dashed placeholder when that number is empty. When a handler account is present, the row
 * also has a tappable area that opens the profile screen with that account under the "userAccount"
 * extra. The list comes from the constructor and is never replaced, so updates must be made to
 * that same list and followed by updateAdapter.
 */
package com.huawei.echannel.ui.adapter.order;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.echannel.R;
import com.huawei.echannel.model.order.OrderPoInfoErrorVo;
import com.huawei.echannel.ui.activity.isupply.ProfileInfoActivity;
import com.huawei.mjet.utility.StringUtils;

import java.util.List;

/**
 * Description:异常信息在po详情界面填充view的适配器
 */
public class PoInfoErrorAdapter extends BaseAdapter {
    private List<OrderPoInfoErrorVo> errorinfolist;
    private Context context;
    private ViewHolder holder;


    public PoInfoErrorAdapter(Context context, List<OrderPoInfoErrorVo> errorinfolist) {
        this.context = context;
        this.errorinfolist = errorinfolist;
    }

    @Override
    public int getCount() {
        // The list must be non-null, since it is read directly and the adapter has no setter.
        return errorinfolist.size();
    }

    @Override
    public OrderPoInfoErrorVo getItem(int position) {
        return errorinfolist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 更新适配器
     *
     * @param index
     */
    public void updateAdapter(int index) {
        // Redraws every row from the held list.
        notifyDataSetChanged();
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final OrderPoInfoErrorVo currErrorVo = getItem(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.order_poinfo_error_item, null);
            holder = new ViewHolder();
            holder.errorInfo = (TextView) convertView.findViewById(R.id.error_info);
            holder.errorBoq = (TextView) convertView.findViewById(R.id.error_boq);
            holder.errorHandler = (RelativeLayout) convertView.findViewById(R.id.errorhandler_layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.errorInfo.setText(currErrorVo.getErrorinfo());
        // Only the exact empty string gets the dashed placeholder; any other value, including
        // whitespace, is shown as it is.
        if (currErrorVo.getBoqno().equals("")) {
            holder.errorBoq.setText("-----------");
        } else {
            holder.errorBoq.setText(currErrorVo.getBoqno());
        }

        // The handler area is hidden when the account is null or empty. Both branches set
        // visibility because rows are recycled.
        if (StringUtils.isEmptyOrNull(currErrorVo.getErrorhandleraccount())) {
            holder.errorHandler.setVisibility(View.GONE);
        } else {
            holder.errorHandler.setVisibility(View.VISIBLE);
        }

        // The listener captures this row's error item, so it is rebound on every call and reads
        // the account when the click happens.
        holder.errorHandler.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ProfileInfoActivity.class);
                intent.putExtra("userAccount", currErrorVo.getErrorhandleraccount());
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    private class ViewHolder {
        TextView errorInfo;
        TextView errorBoq;
        RelativeLayout errorHandler;
    }
}
