/*
 * Binds the receipt notes of a scan session, one row each. A row shows the note number, a box
 * count built from the local received and unsigned quantities, and a status label chosen from
 * asn_status.
 */
package com.huawei.echannel.logisticsvisibity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.echannel.logisticsvisibity.R;
import com.huawei.echannel.logisticsvisibity.modle.AsnHeaderInfo.Result.AsnMessage.AsnMap.AsnItem.AsnValue.AsnMessageHead.AsnMap2.AsnItem2.AsnValue2.AsnInfo;

import java.util.List;

/**
 * 扫描收货中的收货单：本次已扫箱数/待收箱数和状态（0 扫描中，1 已扫完，2 提交失败，5 未开始）
 */
public class ScanForDeliveryAdapter extends BaseListAdapter<AsnInfo>
{
    public ScanForDeliveryAdapter(Context context, List<AsnInfo> infos)
    {
        super(context, infos);
    }
    
    public void setData(List<AsnInfo> infos)
    {
        setList(infos);
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View view = convertView == null ? View.inflate(mContext, R.layout.item_scan_delivery, null) : convertView;
        AsnInfo info = mList.get(position);
        ((TextView)view.findViewById(R.id.tv_asn_no)).setText(info.asn_no);
        ((TextView)view.findViewById(R.id.tv_box_count)).setText(mContext.getString(R.string.logistics_box_count,
            info.local_rcv_box_qty, info.local_unsign_box_qty));
        int status;
        // Codes are compared as strings. Null and any value other than "0", "1" or "2" fall
        // through to the not-started label, so code 5 and unknown codes look the same.
        if ("0".equals(info.asn_status))
        {
            status = R.string.logistics_status_scanning;
        }
        else if ("1".equals(info.asn_status))
        {
            status = R.string.logistics_status_scanned;
        }
        else if ("2".equals(info.asn_status))
        {
            status = R.string.logistics_status_submit_fail;
        }
        else
        {
            status = R.string.logistics_status_not_start;
        }
        ((TextView)view.findViewById(R.id.tv_status)).setText(status);
        return view;
    }
}
