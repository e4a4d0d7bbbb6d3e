/*
 * Lists Bluetooth devices in two-line rows, with the device name above its hardware address, and
 * reuses a recycled row when one is given.
 */
package com.huawei.echannel.logisticsvisibity.adapter;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * 蓝牙扫描枪列表：名称和地址
 */
public class BlueToothAdapter extends BaseListAdapter<BluetoothDevice>
{
    /**
     * Unlike the other adapters here, this one takes the device list first and the context second;
     * both go straight to the base class.
     */
    public BlueToothAdapter(List<BluetoothDevice> devices, Context context)
    {
        super(context, devices);
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View view = convertView == null ? View.inflate(mContext, android.R.layout.simple_list_item_2, null)
            : convertView;
        BluetoothDevice device = mList.get(position);
        ((TextView)view.findViewById(android.R.id.text1)).setText(device.getName());
        ((TextView)view.findViewById(android.R.id.text2)).setText(device.getAddress());
        return view;
    }
}
