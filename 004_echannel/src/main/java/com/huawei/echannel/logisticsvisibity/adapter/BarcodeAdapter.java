/*
 * Shows each BarcodeInfo in a two-line row from the platform's simple_list_item_2 layout, with
 * MBOXNAME on the first line and PACKNO on the second.
 */
package com.huawei.echannel.logisticsvisibity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.echannel.logisticsvisibity.modle.ScanBarcodeInfo.BarcodeInfo;

import java.util.List;

/**
 * 条码所在的箱子：箱名和装箱单号
 */
public class BarcodeAdapter extends BaseListAdapter<BarcodeInfo>
{
    public BarcodeAdapter(Context context, List<BarcodeInfo> datas)
    {
        super(context, datas);
    }
    
    /**
     * Replaces the whole list and refreshes the attached view through the base class's setList.
     */
    public void setBarcodeDatas(List<BarcodeInfo> datas)
    {
        setList(datas);
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // A recycled row is reused as is, and both text views are overwritten on every call, so no
        // text from an earlier position stays behind.
        View view = convertView == null ? View.inflate(mContext, android.R.layout.simple_list_item_2, null)
            : convertView;
        BarcodeInfo info = mList.get(position);
        ((TextView)view.findViewById(android.R.id.text1)).setText(info.MBOXNAME);
        ((TextView)view.findViewById(android.R.id.text2)).setText(info.PACKNO);
        return view;
    }
}
